/*
 * Immutable settings of the beacon feature, set once in a constructor and read through getters.
 */
package com.welsavel.sdk.beacons;

import android.os.Bundle;

/** How the beacon feature runs: refresh rate of the beacon list and the opt-in screen to show. */
public class SdkBeaconsConfig {

    /**
     * 240 minutes, which is four hours. The no-argument constructor uses it together with no
     * opt-in activity class and an empty Bundle.
     */
    static final int DEFAULT_REFRESH_MINUTES = 240;
    private final int beaconRefreshRateInMinutes;
    private final String beaconOptInActivityClass;
    private final Bundle optInUiConfig;

    public SdkBeaconsConfig() {
        this(DEFAULT_REFRESH_MINUTES, null, new Bundle());
    }

    /**
     * Values are stored as given, with no range or null checks. The Bundle is kept by reference,
     * so later changes to it show through getOptInUiConfig.
     */
    public SdkBeaconsConfig(int beaconRefreshRateInMinutes, String beaconOptInActivityClass, Bundle optInUiConfig) {
        this.beaconRefreshRateInMinutes = beaconRefreshRateInMinutes;
        this.beaconOptInActivityClass = beaconOptInActivityClass;
        this.optInUiConfig = optInUiConfig;
    }

    public int getBeaconRefreshRateInMinutes() {
        return beaconRefreshRateInMinutes;
    }

    public String getBeaconOptInActivityClass() {
        return beaconOptInActivityClass;
    }

    public Bundle getOptInUiConfig() {
        return optInUiConfig;
    }
}
