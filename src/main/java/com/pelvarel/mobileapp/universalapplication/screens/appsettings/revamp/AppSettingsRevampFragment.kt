/*
 * Shows the app settings list: a push notification switch, a location switch, an app version label
 * and, behind a build flag, a country selector. Neither switch keeps its own state. A tap sends
 * the user to a system settings page, and whenever the switch changes or the screen resumes, it is
 * set back to what the system reports. A presenter is subscribed while the screen is resumed and
 * unsubscribed on pause. It calls back into this view to set the notification switch or open the
 * notification settings page.
 */
package com.pelvarel.mobileapp.universalapplication.screens.appsettings.revamp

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
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAppSettingsRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivityCallbacks
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.secret.SecretActivity
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.PermissionUtils
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfigListener

class AppSettingsRevampFragment : BaseFragment(), AppSettingsRevampContract.View, CountryConfigListener {

    private var _binding: FragmentAppSettingsRevampBinding? = null
    /**
     * Throws if used outside the window between onCreateView and onDestroyView, because _binding
     * is null there.
     */
    private val binding get() = _binding!!

    private var baseActivityCallbacks: BaseActivityCallbacks? = null
    private var presenter: AppSettingsRevampContract.Presenter? = null
    private val eventAttributes = hashMapOf<String, String>()

    /**
     * Runs when the user returns from the system notification settings page, so the switch picks
     * up any change made there.
     */
    private val launcherPushNotification =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            validatedActivity?.let { activity ->
                binding.switchPushNotifications.isChecked =
                    NotificationManagerCompat.from(activity).areNotificationsEnabled()
                NotificationManagerCompat.from(activity).areNotificationsEnabled()
            }
        }

    /**
     * every click callback from view hierarchy
     * */
    private fun onCountrySelectionClicked() {
        context?.let { CountryConfig.showConfigDialog(it, this) }
    }

    private fun proceedToSecret() {
        startActivity(Intent(context, SecretActivity::class.java))
    }

    /**
     * Reuses one shared attribute map, cleared before each event, so only the "status" entry is
     * sent.
     */
    private fun trackPushNotificationStatus(status: String) {
        validatedActivity?.let {
            eventAttributes.apply {
                clear()
                put("status", status)
                AppAnalytics.getInstance(it)
                    .trackEvent("event-push-notification-service", this)
            }
        }
    }

    private fun turnOnOffUAPushNotification(isOn: Boolean) {
        if (isOn) {
            trackPushNotificationStatus("On")
            presenter?.turnOnPushNotification(true)
        } else {
            trackPushNotificationStatus("Off")
            presenter?.turnOnPushNotification(false)
        }
    }

    /**
     * callback from presenter
     * */
    override fun enablePushNotification(isChecked: Boolean) {
        binding.switchPushNotifications.isChecked = isChecked
    }

    /**
     * Opens the system page for this app's notification settings and reports back through
     * launcherPushNotification.
     */
    override fun enablePushNotificationProperties(forward: Boolean) {
        context?.let { nonNullContext ->
            val intent = Intent()
            // On API 26 and above (above N_MR1, which is API 25), the per-app notification
            // settings page exists. Older versions fall back to the general app details page,
            // addressed by a package: URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("android.provider.extra.APP_PACKAGE", nonNullContext.packageName)
            } else {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + nonNullContext.packageName)
            }
            launcherPushNotification.launch(intent)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Fails fast with a clearer message when the host activity does not implement
            // BaseActivityCallbacks.
            baseActivityCallbacks = context as BaseActivityCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement AppSettingsActivityCallbacks")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built with this view. The presenter field stays null until setPresenter
        // is called, so every presenter call here is null-safe.
        application?.let { nonNullApplication ->
            AppSettingsRevampPresenter(nonNullApplication, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAppSettingsRevampBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the view binding so the fragment does not keep views alive after its view is
        // destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Paired with subscribe in onResume, so the presenter works only while the screen is in
        // the foreground.
        presenter?.unSubscribe()
    }

    override fun onResume() {
        super.onResume()
        presenter?.subscribe()
        // Syncs both switches with the real system state, for example after returning from the
        // settings pages opened below.
        context?.let { nonNullContext ->
            binding.switchPushNotifications.isChecked =
                NotificationManagerCompat.from(nonNullContext).areNotificationsEnabled()
            binding.switchLocationService.isChecked =
                LocationUtils.haveLocationPermissions(nonNullContext)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The country views are shown only when the build enables the country selector.
        binding.groupCountryViews.isVisible = BuildConfig.FEATURE_COUNTRY_SELECTOR
        binding.tvCountrySelection.setOnClickListener {
            onCountrySelectionClicked()
        }

        // Fills the "appVersion" placeholder of the string resource with the build's version name.
        binding.tvAppSettingVersion.text = resources.getString(R.string.app_settings_revamp_app_version)
            .formatWithMap(mapOf("appVersion" to BuildConfig.VERSION_NAME))

        binding.switchPushNotifications.apply {
            // A tap flips the switch and then flips it back here. Each flip triggers the
            // checked-change listener below, which forces the real notification state, so the
            // switch always ends on the system value while the settings page opens.
            setOnClickListener {
                binding.switchPushNotifications.apply {
                    isChecked = !isChecked
                    enablePushNotificationProperties(true)
                }
            }
            // Ignores the requested state and mirrors whether notifications are enabled for the
            // app.
            setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.isChecked = requireContext().let {
                    NotificationManagerCompat.from(it).areNotificationsEnabled()
                }
            }
        }

        binding.switchLocationService.apply {
            setOnClickListener {
                binding.switchLocationService.apply {
                    isChecked = !isChecked
                    // If no permissions page intent is available, the tap only resets the switch
                    // and nothing opens.
                    PermissionUtils.getPermissionsPageIntent(activity)?.let {
                        requireActivity().startActivity(it)
                    }
                }
            }
            // Like the notification switch, this mirrors whether the location permissions are
            // held, not the tapped state.
            setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.isChecked = requireContext().let {
                    LocationUtils.haveLocationPermissions(it)
                }
            }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if given a presenter that is not an
        // AppSettingsRevampContract.Presenter.
        this.presenter = presenter as AppSettingsRevampContract.Presenter
    }

    /**
     * Called after a country change that signs the user out. It offers a sign-in button that opens
     * the sign-in view through baseActivity when one is present, and a cancel button with no
     * action.
     */
    override fun userSwitchedDCTCountry() {
        validatedActivity?.let {
            showAlert(
                getString(R.string.country_selection_signed_out),
                getString(R.string.country_selection_signed_out_msg),
                getString(R.string.sign_in_title),
                { _, _ ->
                    if (baseActivity != null) baseActivity?.showSignInView()
                },
                getString(R.string.generic_cancel),
                null
            )
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment can be recreated with no saved state to restore.
         */
        fun newInstance() = AppSettingsRevampFragment()
    }
}
