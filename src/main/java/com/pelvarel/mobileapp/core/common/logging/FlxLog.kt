package com.pelvarel.mobileapp.core.common.logging

import timber.log.Timber

/**
 * The app's log calls with a tag (DeepLinkRoute, the Compose screens): written through Timber.
 */
object FlxLog {
    fun d(tag: String, message: String?) {
        Timber.tag(tag).d(message)
    }

    fun log(tag: String, message: String?) {
        Timber.tag(tag).i(message)
    }

    fun error(tag: String, message: String?, throwable: Throwable? = null) {
        Timber.tag(tag).e(throwable, message)
    }

    fun logError(tag: String, message: String?) = error(tag, message)

    fun e(tag: String, message: String?) = error(tag, message)
}
