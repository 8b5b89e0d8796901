/*
 * Drives a form that adds or edits one address, taking its mode from fragment arguments read in
 * onCreate and trading data with a presenter through the contract's View callbacks. The presenter
 * answers country, region and zip-code lookups through displayCountryData, displayRegionData and
 * getAddressLocationResponse, which fill the spinners and the city field. Picking a country reruns
 * initForm and getRegionData, so the visible fields and validators follow the chosen country.
 * Saving validates the form, may pass through a verification or suggestions screen started for
 * result, then builds an AddressWS or UpdateAddressWS in updateAddress and either sends it to the
 * presenter or hands it back to the calling activity. State such as currentCountry, currentRegion,
 * the APO/FPO indexes and addressVerified is shared by these callbacks, and binding is usable only
 * between onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.revamp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.autofill.AutofillManager
import android.widget.AdapterView
import androidx.annotation.RequiresApi
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.KeyboardUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAddEditAddressBookRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.AddEditAddressBookRevampPresenter
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationActivity
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationHandler
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.europe.AddressSuggestionsActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.CountrySpinnerAdapter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.RegionSpinnerAdapter
import com.pelvarel.mobileapp.universalapplication.utils.AddressUtil
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.universalapplication.utils.isSatori
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.models.UpdateAddressWS
import com.pelvarel.mobileapp.webservice.models.ValidateEuropeAddressWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressResponseWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.SpinnerAdapterWithNoPadding
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.AddressValidator
import com.pelvarel.mobileapp.widgets.validators.CityValidator
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import com.pelvarel.mobileapp.widgets.validators.NameValidator
import com.pelvarel.mobileapp.widgets.validators.PhoneValidator
import com.pelvarel.mobileapp.widgets.validators.ZipCodeValidator
import timber.log.Timber

/**
 * Fragment to add or edit an address.
 */
class AddEditAddressBookRevampFragment : BaseFragment(), AddEditAddressBookRevampContract.View {
    /**
     * Assigned only through setPresenter; any use before that, such as the presenter.subscribe
     * call in onResume, throws UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: AddEditAddressBookRevampContract.Presenter

    /**
     * Address passed in the arguments under ARGUMENT_EDIT_ADDRESS_BOOK. Null means a new address
     * is being added, and non-null means one is being edited; this choice sets the button labels,
     * the delete rules and which branch initForm takes.
     */
    private var addressBook: AddressWS? = null
    /**
     * Taken from the populated address in populateFormData. While it is null, the presenter's
     * delete and update calls are skipped.
     */
    private var addressId: String? = null
    /**
     * Set by registerAutoFillCallback and cleared in onPause, together with autofillCallback
     * below.
     */
    private var afm: AutofillManager? = null
    private var autofillCallback: AutofillManager.AutofillCallback? = null
    private var cityAPOSpinnerAdapter: SpinnerAdapterWithNoPadding? = null
    private var citySpinnerAdapter: SpinnerAdapterWithNoPadding? = null
    /**
     * Built in displayCountryData; the country spinner's onItemSelected reads the selected
     * CountryWS from it by position.
     */
    private var countrySpinnerAdapter: CountrySpinnerAdapter? = null
    /**
     * Null until a country is picked in the spinner or taken from a populated address; its isocode
     * drives the zip and phone validators and the US/CA check in initForm.
     */
    private var currentCountry: CountryWS? = null
    /**
     * Count of saved addresses from the arguments; zero hides the default checkbox group and
     * changes how the default-shipping checkbox starts.
     */
    private var currentNumberTotalOfAddressBook = 0
    private var isCoreCheckoutFlow = false
    private var isLaunchReservationFlow = false
    /**
     * Defaults to true when the argument is absent. It chooses whether the default checkbox
     * mirrors into shipping or billing, which message is shown and which analytics name is sent.
     */
    private var isShipping = true
    /**
     * Set in showAddressBookInformation; when true, updateAddress sends an UpdateAddressWS instead
     * of saving a new AddressWS.
     */
    private var isUpdate = false
    private var regionSpinnerAdapter: RegionSpinnerAdapter? = null
    /**
     * Regions cached from displayRegionData, used to rebuild the region spinner and to resolve an
     * armed forces region by its name.
     */
    private var regionsWS: RegionsWS? = null
    private var statesAPOSpinnerAdapter: SpinnerAdapterWithNoPadding? = null
    /**
     * Rebuilt by initForm and restoreFields; each rebuild replaces the previous field set, so
     * fields added to the old form are no longer checked.
     */
    private var validationForm: RequiredValidationForm? = null
    /**
     * Starts as "S" and is replaced by the recordType of a populated, verified or accepted
     * address; every address built for saving or verification carries it as recordType.
     */
    private var regionCode: String? = "S"

    /**
     * Set to false when returning from the verification screen so the next onResume skips
     * presenter.subscribe once, then reset to true there.
     */
    private var updateOnResume = true

    private var _binding: FragmentAddEditAddressBookRevampBinding? = null
    /**
     * Throws when read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    internal var currentRegion: RegionWS? = null
    /**
     * Set to false here once a zip lookup answer arrives. While it is true, displayRegionData
     * reruns the zip lookup and unchecking the APO/FPO box keeps the zip, city and state.
     */
    var zipCodeCall: Boolean = false
    /**
     * Set after the verification or suggestions screen returns, or after onAddressAccepted. It
     * lets verifyAddress skip a second check when nothing changed and keeps initForm off its
     * reduced layout.
     */
    private var addressVerified = false
    /**
     * Suggestion chosen on the suggestions screen; its country is handed to setCountrySpinner in
     * displayCountryData.
     */
    private var selectedEuropeAddress: ValidateEuropeAddressWS? = null
    /**
     * Verified address chosen on the verification screen, compared with the current fields in
     * verifyAddress to detect edits made afterwards.
     */
    private var selectedAddress: AddressWS? = null

    /**
     * Positions in the APO/FPO town and state lists, restored into the spinners whenever APO/FPO
     * mode is shown; both start at the first entry.
     */
    private var selectedAPOFPOTownIndex: Int = 0
    private var selectedAPOFPORegionIndex: Int = 0
    /**
     * Texts picked in the APO/FPO spinners; updateAddress and verifyAddress turn them into a town
     * code and a RegionWS.
     */
    private var selectedArmedForcesTown: String? = null
    private var selectedArmedForcesRegion: String? = null

    /**
     * Used by the country and state spinner touch listeners; clearing focus on the root layout
     * takes it off whichever text field held it before the keyboard is hidden.
     */
    private fun clearFocusAndHideKeyboard() {
        binding.clAddEditAddressBookFragment.clearFocus()
        KeyboardUtil.hideKeyboard(activity)
    }

