package com.pelvarel.mobileapp.core.common.datastore

/**
 * Names of the user preferences kept by [DataStoreUtility].
 */
enum class PreferencesKeys(val key: String) {
    COUNTRY_CODE("country_code"),
    LANGUAGE("language"),
}
