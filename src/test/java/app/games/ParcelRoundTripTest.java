/*
 * Checks that each parcelable type writes and reads back every field it carries. roundTrip writes
 * a value into a new Parcel, rewinds it, rebuilds a copy through the type's CREATOR and asserts
 * that the read used up exactly the bytes the write produced. The tests then compare the copies
 * either with equals or field by field. The last test fixes the toString format of two value
 * types.
 */
package app.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;
import games.appshortcuts.ActivityShortcutInfo;
import games.appshortcuts.AppShortcutsResponse;
import games.appshortcuts.ShortcutEntry;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {
    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // writeToParcel leaves the position at the end of the data, so without this rewind
        // createFromParcel would start reading past everything just written.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // Equal size and position means the reader consumed every byte the writer produced. A
        // field that is written but not read, or read but not written, leaves the two unequal even
        // when the copy happens to look right.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        return copy;
    }

    @Test
    public void gamesParcelsComeBackEqual() {
        GameRunTokenParcel token = new GameRunTokenParcel("run-1");
        assertEquals(token, roundTrip(token, GameRunTokenParcel.CREATOR));
        // A null token exercises the null-string path, which must also read back as an equal
        // object.
        assertEquals(new GameRunTokenParcel(null), roundTrip(new GameRunTokenParcel(null), GameRunTokenParcel.CREATOR));
        SignInResult signIn = new SignInResult(2, new IntentResultParcel(null));
        assertEquals(signIn, roundTrip(signIn, SignInResult.CREATOR));

        Intent intent = new Intent("com.example.RESOLVED").putExtra("step", 3);
        IntentResultParcel result = roundTrip(new IntentResultParcel(intent), IntentResultParcel.CREATOR);
        // filterEquals compares the action, data, type, class and categories but ignores extras,
        // so the extra is checked on its own on the next line.
        assertTrue(intent.filterEquals(result.resultIntent));
        assertEquals(3, result.resultIntent.getIntExtra("step", 0));

        Bundle bundle = new Bundle();
        bundle.putString("gravity", "top");
        Binder binder = new Binder();
        BundleWithBinder pair = roundTrip(new BundleWithBinder(bundle, binder), BundleWithBinder.CREATOR);
        assertEquals("top", pair.bundle.getString("gravity"));
        // The test expects the very same Binder object back, not an equal copy, because the write
        // and the read happen in one process.
        assertSame(binder, pair.binder);
    }

    @Test
    public void shortcutParcelsComeBackWithEveryField() {
        PersistableBundle extras = new PersistableBundle();
        extras.putInt("level", 7);
        // The two trailing arguments are nullable Booleans. true and null are passed so that both
        // a set value and an absent value must survive the trip.
        ShortcutEntry entry = roundTrip(new ShortcutEntry("s1", extras, true, null), ShortcutEntry.CREATOR);
        assertEquals("s1", entry.shortcutId);
        assertEquals(7, entry.extras.getInt("level"));
        assertEquals(Boolean.TRUE, entry.pinned);
        assertNull(entry.enabled);

        AppShortcutsResponse response = roundTrip(new AppShortcutsResponse(List.of(new ShortcutEntry("a", null, false, true)),
                List.of("p1", "p2"), List.of(), null), AppShortcutsResponse.CREATOR);
        // Each element is cast to ShortcutEntry to reach its fields.
        assertEquals("a", ((ShortcutEntry) response.dynamicShortcuts.get(0)).shortcutId);
        assertEquals(Boolean.FALSE, ((ShortcutEntry) response.dynamicShortcuts.get(0)).pinned);
        assertEquals(List.of("p1", "p2"), response.pinnedShortcuts);
        // An empty list and a null list are both passed, and each must come back as it went in:
        // empty stays empty and null stays null.
        assertEquals(List.of(), response.manifestShortcuts);
        assertNull(response.cachedShortcuts);

        ComponentName component = new ComponentName("com.example", "com.example.Main");
        // The timestamp is larger than an int can hold, so a value cut to 32 bits on the way
        // through would fail the check on its high bits.
        ActivityShortcutInfo info = roundTrip(new ActivityShortcutInfo(1234567890123L, "Play", 2, component, "PLAY"),
                ActivityShortcutInfo.CREATOR);
        assertEquals(1234567890123L, info.timestamp);
        assertEquals("Play", info.label);
        assertEquals(2, info.rank);
        assertEquals(component, info.componentName);
        assertEquals("PLAY", info.intentAction);
    }

    @Test
    public void valueToStringsNameTheirFields() {
        // The expected strings fix the format: the class name, then each field as name=value in
        // braces, with nested values shown through their own toString.
        assertEquals("GameRunTokenParcel{gameRunToken=run-1}", new GameRunTokenParcel("run-1").toString());
        assertEquals("SignInResult{signInType=1, previousStepResolutionResult=IntentResultParcel{resultData=null}}",
                new SignInResult(1, new IntentResultParcel(null)).toString());
    }
}