    /**
     * Clears any city error before asking the presenter to resolve the zip; the answer comes back
     * through getAddressLocationResponse or updateFieldWhenAddressLocationFailed.
     */
    private fun getAddressLocationData(zipCode: String) {
        binding.ffvAddressCity.errorEnabled = false
        presenter.getAddressLocation(ZipCodeWS(zipCode))
    }

    /**
     * Snapshot of the typed address with currentRegion and regionCode. It is sent as the entered
     * address to the verification screen and compared with selectedAddress to see whether the user
     * edited a verified address.
     */
    private fun getAddressVerificationData(): AddressWS {
        return AddressWS().apply {
            line1 = binding.ffvAddressOne.text
            line2 = binding.ffvAddressTwo.text
            town = binding.ffvAddressCity.text
            region = currentRegion
            postalCode = binding.ffvAddressZip.text
            recordType = regionCode
        }
    }

    /**
     * Reconfigures the country-dependent fields, then asks the presenter for the country's
     * regions, which arrive in displayRegionData. Does nothing while validatedActivity is null.
     */
    private fun getRegionData(country: CountryWS?) {
        validatedActivity?.let {
            RegionManagerUtils.configureDependentFields(it,
                countryFromSavedAddress = country,
                validator = validationForm,
                addressLineOneFormFieldView = binding.ffvAddressOne,
                addressLineTwoFormFieldView = binding.ffvAddressTwo,
                phoneFormFieldView = binding.ffvPhoneNumber,
                zipCodeFormFieldView = binding.ffvAddressZip,
                provinceLabelTextView = binding.tvState,
                checkboxAPO = binding.cbApoFpo,
                groupRegionAndTown = binding.clgState
            )
            presenter.getRegionData(country, currentRegion)

            // Validators are cleared first so that switching countries leaves only the new
            // country's zip rule instead of stacking one per selection.
            binding.ffvAddressZip.clearValidators().addValidator(ZipCodeValidator(it,
                getString(R.string.generic_zip_code_field_name), country?.isocode.ifNull()))
        }
    }

