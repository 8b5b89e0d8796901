package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.PaymentClientKeyWS
import com.pelvarel.mobileapp.webservice.models.PaymentKeyWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * The keys card payments need: the Adyen client key (redirect components) and the public key the
 * card fields are encrypted with before they leave the device.
 */
class CreditCardWebService : WebService() {

    companion object {

        fun fetchClientKey(context: Context, callback: CallFinishedCallback<PaymentClientKeyWS>) {
            WebService.getInstance(context).requestInstance?.fetchClientKey()?.let {
                WebService.MyCall(it).enqueue(callback)
            }
        }

        fun fetchPaymentKey(context: Context, callback: CallFinishedCallback<PaymentKeyWS>) {
            WebService.getInstance(context).requestInstance?.getPaymentKey()?.let {
                WebService.MyCall(it).enqueue(callback)
            }
        }
    }
}
