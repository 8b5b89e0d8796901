package com.pelvarel.mobileapp.universalapplication.config

/**
 * Hands out the current configuration of one kind (market, URLs, ...).
 */
interface AppConfigProvider<T> {
    fun getConfig(): T
}
