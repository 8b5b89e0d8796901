package com.welsavel.sdk.network.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.utility.AbsGsonTypeAdapter;
import com.welsavel.sdk.utility.GsonParserUtils;
import com.welsavel.sdk.utility.SdkUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Basic implementation for use in SDK Requests that doesn't need specific data fields defined for parsing on the client side.
 */
public class SdkGsonDefaultResponse extends SdkAbsGsonResponse {

    /**
     * One token serves both deserialize and serialize, so the response map is read and written as
     * HashMap<String, Object>.
     */
    static final TypeToken<HashMap<String, Object>> RESP_MAP_TYPE_TOKEN = new TypeToken<HashMap<String, Object>>() {
    };
    private static final String TAG = SdkGsonDefaultResponse.class.getSimpleName();

    private HashMap<String, Object> incomingRespMap = new HashMap<>();

    /**
     * Returns the map containing all the received information from the server.
     *
     * @return a valid map containing all meaningful data received from the server.
     */
    protected Map<String, Object> getIncomingRespMap() {
        return incomingRespMap;
    }

    /**
     * Sets the full given incoming response object map into the class internal map.
     *
     * @param incomingMap the given map to set to the intenal map.
     */
    /*default*/ void setIncomingRespMap(Map<String, Object> incomingMap) {
        // A null or empty map is ignored. putAll merges into the existing map, so repeated calls
        // keep earlier keys and a duplicate key takes the newer value.
        if (incomingMap != null && incomingMap.size() > 0) {
            incomingRespMap.putAll(incomingMap);
        }
    }

    /**
     * Returns an object from the map, similar to ${@link java.util.Map#get(Object)}, but with a default object point.
     *
     * @param key    the key to use to fetch the object from the map.
     * @param defVal the default object to return if the map fetch fails.
     * @return an object from the map, or the given default value for this method.
     */
    public Object get(String key, Object defVal) {
        Object returnVal = defVal;

        if (!SdkUtils.isNullOrEmpty(key)) {
            returnVal = incomingRespMap.get(key);
        }

        // A null or empty key, a missing key, or a key mapped to null all yield defVal.
        returnVal = returnVal != null ? returnVal : defVal;

        return returnVal;
    }

    /**
     * Always returns null; this default response has no JsonObject data available.
     *
     * @return always returns null.
     */
    @Deprecated
    public JsonObject getJsonObject(String key) {
        return null;
    }

    //always returns null
    public JsonArray getJsonArray(String key) {
        return null;
    }

    public String getString(String key, String defaultValue) {
        String returnString = null;
        if (!SdkUtils.isNullOrEmpty(key)) {
            try {
                // A value of any other type throws ClassCastException here. It is logged and the
                // default is returned instead.
                returnString = (String) incomingRespMap.get(key);
            } catch (Exception e) {
                WelsavelSdk.getLogger().d(TAG, "Caught while trying to get String for key '" + key + "': " + e.getMessage(), e);
            }
        }
        // An empty string also falls back to defaultValue, not only a missing one.
        return !SdkUtils.isNullOrEmpty(returnString) ? returnString : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Integer returnInt = null;
        if (!SdkUtils.isNullOrEmpty(key)) {
            try {
                // Any Number passes this cast and is converted to int. A non-numeric value under
                // the same key fails and yields the default.
                Number num = (Number) incomingRespMap.get(key);
                returnInt = num != null ? num.intValue() : null;
            } catch (Exception e) {
                WelsavelSdk.getLogger().d(TAG, "Caught while trying to get int for key '" + key + "': " + e.getMessage(), e);
            }
        }
        return returnInt != null ? returnInt : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Long returnLong = null;
        if (!SdkUtils.isNullOrEmpty(key)) {
            try {
                // Any Number passes this cast and is converted to long. A non-numeric value under
                // the key yields the default.
                Number num = (Number) incomingRespMap.get(key);
                returnLong = num != null ? num.longValue() : null;
            } catch (Exception e) {
                WelsavelSdk.getLogger().d(TAG, "Caught while trying to get long for key '" + key + "': " + e.getMessage(), e);
            }
        }
        return returnLong != null ? returnLong : defaultValue;
    }

    public double getDouble(String key, double defaultValue) {
        Double returnDouble = null;
        if (!SdkUtils.isNullOrEmpty(key)) {
            try {
                // Only a value stored as Double passes this cast. An Integer or Long under the key
                // yields the default.
                returnDouble = (Double) incomingRespMap.get(key);
            } catch (Exception e) {
                WelsavelSdk.getLogger().d(TAG, "Caught while trying to get double for key '" + key + "': " + e.getMessage(), e);
            }
        }
        return returnDouble != null ? returnDouble : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean returnBool = null;
        if (!SdkUtils.isNullOrEmpty(key)) {
            try {
                returnBool = (Boolean) incomingRespMap.get(key);
            } catch (Exception e) {
                WelsavelSdk.getLogger().d(TAG, "Caught while trying to get boolean for key '" + key + "': " + e.getMessage(), e);
            }
        }
        return returnBool != null ? returnBool : defaultValue;
    }

    protected static abstract class AbstractGsonDefaultResponseTypeAdapter<T extends SdkGsonDefaultResponse> extends AbsGsonTypeAdapter<T> {

        protected void setIncomingResponseMap(T src, JsonElement respObj, Type typeOfT, JsonDeserializationContext context) {
            if (src != null && respObj != null) {
                // getAsJsonObject throws IllegalStateException when the element is not a JSON
                // object, such as an array or primitive.
                setIncomingResponseMap(src, respObj.getAsJsonObject(), typeOfT, context);
            }
        }

        protected void setIncomingResponseMap(T src, JsonObject respObj, Type typeOfT, JsonDeserializationContext context) {
            if (src != null && respObj != null) {
                // The result is handed to setIncomingRespMap, which ignores a null or empty map,
                // so src keeps its current entries.
                HashMap<String, Object> incMap = (HashMap<String, Object>) GsonParserUtils.deserialize(context, respObj, RESP_MAP_TYPE_TOKEN.getType());
                src.setIncomingRespMap(incMap);
            }
        }

        protected JsonElement marshalDefaultResponse(T src, Type typeOfSrc, JsonSerializationContext context) {
            // Only the map is written, so any state a subclass holds outside the map is not
            // serialized.
            return GsonParserUtils.serialize(context, src.getIncomingRespMap(), RESP_MAP_TYPE_TOKEN.getType());
        }
    }

    public static class SdkGsonTypeAdapter extends AbstractGsonDefaultResponseTypeAdapter<SdkGsonDefaultResponse> {

        @Override
        public SdkGsonDefaultResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Each call builds a fresh instance, so parsed maps never accumulate across responses.
            SdkGsonDefaultResponse sdkResp = new SdkGsonDefaultResponse();
            setIncomingResponseMap(sdkResp, json, typeOfT, context);
            return sdkResp;
        }

        @Override
        public JsonElement serialize(SdkGsonDefaultResponse src, Type typeOfSrc, JsonSerializationContext context) {
            return marshalDefaultResponse(src, typeOfSrc, context);
        }
    }

}
