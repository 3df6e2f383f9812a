package androidx.fragment.app;

/** An unchecked failure with a message and the kind of check that failed. */
public final class f0_2 extends RuntimeException {
    public final int kind;

    public f0_2(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
