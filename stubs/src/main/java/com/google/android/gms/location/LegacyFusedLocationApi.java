// Stand-in for Google Play services Location: the legacy fused location API answered by the
// platform LocationManager (like FusedLocationProviderClient), honouring numUpdates.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

final class LegacyFusedLocationApi implements FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<LocationListener, android.location.LocationListener>();

    /**
     * The client's connection state is never checked, whereas Play services throws
     * IllegalStateException for a client that is not connected.
     */
    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager m = manager(client);
        Location best = null;
        if (m == null) return null;
        for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = m.getLastKnownLocation(p);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        return requestLocationUpdates(client, request, listener, Looper.getMainLooper());
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener, Looper looper) {
        final LocationManager m = manager(client);
        if (m == null) return new PendingResult<Status>(new Status(CommonStatusCodes.API_NOT_CONNECTED));
        final int[] left = {request.getNumUpdates()};
        android.location.LocationListener relay = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
                if (--left[0] <= 0) removeLocationUpdates(client, listener);
            }
        };
        synchronized (listeners) {
            android.location.LocationListener old = listeners.put(listener, relay);
            if (old != null) m.removeUpdates(old);
        }
        // High accuracy uses GPS alone even when GPS is disabled, so no fixes arrive in that case.
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        m.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), relay, looper);
        return new PendingResult<Status>(new Status(CommonStatusCodes.SUCCESS));
    }

    @Override
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener relay;
        synchronized (listeners) { relay = listeners.remove(listener); }
        LocationManager m = manager(client);
        if (relay != null && m != null) m.removeUpdates(relay);
        return new PendingResult<Status>(new Status(CommonStatusCodes.SUCCESS));
    }
}
