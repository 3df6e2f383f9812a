/*
 * Holds the string key under which long values are stored.
 */
package app.dispatch;

/** Keys that ValueInvoker stores values under. */
public final class ValueKeys {
    public static final String LONG_KEY = "long_value";

    private ValueKeys() {
    }
}
