package com.welsavel.sdk.beacons;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.utility.SdkUtils;

/**
 * Receiver responsible for handling the case where
 * we need to refresh or fetch beacon data from the backend,
 * but we have no network connectivity.  In this case,
 * when the device gets connectivity again (via the
 * manifest receiver for the network state change action),
 * this receiver gets triggered, and this instance kicks off
 * the regular {@link FetchBeaconsScheduler} alarm again.
 */
public class BeaconsNetStatReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // We should have network back...
        if (SdkUtils.isOnline(context)) {
            // The receiver is switched off before the module checks, so it stays off even when no
            // beacons instance is found. Only enableReceiver turns it back on.
            disableReceiver(context);

            // Time to kick-off this alarm again...
            final SdkBeacons beacons = SdkBeacons.findInstance();

            // BLE has to be cleared locally for use...
            final boolean featureReady = BeaconFeatureGate.isReady(beacons);

            // Make sure we can actually operate again...
            if (null != beacons && featureReady) {
                // scheduleAlarm does nothing if a matching alarm is already pending, so repeated
                // connectivity broadcasts do not stack alarms.
                FetchBeaconsScheduler.scheduleAlarm(context);

                WelsavelSdk.getLogger().d("BeaconsNetStatReceiver",
                        "Disabling our Network Status receiver since we're connected again. " +
                        "Also, attempting to re-fetch beacons in the background.");

                beacons.startFetchService();
            }
        }
    }

    /**
     * Enables the current receiver.
     *
     * @param context The context.
     */
    static void enableReceiver(final Context context) {
        if (null != context) {
            final ComponentName componentName = new ComponentName(context, BeaconsNetStatReceiver.class);
            final PackageManager pm = context.getPackageManager();

            // DONT_KILL_APP keeps the app process alive while the component state changes.
            pm.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Disables the current receiver by restoring its manifest default state.
     *
     * @param context The context.
     */
    static void disableReceiver(final Context context) {
        if (null != context) {
            final ComponentName componentName = new ComponentName(context, BeaconsNetStatReceiver.class);
            final PackageManager pm = context.getPackageManager();

            // DEFAULT restores the manifest's declared state rather than forcing it off, so the
            // manifest decides whether it listens by default.
            pm.setComponentEnabledSetting(componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }
    }
}
