/*
 * Holds latitude and longitude as Double objects in a Serializable Java bean. Both start null, so
 * unboxing either to double before it is set throws NullPointerException.
 */
package com.pelvarel.mobileapp.webservice.models;

import java.io.Serializable;

/**
 * Coordinates of a store.
 */
public class StoreGeoPointWS implements Serializable {
    private Double latitude;
    private Double longitude;

    public StoreGeoPointWS() {
    }

    public Double getLatitude() { return latitude; }
    public void setLatitude(Double latitude) { this.latitude = latitude; }
    public Double getLongitude() { return longitude; }
    public void setLongitude(Double longitude) { this.longitude = longitude; }
}
