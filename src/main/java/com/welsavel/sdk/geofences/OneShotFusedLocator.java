/*
 * Fetches one device location through Google Play Services' fused location provider and reports it
 * to an optional OneShotLocationListener. A locate call connects a GoogleApiClient, and
 * onConnected leads to requestLocation. That method uses the last known fix if it is younger than
 * staleTimeMillis; otherwise it asks for a single update guarded by a 15 s timeout. The fix,
 * failure, timeout and suspension paths each end in disconnectLocationClient, which drops the
 * client so the next attempt builds a new one. On the UI thread the work proceeds through
 * callbacks; off it, connecting and registering the request block the calling thread.
 */
package com.welsavel.sdk.geofences;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.utility.SdkUtils;

import java.util.concurrent.TimeUnit;

public class OneShotFusedLocator
{
    /**
     * 15000 ms. The pending timeout and the await on the request's status both use this value. The
     * request itself expires at 14000 ms (this value minus 1000), so it lapses a second before the
     * timeout fires.
     */
    private static final long locationTimeoutMillis = TimeUnit.SECONDS.toMillis(15);
    /**
     * 10000 ms, the longest blockingConnect waits on the background-thread path.
     */
    private static final long connectTimeoutMillis = TimeUnit.SECONDS.toMillis(10);

    /***
     * A simple interface to enable retrieval of location updates asynchronously.
     */
    public static interface OneShotLocationListener extends LocationListener
    {
        /**
         * Called when a cached fix is fresh enough to use, in which case no update is requested.
         */
        public void onLastKnownLocationReceived(final Context context, Location lastKnownLocation);
        /**
         * Called after the locator has already disconnected. This happens on permission loss,
         * connection failure or suspension, timeout, unavailable services, or a null fix.
         */
        public void onLocationUpdateFailed(final Context context);
        /**
         * Called with the result of the single requested update, just before the locator
         * disconnects.
         */
        public void onLocationChanged(final Context context, Location updatedLocation);
    }

    /***
     * An internal LocationListener implementation for relaying onLocationChange() calls downward.
     */
    static class LocationUpdateRelay implements LocationListener
    {
        /**
         * Back-reference that every callback of this relay is forwarded to.
         */
        OneShotFusedLocator locator;

        public LocationUpdateRelay(OneShotFusedLocator parent)
        {
            locator = parent;
        }

        public void onLocationChanged(Location location)
        {
            locator.onLocationChanged(location);
        }
    }

    /***
     * An internal connection listener for handling Google Play Services connection-related events.
     */
    static class ApiConnectionHandler implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
    {
        /**
         * Back-reference; connection, failure and suspension events are all forwarded to it
         * unchanged.
         */
        OneShotFusedLocator locator;

        public ApiConnectionHandler(OneShotFusedLocator parent)
        {
            locator = parent;
        }

        @Override
        public void onConnectionSuspended(int cause)
        {
            locator.onConnectionSuspended(cause);
        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult result)
        {
            locator.onConnectionFailed(result);
        }

        @Override
        public void onConnected(Bundle bundle)
        {
            locator.onConnected(bundle);
        }
    }

    private static final String TAG = "OneShotFusedLocator";

    /**
     * Taken from getApplicationContext in the constructor, so the locator does not keep the
     * caller's own context alive.
     */
    final Context context;
    ApiConnectionHandler connectionCallbacks;
    LocationListener locationListener;
    GoogleApiClient googleApiClient;
    FusedLocationProviderApi fusedLocationApi;
    GoogleApiAvailability googleApiAvailability;
    Location lastLocation;
    /**
     * Lazily created on the UI-thread path and replaced by a main-looper handler on the background
     * path. Set to null by disconnectLocationClient, which also drops any pending timeout.
     */
    Handler timeoutHandler;
    boolean servicesAvailable;
    /**
     * True from the start of a connection attempt until disconnectLocationClient. requestLocation
     * does nothing while it is false, and connectLocationClient will not start a second attempt
     * while it is true.
     */
    boolean connecting = false;
    /**
     * Set only when an update request is made, so that disconnectLocationClient removes the
     * listener only in that case.
     */
    boolean requestingUpdates = false;
    private OneShotLocationListener changedLocationListener;
    /**
     * Set to 60000 ms by the constructor. For example, a cached fix 45 s old is used, while one 90
     * s old triggers a fresh request.
     */
    private long staleTimeMillis = 0;

    /**
     * Checks availability and builds the client but does not connect; connecting starts only with
     * locate or locateOnCurrentThread.
     */
    public OneShotFusedLocator(Context context)
    {
        this.context = context.getApplicationContext();

        this.locationListener = new LocationUpdateRelay(this);
        this.connectionCallbacks = new ApiConnectionHandler(this);
        this.connecting = false;
        this.staleTimeMillis = TimeUnit.MINUTES.toMillis(1);

        servicesAvailable = servicesConnected();
        ensureGoogleApiClient();
        ensureFusedLocationApi();
    }

