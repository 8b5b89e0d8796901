/*
 * Stores a campaign SID from a push payload or a deep link through PrefManager, sends a push TID
 * to analytics as a "tid" event, and reads the SID back. The stored SID is returned only while its
 * stored timestamp is positive and passes the 12-hour check; otherwise the fixed default is
 * returned.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.urbanairship.push.PushMessage
import timber.log.Timber

object SaleTrackingUtils {

    private const val DELIMITER = ";"

    const val KEY_SID = "SID"
    private const val KEY_TID = "TID"

    private const val DEFAULT_SID = "5239"

    /**
     * Does nothing when the message, its bundle or the SID entry is missing, so any SID already
     * stored is kept.
     */
    fun saveSidToPreferences(context: Context, message: PushMessage?) {
        if (message != null && message.pushBundle != null) {
            val sid = message.pushBundle.getString(KEY_SID)
            if (sid != null) {
                Timber.d("Push campaign SID: %s", sid)
                PrefManager(context).setSidAndTimeStamp(sid)
            }
        }
    }

    fun saveSidToPreferences(context: Context, deepLinkSid: String?) {
        if (deepLinkSid != null) {
            Timber.d("Storing SID: %s", deepLinkSid)
            PrefManager(context).setSidAndTimeStamp(deepLinkSid)
        }
    }

    /**
     * An event is sent only when the push bundle holds a TID, with that TID as its single "tid"
     * entry.
     */
    fun sendTidToAnalytics(context: Context, message: PushMessage) {
        val tid = message.pushBundle.getString(KEY_TID)
        if (tid != null) {
            Timber.d("Push campaign TID: %s", tid)
            val tidMap = HashMap<String, String>()
            tidMap.put("tid", tid)
            AppAnalytics.getInstance(context).trackEvent("tid", tidMap)
        }
    }

    fun clearSidFromPreferences(context: Context) {
        PrefManager.setStringPreference(context, "sid_data", null)
    }

    fun getSidFromPreferences(context: Context): String {
        val sidString = PrefManager.getStringPreference(context, "sid_data")

        if (sidString != null) {
            // The value is read as SID then timestamp: "abc;123" gives ["abc","123"]. Trailing
            // empty pieces are dropped, so "abc;" gives ["abc"] and the default is returned.
            val sidArray = sidString.split(DELIMITER.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val sid = sidArray[0]

            if (sidArray.size >= 2) {
                val timestamp = sidArray[1].toLong()
                if (timestamp > 0 && TimeUtils.isTimeStampWithin12Hrs(timestamp)) {
                    return sid
                }
            }
        }

        return DEFAULT_SID
    }
}
