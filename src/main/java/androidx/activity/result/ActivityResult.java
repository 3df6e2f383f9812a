/*
 * Holds an activity's integer result code and an optional Intent, and moves them through a Parcel.
 * writeToParcel writes the code, a 0/1 presence flag, then the Intent. The Parcel constructor
 * reads them back in that same order, and CREATOR is the object Android uses to rebuild instances.
 */
package androidx.activity.result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

public final class ActivityResult implements Parcelable {

    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelCreator(3);
    public final Intent data;
    public final int resultCode;

    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        // A 0 flag means writeToParcel stored no Intent, so nothing more is read and data stays
        // null.
        this.data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        int i = this.resultCode;
        String label = "RESULT_OK";
        // Example: -1 prints "RESULT_OK", 0 prints "RESULT_CANCELED", 5 prints "5", giving
        // "ActivityResult{resultCode=5, data=null}" when there is no Intent.
        if (i != -1) {
            label = i != 0 ? String.valueOf(i) : "RESULT_CANCELED";
        }
        sb.append(label);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        // This flag must come before the Intent bytes, because the Parcel constructor reads it
        // first to decide whether to unparcel an Intent.
        parcel.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(parcel, i);
        }
    }

    public ActivityResult(int i, Intent intent) {
        this.resultCode = i;
        this.data = intent;
    }
}
