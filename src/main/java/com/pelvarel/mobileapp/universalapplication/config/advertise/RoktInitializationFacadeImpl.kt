/*
 * Initializes the Rokt SDK with a tag ID chosen from the country code. initializeOrDefer reads the
 * saved country off the main thread and does nothing until one exists, while onCountrySelected
 * re-initializes whenever the country differs from the last one used. Both run in a main-thread
 * scope and serialize their checks through a mutex, with an atomic flag and country reference
 * recording what was initialized.
 */
package com.pelvarel.mobileapp.universalapplication.config.advertise

import android.app.Application
import com.pelvarel.mobileapp.core.common.datastore.DataStoreUtility
import com.pelvarel.mobileapp.core.common.di.BuildConfigValues
import com.pelvarel.mobileapp.core.common.di.DispatcherModule
import com.pelvarel.mobileapp.core.common.remoteconfigs.selectedCountry
import com.pelvarel.mobileapp.universalapplication.common.rokt.RoktInitializationFacade
import com.rokt.roktsdk.Rokt
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RoktInitializationFacadeImpl @Inject constructor(
    private val app: Application,
    private val userPreferences: DataStoreUtility,
    buildConfigValues: BuildConfigValues,
    @DispatcherModule.IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : RoktInitializationFacade {

    /**
     * Set to true just before each Rokt.init call; checked repeatedly to skip redundant work.
     */
    private val initialized = AtomicBoolean(false)
    private val currentCountry = AtomicReference<String?>(null)
    private val mutex = Mutex()
    /**
     * SupervisorJob keeps one failed launch from cancelling later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private fun resolveRoktId(countryCode: String): String {
        // Matching is case-insensitive, e.g. "gb" and "uk" both give the UK tag; unlisted codes
        // give an empty string.
        return when (countryCode.uppercase()) {
            "US" -> "ROKT_TAG_ID_US"
            "GB", "UK" -> "ROKT_TAG_ID_UK"
            "DE" -> "ROKT_TAG_ID_DE"
            "FR" -> "ROKT_TAG_ID_FR"
            "CA" -> "ROKT_TAG_ID_CA"
            else -> ""
        }
    }

    override fun initializeOrDefer() {
        if (initialized.get()) return

        scope.launch {
            // Rechecked because another launch may have finished initialization meanwhile.
            if (initialized.get()) return@launch

            val savedCountry = withContext(ioDispatcher) {
                userPreferences.selectedCountry()
            }

            // With no saved country, initialization waits for onCountrySelected.
            if (savedCountry.isNullOrEmpty()) return@launch

            mutex.withLock {
                if (!initialized.get()) {
                    initRokt(savedCountry)
                }
            }
        }
    }

    override fun onCountrySelected(countryCode: String) {
        scope.launch {
            mutex.withLock {
                // True on the first call, since currentCountry starts null, and on every change of
                // country.
                val countryChange = currentCountry.get() != countryCode
                if (countryChange) {
                    // Allow re-initialization on the first country selection OR when country changes
                    currentCountry.set(countryCode)
                    initialized.set(true)
                    Rokt.init(resolveRoktId(countryCode), "9.3.2", app)
                    return@withLock
                }

                // Same country; only initialize if not already initialized
                if (!initialized.get()) {
                    initRokt(countryCode)
                }
            }
        }
    }

    private fun initRokt(countryCode: String) {
        // Only the caller that flips the flag from false performs initialization.
        if (!initialized.compareAndSet(false, true)) return

        currentCountry.set(countryCode)
        Rokt.init(resolveRoktId(countryCode), "9.3.2", app)
    }
}
