/*
 * Names the analytics vendors that AppAnalytics keys its providers by.
 */
package com.pelvarel.mobileapp.analytics

@Suppress("EnumEntryName")
enum class AppAnalyticsVendor
{
	Adobe,
	Firebase
	;
}
