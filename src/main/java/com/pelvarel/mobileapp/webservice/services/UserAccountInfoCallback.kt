package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.AuthWS
import com.pelvarel.mobileapp.webservice.models.UserWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import okhttp3.Request
import retrofit2.Call

/**
 * After a silent re-login: stores the account ids of the signed-in user, then sends the request that
 * had failed with an auth error again (from its clone); if the account can't be read, the caller
 * gets that error.
 */
class UserAccountInfoCallback<T>(
    private val context: Context,
    private val authWS: AuthWS,
    private val myCall: WebService.MyCall<T>,
    private val callback: CallFinishedCallback<T>,
    private val originalRequest: Request?,
    private val clonedCall: Call<T>
) : CallFinishedCallback<UserWS> {

    override fun onSuccess(result: UserWS) {
        WebServiceSharedPrefManager(context).also { prefs ->
            result.customerID?.let { prefs.customerID = it }
            result.cCoreCustomerId?.let { prefs.cCoreCustomerID = it }
            result.crowdTwistId?.let { prefs.crowdTwistId = it }
            result.vipUser?.let { prefs.isUserVIP = it }
            result.loyaltyStatus?.let { prefs.isUserFLX = it }
            result.flxNumber?.let { prefs.userFLXNumber = it }
        }
        myCall.makeCall(callback, originalRequest, clonedCall)
    }

    override fun onFailure(error: WebServiceError) {
        callback.onFailure(error)
    }
}
