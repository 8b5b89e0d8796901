package com.welsavel.sdk.beacons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the SDK's beacon events and hands them to the app's beacon event service (an
 * {@link SdkBeaconsEventBaseIntentService} the app names), which handles them off the main thread.
 */
public abstract class SdkBeaconsEventReceiver extends BroadcastReceiver {

    public static final String ACTION_BEACON_EVENT = "com.welsavel.sdk.beacons.action.BEACON_EVENT";
    public static final String EXTRA_BEACONS = "extra_beacons";
    public static final String EXTRA_REGION = "extra_region";
    public static final String EXTRA_BEACON_DEVICE = "extra_beacon_device";
    public static final String EXTRA_CAMPAIGN = "extra_campaign";

    protected abstract String getBeaconEventServiceClassName(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_BEACON_EVENT.equals(intent.getAction())) {
            return;
        }
        Intent service = new Intent(intent);
        service.setAction(ACTION_BEACON_EVENT);
        service.setClassName(context, getBeaconEventServiceClassName(context));
        context.startService(service);
    }
}
