// Part of the Google Play services safe-parcel library (not rebuilt here), written from its
// callers. An object is a header (its id and byte size) followed by fields; each field is a header
// (its id and byte size) followed by its value, so a reader can skip fields it does not know. A
// size that does not fit in 16 bits is marked 0xFFFF and follows as an int. Null values are left
// out, and a reader keeps its default for them.
package parcels;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import java.util.function.BiConsumer;

public final class ParcelWriter {
    static final int LONG_SIZE = 0xFFFF;

    private ParcelWriter() {
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= LONG_SIZE) {
            parcel.writeInt(LONG_SIZE << 16 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** Starts an object or field whose size is known only at its end; returns where its data starts. */
    public static int beginObjectHeader(int id, Parcel parcel) {
        parcel.writeInt(LONG_SIZE << 16 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes a non-null value as a field whose size is measured after writing. */
    private static <T> void writeField(Parcel parcel, int id, T value, BiConsumer<Parcel, T> write) {
        // A null value is always left out here, whereas the real writer's methods take a writeNull
        // flag that can write an empty field instead.
        if (value != null) {
            int start = beginObjectHeader(id, parcel);
            write.accept(parcel, value);
            finishObjectHeader(start, parcel);
        }
    }

    public static void writeString(Parcel parcel, int id, String value) {
        writeField(parcel, id, value, Parcel::writeString);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        writeField(parcel, id, value, (target, parcelable) -> parcelable.writeToParcel(target, flags));
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        writeField(parcel, id, value, Parcel::writeBundle);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
        writeField(parcel, id, value, Parcel::writeStrongBinder);
    }

    public static void writeTypedList(Parcel parcel, int id, List<? extends Parcelable> value) {
        writeField(parcel, id, value, Parcel::writeTypedList);
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value) {
        writeField(parcel, id, value, Parcel::writeStringList);
    }

    public static void writeBooleanObject(Parcel parcel, int id, Boolean value) {
        if (value != null) {
            writeHeader(parcel, id, 4);
            parcel.writeInt(value ? 1 : 0);
        }
    }
}
