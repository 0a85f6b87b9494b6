/*
 * Persisted search request, a child of Session through sessionId, recording the local entity name,
 * an indexed document id, update and fetch times, a uid and its state.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.persistency.types.RemoteSearchRequestState;

import storage.ParentRef;
import annotations.Index;

@ParentRef(parentClass = Session.class, parentReference = "sessionId")
public class RemoteSearchRequest extends EntityBase {

	public String localEntityName;
	
	@Index
	public String documentId;
	
	public Long updateTime;

	public String uid;

	public Long fetchTimestamp;
	
	public RemoteSearchRequestState remoteSearchRequestState;

	public Long sessionId;

}
