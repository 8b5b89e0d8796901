package com.pelvarel.mobileapp.core.common

import com.pelvarel.mobileapp.core.common.datastore.DataStoreUtility
import com.pelvarel.mobileapp.core.common.datastore.PreferencesKeys
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The country the user selected, as stored in the user preferences.
 */
class CountryRepository @Inject constructor(dataStoreUtility: DataStoreUtility) {
    val selectedCountry: Flow<String?> =
        dataStoreUtility.getPreference<String?>(PreferencesKeys.COUNTRY_CODE.key, null)
}
