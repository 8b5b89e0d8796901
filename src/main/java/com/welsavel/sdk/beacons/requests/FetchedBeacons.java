/*
 * Gson-filled response model whose field names match the server's snake_case JSON keys.
 * BluetoothBeaconsDataStore also serializes it back to JSON for storage and reads it back.
 */
package com.welsavel.sdk.beacons.requests;

import com.welsavel.sdk.network.response.SdkAbsGsonResponse;

import java.util.ArrayList;
import java.util.List;

/** The server's {@code beacons} answer: whether the feature is on, the opt-in texts, the beacons and their campaigns. */
public class FetchedBeacons extends SdkAbsGsonResponse {

    /**
     * An int flag rather than a boolean. It stays 0 when the key is missing from the JSON.
     */
    private int enabled;
    private String region_uuid;
    private String optin_title;
    private String optin_message;
    private String optin_url;
    private List<BeaconDevice> beacons;
    private List<Campaign> campaigns;

    public int getEnabled() {
        return enabled;
    }

    public String getRegionUuid() {
        return region_uuid;
    }

    public String getOptInTitle() {
        return optin_title;
    }

    public String getOptInMessage() {
        return optin_message;
    }

    public String getOptInUrl() {
        return optin_url;
    }

    public List<BeaconDevice> getBeacons() {
        // Never null: a missing list yields a new empty list, so lookups can loop without checks.
        // Changes made to that empty list are not kept.
        return beacons == null ? new ArrayList<BeaconDevice>() : beacons;
    }

    public List<Campaign> getCampaigns() {
        return campaigns == null ? new ArrayList<Campaign>() : campaigns;
    }
}
