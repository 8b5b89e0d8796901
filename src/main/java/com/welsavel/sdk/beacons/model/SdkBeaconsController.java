package com.welsavel.sdk.beacons.model;

import com.welsavel.sdk.beacons.SdkBeacons;
import com.welsavel.sdk.beacons.requests.FetchBeaconsRequest;
import com.welsavel.sdk.beacons.requests.FetchedBeacons;

/** Acts on the beacon feature's states: fetches the beacon list and starts or stops scanning. */
public interface SdkBeaconsController {

    void injectSdkFeatureDependency(SdkBeacons sdkBeacons);

    boolean canStartScanningForBeacons();

    FetchBeaconsRequest getFetchBeaconsRequest();

    void onHandleFeatureState(SdkBeacons.FeatureState state, FetchedBeacons beacons);
}
