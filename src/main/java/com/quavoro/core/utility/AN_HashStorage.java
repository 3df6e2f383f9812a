/*
 * One static map ties int keys to objects. add pre-increments a shared counter for each new key,
 * and every method synchronizes on the class, so concurrent adds get distinct keys. get of an
 * unknown or disposed key returns null, and Dispose of such a key changes nothing.
 */
package com.quavoro.core.utility;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the Java objects that Unity refers to. Each object crosses the bridge as the int key it is
 * stored under; 0 is never a key, so an unset key finds nothing.
 */
public class AN_HashStorage {
    private static final Map<Integer, Object> objects = new HashMap<>();
    private static int lastKey = 0;

    public static synchronized int add(Object object) {
        objects.put(++lastKey, object);
        return lastKey;
    }

    public static synchronized Object get(int key) {
        return objects.get(key);
    }

    public static synchronized void Dispose(int key) {
        objects.remove(key);
    }
}
