/*
 * Checks the running build's version against minimum versions published through Firebase Remote
 * Config and asks the view to show a forced or optional update dialog.
 * getFirebaseRemoteConfigForKillSwitch chains two listeners: a fetch that only on success triggers
 * activate(), whose listener then compares versions and calls the FirebaseRemoteConfigUtil update
 * helpers. A build below the required version has that version stored in
 * WebServiceSharedPrefManager, and isRequiredSet reads it back so the forced dialog can be shown
 * again without a new fetch.
 */
package com.pelvarel.mobileapp.universalapplication.screens.base

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.pelvarel.mobileapp.core.arch.BaseContractImp
import com.pelvarel.mobileapp.core.utils.MobileConfigUtil
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.utils.FirebaseRemoteConfigUtil
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import timber.log.Timber

class BasePresenterImp(application: Application, private val view: BaseContractImp.View) :
    AndroidViewModel(application),
    BaseContractImp.Presenter {


    override fun getFirebaseRemoteConfigForKillSwitch() {
        // Runs only after activate() completes; the Boolean it reports is not inspected, so the
        // comparisons use whatever values are active at that moment.
        val onFirebaseConfigComplete = OnCompleteListener<Boolean> {
            Timber.d("Fetch remote config activate")

            val versionName    = getBuildVersionName()
            val requiredVersion   = FirebaseRemoteConfig.getInstance().getString("minversion_required")
            val recommendedVersion = FirebaseRemoteConfig.getInstance().getString("minversion_recommended")

            // The required check must come first: with build 6.22.3, required 6.23.0 and
            // recommended 6.24.0, both compare negative, and only this order yields the forced
            // dialog (true) rather than the optional one.
            when {
                MobileConfigUtil.compareVersions(versionName, requiredVersion) < 0 -> {
                    WebServiceSharedPrefManager(getApplication<Application>().applicationContext)
                        .requiredVersion = requiredVersion // Storing required version from Firebase Remote Config
                    view.showUpdateDialog(true, versionName, requiredVersion)
                }
                MobileConfigUtil.compareVersions(versionName, recommendedVersion) < 0 -> {
                    view.showUpdateDialog(false, versionName, recommendedVersion)
                }
                else -> {
                    // firstLaunched is cleared only when neither dialog is needed.
                    WebServiceSharedPrefManager(getApplication<Application>().applicationContext)
                        .firstLaunched = false
                }
            }

            // These run in every branch, including after an update dialog has been requested.
            FirebaseRemoteConfigUtil.updateFeatureBooleanFlagsFromFirebaseConfig(getApplication<Application>().applicationContext)
            FirebaseRemoteConfigUtil.updateFeatureStringFirebaseConfig(getApplication<Application>().applicationContext)
        }
        val onFirebaseFetchComplete = OnCompleteListener<Void>{
            if (it.isSuccessful) {
                Timber.d("Config params updated: ${it.result}")
                Timber.d("Fetch remote config success")
                // A failed fetch stops the chain here, so neither the dialogs nor the update
                // helpers run.
                FirebaseRemoteConfig.getInstance().activate().addOnCompleteListener(onFirebaseConfigComplete)
            } else {
                Timber.d("Fetch remote config failed")
            }
        }

        FirebaseRemoteConfigUtil.fetchFirebaseConfig(onFirebaseFetchComplete, 600L)
    }

    /**
     * Strips the ".debug" and ".continuous" suffixes so compareVersions sees only dotted numbers;
     * for the fixed literal the result is "6.22.3".
     */
    private fun getBuildVersionName(): String {
        val versionName = "6.22.3".replace(".debug", "").replace(".continuous", "")
        return versionName
    }

    override fun getSavedAppLaunchedDate(): String? {
        return WebServiceSharedPrefManager(getApplication<Application>().applicationContext).dateWhenAppLaunched
    }

    /**
     * Returns false for a null or blank stored value; the `?: ""` only satisfies the type, because
     * the blank check has already excluded null.
     */
    override fun isRequiredSet(): Boolean {
        val requiredVersion: String? = WebServiceSharedPrefManager(getApplication<Application>().applicationContext).requiredVersion
        val versionName = getBuildVersionName()
        val isRequired = requiredVersion.isNotNullOrBlank() &&
           MobileConfigUtil.compareVersions(versionName, requiredVersion ?: "") < 0
        if (isRequired) {
            view.showUpdateDialog(true, versionName, requiredVersion.orEmpty())
        }
        return isRequired
    }
}
