// Part of the Google Play services safe-parcel library (not rebuilt here): the base of the
// parcelables written with ParcelWriter.
package parcels;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
