/*
 * Storage contract of the beacon feature, implemented in this package by a shared-preferences
 * store and by a disabled store that keeps nothing. The preferences store needs
 * injectSdkFeatureDependency before its flag and time accessors.
 */
package com.welsavel.sdk.beacons.model;

import com.welsavel.sdk.beacons.SdkBeacons;
import com.welsavel.sdk.beacons.requests.BeaconDevice;
import com.welsavel.sdk.beacons.requests.Campaign;
import com.welsavel.sdk.beacons.requests.FetchedBeacons;

import java.util.List;

/** What the beacon feature remembers: the user's opt-in, the fetched beacons and campaigns, update times. */
public interface SdkBeaconsDataStore {

    void injectSdkFeatureDependency(SdkBeacons sdkBeacons);

    boolean isFeatureEnabled();

    void setFeatureEnabled(boolean enabled);

    boolean managerRanOnce();

    boolean displayedOptInDialog();

    void displayOptInDialogOnce();

    boolean isUserOptedIn();

    void optInUser();

    void optOutUser();

    long getLastUpdateTime();

    long getLastSuccessfulUpdateTime();

    String getOptInTitle();

    String getOptInMessage();

    String getOptInUrl();

    String getRegionUuid();

    /**
     * In the preferences store, a null list records an update attempt without a success.
     */
    void persistBeacons(FetchedBeacons beacons);

    FetchedBeacons loadPersistedBeacons();

    BeaconDevice getBeaconDeviceByMajorMinor(int major, int minor);

    /**
     * The implementations in this package return an empty list rather than null.
     */
    List<BeaconDevice> getDownloadedBeacons(long storeId);

    Campaign getCampaignById(int campaignId);
}
