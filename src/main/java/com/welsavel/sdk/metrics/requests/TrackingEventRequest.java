/*
 * Builds one metrics request that carries many events: the constructor seeds an empty events
 * array, and each addEvent call builds the given TrackingEvents and appends their outgoing form to
 * that array, so events accumulate in the payload.
 */
package com.welsavel.sdk.metrics.requests;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.welsavel.sdk.metrics.model.TrackingEvent;
import com.welsavel.sdk.network.request.SdkAbsIonRequest;
import com.welsavel.sdk.network.response.SdkGsonDefaultResponse;

/** Sends tracking events to the server's {@code metrics} endpoint as an {@code events} array. */
public class TrackingEventRequest extends SdkAbsIonRequest<SdkGsonDefaultResponse> {

    public static final String REQ_TYPE = "metrics";
    static final String EVENTS_KEY = "events";

    public TrackingEventRequest(Context context) {
        super(context, SdkGsonDefaultResponse.class);
        addElement(EVENTS_KEY, new JsonArray());
    }

    @Override
    protected void onConfigureGson(GsonBuilder builder) {
        super.onConfigureGson(builder);
        // Runs inside the superclass constructor, which builds the Gson for the Ion delegate, so
        // it must not rely on this class's fields.
        builder.registerTypeAdapter(SdkGsonDefaultResponse.class, new SdkGsonDefaultResponse.SdkGsonTypeAdapter());
    }

    public void addEvent(TrackingEvent.Builder... builders) {
        JsonArray events = getElement(EVENTS_KEY).getAsJsonArray();
        for (TrackingEvent.Builder builder : builders) {
            events.add(builder.build().getOutgoingTrackingEvent());
        }
    }

    @Override
    public String getRequestType() {
        return REQ_TYPE;
    }
}
