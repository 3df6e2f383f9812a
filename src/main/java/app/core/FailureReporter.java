/*
 * Routes failures through one place. error writes to the error log under the FailureReporter tag
 * and returns; the other two throw at once and never return.
 */
package app.core;

import android.util.Log;

/** Shared failure reports: errors are logged, bad arguments and indexes are thrown. */
public final class FailureReporter {
    private static final String TAG = "FailureReporter";

    private FailureReporter() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
