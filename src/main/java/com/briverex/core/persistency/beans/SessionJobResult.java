package com.briverex.core.persistency.beans;

import annotations.BytesRef;
import annotations.ChildOf;

/**
 * Child of a Session through sessionId; the result payload lives in a Bytes row.
 */
@ChildOf(parentClass = Session.class, parentReference = "sessionId")
public class SessionJobResult extends EntityBase {

	public Long windowId;

	public String componentId;
	
	@BytesRef
	public Long bytesId;
	
	public Long sessionId;

}
