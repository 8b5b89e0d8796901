/*
 * Builds the system-bar notifications for incoming push messages by filling in the hooks of
 * GcmIntentFactory. A flag kept in shared preferences decides whether notifications may be shown.
 * For each notification the small icon is set, and the sound, vibration and light defaults are
 * chosen from the current ringer mode. Tapping a notification opens MainActivity with the script
 * type and value as extras, through a PendingIntent keyed by the notification id. Each incoming
 * message is also reported to Metrics together with its optional "id" extra.
 */
package com.welsavel.pelvarel.gcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.pelvarel.approved.R;
import com.pelvarel.mobileapp.base.navigation.MainActivity;
import com.google.gson.JsonObject;
import com.welsavel.pelvarel.utils.Metrics;
import com.welsavel.pelvarel.utils.SharedPrefUtils;
import com.welsavel.sdk.gcm.GcmIntentFactory;
import com.welsavel.sdk.utility.SdkUtils;

/**
 * Class extends the GcmIntentFactory to display notifications in the system bar
 */
public class AppGcmIntentFactory extends GcmIntentFactory
{
    /**
     * Extra keys under which createIntent stores the script type and value on the MainActivity
     * intent.
     */
    public static final String SCRIPT_TYPE = "script_type";
    public static final String SCRIPT_VALUE = "script_value";


    /**
     * Shared-preferences key for the flag that canDisplayNotifications reads.
     */
    private static final String WILL_DISPLAY_NOTIFICATIONS_KEY = "willDisplayNotificationsKey";


    public AppGcmIntentFactory(final Context context)
    {
        super(context);
    }

    @Override
    public boolean canDisplayNotifications()
    {
        return getWillDisplayNotifications();
    }

    @Override
    protected void onConfigureNotification(final String title, final String message, final String scriptTypeStr, final String scriptValueStr, final NotificationCompat.Builder builder)
    {
        super.onConfigureNotification(title, message, scriptTypeStr, scriptValueStr, builder);

        builder.setSmallIcon(R.mipmap.notification_bar_icon);

        AudioManager audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();

        int defaultFlags = 0;

        // Silent mode gives lights only. Vibrate mode gives lights, plus vibration when the
        // VIBRATE permission is granted. Normal mode gives all defaults. Any other mode leaves the
        // flags at 0, so no defaults apply.
        switch (ringerMode)
        {
            case AudioManager.RINGER_MODE_SILENT:
                defaultFlags |= Notification.DEFAULT_LIGHTS;
                break;

            case AudioManager.RINGER_MODE_VIBRATE:
                if (SdkUtils.checkPermission(getContext(), android.Manifest.permission.VIBRATE))
                {
                    defaultFlags |= Notification.DEFAULT_VIBRATE;
                }
                defaultFlags |= Notification.DEFAULT_LIGHTS;
                break;

            case AudioManager.RINGER_MODE_NORMAL:
                defaultFlags |= Notification.DEFAULT_ALL;
                break;
        }

        builder.setDefaults(defaultFlags);

    }

    @Override
    public Intent createIntent(final String scriptTypeStr, final String scriptValueStr)
    {
        // CLEAR_TOP brings an existing MainActivity forward and finishes the activities above it.
        // NEW_TASK is added afterwards because setFlags replaces every flag set before it.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SCRIPT_TYPE, scriptTypeStr);
        intent.putExtra(SCRIPT_VALUE, scriptValueStr);
        return intent;
    }

    @Override
    protected void onTrackIncomingMessage(final Intent intent, final String scriptTypeStr, final String scriptValueStr, final JsonObject extras)
    {
        // Falls back to an empty id when extras are missing or have no "id", so the tracking call
        // always receives a non-null string.
        String id = "";
        if ((extras != null) && (extras.has("id")))
        {
            id = extras.get("id").getAsString();
        }
        Metrics.trackSection("Push Notification", scriptValueStr, id);
    }

    @Override
    protected RemoteViews createNotificationView(final String scriptTypeStr, final String scriptValueStr, final String title, final String message)
    {
        return null;
    }

    @Override
    public PendingIntent getNotificationPendingIntent(final Intent intent, final int notificationId, final String scriptTypeStr, final String scriptValueStr)
    {
        // The notification id is used as the request code, so notifications with different ids get
        // separate PendingIntents. With flags 0, an existing matching PendingIntent is reused
        // unchanged, old extras included.
        return PendingIntent.getActivity(getContext(), notificationId, intent, 0);
    }

    @Override
    protected void displayNotification(final int notificationId, final Notification notification)
    {
        super.displayNotification(notificationId, notification);
    }



    public static void setWillDisplayNotifications(boolean value)
    {
        SharedPrefUtils.storeBoolean(WILL_DISPLAY_NOTIFICATIONS_KEY, value);
    }


    public static boolean getWillDisplayNotifications()
    {
        // Defaults to true, so notifications are shown until false is stored through
        // setWillDisplayNotifications.
        return SharedPrefUtils.getBoolean(WILL_DISPLAY_NOTIFICATIONS_KEY, true);
    }
}
