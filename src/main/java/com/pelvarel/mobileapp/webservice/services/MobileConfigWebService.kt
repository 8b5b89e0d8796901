package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * The shop's mobile configuration: the rows of the home tab and the tabs of the shop tab. Like the
 * other services, nothing is sent and no callback fires when there is no request instance.
 */
class MobileConfigWebService : WebService() {

    companion object {

        /** The home tab's rows (tiles, release carousels, promos, searches ...). */
        fun getHomeNav(context: Context, callFinishedCallback: CallFinishedCallback<List<HomeNavWS>>) {
            WebService.getInstance(context).requestInstance?.getHomeNavigation()?.let {
                WebService.MyCall(it).enqueue(callFinishedCallback)
            }
        }

        /** The shop tab's pages (brands, categories ...), each with its sections or items. */
        fun getShopNav(context: Context, callFinishedCallback: CallFinishedCallback<List<HomeNavWS>>) {
            WebService.getInstance(context).requestInstance?.getShopNavigation()?.let {
                WebService.MyCall(it).enqueue(callFinishedCallback)
            }
        }
    }
}
