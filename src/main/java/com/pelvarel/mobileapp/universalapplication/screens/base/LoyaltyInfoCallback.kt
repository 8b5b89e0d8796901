package com.pelvarel.mobileapp.universalapplication.screens.base

import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.webservice.models.LoyaltyInfoWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

import io.realm.Realm

import timber.log.Timber

/**
 * Result of BasePresenter.getLoyaltyInfo: a loyalty response is saved to the default Realm; a failure
 * leaves the stored loyalty info as it is.
 */
class LoyaltyInfoCallback : CallFinishedCallback<LoyaltyInfoWS> {

    override fun onSuccess(result: LoyaltyInfoWS) {
        LoyaltyInfoTransactions.save(Realm.getDefaultInstance(), LoyaltyInfoTransactions.convertFromWS(result))
    }

    override fun onFailure(error: WebServiceError) {
        Timber.d("Getting the loyalty info failed: %s", error.displayMessage())
    }
}
