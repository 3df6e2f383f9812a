/*
 * Declares one method, writeLong, so a lambda or method reference can implement it.
 */
package store;

/** Stores values under keys. */
public interface ValueWriter {
    void writeLong(String key, long value);
}
