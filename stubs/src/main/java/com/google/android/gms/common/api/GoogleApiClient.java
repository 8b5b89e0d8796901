// Stand-in for Google Play services (common.api): the legacy client for Play services APIs. The
// stand-in services are local, so connecting succeeds at once and tells the connection callbacks.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
    /**
     * These listeners are stored but never called, because connecting cannot fail here.
     */
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
    private boolean connected;

    private GoogleApiClient(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public synchronized boolean isConnected() { return connected; }

    public boolean isConnecting() { return false; }

    public void connect() {
        List<ConnectionCallbacks> toTell;
        synchronized (this) {
            if (connected) return;
            connected = true;
            toTell = new ArrayList<ConnectionCallbacks>(callbacks);
        }
        // Callbacks run at once on the calling thread with a null hint, whereas Play services
        // delivers onConnected asynchronously.
        for (ConnectionCallbacks c : toTell) c.onConnected(null);
    }

    /**
     * The timeout is ignored, and the result is always SUCCESS.
     */
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        synchronized (this) { connected = true; }
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    public synchronized void disconnect() { connected = false; }

    public synchronized void registerConnectionCallbacks(ConnectionCallbacks c) { callbacks.add(c); }

    public synchronized boolean isConnectionCallbacksRegistered(ConnectionCallbacks c) { return callbacks.contains(c); }

    public synchronized void unregisterConnectionCallbacks(ConnectionCallbacks c) { callbacks.remove(c); }

    public synchronized void registerConnectionFailedListener(OnConnectionFailedListener l) { failedListeners.add(l); }

    public synchronized boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener l) { return failedListeners.contains(l); }

    public synchronized void unregisterConnectionFailedListener(OnConnectionFailedListener l) { failedListeners.remove(l); }

    public static final class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) { client = new GoogleApiClient(context.getApplicationContext() != null ? context.getApplicationContext() : context); }

        /**
         * The API is dropped, so any API counts as added.
         */
        public Builder addApi(Api api) { return this; }

        public Builder addConnectionCallbacks(ConnectionCallbacks c) {
            client.registerConnectionCallbacks(c);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
            client.registerConnectionFailedListener(l);
            return this;
        }

        public GoogleApiClient build() { return client; }
    }
}
