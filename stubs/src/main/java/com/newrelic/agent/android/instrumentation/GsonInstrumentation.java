// Stand-in for the New Relic Android agent: timed Gson calls (plain Gson calls here).
package com.newrelic.agent.android.instrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class GsonInstrumentation {
    private GsonInstrumentation() {}

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) { return gson.fromJson(json, classOfT); }

    public static <T> T fromJson(Gson gson, String json, Type typeOfT) { return gson.fromJson(json, typeOfT); }

    public static <T> T fromJson(Gson gson, JsonElement json, Class<T> classOfT) { return gson.fromJson(json, classOfT); }

    public static String toJson(Gson gson, Object src) { return gson.toJson(src); }
}
