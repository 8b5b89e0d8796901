package com.pelvarel.mobileapp.universalapplication

/**
 * What the tab fragments hosted by MainActivity may ask of it.
 */
interface MainActivityCallbacks {
    /** Shows the default tab: home when the home view is on, shop otherwise. */
    fun navigateToDefault()
}
