/*
 * Pairs an int code with an AccountRequest for parceling, writing them as fields 1 and 2 in the
 * layout ResolveRequestCreator reads. SignInServiceProxy.signIn sends one to the remote service.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountRequest;
import parceling.ParcelWriter;
import parceling.ParcelableBase;

public final class ResolveRequest extends ParcelableBase {
    public static final Parcelable.Creator<ResolveRequest> CREATOR = new ResolveRequestCreator();
    final int code;
    final AccountRequest result;

    ResolveRequest(int code, AccountRequest result) {
        this.code = code;
        this.result = result;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.code);
        // The caller's write flags are passed through to the nested AccountRequest.
        ParcelWriter.writeParcelable(parcel, 2, this.result, i, false);
        ParcelWriter.finishHeader(parcel, start);
    }
}
