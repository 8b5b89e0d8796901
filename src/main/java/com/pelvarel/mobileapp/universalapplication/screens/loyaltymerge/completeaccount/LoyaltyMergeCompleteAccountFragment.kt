/*
 * Shows a prefilled form for completing a loyalty account merge, sends the edited values to the
 * presenter, and opens the success screen when the presenter calls navigationToMergeSuccess.
 * onViewCreated fills the fields from the fragment arguments, and initForm then adds the
 * validators, a RequiredValidationForm tied to the merge button, and a clickable terms link that
 * opens through CustomTabsManager. A tap on the merge button validates the form, checks the terms
 * box, passes the data and email opt-in to the presenter, and calls mergeCompleteAccount behind a
 * progress dialog. The presenter is created in onCreate and subscribed in onResume, and the custom
 * tab connection lives from onResume to onPause.
 */
package com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.completeaccount

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentLoyaltyMergeCompleteAccountBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.loyaltymerge.success.LoyaltyMergeSuccessFragment
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.customerServiceDialogIntent
import com.pelvarel.mobileapp.universalapplication.utils.customerServiceNumber
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.DobValidator
import com.pelvarel.mobileapp.widgets.validators.NameValidator
import com.pelvarel.mobileapp.widgets.validators.PhoneValidator
import com.pelvarel.mobileapp.widgets.validators.ZipCodeValidator

@Suppress("TooManyFunctions", "DEPRECATION")
class LoyaltyMergeCompleteAccountFragment : BaseFragment(), LoyaltyMergeCompleteAccountContract.View {

    private var _binding: FragmentLoyaltyMergeCompleteAccountBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException through the !! operator.
     */
    private val binding
        get() = _binding!!

    private lateinit var presenter: LoyaltyMergeCompleteAccountContract.Presenter
    /**
     * These hold the argument values read in onViewCreated and start as empty strings, so a
     * missing key leaves its field blank.
     */
    private var emailDataBundle = ""
    private var firstNameDataBundle = ""
    private var lastNameDataBundle = ""
    private var phoneDataBundle = ""
    private var postalCodeDataBundle = ""
    private var dateOfBirthDataBundle = ""
    private var spannableStringBuilder: SpannableStringBuilder? = null
    private lateinit var customTabsManager: CustomTabsManager
    private lateinit var validationForm: RequiredValidationForm
    /**
     * Not reassigned anywhere in this class, so every merge request sends true.
     */
    private var loyaltyStatus = true

