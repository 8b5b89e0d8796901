/*
 * Builds the current market config from the country code and language kept in the data store. It
 * picks one market data class per country and rewrites its language tag when that country lists
 * more than one language. Each getConfig call rereads the store through updateConfig, which blocks
 * the calling thread with runBlocking. The result is kept in config, which is also filled at
 * construction. The previous config's language serves as the fallback when no language is stored.
 */
package com.pelvarel.mobileapp.universalapplication.config.market

import com.pelvarel.mobileapp.core.common.Countries
import com.pelvarel.mobileapp.core.common.datastore.DataStoreUtility
import com.pelvarel.mobileapp.core.common.datastore.PreferencesKeys
import com.pelvarel.mobileapp.universalapplication.config.AppConfigProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

public class PelvaRelMarketConfigProvider(
    private val privateDataStore: DataStoreUtility,
) : AppConfigProvider<MarketConfig> {
  /**
   * Starts as the US config so the first updateConfig has a language fallback.
   */
  private var config: MarketConfig = PelvaRelMarketConfig()

  init {
      updateConfig()
  }

  override fun getConfig(): MarketConfig =
    updateConfig()

  public fun updateConfig(): MarketConfig {
      // A missing country code becomes an empty string before Countries.fromCode.
      val countryCode = runBlocking {
        privateDataStore.getPreference(PreferencesKeys.COUNTRY_CODE.key, null).first() ?: ""
      }
      val language = runBlocking {
        // Falls back to the language of the config chosen on the previous call.
        privateDataStore.getPreference(PreferencesKeys.LANGUAGE.key, config.language).first()
      }
      val countries = Countries.fromCode(countryCode)
      val updatedConfig: MarketConfig =
              when (countries) {
                  Countries.CA -> PelvaRelMarketCA("YOUR_GOOGLE_MAPS_API_KEY", "CA", "flca", "en-CA")
                  Countries.DE -> PelvaRelMarketDeutschland("YOUR_GOOGLE_MAPS_API_KEY", "DE", "flde", "de-DE")
                  Countries.ES -> PelvaRelMarketEspana("YOUR_GOOGLE_MAPS_API_KEY", "ES", "fles", "es-ES")
                  Countries.FR -> PelvaRelMarketFrance("YOUR_GOOGLE_MAPS_API_KEY", "FR", "flfr", "fr-FR")
                  Countries.IT -> PelvaRelMarketItaly("YOUR_GOOGLE_MAPS_API_KEY", "IT", "flit", "it-IT")
                  Countries.NL -> PelvaRelMarketNetherlands("YOUR_GOOGLE_MAPS_API_KEY", "NL", "flnl", "nl-NL")
                  Countries.GB -> PelvaRelMarketUK("YOUR_GOOGLE_MAPS_API_KEY", "GB", "fluk", "en-GB")
                  Countries.US -> PelvaRelMarketConfig()
              }
      run {
          val _languages = countries.languages
          // Only multi-language countries get a rewritten tag; with languages en and fr and stored
          // fr, a CA config gets fr-CA, while an unmatched stored value takes the first listed
          // language, giving en-CA.
          if (_languages.size>1) {
            if  (language != null) {
              val selectedLanguage = _languages.firstOrNull { it==language } ?: _languages.firstOrNull()
              // Combine the selected language with the market's country
              val languageTag = "$selectedLanguage-${updatedConfig.country}"
              val localizedConfig = if (selectedLanguage != null) {
                  // copy is generated per data class, so each market type needs its own branch,
                  // and any other type keeps its language.
                  when (updatedConfig) {
                      is PelvaRelMarketConfig -> updatedConfig.copy(language = languageTag)
                      is PelvaRelMarketCA -> updatedConfig.copy(language = languageTag)
                      is PelvaRelMarketDeutschland -> updatedConfig.copy(language = languageTag)
                      is PelvaRelMarketFrance -> updatedConfig.copy(language = languageTag)
                      is PelvaRelMarketItaly -> updatedConfig.copy(language = languageTag)
                      is PelvaRelMarketNetherlands -> updatedConfig.copy(language = languageTag)
                      is PelvaRelMarketEspana -> updatedConfig.copy(language = languageTag)
                      is PelvaRelMarketUK -> updatedConfig.copy(language = languageTag)
                      else -> updatedConfig
                  }
              } else {
                  updatedConfig
              }
              config = localizedConfig
            }
          }
          else {
              // Single-language countries keep the language written into their market class.
              config = updatedConfig
          }
      }
      return config
  }
}
