package com.pelvarel.mobileapp.universalapplication.common.rokt

/**
 * Starts the Rokt ad SDK for the user's country: at once when a country is known, else on selection.
 */
interface RoktInitializationFacade {
    fun initializeOrDefer()
    fun onCountrySelected(countryCode: String)
}
