package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Stores taking part in a launch, searched by a free-text location or by coordinates. procedure
 * is the sku procedure mode (e.g. app reservation) and statusCode the reservation status; either
 * may be null and is then not sent. When requestInstance is null, nothing is sent and the
 * callback never fires.
 */
class LaunchStoreWebService : WebService() {

    companion object {

        fun getLaunchLocator(
            context: Context,
            sku: String?,
            location: String?,
            statusCode: Int?,
            callback: CallFinishedCallback<StoreFinderSearchPageWS>
        ) {
            getLaunchLocator(context, sku, location, null, statusCode, callback)
        }

        fun getLaunchLocator(
            context: Context,
            sku: String?,
            location: String?,
            procedure: Int?,
            statusCode: Int?,
            callback: CallFinishedCallback<StoreFinderSearchPageWS>
        ) {
            WebService.getInstance(context).requestInstance?.getLaunchLocator(
                sku, location, null, null, procedure, statusCode
            )?.let {
                WebService.MyCall(it).enqueue(callback)
            }
        }

        fun getLaunchLocator(
            context: Context,
            sku: String?,
            latitude: Double?,
            longitude: Double?,
            statusCode: Int?,
            callback: CallFinishedCallback<StoreFinderSearchPageWS>
        ) {
            getLaunchLocator(context, sku, latitude, longitude, null, statusCode, callback)
        }

        fun getLaunchLocator(
            context: Context,
            sku: String?,
            latitude: Double?,
            longitude: Double?,
            procedure: Int?,
            statusCode: Int?,
            callback: CallFinishedCallback<StoreFinderSearchPageWS>
        ) {
            WebService.getInstance(context).requestInstance?.getLaunchLocator(
                sku, null, latitude, longitude, procedure, statusCode
            )?.let {
                WebService.MyCall(it).enqueue(callback)
            }
        }
    }
}
