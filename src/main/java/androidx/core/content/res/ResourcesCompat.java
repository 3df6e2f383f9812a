/*
 * Holds the font request callback type, whose static b forwards a failure reason to the callback's
 * onFontRetrievalFailed.
 */
package androidx.core.content.res;

/** Resource helpers; here the callback of a font request. */
public final class ResourcesCompat {
    /**
     * Private, so the outer class is never instantiated.
     */
    private ResourcesCompat() {
    }

    public abstract static class FontCallback {
        /** reason says why the font could not be retrieved. */
        public abstract void onFontRetrievalFailed(int reason);

        /** Reports a failed retrieval to the callback. */
        public static void b(FontCallback callback, int reason) {
            callback.onFontRetrievalFailed(reason);
        }
    }
}
