/*
 * Persisted Firebase sign-in record tied to a parent Session through sessionId, holding the
 * provider, user identity and profile, the ID token and the owning App.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.framework.App;
import com.briverex.core.persistency.types.FirebaseAuthProvider;

import storage.ParentRef;

@ParentRef(parentClass = Session.class, parentReference = "sessionId")
public class FirebaseAuthSession extends EntityBase {
	
	public FirebaseAuthProvider firebaseAuthProvider;
	public String uid;
	public String displayName;
	public String email;
	public String photoUrl;
	public String idToken;
	public App app;
	
	public Long sessionId;

}
