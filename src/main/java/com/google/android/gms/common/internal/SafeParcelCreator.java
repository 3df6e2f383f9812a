// The app's own creator for its safe parcelables, one read side chosen by the index each CREATOR
// passes. It reads what ParcelWriter wrote, field by field, and skips fields it does not know.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;
import app.games.BundleWithBinder;
import app.games.GameRunTokenParcel;
import app.games.IntentResultParcel;
import app.games.SignInResult;
import games.appshortcuts.ActivityShortcutInfo;
import games.appshortcuts.AppShortcutsResponse;
import games.appshortcuts.ShortcutEntry;
import java.util.List;
import parcels.ParcelReader;

/**
 * Each CREATOR constructs this with its type's index. createFromParcel and newArray both switch on
 * that index, so an index maps to the same type in both.
 */
public final class SafeParcelCreator implements Parcelable.Creator {
    private final int index;

    public SafeParcelCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The object's end position comes from its header, and fields are read until the parcel
        // position reaches it.
        int end = ParcelReader.readObjectEnd(parcel);
        // Slots are indexed by field id; ids 1 to 5 are used, and a field that is never read stays
        // null.
        Object[] fields = new Object[6];
        while (parcel.dataPosition() < end) {
            // Each field starts with a header that gives its id and, through readSize, its size.
            int header = ParcelReader.readHeader(parcel);
            int id = ParcelReader.fieldId(header);
            int size = ParcelReader.readSize(parcel, header);
            int start = parcel.dataPosition();
            // Ids of 6 or more are never read; they are only skipped.
            if (id < fields.length) {
                fields[id] = readField(parcel, id);
            }
            // Every field, known or not, goes to skip with its start and size, so the next header
            // is read after this field whatever readField consumed.
            ParcelReader.skip(parcel, start, size);
        }
        ParcelReader.finishObject(parcel, end);
        // Fields missing from the parcel reach the constructors as null; index 12 with no field 1
        // builds IntentResultParcel(null).
        switch (index) {
            case 8:
                return new BundleWithBinder((Bundle) fields[1], (IBinder) fields[2]);
            case 10:
                return new SignInResult((Integer) fields[1], (IntentResultParcel) fields[2]);
            case 11:
                return new GameRunTokenParcel((String) fields[1]);
            case 12:
                return new IntentResultParcel((Intent) fields[1]);
            case 16:
                return new AppShortcutsResponse((List) fields[1], (List) fields[2], (List) fields[3], (List) fields[4]);
            case 17:
                return new ShortcutEntry((String) fields[1], (PersistableBundle) fields[2], (Boolean) fields[3], (Boolean) fields[4]);
            // Every other index lands here. Only index 18 has field cases in readField (1801 to
            // 1805), so under any other index all five values are null.
            default:
                return new ActivityShortcutInfo((Long) fields[1], (String) fields[2], (Integer) fields[3], (ComponentName) fields[4], (String) fields[5]);
        }
    }

    /** Reads field id of this creator's type, or null for an id that the type does not have. */
    private Object readField(Parcel parcel, int id) {
        // Index and id form one key: index 17 with id 2 gives 1702, read as a PersistableBundle.
        // Id 0, or an id the type lacks such as 1005, falls to null.
        switch (index * 100 + id) {
            case 801:
                // The bundle is read with this class's class loader for its parcelable contents.
                return parcel.readBundle(SafeParcelCreator.class.getClassLoader());
            case 802:
                return parcel.readStrongBinder();
            case 1001:
            case 1803:
                return parcel.readInt();
            case 1002:
                return IntentResultParcel.CREATOR.createFromParcel(parcel);
            case 1101:
            case 1701:
            case 1802:
            case 1805:
                return parcel.readString();
            case 1201:
                return Intent.CREATOR.createFromParcel(parcel);
            case 1601:
            case 1603:
            case 1604:
                return parcel.createTypedArrayList(ShortcutEntry.CREATOR);
            case 1602:
                return parcel.createStringArrayList();
            case 1702:
                return PersistableBundle.CREATOR.createFromParcel(parcel);
            case 1703:
            case 1704:
                // Booleans are stored as ints, and any non-zero value reads as true.
                return parcel.readInt() != 0;
            case 1801:
                return parcel.readLong();
            case 1804:
                return ComponentName.CREATOR.createFromParcel(parcel);
            default:
                return null;
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Same index-to-type mapping as createFromParcel.
        switch (index) {
            case 8:
                return new BundleWithBinder[size];
            case 10:
                return new SignInResult[size];
            case 11:
                return new GameRunTokenParcel[size];
            case 12:
                return new IntentResultParcel[size];
            case 16:
                return new AppShortcutsResponse[size];
            case 17:
                return new ShortcutEntry[size];
            default:
                return new ActivityShortcutInfo[size];
        }
    }
}
