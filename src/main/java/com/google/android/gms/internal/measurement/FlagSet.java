/*
 * Every typed method goes through flag, which records the key and returns a supplier fixed to the
 * default. For example, longFlag(1, 100L, "k") adds "k" if it is new and then always supplies 100.
 */
package com.google.android.gms.internal.measurement;

import app.measurement.config.FlagRegistry;
import java.util.function.Supplier;

/**
 * A set of config flags. Each flag is read through a supplier of its value; it is listed in
 * FlagRegistry and, with no override store, keeps its default.
 */
public final class FlagSet {
    /** The analytics flag set. */
    public static final FlagSet ANALYTICS = new FlagSet();

    private Supplier flag(String key, Object defaultValue) {
        // All FlagSet instances share FlagRegistry.FLAGS, so a key read through the test set is
        // listed there too.
        FlagRegistry.FLAGS.addIfAbsent(key);
        return () -> defaultValue;
    }

    public Supplier longFlag(int id, long defaultValue, String key) {
        return flag(key, defaultValue);
    }

    public Supplier stringFlag(int id, String key, String defaultValue) {
        return flag(key, defaultValue);
    }

    public Supplier booleanFlag(int id, String key, boolean defaultValue) {
        return flag(key, defaultValue);
    }
}
