package app.games;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.SafeParcelCreator;
import parcels.ParcelReader;
import parcels.ParcelWriter;
import parcels.ParcelableBase;

/**
 * Parcelable pair of a Bundle and a binder.
 */
public final class BundleWithBinder extends ParcelableBase {
    public static final Parcelable.Creator<BundleWithBinder> CREATOR = new SafeParcelCreator(8);
    public final Bundle bundle;
    public final IBinder binder;

    public BundleWithBinder(ServiceArgs args) {
        this.bundle = args.toBundle();
        this.binder = args.binder;
    }

    public BundleWithBinder(Bundle bundle, IBinder iBinder) {
        this.bundle = bundle;
        this.binder = iBinder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The bundle is field 1 and the binder field 2, so the reading side must use the same
        // numbers. finishObjectHeader needs the start position that beginObjectHeader returned.
        int start = ParcelWriter.beginObjectHeader(ParcelReader.OBJECT_ID, parcel);
        ParcelWriter.writeBundle(parcel, 1, this.bundle);
        ParcelWriter.writeBinder(parcel, 2, this.binder);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
