/*
 * Shows the splash screen, refuses to run on devices that look like emulators, and hands
 * navigation off to a presenter. onCreate inflates the layout and checks the Build properties. It
 * then creates a SplashPresenter, sets the first-launch flag and stores the launch date. onResume
 * subscribes the presenter and calls onSuccess, which after a delay calls back either
 * navigateToOnboarding or navigateToHome, and each of these finishes this activity. On a first
 * launch the logo is animated from the vertical centre toward the top while the presenter waits.
 */
package com.pelvarel.mobileapp.universalapplication.screens.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.universalapplication.MainActivity
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivitySplashscreenBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.onboarding.OnboardingActivity
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.newrelic.agent.android.NewRelic

class SplashActivity : BaseActivity(), SplashContract.View {

    /**
     * Assigned only in setPresenter. It is read in onCreate, onPause and onResume, so it must be
     * set before those reads or lateinit access throws.
     */
    lateinit var presenter: SplashContract.Presenter
    private lateinit var binding: ActivitySplashscreenBinding

    companion object {
        /**
         * Intent extra key under which navigateToOnboarding passes the logo drawable resource id.
         */
        private const val EXTRA_ITEM = "image"
    }

    /**
     * Returns true if any single Build field matches one of the listed emulator markers. The
     * checks are joined by OR, so one match is enough, and the lowercase variants catch the nox
     * markers in any letter case.
     */
    private fun isEmulator(): Boolean {
        return (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE == "vbox86"
                || Build.HARDWARE.lowercase().contains("nox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MODEL.lowercase().contains("droid4x")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("sdk_google")
                || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("sdk_x86")
                || Build.PRODUCT.contains("vbox86p")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator")
                || Build.PRODUCT.lowercase().contains("nox")
                || Build.BOARD.lowercase().contains("nox")
                || Build.BOOTLOADER.lowercase().contains("nox")
                || Build.SERIAL.lowercase().contains("nox")
    }

    /**
     * Builds a newline-separated report of seven Build fields for the breadcrumb recorded on
     * emulator detection. The last line has no trailing newline.
     */
    private fun getDeviceInfo(): String {
        val sb = StringBuilder()
        sb.append("Build.PRODUCT: ").append(Build.PRODUCT).append("\n")
        sb.append("Build.MANUFACTURER: ").append(Build.MANUFACTURER).append("\n")
        sb.append("Build.BRAND: ").append(Build.BRAND).append("\n")
        sb.append("Build.DEVICE: ").append(Build.DEVICE).append("\n")
        sb.append("Build.MODEL: ").append(Build.MODEL).append("\n")
        sb.append("Build.HARDWARE: ").append(Build.HARDWARE).append("\n")
        sb.append("Build.FINGERPRINT: ").append(Build.FINGERPRINT)
        return sb.toString()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivitySplashscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On a match the activity records a NewRelic breadcrumb and finishes before any views or
        // the presenter are created. Because finish() in onCreate goes straight to onDestroy,
        // onResume and onPause, which read presenter, are not reached.
        if (isEmulator()) {
            val attributes = HashMap<String, Any>().apply {
                put("Device info", "Device info = ${getDeviceInfo()}")
            }
            NewRelic.recordBreadcrumb("Emulator detected", attributes)

            finish()
            return
        }

        initViews()

        // The new presenter is not kept here. The presenter field must already be assigned through
        // setPresenter by the time the next lines read it.
        SplashPresenter(this.application, this)
        val webServiceSharedPrefManager = WebServiceSharedPrefManager(this.applicationContext)
        // Set to true on every non-emulator creation, before the launch date is stored.
        webServiceSharedPrefManager.setFirstLaunched(true)
        presenter.saveCurrentDateWhenFirstLaunched()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Unchecked cast: a presenter that does not implement SplashContract.Presenter throws
        // ClassCastException here.
        this.presenter = presenter as SplashContract.Presenter
    }

    override fun onPause() {
        presenter.unSubscribe()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribe()
        // Called after subscribe, so each resume schedules a fresh delayed navigation in the
        // presenter.
        presenter.onSuccess()
    }

    override fun navigateToOnboarding() {
        val onboardingIntent = Intent(applicationContext, OnboardingActivity::class.java).also {
            // Passes the logo as a drawable resource id, not as an image.
            it.putExtra(EXTRA_ITEM, R.drawable.banner_logo)
        }

        startActivity(onboardingIntent)
        // Finishing keeps the splash screen off the back stack once onboarding opens.
        finish()
    }

    override fun navigateToHome() {
        startActivity(Intent(applicationContext, MainActivity::class.java))
        // Applies a fade between splash and home before this activity finishes.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    private fun initViews() {
        with(binding) {
            val prefManager = PrefManager(applicationContext)
            // Only the presenter's delayed callback sets this flag, so it is still false here on
            // the first launch.
            if (prefManager.hasShownFirstTimeLaunch().not()) {
                // Slides the logo from the vertical center up to the top on first launch
                val translateAnim = object : Animation() {
                    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                        val layoutParams = splashLogo.layoutParams as ConstraintLayout.LayoutParams
                        // Bias runs from 0.5 at the start to 0 at the end; for example, at
                        // interpolatedTime 0.5 it is 0.25. Reassigning layoutParams makes the
                        // layout redo its pass on each frame.
                        layoutParams.verticalBias = (0.5 - (0.5 * interpolatedTime)).toFloat()
                        splashLogo.layoutParams = layoutParams
                    }
                }
                // At 1500 ms the slide ends inside the 2000 ms delay the presenter uses on a first
                // launch, before onboarding opens.
                translateAnim.duration = 1500
                splashLogo.startAnimation(translateAnim)
            }
        }
    }
}
