package com.pelvarel.mobileapp.core.common.remoteconfigs

import com.pelvarel.mobileapp.core.common.datastore.DataStoreUtility
import com.pelvarel.mobileapp.core.common.datastore.PreferencesKeys
import kotlinx.coroutines.flow.first

/** The country code the user picked, or null when none is stored yet. */
suspend fun DataStoreUtility.selectedCountry(): String? =
    getPreference<String?>(PreferencesKeys.COUNTRY_CODE.key, null).first()
