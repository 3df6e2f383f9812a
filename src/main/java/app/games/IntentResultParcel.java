/*
 * Parcelable holder for one Intent result. Equality and hashing follow the Intent, toString labels
 * it "resultData", and writeToParcel writes it as field 1 inside an object header.
 */
package app.games;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.SafeParcelCreator;

import app.common.CompositeHelper;
import parcels.ParcelReader;
import parcels.ParcelWriter;
import parcels.ParcelableBase;
import java.util.Objects;

public final class IntentResultParcel extends ParcelableBase {
    public static final Parcelable.Creator<IntentResultParcel> CREATOR = new SafeParcelCreator(12);
    public final Intent resultIntent;

    public IntentResultParcel(Intent intent) {
        this.resultIntent = intent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntentResultParcel)) {
            return false;
        }
        IntentResultParcel intentResultParcel = (IntentResultParcel) obj;
        return Objects.equals(this.resultIntent, intentResultParcel.resultIntent);
    }

    @Override
    public final int hashCode() {
        Intent intent = this.resultIntent;
        // A null intent hashes to 0, which is consistent with equals treating two null intents as
        // equal.
        if (intent != null) {
            return intent.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        CompositeHelper toStringHelper = new CompositeHelper(this);
        // The printed label is "resultData", not the field name, so log output shows that name.
        toStringHelper.addField(this.resultIntent, "resultData");
        return toStringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(ParcelReader.OBJECT_ID, parcel);
        // The incoming flags are passed through unchanged to the nested Intent write.
        ParcelWriter.writeParcelable(parcel, 1, this.resultIntent, flags);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
