/*
 * isBlank relies on trim, which drops characters up to U+0020, so "\t\n" counts as blank.
 */
package textutil;

/** Text checks of the ad SDK. */
public final class StringHelper {
    private StringHelper() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
