/*
 * Groups stateless helpers around address verification. It compares an edited address with the
 * verified one, copies an address into the request model, starts the verification web request and
 * routes its response to an AddressVerificationListener. The listener is told either that the
 * address is accepted, to show an error dialog with a resource message, or to open the
 * verification screen with the response.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressverification

import android.content.Context
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressResponseWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import timber.log.Timber

/**
 * Used by classes which need to check if an address entered has been edited from the selected
 * address which needed verification or to check response from the verification request
 */
object AddressVerificationHandler {

    /**
     * True when any of line1, line2, town, postalCode, region or recordType differ. Country is not
     * compared, so a change to the country alone returns false.
     */
    fun addressFieldsChanged(selectededAddress: AddressWS, addressVerificationData: AddressWS): Boolean =
        selectededAddress.line1 != addressVerificationData.line1 ||
            selectededAddress.line2 != addressVerificationData.line2 ||
            selectededAddress.town != addressVerificationData.town ||
            selectededAddress.postalCode != addressVerificationData.postalCode ||
            selectededAddress.region != addressVerificationData.region ||
            selectededAddress.recordType != addressVerificationData.recordType

    /**
     * Copies the six location fields including country. recordType is not part of the request.
     */
    fun buildVerificationAddressWS(addressWS: AddressWS): VerificationAddressWS = VerificationAddressWS(
        country = addressWS.country,
        region = addressWS.region,
        line1 = addressWS.line1,
        line2 = addressWS.line2,
        postalCode = addressWS.postalCode,
        town = addressWS.town
    )

    fun handleResponse(applicationContext: Context, view: AddressVerificationListener, result: VerificationAddressResponseWS) {
        // Any decision other than exactly "Accepted" falls through to the error handling below.
        if (result.decision == "Accepted") {
            view.onAddressAccepted(result)
        } else {
            val error = result.errors?.errors?.firstOrNull()
            if (error != null) {
                Timber.d("Address Verification error code: %s Message: %s", error.subject, error.message)
                // Only the first error decides. Subject "25" is treated like an accepted decision,
                // "492" and "493" show the apartment message, and any other subject opens the
                // verification screen with the whole response. A non-accepted response with no
                // errors shows the generic message.
                when (error.subject) {
                    "25" -> view.onAddressAccepted(result)
                    "492", "493" ->
                        view.showAddressErrorDialog(
                            applicationContext.resources.getString(R.string.address_verification_apartment_error)
                        )
                    else -> view.goToAddressVerification(result)
                }
            } else {
                view.showAddressErrorDialog(
                    applicationContext.resources.getString(R.string.generic_error_message)
                )
            }
        }
    }

    /**
     * The request's outcome goes to a VerifyAddressCallback built from the same context and
     * listener.
     */
    fun verifyAddress(applicationContext: Context, view: AddressVerificationListener, verificationAddress: VerificationAddressWS) {
        AddressWebService.verificationAddress(
            applicationContext, verificationAddress,
            VerifyAddressCallback(applicationContext, view)
        )
    }
}
