package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.ReleaseListWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Release calendar (upcoming launches). When requestInstance is null, nothing is sent and the
 * callback never fires.
 */
class ReleaseWebService : WebService() {

    companion object {

        /** The whole calendar; callers pick the product they need from the list. */
        fun getReleaseCalendar(
            context: Context,
            callback: CallFinishedCallback<ReleaseListWS>
        ) {
            WebService.getInstance(context).requestInstance?.getReleaseCalendar()
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }

        /** The calendar narrowed to one product (the first entry is that product). */
        fun getReleaseCalendar(
            context: Context,
            callback: CallFinishedCallback<ReleaseListWS>,
            productId: String?
        ) {
            WebService.getInstance(context).requestInstance?.getReleaseCalendarForProduct(productId)
                ?.let {
                    WebService.MyCall(it).enqueue(callback)
                }
        }
    }
}
