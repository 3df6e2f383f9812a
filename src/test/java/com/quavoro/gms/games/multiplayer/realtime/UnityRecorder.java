/*
 * Records every JSON string handed to OnResult as a parsed Gson object, in arrival order, so tests
 * can read the latest reply through last().
 */
package com.quavoro.gms.games.multiplayer.realtime;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavoro.core.interfaces.AN_CallbackJsonHandler;
import java.util.ArrayList;
import java.util.List;

/** Unity's side of one callback: keeps each JSON it receives. */
class UnityRecorder implements AN_CallbackJsonHandler {
    final List<JsonObject> calls = new ArrayList<>();

    @Override
    public void OnResult(String json) {
        calls.add(JsonParser.parseString(json).getAsJsonObject());
    }

    JsonObject last() {
        // With no recorded call this throws IndexOutOfBoundsException, because the index becomes
        // -1.
        return calls.get(calls.size() - 1);
    }
}
