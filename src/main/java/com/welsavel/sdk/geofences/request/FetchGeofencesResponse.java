/*
 * Holds the decoded geofence fetch reply, made of a success string, an error string and a list of
 * items, and supplies the Gson adapter that builds it from JSON and writes it back out.
 * Deserialization reads the two strings, then hands the "geofences" array to the Gson context,
 * which uses whatever item adapter is registered, and appends the resulting list.
 */
package com.welsavel.sdk.geofences.request;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.reflect.TypeToken;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.network.response.SdkAbsGsonResponse;
import com.welsavel.sdk.utility.AbsGsonTypeAdapter;
import com.welsavel.sdk.utility.GsonParserUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FetchGeofencesResponse extends SdkAbsGsonResponse {
    private String success;
    private String error;

    /**
     * Starts as an empty list, so getGeofences never returns null, even when the reply had no
     * geofences.
     */
    private ArrayList<GeofenceItem> geofences = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    void setSuccess(String success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    void setError(String error) {
        this.error = error;
    }

    public ArrayList<GeofenceItem> getGeofences() {
        return geofences;
    }

    /* package */ void addGeofences(ArrayList<GeofenceItem> geofences) {
        // Null or empty input is ignored; otherwise items are appended, so repeated calls
        // accumulate.
        if (geofences != null && geofences.size() > 0) {
            this.geofences.addAll(geofences);
        }
    }

    public static AbsGsonTypeAdapter<FetchGeofencesResponse> getTypeAdapter() {
        return new TypeAdapter();
    }

    protected static class TypeAdapter extends AbsGsonTypeAdapter<FetchGeofencesResponse> {

        @Override
        public FetchGeofencesResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Gson throws IllegalStateException here if the root element is not a JSON object.
            JsonObject jsonObject = json.getAsJsonObject();

            FetchGeofencesResponse fetchGeofencesResponse = new FetchGeofencesResponse();
            fetchGeofencesResponse.setSuccess(GsonParserUtils.getAsString(jsonObject, "success", ""));
            fetchGeofencesResponse.setError(GsonParserUtils.getAsString(jsonObject, "error", ""));

            ArrayList<GeofenceItem> geofenceItemList = null;
            try {
                // A missing "geofences" key gives null from get, and Gson deserializes a null
                // element to null, which addGeofences then ignores.
                geofenceItemList = context.deserialize(jsonObject.get("geofences"), new TypeToken<ArrayList<GeofenceItem>>() {
                }.getType());
            } catch (JsonParseException e) {
                // A malformed list is only logged; the response is still returned with its strings
                // set and an empty list.
                WelsavelSdk.getLogger().w(getClass().getSimpleName(), "Caught while trying to un-marshal geofences: " + e.getMessage(), e);
            }

            fetchGeofencesResponse.addGeofences(geofenceItemList);

            return fetchGeofencesResponse;
        }

        @Override
        public JsonElement serialize(FetchGeofencesResponse src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the same three keys the deserializer reads, with the item list serialized
            // through the context.
            JsonObject jsonBuilder = new JsonObject();
            jsonBuilder.add("geofences", context.serialize(src.getGeofences(), new TypeToken<ArrayList<GeofenceItem>>() {
            }.getType()));
            jsonBuilder.add("error", new JsonPrimitive(src.getError()));
            jsonBuilder.add("success", new JsonPrimitive(src.getSuccess()));
            return jsonBuilder;
        }
    }
}
