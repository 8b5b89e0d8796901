/*
 * Builds the shared analytics parameter map that getMapCommon returns, nesting every value under
 * one "fl_context" key. It reads the marketing id and the stored marketing campaign through the
 * marketing manager's data store. It takes the Firebase session id and app instance id from
 * private cached fields, fetching them again once their expiry passes. Each fetch goes through
 * fetchFirebasePropertySafely, so a failure gives null for that id. Those values, the model and
 * the injected providers are then handed to commonParameters.
 */
package com.pelvarel.mobileapp.analyticsmanager

import android.content.Context
import com.pelvarel.mobileapp.analyticsmanager.analyticsmodel.AnalyticsDataModel
import com.pelvarel.mobileapp.analyticsmanager.marketing.MarketingManager
import com.pelvarel.mobileapp.analyticsmanager.marketing.model.MarketingCampaign
import com.pelvarel.mobileapp.core.common.analytics.FirebaseAnalyticsManager
import com.pelvarel.mobileapp.core.common.datastore.PreferencesKeys
import com.pelvarel.mobileapp.core.common.logging.FlxLog
import com.pelvarel.mobileapp.core.common.onetrust.OneTrustHandler
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await

class CommonAnalytics
@Inject
constructor(
    @ApplicationContext
    val context: Context,
    val marketingManager: MarketingManager,
    val storeModeInfoProvider: StoreModeInfoProvider,
    val airshipChannelIdProvider: AirshipChannelProvider,
    val firebaseAnalyticsManager: FirebaseAnalyticsManager,
    val oneTrustHandler: OneTrustHandler
) {
    // Cache for Firebase properties with a simple time-based expiration; avoids calls to Firebase APIs
    private var firebaseSessionId: String? = null
    private var firebaseAppInstanceId: String? = null
    // Both expiries start at zero, so the first call always fetches, because the current time is
    // past zero.
    private var firebaseSessionIdExpiry: Long = 0L
    private var firebaseAppInstanceIdExpiry: Long = 0L

  // Any exception from the fetcher other than cancellation becomes a logged null, so a Firebase failure leaves that one
  // field null instead of failing the whole map.
  suspend fun fetchFirebasePropertySafely(
      fetcher: suspend () -> String?
  ): String? {
    return try {
      fetcher()
    } catch (e: CancellationException) {
      // CancellationException is an Exception, so without this rethrow the next catch would turn
      // coroutine cancellation into a logged null.
      throw e
    } catch (e: Exception) {
      FlxLog.error("CommonAnalytics", "Failed to fetch Firebase property", e)
      null
    }
  }

    suspend fun getMapCommon(model: AnalyticsDataModel): Map<String, Any?> {
        val marketingId = marketingManager.getMarketingId()
        // Each read takes the first emitted value of the stored campaign; with no stored campaign,
        // the id is null.
        val campaignId =
            marketingManager.dataStoreUtility
                .getObject(PreferencesKeys.MARKETING_CAMPAIGN, MarketingCampaign.serializer(), true)
                .first()?.campaignId
        val campaignSource =
            marketingManager.dataStoreUtility
                .getObject(PreferencesKeys.MARKETING_CAMPAIGN, MarketingCampaign.serializer(), true)
                .first()?.campaignSource

        // Refresh cache every 5 minutes to reduce Firebase API calls
        val sessionId =
            if (System.currentTimeMillis() < firebaseSessionIdExpiry) {
                firebaseSessionId
            } else {
                // The result is cached even when it is null. For example, a fetch at 1,000,000 ms
                // sets the expiry to 1,300,000, so a call at 1,299,999 reuses the cached value and
                // a call at 1,300,000 fetches again.
                fetchFirebasePropertySafely {
                    // The Long session id is turned into a String, and a null session stays null.
                    firebaseAnalyticsManager.firebaseAnalytics.getSessionId().await()?.toString()
                }
                    .also {
                        firebaseSessionId = it
                        firebaseSessionIdExpiry = System.currentTimeMillis() + 300_000 // 5 minutes in ms
                    }
            }

        val appInstanceId =
            if (System.currentTimeMillis() < firebaseAppInstanceIdExpiry) {
                firebaseAppInstanceId
            } else {
                fetchFirebasePropertySafely {
                    firebaseAnalyticsManager.firebaseAnalytics.getAppInstanceId().await()
                }.also {
                    firebaseAppInstanceId = it
                    firebaseAppInstanceIdExpiry = System.currentTimeMillis() + 300_000 // 5 minutes in ms
                }
            }

        // The returned map holds only the "fl_context" entry, whose value is the parameter set
        // built by commonParameters.
        return analyticsContextParameters {
                "fl_context" to
                    analyticsParameters {
                        commonParameters(
                            context,
                            model,
                            sessionId,
                            appInstanceId,
                            storeModeInfoProvider,
                            oneTrustHandler,
                            airshipChannelIdProvider,
                            marketingId,
                            campaignId,
                            campaignSource
                        )
                    }
            }
            .toMap()
    }
}
