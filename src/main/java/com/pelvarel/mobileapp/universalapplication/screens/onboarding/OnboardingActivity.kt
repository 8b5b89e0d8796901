/*
 * Runs a two-page onboarding pager that asks for location permission and shows a push-notification
 * disclaimer, then moves on to LaunchActivity. initViews builds the layouts array, the dot
 * indicators and the adapter, and registers the page callback. The page callback swaps the
 * permission button's label and click action depending on whether the last page is showing. The
 * adapter reports each new page through itemInstantiated with a tag, which picks and starts that
 * page's Lottie animation. The location result sets locationPermission, which the page callback
 * later reads to choose the button label.
 */
package com.pelvarel.mobileapp.universalapplication.screens.onboarding

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.permissions.PermissionsManager
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.MainActivity
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityOnboardingBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.launch.LaunchActivity
import com.pelvarel.mobileapp.universalapplication.screens.secret.SecretActivity
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty

class OnboardingActivity : BaseActivity(), OnboardingViewPagerAdapter.OnboardingViewPagerAdapterListener {

    /**
     * Page layout ids in display order. Its size sets the page count, the dot count and the
     * last-page test. It is assigned in initViews, so anything reading it must run after onCreate
     * calls initViews.
     */
    private lateinit var layouts: IntArray
    /**
     * Holds one indicator per page, rebuilt by addBottomDots. Array indices match pager positions,
     * which onPageSelected relies on.
     */
    private lateinit var dots: Array<AppCompatImageView>
    private lateinit var binding: ActivityOnboardingBinding
    private lateinit var viewPagerAdapter: OnboardingViewPagerAdapter
    /**
     * Becomes true only when the location request reports granted, and nothing here resets it. The
     * page callback reads it when leaving the last page to pick between the enable and enabled
     * labels.
     */
    internal var locationPermission = false

    private lateinit var fadeIn: Animation
    /**
     * Holds only the most recently loaded Lottie view, since each loadAnimation call overwrites
     * it.
     */
    private var animationView: LottieAnimationView? = null

    /**
     * loadAnimation matches these tags against the adapter's page tags, and permissionListener
     * uses them to pick its branch.
     */
    companion object {
        val PUSH_TAG = "push"
        private val LOCATION_TAG = "location"
    }

    private var viewPagerPageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Resetting all other dots to inactive
            for (i in dots.indices) {
                if (position != i)
                    dots[i].setImageResource(R.drawable.default_dot)
            }

            // Setting current dot to active
            dots[position].setImageResource(R.drawable.selected_dot)

            // With two layouts, position 1 is the last page. Each branch replaces the button's
            // click listener, so the button's action follows the selected page.
            if (position == layouts.size - 1) {
                // On last screen, the permission button becomes the push notifications CTA
                binding.btnPermission.text = resources.getString(R.string.onboarding_push_notifications_enabled)
                binding.btnPermission.setOnClickListener { permissionListener(PUSH_TAG) }
            } else {
                // Still not on last screen: showing the enable GPS CTA
                if (!locationPermission) {
                    binding.btnPermission.text = resources.getString(R.string.onboarding_enable_gps_uppercased)
                } else {
                    binding.btnPermission.text = resources.getString(R.string.onboarding_gps_enabled_uppercased)
                }
                binding.btnPermission.setOnClickListener { permissionListener(LOCATION_TAG) }
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Passing zero for both enter and exit resources turns off the transition animation.
        overridePendingTransition(0, 0)
        initViews()
        // The banner image is set only for intents that carry extras; the button click
        // listeners below are always set.
        intent.extras?.let { extras ->
            val imageRes = extras.getInt("image")
            binding.ivBannerLogo.setImageResource(imageRes)
        }
        // Sets the starting action for page 0; onPageSelected replaces it on every page change.
        binding.btnPermission.setOnClickListener { permissionListener(LOCATION_TAG) }
        binding.btnSkip.setOnClickListener { navigateToLoginOrHomeScreen() }
        // A long press opens SecretActivity without finishing this one, so back returns to
        // onboarding.
        binding.btnSkip.setOnLongClickListener(::onSkipLongClick)
        binding.btnNext.setOnClickListener {
            // This is the index one past the current page. On page 0 it is 1, which is below 2, so
            // the pager advances. On page 1 it is 2, so the flow leaves onboarding if the pager is
            // visible.
            val current = getItem(1)
            if (current != null && current < layouts.size) {
                binding.viewPager.currentItem = current
            } else if (binding.viewPager.isVisible) {
                navigateToLoginOrHomeScreen()
            }
            // This check runs after either branch, so it also runs on the tap that navigates away.
            if (BuildConfig.FEATURE_COUNTRY_SELECTOR) {
                CountryConfig.showConfigDialog(this)
            }
        }
    }

