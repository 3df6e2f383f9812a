/*
 * Single callback that takes one JSON string as its only result.
 */
package com.quavoro.core.interfaces;

/**
 * Implemented on the Unity side to receive a callback's payload as JSON.
 */
public interface AN_CallbackJsonHandler {
    void OnResult(String json);
}
