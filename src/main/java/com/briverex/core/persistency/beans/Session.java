/*
 * Persisted client session with a messaging token, an invitation URL, contact and first-use times,
 * a language, a secret and serialized bytes.
 */
package com.briverex.core.persistency.beans;

import storage.BytesRef;

public class Session extends EntityBase {

	public String firebaseMessagingToken;

	public String invitationUrl;

	public Long lastContact;
	
	public String secret;
	
	public Long firstUseTimestamp;
	
	public String languageCode;
	
	@BytesRef
	public Long serializedBytesId;

}
