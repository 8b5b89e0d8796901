package com.welsavel.sdk.beacons;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.welsavel.sdk.WelsavelSdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Alarm Receiver responsible for fetching SDK Beacon data from the
 * back-end.  On regular intervals, this instance gets notified,
 * and checks to see if a new instance of the {@link FetchBeaconsService}
 * needs to be kicked-off, which then calls the back end.
 */
public class FetchBeaconsScheduler extends BroadcastReceiver {
    private static final Random jitterRandom = new Random();
    /**
     * This is only the upper bound for start-time jitter, not the repeat interval. The interval
     * comes from the beacon config in scheduleAlarm.
     */
    static final long fetchIntervalMillis = TimeUnit.HOURS.toMillis(4);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final SdkBeacons beacons = SdkBeacons.findInstance();

        // We should have an SdkModule registered in the system by the time
        //  we're called...but just in case, let's guard against this...
        if (null != beacons) {
            // Beacons Module needs to have been used at least once for this receiver to work...
            final boolean featureReady = BeaconFeatureGate.isReady(beacons);
            WelsavelSdk.getLogger().d("FetchedBeaconsScheduler", "Feature ready to go? " + (featureReady ? "Yes" : "No"));

            final boolean needsRefresh = beacons.isRefreshDue();
            WelsavelSdk.getLogger().d("FetchedBeaconsScheduler", "Is beacon data fresh? " + (!needsRefresh ? "Yes" : "No"));

            // A null payload is passed because this check runs outside any service intent.
            final boolean readyToSend = beacons.readyToSendFetchBeaconsRequestImpl(null);
            WelsavelSdk.getLogger()
                    .d("FetchedBeaconsScheduler", "Do we have network connectivity? " + (readyToSend ? "Yes" : "No"));

            // The else branches run in this order, so the log names only the first failing
            // condition: feature, then freshness, then network.
            if (featureReady && needsRefresh && readyToSend) {
                WelsavelSdk.getLogger().d("FetchedBeaconsScheduler", "Beacon data is too old, time to re-fetch it again.");
                beacons.startFetchService();
            } else if (!featureReady) {
                WelsavelSdk.getLogger().d("FetchedBeaconsScheduler","Skipping this pass since the device either does not support BLE " +
                        "or the SDK module has not been used at least once.");
            } else if (!needsRefresh) {
                WelsavelSdk.getLogger().d("FetchedBeaconsScheduler","Beacon data still fresh, waiting until the next interval.");
            } else {
                WelsavelSdk.getLogger()
                        .d("FetchedBeaconsScheduler", "Skipping this pass due to lack of network connectivity.");
            }
        }
    }

    /**
     * Stops the current fetch beacons alarm, and removes any pending intents.
     *
     * @param context The context.
     */
    static void cancelAlarm(final Context context) {
        final Intent fetchBeaconsIntent = new Intent(context, FetchBeaconsScheduler.class);

        // The request code and intent target must match those in scheduleAlarm, or the lookup will
        // not find the alarm.
        if (hasPendingAlarm(context, 0x44C, fetchBeaconsIntent)) {
            final AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0x44C, fetchBeaconsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            WelsavelSdk.getLogger().d("FetchedBeaconsScheduler", "Current fetch Beacons PendingIntent exists: " +
                    pendingIntent.toString());

            // The alarm and the PendingIntent are both cancelled so that hasPendingAlarm returns
            // false afterwards and scheduleAlarm can register again.
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();

            WelsavelSdk.getLogger().d("FetchedBeaconsScheduler", "Cancelled current fetch Beacons alarm.");
        }
    }

    /**
     * Schedules a new alarm for fetching beacons.
     *
     * @param context The context.
     */
    static void scheduleAlarm(final Context context) {
        final Intent fetchBeaconsIntent = new Intent(context, FetchBeaconsScheduler.class);

        // No need to re-schedule this if one already exists...
        if (!hasPendingAlarm(context, 0x44C, fetchBeaconsIntent)) {
            final SdkBeacons beacons = SdkBeacons.findInstance();

            if (null != beacons) {
                final AlarmManager alarmManager =
                        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                final PendingIntent pendingIntent =
                        PendingIntent.getBroadcast(context, 0x44C, fetchBeaconsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The config value is in minutes. For example, 240 minutes gives 14,400,000 ms
                // between repeats.
                final long intervalMillis =
                        TimeUnit.MINUTES.toMillis(beacons.config.getBeaconRefreshRateInMinutes());

                // Add a bit of random "jitter" to the start time, instead of just firing this at regular intervals...
                final long startPointMillis = SystemClock.elapsedRealtime() + intervalMillis;
                // nextFloat is in [0, 1), so the jitter is under 4 hours and fits in an int. For
                // example, 0.25 gives 3,600,000 ms.
                final int jitterMillis = (int) (fetchIntervalMillis * jitterRandom.nextFloat());

                WelsavelSdk.getLogger().d("FetchedBeaconsScheduler", "Adding " + jitterMillis + "ms of jitter to start time.");

                // The wall-clock time is only used for the log message. The alarm itself is based
                // on elapsed realtime.
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(calendar.getTimeInMillis() + intervalMillis + jitterMillis);
                final SimpleDateFormat inMinutesDateFormat =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                final String startTime = inMinutesDateFormat.format(calendar.getTime());

                // ELAPSED_REALTIME does not wake the device, so a due alarm fires at the next
                // wake. Inexact repeating also lets the system batch deliveries.
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, startPointMillis + jitterMillis,
                        intervalMillis, pendingIntent);

                WelsavelSdk.getLogger().d("FetchedBeaconsScheduler",
                        "Setting new fetch Beacons inexact recurring alarm. " +
                                "Start time:  " + startTime + ", interval: " + TimeUnit.MILLISECONDS.toMinutes(intervalMillis) +
                                " minutes, PendingIntent to launch: " + pendingIntent.toString());
            }
        }
    }

    /**
     * Returns whether or not an existing alarm is already set for this Receiver.
     * <p>
     * Looks up the pending intent without creating it to see if it exists.
     *
     * @param context The context.
     * @return true if the alarm exists, false otherwise.
     */
    static boolean hasPendingAlarm(final Context context, final int requestCode, final Intent intent) {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so this lookup never
        // creates one.
        return null != PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_NO_CREATE);
    }
}
