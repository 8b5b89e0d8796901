/*
 * Lets a user finish an account that single sign-on has already started. The fragment receives an
 * email, first and last name, birth date and validation token as arguments, prefills the form with
 * them, and hands the values to a presenter once the required fields validate. onCreate reads the
 * arguments, onViewCreated builds the form and onResume subscribes the presenter, so setPresenter
 * must have run before resume. Loyalty builds also get zip and phone fields and terms text with
 * tappable links. A success callback stores the user's details in preferences and pushes a success
 * screen.
 */
package com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso

import android.content.Intent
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
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCompleteAccountBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.success.CompleteAccountSuccessFragment
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.webservice.models.CompleteAccountWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.PhoneValidator
import com.pelvarel.mobileapp.widgets.validators.ZipCodeValidator

class CompleteAccountFragment : BaseFragment(), CompleteAccountContract.View {

    /**
     * Filled from the fragment arguments in onCreate. Each one stays empty when its argument or
     * the activity is missing, so the later setText and presenter calls never receive null.
     */
    private var emailDataBundle = ""
    private var firstNameDataBundle = ""
    private var lastNameDataBundle = ""
    private var birthdayDataBundle = ""
    private var validationToken = ""

    /**
     * A new manager is created in each onResume and unbound in onPause. It is null before the
     * first resume, so a link tap before then does nothing through the safe calls.
     */
    private var customTabsManager: CustomTabsManager? = null

    /**
     * Only setPresenter assigns this. onResume calls subscribe on it, so reading it before
     * setPresenter runs throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: CompleteAccountContract.Presenter

    private var _binding: FragmentCompleteAccountBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the getter throws a
     * NullPointerException because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Holds the terms text last built by initFLXViews. Each branch there replaces it before
     * assigning it to tvTermsOfUse.
     */
    private var spannableStringBuilder: SpannableStringBuilder? = null

    /**
     * Builds the span for one link inside the terms text. A tap opens the URL in a custom tab
     * titled with the label, and drawing makes it a bold medium face in the accent color with no
     * underline. Both paths check isAttached, so a detached fragment neither opens anything nor
     * reads resources.
     */
    private fun getClickableSpan(title: String, clickableStringURL: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (isAttached()) {
                    customTabsManager?.showUrl(context, clickableStringURL, title)
                }
            }

