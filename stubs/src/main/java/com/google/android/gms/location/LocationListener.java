// Stand-in for Google Play services Location: told of location updates (legacy FusedLocationApi).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
