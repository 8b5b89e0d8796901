/*
 * Runs the payment step of checkout: a card form, a billing address form that can mirror the
 * shipping address, and a PayPal alternative. The fragment is the view side of
 * PaymentFormContract. It asks the presenter for form, country, region and zip-code data, and the
 * override callbacks (populateFormData, displayRegionData, getAddressLocationResponse and others)
 * fill the spinners and fields with the results. Validators are attached once in initForm, and
 * RequiredValidationForm tracks which fields are currently required; configureValidation,
 * updatePayment and clearCardInfo add or remove fields as the mode changes. On continue,
 * processForm validates and stores the card in PaymentDetail, then either sends the address for
 * verification, which can round-trip through AddressVerificationActivity, or submits the payment
 * data.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymentform

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import android.widget.AdapterView
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatCheckBox

import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.CreditCardTypeUtil
import com.pelvarel.mobileapp.core.utils.KeyboardUtil
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationActivity
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationHandler
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationListener
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.CheckoutCallback
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.CheckoutFlowActivity
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.CheckoutFragmentInterface
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.PaymentDetail
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.CountrySpinnerAdapter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.RegionSpinnerAdapter
import com.pelvarel.mobileapp.universalapplication.utils.DeliveryUtils
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.universalapplication.utils.isAdyen
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureSatori
import com.pelvarel.mobileapp.universalapplication.utils.isPaypal
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CardTypeWS
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.PaymentDetailWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.SpinnerAdapterWithNoPadding
import com.pelvarel.mobileapp.widgets.ViewUtil
import com.pelvarel.mobileapp.widgets.validation.CreditCardExpireDateFormFieldView
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView
import com.pelvarel.mobileapp.widgets.validators.AddressValidator
import com.pelvarel.mobileapp.widgets.validators.CityValidator
import com.pelvarel.mobileapp.widgets.validators.CreditCardExpiredDateValidator
import com.pelvarel.mobileapp.widgets.validators.CreditCardNumberValidator
import com.pelvarel.mobileapp.widgets.validators.NameValidator
import com.pelvarel.mobileapp.widgets.validators.PhoneValidator
import com.pelvarel.mobileapp.widgets.validators.SecurityCodeValidator
import com.pelvarel.mobileapp.widgets.validators.ZipCodeValidator

import io.card.payment.CardIOActivity

import kotlinx.android.synthetic.main.fragment_payment_form.*

@Suppress("DEPRECATION")
class PaymentFormFragment : BaseFragment(), PaymentFormContract.View, CheckoutFragmentInterface, PaymentFormCallback, AddressVerificationListener {

    // Set when the user picks an address in AddressVerificationActivity or when verification is
    // accepted; shouldVerifyAddress reads it so the same address is not verified twice.
    private var addressVerified = false
    // Holds the autofill manager and callback only from onResume to onPause on API 26 and up, so
    // that the same callback can be unregistered later.
    private var afm: AutofillManager? = null
    private var autofillCallback: AutofillManager.AutofillCallback? = null
    // Assigned in onCreate by casting the host activity, so the host must implement
    // CheckoutCallback before any click handler can use this field.
    private lateinit var checkoutCallback: CheckoutCallback
    internal var cityAPOSpinnerAdapter: SpinnerAdapterWithNoPadding? = null
    private var citySpinnerAdapter: SpinnerAdapterWithNoPadding? = null
    private var countrySpinnerAdapter: CountrySpinnerAdapter? = null
    // Country used by addressWS. getRegionData compares it with the new spinner selection before
    // overwriting it.
    private var currentCountry: CountryWS? = null
    // Region for a non-APO address. It is set from the state spinner, zip lookups and the cart's
    // payment address, and cleared when the country changes.
    internal var currentRegion: RegionWS? = null
    private var isAdyen = false
    // Read from the fragment arguments in onCreateView or set through setIsPayPal; it selects the
    // connected or connect variant of the PayPal views.
    private var isPayPalCheckout = false
    private var paymentFormListener: PaymentFormFragmentListener? = null
    private var presenter: PaymentFormContract.Presenter? = null
    internal var regionSpinnerAdapter: RegionSpinnerAdapter? = null
    internal var regionsWS: RegionsWS? = null
    // Remembers the user's last same-as-shipping choice so populateFormData can restore it when
    // the cart addresses do not decide the checkbox.
    private var sameAsShippingWasChecked = false
    // Spinner indices derived from an armed-forces payment address in populateFormData.
    internal var selectedAPOFPORegionIndex: Int = 0
    internal var selectedAPOFPOTownIndex: Int = 0
    private var selectedAddress: AddressWS? = null
    // Texts of the selected armed-forces state and town items. addressWS turns them into a region
    // and a town code when the APO/FPO box is checked.
    private var selectedArmedForcesRegion: String? = null
    private var selectedArmedForcesTown: String? = null
    // True when the cart needs no shipping address. configureValidation then keeps the billing
    // fields visible and required even if the same-as-shipping flag is true.
    private var showBillingAddress: Boolean = false
    internal var statesAPOSpinnerAdapter: SpinnerAdapterWithNoPadding? = null
    internal var validationForm: RequiredValidationForm? = null
    // Set when the zip text watcher starts a lookup and cleared in getAddressLocationResponse, so
    // typing does not start one lookup per keystroke.
    internal var zipCodeCall = false
    // The zip EditText that already has the watcher. The identity check in zipCodeTextWatcher uses
    // it to avoid adding a second watcher to the same view.
    private var zipWatchedView: Any? = null

    // Builds a new PaymentDetailWS from the card fields on every read, so processForm gets the
    // current field values each time it uses this property.
    private val paymentDetailWS: PaymentDetailWS
        get() {
            val date = ffv_cc_expiration_date.text
            var month: String? = null
            var year: String? = null
            // Only the two date lengths the code accepts are split. For "12/25", month is "12" and
            // year is substring(3, 5) = "25"; for "12/2025", year is "2025". Any other length
            // leaves both month and year null.
            if (date != null && date.length == 5 || date != null && date.length == 7) {
                month = ffv_cc_expiration_date.text?.substring(0, 2)
                year = ffv_cc_expiration_date.text?.substring(3, date.length)
            }
            val cardNumber = ffv_card_number.text
            // The card type code and name are both derived from the raw number text; a null number
            // gives a null type.
            val creditCardType = if (cardNumber != null) CardTypeWS(CreditCardTypeUtil.getCreditCardTypeCode(cardNumber), CreditCardTypeUtil.getCreditCardTypeName(cardNumber)) else null
            return PaymentDetailWS(null, null, creditCardType, month, year, cardNumber)
        }

    // Billing address for submission and verification. With same-as-shipping checked it comes from
    // the presenter's cart shipping address, otherwise it is assembled from the form fields; it
    // can be null only in the first case.
    val addressWS: AddressWS?
        get() {
            if (checked_box_same_as_shipping.isChecked) {
                return presenter?.getShippingAddressFromCart()
            } else {
                var city: String? = requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).text
                var region: RegionWS? = currentRegion
                var armedForces: Boolean? = false
                var cityAPO: String? = null

                // For an APO/FPO address, the armed-forces town code replaces both the city and
                // the town fields, and the region comes from the armed-forces state name instead
                // of currentRegion.
                if (checkbox_apo_fpo.isChecked) {
                    cityAPO = RegionManagerUtils.getArmedForcesTownCode(selectedArmedForcesTown)
                    region = RegionManagerUtils.getArmedForcesRegion(regionsWS, selectedArmedForcesRegion)
                    armedForces = true
                    city = cityAPO
                }

                // Strips formatting characters from the phone text, so a formatted number and a
                // plain one produce the same digits.
                val phoneNumberFormattedString = PhoneNumberUtils.normalizeNumber(ffv_phone_number.text)

                return AddressWS(false, currentCountry, false, null, ffv_first_name.text.toString(),
                        null, null, armedForces, ffv_last_name.text.toString(), ffv_postal_address.text.toString(),
                        ffv_address_two.text.toString(), phoneNumberFormattedString, ffv_address_zip.text, region, cityAPO,
                        false, false, false, false, city, null, null)
            }

        }

    // Delivery mode groups at ordinals 1, 3 and 4, and entries fulfilled in store, exclude PayPal
    private fun getProductsAcceptPaypal(cart: Cart?): Boolean {
        var productsAcceptPayPal = true
        val activity = getValidatedActivity()
        // With no activity, no cart or an empty entry list, the method returns true without
        // checking anything.
        if (activity != null && cart != null && cart.entries.isNotEmpty()) {
            val buildDeliveryModesList = DeliveryUtils.buildDeliveryModesList(activity, cart.deliveryModeGroups, cart.entries)
            if (buildDeliveryModesList.isNotEmpty()) {
                for (i in buildDeliveryModesList.indices) {
                    when (buildDeliveryModesList[i].type?.ordinal) {
                        1, 3, 4 -> productsAcceptPayPal = false
                    }
                }
            }
            // This loop runs after the delivery-mode check and can only turn the result to false,
            // never back to true.
            for (entry in cart.entries) {
                if (entry.fullfilmentLocation == "STORE") {
                    productsAcceptPayPal = false
                }
            }
        }
        return productsAcceptPayPal
    }

    companion object {
        /**
         * Stores the PayPal flag in the arguments bundle so it survives fragment recreation;
         * onCreateView reads it back with false as the default.
         */
        fun newInstance(isPayPal: Boolean): PaymentFormFragment = PaymentFormFragment().apply {
            val args = Bundle()
            args.putBoolean("is_paypal_checkout", isPayPal)
            arguments = args
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement PaymentFormFragmentListener, otherwise attaching fails with a
        // RuntimeException. navigateToReviewPage relies on this listener.
        if (context is PaymentFormFragmentListener) {
            paymentFormListener = context
        } else {
            throw RuntimeException(context.toString() + getString(R.string.error_must_implement_fragment_listener))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkoutCallback = activity as CheckoutCallback
        // The created presenter is not kept here; the presenter field is only filled through
        // setPresenter.
        application?.let {
            PaymentFormPresenter(it, this)
        }
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView installs listeners, initForm then creates validationForm, and only after that
        // do configureValidation calls change the required set. Before initForm, the
        // validationForm?. calls do nothing.
        initView()
        initForm()
        showShippingFormFields()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before onViewCreated, so initView and later callbacks see the flag from the
        // arguments.
        isPayPalCheckout = nullSafe(arguments?.getBoolean("is_paypal_checkout", false))
        return inflater.inflate(R.layout.fragment_payment_form, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        paymentFormListener = null
    }

    override fun onPause() {
        super.onPause()
        afm?.let {
            // Below API 26 nothing was registered, so the lambda returns early; on newer versions
            // the callback is unregistered and both references are dropped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            it.unregisterCallback(autofillCallback)
            autofillCallback = null
            afm = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The security code is cleared each time the fragment resumes, so it is never shown again
        // after the user leaves and returns.
        ffv_cc_security_code.text = ""
        presenter?.subscribe()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerAutoFillCallback()
        }
    }

    private fun registerAutoFillCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getValidatedActivity()?.let {
                afm = it.getSystemService(AutofillManager::class.java)
                // An empty callback object; it exists only so that registration and unregistration
                // have a shared instance.
                autofillCallback = object : AutofillManager.AutofillCallback() {}
                afm?.registerCallback(autofillCallback)
            }
        }
    }

    private fun initView() {
        val activity = getValidatedActivity() ?: return
        // The isAdyen flag is read once here and later decides prefilled card handling, default
        // payment and PayPal removal.
        isAdyen = isAdyen(activity)
        // Toggling same-as-shipping records the choice and immediately shows or hides the address
        // fields and updates which fields are required.
        checked_box_same_as_shipping.setOnCheckedChangeListener {
            _, isChecked ->
            sameAsShippingWasChecked = isChecked
            configureValidation(isChecked)
        }
        // The city spinner starts with the armed-forces town list from resources.
        val arr = resources.getStringArray(R.array.apo_fpo_list_city)
        citySpinnerAdapter = SpinnerAdapterWithNoPadding(activity, R.layout.spinner_shipping_form_item, arr.toMutableList())
        spinner_city.adapter = citySpinnerAdapter
        spinner_country.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Selecting a country reloads regions, resets the region when the country changed,
                // and swaps the zip validator.
                getRegionData(position)
            }
            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }
        spinner_country.setOnTouchListener { _, _ ->
            clearFocusAndHideKeyboard()
            false
        }
        spinner_state.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                val checkBox = requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_apo_fpo) as CheckBox
                // currentRegion follows the state spinner only for a non-APO address; for APO the
                // armed-forces name below is used instead.
                if (!checkBox.isChecked) {
                    regionSpinnerAdapter?.let {
                        this@PaymentFormFragment.currentRegion = it.getItem(position)
                    }
                }
                // The range check matters because the state spinner may show the regular region
                // list, which can be longer than the APO adapter.
                statesAPOSpinnerAdapter?.takeIf { adapter ->
                    adapter.listSize > position
                }?.let {
                    this@PaymentFormFragment.selectedArmedForcesRegion = it.getItem(position)
                }
            }
            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }
        spinner_city.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                cityAPOSpinnerAdapter?.let { adapter ->
                    val checkBox = requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_apo_fpo) as CheckBox
                    // The town is only taken while APO/FPO is checked and the APO adapter has
                    // items.
                    if (checkBox.isChecked && adapter.listSize > 0) {
                        this@PaymentFormFragment.selectedArmedForcesTown = adapter.getItem(position)
                    }
                }
            }
            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        }
        spinner_city.setOnTouchListener { _, _ ->
            clearFocusAndHideKeyboard()
            false
        }
        spinner_state.setOnTouchListener { _, _ ->
            clearFocusAndHideKeyboard()
            false
        }
        ffv_address_zip.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val zipCodeWS = ZipCodeWS(ffv_address_zip.text.toString())
                presenter?.getAddressLocation(zipCodeWS)
            }
        }
        zipCodeTextWatcher()
        // The APO/FPO toggle is handled by ApoFpoToggleListener with this fragment as its callback
        // target.
        checkbox_apo_fpo.setOnCheckedChangeListener(ApoFpoToggleListener(requireActivity(), this))
        image_button_card_capture.setOnClickListener { initCreditCardCamera() }
        btn_continue_paypal_form.setOnClickListener { setupBraintreeAndStartExpressCheckout() }
    }

    private fun setupBraintreeAndStartExpressCheckout() {
        val subTotal = presenter?.getSubTotal()
        val currencyCode = presenter?.getCurrencyCode()
        // A missing presenter gives empty subtotal and currency strings rather than nulls.
        checkoutCallback.setupPayPalAndStartExpressCheckout(subTotal.orEmpty(), currencyCode.orEmpty())
    }

    private fun zipCodeTextWatcher() {
        val zipCodeView = ffv_address_zip.getTextInputEditText()
        // The guard runs after the view lookup, so a detached fragment never adds a watcher.
        if (!isAttached) {
            return
        }
        // zipCodeTextWatcher is called from initView and from card-number focus. The identity
        // check means repeated calls add at most one watcher per EditText instance.
        if (zipWatchedView === zipCodeView) {
            return
        }
        zipWatchedView = zipCodeView
        zipCodeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Example: "9021" (4 chars) goes to the else branch and resets the state spinner;
                // "90210" that passes validation starts one lookup. While a lookup is pending,
                // further edits also take the else branch.
                if (editable.length > 4 && !zipCodeCall && ffv_address_zip.isValid) {
                    zipCodeCall = true
                    val zipCodeWS = ZipCodeWS(ffv_address_zip.text.toString())
                    presenter?.getAddressLocation(zipCodeWS)
                } else {
                    updateFieldWhenAddressLocationFailed()
                }
            }
        })
    }

    private fun getRegionData(position: Int) {
        // Updates the dependent fields and validators for the chosen country before the region
        // data and zip validator change below.
        RegionManagerUtils.configureDependentFields(requireContext(), position, countrySpinnerAdapter, null,
                validationForm, ffv_postal_address, ffv_address_two, ffv_phone_number, ffv_address_zip, text_view_state, checkbox_apo_fpo)
        // The comparison must come before currentCountry is reassigned. It keeps the old region
        // only when the same country is selected again, for example when the spinner is
        // re-populated.
        if (countrySpinnerAdapter?.getItem(position) != currentCountry) {
            this.currentRegion = null
        }
        if (countrySpinnerAdapter != null) {
            countrySpinnerAdapter?.getItem(position)?.let { countryWS ->
                presenter?.getRegionData(countryWS, currentRegion)
            }
        }
        this.currentCountry = countrySpinnerAdapter?.getItem(position)
        getValidatedActivity()?.let { activity ->
            if (currentCountry?.isocode.equals("US", ignoreCase = true)) {
                ffv_address_zip.clearValidators().addValidator(ZipCodeValidator(activity,
                        getString(R.string.generic_zip_code_field_name), "US"))
            } else if (currentCountry?.isocode.equals("CA", ignoreCase = true)) {
                ffv_address_zip.clearValidators().addValidator(ZipCodeValidator(activity,
                        getString(R.string.generic_postal_code_field_name), "CA"))
            } else {
                ffv_address_zip.clearValidators().addValidator(ZipCodeValidator(activity,
                        getString(R.string.generic_postal_code_field_name), ""))
            }
        }
    }

    override fun getAddressLocationResponse(result: ZipCodeResponseWS) {
        if (!isAttached) {
            return
        }
        val isArmedForces = RegionManagerUtils.isAddressArmedForcesRegionCode(result.state)
        // For a non-armed-forces result the region spinner is rebuilt from the cached regionsWS,
        // so setLocation can find the state by index.
        if (!isArmedForces && spinner_country != null && spinner_country.selectedItem != null) {
            regionSpinnerAdapter = RegionManagerUtils.setRegionSpinner(context, regionsWS, currentRegion, spinner_state)
        }
        setLocation(result.city, result.state)
        // Setting the checkbox fires its change listener from initView when the value differs,
        // which switches the form into or out of APO/FPO mode.
        checkbox_apo_fpo.isChecked = isArmedForces
        // Clearing the flag lets the next zip edit start a new lookup.
        zipCodeCall = false
    }

    private fun setLocation(city: String?, state: String?) {
        if (!isAttached) {
            return
        }
        // The armed-forces branch runs only when both the city and the state are armed-forces
        // codes; it selects both spinners by index and derives the region from the selected state
        // text.
        if (RegionManagerUtils.isArmedForcesCode(city) && RegionManagerUtils.isAddressArmedForcesRegionCode(state)) {
            ViewUtil.spinnerSetSelectionChecked(spinner_city, RegionManagerUtils.getArmedForcesTownCodeIndex(city))
            ViewUtil.spinnerSetSelectionChecked(spinner_state, RegionManagerUtils.getArmedForcesRegionIndex(state))
            val regionsWS = regionsWS
            currentRegion = RegionManagerUtils.getArmedForcesRegion(regionsWS, spinner_state.selectedItem.toString())
        } else {
            if (city.isNotNullOrBlank()) {
                ffv_address_city.text = city
            }
            if (state.isNotNullOrBlank()) {
                // A state missing from the adapter still gets whatever index getRegionIndex
                // returns, and currentRegion follows that index.
                val regionIndex = RegionManagerUtils.getRegionIndex(state, regionSpinnerAdapter)
                ViewUtil.spinnerSetSelectionChecked(spinner_state, regionIndex)
                currentRegion = regionSpinnerAdapter?.getItem(regionIndex)
            }
        }
    }

    private fun clearFocusAndHideKeyboard() {
        group_payment_address.clearFocus()
        KeyboardUtil.hideKeyboard(activity)
    }

    override fun showAddressErrorDialog(message: String) {
        dismissProgressDialog()
        showErrorDialog(message)
    }

    override fun updateFieldWhenAddressLocationFailed() {
        if (isAttached) {
            // Resetting to the first state entry drops a region that an earlier lookup selected.
            spinner_state.setSelection(0)
        }
    }

    private fun getAddressLocationData(zipCode: String) {
        val zipCodeWS = ZipCodeWS(zipCode)
        presenter?.getAddressLocation(zipCodeWS)
    }

    override fun displayCountryData(countries: CountriesWS, country: CountryWS) {
        countrySpinnerAdapter = RegionManagerUtils.setCountrySpinner(context, countries, country, spinner_country)
    }

    override fun displayRegionData(regions: RegionsWS, regionWS: RegionWS?) {
        // Late presenter callbacks after detach are ignored.
        if (!isAttached || activity == null) {
            return
        }
        this.regionsWS = regions
        // For an armed-forces region, the regular region spinner is left as it is.
        if (!RegionManagerUtils.isAddressArmedForces(regionWS)) {
            regionSpinnerAdapter = RegionManagerUtils.setRegionSpinner(context, regions, regionWS, spinner_state)
            // If a zip lookup is pending, it is sent again now that the region list exists, so the
            // returned state can be matched to a spinner index.
            if (zipCodeCall && ffv_address_zip.text.toString().isNotEmpty()) {
                getAddressLocationData(ffv_address_zip.text.toString())
            }
        }
    }

    private fun initForm() {
        // Validators are attached once per view. The US zip and phone validators are defaults
        // until getRegionData swaps the zip validator for the selected country.
        getValidatedActivity()?.let { activity ->
            ffv_card_number.addValidator(CreditCardNumberValidator(activity))
            ffv_cc_expiration_date.addValidator(CreditCardExpiredDateValidator(activity))
            ffv_cc_security_code.addValidator(SecurityCodeValidator(activity,
                    getString(R.string.generic_security_code_field_name)))
            ffv_first_name.addValidator(NameValidator(activity,
                    getString(R.string.generic_first_name_field_name)))
            ffv_last_name.addValidator(NameValidator(activity,
                    getString(R.string.generic_last_name_field_name)))
            ffv_postal_address.addValidator(AddressValidator(activity,
                    getString(R.string.generic_address_field_name)))
            ffv_address_city.addValidator(CityValidator(activity,
                    getString(R.string.generic_city_field_name)))
            ffv_address_zip.addValidator(ZipCodeValidator(activity,
                    getString(R.string.generic_zip_code_field_name), "US"))
            ffv_phone_number.addValidator(PhoneValidator(activity,
                    getString(R.string.generic_phone_number_field_name), "US"))

            // The card number and expiry are not in the initial required set; populateFormData or
            // clearCardInfo add them when no prefilled card is used.
            validationForm = RequiredValidationForm(btn_continue_payment_form).apply {
                add(ffv_first_name)
                add(ffv_last_name)
                add(ffv_cc_security_code)
                add(ffv_postal_address)
                add(ffv_address_city)
                add(ffv_address_zip)
                add(ffv_phone_number)
            }
        }
    }

    private fun showShippingFormFields() {
        group_payment_address.visibility = View.VISIBLE
        val isCheckBoxChecked = checkbox_apo_fpo.isChecked
        // The city text field stays hidden in APO/FPO mode, where the city spinner supplies the
        // town.
        if (!isCheckBoxChecked) {
            ffv_address_city.visibility = View.VISIBLE
        }

        // Both conditions compare string literals, so the result is fixed and the first branch is
        // the one taken.
        if (("pelvarel" != "flca") && ("pelvarel" != "fleu")) {
            checkbox_apo_fpo.visibility = View.VISIBLE
        } else {
            checkbox_apo_fpo.visibility = View.GONE
        }


    }

    override fun fragmentBecameVisible() {
        // Runs each time the payment page becomes visible. It tracks the page view and asks the
        // presenter for fresh form data.
        Analytics.trackPageView("check_out_flow_payment")

        // A view keeps only one focus listener, so whichever of this method and populateFormData
        // runs last decides what card-number focus does.
        ffv_card_number?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                zipCodeTextWatcher()
            }
        }

        // Removes the expiry focus listener; populateFormData installs a new one when it runs.
        ffv_cc_expiration_date?.onFocusChangeListener = null
        ffv_cc_security_code?.text = ""

        presenter?.getFormData()
    }

    override fun navigateToReviewPage(shouldNavigate: Boolean, cartResponse: Cart) {
        if (isAttached) {
            // The security code goes to the host separately from PaymentDetail, as text, together
            // with the cart.
            paymentFormListener?.navigateToReview(ffv_cc_security_code.text.toString(), shouldNavigate, cartResponse)
        }
    }

    override fun populateCreditViews() {
        if (!isAttached) {
            return
        }
        // enableButtons(false) activates btn_paypal and deactivates btn_credit, which makes
        // processForm validate the card form instead of skipping to review.
        enableButtons(false)
        constraint_layout_payment_form.visibility = View.VISIBLE
        btn_continue_paypal_form.visibility = View.GONE
        tv_paypal_email.visibility = View.GONE

        btn_continue_payment_form.visibility = View.VISIBLE
        tv_paypal.visibility = View.GONE
        scrollView.visibility = View.VISIBLE
    }



    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast fails if the presenter does not implement PaymentFormContract.Presenter.
        this.presenter = presenter as PaymentFormContract.Presenter
    }

    override fun populateFormData(result: Cart) {
        getValidatedActivity()?.let {
            val shouldShowShippingAddress = DeliveryUtils.isShippingAddressRequired(result)
            if (shouldShowShippingAddress) {
                checked_box_same_as_shipping.visibility = View.VISIBLE
                showBillingAddress = false
                // Example: delivery address present and payment address null gives checked; both
                // ids equal gives checked, and this includes two null addresses since null ==
                // null; otherwise the user's last choice is restored.
                when {
                    result.deliveryAddress != null && result.paymentAddress == null -> {
                        checked_box_same_as_shipping.isChecked = true
                    }
                    result.deliveryAddress?.id == result.paymentAddress?.id -> {
                        checked_box_same_as_shipping.isChecked = true
                    }
                    else -> checked_box_same_as_shipping.isChecked = sameAsShippingWasChecked
                }
            } else {
                // With no shipping address needed, the box is hidden and unchecked, so the billing
                // fields must be filled in.
                showBillingAddress = true
                checked_box_same_as_shipping.isChecked = false
                checked_box_same_as_shipping.visibility = View.GONE
            }
            ffv_cc_security_code.text = ""
            // A stored card is prefilled only when isAdyen is false; otherwise all three card
            // fields become required.
            if (!isAdyen && result.paymentInfo != null) {
                updatePayment(result.paymentInfo)
            } else {
                validationForm?.add(ffv_card_number)
                validationForm?.add(ffv_cc_expiration_date)
                validationForm?.add(ffv_cc_security_code)
            }

            // Focusing the card number makes sure the zip watcher exists and clears a prefilled
            // card; focusing the expiry also clears it.
            requireView().findViewById<TextFormFieldView>(R.id.ffv_card_number).setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    zipCodeTextWatcher()
                    clearCardInfo()
                }
            }
            requireView().findViewById<CreditCardExpireDateFormFieldView>(R.id.ffv_cc_expiration_date).setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    clearCardInfo()
                }
            }
            if (result.paymentAddress != null) {
                requireView().findViewById<TextFormFieldView>(R.id.ffv_first_name).text = result.paymentAddress?.firstName
                requireView().findViewById<TextFormFieldView>(R.id.ffv_last_name).text = result.paymentAddress?.lastName
                requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).text = result.paymentAddress?.line1
                requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).text = result.paymentAddress?.line2
                requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).text = result.paymentAddress?.town
                requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).text = result.paymentAddress?.postalCode
                currentCountry = result.paymentAddress?.country
                currentRegion = result.paymentAddress?.region
                // Both country and region data are requested with the cart's values, so the
                // spinners can preselect them when the callbacks arrive.
                presenter?.getCountryData(result.paymentAddress?.country)
                result.paymentAddress?.country?.let { country ->
                    this.presenter?.getRegionData(country, result.paymentAddress?.region)
                }
                // An armed-forces payment address stores the town and state spinner indices and
                // checks APO/FPO, which fires its toggle listener.
                if (RegionManagerUtils.isAddressArmedForces(result.paymentAddress?.region)) {
                    selectedAPOFPOTownIndex = RegionManagerUtils.getArmedForcesTownCodeIndex(result.paymentAddress?.town)
                    selectedAPOFPORegionIndex = RegionManagerUtils.getArmedForcesRegionIndex(
                            if (result.paymentAddress != null && result.paymentAddress?.region != null) {
                                result.paymentAddress?.region?.isocodeShort
                            } else { null })
                    checkbox_apo_fpo.isChecked = true
                }

                ffv_phone_number.text = result.paymentAddress?.phone.formatPhoneNumber()

            } else {
                // Without a payment address, the default country and its regions are loaded, and
                // same-as-shipping follows whether shipping is required.
                presenter?.getCountryData(RegionManagerUtils.getDefaultCountry())

                presenter?.getRegionData(RegionManagerUtils.getDefaultCountry(), null)

                checked_box_same_as_shipping.isChecked = DeliveryUtils.isShippingAddressRequired(result)
            }

            btn_paypal.setOnClickListener {
                // The PayPal and credit buttons only switch views; the cart captured here is used
                // when the PayPal views are shown.
                populatePayPalViews(result)
            }
            btn_credit.setOnClickListener {
                populateCreditViews()
            }
            // Runs after the checkbox state is settled above, so the required set and visibility
            // match the final checkbox value.
            configureValidation(checked_box_same_as_shipping.isChecked)
            val isMemberCheckoutAndAdyen = WebService.isAuthenticated(it) && isAdyen
            // For a signed-in user with isAdyen set and no payment method entered yet, the
            // presenter is asked for the default payment.
            if (isMemberCheckoutAndAdyen && !PaymentDetail.hasEnteredPaymentMethod()) {
                presenter?.defaultPayment()
            }
            // A fixed literal comparison; when it is false, availability comes from the cart's
            // delivery modes and store fulfilment.
            val paypalAvailable = if (("pelvarel" == "flca")) true else getProductsAcceptPaypal(result)
            btn_continue_payment_form.setOnClickListener {
                processForm(result)
            }
            // The PayPal choice is offered only when PayPal is enabled and the cart allows it;
            // otherwise the credit view is forced.
            if (isPaypal(it) && paypalAvailable) {
                btn_continue_paypal_form.visibility = View.VISIBLE
                tv_payment_methods.visibility = View.VISIBLE
                btn_paypal.visibility = View.VISIBLE
                btn_credit.visibility = View.VISIBLE
                if (isPayPalCheckout) {
                    populatePayPalViews(result)
                } else {
                    populateCreditViews()
                }
            } else {
                btn_continue_paypal_form.visibility = View.GONE
                tv_payment_methods.visibility = View.GONE
                btn_paypal.visibility = View.GONE
                btn_credit.visibility = View.GONE
                populateCreditViews()
            }
        }
    }

    override fun populatePayPalViews(cart: Cart) {
        if (!isAttached) {
            return
        }
        // enableButtons(true) marks btn_credit as activated, which processForm reads as PayPal
        // mode and then skips card validation.
        enableButtons(true)
        constraint_layout_payment_form.visibility = View.GONE
        tv_paypal.visibility = View.VISIBLE
        scrollView.visibility = View.GONE
        // When PayPal is already connected, the normal continue button and the user uid are shown;
        // otherwise only the PayPal continue button is shown, and it starts express checkout.
        if (isPayPalCheckout) {
            btn_continue_payment_form.visibility = View.VISIBLE
            tv_paypal.text = getString(R.string.checkout_payment_paypal_connected)
            tv_paypal_email.visibility = View.VISIBLE
            tv_paypal_email.text = cart.user?.uid
            btn_continue_paypal_form.visibility = View.GONE
        } else {
            tv_paypal.text = getString(R.string.checkout_payment_connect_to_paypal)
            btn_continue_payment_form.visibility = View.GONE
            tv_paypal_email.visibility = View.GONE
            btn_continue_paypal_form.visibility = View.VISIBLE
        }
    }

    // Only changes the flag; the views switch the next time populatePayPalViews or
    // populateFormData runs.
    fun setIsPayPal(isPayPal: Boolean) {
        this.isPayPalCheckout = isPayPal
    }

    override fun goToAddressVerification(result: VerificationAddressResponseWS) {
        dismissProgressDialog()
        getValidatedActivity()?.let {
            val intent = Intent(it, AddressVerificationActivity::class.java).apply {
                this.putExtra("suggested_addresses", result)
                // The entered address is read through addressWS at this moment, so it reflects the
                // current fields or the cart's shipping address.
                this.putExtra("address_entered", addressWS)
            }
            // The same request code is matched in onActivityResult to pick up the user's chosen
            // address.
            startActivityForResult(intent, 11)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 11) {
            dismissProgressDialog()
            // Only the presence of a selected_address extra decides the outcome; without one, the
            // form and addressVerified stay as they were.
            if (data != null) {
                val bundle = data.extras
                if (bundle != null) {
                    val addressSelected = bundle.getParcelable<AddressWS>("selected_address")
                    if (addressSelected != null) {
                        addressVerified = true
                        selectedAddress = addressSelected
                        updateFormWithSelectedAddress(addressSelected)
                    }
                }
            }
        }
    }

    // Verification accepted the address as entered. The first suggestion's postal code, if any,
    // replaces the zip, and the form is submitted again with the cart copy from CartManager.
    override fun onAddressAccepted(result: VerificationAddressResponseWS) {
        if (getValidatedActivity() == null) {
            return
        }
        dismissProgressDialog()
        result.suggestedAddresses?.getOrNull(0)?.let { addressSuggested ->
            addressSuggested.postalCode?.let { ffv_address_zip.text = it }
        }
        // Must be set before processForm, so shouldVerifyAddress does not send the same address
        // for verification again.
        addressVerified = true
        val cart = CartManager.instance.copyOfCart()
        cart?.let { cartResponse -> processForm(cartResponse) }
    }

    private fun updateFormWithSelectedAddress(selectedAddress: AddressWS) {
        if (isAttached) {
            // Only the address lines, city and zip are overwritten; name, phone, country and
            // region keep their form values.
            requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).text = selectedAddress.line1
            requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).text = selectedAddress.line2
            requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).text = selectedAddress.town
            requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).text = selectedAddress.postalCode
        }
    }

    private fun initCreditCardCamera() {
        getValidatedActivity()?.let {
            val scanIntent = Intent(it, CardIOActivity::class.java)
            scanIntent.putExtra("io.card.payment.requireCardholderName", false)
            scanIntent.putExtra("io.card.payment.scanExpiry", true)
            scanIntent.putExtra("io.card.payment.suppressManual", true)
            scanIntent.putExtra("io.card.payment.suppressConfirmation", true)
            scanIntent.putExtra("io.card.payment.keepApplicationTheme", true)
            // Started on the activity with its own request code, so the scan result is delivered
            // to the activity, not to this fragment's onActivityResult.
            it.startActivityForResult(scanIntent, CheckoutFlowActivity.REQUEST_CARD_SCAN)
        }
    }

    override fun populateCreditCardData(creditCardNumber: String, expiryDate: String) {
        if (isAttached) {
            // Blank values are skipped so a partial scan does not erase existing field text.
            if (creditCardNumber.isNotNullOrBlank()) {
                requireView().findViewById<TextFormFieldView>(R.id.ffv_card_number).text = creditCardNumber
            }
            if (expiryDate.isNotNullOrBlank()) {
                requireView().findViewById<CreditCardExpireDateFormFieldView>(R.id.ffv_cc_expiration_date).setText(expiryDate)
            }
        }
    }

    override fun updatePayment(paymentWS: PaymentWS?) {
        if (isAttached) {
            ffv_card_number?.text = paymentWS?.cardNumber
            // Both parts missing gives an empty date; for example, month 3 and year 2026 give
            // "3/2026".
            val date = if (paymentWS?.expiryMonth == null && paymentWS?.expiryYear == null) {
                ""
            } else {
                "${paymentWS?.expiryMonth}/${paymentWS?.expiryYear}"
            }
            ffv_cc_expiration_date?.text = date
            requireView().findViewById<TextFormFieldView>(R.id.ffv_cc_security_code).requestFocus()
            // With a prefilled card, the number and expiry are no longer required, but the
            // security code is still needed.
            validationForm?.remove(ffv_card_number)
            validationForm?.remove(ffv_cc_expiration_date)
            validationForm?.add(ffv_cc_security_code)
        }
    }

    private fun configureValidation(hasSameAddress: Boolean) {
        if (!isAttached) {
            return
        }
        // Same-as-shipping hides and un-requires the billing fields only when the cart has a
        // shipping address; otherwise they are shown and required.
        if (hasSameAddress && !showBillingAddress) {
            hideShippingFormFields()
            validationForm?.remove(ffv_first_name)
            validationForm?.remove(ffv_last_name)
            validationForm?.remove(ffv_postal_address)
            validationForm?.remove(ffv_address_city)
            validationForm?.remove(ffv_address_zip)
            validationForm?.remove(ffv_phone_number)
        } else {
            showShippingFormFields()
            validationForm?.add(ffv_first_name)
            validationForm?.add(ffv_last_name)
            validationForm?.add(ffv_postal_address)
            validationForm?.add(ffv_address_city)
            validationForm?.add(ffv_address_zip)
            validationForm?.add(ffv_phone_number)
        }
        // Revalidates at once so the form's state reflects the new set of required fields.
        validationForm?.validateForm()
    }

    private fun hideShippingFormFields() {
        // Also hides the APO/FPO checkbox, which showShippingFormFields makes visible again.
        checkbox_apo_fpo.visibility = View.GONE
        group_payment_address.visibility = View.GONE
        ffv_address_city.visibility = View.GONE
    }

    private fun clearCardInfo() {
        if (!isAttached) {
            return
        }
        // Only a number containing '*' is treated as prefilled. Focusing a typed number leaves the
        // fields as they are, while a prefilled card is wiped and all three fields become required
        // again.
        if (ffv_card_number.text.toString().contains("*")) {
            PaymentDetail.clear()
            ffv_card_number.text = ""
            ffv_cc_expiration_date.text = ""
            ffv_cc_security_code.text = ""
            validationForm?.add(ffv_card_number)
            validationForm?.add(ffv_cc_expiration_date)
            validationForm?.add(ffv_cc_security_code)
        }
    }

    private fun processForm(cartResponse: Cart) {
        // btn_credit is activated only in PayPal mode (see enableButtons), so this path goes
        // straight to review without validating the card form.
        if (btn_credit.isActivated) {
            navigateToReviewPage(true, cartResponse)
        } else {
            if (validationForm != null) {
                if (validationForm?.validate() == true) {
                    if (isAdyen) {
                        // When isAdyen is set, a PayPal payment in the cart is removed before the
                        // card is used.
                        checkoutCallback.deletePaypalFromCart()
                    }
                    // PaymentDetail is stored before verification, so it already holds the card
                    // when onAddressAccepted submits the form again.
                    PaymentDetail.setPayment(paymentDetailWS, ffv_cc_security_code.text.ifNull())
                    // Both branches read addressWS again, so they use the current field values or
                    // the cart's shipping address.
                    if (shouldVerifyAddress()) {
                        addressWS?.let {
                            presenter?.verifyAddress(it)
                        }
                    } else {
                        presenter?.updatePaymentData(addressWS, paymentDetailWS, ffv_cc_security_code.text)
                    }
                }
            }
        }
    }

    // With address verification enabled, verify when not verified yet or when the fields differ from the selected address
    private fun shouldVerifyAddress(): Boolean {
        // Example with address verification enabled: the first submit returns true; after a
        // suggested address is picked and not changed it returns false; if any field is edited
        // afterwards it returns true again. With the feature off it always returns false.
        if (getValidatedActivity()?.let { isFeatureSatori(it) } == true) {
            val selectedAddress = this.selectedAddress
            val addressWS = addressWS
            val hasAddressBeenManuallyEdited = if (selectedAddress != null && addressWS != null) {
                AddressVerificationHandler.addressFieldsChanged(selectedAddress, addressWS)
            } else false

            return !addressVerified || hasAddressBeenManuallyEdited
        }
        return false
    }

    private fun enableButtons(paypal: Boolean) {
        if (isAttached) {
            // Passing true activates btn_credit and deactivates btn_paypal; false does the
            // reverse. processForm reads btn_credit to pick its path.
            btn_credit.isActivated = paypal
            btn_paypal.isActivated = !paypal
        }
    }

    interface PaymentFormFragmentListener {
        /**
         * Implemented by the host activity (checked in onAttach); the security code defaults to an
         * empty string when omitted.
         */
        fun navigateToReview(securityCode: String = "", shouldNavigate: Boolean?, cart: Cart)
    }
}
