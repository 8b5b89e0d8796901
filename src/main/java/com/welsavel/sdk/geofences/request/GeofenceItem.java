/*
 * Represents one geofence from the server and converts it to and from JSON with capitalized keys.
 * Coordinates are kept as the strings the server sent and are parsed only when a Location is
 * needed, either to report the fence centre or to recompute the distance from a given point, which
 * overwrites the distance read from JSON.
 */
package com.welsavel.sdk.geofences.request;

import android.location.Location;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.welsavel.sdk.geofences.GeofenceUtils;
import com.welsavel.sdk.utility.AbsGsonTypeAdapter;
import com.welsavel.sdk.utility.GsonParserUtils;

import java.lang.reflect.Type;

public class GeofenceItem {
    private long destinationId;
    private int messageId;
    /**
     * Holds the value from the "Distance" key until calculateDistanceFromLocation replaces it with
     * the distance in metres to a given location.
     */
    private double distance;
    private long fenceId;
    private int fenceRadius;
    /**
     * Kept as text; it is parsed to a double only in getGeofenceLocation.
     */
    private String latitude;
    private String longitude;
    private String name;
    private String type;

    public long getDestinationId() {
        return destinationId;
    }

    void setDestinationId(long destinationID) {
        this.destinationId = destinationID;
    }

    public String getType() {
        return type;
    }

    void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    public String getLongitude() {
        return longitude;
    }

    void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getDistance() {
        return distance;
    }

    void setDistance(double distance) {
        this.distance = distance;
    }

    public String getLatitude() {
        return latitude;
    }

    void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getMessageId() {
        return messageId;
    }

    void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getFenceRadius() {
        return fenceRadius;
    }

    void setFenceRadius(int fenceRadius) {
        this.fenceRadius = fenceRadius;
    }

    public long getFenceId() {
        return fenceId;
    }

    void setFenceId(long fenceID) {
        this.fenceId = fenceID;
    }

    public void calculateDistanceFromLocation(Location location) {
        // A null location leaves the previous distance untouched rather than resetting it.
        if (location != null) {
            // Location.distanceTo returns metres as a float, widened to double here; the fence
            // centre is rebuilt on every call.
            distance = location.distanceTo(getGeofenceLocation());
        }
    }

    public Location getGeofenceLocation() {
        // The provider string only labels this synthetic Location; a new instance is created on
        // each call, so a caller may change the returned object without affecting the item.
        Location center = new Location("GeofenceItemLocation");
        center.setLatitude(GeofenceUtils.safeDoubleValueOf(latitude, 0));
        center.setLongitude(GeofenceUtils.safeDoubleValueOf(longitude, 0));
        return center;
    }

    public static AbsGsonTypeAdapter<GeofenceItem> getTypeAdapter() {
        return new GeofenceItemTypeAdapter();
    }

    /**
     * Extends the raw adapter type, so Gson calls the Object-typed methods below, which forward to
     * the typed helpers; the cast in serialize relies on this adapter being registered for
     * GeofenceItem.class.
     */
    static class GeofenceItemTypeAdapter extends AbsGsonTypeAdapter {
        @Override
        public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            return deserializeGeofenceItem(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
            return serializeGeofenceItem((GeofenceItem) src, typeOfSrc, context);
        }

        /**
         * Each field is read by its capitalized server key with a default value passed in;
         * getAsJsonObject throws if the element is not a JSON object.
         */
        public GeofenceItem deserializeGeofenceItem(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            GeofenceItem geofenceItem = new GeofenceItem();

            geofenceItem.setDestinationId(GsonParserUtils.getAsLong(jsonObject, "DestinationID", 0L));
            geofenceItem.setDistance(GsonParserUtils.getAsDouble(jsonObject, "Distance", 0.0));
            geofenceItem.setFenceId(GsonParserUtils.getAsLong(jsonObject, "FenceID", 0L));
            geofenceItem.setFenceRadius(GsonParserUtils.getAsInt(jsonObject, "FenceRadius", 0));
            geofenceItem.setLatitude(GsonParserUtils.getAsString(jsonObject, "Latitude", ""));
            geofenceItem.setLongitude(GsonParserUtils.getAsString(jsonObject, "Longitude", ""));
            geofenceItem.setMessageId(GsonParserUtils.getAsInt(jsonObject, "MessageID", 0));
            geofenceItem.setName(GsonParserUtils.getAsString(jsonObject, "Name", ""));
            geofenceItem.setType(GsonParserUtils.getAsString(jsonObject, "Type", ""));

            return geofenceItem;
        }

        public JsonElement serializeGeofenceItem(GeofenceItem src, Type typeOfSrc, JsonSerializationContext context) {
            // Uses the same keys as deserializeGeofenceItem, so an item survives a round trip;
            // Gson's addProperty stores a null string as JSON null.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DestinationID", src.getDestinationId());
            jsonObject.addProperty("MessageID", src.getMessageId());
            jsonObject.addProperty("Distance", src.getDistance());
            jsonObject.addProperty("FenceID", src.getFenceId());
            jsonObject.addProperty("FenceRadius", src.getFenceRadius());
            jsonObject.addProperty("Latitude", src.getLatitude());
            jsonObject.addProperty("Longitude", src.getLongitude());
            jsonObject.addProperty("Name", src.getName());
            jsonObject.addProperty("Type", src.getType());
            return jsonObject;
        }
    }
}
