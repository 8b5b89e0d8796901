package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.storage.PrefManager

/**
 * The "we updated our terms and privacy statement" sheet of the home screen: shown while the
 * privacy-updates feature is on and the customer has not yet agreed on this device.
 */
object PolicyUpdateUtil {
    private const val KEY_POLICY_UPDATE_AGREED = "policy_update_agreed"
    private const val PAGE_POLICY_UPDATE = "policy-update"

    fun shouldShowPolicyAgreementSheet(context: Context): Boolean =
        isPrivacyUpdatesEnabled(context) &&
            !PrefManager.getBooleanPreference(context, KEY_POLICY_UPDATE_AGREED, false)

    fun trackPageViewWhenPolicyUpdateDisplay(context: Context) {
        AppAnalytics.getInstance(context.applicationContext).trackPageView(PAGE_POLICY_UPDATE)
    }

    fun userAgreedToPolicyUpdate(context: Context) {
        PrefManager.setBooleanPreference(context, KEY_POLICY_UPDATE_AGREED, true)
    }
}
