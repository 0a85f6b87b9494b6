/*
 * Reads a ResolveRequest back from a Parcel by walking tagged fields until the end offset. Id 1
 * maps to the code, and id 2 maps to a nested AccountRequest built through its CREATOR.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import account.AccountRequest;

public final class ResolveRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.z(parcel);
        AccountRequest request = null;
        // When a field is missing the defaults hold: the code stays 0 and the request stays null.
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.r(parcel);
            int fieldId = SafeParcelReader.l(header);
            if (fieldId == 1) {
                code = SafeParcelReader.t(parcel, header);
            } else if (fieldId != 2) {
                // Ids other than 1 and 2 are passed to y and not stored.
                SafeParcelReader.y(parcel, header);
            } else {
                request = (AccountRequest) SafeParcelReader.e(parcel, header, AccountRequest.CREATOR);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new ResolveRequest(code, request);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ResolveRequest[i];
    }
}
