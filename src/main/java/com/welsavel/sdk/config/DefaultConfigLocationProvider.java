/*
 * Looks up the device location once per fetchLocation call and reports the outcome to the injected
 * consumer as a provider event. A latch lets awaitLocation block for up to five seconds until the
 * current fetch finishes. The connected flag records that a location manager was reached.
 */
package com.welsavel.sdk.config;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.welsavel.sdk.utility.SdkUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Location from the platform's location manager: the freshest last-known fix of its providers,
 * when the app holds a location permission; otherwise a permission-denied event.
 */
public class DefaultConfigLocationProvider implements ConfigLocationProvider {

    private static final long AWAIT_SECONDS = 5;
    private ConfigLocationConsumer consumer;
    private volatile CountDownLatch latch = new CountDownLatch(1);
    private volatile boolean connected;

    @Override
    public void injectLocationConsumer(ConfigLocationConsumer consumer) {
        this.consumer = consumer;
    }

    private void emit(LocationProviderEvent event) {
        if (consumer != null) {
            consumer.onProviderEvent(event);
        }
    }

    @Override
    public void fetchLocation() {
        if (consumer == null) {
            return;
        }
        // Each fetch gets a new latch; a call without a consumer returns before this line, leaving
        // the previous latch in place.
        latch = new CountDownLatch(1);
        try {
            Context context = consumer.getContext();
            boolean permitted = SdkUtils.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    || SdkUtils.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!permitted) {
                emit(new LocationProviderEvent.Builder(LocationProviderEvent.Type.LOCATION_PERMISSION_DENIED).create());
                return;
            }
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                emit(new LocationProviderEvent.Builder(LocationProviderEvent.Type.PROVIDER_UNAVAILABLE).create());
                return;
            }
            // Set once the location manager is obtained and never cleared afterwards.
            connected = true;
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                // Keeps the newest fix by timestamp, so a fix at time 2000 replaces one at 1000;
                // when no enabled provider has a fix, no event is sent.
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null) {
                emit(new LocationProviderEvent.Builder(LocationProviderEvent.Type.LAST_KNOWN_LOCATION).location(best).create());
            }
        } catch (SecurityException e) {
            emit(new LocationProviderEvent.Builder(LocationProviderEvent.Type.LOCATION_PERMISSION_DENIED).create());
        } finally {
            // Counted down on every path after the latch is created, including the early returns
            // and the security exception, so waiters are released.
            latch.countDown();
        }
    }

    @Override
    public void awaitLocation() throws InterruptedException {
        // Returns when the fetch finishes or after five seconds, whichever comes first, without
        // reporting which.
        latch.await(AWAIT_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public void retryFailedLocationFetch() {
        fetchLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean connectedToProvider() {
        return connected;
    }
}
