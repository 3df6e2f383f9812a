/*
 * appendNumber(7, "n=", builder) on an empty builder returns "n=7"; any earlier builder contents
 * stay in front.
 */
package text;

/** Builds messages that end in a number. */
public final class TextUtil {
    private TextUtil() {
    }

    /** The prefix followed by the number, built in the given (presized) builder. */
    public static String appendNumber(int number, String prefix, StringBuilder builder) {
        return builder.append(prefix).append(number).toString();
    }
}
