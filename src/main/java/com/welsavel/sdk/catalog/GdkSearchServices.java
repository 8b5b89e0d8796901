/*
 * Exposes the location stored in ConfigManager's credential data and picks a zip code value: a
 * fixed fallback, or a GPS marker once a location is set.
 */
package com.welsavel.sdk.catalog;

import com.welsavel.sdk.config.ConfigManager;

public class GdkSearchServices {

    public double getLatitude() {
        return ConfigManager.getCredentialData().getLatitude();
    }

    public double getLongitude() {
        return ConfigManager.getCredentialData().getLongitude();
    }

    public boolean hasLocation() {
        // Exactly zero on either axis counts as no location.
        return getLatitude() != 0 && getLongitude() != 0;
    }

    public static String determineZipCode() {
        String zipcode = "99999"; // fallback when no location is known
        if (ConfigManager.getInstance().getLocation() != null) {
            zipcode="USEGPS";
        }
        return zipcode;
    }
}
