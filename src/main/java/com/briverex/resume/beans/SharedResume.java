/*
 * Record attached to a Session by its id that holds one string, extrenalId, with no validation
 * rule declared on it.
 */
package com.briverex.resume.beans;

import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.Session;

import storage.ParentRef;

@ParentRef(parentClass = Session.class, parentReference = "id")
public class SharedResume extends EntityBase {
	
	public String extrenalId;
	
}
