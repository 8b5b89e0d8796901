package com.welsavel.sdk.beacons;

import com.welsavel.sdk.beacons.model.SdkBeaconsController;
import com.welsavel.sdk.beacons.requests.FetchBeaconsRequest;
import com.welsavel.sdk.beacons.requests.FetchedBeacons;

/** Controller for a device or app that cannot use beacons: never scans, fetches nothing. */
class DisabledBeaconsController implements SdkBeaconsController {

    @Override
    public void injectSdkFeatureDependency(SdkBeacons sdkBeacons) {
    }

    @Override
    public boolean canStartScanningForBeacons() {
        return false;
    }

    @Override
    public FetchBeaconsRequest getFetchBeaconsRequest() {
        return null;
    }

    @Override
    public void onHandleFeatureState(SdkBeacons.FeatureState state, FetchedBeacons beacons) {
    }
}
