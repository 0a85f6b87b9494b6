package com.briverex.core.persistency.beans;

import com.briverex.core.persistency.types.RemoteSearchRequestState;

import annotations.ChildOf;
import annotations.Indexed;

/**
 * Child of a Session through sessionId; documentId is indexed for lookups.
 */
@ChildOf(parentClass = Session.class, parentReference = "sessionId")
public class RemoteSearchRequest extends EntityBase {

	public String localEntityName;
	
	@Indexed
	public String documentId;
	
	public Long updateTime;

	public String uid;

	public Long fetchTimestamp;
	
	public RemoteSearchRequestState remoteSearchRequestState;

	public Long sessionId;

}
