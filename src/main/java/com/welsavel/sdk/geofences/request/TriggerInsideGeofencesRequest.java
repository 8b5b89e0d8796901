/*
 * Builds the trigger_inside_geofence request, which carries the raw, unrounded coordinates as
 * elements rather than the rounded query values used by the fetch request, plus an optional fence
 * id.
 */
package com.welsavel.sdk.geofences.request;

import android.content.Context;
import android.text.TextUtils;

import com.welsavel.sdk.network.response.SdkGsonDefaultResponse;

public class TriggerInsideGeofencesRequest extends BaseGeofenceRequest<SdkGsonDefaultResponse> {
    public TriggerInsideGeofencesRequest(Context appContext) {
        super(appContext, SdkGsonDefaultResponse.class);
    }

    @Override
    public String getRequestType() {
        return "trigger_inside_geofence";
    }

    public void setLatLong(double latitude, double longitude) {
        addElement("latitude", latitude);
        addElement("longitude", longitude);
    }

    public void setFenceId(String fenceId) {
        // TextUtils.isEmpty is true for null as well, so a null or empty id leaves fence_id out
        // entirely.
        if (!TextUtils.isEmpty(fenceId)) {
            addElement("fence_id", fenceId);
        }
    }
}
