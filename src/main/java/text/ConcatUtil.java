/*
 * Static helpers that concatenate strings in argument order. join and appendAll add to the
 * caller's builder, so anything already in it stays at the front.
 */
package text;

/** Joins strings without a separator. */
public final class ConcatUtil {
    private ConcatUtil() {
    }

    /**
     * surround("(", "x", ")") gives "(x)", and a null part becomes the text null.
     */
    public static String surround(String prefix, String text, String suffix) {
        return prefix + text + suffix;
    }

    /** first, second and last in the given (presized) builder. */
    public static String join(String first, String second, StringBuilder builder, String last) {
        return builder.append(first).append(second).append(last).toString();
    }

    public static void appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
    }
}
