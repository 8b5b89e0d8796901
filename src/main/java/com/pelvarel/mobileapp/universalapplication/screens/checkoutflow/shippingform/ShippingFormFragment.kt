/*
 * Runs the shipping-address step of checkout. It fills the form from the cart the presenter
 * supplies, sorts the cart's entries by delivery mode into ship-to-home, pickup and email
 * sections, and keeps the country, region, APO/FPO and zip-code lookups in step with each other.
 * The presenter is created in onCreate and is stored only through setPresenter, so it must arrive
 * before onResume calls subscribe. fragmentBecameVisible asks for form data, which comes back to
 * populateFormData. The continue button runs processForm, which goes on to the shipping notice, to
 * address verification (returned through onActivityResult or onAddressAccepted), or to a direct
 * shipping-address update. currentCountry, currentRegion and the armed-forces selections are
 * shared state that getAddressWS reads whenever an address is needed.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import android.widget.AdapterView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.KeyboardUtil
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationActivity
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationHandler
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationListener
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.CheckoutFragmentInterface
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.CountrySpinnerAdapter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.RegionSpinnerAdapter
import com.pelvarel.mobileapp.universalapplication.utils.DeliveryUtils
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureSatori
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupEnum
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.SpinnerAdapterWithNoPadding
import com.pelvarel.mobileapp.widgets.ViewUtil
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView
import com.pelvarel.mobileapp.widgets.validators.AddressValidator
import com.pelvarel.mobileapp.widgets.validators.CityValidator
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import com.pelvarel.mobileapp.widgets.validators.NameValidator
import com.pelvarel.mobileapp.widgets.validators.PhoneValidator
import com.pelvarel.mobileapp.widgets.validators.ZipCodeValidator

import java.util.ArrayList

/**
 * Serves as the presenter's view, as a checkout step (fragmentBecameVisible) and as the receiver
 * of an accepted verification result (onAddressAccepted).
 */
class ShippingFormFragment : BaseFragment(), ShippingFormContract.View, CheckoutFragmentInterface, AddressVerificationListener
{

    // Set in onAttach and cleared in onDetach. Every call goes through ?., so a navigation request
    // made after detach does nothing.
    var shippingFormListener: ShippingFormFragmentListener? = null
    // Replaced with a new instance on every initForm call. Its validate result gates processForm.
    // The city field is added to it or removed from it depending on the APO/FPO checkbox.
    internal var validationForm: RequiredValidationForm? = null
    // Read from the arguments in onViewCreated and can be overwritten by setIsPayPal. When true,
    // populateFormData checks the cart's country even if the cart has no country iso code.
    private var isPayPalCheckout: Boolean = false
    // Recomputed from the cart in populateFormData before initForm runs. When false, the address
    // group is hidden, address validators are not added, and shouldVerifyAddress returns false.
    private var isShippingAddressRequired = true
    private var s2sBopisRecyclerViewAdapter: ShippingFormBopisItemRecyclerViewAdapter? = null
    private var pickupTodayBopisRecyclerViewAdapter: ShippingFormBopisItemRecyclerViewAdapter? = null
    // This list and the next three are cleared and refilled by getProductsByDeliveryMode. They
    // back the item counts and the pickup and email recycler views.
    private var productS2hList: ArrayList<Entry> = ArrayList()
    private var pickupTodayList: ArrayList<Entry> = ArrayList()
    private var s2sList: ArrayList<Entry> = ArrayList()
    private var emailDeliveryList: ArrayList<Entry> = ArrayList()
    // Ship-to-home entries whose fullfilmentLocation is "STORE". It is handed to
    // navigateToShippingNoticeFragment and replaced with a new list on every cart load.
    internal var bossProductList: ArrayList<Entry> = ArrayList()
    // The last region list received in displayRegionData. The armed-forces region lookups in
    // getAddressWS and setLocation resolve against it.
    internal var regionsWS: RegionsWS? = null
    // The country the form is editing. getRegionData compares against it before replacing it, so a
    // change of country can clear currentRegion.
    private var currentCountry: CountryWS? = null
    // Used as the region of a non-military address. It is updated by the state spinner,
    // setLocation and populateFormData.
    internal var currentRegion: RegionWS? = null
    private var countrySpinnerAdapter: CountrySpinnerAdapter? = null
    internal var regionSpinnerAdapter: RegionSpinnerAdapter? = null
    // True when any ship-to-home entry is store-fulfilled. It hides the APO/FPO checkbox and can
    // route processForm to the shipping notice. setSatoriCheck clears it.
    internal var hasBOSSProduct = false
    // Marks a zip lookup started by the text watcher that has not yet been answered. While it is
    // true, the watcher starts no new lookup. displayRegionData repeats the lookup when it is
    // true, and getAddressLocationResponse resets it.
    internal var zipCodeCall: Boolean = false
    // Spinner labels for the armed-forces town and region. getAddressWS converts them to codes and
    // to a RegionWS only when the APO/FPO box is checked.
    private var selectedArmedForcesTown: String? = null
    private var selectedArmedForcesRegion: String? = null
    private var citySpinnerAdapter: SpinnerAdapterWithNoPadding? = null
    internal var cityAPOSpinnerAdapter: SpinnerAdapterWithNoPadding? = null
    internal var statesAPOSpinnerAdapter: SpinnerAdapterWithNoPadding? = null
    // The autofill manager and its callback live only between onResume and onPause, and only on
    // API 26 and above.
    private var afm: AutofillManager? = null
    private var autofillCallback: AutofillManager.AutofillCallback? = null

