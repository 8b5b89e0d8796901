package com.pelvarel.mobileapp.analytics

/**
 * Result of AppAnalytics.appendVisitorInfoForURL: the URL with the visitor ids appended, or, when
 * they could not be added, the original URL.
 */
interface AppendVisitorInfoForURLListener {
    fun appendVisitorInfoForURLCalledSuccess(url: String)

    fun appendVisitorInfoForURLCalledFailed(originUrl: String)
}
