package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.SessionWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Stores the tokens of a fetched session ([SessionWebService.saveOAuthInfo]) before handing the
 * session on.
 */
open class GetSessionCallback(
    protected val context: Context,
    protected val callback: CallFinishedCallback<SessionWS>
) : CallFinishedCallback<SessionWS> {

    override fun onSuccess(result: SessionWS) {
        SessionWebService.saveOAuthInfo(context, result)
        callback.onSuccess(result)
    }

    override fun onFailure(error: WebServiceError) {
        callback.onFailure(error)
    }
}

/**
 * The session fetched ahead of another request (see WebService.MyCall.enqueue): stored the same
 * way, then the waiting request goes on through [callback].
 */
class GetSessionWithRequestCallback(
    context: Context,
    callback: CallFinishedCallback<SessionWS>
) : GetSessionCallback(context, callback)
