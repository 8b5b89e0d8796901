package com.welsavel.sdk.metrics;

import android.content.Context;

import com.google.gson.JsonObject;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.SdkFeature;
import com.welsavel.sdk.metrics.model.TrackingEvent;
import com.welsavel.sdk.metrics.requests.LegacyTrackingEventRequest;
import com.welsavel.sdk.metrics.requests.TrackingEventRequest;
import com.welsavel.sdk.network.response.SdkGsonDefaultResponse;
import com.welsavel.sdk.utility.GsonParserUtils;
import com.welsavel.sdk.utility.SdkUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * <p/>
 * This is the Metrics class that is designed as a Singleton to send tracking events to the
 * server for this application.
 *
 * @see TrackingEvent
 * @see TrackingEvent.Builder
 */
public class Metrics {
    private static final String LOG_TAG = Metrics.class.getSimpleName();

    private Context context;
    private ExecutorService executorService;

    private boolean initialized;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        private static final Metrics INSTANCE = new Metrics();
    }

    public static Metrics getInstance() {
        return InstanceHolder.INSTANCE;
    }

    //region Internal use initialization

    /* package */ void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /* package */ void setContext(Context context) {
        // Only the application context is kept, so no Activity is retained by this singleton. A
        // null context throws here.
        this.context = context.getApplicationContext();
    }

    /* package */ void tearDown() {
        if (context != null) {
            context = null;
        }

        if (executorService != null) {
            // shutdownNow interrupts sends already running and drops queued ones. Afterwards
            // isReady is false, so every send call is silently ignored.
            executorService.shutdownNow();
            executorService = null;
        }

        initialized = false;
    }
    //endregion

    /**
     * This is the main method used to set the Metrics object up for use by applications.
     *
     * @param context The current application context requesting the initialization
     * @param executorService the executor that sends the tracking events
     */
    public synchronized Metrics initialize(Context context, ExecutorService executorService) {
        // Once both the context and the executor are set, later calls do nothing. Until then, a
        // value already held wins over the argument, and a missing one can be supplied by a later
        // call.
        if (!initialized) {
            this.context = this.context != null
                    ? this.context
                    : context != null
                    ? context.getApplicationContext()
                    : null;

            this.executorService = this.executorService != null
                    ? this.executorService
                    : executorService != null
                    ? executorService
                    : null;

            if (isReady()) {
                initialized = true;
            }
        }
        return this;
    }

    /**
     * This is the main method used to set the Metrics object up for use by applications.
     *
     * @param feature the feature to initialize this object with.
     */
    public synchronized Metrics initialize(SdkFeature<?> feature) {
        // A null feature returns null instead of this instance, so a chained call on the result
        // would fail.
        return feature != null
                ? initialize(feature.getContext(), feature.getWelsavelSdk().getExecutorService())
                : null;
    }

    private boolean isReady() {
        return context != null && executorService != null;
    }

    /**
     * Sends a tracking event to the server for the current application data.
     * <p/>
     *
     * @param trackingEventBuilders the TrackingEvent.Builder containing all data that should be sent to tracking
     * @see TrackingEvent
     */
    public void sendTrackingEvent(TrackingEvent.Builder... trackingEventBuilders) {
        // Sends are dropped without logging when the instance is not ready or there is nothing to
        // send.
        if (isReady() && trackingEventBuilders != null && trackingEventBuilders.length > 0) {
            submitTrackingEvents(trackingEventBuilders);
        }
    }

    /**
     * Sends a tracking event to the server for the current application data.
     * <p/>
     *
     * @param trackingEventBuilders the TrackingEvent.Builder containing all data that should be sent to tracking
     * @see TrackingEvent
     */
    public void sendLegacyTrackingEvent(TrackingEvent.Builder... trackingEventBuilders) {
        if (isReady() && trackingEventBuilders != null && trackingEventBuilders.length > 0) {
            submitLegacyTrackingEvents(trackingEventBuilders);
        }
    }

    /**
     * Sends a tracking event to the server for the current application data.
     * <p/>
     * This method is a convenience interface for only sending the Legacy tracking data. Please
     * use the main method signature where you create your own TrackingEvent.Builder when possible
     *
     * @param eventType - this can be any field specified in the current spec
     * @param bannerType - this can be any field specified in the current spec
     * @param objectId - this can be any field specified in the current spec
     * @param curUserId - this can be any field specified in the current spec
     * @see TrackingEvent
     */
    public void sendLegacyTrackingEvent(String eventType, String bannerType, String objectId, int curUserId) {
        // This overload has no empty check. It always builds and submits one legacy event.
        if (isReady()) {
            TrackingEvent.Builder builder = createLegacyTrackingEvent(eventType, bannerType, objectId, curUserId);
            submitLegacyTrackingEvents(builder);
        }
    }

    /**
     * All builders travel in a single TrackingEventRequest. Returns null if the executor rejects
     * the task.
     */
    private Future<?> submitTrackingEvents(final TrackingEvent.Builder... trackingEventBuilders) {
        Future<?> future = null;
        try {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // context is read when the task runs, not when it is submitted. If tearDown
                    // has run in between, the failure lands in the catch below and is only logged.
                    try {
                        TrackingEventRequest request = new TrackingEventRequest(context);
                        request.addEvent(trackingEventBuilders);

                        SdkGsonDefaultResponse response = request.getResponse(context);
                        if (response != null) {
                            WelsavelSdk.getLogger().d(LOG_TAG, "Tracking event received successfully.");
                        }
                    } catch (Exception e) {
                        WelsavelSdk.getLogger().e(LOG_TAG, "Failed to send tracking events: " + e.getMessage(), e);
                    }
                }
            };
            future = executorService.submit(task);
        } catch (RejectedExecutionException e) {
            WelsavelSdk.getLogger().w(LOG_TAG, "Could not send Tracking Events because our Executor has rejected them.");
        }

        return future;
    }

    /**
     * Sends one request per builder, in order, inside a single task. Because the try wraps the
     * whole loop, an exception on one builder skips all the builders after it.
     */
    private Future<?> submitLegacyTrackingEvents(final TrackingEvent.Builder... trackingEventBuilders) {
        Future<?> future = null;
        try {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (trackingEventBuilders != null && trackingEventBuilders.length > 0) {
                            for (TrackingEvent.Builder builder : trackingEventBuilders) {
                                TrackingEvent trackingEvent = builder.build();

                                JsonObject json = trackingEvent.getOutgoingTrackingEvent();

                                LegacyTrackingEventRequest request = new LegacyTrackingEventRequest(context);
                                // These keys match those set by createLegacyTrackingEvent:
                                // "bannerType" becomes the object type and "userId" becomes the
                                // actor id.
                                request.setEventType(GsonParserUtils.getAsString(json, "eventType"));
                                request.setObjectType(GsonParserUtils.getAsString(json, "bannerType"));
                                request.setObjectId(GsonParserUtils.getAsString(json, "objectId"));
                                request.setActorId(GsonParserUtils.getAsString(json, "userId"));

                                SdkGsonDefaultResponse response = request.getResponse(context);
                                if (response != null) {
                                    String error = response.getString("error", null);
                                    if (!SdkUtils.isNullOrEmpty(error)) {
                                        WelsavelSdk.getLogger().d(LOG_TAG, "Got back error message: " + error);
                                    } else {
                                        WelsavelSdk.getLogger().d(LOG_TAG, "No errors reported. Tracking Event received successfully.");
                                    }
                                    WelsavelSdk.getLogger().d(LOG_TAG, "Tracking event received successfully.");
                                }
                            }
                        }

                    } catch (Exception e) {
                        WelsavelSdk.getLogger().e(LOG_TAG, "Failed to send tracking events: " + e.getMessage(), e);
                    }
                }
            };
            future = executorService.submit(task);
        } catch (RejectedExecutionException e) {
            WelsavelSdk.getLogger().w(LOG_TAG, "Could not send Tracking Events because our Executor has rejected them.");
        }

        return future;
    }

    /**
     * This provides a convenience method to get a TrackingEvent.Builder that can be initialized for sending Legacy tracking.
     *
     * @return a new TrackingEvent.Builder that is populated with these fields
     */
    public TrackingEvent.Builder createLegacyTrackingEvent(String eventType, String bannerType, String objectId, int curUserId) {
        // curUserId is sent as its decimal string, e.g. 42 becomes "42".
        return new TrackingEvent.Builder()
                .addEventField("eventType", eventType)
                .addEventField("bannerType", bannerType)
                .addEventField("objectId", objectId)
                .addEventField("userId", String.valueOf(curUserId));
    }
}
