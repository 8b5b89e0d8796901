/*
 * Settings screen fragment that shows push-notification switches (main on/off plus light, sound
 * and vibrate), the app version and an optional country selector, and sends each switch change to
 * a presenter. The presenter is built in onCreate but kept only when setPresenter is called, so
 * every presenter call uses a safe call and does nothing until then. subscribe and unSubscribe
 * follow onResume and onPause. When system notifications are blocked, a warning card replaces the
 * main switch, and its button opens the system settings through an activity-result launcher that
 * checks the setting again on return.
 */
package com.pelvarel.mobileapp.universalapplication.screens.appsettings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAppSettingsBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.secret.SecretActivity
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfigListener
import com.pelvarel.mobileapp.universalapplication.utils.ua.UrbanAirshipAutoPilot

class AppSettingsFragment : BaseFragment(), AppSettingsContract.View, CountryConfigListener {
    /**
     * A single map reused for every analytics event; it is cleared before each use, so only the
     * current status is sent.
     */
    private val eventAttributes = hashMapOf<String, String>()

    private var presenter: AppSettingsContract.Presenter? = null
    private var baseActivityCallbacks: BaseActivityCallbacks? = null

    private var _binding: FragmentAppSettingsBinding? = null
    /**
     * Throws a NullPointerException outside the window from onCreateView to onDestroyView, so
     * every view-updating method here must run only while the view exists.
     */
    private val binding: FragmentAppSettingsBinding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Any host that does not implement BaseActivityCallbacks fails here, and the exception
            // is thrown again with a message naming the context.
            baseActivityCallbacks = context as BaseActivityCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement AppSettingsActivityCallbacks")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new instance is not stored here; the presenter field is filled only through
        // setPresenter. If getApplication() returns null, no presenter exists and every switch
        // change is ignored.
        getApplication()?.also { AppSettingsPresenter(it, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAppSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold on to the destroyed view hierarchy between
        // onDestroyView and the next onCreateView.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter?.unSubscribe()
    }

    override fun onResume() {
        super.onResume()
        presenter?.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Android also calls these listeners when the code sets isChecked and the state
            // changes. So a state pushed by the presenter through enablePushNotification also runs
            // the tracking and turnOnPushNotification path.
            switchPushNotifications.setOnCheckedChangeListener { _, isChecked -> turnOnOffUAPushNotification(isChecked) }
            switchLightSetting.setOnCheckedChangeListener { _, isChecked -> presenter?.turnOnPushNotificationLight(isChecked) }
            switchSoundSetting.setOnCheckedChangeListener { _, isChecked -> presenter?.turnOnPushNotificationSound(isChecked) }
            switchVibrateSetting.setOnCheckedChangeListener { _, isChecked -> presenter?.turnOnPushNotificationVibrate(isChecked) }
            // Only the visibility depends on the build flag; the click listener below is attached
            // either way.
            tvCountrySelection.isVisible = BuildConfig.FEATURE_COUNTRY_SELECTOR
            tvCountrySelection.setOnClickListener { onCountrySelectionClicked() }
            tvAppSettingVersion.text = resources.getString(R.string.app_settings_app_version)
                .formatWithMap(mapOf("appVersion" to BuildConfig.VERSION_NAME))

            context?.also {
                // The system setting is checked once, when the view is created. Later changes are
                // picked up only by the launcher callback.
                if (!NotificationManagerCompat.from(it).areNotificationsEnabled()) {
                    cvPushNotificationDisabledWarning.isVisible = true
                    switchPushNotifications.isVisible = false

                    btnPushNotificationWarningGoToSettings.setOnClickListener { _ ->
                        with(Intent()) {
                            // Above API 25 (N_MR1), the per-app notification settings screen is
                            // opened by package extra. Older versions fall back to the app details
                            // screen, addressed by a package: URI.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                                putExtra(Settings.EXTRA_APP_PACKAGE, it.packageName)
                            } else {
                                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                addCategory(Intent.CATEGORY_DEFAULT)
                                data = Uri.parse("package:" + it.packageName)
                            }
                            // It is started for a result so the launcher callback can check the
                            // system setting again when the user comes back.
                            launcherPushNotification.launch(this, null)
                        }
                    }
                } else {
                    cvPushNotificationDisabledWarning.isVisible = false
                    switchPushNotifications.isVisible = true
                }
            }
        }
    }

    private fun onCountrySelectionClicked() {
        context?.also {
            CountryConfig.showConfigDialog(it, this)
        }
    }

    override fun enablePushNotification(enable: Boolean) {
        binding.switchPushNotifications.isChecked = enable
    }

    override fun enablePushNotificationProperties(enable: Boolean) {
        context?.also {
            // The property switches are shown only when the presenter enables them and system
            // notifications are also allowed; if either is false, they are hidden.
            binding.clPushProperties.isVisible = enable && NotificationManagerCompat.from(it).areNotificationsEnabled()
        }
    }

    override fun enablePushNotificationPropertyLight(enable: Boolean) {
        binding.switchLightSetting.isChecked = enable
    }

    override fun enablePushNotificationPropertySound(enable: Boolean) {
        binding.switchSoundSetting.isChecked = enable
    }

    override fun enablePushNotificationPropertyVibrate(enable: Boolean) {
        binding.switchVibrateSetting.isChecked = enable
    }

    private fun proceedToSecret() {
        startActivity(Intent(context, SecretActivity::class.java))
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws a ClassCastException if a presenter of any other contract type is passed in.
        this.presenter = presenter as AppSettingsContract.Presenter
    }

    override fun userSwitchedDCTCountry() {
        // The alert appears only while a validated activity exists. Its positive button opens
        // sign-in through the base activity, and cancel has no action.
        getValidatedActivity()?.also {
            showAlert(
                getString(R.string.country_selection_signed_out),
                getString(R.string.country_selection_signed_out_msg),
                getString(R.string.sign_in_title),
                { _, _ -> getBaseActivity()?.showSignInView() },
                getString(R.string.generic_cancel),
                null
            )
        }
    }

    private fun trackPushNotificationStatus(status: String) {
        getValidatedActivity()?.also {
            eventAttributes.clear()
            eventAttributes["status"] = status
            AppAnalytics.getInstance(it).trackEvent("event-push-notification-service", eventAttributes)
        }
    }

    /**
     * Both branches do the same thing apart from the label, so turnOn = true sends "On" and then
     * calls turnOnPushNotification(true).
     */
    private fun turnOnOffUAPushNotification(turnOn: Boolean) {
        if (turnOn) {
            trackPushNotificationStatus("On")
            presenter?.turnOnPushNotification(true)
        } else {
            trackPushNotificationStatus("Off")
            presenter?.turnOnPushNotification(false)
        }
    }

    // Re-checks the system notification setting after returning from the settings screen
    private val launcherPushNotification = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The launcher is registered in a property initializer, so registration happens while the
        // fragment is being constructed, before it is created, as registerForActivityResult
        // requires. Nothing changes if notifications are still blocked.
        getValidatedActivity()?.also {
            if (NotificationManagerCompat.from(it).areNotificationsEnabled()) {
                with(binding) {
                    cvPushNotificationDisabledWarning.isVisible = false
                    switchPushNotifications.isVisible = true
                    // Push is switched on only if the push SDK reports it off. This avoids a
                    // repeat tracking event, and the switch's checked state is not set here.
                    if (!UrbanAirshipAutoPilot.isNotificationsEnabled(it)) {
                        turnOnOffUAPushNotification(true)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle to restore after recreation.
         */
        fun newInstance() = AppSettingsFragment()
    }
}
