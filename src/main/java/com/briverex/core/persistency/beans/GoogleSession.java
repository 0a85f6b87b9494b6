/*
 * Persisted Google login state, a child of Session through sessionId, holding the account name and
 * type, the user id, and the access and refresh tokens.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.framework.App;

import storage.ParentRef;

@ParentRef(parentClass = Session.class, parentReference = "sessionId")
public class GoogleSession extends EntityBase {

	public String googleUserName;
	public App app;

	public String androidAccountName;

	public String androidAccountType;

	public boolean justLoggedInGoogle;

	public Long sessionId;

	public String googleId;

	public String googleAccessToken;

	public String googleRefreshToken;

}
