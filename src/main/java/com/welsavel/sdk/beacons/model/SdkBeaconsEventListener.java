package com.welsavel.sdk.beacons.model;

import com.welsavel.sdk.beacons.requests.BeaconDevice;
import com.welsavel.sdk.beacons.requests.Campaign;

import java.util.Collection;

/** Hears beacon events: beacons ranged in a region, or a known beacon met with its campaign. */
public interface SdkBeaconsEventListener {

    void receiveEvent(Collection<SdkBeacon> beacons, SdkBeaconRegion region);

    void receiveEvent(BeaconDevice beaconDevice, Campaign campaign);
}
