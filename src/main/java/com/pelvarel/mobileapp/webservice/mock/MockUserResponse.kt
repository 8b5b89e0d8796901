package com.pelvarel.mobileapp.webservice.mock

/**
 * State of the mocked user session used when the web service runs in mock mode
 * (see WebService.isMock): whether the mock user is signed in and its uid.
 */
object MockUserResponse {
    @JvmField
    var IS_LOGGED_IN_MOCK: Boolean = false

    @JvmField
    var sCurrentUID: String? = null
}
