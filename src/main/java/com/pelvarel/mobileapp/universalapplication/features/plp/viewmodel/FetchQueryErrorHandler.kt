/*
 * Logs a query failure under the tag "TAG" as "query: " plus the exception message, or with
 * nothing after the prefix when there is no message.
 */
package com.pelvarel.mobileapp.universalapplication.features.plp.viewmodel

import com.pelvarel.mobileapp.core.common.logging.FlxLog

private class FetchQueryErrorHandler(
    private val exception: Throwable
) {
    fun handle() {
        FlxLog.logError("TAG", "query: ${exception.message.orEmpty()}")
    }
}
