/*
 * Combines per-platform version settings with feature flags, and Moshi reads the two platform
 * fields from the JSON keys iOS and android.
 */
package com.pelvarel.mobileapp.webservice.models

import com.squareup.moshi.Json

class MobileConfigWS(@field:Json(name = "iOS") var mobileConfigIOS: MobileConfigOSWS,
                     @field:Json(name = "android") var mobileConfigAndroid: MobileConfigOSWS,
                     var features: MobileConfigFeaturesWS)
