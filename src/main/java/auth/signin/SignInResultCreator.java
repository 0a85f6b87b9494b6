/*
 * Reads a SignInResult from a Parcel by looping over tagged fields until the end offset. Id 1 is
 * stored as the request code, id 2 as the result code, and id 3 as an Intent built through
 * Intent.CREATOR.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.z(parcel);
        Intent intent = null;
        // Both codes default to 0 and the Intent to null when their fields are absent.
        int resultCode = 0;
        int requestCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.r(parcel);
            int fieldId = SafeParcelReader.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.y(parcel, header);
                    } else {
                        intent = (Intent) SafeParcelReader.e(parcel, header, Intent.CREATOR);
                    }
                } else {
                    resultCode = SafeParcelReader.t(parcel, header);
                }
            } else {
                requestCode = SafeParcelReader.t(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, end);
        // Arguments follow the constructor order, request code first, even though the locals are
        // declared the other way round.
        return new SignInResult(requestCode, resultCode, intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInResult[i];
    }
}
