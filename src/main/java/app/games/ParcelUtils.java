/*
 * Reply readers: readTyped decodes an optional object, and enforceNoDataAvail checks that the
 * reply was read to its end.
 */
package app.games;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads binder replies: a typed value behind a presence flag, and nothing after the last value. */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static Object readTyped(Parcel parcel, Parcelable.Creator creator) {
        // A flag of 0 yields null and reads nothing more.
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    public static void enforceNoDataAvail(Parcel parcel) {
        int left = parcel.dataAvail();
        // For example, 8 unread bytes throw with unread size 8.
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
