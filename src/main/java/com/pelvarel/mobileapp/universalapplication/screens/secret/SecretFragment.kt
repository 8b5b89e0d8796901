/*
 * Debug settings screen that lets a tester choose the web service base URL and flip stored feature
 * flags, each switch mirroring one boolean preference. onViewCreated gives every switch its stored
 * value and a listener that writes changes back through a PrefManager or WebService setter, and
 * hooks the buttons to the presenter and the country dialogs. onResume calls presenter.subscribe
 * and then showCurrentSettings, which reloads the values and hides a fixed set of switches. A
 * picked URL only fills the text field and is saved when the save button hands it to the
 * presenter. On stop, several flags read from Context extension properties are copied into
 * WebServiceSharedPrefManager.
 */
package com.pelvarel.mobileapp.universalapplication.screens.secret

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentSecretBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.utils.SuffixUtils
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfigListener
import com.pelvarel.mobileapp.universalapplication.utils.isApiSimulation
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureIdentityCoreSessionEnabled
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isMyStore
import com.pelvarel.mobileapp.universalapplication.utils.isV5Migration
import com.pelvarel.mobileapp.universalapplication.utils.isZGWPhase0
import com.pelvarel.mobileapp.universalapplication.utils.isZuulPayment
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

/**
 * Acts as the Secret contract view and as a CountryConfigListener; the flag values live in
 * PrefManager, WebService and WebServiceSharedPrefManager, so the fragment itself holds only the
 * binding and the presenter.
 */
class SecretFragment : BaseFragment(), SecretContract.View, CountryConfigListener {

