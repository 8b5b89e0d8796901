/*
 * Null-tolerant helpers that read typed values out of Gson JsonObjects and parse numeric strings.
 * Most getters return null or a caller default when the source object or key is absent, and the
 * parse methods swallow NumberFormatException and return null. getStringValue and
 * getJsonObjectValue also treat an explicit JSON null as absent, while the boolean, array and long
 * getters check only for a missing key.
 */
package com.welsavel.pelvarel.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class JsonUtils {

    public static boolean isGsonNull(@Nullable  final JsonElement object) {
        return object == null || object.isJsonNull();
    }

    public static JsonObject get1stObjectFromArray(JsonObject objWithArray, String arrayKey) {
        // Null when the object is null, the key is missing or the array is empty; the value must
        // be an array whose first element is an object, or Gson throws.
        return objWithArray == null ||
                !objWithArray.has(arrayKey) ? null :
                objWithArray.getAsJsonArray(arrayKey).size() > 0 ?
                        objWithArray.getAsJsonArray(arrayKey).get(0).getAsJsonObject() : null;
    }

    public static String get1stStringFromArray(JsonObject objWithArray, String arrayKey) {
        return objWithArray == null ||
                !objWithArray.has(arrayKey) ? null :
                objWithArray.getAsJsonArray(arrayKey).size() > 0 ?
                        objWithArray.getAsJsonArray(arrayKey).get(0).getAsString() : null;
    }
    public static String getStringValue(JsonObject srcObj, String key) {
        JsonElement target;
        // A missing key and an explicit JSON null both give null; non-empty strings are trimmed,
        // so "  ab " becomes "ab", and "" is returned unchanged.
        return (srcObj == null)
                || isGsonNull(target = srcObj.get(key))
                ? null
                : !TextUtils.isEmpty(target.getAsString())
                    ? target.getAsString().trim()
                    : target.getAsString();
    }

    public static JsonObject getJsonObjectValue(JsonObject srcObj, String key) {
        JsonElement target;
        return (srcObj == null)
                || isGsonNull(target = srcObj.get(key))
                ? null : target.getAsJsonObject();

    }

    public static boolean getBooleanValue(JsonObject srcObj, String key, boolean def) {
        JsonElement target;
        // Only "true" in any letter case gives true; any other present value, such as "yes" or
        // false, gives false, and def applies only when the object or key is missing.
        return (srcObj == null)
                || (target = srcObj.get(key)) == null
                ? def : "true".equalsIgnoreCase(target.getAsString());
    }

    public static JsonArray getJsonArray(JsonObject srcObj, String key) {
        JsonElement target;
        return (srcObj == null)
                || (target = srcObj.get(key)) == null
                ? null : target.getAsJsonArray();
    }

    public static Map<String, Object> getObjectAsMap(JsonObject srcObj, String targetKey) {
        Map<String, Object> result = null;
        if (srcObj != null && srcObj.has(targetKey)) {
            JsonElement targetElement = srcObj.get(targetKey);
            // TypeToken keeps the generic Map type so Gson builds a map; Gson turns JSON numbers
            // inside it into Double values.
            Type typeOfHashMap = new TypeToken<Map<String, Object>>() {}.getType();
            result = new Gson().fromJson(targetElement, typeOfHashMap);
        }
        return result;
    }

    public static Long getLongValue(JsonObject srcObj, String key, Long def) {
        JsonElement target;
        // getAsLong also parses numeric strings, e.g. "42" gives 42, and throws
        // NumberFormatException on non-numeric text.
        return (srcObj == null)
                || (target = srcObj.get(key)) == null
                ? def : Long.valueOf(target.getAsLong());
    }

    /**
     * Null, empty or unparsable text gives null, e.g. "12x" gives null and "12" gives 12; values
     * beyond the long range also give null because parseLong throws.
     */
    public static Long parseLong(String str) {
        Long result = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Long.parseLong(str);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    public static Double parseDouble(String str) {
        Double result = null;
        if(!TextUtils.isEmpty(str)) {
            try {
                result = Double.parseDouble(str);
            } catch (NumberFormatException e) {}
        }
        return result;
    }


    public static Float parseFloat(String str) {
        Float result = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Float.parseFloat(str);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }
}
