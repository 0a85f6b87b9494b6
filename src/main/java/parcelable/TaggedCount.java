/*
 * Parcelable name and int count stored as safe-parcel fields 1 and 2, read back by
 * TaggedCountCreator.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * <p>A parcelable pair of a string and a number.</p>
 */
public final class TaggedCount extends AbstractSafeParcelable {

    /**
     * Android reads this static CREATOR field to rebuild TaggedCount instances from parcels.
     */
    public static final Parcelable.Creator<TaggedCount> CREATOR = new TaggedCountCreator();

    private final String name;
    private final int count;

    public TaggedCount(
            String name,
            int count
    ) {
        this.name = name;
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final void writeToParcel(
            Parcel out,
            int flags
    ) {
        int begin = SafeParcelWriter.beginObjectHeader(out);
        // Ids must match TaggedCountCreator's cases; a null name is omitted because writeNull is
        // false, while count is always written.
        SafeParcelWriter.writeString(out, 1, name, false);
        SafeParcelWriter.writeInt(out, 2, count);
        SafeParcelWriter.finishObjectHeader(out, begin);
    }
}
