package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

/** Hands out the test flag set. */
public final class h4_2 {
    public static final Supplier b = () -> i4_2.a;

    private h4_2() {
    }
}
