/*
 * Unchecked exception carrying a message plus an int kind that callers can read back.
 */
package androidx.fragment.app;

/** An unchecked failure with a message and the kind of check that failed. */
public final class VerifyException extends RuntimeException {
    public final int kind;

    public VerifyException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
