// Part of the Google Play services safe-parcel library (not rebuilt here): reads what
// ParcelWriter wrote. A creator reads the object's end, then each field header in turn, and
// reads or skips the field by its id.
package parcels;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class ParcelReader {
    public static final int OBJECT_ID = 20293;

    private ParcelReader() {
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int fieldId(int header) {
        return header & 0xFFFF;
    }

    public static int readSize(Parcel parcel, int header) {
        int size = header >>> 16;
        return size == ParcelWriter.LONG_SIZE ? parcel.readInt() : size;
    }

    /** Checks the object header and returns the position where the object ends. */
    public static int readObjectEnd(Parcel parcel) {
        int header = readHeader(parcel);
        if (fieldId(header) != OBJECT_ID) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size < 0 || start + size > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + (start + size));
        }
        return start + size;
    }

    /** Moves past a field: to its end when its value was read or left unread. */
    public static void skip(Parcel parcel, int fieldStart, int size) {
        parcel.setDataPosition(fieldStart + size);
    }

    public static void finishObject(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }
}
