/*
 * Immutable parcelable record for an activity shortcut: timestamp, label, rank, target component
 * and intent action. Its only behaviour is writeToParcel, which writes the five values as numbered
 * fields 1 to 5 inside one object header, while CREATOR, built with code 18, rebuilds instances
 * when a parcel is read.
 */
package games.appshortcuts;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.SafeParcelCreator;

import parcels.ParcelReader;
import parcels.ParcelWriter;
import parcels.ParcelableBase;

public final class ActivityShortcutInfo extends ParcelableBase {
    public static final Parcelable.Creator<ActivityShortcutInfo> CREATOR = new SafeParcelCreator(18);

    public final long timestamp;

    public final String label;

    public final int rank;

    public final ComponentName componentName;

    public final String intentAction;

    public ActivityShortcutInfo(long timestamp, String label, int rank, ComponentName componentName, String intentAction) {
        this.timestamp = timestamp;
        this.label = label;
        this.rank = rank;
        this.componentName = componentName;
        this.intentAction = intentAction;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // headerStart is handed to finishObjectHeader at the end, so these two calls must enclose
        // every field write.
        int headerStart = ParcelWriter.beginObjectHeader(ParcelReader.OBJECT_ID, parcel);
        // Primitive fields get a hand-written header with field number and byte size: 8 for the
        // long here, 4 for the int at field 3.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.writeString(parcel, 2, this.label);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.rank);
        ParcelWriter.writeParcelable(parcel, 4, this.componentName, flags);
        ParcelWriter.writeString(parcel, 5, this.intentAction);
        ParcelWriter.finishObjectHeader(headerStart, parcel);
    }
}
