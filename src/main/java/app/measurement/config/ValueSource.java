/*
 * Single-method interface that returns one untyped Object value.
 */
package app.measurement.config;

/** A value read each time it is asked for. */
public interface ValueSource {
    Object getValue();
}
