/*
 * SUPPLIER returns the same shared test flag set on every get.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

/** Hands out the test flag set. */
public final class TestFlags {
    public static final Supplier SUPPLIER = () -> TestFlagSet.FLAGS;

    private TestFlags() {
    }
}
