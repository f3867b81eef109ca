// Stand-in for the Play services SafeParcelWriter: each field is an (id, size) header and its data.
package parcelio;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    public static void writeSizeHeader(Parcel parcel, int id, int size) {
        // Always two ints; SafeParcelWriter packs the id and a size below 65535 into one int.
        parcel.writeInt(id);
        parcel.writeInt(size);
    }

    /** Writes a header whose size finishHeader fills in; returns where the data starts. */
    public static int beginHeader(Parcel parcel, int id) {
        writeSizeHeader(parcel, id, 0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeBundle(value);
        finishHeader(parcel, start);
    }

    /** Elements that are not Parcelable are written as absent (0). */
    public static void writeTypedArray(Parcel parcel, int id, Object[] values, int flags) {
        if (values == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeInt(values.length);
        for (Object value : values) {
            writeElement(parcel, value, flags);
        }
        finishHeader(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Object value, int flags) {
        if (!(value instanceof Parcelable)) {
            return;
        }
        int start = beginHeader(parcel, id);
        ((Parcelable) value).writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }

    private static void writeElement(Parcel parcel, Object value, int flags) {
        if (!(value instanceof Parcelable)) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        ((Parcelable) value).writeToParcel(parcel, flags);
    }
}
