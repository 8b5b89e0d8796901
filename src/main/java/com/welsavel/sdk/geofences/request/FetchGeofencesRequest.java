/*
 * Builds the GET request that fetches geofences near a point, coarsening the coordinates before
 * they go into the URL query, and registers the Gson adapters that turn the reply into a response
 * holding a list of items.
 */
package com.welsavel.sdk.geofences.request;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.welsavel.sdk.network.model.HttpMethod;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class FetchGeofencesRequest extends BaseGeofenceRequest<FetchGeofencesResponse> {
    public FetchGeofencesRequest(Context appContext) {
        super(appContext, FetchGeofencesResponse.class);
        setPreferredHttpMethod(HttpMethod.GET, true);
    }

    @Override
    public void onConfigureGson(GsonBuilder builder) {
        super.onConfigureGson(builder);
        // Override the ResponseTypeAdapter for this class...
        builder.registerTypeAdapter(FetchGeofencesResponse.class, new FetchGeofencesResponse.TypeAdapter());
        // Registering the item adapter here lets the response adapter's nested list
        // deserialization build each item through it.
        builder.registerTypeAdapter(GeofenceItem.class, new GeofenceItem.GeofenceItemTypeAdapter());
    }

    public void setLatLong(double latitude, double longitude) {
        // Latitude is sent rounded to a whole number
        NumberFormat strictDoubleFormatAdapter = DecimalFormat.getInstance(Locale.US);
        strictDoubleFormatAdapter.setMinimumFractionDigits(0);
        strictDoubleFormatAdapter.setMaximumFractionDigits(0);
        strictDoubleFormatAdapter.setRoundingMode(RoundingMode.HALF_UP);
        addRestUrlQueryParameter("latitude", strictDoubleFormatAdapter.format(latitude));

        // Longitude is sent rounded to the nearest even number.
        addRestUrlQueryParameter("longitude", Long.toString(roundToEven(longitude)));
    }

    private long roundToEven(double d) {
        // Halves, rounds, then doubles: 3.0 becomes 1.5, which rounds to 2, giving 4; -3.0 becomes
        // -1.5, which Math.round takes to -1, giving -2.
        return Math.round(d / 2) * 2;
    }

    @Override
    public String getRequestType() {
        return "geofences/";
    }
}
