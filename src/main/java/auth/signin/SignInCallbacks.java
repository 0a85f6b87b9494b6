/*
 * Callback that receives a SignInResponse; SignInCallbacksStub calls it for transaction code 8.
 */
package auth.signin;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {
    void onSignInResponse(SignInResponse signInResponse);
}
