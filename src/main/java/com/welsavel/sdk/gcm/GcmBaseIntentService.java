package com.welsavel.sdk.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.metrics.Metrics;
import com.welsavel.sdk.metrics.model.TrackingEvent;
import com.welsavel.sdk.utility.GsonParserUtils;
import com.welsavel.sdk.utility.SdkUtils;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class GcmBaseIntentService extends IntentService {

  final class MessageKey {
    final String title;
    final String message;

    public MessageKey(String title, String message) {
      this.title = title;
      this.message = message;
    }

    @Override
    public int hashCode() {
      // Keys equal by title and message always build the same concatenated string, so this hash
      // agrees with equals.
      return (title + message).hashCode();
    }

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
      // Equality is by value, so a repeat of the same title and message finds the entry stored for
      // the earlier one.
      boolean match = false;

      // If there is a valid object (not null), has the same class, and the input object has a title
      // and a message property equal to ours
      if (o != null) {
        if (o instanceof MessageKey) {
          // We have a valid message key to compare
          MessageKey key = (MessageKey) o;

          // Verify the objects are at least the same in memory
          if (o == this) {
            match = true;
          } else {
            // Test the actual values
            if (TextUtils.equals(title, key.title) && TextUtils.equals(message, key.message)) {
              match = true;
            }
          }
        }
      }

      return match;
    }
  }

  // Factory for the specific project
  GcmIntentFactory intentFactory;

  // Reference to Metrics
  Metrics metrics;

  // GCM
  GoogleCloudMessaging gcm;

  // Recent Notifications
  static HashMap<MessageKey, Long> recentNotificationTimes = new HashMap<>();

  // GCM Notification configuration
  static final long DEFAULT_NOTIFICATION_INTERVAL = TimeUnit.MINUTES.toMillis(5);
  /**
   * Measured in milliseconds; the default of 5 minutes is 300,000 ms.
   */
  long maxNotificationTimeInterval = DEFAULT_NOTIFICATION_INTERVAL;
  /**
   * Duplicate suppression stays off unless a subclass calls setAvoidDuplicateNotifications(true).
   */
  boolean avoidDuplicateNotifications = false;

  public GcmBaseIntentService(String name) {
    super(name);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Get a reference to Metrics
    metrics = Metrics.getInstance();

    // Get a reference to GCM
    gcm = GoogleCloudMessaging.getInstance(this);

    // Get the GCM Intent Factory
    intentFactory = createGcmIntentFactory();
  }

  /**
   * Called from onCreate, so a subclass may pass this service as the Context. A null result still
   * lets messages be parsed and tracked, but nothing is displayed.
   */
  protected abstract GcmIntentFactory createGcmIntentFactory();

  /*
   * @see android.app.IntentService#onHandleIntent(android.content.Intent)
   */
  @Override
  protected void onHandleIntent(Intent intent) {
    // The finally below runs on every path, including the early returns and any exception, such as
    // an intent with no extras. This releases the wake lock taken by startWakefulService.
    try {
      // Get the bundled extras
      Bundle extras = intent.getExtras();

      // Verify the message type
      String messageType = gcm.getMessageType(intent);

      // Check if there is an error
      if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
        // Log error
        logIntent("onError", intent);
        // Send errors and deleted-message notices are only logged and never reach the factory.
        return;
      }

      // Check if we deleted some messages, possibly just tell the caller that the messages were
      // deleted
      if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
        // We deleted messages
        logIntent("onDeleted", intent);
        return;
      }

      // Otherwise treat it as a regular message
      logIntent("onMessage", intent);

      // Convert bundled data to JSON
      Gson gson = new Gson();
      String jsonStr = extras.getString("extras");
      JsonObject json =
          !(gson instanceof Gson) ? gson.fromJson(jsonStr, JsonObject.class)
              : GsonInstrumentation.fromJson(gson, jsonStr, JsonObject.class);
      if (json != null) {
        WelsavelSdk.getLogger().d("GcmBaseIntentService",
            "Incoming JSON from GCM Message: " + json.toString());
      }

      // Get the title, defaulting to our application's name if nothing is found
      String title = GsonParserUtils.getAsString(json, "title", getApplicationLabel());

      // By default, we will display the message (which should be an easily readable, marketing
      // friendly string)
      String message = extras.getString("message");

      // This runs before the "\\n" replacement, so the duplicate key uses the message as received.
      if (avoidDuplicateNotifications && isDuplicateNotification(title, message)) {
        return;
      }

      // If there is a valid message
      if (!SdkUtils.isNullOrEmpty(message)) {
        // There is a message, replace any \n returns with real new lines
        message = message.replace("\\n", "\n");
      }

      // Handle the built-in intent for display
      String scriptType = GsonParserUtils.getAsString(json, "st");
      // The tracking event below needs an id above 0 (a missing id reads as 0), a non-empty title
      // and a valid script type and value. Display does not depend on it.
      String scriptValue = GsonParserUtils.getAsString(json, "sv");

      // Parse out the identifier for the notification we just received
      Long notificationId = GsonParserUtils.getAsLong(json, "id", 0L);

      // Detect an intent (at least display it, we will decide what to do with the intent itself
      // later)
      if (notificationId > 0 && !SdkUtils.isNullOrEmpty(title)
          && GcmIntentFactory.isValidScriptTypeAndValue(scriptType, scriptValue)) {
        // Generate the notification name
        String notificationName = Long.toString(notificationId);

        // Track the incoming message
        TrackingEvent.Builder trackingBuilder = new TrackingEvent.Builder()
            .addEventField("type", "section").addBreadcrumbEntry("sectionNames",
                "Push Notification", title, scriptType, scriptValue, notificationName);

        // Send tracking event to the metrics framework
        metrics.sendTrackingEvent(trackingBuilder);
      }

      // Create our intent and begin to service the push notification
      if (intentFactory != null && intentFactory.canDisplayNotifications()) {
        // Service the push notification
        intentFactory.handlePushNotification(scriptType, scriptValue, title, message, json);
      }

    } catch (Exception e) {
      WelsavelSdk.getLogger().e("GcmBaseIntentService",
          "Caught while trying to handle incoming GCM Message:" + e.getMessage(), e);
    } finally {
      // Release the power lock
      WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
  }


  /**
   * Sets up a service using {@link android.support.v4.content.WakefulBroadcastReceiver} and hands
   * off to the ultimate {@link android.app.Service} for actual processing.
   *
   * @param serviceClassName as a fully qualified {@link String}
   * @param intent for a possible {@link android.content.BroadcastReceiver}
   */
  static void startServiceByClassName(Context context, Intent intent, String serviceClassName) {
    // We need to hook up a WakefulService
    intent.setClassName(context, serviceClassName);
    // This acquires the wake lock that onHandleIntent releases through completeWakefulIntent.
    WakefulBroadcastReceiver.startWakefulService(context, intent);
  }

  private void logIntent(String tag, Intent intent) {
    // Verify we have at least one item to log
    if (intent == null) {
      // If there is no intent, nothing is logged.
      return;
    }

    String action = intent.getAction();
    if (!SdkUtils.isNullOrEmpty(action)) {
      WelsavelSdk.getLogger().d("GcmBaseIntentService",
          String.format("%s Intent Action: %s", tag, action));
    }

    // Get the attached categories
    Set<String> categories = intent.getCategories();
    if (categories != null && categories.size() > 0) {
      WelsavelSdk.getLogger().d("GcmBaseIntentService",
          String.format("%s Intent Categories: %s", tag, TextUtils.join("\n", categories)));
    }

    // Get the bundled extras
    Bundle bundle = intent.getExtras();
    if (bundle != null && bundle.size() > 0) {
      // Print out all the contained extras
      for (String key : bundle.keySet()) {
        WelsavelSdk.getLogger().d("GcmBaseIntentService",
            String.format("%s: %s=%s", tag, key, bundle.get(key)));
      }
    }
  }

  protected void setMaxNotificationTimeInterval(long maxNotificationTimeInterval) {
    this.maxNotificationTimeInterval = maxNotificationTimeInterval;
  }

  protected void setAvoidDuplicateNotifications(boolean avoidDuplicateNotifications) {
    this.avoidDuplicateNotifications = avoidDuplicateNotifications;
  }

  boolean isDuplicateNotification(String title, String message) {
    boolean isDuplicate = false;
    MessageKey messageKey = new MessageKey(title, message);

    // If we have a previous key
    Long lastMessageTime = recentNotificationTimes.get(messageKey);
    long now = new Date().getTime();
    // The time is stored even when the message turns out to be a duplicate, so a steady repeat
    // stays suppressed. With 5 minutes, arrivals at 0, 4 and 8 minutes show only the first, since
    // 8 - 4 = 4 is still under 5.
    recentNotificationTimes.put(messageKey, now);

    if (lastMessageTime != null) {
      long timeSinceLastMessage = now - lastMessageTime;
      // The comparison is strict, so a repeat exactly one interval later is shown.
      if (timeSinceLastMessage < maxNotificationTimeInterval) {
        isDuplicate = true;
      }
    }
    // if there is no time, then there is no previous message to worry about.

    return isDuplicate;
  }

  protected String getApplicationLabel() {
    return getString(getApplicationInfo().labelRes);
  }
}
