/*
 * Persisted job output for a session, identified by window and component, with the result held as
 * referenced bytes.
 */
package com.briverex.core.persistency.beans;

import storage.BytesRef;
import storage.ParentRef;

@ParentRef(parentClass = Session.class, parentReference = "sessionId")
public class SessionJobResult extends EntityBase {

	public Long windowId;

	public String componentId;
	
	@BytesRef
	public Long bytesId;
	
	public Long sessionId;

}
