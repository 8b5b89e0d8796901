// Stand-in for Google Play services Location: makes the location clients.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    public static final com.google.android.gms.common.api.Api API = new com.google.android.gms.common.api.Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new LegacyFusedLocationApi();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
