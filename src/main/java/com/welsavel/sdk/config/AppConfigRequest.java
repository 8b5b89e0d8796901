/*
 * Defines a request for app configuration: it passes AppConfigResponse as the response class to
 * its base, sets GET as the preferred HTTP method, and reports "app_config" as its request type.
 */
package com.welsavel.sdk.config;

import android.content.Context;

import com.welsavel.sdk.network.model.HttpMethod;
import com.welsavel.sdk.network.request.SdkAbsIonRequest;

/**
 * Handles retrieving the current App Config data from the API server.
 */
public class AppConfigRequest extends SdkAbsIonRequest<AppConfigResponse> {
    /**
     * Returned unchanged by getRequestType for every instance.
     */
    private static final String REQ_TYPE = "app_config";


    protected AppConfigRequest(final Context context) {
        super(context, AppConfigResponse.class);
        setPreferredHttpMethod(HttpMethod.GET, true);
    }

    @Override
    public String getRequestType() {
        return REQ_TYPE;
    }
}
