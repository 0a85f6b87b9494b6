/*
 * Free-form resume entry linked to a Resume through sessionId, holding an order value, a required
 * title and a description stored as bytes. It extends EntityBase directly, so it has no period,
 * subtitle, picture or hide fields.
 */
package com.briverex.resume.beans;

import com.briverex.core.persistency.beans.EntityBase;

import validation.TextRule;

import storage.BytesRef;
import storage.ParentRef;

@ParentRef(parentClass=Resume.class, parentReference="sessionId")
public class ResumeOther extends EntityBase {

	public Long sessionId;
	
	public Long orderIndex;
	
	/**
	 * The limit of 20 characters is far tighter than the 300 allowed for ResumeElement titles.
	 */
	@TextRule(maxLength=20, required=true)
	public String title;
	
	@BytesRef
	public Long descriptionBytesId;
	
	public byte[] descriptionBytes;
}
