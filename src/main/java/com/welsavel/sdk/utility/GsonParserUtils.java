/*
 * Every getter first goes through member, which turns a null object, null key, missing key or JSON
 * null into null. The getter then returns null, the caller's default or a fallback when the member
 * is of the wrong kind or fails to convert, so reads never throw for absent data. The deserialize
 * and serialize helpers wrap a Gson context and return null for null input instead of calling it.
 */
package com.welsavel.sdk.utility;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;

/** Null-safe reads of JSON members and (de)serialisation through a Gson context. */
public final class GsonParserUtils {

    /**
     * Built once; the anonymous subclass lets TypeToken keep the HashMap's generic arguments.
     */
    private static final Type STRING_OBJECT_MAP = new TypeToken<HashMap<String, Object>>() {
    }.getType();

    private GsonParserUtils() {
    }

    private static JsonElement member(JsonObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    public static JsonElement getAsJsonElement(JsonObject json, String key) {
        return member(json, key);
    }

    public static JsonObject getAsJsonObject(JsonObject json, String key) {
        JsonElement e = member(json, key);
        // A member of the wrong kind also gives null, e.g. getAsJsonObject on {"a":[1]} for "a".
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static JsonArray getAsJsonArray(JsonObject json, String key) {
        JsonElement e = member(json, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    public static JsonArray getAsJsonArray(JsonObject json, String key, JsonArray defaultValue) {
        JsonArray a = getAsJsonArray(json, key);
        return a != null ? a : defaultValue;
    }

    public static String getAsString(JsonObject json, String key) {
        return getAsString(json, key, null);
    }

    public static String getAsString(JsonObject json, String key, String defaultValue) {
        JsonElement e = member(json, key);
        if (e == null) {
            return defaultValue;
        }
        // Primitives come back unquoted and other kinds as JSON text: {"n":5} gives 5, and
        // {"o":{"x":1}} gives {"x":1}.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int getAsInt(JsonObject json, String key) {
        return getAsInt(json, key, 0);
    }

    public static int getAsInt(JsonObject json, String key, int defaultValue) {
        // Conversion errors become the default: {"n":"12"} gives 12, while {"n":"abc"} throws
        // NumberFormatException, which is caught here and yields defaultValue; an object member
        // fails the same way.
        try {
            JsonElement e = member(json, key);
            return e == null ? defaultValue : e.getAsInt();
        } catch (RuntimeException ex) {
            return defaultValue;
        }
    }

    public static long getAsLong(JsonObject json, String key) {
        return getAsLong(json, key, 0L);
    }

    public static long getAsLong(JsonObject json, String key, long defaultValue) {
        try {
            JsonElement e = member(json, key);
            return e == null ? defaultValue : e.getAsLong();
        } catch (RuntimeException ex) {
            return defaultValue;
        }
    }

    public static double getAsDouble(JsonObject json, String key) {
        return getAsDouble(json, key, 0.0);
    }

    public static double getAsDouble(JsonObject json, String key, double defaultValue) {
        try {
            JsonElement e = member(json, key);
            return e == null ? defaultValue : e.getAsDouble();
        } catch (RuntimeException ex) {
            return defaultValue;
        }
    }

    public static boolean getAsBoolean(JsonObject json, String key) {
        return getAsBoolean(json, key, false);
    }

    public static boolean getAsBoolean(JsonObject json, String key, boolean defaultValue) {
        try {
            JsonElement e = member(json, key);
            // Odd strings raise no exception: Gson parses a non-boolean primitive with
            // Boolean.parseBoolean, so "yes" or 1 gives false, not defaultValue.
            return e == null ? defaultValue : e.getAsBoolean();
        } catch (RuntimeException ex) {
            return defaultValue;
        }
    }

    public static BigInteger getAsBigInt(JsonObject json, String key, BigInteger defaultValue) {
        try {
            JsonElement e = member(json, key);
            return e == null ? defaultValue : e.getAsBigInteger();
        } catch (RuntimeException ex) {
            return defaultValue;
        }
    }

    public static HashMap<String, Object> getAsStringObjectHashMap(JsonObject json, String key) {
        JsonElement e = member(json, key);
        if (e == null || !e.isJsonObject()) {
            // Missing or non-object members give a new empty map, never null. Parsed maps come
            // from a plain Gson, which reads numbers as Double, so {"k":3} gives k=3.0.
            return new HashMap<>();
        }
        return new Gson().fromJson(e, STRING_OBJECT_MAP);
    }

    public static JsonElement listToJsonElement(List<?> list) {
        // Uses a plain Gson, so no custom adapters apply.
        return new Gson().toJsonTree(list);
    }

    public static void clearJsonArray(JsonArray array) {
        if (array != null) {
            while (array.size() > 0) {
                // Removing from the end spares each removal any shifting; the same array object is
                // emptied, so anyone holding it sees it empty.
                array.remove(array.size() - 1);
            }
        }
    }

    public static <T> T deserialize(JsonDeserializationContext context, JsonElement json, TypeToken<?> typeToken) {
        return deserialize(context, json, typeToken.getType());
    }

    /** A JSON array read as a list of T (empty when the array is missing). */
    public static <T> List<T> deserialize(JsonDeserializationContext context, JsonArray json, TypeToken<List<T>> typeToken) {
        // A missing array, JSON null or null context all give a new empty list instead of null.
        List<T> list = deserialize(context, (JsonElement) json, typeToken.getType());
        return list != null ? list : new java.util.ArrayList<T>();
    }

    @SuppressWarnings("unchecked")
    public static <T> T deserialize(JsonDeserializationContext context, JsonElement json, Type type) {
        // Null or JSON-null input returns null without calling the context.
        if (context == null || json == null || json.isJsonNull()) {
            return null;
        }
        // Unchecked: a type that does not match T fails with ClassCastException only where the
        // caller uses the result.
        return (T) context.deserialize(json, type);
    }

    public static JsonElement serialize(JsonSerializationContext context, Object src, TypeToken<?> typeToken) {
        return serialize(context, src, typeToken.getType());
    }

    public static <T> JsonElement serialize(JsonSerializationContext context, List<T> src, TypeToken<List<T>> typeToken) {
        return serialize(context, (Object) src, typeToken.getType());
    }

    public static JsonElement serialize(JsonSerializationContext context, Object src, Type type) {
        // A null context or source gives Java null rather than JsonNull.
        if (context == null || src == null) {
            return null;
        }
        return context.serialize(src, type);
    }
}
