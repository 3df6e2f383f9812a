package com.google.android.gms.internal.measurement;

/** The test flag set, kept apart from the analytics flags. */
public final class i4_2 {
    public static final i3_2 a = new i3_2();

    private i4_2() {
    }
}
