/*
 * Rebuilds an AccountScopes from a Parcel by looping over tagged fields until the parcel position
 * reaches the end offset. Field 1 becomes the scope list and field 2 the account name.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AccountScopesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.z(parcel);
        ArrayList arrayList = null;
        String str = null;
        // Fields may arrive in any order. Ids other than 1 and 2 are passed to y and not stored,
        // and a field that never appears leaves its value null in the result.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.r(parcel);
            int fieldId = SafeParcelReader.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.y(parcel, header);
                } else {
                    str = SafeParcelReader.f(parcel, header);
                }
            } else {
                arrayList = SafeParcelReader.h(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new AccountScopes(arrayList, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountScopes[i];
    }
}
