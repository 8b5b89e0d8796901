package com.pelvarel.mobileapp.universalapplication.screens.addressverification

import android.content.Context
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.webservice.models.VerificationAddressResponseWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Hands a verification answer to AddressVerificationHandler.handleResponse; a failed request shows
 * the error's message (or the generic one) in the listener's error dialog.
 */
class VerifyAddressCallback(
    private val applicationContext: Context,
    private val view: AddressVerificationListener
) : CallFinishedCallback<VerificationAddressResponseWS> {

    override fun onSuccess(result: VerificationAddressResponseWS) {
        AddressVerificationHandler.handleResponse(applicationContext, view, result)
    }

    override fun onFailure(error: WebServiceError) {
        view.showAddressErrorDialog(error.displayMessage() ?: applicationContext.getString(R.string.generic_error_message))
    }
}
