/*
 * Wraps three Twilio-related requests: fetching an access token for a customer id, sending a
 * challenge, and generating a one-time password. Each builds its call on the shared request
 * instance, wraps it in MyCall and enqueues it with the caller's callback. When requestInstance is
 * null nothing is sent and the callback never runs.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.GenerateOTPWS
import com.pelvarel.mobileapp.webservice.models.TwilioAccessTokenWS
import com.pelvarel.mobileapp.webservice.models.TwilioChallengeWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

class TwilioWebService : WebService() {
    companion object {
        fun getTwilioAccessToken(
            context: Context,
            cCustomerId: String,
            callback: CallFinishedCallback<TwilioAccessTokenWS>
        ) {
            WebService
                .getInstance(context)
                .requestInstance
                ?.getTwilioAccessToken(cCustomerId)
                ?.let(WebService::MyCall)
                ?.enqueue(callback)
        }

        /**
         * The callback is typed Unit, so success carries no response body to the caller.
         */
        fun getTwilioChallenge(
            context: Context,
            twilioChallengeWS: TwilioChallengeWS,
            callback: CallFinishedCallback<Unit>
        ) {
            WebService
                .getInstance(context)
                .requestInstance
                ?.getTwilioChallenge(twilioChallengeWS)
                ?.let(WebService::MyCall)
                ?.enqueue(callback)
        }

        fun generateOtpNumber(
            context: Context,
            generateOTPWS: GenerateOTPWS,
            callback: CallFinishedCallback<Unit>
        ) {
            // The payment flag in shared preferences picks the Zuul OTP endpoint over the default
            // one; both take the same GenerateOTPWS body and callback.
            if (WebServiceSharedPrefManager(context).isZuulPayment) {
                WebService
                    .getInstance(context)
                    .requestInstance
                    ?.generateZuulOTPNumber(generateOTPWS)
                    ?.let(WebService::MyCall)
                    ?.enqueue(callback)
            } else {
                WebService
                    .getInstance(context)
                    .requestInstance
                    ?.generateOTPNumber(generateOTPWS)
                    ?.let(WebService::MyCall)
                    ?.enqueue(callback)
            }
        }
    }
}
