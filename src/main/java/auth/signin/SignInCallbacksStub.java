/*
 * Receives incoming binder transactions for the sign-in callback interface and turns each known
 * code into typed reads from the Parcel. The constructor passes the interface descriptor to
 * StubBase. dispatchTransaction unpacks the arguments for codes 3, 4, 6, 7, 8 and 9 with
 * ParcelHelper. Subclasses supply onSignInResponse, and only code 8 invokes it.
 */
package auth.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import binding.ParcelHelper;
import binding.StubBase;
import connection.ConnectionStatus;

/**
 * Base stub implementation for SignInCallbacks.
 */
public abstract class SignInCallbacksStub extends StubBase implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    /**
     * Returns false for any unlisted code. For a listed code, the arguments are read in the fixed
     * order the caller wrote them and ensureFullyRead is called on the parcel. The reply then gets
     * writeNoException and true is returned.
     */
    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        switch (code) {
            case 3:
                ConnectionStatus connectionStatus = (ConnectionStatus) ParcelHelper.readParcelable(parcel, ConnectionStatus.CREATOR);
                SignInResult signInResult = (SignInResult) ParcelHelper.readParcelable(parcel, SignInResult.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                break;
            case 4:
                Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                break;
            case 6:
                status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                break;
            case 7:
                status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount =
                        (GoogleSignInAccount) ParcelHelper.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                break;
            case 8:
                SignInResponse signInResponse = (SignInResponse) ParcelHelper.readParcelable(parcel, SignInResponse.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                // The handler runs only after ensureFullyRead has been called on the parcel.
                onSignInResponse(signInResponse);
                break;
            case 9:
                AccountScopes accountScopes = (AccountScopes) ParcelHelper.readParcelable(parcel, AccountScopes.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
