/*
 * Static throwers that build the exception, attach the message and throw it, so code after a call
 * to them is never reached.
 */
package androidx.fragment.app;

/** Throw helpers shared by the library copies; each throws and never returns. */
public final class ThrowHelper {
    private ThrowHelper() {
    }

    /** An iterator has no further element. */
    public static void noSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    /** A state that does not allow the call; the message is the parts joined. */
    public static void illegalState(Object... parts) {
        // Parts are appended in order with no separator, so ("code ", 5, null) gives the message
        // "code 5null".
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        throw new IllegalStateException(message.toString());
    }

    /** A required value is null. */
    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }
}
