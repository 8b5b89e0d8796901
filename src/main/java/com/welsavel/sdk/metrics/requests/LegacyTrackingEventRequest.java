/*
 * Builds a single metrics request in which each setter adds one named element (event type, object
 * type, object id and actor id), and the request reports the metrics type.
 */
package com.welsavel.sdk.metrics.requests;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.welsavel.sdk.network.request.SdkAbsIonRequest;
import com.welsavel.sdk.network.response.SdkGsonDefaultResponse;

/** Sends one tracking event in the older flat form (event type, object type and id, actor). */
public class LegacyTrackingEventRequest extends SdkAbsIonRequest<SdkGsonDefaultResponse> {

    public static final String REQ_TYPE = "metrics";

    public LegacyTrackingEventRequest(Context context) {
        super(context, SdkGsonDefaultResponse.class);
    }

    @Override
    protected void onConfigureGson(GsonBuilder builder) {
        // The superclass's Gson setup runs first, and then the adapter for the default response
        // type is registered on top of it.
        super.onConfigureGson(builder);
        builder.registerTypeAdapter(SdkGsonDefaultResponse.class, new SdkGsonDefaultResponse.SdkGsonTypeAdapter());
    }

    public void setEventType(String eventType) {
        // These key names are the field names sent on the wire; changing them changes what the
        // server receives.
        addElement("event_type", eventType);
    }

    public void setObjectType(String objectType) {
        addElement("object_type", objectType);
    }

    public void setObjectId(String objectId) {
        addElement("object_id", objectId);
    }

    public void setActorId(String actorId) {
        addElement("actor_id", actorId);
    }

    @Override
    public String getRequestType() {
        return REQ_TYPE;
    }
}
