/*
 * Rebuilds a TaggedCount from field headers up to the object's end, taking id 1 as name, id 2 as
 * count and skipping the rest.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TaggedCountCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(
            Parcel parcel
    ) {
        // The end position returned here bounds the field loop.
        int len = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        // A missing count reads back as 0 and a missing name as null.
        int count = 0;
        while(parcel.dataPosition() < len) {
            int position = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(position)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, position);
                    break;
                case 2:
                    count = SafeParcelReader.readInt(parcel, position);
                    break;
                default:
                    // Unknown ids are skipped so extra fields don't stop the read.
                    SafeParcelReader.skipUnknownField(parcel, position);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, len);
        return new TaggedCount(name, count);
    }

    @Override
    public final Object[] newArray(
            int size
    ) {
        return new TaggedCount[size];
    }
}
