package com.pelvarel.mobileapp.universalapplication.common.utils

import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.AdobeError
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends the resolved URL to the channel, or the original URL when no value is
 * returned or the call fails.
 */
class RedirectUrlToAdobeCallback(
    private val channel: ProducerScope<String>,
    private val originalUrl: String
) : AdobeCallbackWithError<String> {
    /**
     * Exactly one URL is offered per callback. trySend never suspends, so a closed or full channel
     * drops it.
     */
    override fun call(value: String?) {
        if (value != null) {
            channel.trySend(value)
        } else {
            channel.trySend(originalUrl)
        }
    }

    /**
     * The error is ignored, so the consumer still receives a usable URL.
     */
    override fun fail(error: AdobeError?) {
        channel.trySend(originalUrl)
    }
}
