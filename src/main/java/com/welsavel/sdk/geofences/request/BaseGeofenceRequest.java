/*
 * Abstract base shared by the geofence requests; it ties the response type to a Gson response
 * subclass and passes the context and response class to the superclass.
 */
package com.welsavel.sdk.geofences.request;

import android.content.Context;

import com.welsavel.sdk.network.request.SdkAbsIonRequest;
import com.welsavel.sdk.network.response.SdkAbsGsonResponse;

public abstract class BaseGeofenceRequest<R extends SdkAbsGsonResponse> extends SdkAbsIonRequest<R> {

    protected BaseGeofenceRequest(Context appContext, Class<R> responseType) {
        super(appContext, responseType);
    }
}
