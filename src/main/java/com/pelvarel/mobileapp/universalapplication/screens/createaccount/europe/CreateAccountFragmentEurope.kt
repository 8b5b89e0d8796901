/*
 * Runs the European sign-up screen: it collects email, password, names, gender and date of birth,
 * and hands a filled RegisterWS to the presenter. initView wires every listener. The create button
 * runs the validation form and checks the terms box, shows a progress dialog, builds the request
 * and calls createAccount. The presenter answers through onCreateAccountSuccess, which saves the
 * user's details to preferences and pushes the almost-done screen. setPresenter must run before
 * onResume, and the custom tabs manager lives from onResume to onPause.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount.europe

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.almostdone.CreateAccountAlmostDoneFragment
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegisterWS
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.DobValidator
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import com.pelvarel.mobileapp.widgets.validators.NameValidator

import kotlinx.android.synthetic.main.fragment_create_account_europe.*

import java.util.Locale

class CreateAccountFragmentEurope : BaseFragment(), CreateAccountContractEurope.View {
    /**
     * Holds "m" or "f". initView sets it before the click handler can read it, so the lateinit is
     * never read unset.
     */
    private lateinit var selectedGender: CharSequence
    private lateinit var validationForm: RequiredValidationForm
    /**
     * Assigned only in setPresenter. onResume calls subscribe on it, so a missing setPresenter
     * call before resume throws UninitializedPropertyAccessException.
     */
    private lateinit var createAccountPresenter: CreateAccountContractEurope.Presenter
    /**
     * A new manager is built on every resume. The link spans read this field when clicked, so they
     * always use the current instance.
     */
    private lateinit var customTabsManager: CustomTabsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the toolbar's home/close button reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null container this returns no view, and onViewCreated, and so initView, does not
        // run.
        return container?.inflate(R.layout.fragment_create_account_europe)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic view references used in initView resolve only once the view exists, hence
        // the call here and not in onCreate.
        initView()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with setupCustomTab in onResume, so the service binding spans exactly the resumed
        // period.
        customTabsManager.unbindService(context)
    }

    override fun onResume() {
        super.onResume()
        createAccountPresenter.subscribe()
        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(context)
    }

    private fun initView() {
        // Default before any radio change. The listener changes it only for rb_mr or rb_ms and
        // leaves it as it is for any other checked id.
        selectedGender = "m"
        rg_gender.setOnCheckedChangeListener { radioGroup, _ ->
            val checkedId = radioGroup.checkedRadioButtonId
            if (checkedId == rb_mr.id) {
                selectedGender = "m"
            } else if (checkedId == rb_ms.id) {
                selectedGender = "f"
            }
        }

        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(
            R.drawable.ic_close_primary_24dp
        )
        (activity as AppCompatActivity).supportActionBar?.setHomeActionContentDescription(R.string.generic_close_a11y)
        // Starts disabled. The RequiredValidationForm built below is given this button.
        btn_create_account.isEnabled = false
        val termsAndConditionTitle = getString(R.string.generic_terms_and_conditions)
        val privacyPolicyTitle = getString(R.string.create_account_europe_privacy_policy)
        // The link URLs below are this base followed by each page's path string.
        val currentCountryCode = CountryConfig.getBaseUrl()
        // Fills the template's tokens with the two titles, so both titles appear literally in
        // checkboxText and indexOf can locate them.
        val checkboxText = getString(R.string.create_account_europe_terms_checkbox).formatWithMap(
            mapOf(
                StringResourceTokenConstants.TERMS_CONDITION to termsAndConditionTitle,
                StringResourceTokenConstants.FL_PRIVACY_POLICY to privacyPolicyTitle
            )
        )

        // Turn the terms and privacy policy titles in the checkbox text into links to their pages
        val spannableString = SpannableStringBuilder(checkboxText)
        // The span covers the first occurrence of the title. For example, a 5-character title
        // found at index 12 spans 12 to 17. The formatted text must contain the title, otherwise
        // indexOf gives -1 and setSpan rejects the range.
        spannableString.setSpan(
            getClickableSpan(
                termsAndConditionTitle,
                currentCountryCode + context?.getString(R.string.url_fleu_terms_and_conditions)
            ),
            checkboxText.indexOf(termsAndConditionTitle),
            checkboxText.indexOf(termsAndConditionTitle)
                    + termsAndConditionTitle.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            getClickableSpan(
                privacyPolicyTitle,
                currentCountryCode + context?.getString(R.string.url_fleu_privacy_policy)
            ),
            checkboxText.indexOf(privacyPolicyTitle),
            checkboxText.indexOf(privacyPolicyTitle)
                    + privacyPolicyTitle.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        cb_terms_condition.text = spannableString
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        cb_terms_condition.movementMethod = LinkMovementMethod.getInstance()

        // The email and date-of-birth validators cast activity directly. The name validators are
        // added only when activity is non-null.
        ffv_email.addValidator(EmailValidator(activity as AppCompatActivity))
        activity?.let { activity ->
            ffv_first_name.addValidator(
                NameValidator(
                    activity,
                    activity.getString(R.string.generic_first_name_field_name)
                )
            )
        }

        activity?.let { activity ->
            ffv_last_name.addValidator(
                NameValidator(
                    activity,
                    activity.getString(R.string.generic_last_name_field_name)
                )
            )
        }
        ffv_date_of_birth.addValidator(DobValidator(activity as AppCompatActivity))

        // Only these five fields are tracked. Gender always has a value, and the terms checkbox is
        // checked separately in the click handler.
        validationForm = RequiredValidationForm(btn_create_account)
            .also { form ->
                form.add(ffv_email)
                form.add(ffv_password)
                form.add(ffv_first_name)
                form.add(ffv_last_name)
                form.add(ffv_date_of_birth)
            }


        ffv_date_of_birth.setHint(R.string.generic_dob)

        // The focused field shows the create-account-specific date hint. When focus leaves, it
        // returns to the generic one set just above.
        ffv_date_of_birth.setOnFocusChangeListener { _, isFocused ->
            when {
                isFocused -> ffv_date_of_birth.setHint(R.string.create_account_europe_dob)
                else -> ffv_date_of_birth.setHint(R.string.generic_dob)
            }
        }

        btn_create_account.setOnClickListener() {
            // Either failure returns silently, before any progress dialog is shown, so nothing
            // needs dismissing.
            if (!validationForm.validate())
                return@setOnClickListener
            if (!cb_terms_condition.isChecked) {
                return@setOnClickListener
            }

            activity?.let {
                // Dismissed in onCreateAccountSuccess on success, or by the presenter's onFailure
                // on error.
                showProgressDialogWithMessage(it.getString(R.string.create_account_creating))
            }
            val registerData = RegisterWS()
            registerData.uid = ffv_email.text
            registerData.password = ffv_password.text
            registerData.gender = selectedGender.toString()
            registerData.firstName = ffv_first_name.text
            registerData.lastName = ffv_last_name.text
            // The typed date is converted through TimeUtils with Locale.US, so the result does not
            // depend on the device locale.
            registerData.birthday =
                TimeUtils.getDateBasedOnLocale(ffv_date_of_birth.text, Locale.US)
            registerData.country = CountryWS(CountryConfig.getCurrentCountryCode(), CountryConfig.currentCountryName)


            // The request is asynchronous. The result comes back through onCreateAccountSuccess or
            // the presenter's error handling.
            createAccountPresenter.createAccount(registerData)
        }

        btn_sign_in.setOnClickListener() {
            navigateToSignInFragment()
        }
    }

    private fun navigateToSignInFragment() {
        activity?.let {
            // Only starts SignInActivity. This screen is not finished, so back returns to it.
            val signInIntent = Intent(activity, SignInActivity::class.java)
            it.startActivity(signInIntent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close icon set in initView acts as a back press, and returning true consumes the
            // event.
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }


    override fun onCreateAccountSuccess(registerWS: RegisterWS) {
        // The web callback can arrive after the fragment has detached. In that case nothing runs,
        // not even the preference writes.
        if (isAttached()) {
            dismissProgressDialog()

            activity?.let {
                PrefManager.setStringPreference(
                    it,
                    "sp_user_email",
                    registerWS.uid
                )
                PrefManager.setStringPreference(
                    it,
                    "sp_user_dob",
                    registerWS.birthday
                )
                PrefManager.setStringPreference(
                    it,
                    "sp_user_first_name",
                    registerWS.firstName
                )
                PrefManager.setStringPreference(
                    it,
                    "sp_user_last_name",
                    registerWS.lastName
                )
                // A null alreadyVip is stored as false.
                PrefManager.setBooleanPreference(
                    it,
                    "sp_user_vip_status",
                    registerWS.alreadyVip ?: false
                )
            }

            val almostDoneFragment = CreateAccountAlmostDoneFragment()
            val bundle = Bundle()
            // The almost-done screen receives the submitted email under "email_id".
            bundle.putString("email_id", registerWS.uid)
            almostDoneFragment.arguments = bundle

            pushFragment(
                almostDoneFragment,
                com.pelvarel.approved.R.id.frame_layout_content,
                true,
                true
            )
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Any presenter that is not a CreateAccountContractEurope.Presenter throws
        // ClassCastException here.
        createAccountPresenter = presenter as CreateAccountContractEurope.Presenter
    }

    /**
     * Builds a link span that opens clickableStringURL in a custom tab with title. updateDrawState
     * applies the link colour and removes the underline, but only while an activity is attached.
     */
    private fun getClickableSpan(title: String, clickableStringURL: String): ClickableSpan {

        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                customTabsManager.showUrl(context, clickableStringURL, title)
            }

            override fun updateDrawState(paint: TextPaint) {
                activity?.let {
                    paint.color = ContextCompat.getColor(
                        it, R.color.text_color_links
                    )
                    paint.isUnderlineText = false
                }
            }
        }

    }

    companion object {
        /**
         * Returns an instance with no arguments. The fragment reads no arguments.
         */
        fun newInstance(): CreateAccountFragmentEurope {
            return CreateAccountFragmentEurope()
        }
    }
}
