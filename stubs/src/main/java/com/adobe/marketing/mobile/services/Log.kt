// Stand-in for Adobe Experience Platform Mobile SDK (AEP Core services.Log): writes SDK log lines to
// android.util.Log, filtered by the current logging mode.
package com.adobe.marketing.mobile.services

import com.adobe.marketing.mobile.LoggingMode

object Log {
    @JvmStatic
    var loggingMode: LoggingMode = LoggingMode.ERROR

    /**
     * The message is written as given, while the SDK's Log calls also take format arguments and
     * apply String.format to the message.
     */
    private fun write(mode: LoggingMode, extension: String, source: String, message: String) {
        if (mode.ordinal > loggingMode.ordinal) return
        val tag = "AdobeExperienceSDK"
        val line = "$extension/$source - $message"
        when (mode) {
            LoggingMode.ERROR -> android.util.Log.e(tag, line)
            LoggingMode.WARNING -> android.util.Log.w(tag, line)
            LoggingMode.DEBUG -> android.util.Log.d(tag, line)
            LoggingMode.VERBOSE -> android.util.Log.v(tag, line)
        }
    }

    @JvmStatic fun error(extension: String, source: String, message: String) = write(LoggingMode.ERROR, extension, source, message)
    @JvmStatic fun warning(extension: String, source: String, message: String) = write(LoggingMode.WARNING, extension, source, message)
    @JvmStatic fun debug(extension: String, source: String, message: String) = write(LoggingMode.DEBUG, extension, source, message)
    @JvmStatic fun trace(extension: String, source: String, message: String) = write(LoggingMode.VERBOSE, extension, source, message)
}
