/*
 * Persisted folder record with external identifiers, ownership and sync state, linked to a
 * session.
 */
package com.briverex.core.persistency.beans;

import validation.TextRule;

public class GoogleFolder extends EntityBase {

	/**
	 * The name must be present and at most 50 characters long.
	 */
	@TextRule(maxLength = 50, required = true)
	public String name;
	public String googleId;
	public String externalTag;
	public String externalId;
	public Long lastSync;
	public Long lastSyncByUser;
	public boolean isStorageVersion2;
	public boolean hasOutgoingChanges;
	public boolean ownedByMe;

	public Long sessionId;
}
