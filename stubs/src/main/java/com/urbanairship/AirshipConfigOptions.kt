// Stand-in for the Airship SDK: the config options, read from an assets properties file
// (e.g. airshipconfig.properties) the way the SDK does, plus builder overrides.
package com.urbanairship

import android.content.Context
import java.util.Properties

class AirshipConfigOptions private constructor(
    val appKey: String?,
    val appSecret: String?,
    val inProduction: Boolean,
    val urlAllowListScopeOpenUrl: List<String>,
    val properties: Map<String, String>
) {
    class Builder {
        private val props = LinkedHashMap<String, String>()
        private var inProduction = false
        private var openUrlAllowList: List<String> = emptyList()

        /** Reads key=value pairs from the named assets file; a missing file leaves the options unchanged. */
        fun applyProperties(context: Context, propertiesFile: String): Builder = apply {
            try {
                context.assets.open(propertiesFile).use { input ->
                    val p = Properties()
                    p.load(input)
                    p.stringPropertyNames().forEach { props[it] = p.getProperty(it).trim() }
                }
                props["inProduction"]?.let { inProduction = it.toBoolean() }
            } catch (e: Exception) {
                android.util.Log.w("Airship", "Unable to read $propertiesFile: ${e.message}")
            }
        }

        fun setInProduction(value: Boolean): Builder = apply { inProduction = value }

        fun setUrlAllowListScopeOpenUrl(urls: Array<String>): Builder = apply { openUrlAllowList = urls.toList() }

        fun build(): AirshipConfigOptions {
            val key = if (inProduction) props["productionAppKey"] else props["developmentAppKey"]
            val secret = if (inProduction) props["productionAppSecret"] else props["developmentAppSecret"]
            return AirshipConfigOptions(key ?: props["appKey"], secret ?: props["appSecret"], inProduction, openUrlAllowList, props.toMap())
        }
    }
}
