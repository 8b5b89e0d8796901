package com.welsavel.sdk.beacons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** After a reboot, schedules the next beacon list fetch again (alarms do not survive a reboot). */
public class SdkBeaconsBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            FetchBeaconsScheduler.scheduleAlarm(context);
        }
    }
}
