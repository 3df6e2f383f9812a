/*
 * Converts objects to and from JSON through one shared Gson instance. sendCallback serializes a
 * result and passes the resulting string to the handler's OnResult.
 */
package com.quavoro.core.utility;

import android.os.Bundle;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializer;
import com.quavoro.core.interfaces.AN_CallbackJsonHandler;

/**
 * JSON on the way to and from Unity: objects are written and read field by field, by name. A
 * Bundle is written as its keys and values.
 */
public class AN_UnityBridge {
    private static final Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(Bundle.class, (JsonSerializer<Bundle>) (bundle, type, context) -> {
                JsonObject json = new JsonObject();
                for (String key : bundle.keySet()) {
                    json.add(key, context.serialize(bundle.get(key)));
                }
                return json;
            })
            .disableHtmlEscaping()
            .create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static void sendCallback(AN_CallbackJsonHandler handler, Object result) {
        handler.OnResult(toJson(result));
    }
}
