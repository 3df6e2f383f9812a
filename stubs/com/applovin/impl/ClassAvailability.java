// Stand-in for an AppLovin SDK helper (an ad SDK, not rebuilt here): whether a class can be
// loaded.
package com.applovin.impl;

public final class ClassAvailability {
    private ClassAvailability() {
    }

    public static boolean isAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
