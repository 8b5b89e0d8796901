package com.pelvarel.mobileapp.universalapplication.screens.addressverification

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.AddressWS

/**
 * Contract of the address verification screen: the entered address against the server's
 * suggestions, one of which the user keeps.
 */
interface AddressVerificationContract {

    interface View : BaseContract.View

    interface Presenter : BaseContract.Presenter {
        /** One-line address text; with [spacedPostalCode] the postal code is spaced for screen readers. */
        fun formatAddress(address: AddressWS, spacedPostalCode: Boolean): String
        fun sendPageViewAnalyticsToAdobe(addressVerificationLocation: String)
        fun sendSaveButtonAnalyticsToAdobe(addressVerificationLocation: String)
    }
}
