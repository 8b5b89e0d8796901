/*
 * Beacon data store that keeps nothing. Reads report the feature off, the user not opted in and no
 * beacons fetched, and every write is ignored. Callers get empty lists or nulls instead of
 * exceptions, without any injection step.
 */
package com.welsavel.sdk.beacons;

import com.welsavel.sdk.beacons.model.SdkBeaconsDataStore;
import com.welsavel.sdk.beacons.requests.BeaconDevice;
import com.welsavel.sdk.beacons.requests.Campaign;
import com.welsavel.sdk.beacons.requests.FetchedBeacons;

import java.util.ArrayList;
import java.util.List;

/** Data store of a disabled beacon feature: off, not opted in, no beacons. */
class DisabledBeaconsDataStore implements SdkBeaconsDataStore {

    @Override
    public void injectSdkFeatureDependency(SdkBeacons sdkBeacons) {
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void setFeatureEnabled(boolean enabled) {
    }

    @Override
    public boolean managerRanOnce() {
        // Stays false because nothing is ever recorded, unlike the preferences store, which writes
        // true on injection.
        return false;
    }

    @Override
    public boolean displayedOptInDialog() {
        // Reports the opt-in dialog as already shown, even though displayOptInDialogOnce records
        // nothing.
        return true;
    }

    @Override
    public void displayOptInDialogOnce() {
    }

    @Override
    public boolean isUserOptedIn() {
        return false;
    }

    @Override
    public void optInUser() {
    }

    @Override
    public void optOutUser() {
    }

    @Override
    public long getLastUpdateTime() {
        return 0;
    }

    @Override
    public long getLastSuccessfulUpdateTime() {
        // Unlike getLastUpdateTime's 0, this returns a very large time instead of the 0 a store
        // with no history would give.
        return Long.MAX_VALUE / 2;
    }

    @Override
    public String getOptInTitle() {
        return null;
    }

    @Override
    public String getOptInMessage() {
        return null;
    }

    @Override
    public String getOptInUrl() {
        return null;
    }

    @Override
    public String getRegionUuid() {
        return null;
    }

    @Override
    public void persistBeacons(FetchedBeacons beacons) {
    }

    @Override
    public FetchedBeacons loadPersistedBeacons() {
        return null;
    }

    @Override
    public BeaconDevice getBeaconDeviceByMajorMinor(int major, int minor) {
        return null;
    }

    @Override
    public List<BeaconDevice> getDownloadedBeacons(long storeId) {
        // A new empty list rather than null, the same as the preferences store when nothing
        // matches.
        return new ArrayList<>();
    }

    @Override
    public Campaign getCampaignById(int campaignId) {
        return null;
    }
}
