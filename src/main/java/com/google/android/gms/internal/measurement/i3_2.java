package com.google.android.gms.internal.measurement;

import app.measurement.config.FlagRegistry;
import java.util.function.Supplier;

/**
 * A set of config flags. Each flag is read through a supplier of its value; it is listed in
 * FlagRegistry and, with no override store, keeps its default. a is the analytics flag set.
 */
public final class i3_2 {
    public static final i3_2 a = new i3_2();

    private Supplier flag(String key, Object defaultValue) {
        FlagRegistry.FLAGS.addIfAbsent(key);
        return () -> defaultValue;
    }

    public Supplier f(int id, long defaultValue, String key) {
        return flag(key, defaultValue);
    }

    public Supplier h(int id, String key, String defaultValue) {
        return flag(key, defaultValue);
    }

    public Supplier a(int id, String key, boolean defaultValue) {
        return flag(key, defaultValue);
    }
}
