/*
 * Passes the potential loyalty points from the response to the callback as an Int, only when the
 * value is neither null nor blank. Failures are ignored.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.webservice.models.PotentialLoyaltyPointsResponseWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

internal class PotentialFlxPointsCallback(private val callBack: (Int) -> Unit) : CallFinishedCallback<PotentialLoyaltyPointsResponseWS> {

    override fun onSuccess(result: PotentialLoyaltyPointsResponseWS) {
        val points = result.points
        if (points.isNotNullOrBlank()) {
            points?.let {
                // The string is parsed with toInt, so "250" reaches the callback as 250.
                callBack(points.toInt())
            }
        }
    }

    override fun onFailure(error: WebServiceError) {
        // No failure message
    }

}
