package com.pelvarel.mobileapp.universalapplication.utils

import android.location.Location

/**
 * Told when a device location fix is available.
 */
interface LocationSuccessListener {
    fun onLocationSuccess(location: Location)
}
