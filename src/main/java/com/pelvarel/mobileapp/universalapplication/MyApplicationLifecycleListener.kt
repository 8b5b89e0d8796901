package com.pelvarel.mobileapp.universalapplication

import com.pelvarel.mobileapp.core.arch.LifeCycleListener
import com.pelvarel.mobileapp.universalapplication.utils.FirebaseRemoteConfigUtil
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import timber.log.Timber

/**
 * App-wide foreground/background handling of [MyApplication]: when the app returns to the
 * foreground, the feature flags are refreshed from the last activated Remote Config values.
 */
class MyApplicationLifecycleListener(private val application: MyApplication) : LifeCycleListener.Callback {

    override fun onAppForegrounded() {
        Timber.d("App in foreground")
        FirebaseRemoteConfigUtil.updateFeatureBooleanFlagsFromFirebaseConfig(application.applicationContext)
        FirebaseRemoteConfigUtil.updateFeatureStringFirebaseConfig(application.applicationContext)
    }

    override fun onAppBackgrounded() {
        Timber.d("App in background")
        // BaseActivity runs the update check again on the next resume after this.
        WebServiceSharedPrefManager(application.applicationContext).setAppWentBackground(true)
    }
}
