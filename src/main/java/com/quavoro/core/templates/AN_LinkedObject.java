/*
 * Holds any object and hands its JSON conversion to AN_UnityBridge on each toJson call.
 */
package com.quavoro.core.templates;

import com.quavoro.core.utility.AN_UnityBridge;

/**
 * Wraps any object so that Unity receives it as JSON.
 */
public class AN_LinkedObject {
    private final Object object;

    public AN_LinkedObject(Object object) {
        this.object = object;
    }

    public String toJson() {
        return AN_UnityBridge.toJson(object);
    }
}
