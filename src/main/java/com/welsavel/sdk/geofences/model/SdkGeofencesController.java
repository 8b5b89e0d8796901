/*
 * Declares the operations a geofence controller exposes: injecting a GeofenceManager, checking
 * staleness, supplying the fetch request, consuming its response, saving a location, clearing
 * stored fences and handling result codes.
 */
package com.welsavel.sdk.geofences.model;

import android.location.Location;

import com.welsavel.sdk.geofences.GeofenceManager;
import com.welsavel.sdk.geofences.request.BaseGeofenceRequest;
import com.welsavel.sdk.geofences.request.FetchGeofencesResponse;

public interface SdkGeofencesController {
    void injectDependencies(GeofenceManager manager);

    boolean isGeofenceDataStale();

    BaseGeofenceRequest<?> getFetchGeofencesRequest();

    void processGeofenceResults(FetchGeofencesResponse geofencesRequest);

    void tryToSaveBetterLocation(Location location);

    void clearCurrentGeofences();

    void clearCurrentGeofencesByIntent();

    boolean mustRefetchGeofences();

    void onHandleResultCode(int result, int errorCode);
}
