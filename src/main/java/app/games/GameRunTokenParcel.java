/*
 * Wraps one game-run token string in a parcelable value object. equals and hashCode both depend
 * only on that token, toString prints it through CompositeHelper, and writeToParcel stores it as
 * field 1 inside an object header.
 */
package app.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.SafeParcelCreator;

import app.common.CompositeHelper;
import parcels.ParcelReader;
import parcels.ParcelWriter;
import parcels.ParcelableBase;

import java.util.Arrays;
import java.util.Objects;

/**
 * The token may be null; equals and hashCode both tolerate that.
 */
public final class GameRunTokenParcel extends ParcelableBase {
    public final String gameRunToken;
    public static final Parcelable.Creator<GameRunTokenParcel> CREATOR = new SafeParcelCreator(11);

    public GameRunTokenParcel(String gameRunToken) {
        this.gameRunToken = gameRunToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GameRunTokenParcel)) {
            return false;
        }
        GameRunTokenParcel gameRunTokenParcel = (GameRunTokenParcel) obj;
        return Objects.equals(this.gameRunToken, gameRunTokenParcel.gameRunToken);
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array, so a null token gives 31*1 + 0 = 31 rather than throwing.
        return Arrays.hashCode(new Object[]{this.gameRunToken});
    }

    @Override
    public final String toString() {
        CompositeHelper toStringHelper = new CompositeHelper(this);
        toStringHelper.addField(this.gameRunToken, "gameRunToken");
        return toStringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here must be passed to finishObjectHeader after the field is written,
        // so the field lands inside the header.
        int header = ParcelWriter.beginObjectHeader(ParcelReader.OBJECT_ID, parcel);
        ParcelWriter.writeString(parcel, 1, this.gameRunToken);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
