/*
 * Tests a listener that forwards a finished Task's outcome into a TaskCompletionSource, under the
 * two behaviours chosen by its int kind. Success and failure pass through alike for both kinds. A
 * failed task with no exception is refused with VerifyException under kind 0 and replaced by an
 * exception with a fixed message under kind 1. onSuccess sets the result directly, and the source
 * refuses a second result.
 */
package app.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.fragment.app.VerifyException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import org.junit.Test;

public class TaskCompletionListenerTest {
    /** A failed task that carries no exception. */
    private static final Task FAILED_WITHOUT_CAUSE = new Task() {
        @Override
        public boolean isSuccessful() {
            return false;
        }
    };

    private static Task done(Object result, Exception exception) {
        TaskCompletionSource source = new TaskCompletionSource();
        if (exception == null) {
            source.setResult(result);
        } else {
            // trySetException completes the source with the given exception, so the built task is
            // already failed when it reaches the listener.
            source.trySetException(exception);
        }
        return source.getTask();
    }

    @Test
    public void successAndFailureReachTheSource() {
        // Both kinds must pass a result and the very same exception object through unchanged.
        for (int kind : new int[] {0, 1}) {
            TaskCompletionSource source = new TaskCompletionSource();
            new TaskCompletionListener(source, kind).onComplete(done("ok", null));
            assertEquals("ok", source.getTask().getResult());

            Exception failure = new Exception("no");
            source = new TaskCompletionSource();
            new TaskCompletionListener(source, kind).onComplete(done(null, failure));
            assertSame(failure, source.getTask().getException());
        }
    }

    @Test
    public void aFailureWithoutExceptionIsRefusedOrReplacedByKind() {
        assertThrows(VerifyException.class, () -> new TaskCompletionListener(new TaskCompletionSource(), 0).onComplete(FAILED_WITHOUT_CAUSE));
        TaskCompletionSource source = new TaskCompletionSource();
        new TaskCompletionListener(source, 1).onComplete(FAILED_WITHOUT_CAUSE);
        assertEquals("Failed task has null exception", source.getTask().getException().getMessage());
    }

    @Test
    public void onSuccessSetsTheResultOnce() {
        TaskCompletionSource source = new TaskCompletionSource();
        TaskCompletionListener listener = new TaskCompletionListener(source, 1);
        listener.onSuccess(5);
        assertEquals(5, source.getTask().getResult());
        // A TaskCompletionSource can complete only once, so the second onSuccess hits the source's
        // IllegalStateException rather than overwriting 5.
        assertThrows(IllegalStateException.class, () -> listener.onSuccess(6));
    }
}
