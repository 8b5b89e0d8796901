// Stand-in for Firebase Crashlytics: records log lines, non-fatal exceptions, custom keys and the
// user id in memory (nothing is uploaded).
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = new ArrayList<String>();
    private final List<Throwable> exceptions = new ArrayList<Throwable>();
    private final Map<String, String> customKeys = new HashMap<String, String>();
    private boolean collectionEnabled = true;
    private String userId = "";

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    /**
     * Kept in memory only and never uploaded; getLogs, getRecordedExceptions and getCustomKeys
     * read back copies, which Crashlytics does not offer.
     */
    public synchronized void log(String message) { logs.add(message); }

    public synchronized void recordException(Throwable throwable) {
        if (throwable != null) exceptions.add(throwable);
    }

    public synchronized void setCustomKey(String key, String value) { customKeys.put(key, value); }

    public synchronized void setCustomKey(String key, boolean value) { customKeys.put(key, String.valueOf(value)); }

    public synchronized void setCustomKey(String key, int value) { customKeys.put(key, String.valueOf(value)); }

    public synchronized void setUserId(String id) { userId = id == null ? "" : id; }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }

    public synchronized boolean isCrashlyticsCollectionEnabled() { return collectionEnabled; }

    public synchronized List<String> getLogs() { return new ArrayList<String>(logs); }

    public synchronized List<Throwable> getRecordedExceptions() { return new ArrayList<Throwable>(exceptions); }

    public synchronized Map<String, String> getCustomKeys() { return new HashMap<String, String>(customKeys); }

    public synchronized String getUserId() { return userId; }
}
