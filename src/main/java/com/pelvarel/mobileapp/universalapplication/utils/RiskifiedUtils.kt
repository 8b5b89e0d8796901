/*
 * Keeps one Riskified beacon for the process and forwards request URLs and session tokens to it.
 * init replaces the beacon with a new one and starts it with a banner string from resources. Calls
 * made before init go to the field's initial beacon, which nothing here starts.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.webservice.services.WebService
import com.riskified.android_sdk.RiskifiedBeaconMain
import com.riskified.android_sdk.RiskifiedBeaconMainInterface
import timber.log.Timber

object RiskifiedUtils {
    private var rxBeacon: RiskifiedBeaconMainInterface = RiskifiedBeaconMain()

    fun init(context: Context) {
        rxBeacon = RiskifiedBeaconMain()
        rxBeacon.apply {
            val rxBanner = context.getString(R.string.adobe_banner_attr)
            startBeacon(rxBanner, "", true, context)
            Timber.d("Riskified Beacon Started. Banner: %s ", rxBanner)
        }
    }

    fun logRiskifiedRequest(context: Context, endpoint: String) {
        // Prefixes the endpoint with the web service base URL, so callers pass only the path part.
        val riskEndpoint = "${WebService.getBaseUrl(context)}$endpoint"
        rxBeacon.logRequest(riskEndpoint)
        Timber.d("Riskified Log Request: %s",riskEndpoint)
    }

    /** Logs a request whose full URL the caller has already built. */
    fun logRiskifiedRequest(url: String) {
        rxBeacon.logRequest(url)
        Timber.d("Riskified Log Request: %s", url)
    }

    fun updateRiskifiedSession(sessionId: String?) {
        rxBeacon.updateSessionToken(sessionId)
        Timber.d("Riskified session ID updated")
    }
}
