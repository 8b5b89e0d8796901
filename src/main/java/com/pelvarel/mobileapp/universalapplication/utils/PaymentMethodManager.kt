package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodDB
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodTransactions
import com.pelvarel.mobileapp.webservice.models.PaymentMethodWS
import com.pelvarel.mobileapp.webservice.services.CartWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import io.realm.Realm
import timber.log.Timber

/**
 * Keeps the storefront's available payment methods (PayPal, Klarna, iDEAL, ...) cached in Realm,
 * so checkout can tell which methods to offer and within which amounts.
 */
object PaymentMethodManager {

    /**
     * Fetches the payment methods of the current storefront and replaces the cached ones. Without
     * [forceRefresh] nothing is fetched while methods are already cached.
     */
    fun getPaymentMethodsAndCache(context: Context, forceRefresh: Boolean) {
        if (!forceRefresh && hasCachedPaymentMethods()) return
        CartWebService.getAvailablePaymentMethods(context, object : CallFinishedCallback<List<PaymentMethodWS?>> {
            override fun onSuccess(result: List<PaymentMethodWS?>) {
                val realm = Realm.getDefaultInstance()
                try {
                    PaymentMethodTransactions.replaceAll(realm, result.filterNotNull())
                } finally {
                    realm.close()
                }
            }

            override fun onFailure(error: WebServiceError) {
                Timber.e("Payment methods not loaded: %s", error.displayMessage())
            }
        })
    }

    private fun hasCachedPaymentMethods(): Boolean {
        val realm = Realm.getDefaultInstance()
        return try {
            realm.where(PaymentMethodDB::class.java).findAll().isNotEmpty()
        } finally {
            realm.close()
        }
    }
}
