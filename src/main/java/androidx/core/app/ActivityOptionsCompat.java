package androidx.core.app;

/** Options of one launch, such as its animation. */
public class ActivityOptionsCompat {
}
