/*
 * Sends section-view tracking events to the SDK metrics service with a timestamp and any custom
 * variables queued since the previous event. Variables added through addTemporaryCustomVariable
 * ride along on the next trackSection call only, which then empties the queue.
 */
package com.welsavel.pelvarel.utils;

import com.welsavel.sdk.metrics.model.TrackingEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Metrics {
    /**
     * One formatter is shared by every call; SimpleDateFormat keeps internal state, so
     * trackSection calls should not overlap across threads.
     */
    private static final DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static List<CustomVariable> temporaryCustomVariables = new ArrayList<>();

    public static void trackSection(String... section) {
        String dateTime = dateFormatter.format(new Date());
        TrackingEvent.Builder trackingEventBuilder = new TrackingEvent.Builder()
                .addEventField("type", "section")
                .addBreadcrumbEntry("sectionNames", section)
                .addEventField("datetime", dateTime);
        for (CustomVariable customVariable : temporaryCustomVariables) {
            trackingEventBuilder.addEventField(customVariable.key, customVariable.value);
        }
        // Clearing after the loop attaches each queued variable to exactly one event.
        temporaryCustomVariables.clear();

        com.welsavel.sdk.metrics.Metrics.getInstance().sendTrackingEvent(trackingEventBuilder);
    }

    /**
     * Entries keep insertion order and duplicate keys are all kept.
     */
    public static void addTemporaryCustomVariable(String key, String value) {
        temporaryCustomVariables.add(new CustomVariable(key, value));
    }

    static class CustomVariable {
        String key;
        String value;

        public CustomVariable(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
