/*
 * Drives AppShortcutsCallback through its binder onTransact entry with hand-built parcels and
 * checks how each transaction code settles its TaskCompletionSource. A code yields a result only
 * when it matches the callback's result type: code 3 with type 1 gives an Intent, and code 2 with
 * type 0 gives an AppShortcutsResponse. A mismatched type fails the task with status 10 and a
 * missing payload fails it with status 17. Code 1 passes the sent Status through as the failure.
 */
package games.appshortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppShortcutsCallbackTest {
    private static final String DESCRIPTOR = "com.google.android.gms.games.internal.v2.appshortcuts.IAppShortcutsServiceCallback";
    /**
     * Holds one pinned shortcut, "p", so a returned response can be recognised by its
     * pinnedShortcuts list.
     */
    private static final AppShortcutsResponse RESPONSE = new AppShortcutsResponse(List.of(), List.of("p"), List.of(), List.of());

    /** Sends one reply through the binder entry and returns the task it completed. */
    private static Task reply(int resultType, int code, Parcelable payload) throws Exception {
        TaskCompletionSource source = new TaskCompletionSource();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // A leading int of 0 marks an absent payload and 1 a present one, which is the usual
        // binder encoding of a nullable Parcelable.
        if (payload == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            payload.writeToParcel(data, 0);
        }
        // Rewinds to the start so that onTransact reads exactly what was just written.
        data.setDataPosition(0);
        // The reply parcel is a fresh empty one and the flags are 0, so only the task records the
        // outcome.
        new AppShortcutsCallback(source, resultType).onTransact(code, data, Parcel.obtain(), 0);
        return source.getTask();
    }

    private static int failureStatus(Task task) {
        // Assumes the task failed with an ApiException. A successful task has a null exception and
        // throws NullPointerException here.
        return ((ApiException) task.getException()).getStatusCode();
    }

    @Test
    public void eachReplyCodeCompletesTheTaskByItsKind() throws Exception {
        assertEquals(8, failureStatus(reply(0, 1, new Status(8))));

        Intent intent = new Intent("com.example.SHORTCUT");
        assertEquals("com.example.SHORTCUT", ((Intent) reply(1, 3, intent).getResult()).getAction());
        // The same Intent is refused with status 10 by a callback built for type 0.
        assertEquals(10, failureStatus(reply(0, 3, intent)));
        assertEquals(17, failureStatus(reply(1, 3, null)));

        assertEquals(List.of("p"), ((AppShortcutsResponse) reply(0, 2, RESPONSE).getResult()).pinnedShortcuts);
        assertEquals(10, failureStatus(reply(1, 2, RESPONSE)));
        assertEquals(17, failureStatus(reply(0, 2, null)));
    }

    @Test
    public void unknownCodesAndLeftoverDataAreRefused() throws Exception {
        TaskCompletionSource source = new TaskCompletionSource();
        AppShortcutsCallback callback = new AppShortcutsCallback(source, 0);
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.setDataPosition(0);
        // Code 9 is not handled, so onTransact returns false.
        assertFalse(callback.onTransact(9, data, Parcel.obtain(), 0));

        Parcel extra = Parcel.obtain();
        extra.writeInterfaceToken(DESCRIPTOR);
        extra.writeInt(0);
        // The 42 follows the absent-payload marker and is never consumed, and the callback rejects
        // the parcel for that leftover data.
        extra.writeInt(42);
        extra.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> callback.onTransact(3, extra, Parcel.obtain(), 0));
        // Neither refusal completes the task.
        assertFalse(source.getTask().isComplete());
    }
}
