/*
 * Turns a bare image ID or an existing URL into a PNG URL sized in pixels from dp inputs; bare IDs
 * pick a host path from the app's site ID metadata, while URLs keep their path.
 */
package com.pelvarel.mobileapp.universalapplication.common.utils

import android.content.Context
import android.content.pm.PackageManager
import com.pelvarel.mobileapp.core.common.isNotNullOrEmpty
import com.pelvarel.mobileapp.core.common.logging.FlxLog
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import kotlin.math.roundToInt

object ProductImageUtils {
    @JvmStatic
    @Suppress("LongParameterList")
    fun buildProductImageUrl(context: Context, width: Int, height: Int, imageId: String?): String? {
        val widthPx = UnitConversionUtil.dpToPx(width, context).roundToInt()
        val heightPx = UnitConversionUtil.dpToPx(height, context).roundToInt()

        // Bare IDs are non-empty, not protocol-relative and without a scheme; other non-empty
        // values are handled as URLs.
        if (imageId.isNotNullOrEmpty() && imageId?.startsWith("//") != true && imageId?.contains("://") != true) {
            var siteId: String = ""
            try {
                val ai = context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                // A missing key or failed lookup leaves the site ID empty, which selects the EBFL2
                // path.
                siteId = ai.metaData.getString("com.pelvarel.mobileapp.SiteId") ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                //We check from manifest file and return empty string if it doesn't exist
                FlxLog.e("ManifestUtils", "SiteId ${e.message ?: ""}, e")
            }
            return if (siteId.contentEquals("fleu")) {
                "https://images.shop.example/is/image/FLEU/$imageId?wid=$widthPx&hei=$heightPx&fmt=png-alpha"
            } else {
                "https://images.shop.example/is/image/EBFL2/$imageId?wid=$widthPx&hei=$heightPx&fmt=png-alpha"
            }
        } else if (imageId.isNotNullOrEmpty()) {
            var url = imageId
            // Protocol-relative values get the https scheme and image host prepended.
            url = if (url?.startsWith("//") == true) {
                "https://images.shop.example$url"
            } else {
                url
            }

            // Any existing query is dropped, e.g. ...?wid=10 with 100 by 50 pixels becomes
            // ...?wid=100&hei=50&fmt=png-alpha.
            url =
                url?.substringBefore("?") + "?wid=" + widthPx + "&hei=" + heightPx + "&fmt=png-alpha"
            return url
        }
        // Null or empty IDs yield no URL.
        return null
    }
}
