package com.pelvarel.mobileapp.base.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lenient getters: a missing key, a JSON null or a value of the wrong type returns a default
 * instead of throwing.
 */
public class JSONParser {

    /**
     * Returns null when no string value can be read.
     */
    public static String getString(JSONObject jsonObject, String key) {
        String value = null;
        if (!jsonObject.isNull(key)) {
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                //the value has another type; the default is returned
            }
        }

        return value;
    }

    /**
     * Returns an empty array rather than null, so callers can iterate without checking.
     */
    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        JSONArray value = new JSONArray();
        if (!jsonObject.isNull(key)) {
            try {
                value = jsonObject.getJSONArray(key);
            } catch (JSONException e) {
                //the value has another type; the default is returned
            }
        }

        return value;
    }

    /**
     * The default is -1, which cannot be told apart from a stored -1.
     */
    public static int getInt(JSONObject jsonObject, String key) {
        int value = -1;
        if (!jsonObject.isNull(key)) {
            try {
                value = jsonObject.getInt(key);
            } catch (JSONException e) {
                //the value has another type; the default is returned
            }
        }

        return value;
    }

    /**
     * Returns null when no object value can be read.
     */
    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        JSONObject value = null;
        if (!jsonObject.isNull(key)) {
            try {
                value = jsonObject.getJSONObject(key);
            } catch (JSONException e) {
                //the value has another type; the default is returned
            }
        }

        return value;
    }

}
