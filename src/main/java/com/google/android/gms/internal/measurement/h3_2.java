package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

/** Hands out the analytics flag set. */
public final class h3_2 {
    public static final Supplier b = () -> i3_2.a;

    private h3_2() {
    }
}
