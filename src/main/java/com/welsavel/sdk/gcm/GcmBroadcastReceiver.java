package com.welsavel.sdk.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.welsavel.sdk.WelsavelSdk;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Verbose logging for debugging
    WelsavelSdk.getLogger().v("GcmBroadcastReceiver", "onReceive: " + intent.getAction());

    // Get the name of the service to use
    String className = getGCMIntentServiceClassName(context);
    WelsavelSdk.getLogger().v("GcmBroadcastReceiver", "GCM IntentService class: " + className);

    // Handoff to the IntentService to process the data
    GcmBaseIntentService.startServiceByClassName(context, intent, className);

    // Inform the GCM Service to hold on to the CPU Lock
    setResult(-1, null, null);
  }

  protected String getGCMIntentServiceClassName(final Context context) {
    // Subclasses override this to route messages to a service with another name.
    return getDefaultGcmServiceClassName(context);
  }

  static String getDefaultGcmServiceClassName(Context context) {
    // This uses the host app's package, not this library's: "com.example.app" gives
    // "com.example.app.GcmIntentService".
    return context.getPackageName() + ".GcmIntentService";
  }
}
