package com.pelvarel.mobileapp.core.utils

/**
 * Helpers for HTML shown in web views.
 */
object WebViewUtil {

    /**
     * Wraps an HTML fragment (product description, promotion details) in a full document whose
     * head carries the viewport setting and the given style sheet.
     */
    @JvmStatic
    fun addHtmlHeaderAndStyle(html: String, style: String?): String =
        "<html><head>" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style type=\"text/css\">" + (style ?: "") + "</style>" +
            "</head><body>" + html + "</body></html>"
}
