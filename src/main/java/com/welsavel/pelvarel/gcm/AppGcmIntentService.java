/*
 * Background service that handles push messages through the SDK base service and supplies an
 * AppGcmIntentFactory bound to itself to build the notifications.
 */
package com.welsavel.pelvarel.gcm;

import com.welsavel.sdk.gcm.GcmBaseIntentService;
import com.welsavel.sdk.gcm.GcmIntentFactory;

/**
 * GCM intent service of the app
 */
public class AppGcmIntentService extends GcmBaseIntentService
{
    private static final String TAG = AppGcmIntentService.class.getSimpleName();

    public AppGcmIntentService()
    {
        super(TAG);
    }

    @Override
    protected GcmIntentFactory createGcmIntentFactory()
    {
        return new AppGcmIntentFactory(this);
    }
}