    /**
     * Holds the inflated layout only between onCreateView and onDestroyView, so the fragment does
     * not keep a destroyed view tree alive.
     */
    private var _binding: FragmentSecretBinding? = null
    /**
     * The !! throws NullPointerException if read before onCreateView or after onDestroyView, and
     * that includes dialog and click callbacks that run after the view is gone.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only through setPresenter; it must be set before onResume, otherwise
     * presenter.subscribe throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SecretContract.Presenter

    companion object {

        /**
         * Takes no arguments because the fragment reads nothing from its arguments Bundle.
         */
        fun newInstance(): SecretFragment {
            return SecretFragment()
        }
    }

    /**
     * If application is null, no presenter is built and presenter stays unassigned, so the first
     * onResume would fail at subscribe.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter registers itself through setPresenter
        application?.let { SecretPresenter(it, this) }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        _binding = FragmentSecretBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the reference here lets the old view hierarchy be collected while the fragment
        // instance lives on, for example on the back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the country dialogs or from another
        // activity.
        presenter.subscribe()

        // showCurrentSettings needs a Context, so the activity is passed in; the refresh is
        // skipped when validatedActivity is null.
        val activity = validatedActivity ?: return
        // Re-reads the stored flags so the switches show changes made elsewhere while the screen
        // was paused.
        showCurrentSettings(activity)
    }

    override fun onStop() {
        // Copies the values of the Context extension properties into WebServiceSharedPrefManager,
        // so toggles made on this screen reach that store once the screen stops. Each assignment
        // builds a new manager instance, and nothing is copied if the fragment is already
        // detached.
        context?.let { context ->
            WebServiceSharedPrefManager(context).loyalty = context.isLoyalty
            WebServiceSharedPrefManager(context).myStore = context.isMyStore
            WebServiceSharedPrefManager(context).v5Migration = context.isV5Migration
            WebServiceSharedPrefManager(context).zuulLogout = context.isZGWPhase0
            WebServiceSharedPrefManager(context).zuulPayment = context.isZuulPayment
            WebServiceSharedPrefManager(context).apiSimulation = context.isApiSimulation
            WebServiceSharedPrefManager(context).identityCoreSessionEnabled = context.isFeatureIdentityCoreSessionEnabled
        }
        // super.onStop comes after the copy, while context is still attached.
        super.onStop()
    }

    /**
     * Pushes stored values into the views, after onViewCreated has already attached the change
     * listeners. Setting isChecked fires a listener only when the state actually changes, so a
     * stored value that differs from the switch is passed straight back to that switch's setter.
     * The scan learn, OTP, ZGW phase 0, NPS survey, EDD messaging, order number barcode and SSO
     * password update switches are not listed here and keep the state set in onViewCreated.
     */
    private fun showCurrentSettings(context: Context) {
        // The context passed in is the activity, so this guard only repeats the validatedActivity
        // check.
        validatedActivity ?: return
        // Shows the base URL in effect and overwrites any unsaved text that was typed or picked in
        // the field.
        binding.textBaseUrlEdit.setText(WebService.getBaseUrl(context))
        // A missing key reads as false, so on a fresh install every switch in this list starts
        // off.
        binding.switchEnableSsoNative.isChecked = PrefManager.getBooleanPreference(context, "enable_sso_native", false)
        binding.switchEnableFlxNative.isChecked = PrefManager.getBooleanPreference(context, "enable_flx_native", false)
        binding.switchEnableShopStoreInventory.isChecked = PrefManager.getBooleanPreference(context, "enable_shop_my_store", false)
        binding.switchEnableLoyalty.isChecked = PrefManager.getBooleanPreference(context, "enable_loyalty", false)
        binding.switchEnableHeadStart.isChecked = PrefManager.getBooleanPreference(context, "enable_head_start", false)
        binding.switchEnableBopis.isChecked = PrefManager.getBooleanPreference(context, "enable_bopis", false)
        binding.switchEnableMyStore.isChecked = PrefManager.getBooleanPreference(context, "enable_my_store", false)
        binding.switchEnableHome.isChecked = PrefManager.getBooleanPreference(context, "enable_home", false)
        binding.switchEnableSatori.isChecked = PrefManager.getBooleanPreference(context, "enable_satori", false)
        // The mock switches read from WebService rather than PrefManager, matching the WebService
        // setters their listeners call.
        binding.switchUseMockData.isChecked = WebService.isMock(context)
        binding.switchEnableMockLowestPrice.isChecked = WebService.isMockLowestPrice(context)
        // A change made in code does not count as pressed, so the Urban Airship listener shows no
        // warning for this refresh.
        binding.switchSetUrbanAirshipProd.isChecked = WebService.isUrbanAirshipSetToProdTriggered(context).nullSafe()
        binding.switchEnablePrivacyUpdates.isChecked = PrefManager.getBooleanPreference(context, "enable_privacy_updates", false)
        binding.switchEnableOnlineReservation.isChecked = PrefManager.getBooleanPreference(context, "enable_online_reservation", false)
        binding.switchEnableIdentityCoreSession.isChecked = PrefManager.getBooleanPreference(context, "enable_identity_core_session", false)
        binding.switchEnableStoreLocatorRefactor.isChecked = PrefManager.getBooleanPreference(context, "enable_store_locator_refactor", false)
        binding.switchEnableTwilio.isChecked = PrefManager.getBooleanPreference(context, "enable_twilio", false)
        binding.switchEnableCartCore.isChecked = PrefManager.getBooleanPreference(context, "enable_cart_core", false)
        binding.switchEnableApiSimulation.isChecked = PrefManager.getBooleanPreference(context, "enable_api_simulation", false)
        binding.switchEnableOnlineReservation.isChecked = PrefManager.getBooleanPreference(context, "enable_online_reservation", false)
        binding.switchEnableV5Migration.isChecked = PrefManager.getBooleanPreference(context, "enable_v5_migration", false)
        binding.switchEnableZuulPayments.isChecked = PrefManager.getBooleanPreference(context, "enable_zuul_payment", false)
        // Keys with the feature_ prefix are read the same way as enable_ keys; each string must
        // match the key used for the same switch in onViewCreated.
        binding.switchEnableWebEnrollment.isChecked = PrefManager.getBooleanPreference(context, "feature_web_enrollment", false)
        binding.switchEnablePreAuth.isChecked = PrefManager.getBooleanPreference(context, "feature_pre_auth", false)
        binding.switchEnableRevealTiming.isChecked = PrefManager.getBooleanPreference(context, "feature_reveal_timing", false)
        binding.switchEnableEditMobileNumber.isChecked = PrefManager.getBooleanPreference(context, "feature_edit_mobile_number", false)
        binding.switchEnableEditEmail.isChecked = PrefManager.getBooleanPreference(context, "feature_edit_email", false)
        binding.switchEnableEastbayShutdown.isChecked = PrefManager.getBooleanPreference(context, "feature_eastbay_shutdown", false)
        binding.switchEnableRatingsAndReviews.isChecked = PrefManager.getBooleanPreference(context, "feature_ratings_and_reviews", false)
        binding.switchEnableFavorites.isChecked = PrefManager.getBooleanPreference(context, "feature_favorites", false)
        binding.switchEnableFlxCash.isChecked = PrefManager.getBooleanPreference(context, "enable_flx_cash", false)
        binding.switchEnableFlxRebrand.isChecked = PrefManager.getBooleanPreference(context, "enable_flx_rebrand", false)
        binding.switchEnableFlxCashDiscount.isChecked = PrefManager.getBooleanPreference(context, "enable_flx_cash_discount", false)
        binding.switchEnableExpLayerApi.isChecked = PrefManager.getBooleanPreference(context, "enable_exp_layer_api", false)

        // These switches still get values and listeners, but each refresh hides them; FlxCash is
        // made visible whatever the layout says.
        binding.switchEnableMyStore.visibility = View.GONE
        binding.switchEnableLoyalty.visibility = View.GONE
        binding.switchEnablePrivacyUpdates.visibility = View.GONE
        binding.switchEnableShopStoreInventory.visibility = View.GONE
        binding.switchEnableBopis.visibility = View.GONE
        binding.switchEnableHeadStart.visibility = View.GONE
        binding.switchEnableHome.visibility = View.GONE
        binding.switchEnableSatori.visibility = View.GONE
        binding.switchEnableSsoNative.visibility = View.GONE
        binding.switchEnableFlxCash.visibility = View.VISIBLE
    }

    /**
     * Lets the user choose one environment and writes its URL into the text field only; saving
     * happens later through the save button and presenter.setBaseUrl.
     */
    private fun showListOfEnvironments() {
        val activity = validatedActivity ?: return

        // The two arrays are parallel: the name at index i pairs with the URL format at index i,
        // so both must keep the same order and length.
        val environments = resources.getStringArray(R.array.secret_environments)
        val evironmentUrls = resources.getStringArray(R.array.secret_environment_urls)

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.secret_select_url)

        // -1 means no row is preselected; the row handler updates it and the OK handler reads it.
        var selected = -1
        // Tapping a row only records its index, and the dialog stays open until a button is
        // pressed.
        builder.setSingleChoiceItems(environments, selected) { _, index -> selected = index }

        // A null listener makes Cancel just dismiss the dialog.
        builder.setNegativeButton(R.string.generic_cancel, null)
        // Pressing OK with nothing chosen leaves selected at -1 and changes nothing. Choosing the
        // third row sets selected to 2 and uses the third URL format.
        builder.setPositiveButton(R.string.generic_ok) { _, _ ->
            if (selected != -1) {
                // The suffix is looked up when OK is pressed, not when the dialog opens.
                val suffix = SuffixUtils.getSuffix(activity)
                val format = evironmentUrls[selected]
                // Passes the format a map with two entries, banner fixed to pelvarel and suffix
                // from SuffixUtils.
                var newUrl = format.formatWithMap(mapOf("banner" to "pelvarel", "suffix" to suffix))

                // Reaches the field through binding, so the view must still exist when OK is
                // pressed.
                binding.textBaseUrlEdit.setText(newUrl)
            }
        }

        builder.create().show()
    }

    /**
     * Wires the controls once per view: it writes three flags as true, hooks the buttons to the
     * presenter and the country dialogs, then gives each switch its stored state and a change
     * listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These features are always switched on when this screen opens
        PrefManager(view.context).apply {
            // Uses the PrefManager instance setter, while the next two flags are written straight
            // to their keys.
            setEnableZuulPayments(true)
        }
        // Written before the switches below read these keys, so the identity core session and cart
        // core switches start checked.
        PrefManager.setBooleanPreference(view.context, "enable_identity_core_session", true)
        PrefManager.setBooleanPreference(view.context, "enable_cart_core", true)

        binding.btnSelectUrl.setOnClickListener { showListOfEnvironments() }

        // Sends the field text exactly as it stands, whether typed or picked from the list; the
        // presenter decides what happens next.
        binding.btnSaveBaseUrl.setOnClickListener {
            presenter.setBaseUrl(binding.textBaseUrlEdit.text.toString())
        }

        // Nothing in this class refreshes the switches after a reset until the next onResume.
        binding.btnReset.setOnClickListener { presenter.reset() }

        // The country buttons are shown and given handlers only when this build flag is on;
        // otherwise they keep the visibility set in the layout and have no click handler.
        if (BuildConfig.FEATURE_COUNTRY_SELECTOR) {
            binding.btnDctCountries.visibility = View.VISIBLE
            binding.btnDctCountries.setOnClickListener {
                // context is checked when the button is clicked, because the fragment may be
                // detached by then.
                context?.let { CountryConfig.showDCTCountryConfigDialog(it) }
            }

            binding.btnPxdCountries.visibility = View.VISIBLE
            binding.btnPxdCountries.setOnClickListener {
                context?.let { CountryConfig.showPXDCountryConfigDialog(it) }
            }

            binding.btnWebEnrollmentCountries.visibility = View.VISIBLE
            binding.btnWebEnrollmentCountries.setOnClickListener {
                context?.let { CountryConfig.showWebEnrollmentCountryConfigDialog(it) }
            }

            binding.btnScanLearnCountries.visibility = View.VISIBLE
            binding.btnScanLearnCountries.setOnClickListener {
                context?.let { CountryConfig.showScanLearnCountryConfigDialog(it) }
            }

            binding.btnFlxCountries.visibility = View.VISIBLE
            binding.btnFlxCountries.setOnClickListener {
                context?.let { CountryConfig.showFLXCountryConfigDialog(it) }
            }

            binding.btnHeadStartCountries.visibility = View.VISIBLE
            binding.btnHeadStartCountries.setOnClickListener {
                context?.let { CountryConfig.showHeadStartsCountryConfigDialog(it) }
            }

            binding.btnLaunchReservationCountries.visibility = View.VISIBLE
            binding.btnLaunchReservationCountries.setOnClickListener {
                context?.let { CountryConfig.showLaunchReservationChangeCountryConfigDialog(it) }
            }

            binding.btnEditShippingSpeedCountries.visibility = View.VISIBLE
            binding.btnEditShippingSpeedCountries.setOnClickListener {
                context?.let { CountryConfig.showEditShippingSpeedCountryConfigDialog(it) }
            }

            binding.btnFlxCashCountries.visibility = View.VISIBLE
            binding.btnFlxCashCountries.setOnClickListener {
                context?.let { CountryConfig.showFlxCashCountriesConfigDialog(it) }
            }

            binding.btnLowestPriceCountries.visibility = View.VISIBLE
            binding.btnLowestPriceCountries.setOnClickListener {
                context?.let { CountryConfig.showLowestPriceCountriesConfigDialog(it) }
            }

            binding.btnOrderNumBarcodeCountries.visibility = View.VISIBLE
            binding.btnOrderNumBarcodeCountries.setOnClickListener {
                context?.let { CountryConfig.showOrderNumBarcodeCountriesConfigDialog(it) }
            }
        }

        // Inside apply, this is the Context, and every listener below captures it; if context is
        // null, none of these switches get a stored state or a listener.
        context?.apply {
            // Unlike the PrefManager switches below, the three WebService switches get no initial
            // state here and rely on showCurrentSettings in onResume.
            binding.switchEnableMockLowestPrice.setOnCheckedChangeListener { _, isChecked ->
                WebService.setMockLowestPrice(this, isChecked)
            }

            binding.switchUseMockData.setOnCheckedChangeListener { _, isChecked ->
                WebService.setIsMock(this, isChecked)
            }

            binding.switchSetUrbanAirshipProd.setOnCheckedChangeListener { _, isChecked ->
                if (binding.switchSetUrbanAirshipProd.isPressed() && isChecked) {
                    showAlert(
                            null,
                            getString(R.string.secret_set_urban_airship_prod_warning)
                    )
                }
                // The value is stored whether or not the warning was shown.
                WebService.setIsUrbanAirshipSetToProdTriggered(this, isChecked)
            }

            // Each switch sets isChecked before its listener is attached, so loading the stored
            // value does not call the setter.
            binding.switchEnableSsoNative.isChecked = PrefManager.getBooleanPreference(this, "enable_sso_native", false)
            binding.switchEnableSsoNative.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableSsoNative(isChecked)
            }

            binding.switchEnablePrivacyUpdates.isChecked = PrefManager.getBooleanPreference(this, "enable_privacy_updates", false)
            binding.switchEnablePrivacyUpdates.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnablePrivacyUpdates(isChecked)
            }

            // Reads the key forced to true above, so this switch opens checked.
            binding.switchEnableIdentityCoreSession.isChecked = PrefManager.getBooleanPreference(this, "enable_identity_core_session", false)
            binding.switchEnableIdentityCoreSession.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableIdentityCoreSession(isChecked)
            }

            binding.switchEnableOnlineReservation.isChecked = PrefManager.getBooleanPreference(this, "enable_online_reservation", false)
            binding.switchEnableOnlineReservation.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableOnlineReservation(isChecked)
            }

            binding.switchEnableFlxNative.isChecked = PrefManager.getBooleanPreference(this, "enable_flx_native", false)
            binding.switchEnableFlxNative.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableFLXNative(isChecked)
            }

            binding.switchEnableShopStoreInventory.isChecked = PrefManager.getBooleanPreference(this, "enable_shop_my_store", false)
            binding.switchEnableShopStoreInventory.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableShopStoreInventory(isChecked)
            }

            binding.switchEnableLoyalty.isChecked = PrefManager.getBooleanPreference(this, "enable_loyalty", false)
            binding.switchEnableLoyalty.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableLoyalty(isChecked)
            }

            binding.switchEnableHeadStart.isChecked = PrefManager.getBooleanPreference(this, "enable_head_start", false)
            binding.switchEnableHeadStart.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableHeadStart(isChecked)
            }

            binding.switchEnableBopis.isChecked = PrefManager.getBooleanPreference(this, "enable_bopis", false)
            binding.switchEnableBopis.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setBopisFeature(isChecked)
            }

            binding.switchEnableMyStore.isChecked = PrefManager.getBooleanPreference(this, "enable_my_store", false)
            binding.switchEnableMyStore.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableMyStore(isChecked)
            }

            binding.switchEnableScanLearn.isChecked = PrefManager.getBooleanPreference(this, "enable_scan_learn", false)
            binding.switchEnableScanLearn.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableScanLearn(isChecked)
            }

            binding.switchEnableHome.isChecked = PrefManager.getBooleanPreference(this, "enable_home", false)
            binding.switchEnableHome.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableHome(isChecked)
            }

            binding.switchEnableSatori.isChecked = PrefManager.getBooleanPreference(this, "enable_satori", false)
            binding.switchEnableSatori.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableSatori(isChecked)
            }

            binding.switchEnableStoreLocatorRefactor.isChecked = PrefManager.getBooleanPreference(this, "enable_store_locator_refactor", false)
            binding.switchEnableStoreLocatorRefactor.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableStoreLocatorRefactor(isChecked)
            }

            binding.switchEnableTwilio.isChecked = PrefManager.getBooleanPreference(this, "enable_twilio", false)
            binding.switchEnableTwilio.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableTwilio(isChecked)
            }

            // Also reads a key forced to true above, so it opens checked and the user can only
            // turn it off for this visit.
            binding.switchEnableCartCore.isChecked = PrefManager.getBooleanPreference(this, "enable_cart_core", false)
            binding.switchEnableCartCore.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableCartCore(isChecked)
            }

            binding.switchEnableApiSimulation.isChecked = PrefManager.getBooleanPreference(this, "enable_api_simulation", false)
            binding.switchEnableApiSimulation.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableApiSimulation(isChecked)
            }

            binding.switchEnableOtp.isChecked = PrefManager.getBooleanPreference(this, "enable_otp", false)
            binding.switchEnableOtp.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableOtp(isChecked)
            }

            binding.switchEnableV5Migration.isChecked = PrefManager.getBooleanPreference(this, "enable_v5_migration", false)
            binding.switchEnableV5Migration.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableV5Migration(isChecked)
            }

            // Set through setEnableZuulPayments(true) above; this key is assumed to be the one
            // that setter writes, so the switch shows that state.
            binding.switchEnableZuulPayments.isChecked = PrefManager.getBooleanPreference(this, "enable_zuul_payment", false)
            binding.switchEnableZuulPayments.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableZuulPayments(isChecked)
            }

            binding.switchEnableWebEnrollment.isChecked = PrefManager.getBooleanPreference(this, "feature_web_enrollment", false)
            binding.switchEnableWebEnrollment.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableWebEnrollment(isChecked)
            }

            binding.switchEnablePreAuth.isChecked = PrefManager.getBooleanPreference(this, "feature_pre_auth", false)
            binding.switchEnablePreAuth.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnablePreAuth(isChecked)
            }

            binding.switchEnableRevealTiming.isChecked = PrefManager.getBooleanPreference(this, "feature_reveal_timing", false)
            binding.switchEnableRevealTiming.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableRevealTiming(isChecked)
            }

            binding.switchEnableEditMobileNumber.isChecked = PrefManager.getBooleanPreference(this, "feature_edit_mobile_number", false)
            binding.switchEnableEditMobileNumber.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableEditMobileNumber(isChecked)
            }
            binding.switchEnableSsoPasswordUpdate.isChecked = PrefManager.getBooleanPreference(this, "feature_sso_password_update_disabled", false)
            binding.switchEnableSsoPasswordUpdate.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableSsoPasswordUpdate(isChecked)
            }
            binding.switchEnableEditEmail.isChecked = PrefManager.getBooleanPreference(this, "feature_edit_email", false)
            binding.switchEnableEditEmail.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableEditEmail(isChecked)
            }

            binding.switchEnableEastbayShutdown.isChecked = PrefManager.getBooleanPreference(this, "feature_eastbay_shutdown", false)
            binding.switchEnableEastbayShutdown.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableEastbayShutdown(isChecked)
            }

            binding.switchEnableRatingsAndReviews.isChecked = PrefManager.getBooleanPreference(this, "feature_ratings_and_reviews", false)
            binding.switchEnableRatingsAndReviews.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableRatingsAndReviews(isChecked)
            }

            binding.switchEnableFavorites.isChecked = PrefManager.getBooleanPreference(this, "feature_favorites", false)
            binding.switchEnableFavorites.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableFavorites(isChecked)
            }

            // flx
            binding.switchEnableFlxCash.isChecked = PrefManager.getBooleanPreference(this, "enable_flx_cash", false)
            binding.switchEnableFlxCash.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setFLXCash(isChecked)
            }
            binding.switchEnableFlxRebrand.isChecked = PrefManager.getBooleanPreference(this, "enable_flx_rebrand", false)
            binding.switchEnableFlxRebrand.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setFLXRebrand(isChecked)
            }
            binding.switchEnableFlxCashDiscount.isChecked = PrefManager.getBooleanPreference(this, "enable_flx_cash_discount", false)
            binding.switchEnableFlxCashDiscount.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setFLXCashDiscount(isChecked)
            }

            // exp layer api
            binding.switchEnableExpLayerApi.isChecked = PrefManager.getBooleanPreference(this, "enable_exp_layer_api", false)
            binding.switchEnableExpLayerApi.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setExpLayerApi(isChecked)
            }

            // ZGW Phase 0
            binding.switchEnableZgwPhase0.isChecked = PrefManager.getBooleanPreference(this, "enable_zgw_phase0", false)
            binding.switchEnableZgwPhase0.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setZGWPhase0(isChecked)
            }

            binding.switchEnableNPSSurvey.isChecked = PrefManager.getBooleanPreference(this, "enable_nps_inmoment_survey", false)
            binding.switchEnableNPSSurvey.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setNPSInMomentSurvey(isChecked)
            }

            binding.switchEnableEddSpecificMessaging.isChecked = PrefManager.getBooleanPreference(this, "enable_feature_edd_specific_messaging", false)
            binding.switchEnableEddSpecificMessaging.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableFeatureEddSpecificMessaging(isChecked)
            }

            binding.switchEnableOrderNumBarcode.isChecked = PrefManager.getBooleanPreference(this, "feature_order_number_barcode", false)
            binding.switchEnableOrderNumBarcode.setOnCheckedChangeListener { _, isChecked ->
                PrefManager(this).setEnableOrderNumberBarcode(isChecked)
            }
        }
    }

    /**
     * Registers the presenter; the cast throws ClassCastException for any presenter that is not a
     * SecretContract.Presenter.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as SecretContract.Presenter
    }

    /**
     * No toast is shown when validatedActivity is null.
     */
    override fun showUpdateMessage(message: String) {
        val activity = validatedActivity ?: return
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Uses baseActivity, not validatedActivity, and finishes the whole host activity, which closes
     * this screen.
     */
    override fun updateSuccessful() {
        val activity = baseActivity ?: return
        activity.finish()
    }

    /**
     * Tells the user that changing the DCT country signed them out and offers sign-in; Cancel only
     * closes the dialog.
     */
    override fun userSwitchedDCTCountry() {
        // The activity is checked only here; the sign-in handler looks up baseActivity again when
        // its button is pressed and does nothing if it is null.
        validatedActivity ?: return
        showAlert(
                title = getString(R.string.country_selection_signed_out),
                message = getString(R.string.country_selection_signed_out_msg),
                positiveButton = getString(R.string.sign_in_title),
                negativeButton = getString(R.string.generic_cancel),
                positiveButtonListener =
                { _, _ ->
                    baseActivity?.showSignInView()
                },
                negativeButtonListener = null
        )
    }
}
