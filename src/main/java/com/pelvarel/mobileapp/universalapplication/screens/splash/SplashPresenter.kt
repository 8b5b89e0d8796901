/*
 * Decides where the splash screen goes after a short wait, and copies stored user IDs into the web
 * service preferences. onSuccess waits 500 ms, or 2000 ms when the first-launch flag is unset. It
 * then either sets that flag and asks the view for onboarding, or, for an authenticated session,
 * copies the first stored UserDB row's IDs into WebServiceSharedPrefManager before going home.
 */
package com.pelvarel.mobileapp.universalapplication.screens.splash

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import io.realm.Realm

class SplashPresenter(application: Application, splashContractView: SplashContract.View) : BasePresenter<SplashContract.View>(application), SplashContract.Presenter {

    init {
        // Attaches the view at construction so the delayed callback can reach it.
        setView(splashContractView, this)
    }

    override fun onSuccess() {
        val prefManager = PrefManager(applicationContext)

        val delay = if (prefManager.hasShownFirstTimeLaunch()) {
            SPLASH_DELAY_TIME
        } else {
            SPLASH_DELAY_TIME_ONBOARDING
        }

        // Posted on the main looper, so the callback, including the Realm read, runs on the UI
        // thread.
        Handler(Looper.getMainLooper()).postDelayed({
            // Read again when the callback fires rather than reusing the value that chose the
            // delay.
            val isOnBoardingAvailable = prefManager.hasShownFirstTimeLaunch()

            if (!isOnBoardingAvailable) {
                prefManager.setShownFirstTimeLaunch(true)
                view.navigateToOnboarding()
            } else {
                if (WebService.isAuthenticated(applicationContext)) {
                    val realm = Realm.getDefaultInstance()
                    val user: UserDB? = realm.where(UserDB::class.java).findFirst()
                    val webServiceSharedPrefManager = WebServiceSharedPrefManager(applicationContext)
                    // If no UserDB row exists, user is null and null is written to both ID fields.
                    webServiceSharedPrefManager.customerID = user?.customerID
                    val webservicePrefManager = WebServiceSharedPrefManager(applicationContext)
                    webservicePrefManager.cCoreCustomerID = user?.cCoreCustomerId
                    // The CrowdTwist id is copied only for loyalty users, and only when no id is
                    // stored yet, so an existing value is kept.
                    if (isLoyalty(applicationContext) && user?.loyaltyStatus.nullSafe()) {
                        if (WebServiceSharedPrefManager(applicationContext).crowdTwistId.isNullOrBlank()) {
                            val crowdTwistSharedPrefManager = WebServiceSharedPrefManager(applicationContext)
                            crowdTwistSharedPrefManager.crowdTwistId = user?.crowdTwistId
                        }
                    }
                    // Closes the Realm instance opened above before navigating away.
                    realm.close()
                    view.navigateToHome()
                } else {
                    view.navigateToHome()
                }
            }
        }, delay)
    }

    override fun saveCurrentDateWhenFirstLaunched() {
        val webServiceSharedPrefManager = WebServiceSharedPrefManager(applicationContext)
        // Overwrites the stored date on every call, and the activity calls this on each
        // non-emulator creation.
        webServiceSharedPrefManager.dateWhenAppLaunched = TimeUtils.getCurrentDateTime()
    }

    companion object {
        /**
         * Delays in milliseconds for postDelayed: the short one once onboarding has been shown,
         * the long one on a first launch.
         */
        private const val SPLASH_DELAY_TIME = 500L
        private const val SPLASH_DELAY_TIME_ONBOARDING = 2000L
    }
}