    /**
     * Switches the form between APO/FPO mode and regular mode. When checked, the city field leaves
     * validation and is hidden, and the state and city spinners get the APO/FPO string lists with
     * the stored indexes restored. When unchecked, the city field rejoins validation and the
     * region spinner is rebuilt from the cached regions. isToggle is true only when called from
     * the checkbox listener; restoreFields and other callers leave it false so existing values
     * survive.
     */
    private fun hideShowAPOFPO(isChecked: Boolean, isToggle: Boolean = false) {

        validatedActivity?.let {
            if (isChecked) {

                // The form is re-validated right after removing the hidden city field so its state
                // reflects only the fields still shown.
                validationForm?.remove(binding.ffvAddressCity)
                validationForm?.validateForm()

                binding.ffvAddressCity.visibility = View.GONE
                binding.tvRegion.visibility = View.VISIBLE
                binding.spinnerCity.visibility = View.VISIBLE

                //States
                val statesAPO: MutableList<String> = it.resources.getStringArray(R.array.apo_fpo_list_state).toMutableList()

                statesAPOSpinnerAdapter = SpinnerAdapterWithNoPadding(it,
                    R.layout.spinner_shipping_form_item,
                    statesAPO)

                binding.spinnerState.adapter = statesAPOSpinnerAdapter
                // Restores the previous APO/FPO state pick, or the first entry when none was made.
                binding.spinnerState.setSelection(selectedAPOFPORegionIndex)

                //City
                val cityAPO: MutableList<String> = it.resources.getStringArray(R.array.apo_fpo_list_city).toMutableList()

                cityAPOSpinnerAdapter = SpinnerAdapterWithNoPadding(it,
                    R.layout.spinner_shipping_form_item,
                    cityAPO)

                binding.spinnerCity.adapter = cityAPOSpinnerAdapter
                binding.spinnerCity.setSelection(selectedAPOFPOTownIndex)

                // The zip is cleared only when the current region is not an armed forces one, so a
                // zip that already belongs to an APO/FPO address is kept.
                if (!RegionManagerUtils.isAddressArmedForces(currentRegion)) {
                    //Clean zipCode field
                    binding.ffvAddressZip.text = ""
                }

                //hide default checkbox for APO FPO flow
                binding.cbDefaultPayment.visibility = View.GONE
                binding.cbDefaultShipping.visibility = View.GONE

            } else {

                validationForm?.add(binding.ffvAddressCity)
                validationForm?.validateForm()

                binding.ffvAddressCity.visibility = View.VISIBLE
                binding.tvRegion.visibility = View.GONE
                binding.spinnerCity.visibility = View.GONE

                // The state spinner's adapter was replaced by the APO/FPO list, so the regular
                // region adapter is rebuilt from regionsWS with currentRegion selected.
                regionSpinnerAdapter =
                    RegionManagerUtils.setRegionSpinner(context,
                        regionsWS,
                        currentRegion,
                        binding.spinnerState)

                // Only a toggle of the box clears zip, city and state, and not when it comes from a
                // zip lookup (zipCodeCall), whose values are kept. Filling the form keeps them too.
                if (isToggle && !zipCodeCall) {
                    binding.ffvAddressZip.text = ""
                    binding.ffvAddressCity.text = ""
                    binding.spinnerState.setSelection(0)
                }
                //show default checkbox outside the APO FPO flow
                binding.cbDefaultPayment.visibility = View.VISIBLE
                binding.cbDefaultShipping.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Chooses between two layouts. A new, unverified address outside US and CA gets a reduced form
     * of names and address lines whose button opens the suggestions screen; every other case goes
     * through restoreFields for the full form. It then adjusts checkboxes, the email field, the
     * country spinner and the button label for core checkout, reservation or plain address book
     * use. It runs on every country selection as well as from onViewCreated.
     */
    private fun initForm(it: Context) {
        AddressUtil.updateAddressCityLimit(it,
            binding.ffvAddressOne,
            binding.ffvAddressTwo,
            binding.ffvAddressCity)
        AddressUtil.updateAddressLineLabel(it,
            binding.ffvAddressOne,
            binding.ffvAddressTwo,
            currentCountry?.isocode)
        // Example: isocode "FR", addressBook null and addressVerified false gives the reduced
        // form; after the suggestions screen returns, addressVerified is true, so the next call
        // takes the full form through restoreFields.
        if (currentCountry?.isocode != "US" &&
            currentCountry?.isocode != "CA" &&
            addressBook == null && !addressVerified
        ) {
            binding.btnSaveAddressBook.text =
                resources.getString(R.string.address_book_address_suggestions)
            binding.ffvAddressZip.visibility = View.GONE
            binding.ffvAddressCity.visibility = View.GONE
            binding.ffvPhoneNumber.visibility = View.GONE
            binding.clgState.visibility = View.GONE
            binding.clgAddressBookCb.visibility = View.GONE
            binding.btnSaveAddressBook.setOnClickListener {
                validatedActivity?.let {
                    val isFormValid = validationForm?.validate().nullSafe()
                    if (isFormValid) {
                        // The search string joins both lines with one space, so line1 "1 Main St"
                        // and an empty line2 give "1 Main St " with a trailing space.
                        val data = ValidateEuropeAddressWS(
                            searchString = "${binding.ffvAddressOne.text} ${binding.ffvAddressTwo.text}",
                            country = currentCountry
                        )
                        val intent = Intent(it, AddressSuggestionsActivity::class.java)
                        intent.putExtra("address_search_data", data)
                        // The result for this request code is handled in onActivityResult, which
                        // restores the full form and fills in the chosen suggestion.
                        startActivityForResult(intent, 12)
                    }
                }
            }

            binding.ffvFirstName.addValidator(NameValidator(it,
                getString(R.string.generic_first_name_field_name)))
            binding.ffvLastName.addValidator(NameValidator(it,
                getString(R.string.generic_last_name_field_name)))
            binding.ffvAddressOne.addValidator(AddressValidator(it,
                getString(R.string.generic_address_field_name)))

            // Only the three visible fields are required here; zip, city and phone are hidden in
            // the reduced form.
            validationForm = RequiredValidationForm(binding.btnSaveAddressBook).apply {
                add(binding.ffvFirstName)
                add(binding.ffvLastName)
                add(binding.ffvAddressOne)
            }
        } else {
            restoreFields()
        }
        validatedActivity?.let {
            // In core checkout the country is locked and the address book checkbox group is
            // hidden.
            if (isCoreCheckoutFlow) {
                binding.clgAddressBookCb.visibility = View.GONE
                binding.btnSaveAddressBook.text = getString(R.string.generic_save)
                binding.spinnerCountry.isEnabled = false

                // A signed-in user adding a new address starts with both save-to-account and
                // default checked.
                if (WebService.isAuthenticated(it)) {
                    if (addressBook == null) {
                        binding.cbSaveToMyAccount.isEnabled = true
                        binding.cbSaveToMyAccount.isChecked = true
                        binding.cbDefaultAddress.visibility = View.VISIBLE
                        binding.cbSaveToMyAccount.visibility = View.VISIBLE
                        binding.cbDefaultAddress.isEnabled = true
                        binding.cbDefaultAddress.isChecked = true

                        // Mirrors the default choice into the shipping or billing default
                        // checkbox, whose state updateAddress reads.
                        binding.cbDefaultAddress.setOnCheckedChangeListener { _, isChecked ->
                            if (isShipping) {
                                binding.cbDefaultShipping.isChecked = isChecked
                            } else {
                                binding.cbDefaultPayment.isChecked = isChecked
                            }
                        }
                        binding.cbSaveToMyAccount.setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) {
                                // With zero saved addresses the new one must become the default,
                                // so default is checked and locked; otherwise it is unchecked and
                                // left editable. Unchecking save-to-account unchecks and locks
                                // default.
                                if (getArguments()?.getInt("ARGUMENT_NUMBER_ADDRESS_BOOK_TOTAL", 0).checkForNull() == 0) {
                                    binding.cbDefaultAddress.isChecked = true
                                    binding.cbDefaultAddress.isEnabled = false
                                } else {
                                    binding.cbDefaultAddress.isChecked = false
                                    binding.cbDefaultAddress.isEnabled = true
                                }
                            } else {
                                binding.cbDefaultAddress.isChecked = false
                                binding.cbDefaultAddress.isEnabled = false
                            }
                        }
                    } else {
                        binding.cbDefaultAddress.visibility = View.GONE
                        binding.cbSaveToMyAccount.visibility = View.GONE
                    }
                    binding.ffvEmail.visibility = View.GONE
                } else {
                    // Guests get no account checkboxes; for shipping they must also give an email,
                    // which is then added to the required fields.
                    binding.cbDefaultAddress.visibility = View.GONE
                    binding.cbSaveToMyAccount.visibility = View.GONE
                    if (isShipping) {
                        binding.ffvEmail.visibility = View.VISIBLE
                        binding.ffvEmail.addValidator(EmailValidator(it))
                        validationForm?.add(binding.ffvEmail)
                    }
                }
            } else {
                // The reservation flow keeps the checkbox visibility that restoreFields set.
                if (!isLaunchReservationFlow) {
                    binding.cbSaveToMyAccount.visibility = View.GONE
                    // With no saved addresses the address book checkbox group stays hidden.
                    if (currentNumberTotalOfAddressBook == 0) {
                        binding.clgAddressBookCb.visibility = View.GONE
                    } else {
                        binding.clgAddressBookCb.visibility = View.VISIBLE
                    }
                }
                binding.cbDefaultAddress.visibility = View.GONE
                binding.cbApoFpo.visibility = View.VISIBLE
                binding.ffvEmail.visibility = View.GONE
                binding.spinnerCountry.isEnabled = true
                // The label follows add or edit mode, the same rule restoreFields applies.
                if (addressBook == null) {
                    binding.btnSaveAddressBook.text = resources.getString(R.string.generic_save)
                } else {
                    binding.btnSaveAddressBook.text =
                        resources.getString(R.string.generic_update)
                }
            }
        }
    }

    /**
     * Fills the fields from an address being edited and asks the presenter for country and region
     * data. A country already chosen in the spinner is kept; the address's country and region are
     * used only while currentCountry is null. With no address, only the country and region lookups
     * are requested. Does nothing while the fragment is not attached.
     */
    private fun populateFormData(address: AddressWS?) {
        if (isAttached) {
            if (address != null) {
                binding.ffvFirstName.text = address.firstName
                binding.ffvLastName.text = address.lastName
                binding.ffvAddressOne.text = address.line1
                binding.ffvAddressTwo.text = address.line2
                binding.ffvAddressCity.text = address.town
                binding.ffvAddressZip.text = address.postalCode
                binding.ffvEmail.text = address.email
                regionCode = address.recordType

                if (currentCountry == null) {
                    currentCountry = address.country
                    currentRegion = address.region
                }
                presenter.getCountryData(currentCountry)
                presenter.getRegionData(currentCountry, currentRegion)

                // The stored phone is shown formatted; updateAddress normalizes it again before
                // sending.
                binding.ffvPhoneNumber.text = formatPhoneNumber(address.phone)

                // For an armed forces address the spinner indexes are set before the checkbox is
                // checked, because checking it fires its change listener, when one is registered,
                // which shows APO/FPO mode using these indexes.
                val isFPO = RegionManagerUtils.isAddressArmedForces(address.region)
                if (isFPO) {
                    //town
                    selectedAPOFPOTownIndex = RegionManagerUtils.getArmedForcesTownCodeIndex(address.town)

                    //region
                    selectedAPOFPORegionIndex = RegionManagerUtils.getArmedForcesRegionIndex(address.region?.isocodeShort)
                    binding.cbApoFpo.isChecked = true
                }

                binding.cbDefaultPayment.isChecked = address.setAsDefaultBilling.nullSafe()
                // Default shipping shows checked only for the default country; an address flagged
                // as default shipping in another country shows unchecked and disabled.
                binding.cbDefaultShipping.isChecked = address.setAsDefaultShipping.nullSafe() && (currentCountry == RegionManagerUtils.defaultCountry)
                // A default billing address cannot be unchecked here; when setAsDefaultBilling is
                // null the enabled state is left as it was.
                address.setAsDefaultBilling?.let {
                    binding.cbDefaultPayment.isEnabled = !it.nullSafe()
                }
                binding.cbDefaultShipping.isEnabled = !address.setAsDefaultShipping.nullSafe() && (currentCountry == RegionManagerUtils.defaultCountry)

                addressId = address.id
                binding.btnSaveAddressBook.text =
                    resources.getString(R.string.generic_update)
                binding.btnDeleteAddressBook.visibility = View.VISIBLE
            } else {
                // Country data is requested for the chosen country or the default one, while
                // region data is requested for the default country with no region selected.
                currentCountry?.let {
                    presenter.getCountryData(it)
                } ?: run {
                    presenter.getCountryData(RegionManagerUtils.defaultCountry)
                }
                presenter.getRegionData(RegionManagerUtils.defaultCountry, null)
            }
        }
    }

    /**
     * Gets the AutofillManager and registers an empty callback on it; onPause unregisters it and
     * clears both fields. Called from onCreate and onResume.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun registerAutoFillCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            validatedActivity?.let {
                afm = it.getSystemService(AutofillManager::class.java)
                autofillCallback = object : AutofillManager.AutofillCallback() {}
                afm?.registerCallback(autofillCallback)
            }
        }
    }

    /**
     * Shows the progress dialog and asks the presenter to delete; completion arrives in
     * deleteAddressResponse.
     */
    private fun removeAddress(addressId: String?) {
        validatedActivity?.let {
            showProgressDialogWithMessage(getString(R.string.address_book_deleting_address))
            addressId?.let { id -> presenter.deleteAddress(id) }
        }
    }

    /**
     * Builds the full form: zip, city and phone become visible, every field gets its validator,
     * the save and delete listeners are set, validationForm is rebuilt with six fields and the
     * current APO/FPO state is applied. In the reservation flow it also shows the default message
     * and pre-checks the matching default box.
     */
    private fun restoreFields() {
        validatedActivity?.let {
            if (addressBook == null) {
                binding.btnSaveAddressBook.text = resources.getString(R.string.generic_save)
            } else {
                binding.btnSaveAddressBook.text = resources.getString(R.string.generic_update)
            }
            binding.ffvAddressZip.visibility = View.VISIBLE
            binding.ffvAddressCity.visibility = View.VISIBLE
            binding.ffvPhoneNumber.visibility = View.VISIBLE

            if (isLaunchReservationFlow) {
                val textID = if (isShipping)
                    R.string.entry_submission_default_shipping_address_message
                else
                    R.string.entry_submission_default_billing_address_message

                // The message depends on whether a shipping or billing address is being entered.
                binding.tvDefaultAddressMessage.setText(textID)

                binding.clgAddressBookCb.visibility = View.GONE
                binding.cbSaveToMyAccount.visibility = View.VISIBLE

                binding.tvDefaultAddressMessage.visibility = View.VISIBLE

                if (isShipping) {
                    binding.cbDefaultShipping.isChecked = true
                } else {
                    binding.cbDefaultPayment.isChecked = true
                }
            } else {
                binding.clgAddressBookCb.visibility = View.VISIBLE
                binding.cbSaveToMyAccount.visibility = View.GONE
            }

            binding.ffvFirstName.addValidator(NameValidator(it,
                getString(R.string.generic_first_name_field_name)))

            binding.ffvLastName.addValidator(NameValidator(it,
                getString(R.string.generic_last_name_field_name)))

            binding.ffvAddressZip.addValidator(ZipCodeValidator(it,
                getString(R.string.generic_zip_code_field_name), currentCountry?.isocode.ifNull()))

            binding.ffvAddressOne.addValidator(AddressValidator(it,
                getString(R.string.generic_address_field_name)))

            binding.ffvAddressCity.addValidator(CityValidator(it,
                getString(R.string.generic_city_field_name)))

            binding.ffvPhoneNumber.addValidator(
                PhoneValidator(it,
                    getString(R.string.generic_phone_number_field_name),
                    currentCountry?.isocode.ifNull()))

            binding.btnSaveAddressBook.setOnClickListener {
                validatedActivity?.let {
                    val isFormValid = validationForm?.validate().nullSafe()
                    if (isFormValid) {
                        // A plain address on an activity where isSatori holds goes through
                        // verifyAddress first; APO/FPO addresses and other activities save
                        // directly.
                        if (it.isSatori() && !binding.cbApoFpo.isChecked) {
                            verifyAddress()
                        } else {
                            updateAddress()
                        }
                    }
                }
            }

            binding.btnDeleteAddressBook.setOnClickListener {
                validatedActivity?.let {
                    AppAnalytics.getInstance(it).trackEvent("button-delete-address-book")
                    // Logs the default flag of the edited address under the "address" tag.
                    Log.i("address", "${addressBook?.defaultAddress}")
                    // Deletion proceeds directly for a default address, or for one that is both
                    // shipping and billing when fewer than two addresses exist. Otherwise a
                    // default shipping or default billing address raises an alert and is not
                    // deleted, and any other address is deleted. Example: setAsDefaultShipping
                    // true, defaultAddress false and three saved addresses shows the shipping
                    // alert.
                    if (addressBook?.defaultAddress == true ||
                        (addressBook?.shippingAddress == true && addressBook?.billingAddress == true && currentNumberTotalOfAddressBook < 2)
                    ) {
                        removeAddress(addressId)
                    } else if (addressBook?.setAsDefaultShipping.nullSafe()) {
                        val title = getString(R.string.address_book_address_default_alert_title)
                        val message =
                            getString(R.string.address_book_address_default_shipping_alert_message)
                        showAlert(title = title, message = message)
                    } else if (addressBook?.setAsDefaultBilling.nullSafe()) {
                        val title = getString(R.string.address_book_address_default_alert_title)
                        val message =
                            getString(R.string.address_book_address_default_billing_alert_message)
                        showAlert(title = title, message = message)
                    } else {
                        removeAddress(addressId)
                    }
                }
            }

            // All six visible fields are required before the save button's listener saves.
            validationForm = RequiredValidationForm(binding.btnSaveAddressBook).apply {
                add(binding.ffvFirstName)
                add(binding.ffvLastName)
                add(binding.ffvAddressZip)
                add(binding.ffvAddressOne)
                add(binding.ffvAddressCity)
                add(binding.ffvPhoneNumber)
            }
            // Applies the APO/FPO state with isToggle left false, so zip, city and state are not
            // cleared.
            hideShowAPOFPO(binding.cbApoFpo.isChecked)
        }
    }

    /**
     * Applies a zip lookup result. When both city and region are armed forces codes, the APO/FPO
     * state list is installed, both spinner indexes are set and currentRegion is resolved from
     * regionsWS; otherwise the city is written uppercase and the matching region is selected in
     * the regular spinner.
     */
    private fun setLocation(city: String?, region: String?) {
        validatedActivity?.let {
            if (RegionManagerUtils.isArmedForcesCode(city) && RegionManagerUtils.isAddressArmedForcesRegionCode(region)) {
                //States
                val statesAPO: MutableList<String> = it.resources.getStringArray(R.array.apo_fpo_list_state).toMutableList()

                statesAPOSpinnerAdapter = SpinnerAdapterWithNoPadding(it,
                    R.layout.spinner_shipping_form_item,
                    statesAPO)

                binding.spinnerState.adapter = statesAPOSpinnerAdapter

                selectedAPOFPORegionIndex = RegionManagerUtils.getArmedForcesRegionIndex(region)
                selectedAPOFPOTownIndex = RegionManagerUtils.getArmedForcesTownCodeIndex(city)

                binding.spinnerCity.setSelection(selectedAPOFPOTownIndex)
                binding.spinnerState.setSelection(selectedAPOFPORegionIndex)

                // Resolves the region by the text now shown in the state spinner, so the selection
                // above must happen first.
                currentRegion = RegionManagerUtils.getArmedForcesRegion(regionsWS,
                    binding.spinnerState.selectedItem.toString())

            } else {
                if (city.isNotNullOrBlank()) {
                    // For example "boston" is written as "BOSTON"; a null or blank city leaves the
                    // field unchanged.
                    binding.ffvAddressCity.text = city!!.uppercase()
                }
                if (region.isNotNullOrBlank()) {
                    val cont = regionSpinnerAdapter?.count
                    val index = RegionManagerUtils.getRegionIndex(region, regionSpinnerAdapter)
                    // The region is selected only when an adapter exists and its count is not
                    // below the index found for the region code.
                    if (cont != null) {
                        if (cont >= index) {
                            binding.spinnerState.setSelection(index)

                            currentRegion = regionSpinnerAdapter?.getItem(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the validated form into a request. APO/FPO mode swaps in the armed forces town code
     * and region, and the phone is normalized. In update mode an UpdateAddressWS goes to the
     * presenter; in add mode an AddressWS is saved. In core checkout a guest, or a signed-in user
     * who did not tick save-to-account, gets the address handed back to the calling activity
     * instead. Nothing happens if the form fails validation.
     */
    private fun updateAddress() {
        var isAPO = false
        var townAPO: String? = null

        validatedActivity?.let {
            if (validationForm?.validate().nullSafe()) {
                var region = currentRegion
                var town = binding.ffvAddressCity.text

                if (binding.cbApoFpo.isChecked) {
                    isAPO = true
                    town = RegionManagerUtils.getArmedForcesTownCode(selectedArmedForcesTown)
                    townAPO = town
                    region = RegionManagerUtils.getArmedForcesRegion(regionsWS, selectedArmedForcesRegion)
                }

                // normalizeNumber drops formatting, so "(555) 123-4567" becomes "5551234567"; a
                // null field becomes the ifNull fallback first.
                val phone =
                    PhoneNumberUtils.normalizeNumber(binding.ffvPhoneNumber.text.ifNull())

                // Arguments are positional, so their order must match AddressWS's constructor;
                // isAPO, townAPO, both default checkboxes, town and regionCode sit at fixed
                // positions.
                val address = AddressWS(true,
                    currentCountry,
                    true,
                    binding.ffvEmail.text,
                    binding.ffvFirstName.text,
                    null,
                    null,
                    isAPO,
                    binding.ffvLastName.text,
                    binding.ffvAddressOne.text,
                    binding.ffvAddressTwo.text,
                    phone,
                    binding.ffvAddressZip.text,
                    region,
                    townAPO,
                    true,
                    binding.cbDefaultPayment.isChecked,
                    binding.cbDefaultShipping.isChecked,
                    true,
                    true,
                    town,
                    "Home/Business Address",
                    true,
                    null,
                    regionCode)

                if (isUpdate) {
                    if (isLaunchReservationFlow) {
                        showProgressDialogWithMessage(getString(R.string.entry_submission_updating_default_address))
                    } else {
                        showProgressDialogWithMessage(getString(R.string.address_book_updating_address))
                    }
                    // Positional as well, in the order UpdateAddressWS's constructor expects, with
                    // addressId identifying the record to change.
                    val updatedAddress = UpdateAddressWS(false,
                        currentCountry,
                        false,
                        binding.ffvEmail.text,
                        binding.ffvFirstName.text,
                        binding.ffvAddressOne.text,
                        addressId,
                        binding.ffvLastName.text,
                        binding.ffvAddressOne.text,
                        binding.ffvAddressTwo.text,
                        phone,
                        binding.ffvAddressZip.text,
                        region,
                        true,
                        binding.cbDefaultPayment.isChecked,
                        binding.cbDefaultShipping.isChecked,
                        true,
                        town,
                        true,
                        "Home/Business Address",
                        isAPO,
                        townAPO,
                        null,
                        regionCode)

                    if (isCoreCheckoutFlow) {
                        if (WebService.isAuthenticated(it)) {
                            // Only one role is set: a shipping address gets shippingAddress true
                            // and billingAddress null, and a billing address the reverse.
                            updatedAddress.billingAddress = if (isShipping) null else true
                            updatedAddress.shippingAddress = if (isShipping) true else null
                            // The update is sent only when addressId is known; an APO/FPO update
                            // also sends its own analytics event first.
                            addressId?.let { addressId ->
                                if (updatedAddress.isFPO.nullSafe()) {
                                    presenter.sendAddressApoFpoCheckedEventAnalytic()
                                }
                                presenter.updateAddress(updatedAddress,
                                    addressId,
                                    isCoreCheckoutFlow,
                                    isShipping)
                            }
                        } else {
                            // A guest's edit is not sent to the server; the address goes back to
                            // the calling activity, which then finishes.
                            address.billingAddress = if (isShipping) null else true
                            address.shippingAddress = if (isShipping) true else null
                            displayCurrentAddressForCoreCheckout(address)
                        }
                        // Sent in core checkout whether the address was updated on the server or
                        // handed back.
                        presenter.sendEditAddressEventAnalytic(isShipping)
                    } else {
                        addressId?.let { addressId ->
                            presenter.updateAddress(updatedAddress,
                                addressId,
                                isCoreCheckoutFlow,
                                isShipping)
                        }
                    }
                } else {
                    if (isLaunchReservationFlow) {
                        showProgressDialogWithMessage(getString(R.string.address_book_saving_address_reservation_flow))
                    } else {
                        showProgressDialogWithMessage(getString(R.string.address_book_saving_address))
                    }
                    if (isCoreCheckoutFlow) {
                        // A new checkout address is saved to the account only for a signed-in user
                        // with save-to-account ticked; otherwise it is returned directly to the
                        // caller.
                        if (WebService.isAuthenticated(it) && binding.cbSaveToMyAccount.isChecked) {
                            address.billingAddress = if (isShipping) null else true
                            address.shippingAddress = if (isShipping) true else null
                            if (address.isFPO.nullSafe()) {
                                presenter.sendAddressApoFpoCheckedEventAnalytic()
                            }
                            presenter.saveAddress(address, isCoreCheckoutFlow)
                        } else {
                            address.billingAddress = if (isShipping) null else true
                            address.shippingAddress = if (isShipping) true else null
                            displayCurrentAddressForCoreCheckout(address)
                        }
                        presenter.sendAddAddressEventAnalytic(isShipping)
                    } else {
                        // Outside core checkout the reservation flag goes along so the presenter
                        // can tell the two flows apart.
                        presenter.saveAddress(address, isCoreCheckoutFlow, isLaunchReservationFlow)
                    }
                }
            }
        }
    }

    /**
     * Skips re-verification when the address is already verified and the fields match
     * selectedAddress; with no selectedAddress the change check is false, so addressVerified alone
     * decides. Otherwise it sends the address, with APO/FPO values swapped in when the box is
     * checked, and the presenter answers through onAddressAccepted or goToAddressVerification.
     */
    private fun verifyAddress() {
        val addressFieldsChanged = selectedAddress?.let {
            AddressVerificationHandler.addressFieldsChanged(it, getAddressVerificationData())
        } ?: false
        if (addressVerified && !addressFieldsChanged) updateAddress()
        else {
            var region = currentRegion
            var town = binding.ffvAddressCity.text
            if (binding.cbApoFpo.isChecked) {
                town = RegionManagerUtils.getArmedForcesTownCode(selectedArmedForcesTown)
                region = RegionManagerUtils.getArmedForcesRegion(regionsWS, selectedArmedForcesRegion)
            }
            if (isLaunchReservationFlow)
                showProgressDialogWithMessage(getString(R.string.address_book_saving_address_reservation_flow))
            else showProgressDialogWithMessage(getString(R.string.address_book_saving_address))
            val addressToVerify = VerificationAddressWS(
                currentCountry,
                region,
                binding.ffvAddressOne.text,
                binding.ffvAddressTwo.text,
                binding.ffvAddressZip.text,
                town
            )
            presenter.verifyAddress(addressToVerify)
        }
    }

    /**
     * Attaches one ZipCodeTextWatcher, given the binding and this fragment, to the zip input; it
     * is called once from onViewCreated, and each call adds another watcher.
     */
    private fun zipCodeTextWatcher() {
        if (isAttached) {
            binding.ffvAddressZip.textInputEditText.addTextChangedListener(
                ZipCodeTextWatcher(
                    binding,
                    this
                )
            )
        }
    }

    /**
     * Called when the address being saved is the first one; both defaults are forced on and
     * locked.
     */
    override fun checkBothShippingAndBillingDefaultsIfFirstSaving() {
        binding.cbDefaultPayment.isChecked = true
        binding.cbDefaultPayment.isEnabled = false
        binding.cbDefaultShipping.isChecked = true
        binding.cbDefaultShipping.isEnabled = false
    }

    /**
     * After a deletion the activity finishes with RESULT_OK through the same path the reservation
     * flow uses.
     */
    override fun deleteAddressResponse(result: Unit) {
        super.dismissProgressDialog()
        finishForLaunchReservationResult()
    }

    /**
     * Fills the country spinner and leaves it disabled and unclickable; initForm later re-enables
     * it outside core checkout.
     */
    override fun displayCountryData(
        countries: CountriesWS,
        country: CountryWS,
    ) {
        binding.spinnerCountry.isEnabled = false
        binding.spinnerCountry.isClickable = false
        validatedActivity?.let {
            countrySpinnerAdapter = RegionManagerUtils.setCountrySpinner(it, countries, country, binding.spinnerCountry,
                selectedEuropeAddress?.country)
        }
    }

    /**
     * Returns the address, the shipping flag and CORE_CHECKOUT_FLOW true to the calling activity,
     * then finishes it without any server save.
     */
    override fun displayCurrentAddressForCoreCheckout(address: AddressWS) {
        validatedActivity?.let {
            dismissProgressDialog()
            val returnIntent = Intent()
            returnIntent.putExtra(ARGUMENT_EDIT_ADDRESS_BOOK, address)
            returnIntent.putExtra(ARGUMENT_IS_SHIPPING, isShipping)
            returnIntent.putExtra("CORE_CHECKOUT_FLOW", true)
            it.setResult(Activity.RESULT_OK, returnIntent)
            it.finish()
        }
    }

    /**
     * Caches the regions and, unless the region is an armed forces one, rebuilds the region
     * spinner. When a zip lookup is pending and the zip is not empty, the lookup is repeated so
     * its state lands in the newly built spinner.
     */
    override fun displayRegionData(
        regionsWS: RegionsWS?,
        currentRegion: RegionWS?,
    ) {

        validatedActivity?.let {
            this.regionsWS = regionsWS
            if (!RegionManagerUtils.isAddressArmedForces(currentRegion)) {
                regionSpinnerAdapter = RegionManagerUtils.setRegionSpinner(it,
                    regionsWS, currentRegion, binding.spinnerState)
                val zipCode = binding.ffvAddressZip.text
                if (zipCodeCall && zipCode?.isNotEmpty() == true) getAddressLocationData(zipCode)
            }
        }
    }

    override fun finishForLaunchReservationResult() {
        validatedActivity?.let {
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }
    }

    /**
     * Rebuilds the region spinner for non-armed-forces states, applies the city and state, then
     * sets the APO/FPO box to match the state. Setting the box fires hideShowAPOFPO with isToggle
     * true while zipCodeCall is still true, so the values just applied are not cleared;
     * zipCodeCall is reset only afterwards.
     */
    override fun getAddressLocationResponse(result: ZipCodeResponseWS) {
        validatedActivity?.let { act ->
            if (!RegionManagerUtils.isAddressArmedForcesRegionCode(result.state) && binding.spinnerCountry.selectedItem != null) {

                regionSpinnerAdapter = RegionManagerUtils.setRegionSpinner(act,
                    regionsWS, currentRegion, binding.spinnerState)
            }

            setLocation(result.city, result.state)
            binding.cbApoFpo.isChecked = RegionManagerUtils.isAddressArmedForcesRegionCode(result.state)

            zipCodeCall = false
        }
    }

    /**
     * Opens the verification screen with the suggestions and a snapshot of the typed address; its
     * result arrives in onActivityResult.
     */
    override fun goToAddressVerification(result: VerificationAddressResponseWS) {
        dismissProgressDialog()
        validatedActivity?.let {
            val intent = Intent(it, AddressVerificationActivity::class.java)
            intent.putExtra("suggested_addresses", result)
            intent.putExtra("address_entered", getAddressVerificationData())
            intent.putExtra("address-verification-location", "address-book")
            startActivityForResult(intent, 11)
        }
    }

    /**
     * Request 11 returns from the verification screen and request 12 from the suggestions screen.
     * Each stores the chosen address and marks it verified, then fills the fields after a 1000 ms
     * delay; for request 11 the delayed block also sets the region and recordType and saves. The
     * binding is read before posting, while isAttached holds, and the posted block writes through
     * that captured reference.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            11 -> {
                // Keeps the onResume that follows this result from calling presenter.subscribe.
                updateOnResume = false
                data?.extras?.getParcelable<AddressWS>("selected_address")?.let { address ->
                    addressVerified = true
                    selectedAddress = address

                    if (!isAttached) return
                    val currentBinding = binding
                    Handler(Looper.getMainLooper()).postDelayed({
                        currentBinding.ffvAddressOne.text = address.line1
                        currentBinding.ffvAddressTwo.text = address.line2
                        currentBinding.ffvAddressCity.text = address.town
                        currentBinding.ffvAddressZip.text = address.postalCode
                        currentRegion = address.region
                        regionCode = address.recordType
                        updateAddress()
                    }, 1000L)
                }
            }
            12 -> {
                Timber.d("returned address selections")
                // restoreFields runs first so the full form, with zip, city and phone, is visible
                // before the suggestion is written into it.
                restoreFields()
                addressVerified = true
                data?.extras?.getParcelable<ValidateEuropeAddressWS>("selected_address")?.let { address ->

                    if (!isAttached) return
                    val currentBinding = binding
                    Handler(Looper.getMainLooper()).postDelayed({
                        selectedEuropeAddress = address
                        currentBinding.ffvAddressOne.text = address.line1
                        currentBinding.ffvAddressTwo.text = address.line2
                        currentBinding.ffvAddressCity.text = address.town
                        currentBinding.ffvAddressZip.text = address.postalCode
                    }, 1000L)
                }
            }
        }
    }

    /**
     * Accepts the verified address: the first suggestion's postal code replaces the zip when
     * present, recordType is taken from the response and the address is saved through
     * updateAddress.
     */
    override fun onAddressAccepted(result: VerificationAddressResponseWS) {
        validatedActivity?.let {
            dismissProgressDialog()
            result.suggestedAddresses?.get(0)?.postalCode?.let { postal ->
                binding.ffvAddressZip.text = postal
            }
            regionCode = result.recordType
            addressVerified = true
            updateAddress()
        }
    }

    /**
     * Reads the mode flags and saved-address count from the arguments; missing arguments fall back
     * to 0, false, false and true for shipping.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentNumberTotalOfAddressBook = getArguments()?.getInt("ARGUMENT_NUMBER_ADDRESS_BOOK_TOTAL", 0) ?: 0
        addressBook = getArguments()?.getParcelable(ARGUMENT_EDIT_ADDRESS_BOOK)
        isCoreCheckoutFlow = getArguments()?.getBoolean("CORE_CHECKOUT_FLOW", false).nullSafe()
        isLaunchReservationFlow = getArguments()?.getBoolean("IS_LAUNCH_RESERVATION_FLOW", false).nullSafe()
        isShipping = getArguments()?.getBoolean(ARGUMENT_IS_SHIPPING, true).nullSafe()

        // The presenter is created with this fragment as its view but is not stored here; the
        // presenter field is filled only through setPresenter.
        application?.run {
            AddEditAddressBookRevampPresenter(this, this@AddEditAddressBookRevampFragment, 0L, currentNumberTotalOfAddressBook)
        }

        setHasOptionsMenu(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerAutoFillCallback()
        }
    }

    /**
     * Inflates the view binding; binding can be read from here until onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddEditAddressBookRevampBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dropping the binding releases the views; anything that reads binding after this throws.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Unregisters the autofill callback and clears both fields; onResume registers a new one.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onPause() {
        if (afm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            afm?.unregisterCallback(autofillCallback)
            autofillCallback = null
            afm = null
        }
        super.onPause()
    }

    /**
     * Resubscribes the presenter unless returning from the verification screen, re-registers
     * autofill and, in core checkout, sends a page view named after shipping or billing and edit
     * or add.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onResume() {
        super.onResume()
        if (updateOnResume) presenter.subscribe()
        else updateOnResume = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerAutoFillCallback()
        }

        if (isCoreCheckoutFlow) {
            if (isShipping) {
                if (addressBook != null) {
                    presenter.sendAddressPageViewAnalytic("checkout_flow_edit_shipping_address")
                } else presenter.sendAddressPageViewAnalytic("checkout_flow_add_shipping_address")
            } else {
                if (addressBook != null) {
                    presenter.sendAddressPageViewAnalytic("checkout_flow_edit_billing_address")
                } else presenter.sendAddressPageViewAnalytic("checkout_flow_add_billing_address")
            }
        }
    }

    /**
     * Wires the spinner, checkbox, zip and save listeners first, then runs initForm to build the
     * layout for the current country and flow.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends a click accessibility event for the state spinner before its listeners are set.
        binding.spinnerState.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
        validatedActivity?.let {

            // Fills the defaultCountryCode placeholder in the label with the default country's
            // name.
            binding.cbDefaultShipping.text = formatWithMap(getString(R.string.address_book_set_as_default_shipping),
                mapOf("defaultCountryCode" to RegionManagerUtils.defaultCountry.name))

            binding.spinnerCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {
                    binding.spinnerCountry.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }

                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // A country different from the current one clears currentRegion so a region
                    // from the old country is not kept. Default shipping is enabled only for the
                    // default country when other addresses exist and this one is not already
                    // default, and it is checked for the default country when this is the first
                    // address or already the default. Example: zero addresses in the default
                    // country gives checked but disabled.
                    validatedActivity?.let { act ->
                        currentCountry.let {
                            if (countrySpinnerAdapter?.getItem(position) != currentCountry) {
                                currentRegion = null
                            }
                        }
                        binding.spinnerCountry.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        currentCountry = countrySpinnerAdapter?.getItem(position)

                        binding.cbDefaultShipping.isEnabled = currentCountry == RegionManagerUtils.defaultCountry && currentNumberTotalOfAddressBook > 0 && !((addressBook?.setAsDefaultShipping).nullSafe())
                        binding.cbDefaultShipping.isChecked = currentCountry == RegionManagerUtils.defaultCountry && (currentNumberTotalOfAddressBook == 0 || (addressBook?.setAsDefaultShipping).nullSafe())

                        // The phone validator is replaced so only the new country's phone rule
                        // applies.
                        binding.ffvPhoneNumber.clearValidators().addValidator(
                            PhoneValidator(act, getString(R.string.generic_phone_number_field_name), currentCountry?.isocode.ifNull()))

                        // initForm runs before getRegionData so the form's validationForm exists
                        // when the dependent fields are configured.
                        initForm(act)
                        getRegionData(currentCountry)
                    }
                }
            }

            // Returning false leaves the touch for the spinner to handle after focus is cleared.
            binding.spinnerCountry.setOnTouchListener { v, event ->
                v.performClick()
                clearFocusAndHideKeyboard()
                false
            }
            binding.spinnerCountry.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.spinnerCountry.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                } else binding.spinnerCountry.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            //City
            val cityAPO: MutableList<String> = it.resources.getStringArray(R.array.apo_fpo_list_city).toMutableList()

            // The city spinner starts with the APO/FPO town list; hideShowAPOFPO installs its own
            // adapter later.
            citySpinnerAdapter = SpinnerAdapterWithNoPadding(it,
                R.layout.spinner_shipping_form_item,
                cityAPO)

            binding.spinnerCity.adapter = citySpinnerAdapter

            // In regular mode a pick sets currentRegion from the region adapter. In APO/FPO mode,
            // or while no region adapter exists, the picked text and index are stored only when
            // the position lies inside the APO/FPO list.
            binding.spinnerState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (validatedActivity != null) {
                        binding.spinnerState.clearFocus()
                        binding.spinnerState.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        val listSize = statesAPOSpinnerAdapter?.listSize
                        if (!binding.cbApoFpo.isChecked && regionSpinnerAdapter != null) {
                            currentRegion = regionSpinnerAdapter?.getItem(position)
                        } else {
                            if (listSize != null && listSize > position) {
                                selectedArmedForcesRegion = statesAPOSpinnerAdapter?.getItem(position)
                                selectedAPOFPORegionIndex = position
                            }
                        }
                    }
                }
            }

            // Town picks are recorded only in APO/FPO mode and only when the APO/FPO list has
            // entries.
            binding.spinnerCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    if (validatedActivity != null) {
                        val listSize = cityAPOSpinnerAdapter?.listSize
                        if (binding.cbApoFpo.isChecked && listSize.checkForNull() > 0) {
                            selectedArmedForcesTown = cityAPOSpinnerAdapter?.getItem(position)
                            selectedAPOFPOTownIndex = position
                        }
                    }
                }
            }

            binding.spinnerState.setOnTouchListener { v, event ->
                v.performClick()
                clearFocusAndHideKeyboard()
                false
            }

            // A user toggle passes isToggle true, so unchecking can clear zip, city and state.
            binding.cbApoFpo.setOnCheckedChangeListener { _, isChecked ->
                validatedActivity?.let {
                    hideShowAPOFPO(isChecked, true)
                }
            }

            // Each time the zip field loses focus with non-null text, the city error is cleared
            // and a lookup is sent.
            binding.ffvAddressZip.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    val zipCode = binding.ffvAddressZip.text

                    if (zipCode != null) {
                        binding.ffvAddressCity.errorEnabled = false
                        presenter.getAddressLocation(ZipCodeWS(zipCode))
                    }
                }
            }

            zipCodeTextWatcher()

            // Later setOnClickListener calls replace this one; initForm, run right after, may
            // install the suggestions listener or the identical one from restoreFields.
            binding.btnSaveAddressBook.setOnClickListener {
                validatedActivity?.let {
                    val isFormValid = validationForm?.validate().nullSafe()
                    if (isFormValid) {
                        if (it.isSatori() && !binding.cbApoFpo.isChecked) {
                            verifyAddress()
                        } else {
                            updateAddress()
                        }
                    }
                }
            }
            initForm(it)
        }
    }

    /**
     * The cast throws ClassCastException if a presenter of another type is passed.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as AddEditAddressBookRevampContract.Presenter
    }

    /**
     * An id of -1 leaves the form untouched; any other id fills it from addressBook in edit mode,
     * or starts a blank form when no address was passed.
     */
    override fun showAddressBookInformation(addressBookId: Long) {
        if (addressBookId != -1L) {
            addressBook?.let {
                isUpdate = true
                populateFormData(addressBook) //Populate the Form from the address-book
            } ?: run {
                isUpdate = false
                populateFormData(null)
            }
        }
    }

    /**
     * Returns the saved address id with RESULT_OK, finishes any activity this one started with
     * request code 6, then finishes itself.
     */
    override fun showAddressBookList(addressBookId: String) {
        validatedActivity?.let {
            val returnIntent = Intent()
            returnIntent.putExtra("ARGUMENT_ADD_UPDATE_ADDRESS_ID", addressBookId)
            it.setResult(Activity.RESULT_OK, returnIntent)
            it.finishActivity(6)
            it.finish()
        }
    }

    /**
     * The progress dialog is dismissed before the error so both are not shown together.
     */
    override fun showAddressErrorDialog(message: String) {
        dismissProgressDialog()
        showErrorDialog(message)
    }

    /**
     * A failed zip lookup resets the state spinner to its first entry.
     */
    override fun updateFieldWhenAddressLocationFailed() {
        if (isAttached) {
            binding.spinnerState.setSelection(0)
        }
    }

    companion object {
        const val ARGUMENT_EDIT_ADDRESS_BOOK = "ARGUMENT_EDIT_ADDRESS_BOOK"
        const val ARGUMENT_IS_SHIPPING = "ARGUMENT_IS_SHIPPING"

        /**
         * The bundle is stored as the arguments, which onCreate reads for the mode flags, the
         * count and the address to edit.
         */
        fun newInstance(bundle: Bundle?): AddEditAddressBookRevampFragment {
            return AddEditAddressBookRevampFragment().apply {
                arguments = bundle
            }
        }
    }
}
