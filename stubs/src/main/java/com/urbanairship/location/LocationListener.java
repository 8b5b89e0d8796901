// Stand-in for the Airship location module: told of each location update.
package com.urbanairship.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
