/*
 * Holds the outcome of a sign-in as a code, a ConnectionStatus and an AccountResponse. It writes
 * them as Parcel fields 1, 2 and 3 for SignInResponseCreator to read back. SignInCallbacksStub
 * unparcels one for transaction 8 and passes it to onSignInResponse, and callers read the two
 * objects through the getters.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountResponse;
import connection.ConnectionStatus;
import parceling.ParcelWriter;
import parceling.ParcelableBase;

public final class SignInResponse extends ParcelableBase {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    final int code;

    private final ConnectionStatus connectionResult;

    private final AccountResponse resolution;

    SignInResponse(int code, ConnectionStatus connectionResult, AccountResponse resolution) {
        this.code = code;
        this.connectionResult = connectionResult;
        this.resolution = resolution;
    }

    public final ConnectionStatus getConnectionResult() {
        return this.connectionResult;
    }

    public final AccountResponse getResolution() {
        return this.resolution;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginHeader(out);
        ParcelWriter.writeInt(out, 1, this.code);
        // Fields 2 and 3 both receive the caller's write flags.
        ParcelWriter.writeParcelable(out, 2, this.connectionResult, flags, false);
        ParcelWriter.writeParcelable(out, 3, this.resolution, flags, false);
        ParcelWriter.finishHeader(out, start);
    }
}
