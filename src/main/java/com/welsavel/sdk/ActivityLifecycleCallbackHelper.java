/*
 * Bridges the platform's Application.ActivityLifecycleCallbacks to callbacks of the SDK's own
 * interface. One platform listener forwards each lifecycle event to an
 * ActivityLifecycleDispatcher, and registerActivityCallbacks adds callbacks to that dispatcher.
 * The platform listener is registered with the application on the first registration, and the
 * registered flag keeps it from being added twice. clearActivityCallbacks empties the dispatcher
 * and unhooks the listener. The three public methods are synchronized on the helper, so the flag
 * and the hook change together.
 */
package com.welsavel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Registers the SDK's activity-lifecycle callbacks with the application, through one
 * {@link ActivityLifecycleDispatcher} that hands each event to every registered callback.
 */
public class ActivityLifecycleCallbackHelper {

    /** Switch for all SDK lifecycle dispatching. */
    public static final class Gate {
        public static volatile boolean enabled = true;

        private Gate() {
        }
    }

    /** The activity-lifecycle callbacks, independent of the platform interface. */
    public interface ActivityLifecycleCallbacksCompat {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivitySaveInstanceState(Activity activity, Bundle outState);

        void onActivityDestroyed(Activity activity);
    }

    /** Empty callbacks to override selectively. */
    public static class ActivityLifecycleCallbacksAdapter implements ActivityLifecycleCallbacksCompat {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Null when the context's application context is not an Application. Callbacks are then still
     * added to the dispatcher, but no platform events reach them.
     */
    private final Application application;
    private final ActivityLifecycleDispatcher dispatcher = ActivityLifecycleDispatcher.get();
    /**
     * Forwards each platform event to the dispatcher unchanged. This single instance is what gets
     * registered and unregistered, so it must stay the same object.
     */
    private final Application.ActivityLifecycleCallbacks platformCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            dispatcher.onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            dispatcher.onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            dispatcher.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            dispatcher.onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            dispatcher.onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            dispatcher.onActivitySaveInstanceState(activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            dispatcher.onActivityDestroyed(activity);
        }
    };
    /**
     * True while platformCallbacks is registered with the application.
     */
    private boolean registered;

    public ActivityLifecycleCallbackHelper(Context context) {
        Context app = context.getApplicationContext();
        this.application = app instanceof Application ? (Application) app : null;
    }

    public synchronized void registerActivityCallbacks(ActivityLifecycleCallbacksCompat callbacks) {
        if (callbacks == null) {
            // A null callback is ignored and does not register the platform listener.
            return;
        }
        dispatcher.addCallback(callbacks);
        // Hooks the application only once, however many callbacks are added.
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(platformCallbacks);
            registered = true;
        }
    }

    public synchronized void unregisterActivityCallbacks(ActivityLifecycleCallbacksCompat callbacks) {
        // Removes the callback from the dispatcher only, so the platform listener stays registered
        // even when no callbacks are left.
        dispatcher.removeCallback(callbacks);
    }

    public synchronized void clearActivityCallbacks() {
        dispatcher.clearCallbacks();
        if (registered && application != null) {
            application.unregisterActivityLifecycleCallbacks(platformCallbacks);
        }
        // Reset so that the next registerActivityCallbacks hooks the application again.
        registered = false;
    }
}
