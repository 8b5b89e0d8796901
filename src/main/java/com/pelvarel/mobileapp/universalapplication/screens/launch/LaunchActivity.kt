/*
 * Shows the first screen a user sees: an animated logo, sign-in, create-account and guest buttons
 * that fade in, and brand-specific texts. Button taps go to the presenter, which calls back into
 * the navigate methods to open sign-in, the main screen or account creation. The presenter field
 * is filled only through setPresenter, so it must be set before any button is tapped, or the
 * lateinit access throws.
 */
package com.pelvarel.mobileapp.universalapplication.screens.launch

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.MainActivity
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityLaunchBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.CreateAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.secret.SecretActivity
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.utils.getWebCreateAccountURL
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig

class LaunchActivity : BaseActivity(), LaunchContract.View {

    private lateinit var binding: ActivityLaunchBinding

    private lateinit var presenter: LaunchContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLaunchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Passing 0 for both animations removes the transition into this screen.
        overridePendingTransition(0, 0)
        initViews()
        // The new presenter is not kept in a local here; the presenter field is set only through
        // setPresenter.
        LaunchPresenter(application, this)
        AppAnalytics.getInstance(this).trackPageView("launch-sign-in")

    }

    /**
     * Gives the banner image an accessibility label built from the onboarding string, passing the
     * app name to formatWithMap under the bannerName key.
     */
    private fun configureContentDescriptions() {
        binding.ivBannerTitle.contentDescription =
            getString(R.string.onboarding_banner_a11y).formatWithMap(mapOf("bannerName" to getString(R.string.app_name)))
    }

    private fun initViews() {
        val welcomeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)

        // The image folder is set before the JSON is loaded, so images that login.json refers to
        // are looked up under login.
        binding.lavLogin.imageAssetsFolder = "login"
        binding.lavLogin.setAnimation("login.json")
        binding.lavLogin.playAnimation()

        // One Animation instance is shared, so the three buttons fade in together.
        binding.btnSignin.startAnimation(welcomeAnimation)
        binding.btnCreate.startAnimation(welcomeAnimation)
        binding.btnGuest.startAnimation(welcomeAnimation)

        binding.btnSignin.setOnClickListener { presenter.onSign() }
        binding.btnGuest.setOnClickListener { presenter.onGuestLogin() }
        binding.btnCreate.setOnClickListener { presenter.onCreate() }
        binding.lavLogin.setOnClickListener { binding.lavLogin.playAnimation() }

        val sharedPreferences = this.getSharedPreferences("SharedPrefsFLEU", MODE_PRIVATE)

        // While the feature flag is on, the country dialog appears on every launch until the
        // SharedPrefsFLEU preferences hold the country key.
        if (BuildConfig.FEATURE_COUNTRY_SELECTOR && !sharedPreferences.contains("SharedPrefsFLEU-country")) {
            CountryConfig.showConfigDialog(this)
        }

        // Loyalty builds replace the default title and description; otherwise the layout's own
        // texts stay.
        if (isLoyalty(applicationContext)) {
            binding.tvLaunchTitle.text = getString(R.string.onboarding_launch_screen_title_flx)
            binding.tvLaunchText.text = getString(R.string.onboarding_launch_screen_desc_flx)
        }
        configureContentDescriptions()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as LaunchContract.Presenter
    }

    private fun onLongClickSecret(view: View): Boolean {
        proceedToSecret()
        return true
    }

    private fun proceedToSecret() {
        val intent = Intent(this, SecretActivity::class.java)
        startActivity(intent)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun navigateToSignIn() {
        startActivity(Intent(this, SignInActivity::class.java))
    }

    override fun navigateToMain() {
        val mainIntent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so the main screen becomes
        // its root and back does not return here.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(mainIntent)

        //Announce action to analytics
        val analyticsData = HashMap<String, String>()
        // The guest event is tracked after the main screen has been started, with event211 under
        // the &&events key.
        analyticsData["&&events"] = "event211"
        AppAnalytics.getInstance(this).trackEvent("continue-as-guest", analyticsData)
    }

    override fun navigateToCreate() {
        // With web enrollment the create-account URL opens in a web view titled with the
        // create-account string; otherwise the native create-account screen opens.
        if (this.isWebEnrollment) {
            val url = getWebCreateAccountURL(this)
            val title = getString(R.string.create_account_title)
            showWebView(this, url, title, true, false, null, false, false, "javaClass")
        } else {
            startActivity(Intent(this, CreateAccountActivity::class.java))
        }
    }
}
