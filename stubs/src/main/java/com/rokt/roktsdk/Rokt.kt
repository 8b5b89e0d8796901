// Stand-in for the Rokt SDK (com.rokt.roktsdk): remembers the tag id, app version and application it
// was initialised with; no placements are fetched or shown.
package com.rokt.roktsdk

import android.app.Application

object Rokt {
    @Volatile
    var tagId: String? = null
        private set

    @Volatile
    var appVersion: String? = null
        private set

    @Volatile
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    fun init(roktTagId: String, appVersion: String, application: Application) {
        tagId = roktTagId
        this.appVersion = appVersion
        isInitialized = true
    }
}
