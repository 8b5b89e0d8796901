/*
 * Queues the request for shopping preference categories through the shared WebService request
 * interface and MyCall, and passes the resulting list to the caller's callback.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.ShoppingPreferencesCategoryWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class ShoppingPreferencesWebService : WebService() {

    companion object {

        /**
         * Shopping preference categories are returned
         */
        fun getShoppingPreferencesCategories(context: Context, callback: CallFinishedCallback<List<ShoppingPreferencesCategoryWS>>) {
            var request = WebService.getInstance(context)
            when (request.requestInstance) {
                null -> {
                    // Without a request interface the method returns at once, and the callback is
                    // never called.
                    return
                }
                else -> request.requestInstance?.getShoppingPreferencesCategories()?.let {
                    MyCall(it).enqueue(callback)
                }
            }
        }
    }
}
