package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.SessionWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import okhttp3.Request

/**
 * Sends the waiting call of [myCall] once a session has been fetched for it (the session's tokens
 * are already stored by [GetSessionWithRequestCallback]); a failed session fails the call.
 */
class EnqueueSessionCallback<T>(
    private val context: Context,
    private val myCall: WebService.MyCall<T>,
    private val callback: CallFinishedCallback<T>,
    private val isUserWebService: Boolean,
    private val originalRequest: Request?
) : CallFinishedCallback<SessionWS> {

    override fun onSuccess(result: SessionWS) {
        myCall.makeCall(callback, originalRequest)
    }

    override fun onFailure(error: WebServiceError) {
        callback.onFailure(error)
    }
}
