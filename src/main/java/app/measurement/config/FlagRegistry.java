/*
 * FlagSet appends each new key once; copy-on-write lets readers iterate while keys are added.
 */
package app.measurement.config;

import java.util.concurrent.CopyOnWriteArrayList;

/** The keys of the config flags, in the order they were first read. */
public final class FlagRegistry {
    public static final CopyOnWriteArrayList<String> FLAGS = new CopyOnWriteArrayList<>();

    private FlagRegistry() {
    }
}
