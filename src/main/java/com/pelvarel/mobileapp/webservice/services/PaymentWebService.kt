/*
 * Wraps the payment-card endpoints in static helper functions. Each one gets the request object
 * from WebService.getInstance(context), builds a call from its arguments and hands that call to
 * WebService.MyCall to enqueue with the caller's callback, so results arrive only asynchronously
 * through CallFinishedCallback. No state is kept between calls. Adding a card picks among three
 * endpoints, first by a shared-preference flag and then by the manifest site id, while every other
 * operation goes to one fixed endpoint.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.webservice.models.CompleteAddCardWS
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.StatusActionWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

internal class PaymentWebService : WebService() {

    companion object {

        /**
         * Get user payment list only using zuul
         */
        fun getUserPaymentList(
            context: Context,
            userId: String? = null,
            callback: CallFinishedCallback<PaymentResponseWS>
        ) {
            // The nullable userId goes through ifNull() before the request is built. If
            // requestInstance is null, or the call it returns is null, the ?.let chain skips
            // enqueueing and the callback is never invoked, so the caller gets no response at all;
            // the same holds for every function below.
            WebService.getInstance(context).requestInstance?.getZuulUserPaymentList(
                userId.ifNull()
            )?.let {
                WebService.MyCall(it).enqueue(callback)
            }

        }

        fun updateAUserPayment(
            context: Context,
            paymentWS: PaymentWS,
            callback: CallFinishedCallback<StatusActionWS>
        ) {
            // Only the id and defaultPayment fields of the PaymentWS are sent; any other fields it
            // carries are not passed to this request.
            WebService.getInstance(context).requestInstance?.updateZuulDefaultPayment(
                paymentId = paymentWS.id,
                defaultPayment = paymentWS.defaultPayment
            )?.let {
                WebService.MyCall(it).enqueue(callback)
            }
        }

        fun addAUserPayment(
            context: Context,
            paymentWS: PaymentWS,
            callback: CallFinishedCallback<PaymentWS>
        ) {
            // The flag is checked first. When isZuulPayment() is true, the site id is never
            // consulted; when it is false, the site id picks the endpoint.
            if (WebServiceSharedPrefManager(context).isZuulPayment()) {
                WebService.getInstance(context).requestInstance?.addZuulPayment(paymentWS)
                    ?.let { WebService.MyCall(it).enqueue(callback) }
            } else {
                // Example: with the flag false and a site id equal to "fleu", addAUserPayment3DS
                // is used; any other site id, including an unexpected one, falls to
                // addAUserPayment.
                when (ManifestUtils.getSiteId(context)) {
                    "fleu" -> {
                        WebService.getInstance(context).requestInstance?.addAUserPayment3DS(paymentWS)
                            ?.let { WebService.MyCall(it).enqueue(callback) }
                    }
                    else -> {
                        WebService.getInstance(context).requestInstance?.addAUserPayment(paymentWS)
                            ?.let { WebService.MyCall(it).enqueue(callback) }
                    }
                }
            }
        }

        fun completeAddCard(
            context: Context,
            completeAddCardWS: CompleteAddCardWS,
            callback: CallFinishedCallback<PaymentWS>
        ) {
            // The CompleteAddCardWS body is passed unchanged, and the result comes back as a
            // PaymentWS, the same callback type that addAUserPayment uses.
            WebService.getInstance(context).requestInstance?.completeAddCard(
                completeAddCardWS
            )?.let {
                WebService.MyCall(it).enqueue(callback)
            }
        }

        fun deleteAUserPayment(
            context: Context,
            paymentId: String,
            callback: CallFinishedCallback<Unit>
        ) {
            // The callback is typed Unit, so the caller learns only whether deletion succeeded or
            // failed, with no payment data returned.
            WebService.getInstance(context).requestInstance?.deleteZuulPayment(
                paymentId
            )?.let {
                WebService.MyCall(it).enqueue(callback)
            }
        }
    }
}
