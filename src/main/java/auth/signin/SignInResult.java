/*
 * Parcels a request code, a result code and an Intent as fields 1, 2 and 3. SignInResultCreator
 * reads them back, and SignInCallbacksStub unparcels one for transaction 3.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelWriter;
import parceling.ParcelableBase;

public final class SignInResult extends ParcelableBase {
    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();

    final int requestCode;

    private int resultCode;

    private Intent data;

    SignInResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int requestCode = this.requestCode;
        int start = ParcelWriter.beginHeader(out);
        ParcelWriter.writeInt(out, 1, requestCode);
        ParcelWriter.writeInt(out, 2, this.resultCode);
        // The Intent is written last, after both ints, as a nested Parcelable with the caller's
        // flags.
        ParcelWriter.writeParcelable(out, 3, this.data, flags, false);
        ParcelWriter.finishHeader(out, start);
    }
}
