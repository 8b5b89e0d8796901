/*
 * Base IntentService for the app's beacon events. onHandleIntent runs on the service's worker
 * thread and turns each forwarded intent into one of the two abstract receiveEvent calls. The call
 * is chosen by whether the beacons extra is present.
 */
package com.welsavel.sdk.beacons;

import android.app.IntentService;
import android.content.Intent;

import com.welsavel.sdk.beacons.model.SdkBeacon;
import com.welsavel.sdk.beacons.model.SdkBeaconRegion;
import com.welsavel.sdk.beacons.requests.BeaconDevice;
import com.welsavel.sdk.beacons.requests.Campaign;

import java.util.ArrayList;
import java.util.Collection;

/** Base of the app's beacon event service: unpacks an event and calls the matching receiveEvent. */
public abstract class SdkBeaconsEventBaseIntentService extends IntentService {

    public SdkBeaconsEventBaseIntentService() {
        // The name labels the IntentService worker thread.
        super("SdkBeaconsEventService");
    }

    protected abstract void receiveEvent(Collection<SdkBeacon> beacons, SdkBeaconRegion region);

    protected abstract void receiveEvent(BeaconDevice beacon, Campaign campaign);

    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The beacons extra selects the ranged-region form. Any other intent goes to the
        // device/campaign form, whose arguments are null when their extras are missing.
        if (intent.hasExtra(SdkBeaconsEventReceiver.EXTRA_BEACONS)) {
            // The unchecked cast matches what BluetoothBeaconsController sends, which is an
            // ArrayList copy. The region may still be null.
            ArrayList<SdkBeacon> beacons = (ArrayList<SdkBeacon>) intent.getSerializableExtra(SdkBeaconsEventReceiver.EXTRA_BEACONS);
            receiveEvent(beacons, (SdkBeaconRegion) intent.getSerializableExtra(SdkBeaconsEventReceiver.EXTRA_REGION));
        } else {
            receiveEvent((BeaconDevice) intent.getSerializableExtra(SdkBeaconsEventReceiver.EXTRA_BEACON_DEVICE),
                    (Campaign) intent.getSerializableExtra(SdkBeaconsEventReceiver.EXTRA_CAMPAIGN));
        }
    }
}