    // Becomes true after a verification result is accepted. Together with selectedAddress, it lets
    // shouldVerifyAddress skip a second verification for an unchanged address.
    private var addressVerified: Boolean = false
    private lateinit var presenter: ShippingFormContract.Presenter
    // Snapshot of the address at the time verification was accepted. shouldVerifyAddress compares
    // it with the current form fields.
    private var selectedAddress: AddressWS? = null
    // Positions in the armed-forces region and town lists. They are set from a loaded address or
    // from spinner picks.
    internal var selectedAPOFPORegionIndex: Int = 0
    internal var selectedAPOFPOTownIndex: Int = 0

    // Navigation callbacks that the hosting context must implement. onAttach enforces this.
    interface ShippingFormFragmentListener
    {
        fun navigateToShippingNoticeFragment(bossProductList: ArrayList<Entry>, addressVerificationFlag: Boolean? = false, shippingExceptionMessage: String? = null)
        fun navigateToPayment()
    }

    // Attaching to a context that does not implement ShippingFormFragmentListener throws a
    // RuntimeException, so only a host implementing it can show this fragment.
    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        if (context is ShippingFormFragmentListener)
        {
            shippingFormListener = context
        }
        else
        {
            throw RuntimeException(context.toString() + getString(R.string.error_must_implement_fragment_listener))
        }
    }

    // The presenter instance is not kept here. The lateinit presenter field is filled only through
    // setPresenter, and nothing is constructed if getApplication() returns null.
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        getApplication()?.let {
            ShippingFormPresenter(it, this)
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_shipping_form, container, false)
    }

    // Drops the listener so later callbacks cannot reach a detached host.
    override fun onDetach()
    {
        super.onDetach()
        shippingFormListener = null
    }

    // Unregisters and releases the autofill callback registered in onResume. The afm null check
    // keeps a second pause from doing anything.
    override fun onPause()
    {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && afm != null)
        {
            afm?.unregisterCallback(autofillCallback)
            autofillCallback = null
            afm = null
        }
    }

    // presenter is lateinit, so this throws if setPresenter was never called during onCreate.
    override fun onResume()
    {
        super.onResume()
        presenter.subscribe()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            registerAutoFillCallback()
        }
    }

    // The PayPal flag is read before initView, and the address watchers are attached after it,
    // because both need the inflated view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        isPayPalCheckout = arguments?.getBoolean("is_paypal_checkout", false).nullSafe()
        initView()
        addressLine1FocusWatcher()
        addressLine2FocusWatcher()
    }

    // Request code 11 is the one used by goToAddressVerification. The progress dialog is dismissed
    // for any result with that code, but the form is only updated when a selected_address extra
    // comes back.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        if (requestCode == 11)
        {
            dismissUpdateProgressDialog()
            data?.extras?.getParcelable<AddressWS>("selected_address")?.let {
                addressVerified = true
                selectedAddress = it
                updateFormWithSelectedAddress(it)
            }
        }
    }

    // Attaches AddressLine1FocusWatcher to the first address line's edit text.
    private fun addressLine1FocusWatcher()
    {
        this.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).textInputEditText
            .addTextChangedListener(AddressLine1FocusWatcher(this))
    }

    // Attaches AddressLine2FocusWatcher to the second address line's edit text.
    private fun addressLine2FocusWatcher()
    {
        this.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).textInputEditText
            .addTextChangedListener(AddressLine2FocusWatcher(this))
    }

    // Registers an empty AutofillCallback on the activity's AutofillManager, so afm and
    // autofillCallback are non-null until onPause releases them.
    private fun registerAutoFillCallback()
    {
        val act = getValidatedActivity()
        if (act != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            afm = act.getSystemService(AutofillManager::class.java)
            autofillCallback = object : AutofillManager.AutofillCallback() {}
            afm?.registerCallback(autofillCallback)
        }
    }

    fun setIsPayPal(isPayPal: Boolean)
    {
        isPayPalCheckout = isPayPal
    }

    // The cast throws ClassCastException if any other presenter type is passed.
    override fun setPresenter(presenter: BaseContract.Presenter)
    {
        this.presenter = presenter as ShippingFormContract.Presenter
    }

    // Rebuilds the whole form from a cart. Order matters: isShippingAddressRequired must be set
    // before initForm reads it, and getProductsByDeliveryMode must set hasBOSSProduct before the
    // checkbox logic below uses it.
    override fun populateFormData(cart: Cart)
    {
        getValidatedActivity()?.let {

            isShippingAddressRequired = DeliveryUtils.isShippingAddressRequired(cart)

            initForm()

            getProductsByDeliveryMode(cart)

            var isCountryValid = true
            // The country is checked only when an address is required and either PayPal is used or
            // the cart holds a country code. With PayPal and no cart country, a null iso code
            // never equals the site's code, so the alert is shown and the default country is
            // loaded.
            if ((isPayPalCheckout || cart.deliveryAddress?.country?.isocode.isNotNullOrBlank()) && isShippingAddressRequired)
            {
                //verify if country is valid
                if (cart.deliveryAddress?.country?.isocode != CountryUtils.countryCodeFromSiteId(it, ManifestUtils.getSiteId(it)))
                {
                    showAlert(
                        getString(R.string.checkout_shipping_country_error_title),
                        getString(R.string.checkout_shipping_country_error_msg),
                        getString(R.string.generic_ok)
                    )
                    // The default country and its regions are requested, and the cart's address
                    // fields are skipped because isCountryValid becomes false.
                    presenter.getCountryData(RegionManagerUtils.getDefaultCountry())
                    presenter.getRegionData(RegionManagerUtils.getDefaultCountry(), null)
                    isCountryValid = false
                }
            }

            if (isCountryValid)
            {
                // Copies every stored field into the form. The phone number is reformatted for
                // display, while getAddressWS later normalizes it back to digits.
                cart.deliveryAddress?.let {

                    this.requireView().findViewById<TextFormFieldView>(R.id.ffv_first_name)
                        .setText(it.firstName)
                    this.requireView().findViewById<TextFormFieldView>(R.id.ffv_last_name)
                        .setText(it.lastName)
                    this.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address)
                        .setText(it.line1)
                    this.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two)
                        .setText(it.line2)
                    this.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city)
                        .setText(it.town)
                    this.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip)
                        .setText(it.postalCode)
                    this.requireView().findViewById<TextFormFieldView>(R.id.ffv_email)
                        .setText(it.email)
                    this.requireView().findViewById<PhoneFormFieldView>(R.id.ffv_phone_number)
                        .setText(it.phone.formatPhoneNumber())

                    currentCountry = it.country
                    currentRegion = it.region

                    presenter.getCountryData(currentCountry)


                    // For an armed-forces region, only indexes are stored and no region list is
                    // requested. Setting the checkbox fires the listener installed in initView
                    // when its checked state actually changes.
                    if (RegionManagerUtils.isAddressArmedForces(it.region))
                    {
                        selectedAPOFPOTownIndex = RegionManagerUtils.getArmedForcesTownCodeIndex(it.town)
                        selectedAPOFPORegionIndex = RegionManagerUtils.getArmedForcesRegionIndex(currentRegion?.isocodeShort)
                        this.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).isChecked = true
                    }
                    else
                    {
                        // Requests the country's regions with the cart's region so the state
                        // spinner can preselect it.
                        presenter.getRegionData(currentCountry, currentRegion)
                        this.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).isChecked = false
                    }

                } ?: run {
                    // If the cart has no delivery address, the default country and its regions are
                    // loaded with nothing preselected.
                    presenter.getCountryData(RegionManagerUtils.getDefaultCountry())
                    presenter.getRegionData(RegionManagerUtils.getDefaultCountry(), null)
                }
            }

            // A store-fulfilled entry rules out APO/FPO shipping, so the box is unchecked and
            // hidden.
            if (("pelvarel" == "flca"
                        || "pelvarel" == "fleu"
                        || hasBOSSProduct))
            {
                this.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).isChecked = false
                this.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).visibility = View.GONE;
            }
            else
            {
                // When the checkbox is visible, the free-text city field is shown and validated
                // only while the box is unchecked.
                if (!hasBOSSProduct && isShippingAddressRequired)
                {
                    this.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).visibility = View.VISIBLE;
                    if (this.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).isChecked)
                    {
                        this.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).visibility = View.GONE;
                        validationForm?.remove(this.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city));
                    }
                    else
                    {
                        this.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).visibility = View.VISIBLE;
                        validationForm?.add(this.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city));
                    }

                }
            }

            // The shipping-exception card is hidden and the address-line error cleared only when
            // no entry is store-fulfilled.
            if (!hasBOSSProduct)
            {
                this.requireView().findViewById<CardView>(R.id.cv_shipping_exception).visibility = View.GONE
                this.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).isErrorEnabled = false
            }
        }
    }

    // Wires the spinners, zip field, checkbox and continue button once per view. The city spinner
    // starts with the fixed armed-forces town list from resources.
    private fun initView()
    {
        getValidatedActivity()?.let { activity ->
            val array = activity.resources.getStringArray(R.array.apo_fpo_list_city).toMutableList()
            citySpinnerAdapter = SpinnerAdapterWithNoPadding(activity, R.layout.spinner_shipping_form_item, array)
            this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city).adapter = citySpinnerAdapter

            // Picking a country reconfigures the dependent fields and requests that country's
            // regions through getRegionData.
            this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_country).onItemSelectedListener = object : AdapterView.OnItemSelectedListener
            {
                override fun onNothingSelected(parent: AdapterView<*>?)
                {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
                {
                    getRegionData(position)
                }
            }

            // Returning false lets the spinner still handle the touch and open after focus and the
            // keyboard are cleared.
            this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_country).setOnTouchListener { _, _ -> clearFocusAndHideKeyboard(); false }

            this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state).onItemSelectedListener = object : AdapterView.OnItemSelectedListener
            {
                override fun onNothingSelected(parent: AdapterView<*>?)
                {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
                {

                    // Outside APO/FPO mode, a pick sets currentRegion from the region adapter. In
                    // APO/FPO mode, it records the armed-forces region label and index, but only
                    // if the position is inside the adapter's list.
                    if (!this@ShippingFormFragment.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).isChecked && this@ShippingFormFragment.regionSpinnerAdapter != null)
                    {
                        currentRegion = regionSpinnerAdapter?.getItem(position)
                    }
                    else if (statesAPOSpinnerAdapter != null && statesAPOSpinnerAdapter?.listSize.checkForNull() > position)
                    {
                        selectedArmedForcesRegion = statesAPOSpinnerAdapter?.getItem(position)
                        selectedAPOFPORegionIndex = position
                    }
                }
            }

            this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city).onItemSelectedListener = object : AdapterView.OnItemSelectedListener
            {
                override fun onNothingSelected(parent: AdapterView<*>?)
                {
                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
                {
                    // A town pick is recorded only in APO/FPO mode with a non-empty town adapter.
                    // Otherwise the city spinner's selection is ignored.
                    if (this@ShippingFormFragment.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).isChecked && this@ShippingFormFragment.cityAPOSpinnerAdapter != null && cityAPOSpinnerAdapter?.listSize.checkForNull() > 0)
                    {
                        selectedArmedForcesTown = cityAPOSpinnerAdapter?.getItem(position)
                        selectedAPOFPOTownIndex = position
                    }
                }
            }

            this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city).setOnTouchListener { _, _ ->
                clearFocusAndHideKeyboard()
                false
            }

            this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state).setOnTouchListener { _, _ ->
                clearFocusAndHideKeyboard()
                false
            }

            // Leaving the zip field always starts a lookup, even when zipCodeCall is already set.
            this.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus)
                {
                    getAddressLocationData(
                        this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).text.toString()
                    )
                }
            }

            zipCodeTextWatcher()

            // ApoFpoToggleListener receives this fragment, so it can change the fragment's
            // internal fields and adapters.
            this.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).setOnCheckedChangeListener(
                ApoFpoToggleListener(requireActivity(), this)
            )

            // The continue button runs processForm, whose first step is validation.
            this.requireView().findViewById<AppCompatButton>(R.id.btn_continue_shipping_form).setOnClickListener {
                processForm()
            }
        }

    }

    // The progress dialog is closed before the error is shown, so the two dialogs never stack.
    override fun showAddressErrorDialog(message: String)
    {
        dismissUpdateProgressDialog()
        showErrorDialog(message)
    }

    override fun dismissUpdateProgressDialog()
    {
        super.dismissProgressDialog()
    }

    override fun showUpdateProgressDialog()
    {
        super.showProgressDialogWithMessage(getString(R.string.generic_updating_cart))
    }

    // Each time the step becomes visible while attached, the page view is logged again and form
    // data is requested again.
    override fun fragmentBecameVisible()
    {
        if (isAttached())
        {
            Analytics.trackPageView("check_out_flow_shipping")
            presenter.getFormData()
        }
    }

    // Goes to the shipping notice when a PO box address meets a store-fulfilled entry, and to
    // payment otherwise.
    override fun continueToNextPage()
    {
        if (isAttached())
        {
            if (shouldGoToShippingNotice())
            {
                shippingFormListener?.navigateToShippingNoticeFragment(bossProductList)
            }
            else
            {
                shippingFormListener?.navigateToPayment()
            }

        }
    }

    // Runs only while attached. For a non-military state with a country selected, the region
    // spinner is rebuilt before setLocation picks the state in it. The checkbox then follows the
    // returned state, and zipCodeCall is cleared so the watcher can start another lookup.
    override fun getAddressLocationResponse(result: ZipCodeResponseWS)
    {
        if (isAttached())
        {
            val isAPOFPO: Boolean = RegionManagerUtils.isAddressArmedForcesRegionCode(result.state)
            if (!isAPOFPO && this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_country) != null && this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_country).selectedItem != null)
            {
                regionSpinnerAdapter = RegionManagerUtils.setRegionSpinner(context, regionsWS, currentRegion, this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state))
            }
            setLocation(result.city, result.state)
            this.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).isChecked = isAPOFPO
            zipCodeCall = false
        }
    }

    // Sends both the suggested addresses and the address as typed. The result comes back through
    // onActivityResult with request code 11.
    override fun goToAddressVerification(result: VerificationAddressResponseWS)
    {
        dismissUpdateProgressDialog()
        getValidatedActivity()?.let {
            val intent = Intent(it, AddressVerificationActivity::class.java)
            intent.putExtra("suggested_addresses", result)
            intent.putExtra("address_entered", getAddressWS())
            startActivityForResult(intent, 11)
        }
    }

    // If the first suggestion has a postal code, it replaces the typed zip. The address is then
    // marked verified and processForm runs again. That second pass skips verification unless
    // AddressVerificationHandler reports the fields changed from the snapshot.
    override fun onAddressAccepted(result: VerificationAddressResponseWS)
    {
        dismissUpdateProgressDialog()

        result.suggestedAddresses?.run {
            get(0)?.run {
                postalCode?.run { this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).text = this }
            }
        }
        addressVerified = true
        selectedAddress = getAddressWS()
        processForm()
    }

    // Keeps the adapter, because getRegionData maps spinner positions to countries through it.
    override fun displayCountryData(countries: CountriesWS, currentCountry: CountryWS?)
    {
        countrySpinnerAdapter = RegionManagerUtils.setCountrySpinner(
            context,
            countries,
            currentCountry,
            this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_country)
        )
    }

    // Regions are always stored for later armed-forces lookups, but the state spinner is rebuilt
    // only for a non-military region. A pending zip lookup is repeated when the zip field has
    // text, because the first answer may have arrived before these regions existed.
    override fun displayRegionData(regions: RegionsWS, currentRegion: RegionWS?)
    {
        getValidatedActivity()?.let {
            regionsWS = regions
            if (!RegionManagerUtils.isAddressArmedForces(currentRegion))
            {
                regionSpinnerAdapter = RegionManagerUtils.setRegionSpinner(it, regions, currentRegion, this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state))
                if (zipCodeCall && this.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).text?.isNotEmpty().nullSafe())
                {
                    getAddressLocationData(this.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).text.toString())
                }
            }
        }
    }

    // Resetting the state spinner to position 0 drops any state chosen by an earlier lookup.
    override fun updateFieldWhenAddressLocationFailed()
    {
        if (isAttached())
        {
            this.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state).setSelection(0)
        }
    }

    // A true flag clears hasBOSSProduct and sends the current form address for verification. A
    // false flag does nothing.
    fun setSatoriCheck(satoriCheckFlag: Boolean)
    {
        if (satoriCheckFlag){
            hasBOSSProduct = false
            presenter.verifyAddress(getAddressWS())
        }
    }

    // Sorts cart entries into sections and fills their counts and lists. hasBOSSProduct and
    // bossProductList are reset first, so they describe only this cart.
    private fun getProductsByDeliveryMode(cart: Cart)
    {
        getValidatedActivity()?.let {
            hasBOSSProduct = false
            bossProductList = ArrayList()

            if (cart.entries.isNotEmpty())
            {
                val deliveryModesList = DeliveryUtils.buildDeliveryModesList(it, cart.deliveryModeGroups, cart.entries)

                productS2hList.clear()
                s2sList.clear()
                emailDeliveryList.clear()
                pickupTodayList.clear()

                if (!deliveryModesList.isNullOrEmpty())
                {
                    for (i in 0 until deliveryModesList.size)
                    {
                        // Groups with null entries add nothing, and any unlisted group type is
                        // ignored.
                        when (deliveryModesList[i].type)
                        {
                            // Home delivery and ship-from-store entries share the ship-to-home section. Only
                            // these are scanned for store fulfilment below.
                            DeliveryModeGroupEnum.SHIP_TO_HOME,
                            DeliveryModeGroupEnum.SHIP_FROM_STORE -> productS2hList.addAll(deliveryModesList[i].entries ?: emptyList())
                            DeliveryModeGroupEnum.SHIP_TO_STORE -> s2sList.addAll(deliveryModesList[i].entries ?: emptyList())
                            DeliveryModeGroupEnum.PICKUP_TODAY -> pickupTodayList.addAll(deliveryModesList[i].entries
                                ?: emptyList())
                            DeliveryModeGroupEnum.EMAIL_DELIVERY -> emailDeliveryList.addAll(deliveryModesList[i].entries ?: emptyList())
                            else -> {}
                        }
                    }
                }

                // The quantities of ship-to-home entries are summed. For example, entries with
                // quantities 2 and 3 give a label for 5 items, while a total of 0 hides the label.
                var totalS2HQuantity = 0

                if (productS2hList.isNotEmpty())
                {
                    productS2hList.forEach { entry ->
                        totalS2HQuantity += entry.quantity
                        // The match is an exact, case-sensitive comparison with "STORE".
                        if (entry.fullfilmentLocation == "STORE")
                        {
                            hasBOSSProduct = true
                            bossProductList.add(entry)
                        }
                    }
                }

                totalS2HQuantity.takeIf { qty -> qty != 0 }?.run {
                    this@ShippingFormFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_number_of_s2h_products).text = DeliveryUtils.numberofItems(it, this)
                    this@ShippingFormFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_number_of_s2h_products).visibility = View.VISIBLE
                } ?: run{
                    this@ShippingFormFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_number_of_s2h_products).visibility = View.GONE
                }

                // Pickup and email sections are filled only when isBopis is true for the activity.
                // Otherwise their views keep whatever state they had.
                if (it.isBopis())
                {
                    if ((s2sList.isNotEmpty()) || (pickupTodayList.isNotEmpty()))
                    {
                        this@ShippingFormFragment.requireView().findViewById<Group>(R.id.clg_pickup_in_store_title).visibility = View.VISIBLE

                        var totalPickupQuantity = 0

                        // The timeframe text is rewritten for each ship-to-store entry, so the
                        // last entry's delivery mode name is the one shown.
                        s2sList.forEach { entry ->
                            this@ShippingFormFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_available_timeframe).text = getString(R.string.cart_available_for_pickup_in).formatWithMap(
                                mapOf(StringResourceTokenConstants.CART_EXPECTED_TO_SHIP_IN
                                    to entry.deliveryMode?.name))
                            totalPickupQuantity += entry.quantity
                        }

                        pickupTodayList.forEach { entry ->
                            totalPickupQuantity += entry.quantity
                        }
                        this@ShippingFormFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_number_of_pickup_products).text = DeliveryUtils.numberofItems(it, totalPickupQuantity)

                        // Each pickup list gets its own adapter and layout manager, and its group
                        // is shown only if that list has entries.
                        if (s2sList.isNotEmpty()) {
                            s2sBopisRecyclerViewAdapter = ShippingFormBopisItemRecyclerViewAdapter(s2sList, it)
                            this@ShippingFormFragment.requireView().findViewById<RecyclerView>(R.id.rv_ship_to_store).adapter = s2sBopisRecyclerViewAdapter
                            this@ShippingFormFragment.requireView().findViewById<RecyclerView>(R.id.rv_ship_to_store).layoutManager = LinearLayoutManager(it)
                            this@ShippingFormFragment.requireView().findViewById<Group>(R.id.clg_pickup_in_store_ship_to_store).visibility = View.VISIBLE
                        }

                        if (pickupTodayList.isNotEmpty()) {
                            pickupTodayBopisRecyclerViewAdapter = ShippingFormBopisItemRecyclerViewAdapter(pickupTodayList, it)
                            this@ShippingFormFragment.requireView().findViewById<RecyclerView>(R.id.rv_pickup_today).adapter = pickupTodayBopisRecyclerViewAdapter
                            this@ShippingFormFragment.requireView().findViewById<RecyclerView>(R.id.rv_pickup_today).layoutManager = LinearLayoutManager(it)
                            this@ShippingFormFragment.requireView().findViewById<Group>(R.id.clg_pickup_in_store_today).visibility = View.VISIBLE
                        }
                    } else
                    {
                        this@ShippingFormFragment.requireView().findViewById<Group>(R.id.clg_pickup_in_store_title).visibility = View.GONE
                    }

                    // The email section shows the summed quantity of every email-delivery entry
                    // and a list of those entries.
                    if (emailDeliveryList.isNotEmpty())
                    {
                        this@ShippingFormFragment.requireView().findViewById<Group>(R.id.clg_email_delivery).visibility = View.VISIBLE

                        var totalETKTQuantity = 0
                        (0 until emailDeliveryList.size).forEach  { i ->
                            totalETKTQuantity += emailDeliveryList[i].quantity
                        }
                        this@ShippingFormFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_number_of_email_delivery_products).text = DeliveryUtils.numberofItems(it, totalETKTQuantity)

                        this@ShippingFormFragment.requireView().findViewById<RecyclerView>(R.id.rv_email_delivery).adapter = ShippingFormEmailDeliveryRecyclerViewAdapter(emailDeliveryList, it)
                        this@ShippingFormFragment.requireView().findViewById<RecyclerView>(R.id.rv_email_delivery).layoutManager = LinearLayoutManager(it)

                    }
                }
            }

        }

    }


    // Creates a fresh validation form and registers the required fields. The city field gets a
    // validator here but joins the form only through populateFormData or the APO/FPO toggle, since
    // it is hidden in APO/FPO mode.
    private fun initForm()
    {
        getValidatedActivity()?.run {
            //add field validators
            validationForm = RequiredValidationForm(this@ShippingFormFragment.requireView().findViewById(R.id.btn_continue_shipping_form))

            if (isShippingAddressRequired)
            {
                this@ShippingFormFragment.requireView().findViewById<Group>(R.id.clg_address_required).visibility = View.VISIBLE
                this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_first_name).addValidator(NameValidator(this, getString(R.string.generic_first_name_field_name)))
                this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_last_name).addValidator(NameValidator(this, getString(R.string.generic_last_name_field_name)))
                this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).addValidator(AddressValidator(this, getString(R.string.generic_address_field_name)))
                this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).addValidator(CityValidator(this, getString(R.string.generic_city_field_name)))
                // Zip and phone start with US rules. getRegionData later swaps the zip validator
                // for the chosen country, but the phone validator stays US.
                this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).addValidator(ZipCodeValidator(this, getString(R.string.generic_zip_code_field_name),"US"))
                this@ShippingFormFragment.requireView().findViewById<PhoneFormFieldView>(R.id.ffv_phone_number).addValidator(PhoneValidator(this, getString(R.string.generic_phone_number_field_name),"US")) //US only


                validationForm?.add(this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_first_name))
                validationForm?.add(this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_last_name))
                validationForm?.add(this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address))
                validationForm?.add(this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip))
                validationForm?.add(this@ShippingFormFragment.requireView().findViewById<PhoneFormFieldView>(R.id.ffv_phone_number))

            }
            else
            {
                this@ShippingFormFragment.requireView().findViewById<Group>(R.id.clg_address_required).visibility = View.GONE
                this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).visibility = View.GONE
                this@ShippingFormFragment.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).visibility = View.GONE
            }

            // Email is asked for and validated only when the user is not signed in.
            if (WebService.isAuthenticated(this))
            {
                this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_email).visibility = View.GONE
            }
            else
            {
                this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_email).visibility = View.VISIBLE
                this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_email).addValidator(EmailValidator(this))
                validationForm?.add(this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_email))
            }
        }
    }

    // Does nothing unless every registered field validates. It then either sends the user to the
    // shipping notice, asks the presenter to verify the address, or updates the shipping address
    // directly when no verification is needed.
    private fun processForm()
    {
        validationForm?.validate()?.takeIf { it }?.run {
            getAddressWS().run {
                // isFPO is true only when getAddressWS built the address with the APO/FPO box
                // checked.
                if (isFPO.nullSafe())
                {
                    Analytics.trackEvent("event-apo-fpo-checked")
                }

            }

            if (shouldVerifyAddress())
            {
                // Even when verification is due, a PO box address combined with a store-fulfilled
                // entry goes to the shipping notice with the verification flag set.
                if (shouldGoToShippingNotice())
                {
                    shippingFormListener?.navigateToShippingNoticeFragment(bossProductList, true)
                }
                else
                {
                    presenter.verifyAddress(getAddressWS())
                }
            }
            else
            {
                presenter.updateShippingAddress(this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_email).text.ifNull(), getAddressWS(), isShippingAddressRequired)
            }

        }
    }

    // Verification is needed only with the Satori feature on and an address required, and then
    // only if no address has been accepted yet or the current fields differ from the accepted
    // snapshot.
    private fun shouldVerifyAddress(): Boolean = (getValidatedActivity() as Context).isFeatureSatori() &&
            isShippingAddressRequired &&
            (!addressVerified ||
                    selectedAddress?.let { AddressVerificationHandler.addressFieldsChanged(it, getAddressWS()) }.nullSafe())


    // After 1000 ms, it writes the chosen address lines, city and zip into the form, then sends
    // the update built from the refreshed fields.
    private fun updateFormWithSelectedAddress(selectedAddress: AddressWS)
    {
        getValidatedActivity()?.let {
            Handler().postDelayed(
                {
                    this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).text = selectedAddress.line1
                    this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).text = selectedAddress.line2
                    this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).text = selectedAddress.town
                    this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).text = selectedAddress.postalCode

                    presenter.updateShippingAddress(this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_email).text.ifNull(), getAddressWS(), isShippingAddressRequired)
                }, 1000
            )
        }
    }

    // Builds a new AddressWS from whatever the views hold at call time, so two calls can differ if
    // the user edits in between. In APO/FPO mode, the town becomes the armed-forces town code and
    // the region comes from regionsWS by the selected label.
    internal fun getAddressWS(): AddressWS
    {

        var region = currentRegion
        var town: String? = this.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).text
        var isfpo: Boolean? = false
        var townValue: String? = null

        if (this.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo).isChecked)
        {
            townValue = RegionManagerUtils.getArmedForcesTownCode(selectedArmedForcesTown)
            region = RegionManagerUtils.getArmedForcesRegion(regionsWS, selectedArmedForcesRegion)
            isfpo = true
            town = townValue
        }

        return AddressWS(
            false,
            currentCountry,
            false,
            null,
            this.requireView().findViewById<TextFormFieldView>(R.id.ffv_first_name).text,
            null,
            null,
            isfpo,
            this.requireView().findViewById<TextFormFieldView>(R.id.ffv_last_name).text,
            this.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address).text,
            this.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two).text,
            PhoneNumberUtils.normalizeNumber(this.requireView().findViewById<PhoneFormFieldView>(R.id.ffv_phone_number).text),
            this.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).text,
            region,
            townValue,
            false,
            false,
            false,
            false,
            town,
            "Home/Business Address",
            false)
    }

    // True only when line1 or line2 matches the PO box pattern and the cart has a store-fulfilled
    // entry.
    private fun shouldGoToShippingNotice(): Boolean
    {

        if (CartUtils.checkForPOBoxAddress(getAddressWS().line1, getString(R.string.checkout_po_box_regex)) || CartUtils.checkForPOBoxAddress(getAddressWS().line2, getString(R.string.checkout_po_box_regex)))
        {
            if (hasBOSSProduct)
            {
                return true
            }
        }
        return false
    }

    // Clearing focus from the form root before hiding the keyboard keeps an edit text from taking
    // it back.
    private fun clearFocusAndHideKeyboard()
    {
        this@ShippingFormFragment.requireView().findViewById<ConstraintLayout>(R.id.cl_shipping_form).clearFocus()
        KeyboardUtil.hideKeyboard(activity)
    }

    private fun getAddressLocationData(zipCode: String)
    {
        presenter.getAddressLocation(ZipCodeWS(zipCode))
    }

    // Reconfigures the address fields for the chosen country. currentRegion is cleared only when
    // the country actually changes, and the region request is sent before currentCountry is
    // updated, so the comparison uses the old country.
    private fun getRegionData(countryPosition: Int)
    {
        getValidatedActivity()?.let {
            RegionManagerUtils.configureDependentFields(it, countryPosition, countrySpinnerAdapter, null, validationForm, this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_postal_address), this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_two), this@ShippingFormFragment.requireView().findViewById<PhoneFormFieldView>(R.id.ffv_phone_number), this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip), this@ShippingFormFragment.requireView().findViewById<AppCompatTextView>(R.id.tv_state), this@ShippingFormFragment.requireView().findViewById<AppCompatCheckBox>(R.id.cb_apo_fpo))

            if (countrySpinnerAdapter?.getItem(countryPosition) != currentCountry)
            {
                currentRegion = null
            }
            presenter.getRegionData(countrySpinnerAdapter?.getItem(countryPosition), currentRegion)
            currentCountry = countrySpinnerAdapter?.getItem(countryPosition)

            // The zip validator is replaced to match the country. For example, "ca" matches "CA"
            // case-insensitively and gets Canadian rules, while any other country gets an empty
            // country code.
            when
            {
                currentCountry?.isocode.equals("US", true) -> {
                    this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).clearValidators()
                    this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).addValidator(ZipCodeValidator (it, getString(R.string.generic_zip_code_field_name), "US"))
                }
                currentCountry?.isocode.equals("CA", true) -> {
                    this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).clearValidators()
                    this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).addValidator(ZipCodeValidator (it,getString(R.string.generic_postal_code_field_name),"CA"))
                }
                else -> {
                    this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).clearValidators()
                    this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).addValidator(ZipCodeValidator (it,getString(R.string.generic_postal_code_field_name), ""))
                }
            }
        }
    }

    private fun zipCodeTextWatcher()
    {
        // Looks up city and state once a valid zip code of more than four characters is entered
        this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).textInputEditText.addTextChangedListener(object : TextWatcher
                                                                          {
                                                                              override fun beforeTextChanged(
                                                                                  s: CharSequence,
                                                                                  start: Int,
                                                                                  count: Int,
                                                                                  after: Int
                                                                              ) {}
                                                                              override fun onTextChanged(
                                                                                  s: CharSequence,
                                                                                  start: Int,
                                                                                  before: Int,
                                                                                  count: Int
                                                                              ) {}
                                                                              // A lookup starts only for text longer than 4
                                                                              // characters that passes the field's validator while
                                                                              // no lookup is pending. Typing "9021" resets the
                                                                              // state spinner, and "90210" starts a lookup if it
                                                                              // is valid. Edits made while a lookup is pending
                                                                              // also reset the state.
                                                                              override fun afterTextChanged(s: Editable)
                                                                              {
                                                                                  if (s.length > 4 && !zipCodeCall && this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(
                                                                                              R.id.ffv_address_zip
                                                                                          ).isValid())
                                                                                  {
                                                                                      zipCodeCall = true
                                                                                      presenter.getAddressLocation(ZipCodeWS(this@ShippingFormFragment.requireView().findViewById<ZipCodeFormFieldView>(R.id.ffv_address_zip).text.toString()))
                                                                                  }
                                                                                  else
                                                                                  {
                                                                                      updateFieldWhenAddressLocationFailed()
                                                                                  }
                                                                              }
                                                                          }
        )
    }

    // Applies a lookup result. When both city and state are armed-forces codes, both spinners are
    // set and the region is resolved from regionsWS. Otherwise a non-blank city fills the text
    // field and a non-blank state selects the matching region.
    private fun setLocation(city: String?, state: String?)
    {

        if (isAttached())
        {
            if (RegionManagerUtils.isArmedForcesCode(city) && RegionManagerUtils.isAddressArmedForcesRegionCode(state))
            {
                if (this@ShippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city) != null)
                {
                    ViewUtil.spinnerSetSelectionChecked(this@ShippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_city), RegionManagerUtils.getArmedForcesTownCodeIndex(city))
                }

                if (this@ShippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state) != null)
                {
                    ViewUtil.spinnerSetSelectionChecked(this@ShippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state), RegionManagerUtils.getArmedForcesRegionIndex(state))
                    currentRegion = RegionManagerUtils.getArmedForcesRegion(regionsWS, this@ShippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state).selectedItem.toString())
                }
            }
            else
            {
                if (city.isNotNullOrBlank())
                {
                    this@ShippingFormFragment.requireView().findViewById<TextFormFieldView>(R.id.ffv_address_city).text = city
                }

                if (state.isNotNullOrBlank())
                {
                    // The index comes from the current region adapter, so the adapter must already
                    // hold the lookup country's regions.
                    val position = RegionManagerUtils.getRegionIndex(state, regionSpinnerAdapter)

                    ViewUtil.spinnerSetSelectionChecked(this@ShippingFormFragment.requireView().findViewById<AppCompatSpinner>(R.id.spinner_state), position)

                    regionSpinnerAdapter?.run {
                        currentRegion = getItem(position)
                    }
                }
            }
        }
    }

    // Passes the PayPal flag as a fragment argument, so onViewCreated can read it back and the
    // flag is kept with the arguments when the system recreates the fragment.
    companion object {
        fun newInstance(isPayPal: Boolean): ShippingFormFragment
        {
            val fragment = ShippingFormFragment()
            val args = Bundle()
            args.putBoolean("is_paypal_checkout", isPayPal)
            fragment.arguments = args
            return fragment
        }
    }


}
