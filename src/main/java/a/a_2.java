package a;

import android.util.Log;

/** Exception detail for the SDK's log lines. */
public final class a_2 {
    private a_2() {
    }

    /** The full stack trace of the exception, causes included. */
    public static String G(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
