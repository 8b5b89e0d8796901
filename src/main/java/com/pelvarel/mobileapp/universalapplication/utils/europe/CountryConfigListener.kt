package com.pelvarel.mobileapp.universalapplication.utils.europe

/**
 * Told when a country change in CountryConfig.showConfigDialog signed the user out. The sign-out
 * request's outcome does not matter to the screen: the local token is already gone either way, so
 * both outcomes tell the screen that the user was switched to another country.
 */
interface CountryConfigListener {
    fun userSwitchedDCTCountry()

    fun onLogoutSuccess() {
        userSwitchedDCTCountry()
    }

    fun onLogoutFailure() {
        userSwitchedDCTCountry()
    }
}
