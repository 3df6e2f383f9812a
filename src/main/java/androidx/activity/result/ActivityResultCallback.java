package androidx.activity.result;

/** Receives the result of a launched contract. */
public interface ActivityResultCallback {
}