    private fun addBottomDots(selectedIndex: Int) {
        // Building the page indicator dots dynamically
        dots = Array(layouts.size) { AppCompatImageView(this, null) }
        binding.llDots.removeAllViews()
        for (i in dots) {
            i.setImageResource(R.drawable.ic_pager_dot_inactive_16dp)
            // The label is the indicator string plus the 1-based position from indexOf. For
            // example, the second dot gets the suffix 2.
            i.contentDescription = getString(R.string.onboarding_page_indicator_page_a11y) + (dots.indexOf(i) + 1)
            binding.llDots.addView(i)
        }
        // Guards against an empty layouts array. selectedIndex must otherwise be a valid page
        // index.
        if (dots.isNotEmpty()) {
            dots[selectedIndex].setImageResource(R.drawable.ic_pager_dot_active_16dp)
        }
    }

    private fun getItem(i: Int): Int? {
        return binding.viewPager.currentItem + i
    }

    override fun itemInstantiated(tag: String, itemView: View) {
        loadAnimation(tag, itemView)
    }

    private fun initViews() {
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        binding.llDots.startAnimation(fadeIn) // starting fade in animations
        binding.btnPermission.startAnimation(fadeIn)
        binding.btnNext.startAnimation(fadeIn)
        binding.btnSkip.startAnimation(fadeIn)
        // The order here sets the page order, with welcome_slide_2 shown first. The array must be
        // set before addBottomDots and the adapter, because both read it.
        layouts = intArrayOf(R.layout.welcome_slide_2, R.layout.welcome_slide_1)
        addBottomDots(0)
        viewPagerAdapter = OnboardingViewPagerAdapter(this, layouts)
        binding.viewPager.adapter = viewPagerAdapter
        binding.viewPager.registerOnPageChangeCallback(viewPagerPageChangeListener)

        // Initialize button text views
        binding.btnNext.text = resources.getString(R.string.onboarding_next)
        binding.btnPermission.text = resources.getString(R.string.onboarding_enable_gps_uppercased)

        // formatWithMap fills the description with the app name under the bannerName key.
        binding.ivBannerLogo.contentDescription = getString(R.string.onboarding_banner_a11y)
            .formatWithMap(mapOf("bannerName" to getString(R.string.app_name)))
    }

    private fun loadAnimation(tag: String?, view: View) {
        if (tag == PUSH_TAG) {
            // The cast requires the push page layout to contain push_animation_view.
            animationView = view.findViewById<View>(R.id.push_animation_view) as LottieAnimationView
            animationView?.let {
                // The loyalty animation is used only when the root asset listing includes its
                // json. nullSafe turns the nullable contains result into the Boolean the condition
                // needs. Otherwise the standard push assets are used.
                if (isLoyalty(this) && resources.assets.list("")?.contains("push_notifications_flx.json").nullSafe()) {
                    animationView?.imageAssetsFolder = "push_flx"
                    animationView?.setAnimation("push_notifications_flx.json")
                } else {
                    animationView?.imageAssetsFolder = "push"
                    animationView?.setAnimation("push_notifications.json")
                }
                animationView?.playAnimation()
            }
        } else if (tag == LOCATION_TAG) {
            // The cast requires the location page layout to contain location_animation_view.
            animationView = view.findViewById<View>(R.id.location_animation_view) as LottieAnimationView
            animationView?.let {
                animationView?.imageAssetsFolder = "location"
                animationView?.setAnimation("store_locator.json")
                animationView?.playAnimation()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun permissionListener(permission: String) {
        // Requests ACCESS_FINE_LOCATION. The callback updates the flag and label only on a grant,
        // so a denial leaves the button showing the enable label.
        if (permission == LOCATION_TAG) {
            PermissionsManager()
                .requestEach(
                    this,
                    { newPermission ->
                        if (newPermission.granted) {
                            locationPermission = true
                            binding.btnPermission.text = resources.getString(R.string.onboarding_gps_enabled_uppercased)
                        }
                    },
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
        } else {
            // Any tag other than location, including PUSH_TAG, shows this informational dialog and
            // requests no runtime permission.
            val builder = AlertDialog.Builder(this@OnboardingActivity)
            builder.setTitle(getString(R.string.onboarding_push_notifications_uppercased))
            builder.setMessage(R.string.onboarding_notification_permission_disclaimer)
            builder.setPositiveButton(R.string.generic_ok_got_it) { dialog, _ -> dialog.dismiss() }
            builder.create()
            builder.show()
        }
    }

    /**
     * Both Skip and the Next tap on the last page end here. It delegates to navigateToLoginScreen.
     */
    private fun navigateToLoginOrHomeScreen() {
        navigateToLoginScreen()
    }

    private fun navigateToHomeScreen() {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        trackContinueAsGuestEvent()
        startActivity(intent)
        finish()
    }

    private fun trackContinueAsGuestEvent() {
        val appAnalytics = AppAnalytics.getInstance(this)
        appAnalytics.trackEvent("continue-as-guest", hashMapOf("&&events" to "event211"))
    }

    private fun navigateToLoginScreen() {
        val intent = Intent(this, LaunchActivity::class.java)
        startActivity(intent)
        // Finishing removes onboarding from the back stack, so back from LaunchActivity does not
        // return here.
        finish()
    }

    private fun onSkipLongClick(view: View): Boolean {
        // Opens the secret screen
        navigateToSecretScreen()
        return true
    }

    private fun navigateToSecretScreen() {
        val intent = Intent(this, SecretActivity::class.java)
        startActivity(intent)
    }
}
