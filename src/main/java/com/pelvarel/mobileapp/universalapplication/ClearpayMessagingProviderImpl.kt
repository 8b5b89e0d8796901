/*
 * Decides whether Clearpay messaging appears by taking the current selected country once and
 * comparing it with the Great Britain code.
 */
package com.pelvarel.mobileapp.universalapplication

import com.pelvarel.mobileapp.core.common.Countries
import com.pelvarel.mobileapp.core.common.CountryRepository
import com.pelvarel.mobileapp.universalapplication.common.ClearPayMessagingProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class ClearpayMessagingProviderImpl @Inject constructor(
    private val countryRepository: CountryRepository,
) : ClearPayMessagingProvider {
    /** Clearpay messaging is only shown when the selected country is Great Britain. */
    suspend fun shouldShowClearPayMessage(): Boolean {
        // first() suspends until the flow emits, then stops collecting, so later country changes
        // need another call.
        val country = countryRepository.selectedCountry.first()

        return country == Countries.GB.code
    }
}
