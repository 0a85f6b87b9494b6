/*
 * Rebuilds a SignInResponse from a Parcel by walking tagged fields until the end offset. It sorts
 * them by id into the code, the ConnectionStatus and the AccountResponse, and each nested object
 * is built through its own CREATOR.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import account.AccountResponse;
import connection.ConnectionStatus;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.z(parcel);
        ConnectionStatus connectionResult = null;
        // Holds field 1, the code. It stays 0 if that field never appears, just as the two objects
        // stay null.
        int i = 0;
        AccountResponse resolution = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.r(parcel);
            int fieldId = SafeParcelReader.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        // Any id outside 1 to 3 is passed to y and not kept.
                        SafeParcelReader.y(parcel, header);
                    } else {
                        resolution = (AccountResponse) SafeParcelReader.e(parcel, header, AccountResponse.CREATOR);
                    }
                } else {
                    connectionResult = (ConnectionStatus) SafeParcelReader.e(parcel, header, ConnectionStatus.CREATOR);
                }
            } else {
                i = SafeParcelReader.t(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new SignInResponse(i, connectionResult, resolution);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInResponse[i];
    }
}
