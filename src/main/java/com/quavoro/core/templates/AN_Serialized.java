/*
 * Subclasses get toJson, which passes the instance itself to AN_UnityBridge.
 */
package com.quavoro.core.templates;

import com.quavoro.core.utility.AN_UnityBridge;

/**
 * Base of the models that Unity receives as JSON of their fields.
 */
public abstract class AN_Serialized {
    public String toJson() {
        return AN_UnityBridge.toJson(this);
    }
}