    companion object {
        /**
         * Keys read from the bundle in onViewCreated are SSO_EMAIL, SSO_FIRST_NAME, SSO_LAST_NAME,
         * SSO_PHONE_NUMBER, SSO_POSTAL_CODE and SSO_DATE_OF_BIRTH; a null bundle gives an empty
         * form.
         */
        fun newInstance(bundle: Bundle?): LoyaltyMergeCompleteAccountFragment {
            val fragment = LoyaltyMergeCompleteAccountFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter registers itself with this view through setPresenter.
        application?.let {
            LoyaltyMergeCompleteAccountPresenter(it, this)
        }

        // Opts this fragment into options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoyaltyMergeCompleteAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Removes a progress dialog left open from a merge request when the screen leaves the
        // foreground.
        dismissProgressDialog()
        // customTabsManager is lateinit and first assigned in onResume, which the lifecycle always
        // runs before onPause.
        customTabsManager.unbindService(context)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribe()
        // A new manager is built on every resume, after the previous one was unbound in onPause,
        // so the terms link always uses a live connection.
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailDataBundle = arguments?.getString("SSO_EMAIL") ?: ""
        firstNameDataBundle = arguments?.getString("SSO_FIRST_NAME") ?: ""
        lastNameDataBundle = arguments?.getString("SSO_LAST_NAME") ?: ""
        phoneDataBundle = arguments?.getString("SSO_PHONE_NUMBER") ?: ""
        postalCodeDataBundle = arguments?.getString("SSO_POSTAL_CODE") ?: ""
        dateOfBirthDataBundle = arguments?.getString("SSO_DATE_OF_BIRTH") ?: ""
        initForm()
        initToolBar()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if a presenter of another type registers with this view.
        this.presenter = presenter as LoyaltyMergeCompleteAccountContract.Presenter
    }

    /**
     * Both the click and the styling are resolved when the span is used, not when it is built, so
     * the click goes through whichever customTabsManager exists at that moment.
     */
    private fun getTermsClickableSpan(title: String, clickableStringURL: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(view: View) {
                customTabsManager.showUrl(
                    this@LoyaltyMergeCompleteAccountFragment.context,
                    clickableStringURL,
                    title
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                // Styling is applied only while the fragment is attached; the colour also needs a
                // non-null activity, otherwise the paint keeps its current colour.
                if (isAttached) {
                    ds.typeface = Typeface.create(
                        "sans-serif-medium",
                        Typeface.BOLD
                    )
                    activity?.let {
                        ds.color = ContextCompat.getColor(it, R.color.borderless_button_accent)
                    }
                    ds.isUnderlineText = false
                }
            }
        }
    }

    private fun initForm() {
        // With no validated activity the whole setup is skipped, including the button listeners,
        // so the screen shows empty fields that do nothing.
        validatedActivity?.let { activity ->
            with(binding) {
                ffvEmail.setText(emailDataBundle)
                ffvFirstName.setText(firstNameDataBundle)
                ffvLastName.setText(lastNameDataBundle)
                ffvPhoneNumber.setText(phoneDataBundle)
                ffvAddressZip.setText(postalCodeDataBundle)
                ffvDob.setText(dateOfBirthDataBundle)
                // The date of birth is shown from the arguments but cannot be edited here.
                ffvDob.isEnabled = false
                val termsConditions = getString(R.string.generic_terms_conditions)
                val termsIntermediateString =
                    getString(R.string.loyalty_merge_complete_account_terms_of_use)
                val termsOfUseString = termsIntermediateString.formatWithMap(
                    mapOf("termsOfUse" to termsConditions)
                )

                spannableStringBuilder = SpannableStringBuilder(termsOfUseString)
                spannableStringBuilder!!.setSpan(
                    getTermsClickableSpan(
                        termsConditions,
                        HelpURL.getTermsOfUse(activity)
                    ),
                    termsOfUseString.indexOf(termsConditions, 0),
                    termsOfUseString.indexOf(termsConditions, 0) + termsConditions.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Without LinkMovementMethod the ClickableSpan would not receive taps on the
                // checkbox text.
                binding.cbTermsCondition.movementMethod = LinkMovementMethod.getInstance()
                binding.cbTermsCondition.text = spannableStringBuilder

                // Spaces between the digits make screen readers read the number digit by digit
                val stringOfNumber =
                    getString(R.string.generic_customer_service_number).replace(
                        "[-]".toRegex(),
                        ""
                    )
                // Replacing the empty string inserts a space before, between and after every
                // character. Example: "555-1234" first loses its hyphen to become "5551234", then
                // becomes " 5 5 5 1 2 3 4 ".
                btnCallCustomerService.contentDescription =
                    stringOfNumber.replace("", " ")

                btnCallCustomerService.setOnClickListener {
                    callCustomerService()
                }

                // Setting FormFieldView validators
                ffvFirstName.addValidator(NameValidator(activity))
                ffvLastName.addValidator(NameValidator(activity))
                ffvAddressZip.addValidator(
                    ZipCodeValidator(
                        activity,
                        getString(R.string.generic_zip_code_field_name),
                        "US"
                    )
                )
                ffvPhoneNumber.addValidator(
                    PhoneValidator(
                        activity,
                        getString(R.string.generic_phone_number_field_name),
                        "US"
                    )
                )
                ffvDob.addValidator(DobValidator(activity))

                // Only first name, last name, phone and ZIP are added to the form. Email is not
                // validated at all, and the disabled date of birth carries only its own
                // DobValidator.
                validationForm = RequiredValidationForm(buttonMergeCompleteAccount)
                validationForm.add(ffvFirstName)
                validationForm.add(ffvLastName)
                validationForm.add(ffvPhoneNumber)
                validationForm.add(ffvAddressZip)
                // The hint changes on every focus change. The accessibility description is set,
                // both as contentDescription and through updateContentDescription, only when focus
                // is gained.
                binding.ffvDob.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    binding.ffvDob.setHint(if (hasFocus) R.string.generic_dob_focused else R.string.generic_dob)
                    if (hasFocus) {
                        binding.ffvDob.contentDescription = getString(R.string.generic_dob_focused_a11y)
                    }
                    if (hasFocus) {
                        binding.ffvDob.updateContentDescription(
                            getString(R.string.generic_dob_focused_a11y)
                        )
                    }
                }

                binding.buttonMergeCompleteAccount.setOnClickListener {
                    onMergeCompleteAccountClicked()
                }
            }
        }
    }

    private fun initToolBar() {
        with(binding.includeAppBar.toolbar.toolbar) {
            // Apply Navigation Icon
            setNavigationIcon(R.drawable.ic_arrow_back_primary_24dp)
            navigationContentDescription = getString(R.string.generic_navigate_up_a11y)
            title = getString(R.string.generic_confirm_title)
            // Makes this toolbar the activity's support action bar so the up arrow is shown; its
            // click is routed to onBackPressed.
            baseActivity?.setSupportActionBar(this)
            baseActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)
            baseActivity?.supportActionBar?.setHomeButtonEnabled(true)
            baseActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setNavigationOnClickListener { baseActivity?.onBackPressed() }
        }
    }

