package com.welsavel.pelvarel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.pelvarel.approved.R;
import com.pelvarel.mobileapp.base.navigation.MainActivity;
import com.welsavel.pelvarel.WelsaVel;
import com.welsavel.sdk.beacons.requests.Campaign;

public class BeaconMessageUtils {

    /**
     * Set to <code>-1</code> if you want the notification to pop up everytime with unique Notification id
     * (derived from the current time).
     */
    private static int NOTIFICATION_ID_UNIQUE = -1;

    /**
     * Build the intent that opens the Main Activity with the campaign's script type and value.
     * @return Intent
     */
    private static Intent buildScriptIntent(Campaign scriptMsg) {
        // When Notification bar is clicked, user would be directed to the Main Activity.
        Intent scriptIntent = new Intent(WelsaVel.getAppContext(), MainActivity.class);

        // Setting the flag for intent so that any previous instance of the same Activity is removed and new instance is created.
        scriptIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        scriptIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Sending the Script Type and Script Value as extras.
        scriptIntent.putExtra("script_type", scriptMsg.getScriptType());
        scriptIntent.putExtra("script_value", scriptMsg.getScriptValue());
        return scriptIntent;
    }

    public static void displayNotificationMessage(Campaign scriptMessage) {
        displayNotificationMessage(scriptMessage, NOTIFICATION_ID_UNIQUE);
    }

    /**
     * Display the notification on the Notification tray.
     */
    public static void displayNotificationMessage(Campaign scriptMessage, int notificaitonId) {

        Context context = WelsaVel.getAppContext();
        if (notificaitonId == NOTIFICATION_ID_UNIQUE) {
            notificaitonId = (int) System.currentTimeMillis();
        }

        Intent scriptIntent = buildScriptIntent(scriptMessage);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificaitonId, scriptIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //Gathering all the notification setting and finally create the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(scriptMessage.getTitle())
                .setTicker(scriptMessage.getTitle())
                .setContentText(scriptMessage.getMessage())
                .setSmallIcon(R.mipmap.notification_bar_icon)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(scriptMessage.getMessage()))
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        //Notify the notification manager of the notification to display on the screen
        notificationManager.notify(notificaitonId, builder.build());
    }

    /**
     * Display the message in a dialog over the current activity,
     * falling back to a notification if there is no current activity.
     */
    public static void displayDialogMessage(final Campaign scriptMessage) {
        final Context context = WelsaVel.getCurrentActivity();

        if (context == null) {
            displayNotificationMessage(scriptMessage);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(scriptMessage.getTitle())
                .setMessage(scriptMessage.getMessage())
                .setPositiveButton(R.string.confrim, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Open the Main Activity with the campaign's script.
                        if (context != null) {
                            Intent scriptIntent = buildScriptIntent(scriptMessage);
                            context.startActivity(scriptIntent);
                        }
                    }
                }).setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Present the Beacon Message to the user,
     * if the application is in foreground display dialog message
     * else display notification in the Notification tray
     */
    public static void presentBeaconMessage(Campaign scriptMessage) {
        if (ActivityLifecycleHandler.isApplicationInForeground()) {
            displayDialogMessage(scriptMessage);
        } else {
            displayNotificationMessage(scriptMessage);
        }
    }

    /**
     * To check if the current activity is visible and the state of
     * the application
     */
    public static class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
        private static int resumed;
        private static int paused;
        private static int started;
        private static int stopped;

        //Visible while more activities have been started than stopped.
        public static boolean isApplicationVisible() {
            return started > stopped;
        }

        //In foreground while more activities have been resumed than paused.
        public static boolean isApplicationInForeground() {
            return resumed > paused;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ++resumed;
            WelsaVel.setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ++paused;
            Log.w("BeaconMessageUtils", "Application is in foreground: " + (resumed > paused));
            WelsaVel.setCurrentActivity(null);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ++stopped;
            Log.w("BeaconMessageUtils", "Application is visible: " + (started > stopped));
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (WelsaVel.getCurrentActivity() == activity) {
                WelsaVel.setCurrentActivity(null);
            }
        }
    }

}
