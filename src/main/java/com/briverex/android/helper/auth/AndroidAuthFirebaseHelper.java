/*
 * Declares the Firebase sign-in, ID-token, logout and account-deletion entry points of an
 * AndroidHelper. Every method here only throws IllegalStateException, so any working behaviour has
 * to come from a subclass that overrides them.
 */
package com.briverex.android.helper.auth;

import com.briverex.android.helper.AndroidHelper;

import future.ResultSink;
import future.Task;

public class AndroidAuthFirebaseHelper extends AndroidHelper {

    public void getFirebaseIdToken(ResultSink _callBack) {
        throw new IllegalStateException();
    }

    public void logoutFirebase() {
        throw new IllegalStateException();
    }

    public void deleteAccount(Task onSuccess, Task onFailure) {
        throw new IllegalStateException();
    }

    public void loginApple() {
        throw new IllegalStateException();
    }

    public void loginFacebook() {
        throw new IllegalStateException();
    }

    public void loginGoogle() {
        throw new IllegalStateException();
    }
}