    /**
     * Returns false and shows an error alert with no title when the terms box is unchecked; the
     * caller then sends nothing.
     */
    private fun isTermsConditionsChecked(): Boolean {
        with(binding) {
            if (!binding.cbTermsCondition.isChecked) {
                val infoMessage = getString(R.string.loyalty_merge_accept_terms_message)
                val buttonMessage = getString(R.string.generic_ok)
                showAlert(
                    null,
                    infoMessage,
                    buttonMessage,
                    R.style.AlertErrorRedeemDialogTheme
                )
                return false
            }
            return true
        }
    }

    private fun onMergeCompleteAccountClicked() {
        // Inside run the unqualified calls setInitialRegistrationInfo, setLoyaltyFlxEmailOptIn and
        // mergeCompleteAccount go to the presenter. The registration info and opt-in are set
        // before mergeCompleteAccount so the merge uses the current form values.
        presenter.run {
            with(binding) {
                if (isAttached) {
                    // The && operator stops early, so the terms alert appears only after the form
                    // fields pass validation.
                    if (validationForm.validate() && isTermsConditionsChecked()) {
                        // Fields are passed in the order first name, last name, date of birth,
                        // phone, ZIP, then the fixed "2.0" and loyaltyStatus.
                        setInitialRegistrationInfo(
                            ffvFirstName.text.toString(),
                            ffvLastName.text.toString(),
                            ffvDob.text.toString(),
                            ffvPhoneNumber.text.toString(),
                            ffvAddressZip.text.toString(),
                            "2.0",
                            loyaltyStatus
                        )
                        setLoyaltyFlxEmailOptIn(binding.cbEmailNotificationFlx.isChecked)
                        // Shown just before the merge call; within this class it is dismissed only
                        // in onPause.
                        showProgressDialogWithMessage(getString(R.string.loyalty_merge_screen_progress_dialog_message))
                        mergeCompleteAccount()
                    }
                }
            }
        }
    }

    /**
     * Reached from the call button and also callable by the presenter as part of the view
     * contract. Yes starts the dial intent for the number shown in the alert, and No only closes
     * the dialog.
     */
    override fun callCustomerService() {
        validatedActivity?.let {
            val customerServiceNumber = customerServiceNumber(it)

            val customerServiceDialogIntent = customerServiceDialogIntent(customerServiceNumber)
            showAlert(getString(R.string.vip_call_customer_service_question),
                    customerServiceNumber,
                    getString(R.string.generic_yes),
                    { _, _ -> startActivity(customerServiceDialogIntent) },
                    getString(R.string.generic_no),
                    { dialog, _ -> dialog.dismiss() })
        }
    }

    override fun navigationToMergeSuccess() {
        // Called by the presenter once the merge completes; it replaces the content frame with the
        // success screen.
        pushFragment(LoyaltyMergeSuccessFragment.newInstance(), R.id.frame_layout_content, true, true)
    }
}
