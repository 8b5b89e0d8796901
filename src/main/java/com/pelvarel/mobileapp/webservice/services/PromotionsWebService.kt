package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.PromoWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Current promotion banners. When requestInstance is null, nothing is sent and the callback never
 * fires.
 */
class PromotionsWebService : WebService() {

    companion object {

        fun getPromotionDetails(
            context: Context,
            callback: CallFinishedCallback<PromoWS>
        ) {
            WebService.getInstance(context).requestInstance?.getPromotionDetails()
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }
    }
}
