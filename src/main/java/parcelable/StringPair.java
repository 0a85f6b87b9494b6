/*
 * Parcelable pair written as two safe-parcel string fields and read back by StringPairCreator.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * <p>
 * A parcelable pair of two strings.
 * </p>
 */
public final class StringPair extends AbstractSafeParcelable {

    /**
     * Android reads this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<StringPair> CREATOR = new StringPairCreator();

    private final String first;
    private final String second;

    public StringPair(
            String first,
            String second
    ) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(
            Parcel out,
            int flags
    ) {
        int begin = SafeParcelWriter.beginObjectHeader(out);
        // Ids 1 and 2 must match StringPairCreator's cases; with writeNull false a null string is
        // left out and reads back as null.
        SafeParcelWriter.writeString(out, 1, first, false);
        SafeParcelWriter.writeString(out, 2, second, false);
        SafeParcelWriter.finishObjectHeader(out, begin);
    }
}
