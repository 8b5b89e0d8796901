// Stand-in for Adobe Experience Platform Mobile SDK (AEP Core): keeps the application, the app id,
// the configuration and the privacy state, and records every tracked state/action and dispatched
// event in memory (nothing is sent over the network).
package com.adobe.marketing.mobile;

import android.app.Application;

import com.adobe.marketing.mobile.services.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MobileCore {
    /** Set once setApplication has been given an application; extensions register only after it. */
    public static final AtomicBoolean sdkInitializedWithContext = new AtomicBoolean(false);

    private static volatile Application application;
    private static volatile String appId;
    private static volatile MobilePrivacyStatus privacyStatus = MobilePrivacyStatus.UNKNOWN;
    private static final Map<String, Object> configuration = Collections.synchronizedMap(new HashMap<String, Object>());
    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    private MobileCore() {}

    public static void setApplication(Application app) {
        if (app == null) return;
        application = app;
        sdkInitializedWithContext.set(true);
    }

    public static Application getApplication() { return application; }

    /**
     * This stub only stores the id under "appId"; the SDK also uses the app id to download the
     * remote configuration for it.
     */
    public static void configureWithAppID(String id) {
        appId = id;
        configuration.put("appId", id);
    }

    public static void updateConfiguration(Map<String, Object> config) {
        if (config != null) configuration.putAll(config);
    }

    public static Map<String, Object> getConfiguration() { return new HashMap<String, Object>(configuration); }

    public static void setLogLevel(LoggingMode mode) { Log.setLoggingMode(mode); }

    public static void log(LoggingMode mode, String tag, String message) {
        switch (mode) {
            case ERROR: Log.error("MobileCore", tag, message); break;
            case WARNING: Log.warning("MobileCore", tag, message); break;
            case DEBUG: Log.debug("MobileCore", tag, message); break;
            default: Log.trace("MobileCore", tag, message);
        }
    }

    /** Starts the SDK: with no network to wait for, the callback runs at once. */
    public static void start(AdobeCallback<?> completion) {
        if (completion != null) completion.call(null);
    }

    public static void setPrivacyStatus(MobilePrivacyStatus status) { privacyStatus = status; }

    /**
     * This stub returns the status at once, while the SDK's getPrivacyStatus takes an
     * AdobeCallback and answers it asynchronously.
     */
    public static MobilePrivacyStatus getPrivacyStatus() { return privacyStatus; }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("action", "start");
        data.put("additionalcontextdata", additionalContextData);
        dispatchEvent(new Event.Builder("LifecycleResume", "com.adobe.eventType.generic.lifecycle",
                "com.adobe.eventSource.requestContent").setEventData(data).build());
    }

    public static void lifecyclePause() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("action", "pause");
        dispatchEvent(new Event.Builder("LifecyclePause", "com.adobe.eventType.generic.lifecycle",
                "com.adobe.eventSource.requestContent").setEventData(data).build());
    }

    public static void trackState(String state, Map<String, String> contextData) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("state", state);
        data.put("contextdata", contextData);
        dispatchEvent(new Event.Builder("Analytics Track", "com.adobe.eventType.generic.track",
                "com.adobe.eventSource.requestContent").setEventData(data).build());
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("action", action);
        data.put("contextdata", contextData);
        dispatchEvent(new Event.Builder("Analytics Track", "com.adobe.eventType.generic.track",
                "com.adobe.eventSource.requestContent").setEventData(data).build());
    }

    /** Records the event; events are kept only while privacy is not opted out. */
    public static void dispatchEvent(Event event) {
        // The opt-out check is this stub's own, since the SDK's dispatchEvent hands every non-null
        // event to its event hub.
        if (event == null || privacyStatus == MobilePrivacyStatus.OPT_OUT) return;
        events.add(event);
        Log.trace("MobileCore", "dispatchEvent", String.valueOf(event));
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> getDispatchedEvents() {
        // The SDK's MobileCore has no such accessor for reading back dispatched events.
        synchronized (events) { return new ArrayList<Event>(events); }
    }
}
