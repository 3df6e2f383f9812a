/*
 * Parcelable result of a shortcuts query, holding four lists of dynamic, pinned, manifest and
 * cached shortcuts. writeToParcel writes them as fields 1 to 4 inside an object header, and
 * AppShortcutsCallback hands an instance to the task as the result for transaction code 2.
 */
package games.appshortcuts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.SafeParcelCreator;

import parcels.ParcelReader;
import parcels.ParcelWriter;
import parcels.ParcelableBase;

import java.util.List;

public final class AppShortcutsResponse extends ParcelableBase {
    public static final Parcelable.Creator<AppShortcutsResponse> CREATOR = new SafeParcelCreator(16);

    public final List dynamicShortcuts;

    public final List pinnedShortcuts;

    public final List manifestShortcuts;

    public final List cachedShortcuts;

    public AppShortcutsResponse(List dynamicShortcuts, List pinnedShortcuts, List manifestShortcuts, List cachedShortcuts) {
        this.dynamicShortcuts = dynamicShortcuts;
        this.pinnedShortcuts = pinnedShortcuts;
        this.manifestShortcuts = manifestShortcuts;
        this.cachedShortcuts = cachedShortcuts;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(ParcelReader.OBJECT_ID, parcel);
        ParcelWriter.writeTypedList(parcel, 1, this.dynamicShortcuts);
        // Pinned shortcuts are written as a string list, unlike the three typed lists, so this
        // list must hold strings, not parcelable entries.
        ParcelWriter.writeStringList(parcel, 2, this.pinnedShortcuts);
        ParcelWriter.writeTypedList(parcel, 3, this.manifestShortcuts);
        ParcelWriter.writeTypedList(parcel, 4, this.cachedShortcuts);
        ParcelWriter.finishObjectHeader(headerStart, parcel);
    }
}
