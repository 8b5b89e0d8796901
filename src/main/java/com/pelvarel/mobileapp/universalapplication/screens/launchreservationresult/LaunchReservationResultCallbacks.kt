package com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult

/**
 * Implemented by the activity hosting the launch-reservation result fragment; the fragment leaves
 * the screen through it.
 */
interface LaunchReservationResultCallbacks {
    fun onBackPressed()
}