    /**
     * With 0, a cached fix is used only if its timestamp lies ahead of the current clock.
     */
    public void setStaleTimeInMillis(long millis)
    {
        this.staleTimeMillis = millis;
    }

    /**
     * A Handler built this way binds to the current thread's looper. It is only called on the
     * UI-thread path, so timeouts run on the main thread.
     */
    void ensureTimeoutHandler()
    {
        if (timeoutHandler == null)
        {
            timeoutHandler = new Handler();
        }
    }

    private void ensureApiAvailability()
    {
        if (googleApiAvailability == null)
        {
            googleApiAvailability = GoogleApiAvailability.getInstance();
        }
    }

    private void ensureGoogleApiClient()
    {
        if (googleApiClient == null)
        {
            googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).addConnectionCallbacks(connectionCallbacks).addOnConnectionFailedListener(connectionCallbacks).build();
        }
    }

    private void ensureFusedLocationApi()
    {
        if (fusedLocationApi == null)
        {
            fusedLocationApi = LocationServices.FusedLocationApi;
        }
    }

    public void setChangedLocationListener(OneShotLocationListener changedLocationListener)
    {
        this.changedLocationListener = changedLocationListener;
    }

    /**
     * On the UI thread this returns at once and the result arrives through the listener. Off it,
     * the call blocks inside connectLocationClient.
     */
    public void locate()
    {
        connectLocationClient();
    }

    /**
     * Returns whatever lastLocation holds once the blocking connect and request return. A fresh
     * cached fix is stored synchronously, but a requested update is delivered on the main looper,
     * so the value can be null or from an earlier call.
     */
    public Location locateOnCurrentThread()
    {
        if(SdkUtils.isOnUiThread()) {
            throw new IllegalStateException("You must call this method from a background thread.");
        }

        connectLocationClient();
        return lastLocation;
    }

    void connectLocationClient()
    {
        servicesAvailable = servicesConnected();
        ensureGoogleApiClient();
        // This reduces to: services available, client not connected, and no attempt in progress.
        // The final clause adds nothing, because both of its branches are already implied. A call
        // made while connected or mid-attempt is therefore ignored.
        if (servicesAvailable && !googleApiClient.isConnected() && !connecting && (!googleApiClient.isConnected() || !googleApiClient.isConnecting() && !connecting))
        {
            // Set before connecting, because requestLocation proceeds only while this flag is
            // true.
            connecting = true;

            // On the UI thread the connection completes through the registered callbacks. Off it,
            // blockingConnect waits up to 10 s and onConnected is called directly below.
            if (SdkUtils.isOnUiThread())
            {
                WelsavelSdk.getLogger().d(TAG, "Attempting to connect to Google Play Asynchronously.");

                googleApiClient.connect();
            }
            else
            {
                WelsavelSdk.getLogger().d(TAG, "Attempting to connect to Google Play on the current thread.");

                // The callbacks are removed first because onConnected is invoked directly after
                // blockingConnect, and a registered callback would run it a second time.
                if(googleApiClient.isConnectionCallbacksRegistered(connectionCallbacks))
                {
                    googleApiClient.unregisterConnectionCallbacks(connectionCallbacks);
                    WelsavelSdk.getLogger().d(TAG, "Un-registered GoogleApiClient.ConnectionCallbacks from our GoogleApiClient instance, since we will be connecting on the current thread.");
                }

                if(googleApiClient.isConnectionFailedListenerRegistered(connectionCallbacks))
                {
                    googleApiClient.unregisterConnectionFailedListener(connectionCallbacks);
                    WelsavelSdk.getLogger().d(TAG, "Un-registered GoogleApiClient.OnConnectionFailedListener from our GoogleApiClient instance, since we will be connecting on the current thread.");
                }

                // A timeout or any other non-success result counts as failure and goes through
                // failLocate.
                ConnectionResult result = googleApiClient.blockingConnect(connectTimeoutMillis, TimeUnit.MILLISECONDS);
                if(result.isSuccess())
                {
                    onConnected(null);
                }
                else
                {
                    failLocate();
                }
            }
        }
    }

    void requestLocation()
    {
        // Without permission the attempt fails at once, before any fused-provider call that needs
        // the permission.
        boolean haveLocationPermissions = GeofenceUtils.hasLocationPermissions(context);
        if (!haveLocationPermissions)
        {
            WelsavelSdk.getLogger().d(TAG, "We do not currently have access to the permissions required to get the last location and/or to request location updates.");
            failLocate();
        }
        else if (connecting)
        {
            ensureFusedLocationApi();

            Location lastLocation = fusedLocationApi.getLastLocation(googleApiClient);

            // Age is wall-clock time minus the fix time. For example, with a 60000 ms limit, a fix
            // taken 30000 ms ago passes.
            if (lastLocation != null && (System.currentTimeMillis() - lastLocation.getTime()) < staleTimeMillis)
            {
                WelsavelSdk.getLogger().d(TAG, "Got back last Location: " + lastLocation.toString());

                this.lastLocation = lastLocation;

                if (changedLocationListener != null)
                {
                    changedLocationListener.onLastKnownLocationReceived(context, this.lastLocation);
                }

                // The cached fix completes the attempt, so the client is released straight away.
                disconnectLocationClient();
            }
            else
            {
                // Set before requesting so disconnectLocationClient knows to remove the listener.
                requestingUpdates = true;

                WelsavelSdk.getLogger().d(TAG, "Stale or missing last-known location; requesting single location update.");

                // Asks for exactly one update with no interval or displacement limits. It expires
                // after 14000 ms, just before the 15000 ms timeout.
                LocationRequest request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setExpirationDuration(locationTimeoutMillis - 1000).setFastestInterval(0).setInterval(0).setNumUpdates(1).setSmallestDisplacement(0.0f);

                if (SdkUtils.isOnUiThread())
                {
                    WelsavelSdk.getLogger().d(TAG, "Requesting location updates asynchronously.");

                    // With no looper argument, the update is delivered on the calling thread's
                    // looper, here the main thread.
                    fusedLocationApi.requestLocationUpdates(googleApiClient, request, locationListener);

                    ensureTimeoutHandler();

                    // Clears any earlier timeout so only the one posted next can fire.
                    timeoutHandler.removeCallbacksAndMessages(null);
                    postLocateTimeout();
                }
                else
                {
                    WelsavelSdk.getLogger().d(TAG, "Requesting location updates on the current thread.");

                    // The current thread may have no message loop, so the fix and the timeout are
                    // delivered on the main looper.
                    timeoutHandler = new Handler(Looper.getMainLooper());
                    postLocateTimeout();

                    PendingResult<Status> result = fusedLocationApi.requestLocationUpdates(googleApiClient, request, locationListener, Looper.getMainLooper());

                    // This waits up to 15 s for the registration status, not for the fix itself;
                    // the fix and the timeout arrive later on the main looper.
                    result.await(locationTimeoutMillis, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    /**
     * If no fix or disconnect arrives within 15 s, the attempt fails. Because
     * disconnectLocationClient clears the handler's messages, a fix that arrives in time cancels
     * this runnable.
     */
    private void postLocateTimeout()
    {
        timeoutHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                WelsavelSdk.getLogger().d(TAG, "Play Services location request timed out.");

                failLocate();
            }
        }, locationTimeoutMillis);
    }

    void disconnectLocationClient()
    {
        WelsavelSdk.getLogger().d(TAG, "disconnectLocationClient(): GoogleApiClient valid? %s", (googleApiClient != null) ? "Yes" : "No");
        WelsavelSdk.getLogger().d(TAG, "disconnectLocationClient(): GoogleApiClient connected? %s", (googleApiClient != null && googleApiClient.isConnected()) ? "Yes" : "No");
        WelsavelSdk.getLogger().d(TAG, "disconnectLocationClient(): GoogleApiClient connecting? %s", (googleApiClient != null && googleApiClient.isConnecting()) ? "Yes" : "No");

        // Cleared first, so a late requestLocation after teardown does nothing and a new locate
        // can start a fresh attempt.
        connecting = false;

        if (timeoutHandler != null)
        {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;

            WelsavelSdk.getLogger().d(TAG, "Timeout Handler destroyed.");
        }

        // Full teardown runs only on a connected client; a client that is not connected is
        // disconnected and dropped so the next attempt builds a new one.
        if (googleApiClient != null && googleApiClient.isConnected())
        {
            if (requestingUpdates)
            {
                // Needed only when a request was registered; requestingUpdates guards against
                // removing a listener that was never added.
                fusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
                requestingUpdates = false;

                WelsavelSdk.getLogger().d(TAG, "Removed location updates.");
            }

            if(googleApiClient.isConnectionCallbacksRegistered(connectionCallbacks))
            {
                googleApiClient.unregisterConnectionCallbacks(connectionCallbacks);
                WelsavelSdk.getLogger().d(TAG, "Un-registered previously registered GoogleApiClient.ConnectionCallbacks from our GoogleApiClient instance.");
            }

            if(googleApiClient.isConnectionFailedListenerRegistered(connectionCallbacks))
            {
                googleApiClient.unregisterConnectionFailedListener(connectionCallbacks);
                WelsavelSdk.getLogger().d(TAG, "Un-registered previously registered GoogleApiClient.OnConnectionFailedListener from our GoogleApiClient instance.");
            }

            googleApiClient.disconnect();
            WelsavelSdk.getLogger().d(TAG, "GoogleApiClient disconnected.");

            // Both references are nulled so ensureGoogleApiClient and ensureFusedLocationApi
            // rebuild them on the next attempt.
            googleApiClient = null;
            fusedLocationApi = null;
            WelsavelSdk.getLogger().d(TAG, "GoogleApiClient destroyed.");
        }
        else if (googleApiClient != null)
        {
            googleApiClient.disconnect();
            googleApiClient = null;
            fusedLocationApi = null;
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. It runs in the constructor, before each
     * connection attempt, and again in onConnected, since availability can change in between.
     */
    protected boolean servicesConnected()
    {
        ensureApiAvailability();

        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        String errorString = googleApiAvailability.getErrorString(resultCode);

        if (resultCode == ConnectionResult.SUCCESS)
        {
            WelsavelSdk.getLogger().d(TAG, "Google Play Services is currently available. Status: %s", errorString);
            return true;
        }
        else
        {
            WelsavelSdk.getLogger().d(TAG, "Google Play Services is currently not available. Status: %s", errorString);
            return false;
        }
    }

    /**
     * The bundle is not read, and the blocking path passes null. Availability is checked again
     * before any location call is made.
     */
    void onConnected(Bundle bundle)
    {
        WelsavelSdk.getLogger().d(TAG, "Successfully connected to Google Play.");
        WelsavelSdk.getLogger().d(TAG, "onConnected(): GoogleApiClient valid? %s", (googleApiClient != null) ? "Yes" : "No");
        WelsavelSdk.getLogger().d(TAG, "onConnected(): GoogleApiClient connected? %s", (googleApiClient != null && googleApiClient.isConnected()) ? "Yes" : "No");
        WelsavelSdk.getLogger().d(TAG, "onConnected(): GoogleApiClient connecting? %s", (googleApiClient != null && googleApiClient.isConnecting()) ? "Yes" : "No");

        servicesAvailable = servicesConnected();

        if (servicesAvailable)
        {
            WelsavelSdk.getLogger().d(TAG, "Attempting to request location.");
            requestLocation();
        }
        else
        {
            WelsavelSdk.getLogger().d(TAG, "Location updates failed.");

            disconnectLocationClient();

            if (changedLocationListener != null)
            {
                changedLocationListener.onLocationUpdateFailed(context);
            }
        }
    }

    /**
     * Reached only through the registered listener, that is, on the UI-thread path.
     * googleApiAvailability was already set by the constructor's servicesConnected call.
     */
    void onConnectionFailed(ConnectionResult result)
    {
        String error = googleApiAvailability.getErrorString(result.getErrorCode());

        WelsavelSdk.getLogger().w(TAG, "onConnectionFailed(): Failed to connect to Google Play Services: Status: %s", error);

        failLocate();
    }

    /**
     * The cause only picks a label for the log; every suspension ends the attempt as a failure.
     */
    void onConnectionSuspended(int result)
    {
        String cause = "";
        switch(result)
        {
            case GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED:
                cause = "SERVICE DISCONNECTED";
                break;
            case GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST:
                cause = "NETWORK LOST";
                break;
            default:
                cause = "UNKNOWN";
                break;
        }

        WelsavelSdk.getLogger().w(TAG, "onConnectionSuspended(): Cause of suspended connection: %s", cause);

        failLocate();
    }

    /**
     * Reached through LocationUpdateRelay. A null location is reported as a failure, and in both
     * cases the client is torn down, which also removes the update listener.
     */
    void onLocationChanged(Location location)
    {
        lastLocation = location;

        if (changedLocationListener != null)
        {
            if (lastLocation != null)
            {
                WelsavelSdk.getLogger().d(TAG, "On Location Changed: " + lastLocation.toString());
                changedLocationListener.onLocationChanged(context, lastLocation);
            }
            else
            {
                WelsavelSdk.getLogger().d(TAG, "Location updates failed.");
                changedLocationListener.onLocationUpdateFailed(context);
            }
        }

        disconnectLocationClient();
    }

    /**
     * Tears down before notifying, so when the listener runs, connecting is false and the client
     * is gone, leaving a later locate free to start over.
     */
    void failLocate()
    {
        disconnectLocationClient();

        if (changedLocationListener != null)
        {
            changedLocationListener.onLocationUpdateFailed(context);
        }
    }

}
