/*
 * Queues asynchronous earn-points requests through the shared WebService instance and hands each
 * result list to the caller's CallFinishedCallback. Both methods get the request interface from
 * WebService.getInstance, then wrap the call it returns in MyCall and enqueue it.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.UserEarnPointsActivitiesExtendedWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class EarnPointsWebService : WebService() {


    companion object {

        /**
         * User Available Activities are returned for requested user
         */
        fun getUserAvailableActivities(context: Context, userEmail: String, callback: CallFinishedCallback<List<UserEarnPointsActivitiesExtendedWS>>) {
            var request = WebService.getInstance(context)
            when (request.requestInstance) {
                null -> {
                    // With no request interface the method returns at once, so the callback is
                    // never invoked.
                    return
                }
                else -> request.requestInstance?.getUserAvailableActivities()?.let {
                    // If the interface returns a null call, the let block is skipped and nothing
                    // is reported back.
                    MyCall(it).enqueue(callback)
                }
            }
        }

        /**
         * User Earned Activities are returned for requested user
         */
        fun getUserEarnedActivities(context: Context, userEmail: String, callback: CallFinishedCallback<List<UserEarnPointsActivitiesExtendedWS>>) {
            var request = WebService.getInstance(context)
            when (request.requestInstance) {
                null -> {
                    return
                }
                else -> request.requestInstance?.getUserEarnedActivities()?.let {
                    MyCall(it).enqueue(callback)
                }
            }
        }

    }
}
