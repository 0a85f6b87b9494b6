/*
 * Rebuilds a StringPair by reading field headers up to the object's end, taking ids 1 and 2 and
 * skipping any others.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringPairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(
            Parcel parcel
    ) {
        // The returned value is the end position of the object's data, which bounds the loop
        // below.
        int len = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel stay null in the new pair.
        String first = null;
        String second = null;
        while(parcel.dataPosition() < len) {
            int position = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(position)) {
                case 1:
                    first = SafeParcelReader.createString(parcel, position);
                    break;
                case 2:
                    second = SafeParcelReader.createString(parcel, position);
                    break;
                default:
                    // Skipping unknown ids lets data that carries extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, position);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, len);
        return new StringPair(first, second);
    }

    @Override
    public final Object[] newArray(
            int size
    ) {
        return new StringPair[size];
    }
}
