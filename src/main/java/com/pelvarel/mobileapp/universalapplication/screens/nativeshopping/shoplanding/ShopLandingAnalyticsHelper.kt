/*
 * Sends an analytics event named by a home navigation item's trackingId when the item is clicked.
 * Items without a trackingId are skipped.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import timber.log.Timber

object ShopLandingAnalyticsHelper {
    fun trackItemClick(homeNavWS: HomeNavWS) {
        homeNavWS.trackingId?.let {
            Timber.d("Home Nav Tracking ID Clicked: %s", it)
            Analytics.trackEvent(it)
        }
    }
}
