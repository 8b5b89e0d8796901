/*
 * Connects feature flags to Firebase Remote Config, using the bundled remote_config_defaults XML
 * both as the default values and as the list of known keys. setupFirebaseConfig applies the fetch
 * settings and defaults, and fetchFirebaseConfig requests server values. The two update methods
 * then read the current value of every default key, split into booleans and strings, and pass each
 * map on.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context

import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.getBuildType
import com.pelvarel.mobileapp.core.extensions.getServerEnvironment
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.webservice.services.WebService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import timber.log.Timber

object FirebaseRemoteConfigUtil {

    /*
    ** Method will fetch string values from the resource/xml/remote_config_defaults.xml file
    ** String values meaning values that are different from "true" or "false"
    */
    private fun getDefaultStringFeatureFlags(context: Context): Map<String, String> =
        DefaultsXmlParser.getDefaultsFromXml(context, R.xml.remote_config_defaults)
            .filterValues { it != "true" && it != "false" }
            .mapValues { it.value.ifNull() }

    /**
     * This only fetches and never calls activate, so getBoolean and getString keep returning the
     * previously active values until the fetched ones are activated.
     */
    fun fetchFirebaseConfig(listener: OnCompleteListener<Void>, minDelayHours: Long) {
        FirebaseRemoteConfig.getInstance()
            .fetch(minDelayHours)
            .addOnCompleteListener(listener)
    }

    /**
     * Keeps only values exactly "true" or "false", compared case-sensitively, so "True" goes to
     * the string map instead. Together the two filters split every XML entry between the maps.
     */
    fun getDefaultBooleanFeatureFlags(context: Context): Map<String, Boolean> =
        DefaultsXmlParser.getDefaultsFromXml(context, R.xml.remote_config_defaults)
            .filterValues { it == "true" || it == "false" }
            .mapValues { it.value?.toBoolean().nullSafe() }

    /**
     * Should run before the update methods so that reads fall back to the XML defaults for keys
     * the server lacks. Both setters are asynchronous and are not awaited here.
     */
    fun setupFirebaseConfig(context: Context, minDelayHours: Long) {
        FirebaseRemoteConfig.getInstance().apply {
            val configSettings = FirebaseRemoteConfigSettings.Builder().apply {
                minimumFetchIntervalInSeconds = minDelayHours
            }.build()

            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.remote_config_defaults)
        }

        // Report the server environment and build type as analytics user properties.
        FirebaseAnalytics.getInstance(context).setUserProperty(
            "mobile_server_env",
            WebService.getBaseUrl(context)?.getServerEnvironment()
        )
        // A null base URL makes the safe call pass null, which Firebase Analytics treats as
        // clearing the property.
        FirebaseAnalytics.getInstance(context).setUserProperty(
            "mobile_build_type",
            WebService.getBaseUrl(context)?.getBuildType()
        )
        Timber.d("WebService.getBaseUrl(context): %s", WebService.getBaseUrl(context))
    }

    /**
     * Only keys in the boolean defaults are read, so a server-only key is ignored. For example, a
     * default flag_x="false" with an activated server value of true gives {flag_x=true}.
     */
    fun updateFeatureBooleanFlagsFromFirebaseConfig(context: Context) {
        getDefaultBooleanFeatureFlags(context)
            .mapValues { FirebaseRemoteConfig.getInstance().getBoolean(it.key) }
            .also {
                updateFeaturesBooleanFromFirebaseConfig(context, it)
            }
    }

    /**
     * Same flow for string defaults, read through getString.
     */
    fun updateFeatureStringFirebaseConfig(context: Context) {
        getDefaultStringFeatureFlags(context)
            .mapValues { FirebaseRemoteConfig.getInstance().getString(it.key) }
            .also {
                updateFeaturesStringFromFirebaseConfig(context, it)
            }
    }
}
