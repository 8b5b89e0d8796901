/*
 * Opens one private preferences file through the application context. getPreference turns a change
 * listener into a flow that re-reads the key on each change. putPreference writes values, and
 * those writes fire the listeners of open flows.
 */
package com.pelvarel.mobileapp.core.common.datastore

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The app's private key/value store of user preferences (country, language), read as flows:
 * each flow emits the stored value (or the default) and then every change of that key.
 */
class DataStoreUtility(context: Context) {

    /**
     * The application context keeps an activity from being held by this store.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> getPreference(key: String, defaultValue: T): Flow<T> = callbackFlow {
        // A missing key gives defaultValue. The cast to T is unchecked, so a value stored under
        // another type fails only where the caller uses it.
        fun read(): T = if (prefs.contains(key)) prefs.all[key] as T else defaultValue
        // The current value goes out first, before any change.
        trySend(read())
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == key) trySend(read())
        }
        // SharedPreferences holds listeners weakly; the awaitClose lambda keeps this one reachable
        // while the flow is collected.
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // The flow stays open until the collector cancels, and then the listener is removed.
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    fun <T> putPreference(key: String, value: T) {
        prefs.edit().apply {
            when (value) {
                // Null removes the key, so later reads give the caller's default. An unsupported
                // type throws before apply, so nothing is written.
                null -> remove(key)
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> throw IllegalArgumentException("Unsupported preference type for $key")
            }
        }.apply()
    }

    companion object {
        /**
         * Values stored under another file name are not read.
         */
        const val FILE_NAME = "pelvarel_user_preferences"
    }
}
