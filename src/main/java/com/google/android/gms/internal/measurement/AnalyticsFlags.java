/*
 * SUPPLIER returns the same shared ANALYTICS flag set on every get.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

/** Hands out the analytics flag set. */
public final class AnalyticsFlags {
    public static final Supplier SUPPLIER = () -> FlagSet.ANALYTICS;

    private AnalyticsFlags() {
    }
}
