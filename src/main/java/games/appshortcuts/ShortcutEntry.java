/*
 * Parcelable snapshot of one shortcut: its id, extras bundle, and pinned and enabled flags.
 * AppShortcutsProvider.collectPlayGamesShortcuts builds these from platform ShortcutInfo objects,
 * and writeToParcel writes the four values as fields 1 to 4 inside an object header.
 */
package games.appshortcuts;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;

import com.google.android.gms.common.internal.SafeParcelCreator;

import parcels.ParcelReader;
import parcels.ParcelWriter;
import parcels.ParcelableBase;

public final class ShortcutEntry extends ParcelableBase {
    public static final Parcelable.Creator<ShortcutEntry> CREATOR = new SafeParcelCreator(17);

    public final String shortcutId;

    public final PersistableBundle extras;

    /**
     * Boxed Booleans, so either flag may be null; they are written with writeBooleanObject rather
     * than a primitive write.
     */
    public final Boolean pinned;

    public final Boolean enabled;

    public ShortcutEntry(String shortcutId, PersistableBundle extras, Boolean pinned, Boolean enabled) {
        this.shortcutId = shortcutId;
        this.extras = extras;
        this.pinned = pinned;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(ParcelReader.OBJECT_ID, parcel);
        ParcelWriter.writeString(parcel, 1, this.shortcutId);
        ParcelWriter.writeParcelable(parcel, 2, this.extras, flags);
        ParcelWriter.writeBooleanObject(parcel, 3, this.pinned);
        ParcelWriter.writeBooleanObject(parcel, 4, this.enabled);
        ParcelWriter.finishObjectHeader(headerStart, parcel);
    }
}