            override fun updateDrawState(textPaint: TextPaint) {
                if (isAttached()) {
                    textPaint.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                    // The accent color is applied only while an activity exists; otherwise the
                    // link keeps its default paint color.
                    activity?.run {
                        textPaint.color = ContextCompat.getColor(this, R.color.borderless_button_accent)
                    }
                    textPaint.isUnderlineText = false
                }
            }
        }
    }

    /**
     * Does anything only when isLoyalty is true. It shows the zip and phone fields, hides the VIP
     * widgets and registers the two fields with validationForm, which must already exist, so it
     * runs only after initForm creates it. The terms text set first is then overwritten by
     * whichever authentication branch applies.
     */
    private fun initFLXViews() {
        context?.let { context ->
            with(binding) {
                if (isLoyalty(context)) {
                    ffvAddressZip.visibility = View.VISIBLE
                    ffvPhoneNumber.visibility = View.VISIBLE
                    tvVipStatusTitle.visibility = View.GONE
                    tvVipStatusInfo.visibility = View.GONE
                    btnVipLearnMore.visibility = View.GONE
                    llCompleteAccountFlxBottomSheet.visibility = View.VISIBLE

                    validationForm.add(ffvAddressZip)
                    validationForm.add(ffvPhoneNumber)
                    validationForm.validateForm()

                    val generalMembershipFieldName = getString(R.string.generic_general_membership_rules)
                    val termsOfUseFieldName = getString(R.string.generic_terms_of_use)
                    val privacyStatementFieldName = getString(R.string.generic_privacy_policy)
                    // formatWithMap fills the named keys with the localized labels. Each setSpan
                    // below finds its label with indexOf in the formatted result, so every label
                    // must appear there verbatim, and only its first occurrence gets the link. For
                    // example, with "Accept Terms of Use and Privacy Policy", "Terms of Use"
                    // starts at 7 and the span covers 7 to 19.
                    val createAccountTermsString = getString(R.string.create_account_terms_flx).formatWithMap(
                        mapOf(
                        "generalMemberRules" to generalMembershipFieldName,
                        "termsOfUse" to termsOfUseFieldName,
                        "privacyStatement" to privacyStatementFieldName
                    ))

                    spannableStringBuilder = SpannableStringBuilder(createAccountTermsString)

                    // General Membership Rules
                    spannableStringBuilder?.setSpan(
                        getClickableSpan(generalMembershipFieldName, HelpURL.getVipMembershipRules(context)),
                        createAccountTermsString.indexOf(generalMembershipFieldName),
                        createAccountTermsString.indexOf(generalMembershipFieldName) + generalMembershipFieldName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Terms of Use
                    spannableStringBuilder?.setSpan(
                        getClickableSpan(termsOfUseFieldName, HelpURL.getTermsOfUse(context)),
                        createAccountTermsString.indexOf(termsOfUseFieldName),
                        createAccountTermsString.indexOf(termsOfUseFieldName) + termsOfUseFieldName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Privacy Policy
                    spannableStringBuilder?.setSpan(
                        getClickableSpan(privacyStatementFieldName, HelpURL.getPrivacyPolicy(context)),
                        createAccountTermsString.indexOf(privacyStatementFieldName),
                        createAccountTermsString.indexOf(privacyStatementFieldName) + privacyStatementFieldName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Without LinkMovementMethod the TextView does not route taps to
                    // ClickableSpan.onClick.
                    tvTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
                    tvTermsOfUse.text = spannableStringBuilder

                    activity?.let {
                        val fieldLabel = getString(R.string.generic_zip_code_field_name)
                        // Both validators are created with "US" as the region argument, whatever
                        // the device locale.
                        ffvAddressZip.addValidator(ZipCodeValidator(it, fieldLabel, "US"))
                    }

                    activity?.let {
                        val fieldTitle = getString(R.string.generic_phone_number_field_name)
                        ffvPhoneNumber.addValidator(PhoneValidator(it, fieldTitle, "US"))
                    }

                    // An authenticated user gets the same resource and keys as above, rebuilt and
                    // reassigned. A user who is not signed in gets create_account_terms with only
                    // two keys, so no membership-rules link appears.
                    if (WebService.isAuthenticated(context)) {
                        llCompleteAccountFlxCardViewAuthenticated.visibility = View.VISIBLE

                        val createAccountAuthenticatedTerms = getString(R.string.create_account_terms_flx).formatWithMap(
                            mapOf(
                                "generalMemberRules" to generalMembershipFieldName,
                                "termsOfUse" to termsOfUseFieldName,
                                "privacyStatement" to privacyStatementFieldName
                            ))

                        spannableStringBuilder = SpannableStringBuilder(createAccountAuthenticatedTerms)

                        // General Membership Rules
                        spannableStringBuilder?.setSpan(
                            getClickableSpan(generalMembershipFieldName, HelpURL.getVipMembershipRules(context)),
                            createAccountAuthenticatedTerms.indexOf(generalMembershipFieldName),
                            createAccountAuthenticatedTerms.indexOf(generalMembershipFieldName) + generalMembershipFieldName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // Terms of Use
                        spannableStringBuilder?.setSpan(
                            getClickableSpan(termsOfUseFieldName, HelpURL.getTermsOfUse(context)),
                            createAccountAuthenticatedTerms.indexOf(termsOfUseFieldName),
                            createAccountAuthenticatedTerms.indexOf(termsOfUseFieldName) + termsOfUseFieldName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // Privacy Policy
                        spannableStringBuilder?.setSpan(
                            getClickableSpan(privacyStatementFieldName, HelpURL.getPrivacyPolicy(context)),
                            createAccountAuthenticatedTerms.indexOf(privacyStatementFieldName),
                            createAccountAuthenticatedTerms.indexOf(privacyStatementFieldName) + privacyStatementFieldName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        tvTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
                        tvTermsOfUse.text = spannableStringBuilder
                    } else {
                        // Only this branch wires the learn-more button on the included loyalty
                        // banner.
                        llCompleteAccountFlxCardView.visibility = View.VISIBLE

                        val createAccountTermsNonSpecialMember = getString(R.string.create_account_terms).formatWithMap(
                            mapOf(
                                "termsOfUse" to termsOfUseFieldName,
                                "privacyStatement" to privacyStatementFieldName
                            ))

                        spannableStringBuilder = SpannableStringBuilder(createAccountTermsNonSpecialMember)

                        // Terms of Use
                        spannableStringBuilder?.setSpan(
                            getClickableSpan(termsOfUseFieldName, HelpURL.getTermsOfUse(context)),
                            createAccountTermsNonSpecialMember.indexOf(termsOfUseFieldName),
                            createAccountTermsNonSpecialMember.indexOf(termsOfUseFieldName) + termsOfUseFieldName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // Privacy Policy
                        spannableStringBuilder?.setSpan(
                            getClickableSpan(privacyStatementFieldName, HelpURL.getPrivacyPolicy(context)),
                            createAccountTermsNonSpecialMember.indexOf(privacyStatementFieldName),
                            createAccountTermsNonSpecialMember.indexOf(privacyStatementFieldName) + privacyStatementFieldName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        tvTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
                        tvTermsOfUse.text = spannableStringBuilder

                        includeCreateAccountBannerLoyalty.btnFlxLearnMore.setOnClickListener { onFLXLearnMoreClicked() }
                    }
                }
            }
        }
    }

    /**
     * Built in initForm around btnCompleteAccount and later extended by initFLXViews with the
     * loyalty fields.
     */
    private lateinit var validationForm: RequiredValidationForm

    /**
     * Prefills the form from the arguments. Date of birth and email are disabled so the user
     * cannot change them, and the email sent later comes from emailDataBundle rather than the
     * field. Ends by calling initFLXViews, which depends on validationForm existing.
     */
    private fun initForm() {
        with(binding) {
            validationForm = RequiredValidationForm(btnCompleteAccount)
            validationForm.add(ffvPassword)

            ffvFirstName.setText(firstNameDataBundle)
            ffvLastName.setText(lastNameDataBundle)
            ffvDob.isEnabled = false
            ffvEmail.isEnabled = false
            ffvDob.setText(birthdayDataBundle)
            ffvEmail.setText(emailDataBundle)
        }

        initFLXViews()
    }

    /**
     * Stops silently when the form fails validation. Names and password reach the presenter only
     * when getText returns non-null, while the user id and token come from the arguments. The
     * progress dialog shows before startCompleteAccount and is dismissed in
     * onCompleteAccountSuccess or onPause.
     */
    private fun onCompleteAccountClicked() {
        if (isAttached()) {
            if (!validationForm.validate()) {
                return
            }

            with(binding) {
                ffvFirstName.getText()?.let { presenter.setFirstName(it) }
                ffvLastName.getText()?.let { presenter.setLastName(it) }
                presenter.setUserId(emailDataBundle)
                ffvPassword.getText()?.let { presenter.setPassword(it) }
                // Only resets the field's text to the argument value; the birth date is not passed
                // to the presenter here.
                ffvDob.setText(birthdayDataBundle)
                presenter.setValidationToken(validationToken)
            }

            showProgressDialogWithMessage(context?.getString(R.string.complete_account_completing))

            presenter.startCompleteAccount()
        }
    }

    /**
     * Builds the info URL by appending url_learn_more, with its "lang" key replaced by the locale
     * code for the manifest's site id, to the web service base URL. It opens nothing when
     * getValidatedActivity returns null.
     */
    private fun onFLXLearnMoreClicked() {
        getValidatedActivity()?.let { activity ->
            val baseUrl = WebService.getBaseUrl(activity)
            val localeCode = LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(activity))
            val flxInfoURL = baseUrl + getString(R.string.url_learn_more).formatWithMap(mapOf("lang" to localeCode))
            customTabsManager?.showUrl(activity, flxInfoURL, getString(R.string.generic_loyalty_welcome_to_flx_title), false, false, true)
        }
    }

    /**
     * Starts sign-in with shouldDisplayExistingLogin set to true, then finishes the hosting
     * activity so back navigation does not return here.
     */
    override fun navigateToSignIn() {
            val intent = Intent(application, SignInActivity::class.java)
            intent.putExtra("shouldDisplayExistingLogin", true)
            startActivity(intent)
            activity?.finish()
    }

    /**
     * Runs only while getValidatedActivity returns an activity; otherwise the dialog is left for
     * onPause to dismiss. The returned uid and names go into preferences, and the uid is passed to
     * the success fragment under BUNDLE_EMAIL_ID.
     */
    override fun onCompleteAccountSuccess() {
        getValidatedActivity()?.run {
            dismissProgressDialog()

            val registrationInfo: CompleteAccountWS = presenter.getRegistrationInfo()
            PrefManager.setStringPreference(this, "sp_user_email", registrationInfo.uid)
            PrefManager.setStringPreference(this, "sp_user_first_name", registrationInfo.firstName)
            PrefManager.setStringPreference(this, "sp_user_last_name", registrationInfo.lastName)

            val completeAccountSuccessFragment = CompleteAccountSuccessFragment()
            val bundle = Bundle()
            bundle.putString(BUNDLE_EMAIL_ID, registrationInfo.uid)
            completeAccountSuccessFragment.arguments = bundle

            pushFragment(completeAccountSuccessFragment, R.id.frame_layout_content, true, true)
        }
    }

    companion object {
        /**
         * The key under which onCompleteAccountSuccess passes the registered uid to the success
         * fragment.
         */
        const val BUNDLE_EMAIL_ID = "email_id"

        /**
         * Private argument keys. newInstance writes them and onCreate reads them back, so the two
         * sides must use the same constants.
         */
        private const val SSO_EMAIL = "SSO_EMAIL"
        private const val SSO_FIRST_NAME = "SSO_FIRST_NAME"
        private const val SSO_LAST_NAME = "SSO_LAST_NAME"
        private const val SSO_DATE_OF_BIRTH = "SSO_DATE_OF_BIRTH"
        private const val SSO_VALIDATION_TOKEN = "SSO_VALIDATION_TOKEN"

        /**
         * Stores all five values in the arguments bundle rather than in fields, so Android hands
         * them back to a recreated fragment and onCreate can restore them.
         */
        fun newInstance(email: String,
                        firstName: String,
                        lastName: String,
                        birthday: String,
                        validationToken: String) : CompleteAccountFragment {
            val fragment = CompleteAccountFragment()
            val args = Bundle()

            args.putString(SSO_EMAIL, email)
            args.putString(SSO_FIRST_NAME, firstName)
            args.putString(SSO_LAST_NAME, lastName)
            args.putString(SSO_DATE_OF_BIRTH, birthday)
            args.putString(SSO_VALIDATION_TOKEN, validationToken)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The values are copied only when both arguments and an activity are present; otherwise
        // the fields keep their empty defaults.
        arguments?.let { args ->
            activity?.let {
                emailDataBundle = args.getString(SSO_EMAIL) ?: ""
                firstNameDataBundle = args.getString(SSO_FIRST_NAME) ?: ""
                lastNameDataBundle = args.getString(SSO_LAST_NAME) ?: ""
                birthdayDataBundle = args.getString(SSO_DATE_OF_BIRTH) ?: ""
                validationToken = args.getString(SSO_VALIDATION_TOKEN) ?: ""
            }
        }

        // The constructed presenter is not stored here; the presenter field is filled only through
        // setPresenter.
        application?.let { CompleteAccountPresenter(it, this) }
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCompleteAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding here releases the view tree. Any later access through binding
        // throws until onCreateView runs again.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Pairs with onResume: each pause dismisses a pending dialog and unbinds the manager that the
     * matching resume created.
     */
    override fun onPause() {
        super.onPause()
        dismissProgressDialog()
        customTabsManager?.unbindService(context)
    }

    override fun onResume() {
        super.onResume()
        // Subscribes on every resume, so the lateinit presenter must already be set.
        presenter.subscribe()

        customTabsManager = CustomTabsManager()
        customTabsManager?.setupCustomTab(context)
    }

    /**
     * The form is built here because the binding exists only after onCreateView. The click
     * listener is attached after initForm so validationForm is ready when the button is tapped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initForm()

        with(binding) {
            btnCompleteAccount.setOnClickListener { onCompleteAccountClicked() }
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws ClassCastException if the presenter passed in does not implement
        // CompleteAccountContract.Presenter.
        this.presenter = presenter as CompleteAccountContract.Presenter
    }
}
