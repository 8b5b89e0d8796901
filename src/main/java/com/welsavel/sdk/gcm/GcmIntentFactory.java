package com.welsavel.sdk.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.utility.SdkUtils;

public abstract class GcmIntentFactory {

  public static final String NULL_STRING = "null";

  Context context;

  NotificationManager notificationManager;

  public GcmIntentFactory(Context context) {
    super();

    // Store off the context
    this.context = context.getApplicationContext();
    this.notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public Context getContext() {
    return context;
  }

  protected void handlePushNotification(String scriptType, String scriptValue, String title,
      String message, JsonObject json) {
    // Display the notification and track the incoming message
    handlePushNotification(scriptType, scriptValue, title, message, json, true);
  }

  protected void handlePushNotification(String scriptType, String scriptValue, String title,
      String message, JsonObject json, boolean shouldTrackIncomingMessage) {
    // Prepare the notification builder
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context);

    // Update the notification configuration
    onConfigureNotification(title, message, scriptType, scriptValue, notificationBuilder);

    // Create the intent to launch when the user taps the notification
    Intent intent = createIntent(scriptType, scriptValue);

    // The default notification reference
    int notificationReference = 0;

    // When createIntent returns null, no pending intent is set, so the check below drops the
    // notification.
    if (intent != null) {
      // Tracking happens before the display check, so it fires even if the notification is later
      // dropped.
      if (shouldTrackIncomingMessage) {
        // The notification tracker should now fire
        onTrackIncomingMessage(intent, scriptType, scriptValue, json);
      }

      // Get the identifier for this notification
      notificationReference = getNotificationRequestCode(scriptType, scriptValue);

      // Add the intent to the bundle
      notificationBuilder.setContentIntent(
          getNotificationPendingIntent(intent, notificationReference, scriptType, scriptValue));

      // Use a custom content view if one is provided
      RemoteViews view = createNotificationView(scriptType, scriptValue, title, message);
      if (view != null) {
        notificationBuilder.setContent(view);
      }
    }

    // Build the notification
    Notification notification = notificationBuilder.build();

    // Only display the notification if it has a pending intent
    if (notification.contentIntent == null) {
      // The pending intent must be present, otherwise nothing is posted.
      return;
    }

    // Display the notification with the associated reference
    displayNotification(notificationReference, notification);
  }

  protected void onConfigureNotification(String title, String message, String scriptType,
      String scriptValue, NotificationCompat.Builder notificationBuilder) {

    notificationBuilder
        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
        .setContentTitle(title)
        .setContentText(message)
        .setTicker(title + " - " + message)
        .setAutoCancel(true);
  }

  protected void onTrackIncomingMessage(Intent intent, String scriptType, String scriptValue,
      JsonObject json) {
    // Subclasses can override this
  }

  public abstract Intent createIntent(String scriptType, String scriptValue);

  protected abstract RemoteViews createNotificationView(String scriptType, String scriptValue,
      String title, String message);

  /**
   * By default every notification gets a fresh code. Returning a fixed code per script type and
   * value makes a new notification replace the earlier one with that id.
   */
  public int getNotificationRequestCode(String scriptType, String scriptValue) {
    return getUniqueRequestCode();
  }

  /**
   * Masking keeps the result non-negative. It repeats every 2^28 ms, about 74.6 hours, and two
   * calls in the same millisecond return the same code.
   */
  public int getUniqueRequestCode() {
    // Lower 28 bits of the current time
    return (int) (System.currentTimeMillis() & 0x0FFFFFFFL);
  }

  public abstract PendingIntent getNotificationPendingIntent(Intent intent,
      int notificationReference, String scriptType, String scriptValue);

  protected void displayNotification(int notificationReference, Notification notification) {
    // Display the notification
    notificationManager.notify(notificationReference, notification);
  }

  public static boolean isValidScriptTypeAndValue(String scriptType, String scriptValue) {
    // This rejects null, empty, and the literal text "null" in any case, such as "NULL".
    return !SdkUtils.isNullOrEmpty(scriptType) && !scriptType.toLowerCase().equals(NULL_STRING)
        && !SdkUtils.isNullOrEmpty(scriptValue) && !scriptValue.toLowerCase().equals(NULL_STRING);
  }

  public abstract boolean canDisplayNotifications();

  public static long stringToLong(String number) {
    long value = 0L;

    // Null, empty or unparseable input gives 0. For example "12a", or "9223372036854775808", which
    // overflows a long, both return 0.
    if (!SdkUtils.isNullOrEmpty(number)) {
      try {
        value = Long.valueOf(number);
      } catch (NumberFormatException e) {
        WelsavelSdk.getLogger().w("GcmIntentFactory",
            "Had issues parsing string to a long: " + e.getMessage(), e);
      }
    }

    return value;
  }

  protected String getTickerText(String title, String message) {
    StringBuilder builder = new StringBuilder();
    // This is the same "title - message" form that onConfigureNotification sets as the ticker,
    // e.g. "Sale - Today only".
    builder.append(title).append(" - ").append(message);
    return builder.toString();
  }
}
