// Stand-in for the Airship SDK: Airship's own key/value preference store, backed by SharedPreferences
// once Airship flies (in memory before).
package com.urbanairship

import android.content.Context

class PreferenceDataStore {
    private val memory = HashMap<String, String?>()

    private fun prefs() = if (UAirship.isFlying())
        UAirship.getApplicationContext().getSharedPreferences("com.urbanairship.preferences", Context.MODE_PRIVATE) else null

    inner class Preference(private val key: String) {
        fun put(value: String?) {
            val p = prefs()
            if (p != null) p.edit().putString(key, value).apply() else memory[key] = value
        }

        fun get(): String? = prefs()?.getString(key, null) ?: memory[key]
    }

    fun getPreference(key: String): Preference = Preference(key)

    fun getString(key: String, defaultValue: String?): String? = getPreference(key).get() ?: defaultValue
}
