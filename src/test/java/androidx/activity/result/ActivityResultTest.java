/*
 * Checks that an ActivityResult written to a Parcel and read back through CREATOR keeps its result
 * code and its Intent, or a null Intent. Also checks that toString names result codes -1 and 0 and
 * prints other codes as numbers.
 */
package androidx.activity.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultTest {
    private static ActivityResult roundTrip(ActivityResult result) {
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to 0 before reading.
        parcel.setDataPosition(0);
        return ActivityResult.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void parcelRoundTripKeepsCodeAndOptionalIntent() {
        ActivityResult withData = roundTrip(new ActivityResult(-1, new Intent("com.example.DONE").putExtra("n", 2)));
        assertEquals(-1, withData.resultCode);
        assertEquals("com.example.DONE", withData.data.getAction());
        assertEquals(2, withData.data.getIntExtra("n", 0));

        ActivityResult without = roundTrip(new ActivityResult(7, null));
        assertEquals(7, without.resultCode);
        assertNull(without.data);
    }

    @Test
    public void toStringNamesTheResultCode() {
        // -1 prints as RESULT_OK and 0 as RESULT_CANCELED, while 5 prints as plain 5.
        assertEquals("ActivityResult{resultCode=RESULT_OK, data=null}", new ActivityResult(-1, null).toString());
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", new ActivityResult(0, null).toString());
        assertEquals("ActivityResult{resultCode=5, data=null}", new ActivityResult(5, null).toString());
    }
}
