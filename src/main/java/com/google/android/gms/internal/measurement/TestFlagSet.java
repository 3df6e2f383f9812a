/*
 * A second FlagSet instance, distinct from ANALYTICS, whose keys still go into the shared
 * registry.
 */
package com.google.android.gms.internal.measurement;

/** The test flag set, kept apart from the analytics flags. */
public final class TestFlagSet {
    public static final FlagSet FLAGS = new FlagSet();

    private TestFlagSet() {
    }
}
