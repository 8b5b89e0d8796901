package com.pelvarel.mobileapp.universalapplication.screens.addressverification

import com.pelvarel.mobileapp.webservice.models.VerificationAddressResponseWS

/** Told the outcome of an address verification (see AddressVerificationHandler.handleResponse). */
interface AddressVerificationListener {
    /** The address is valid as entered (or with the server's postal code). */
    fun onAddressAccepted(result: VerificationAddressResponseWS)

    /** The server suggests other addresses: the user picks one on the verification screen. */
    fun goToAddressVerification(result: VerificationAddressResponseWS)

    fun showAddressErrorDialog(message: String)
}
