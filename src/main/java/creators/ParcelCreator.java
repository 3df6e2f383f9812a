/*
 * A Parcelable.Creator. createFromParcel builds an ActivityResult from the parcel, and newArray
 * returns an ActivityResult array of the requested size, typed as Object[].
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.activity.result.ActivityResult;

/** Creator of the parcelables that read themselves from a Parcel; index 3 is ActivityResult. */
public final class ParcelCreator implements Parcelable.Creator {
    public ParcelCreator(int index) {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ActivityResult(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ActivityResult[size];
    }
}
