/*
 * Asks Adobe Target for product recommendation content about one SKU and passes the response
 * string to a caller-supplied callback. retrieveTargetLocationContent builds the parameters: a
 * property token, plus entity.id when a SKU is present. It then picks the location name from the
 * manifest site id and whether the base URL's environment is "prod", and sends a single
 * TargetRequest. One shared instance per Context comes from the SingletonHolder companion.
 */
package com.pelvarel.mobileapp.analytics.adobe

import android.content.Context
import android.content.pm.PackageManager
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.target.TargetParameters
import com.adobe.marketing.mobile.target.TargetRequest
import com.pelvarel.mobileapp.core.extensions.getServerEnvironment
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.SingletonHolder
import com.pelvarel.mobileapp.webservice.services.WebService
import timber.log.Timber

open class AdobeTargetAppAnalytics private constructor(val context: Context){

    companion object : SingletonHolder<AdobeTargetAppAnalytics, Context>(::AdobeTargetAppAnalytics)

    /**
     * Returns true only when the manifest meta-data "com.pelvarel.mobileapp.BuildType" is "DEBUG"
     * or "MOCK"; a NameNotFoundException is logged and gives false.
     */
    private fun isDebug(): Boolean {
        try {
            val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val value = ai.metaData.getString("com.pelvarel.mobileapp.BuildType")
            return (value == "DEBUG" || value == "MOCK")
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
        }

        return false
    }

    private fun updateTargetParameters(itemSKU: String?): TargetParameters {
        val prop = "YOUR_AT_PROPERTY_TOKEN"

        val profileParametersMap: HashMap<String, String> = hashMapOf()

        profileParametersMap["at_property"] = prop

        // entity.id is added only for a non-null SKU.
        itemSKU?.let { profileParametersMap["entity.id"] = it }

        return TargetParameters.Builder()
            .parameters(profileParametersMap)
            .build()
    }

    fun retrieveTargetLocationContent(currentProductSku: String, callback: AdobeTargetCallback<String>) {
        val targetParameters = updateTargetParameters(currentProductSku)
        val siteId = ManifestUtils.getSiteId(context)
        val baseUrl = WebService.getBaseUrl(context)
        // A null base URL gives an empty environment, which counts as non-prod.
        val baseEnvUrl = baseUrl?.getServerEnvironment() ?: ""
        val isProd = (baseEnvUrl == "prod")

        // With site id "us" the location name is "pdpRecsMobileApp-us" in prod and
        // "pdpRecsMobileApp-us-qa" otherwise. The third argument is the default content the
        // callback receives when Target returns none.
        val request = TargetRequest(
            ("pdpRecsMobileApp-${siteId}${if (isProd) "" else "-qa"}"),
            targetParameters,
            "Adobe: Target Callback: Error retrieving Product Recommendations"
        ) {
            callback.onResult(it)
            Timber.d("Adobe Target Callback Location Response: $it")
        }

        // The same parameters are passed both on the request and as the call's global parameters.
        Target.retrieveLocationContent(listOf(request), targetParameters)

    }
}
