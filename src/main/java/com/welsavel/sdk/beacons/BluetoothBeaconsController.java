/*
 * Connects a SdkBeacons feature to app broadcasts and to the feature's data store.
 * injectSdkFeatureDependency has to run first. It stores the feature that getFetchBeaconsRequest,
 * send and onHandleFeatureState dereference without a check, and it registers a listener that
 * turns each beacon event into a broadcast limited to the app's package. onHandleFeatureState then
 * does one of three things by state: persists a fetched list, sets or clears the scanning flag, or
 * asks the feature to open the opt-in dialog.
 */
package com.welsavel.sdk.beacons;

import android.content.Intent;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.beacons.model.SdkBeacon;
import com.welsavel.sdk.beacons.model.SdkBeaconRegion;
import com.welsavel.sdk.beacons.model.SdkBeaconsController;
import com.welsavel.sdk.beacons.model.SdkBeaconsEventListener;
import com.welsavel.sdk.beacons.requests.BeaconDevice;
import com.welsavel.sdk.beacons.requests.Campaign;
import com.welsavel.sdk.beacons.requests.FetchBeaconsRequest;
import com.welsavel.sdk.beacons.requests.FetchedBeacons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Controller of a Bluetooth LE device: keeps fetched beacon lists, scans once the user opted in
 * (ranging itself is the device's: the ranged beacons reach {@link SdkBeacons} from the scanner),
 * and hands every beacon event to the app's {@link SdkBeaconsEventReceiver} as a broadcast.
 */
class BluetoothBeaconsController implements SdkBeaconsController {

    static final String TAG = "BluetoothBeaconsCtl";
    private SdkBeacons sdkBeacons;
    /**
     * Records only the last state handled. READY sets it, and OPTED_OUT, DISABLED and PROMPT_BT_ON
     * clear it. This class starts and stops no scan itself.
     */
    private boolean scanning;

    @Override
    public void injectSdkFeatureDependency(final SdkBeacons sdkBeacons) {
        this.sdkBeacons = sdkBeacons;
        sdkBeacons.registerBeaconEventListener(new SdkBeaconsEventListener() {
            @Override
            public void receiveEvent(Collection<SdkBeacon> beacons, SdkBeaconRegion region) {
                Intent intent = new Intent(SdkBeaconsEventReceiver.ACTION_BEACON_EVENT);
                // Copied into an ArrayList because putExtra needs a Serializable and a Collection
                // is not one. SdkBeaconsEventBaseIntentService casts it back to ArrayList.
                intent.putExtra(SdkBeaconsEventReceiver.EXTRA_BEACONS, new ArrayList<>(beacons));
                intent.putExtra(SdkBeaconsEventReceiver.EXTRA_REGION, region);
                send(intent);
            }

            @Override
            public void receiveEvent(BeaconDevice beaconDevice, Campaign campaign) {
                Intent intent = new Intent(SdkBeaconsEventReceiver.ACTION_BEACON_EVENT);
                // The casts select the Serializable overload of putExtra. Both types implement
                // Serializable, so the casts cannot fail on non-null values.
                intent.putExtra(SdkBeaconsEventReceiver.EXTRA_BEACON_DEVICE, (Serializable) beaconDevice);
                intent.putExtra(SdkBeaconsEventReceiver.EXTRA_CAMPAIGN, (Serializable) campaign);
                send(intent);
            }
        });
    }

    void send(Intent intent) {
        // setPackage limits delivery to receivers in the app's own package.
        // SdkBeaconsEventReceiver there checks the action and forwards the intent to the app's
        // service.
        intent.setPackage(sdkBeacons.getContext().getPackageName());
        sdkBeacons.getContext().sendBroadcast(intent);
    }

    @Override
    public boolean canStartScanningForBeacons() {
        // Returns false before injection instead of throwing, and otherwise needs both the enabled
        // flag and the user's opt-in.
        return sdkBeacons != null && sdkBeacons.isFeatureEnabled() && sdkBeacons.isUserOptedIn();
    }

    @Override
    public FetchBeaconsRequest getFetchBeaconsRequest() {
        return new FetchBeaconsRequest(sdkBeacons.getContext());
    }

    @Override
    public void onHandleFeatureState(SdkBeacons.FeatureState state, FetchedBeacons beacons) {
        switch (state) {
            // A null list is skipped, so the stored list and both update times stay unchanged in
            // these states.
            case BEACONS_FETCHED:
            case FEATURE_ENABLED:
                if (beacons != null) {
                    sdkBeacons.getDataStore().persistBeacons(beacons);
                }
                break;
            case READY:
                scanning = true;
                WelsavelSdk.getLogger().d(TAG, "Scanning for beacons of region " + sdkBeacons.getRegionUuid());
                break;
            case OPTED_OUT:
            case DISABLED:
            case PROMPT_BT_ON:
                scanning = false;
                break;
            case PROMPT_OPT_IN:
                // The dialog is opened by the feature, not by this controller.
                sdkBeacons.openOptInDialog();
                break;
            default:
                break;
        }
    }

    boolean isScanning() {
        return scanning;
    }
}
