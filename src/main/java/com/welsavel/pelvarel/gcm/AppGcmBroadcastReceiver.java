package com.welsavel.pelvarel.gcm;

import android.content.Context;

import com.welsavel.sdk.gcm.GcmBroadcastReceiver;

/**
 * App implementation of the GcmBroadcastReceiver that hands messages to the app's intent service.
 */
public class AppGcmBroadcastReceiver extends GcmBroadcastReceiver
{
    private static final String EXTRAS_KEY = "extras";

    /**
     * Returns AppGcmIntentService's canonical name, so renaming or moving that class changes the
     * value handed to the base receiver.
     */
    @Override
    protected String getGCMIntentServiceClassName(final Context context)
    {
        return AppGcmIntentService.class.getCanonicalName();
    }



}
