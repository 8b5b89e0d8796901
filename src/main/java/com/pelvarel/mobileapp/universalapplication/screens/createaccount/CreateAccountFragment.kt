/*
 * Runs an account sign-up screen. It fills the form from order-summary arguments, attaches field
 * validators and a RequiredValidationForm that enables the create button, and shows either a
 * loyalty layout (with zip and phone fields, the FLX banner and FLX terms) or a plain layout,
 * depending on isLoyalty. On submit it passes the entered values and opt-in flags to a
 * CreateAccountContract.Presenter and shows a progress dialog. The presenter calls back through
 * the View methods to move on to the success, sign-in, verification or finish screens. The view
 * binding is usable only between onCreateView and onDestroyView, and the custom-tabs helper only
 * between onResume and onPause.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCreateAccountBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.CompleteAccountActivity
import com.pelvarel.mobileapp.universalapplication.screens.completeaccountsso.finish.FinishAccountFragment
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.almostdone.CreateAccountAlmostDoneFragment
import com.pelvarel.mobileapp.universalapplication.screens.createaccount.success.CreateAccountSuccessFragment
import com.pelvarel.mobileapp.universalapplication.screens.resendvip.ResendVIPEmailFragment
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.webservice.models.RegisterWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.DobValidator
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import com.pelvarel.mobileapp.widgets.validators.NameValidator
import com.pelvarel.mobileapp.widgets.validators.PhoneValidator
import com.pelvarel.mobileapp.widgets.validators.VipValidator
import com.pelvarel.mobileapp.widgets.validators.ZipCodeValidator

/**
 * Implements the View side of the contract. Nearly every method first checks validatedActivity or
 * isAttached, so a callback or click that arrives while no host is available does nothing.
 */
class CreateAccountFragment : BaseFragment(), CreateAccountContract.View {

    companion object {
        /**
         * Argument key under which the email is passed to ResendVIPEmailFragment and
         * CreateAccountSuccessFragment.
         */
        const val BUNDLE_EMAIL_ID = "email_id"

        /**
         * Stores the five prefill values as string arguments. The keys written here must match the
         * ones read in onCreate; if a key differs, that field is filled with an empty string and
         * nothing fails.
         */
        fun newInstance(
            email: String,
            firstName: String,
            lastName: String,
            phoneNumber: String,
            postalCode: String
        ): CreateAccountFragment {
            val fragment = CreateAccountFragment()
            val args = Bundle()
            args.putString("ORDER_SUMMARY_EMAIL", email)
            args.putString("ORDER_SUMMARY_FIRST_NAME", firstName)
            args.putString("ORDER_SUMMARY_LAST_NAME", lastName)
            args.putString("ORDER_SUMMARY_PHONE_NUMBER", phoneNumber)
            args.putString("ORDER_SUMMARY_POSTAL_CODE", postalCode)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned only in setPresenter, because the presenter built in onCreate is not kept by this
     * class. Using it before setPresenter has run throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: CreateAccountContract.Presenter
    private var _binding: FragmentCreateAccountBinding? = null
    /**
     * Non-null accessor over _binding. Reading it before onCreateView or after onDestroyView
     * throws NullPointerException, so every view access happens inside lifecycle callbacks,
     * listeners or presenter callbacks.
     */
    private val binding get() = _binding!!

    /**
     * Created in initForm. initFLXViews, the create-button click and the VIP radio listeners all
     * use it, so initForm must construct it before any of them runs.
     */
    private lateinit var validationForm: RequiredValidationForm
    /**
     * Rebuilt in every onResume and unbound in onPause. Clickable spans and help links read it
     * only when tapped, which happens while the screen is resumed.
     */
    private lateinit var customTabsManager: CustomTabsManager
    /**
     * One map is reused for every analytics event. It is cleared before it is filled, so an
     * attribute from an earlier event is never sent with a later one.
     */
    private val eventAttributes = HashMap<String, String>()
    /**
     * Holds the terms text built most recently. Each builder replaces the previous one just before
     * it is set on tvTermsOfUse.
     */
    private var spannableStringBuilder: SpannableStringBuilder? = null

    private var emailDataBundle: String = ""
    private var firstNameDataBundle: String = ""
    private var lastNameDataBundle: String = ""
    private var phoneDataBundle: String = ""
    private var postalCodeDataBundle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing bundle or key becomes an empty string, so the fields are always prefilled,
        // possibly with blanks.
        emailDataBundle = arguments?.getString("ORDER_SUMMARY_EMAIL") ?: ""
        firstNameDataBundle = arguments?.getString("ORDER_SUMMARY_FIRST_NAME") ?: ""
        lastNameDataBundle = arguments?.getString("ORDER_SUMMARY_LAST_NAME") ?: ""
        phoneDataBundle = arguments?.getString("ORDER_SUMMARY_PHONE_NUMBER") ?: ""
        postalCodeDataBundle = arguments?.getString("ORDER_SUMMARY_POSTAL_CODE") ?: ""

        // The presenter object is created only when application is not null; otherwise this call
        // builds none.
        application?.let {
            CreateAccountPresenter(it, this)
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned root view to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        FragmentCreateAccountBinding.inflate(inflater, container,
            false).also {
            _binding = it
        }.root

    override fun onDestroyView() {
        // Clearing the binding lets the view hierarchy be released, so the fragment does not hold
        // destroyed views while it is on the back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Dismisses any "creating account" dialog so it does not outlive the paused screen, and
        // unbinds the custom-tabs service that onResume set up.
        validatedActivity?.let { activity ->
            dismissProgressDialog()
            customTabsManager.unbindService(activity)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // subscribe runs on every resume. The VIP number field is also cleared every time the
        // screen comes back, so a number typed before leaving is not kept.
        validatedActivity?.let { activity ->
            presenter.subscribe()
            binding.includeSignUpVipSelectorLayout.ffvVipNumber.text = ""

            // A new manager is created on each resume to pair with the unbind in onPause. onPause
            // depends on this having run, which the normal resume-before-pause order guarantees.
            customTabsManager = CustomTabsManager()
            customTabsManager.setupCustomTab(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form is set up here and not in onCreate because it needs both the inflated binding
        // and a host activity.
        initForm()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Unchecked cast: a presenter of any other type fails here with ClassCastException.
        this.presenter = presenter as CreateAccountContract.Presenter
    }

    override fun navigateToFinishAccount() {
        if (isAttached()) {
            // Passes the trimmed email as it currently appears in the field, not the prefill
            // argument.
            pushFragment(
                FinishAccountFragment.newInstance(
                    binding.ffvEmail.text?.trim().toString()),
                    R.id.frame_layout_content, false, true)
        }
    }

    override fun navigateToSignIn() {
        validatedActivity?.let {
            val intent = Intent(it, SignInActivity::class.java)
            // Gives sign-in the trimmed email and a flag asking it to show the existing-login
            // view, then finishes the host so Back does not return to this form.
            intent.putExtra("shouldDisplayExistingLogin", true)
            intent.putExtra("SSO_EMAIL", binding.ffvEmail.text?.trim().toString())
            startActivity(intent)
            it.finish()
        }
    }

    override fun navigateToVerifyInfo(register: RegisterWS) {
        validatedActivity?.let {
            // Forwards the registration's uid as the email, plus names and birthday from the
            // RegisterWS supplied by the presenter, then finishes the host activity.
            val intent = Intent(it, CompleteAccountActivity::class.java)
            intent.putExtra("SSO_VERIFY_ACCOUNT_LINK", true)
            intent.putExtra("SSO_EMAIL", register.uid)
            intent.putExtra("SSO_FIRST_NAME", register.firstName)
            intent.putExtra("SSO_LAST_NAME", register.lastName)
            intent.putExtra("SSO_DATE_OF_BIRTH", register.birthday)
            startActivity(intent)
            it.finish()
        }
    }

    override fun onCreateAccountSuccess() {
        validatedActivity?.let { activity ->
            dismissProgressDialog()
            // Dismisses the dialog shown by onCreateAccountClicked, then copies the presenter's
            // registration into preferences before navigating.
            val registerWS = presenter.getRegistrationInfo()

            // Stores the uid under the email key, plus birthday and both names, for later screens
            // to read.
            PrefManager.setStringPreference(activity, "sp_user_email", registerWS.uid)
            PrefManager.setStringPreference(activity, "sp_user_dob", registerWS.birthday)
            PrefManager.setStringPreference(activity, "sp_user_first_name", registerWS.firstName)
            PrefManager.setStringPreference(activity, "sp_user_last_name", registerWS.lastName)
            // VIP status is written only when the registration has a value; a null leaves any
            // previously stored status unchanged.
            registerWS.alreadyVip?.let {
                PrefManager.setBooleanPreference(activity, "sp_user_vip_status", it)
            }
            navigateToSuccess(registerWS)
        }
    }

    /**
     * The order matters here. Validators are attached and the five base fields registered first,
     * then the loyalty or plain branch adds or removes fields, and the click listeners are
     * attached last, after the field set is final.
     */
    private fun initForm() {
        validatedActivity?.let { activity ->

            binding.ffvEmail.text = emailDataBundle
            // Prefills from the values captured in onCreate from the arguments.
            binding.ffvFirstName.text = firstNameDataBundle
            binding.ffvLastName.text = lastNameDataBundle
            binding.ffvPhoneNumber.text = phoneDataBundle
            binding.ffvAddressZip.text = postalCodeDataBundle

            if(isLoyalty(activity)) {
                binding.ffvPhoneNumber.text = phoneDataBundle
                binding.ffvAddressZip.text = postalCodeDataBundle
            }

            // validations
            binding.ffvEmail.addValidator(EmailValidator(activity))
            // Email, date of birth and both name fields get validators in every mode; the name
            // validators receive the field label to use in their messages.
            binding.ffvDob.addValidator(DobValidator(activity))
            binding.ffvFirstName.addValidator(NameValidator(activity, getString(R.string.generic_first_name_field_name)))
            binding.ffvLastName.addValidator(NameValidator(activity, getString(R.string.generic_last_name_field_name)))

            // The form controls the create button. The base required fields are first name, last
            // name, email, date of birth and password.
            validationForm = RequiredValidationForm(binding.btnCreateAccount)
            validationForm.add(binding.ffvFirstName)
            validationForm.add(binding.ffvLastName)
            validationForm.add(binding.ffvEmail)
            validationForm.add(binding.ffvDob)
            validationForm.add(binding.ffvPassword)

            // On focus the hint changes and an accessibility description is set. On losing focus
            // only the hint goes back, and the description stays as it was last set.
            binding.ffvDob.setOnFocusChangeListener { _, hasFocus ->
                binding.ffvDob.setHint(if (hasFocus) R.string.generic_dob_focused else R.string.generic_dob)
                if (hasFocus) {
                    binding.ffvDob.contentDescription = getString(R.string.generic_dob_focused_a11y)
                }
                if (hasFocus) {
                    binding.ffvDob.updateContentDescription(getString(R.string.generic_dob_focused_a11y))
                }
            }

            // In loyalty mode initFLXViews makes zip and phone required. In plain mode they are
            // hidden and taken out of the form, and validateForm recomputes the button state for
            // the fields that remain.
            if (isLoyalty(activity)) {
                initFLXViews()
            } else {
                showVipTerms(false)
                // Plain mode hides the FLX card and bottom sheet and shows the terms text built by
                // showVipTerms(false).
                binding.llCreateAccountFlxCardView.visibility = View.GONE
                binding.llCreateAccountFlxBottomSheet.visibility = View.GONE
                binding.ffvAddressZip.visibility = View.GONE
                binding.ffvPhoneNumber.visibility = View.GONE
                binding.tvTermsOfUse.visibility = View.VISIBLE

                validationForm.remove(binding.ffvAddressZip)
                validationForm.remove(binding.ffvPhoneNumber)
                validationForm.validateForm()
            }

            // The SSO text, VIP validators and radio listeners are set up in both modes.
            initSSOViews()
            initVIPForm()
            initCheckedStateListeners()

            binding.btnCreateAccount.setOnClickListener {
                // The form is validated again at click time, so the presenter is called only when
                // every registered field passes. validatedActivity is checked again because the
                // click may arrive after the host has gone.
                if (validatedActivity != null && validationForm.validate()) {
                    onCreateAccountClicked()
                }
            }

            binding.includeSignUpVipSelectorLayout.buttonVipSelectorHelpLink.setOnClickListener {
                onLearnMoreClicked()
            }

            binding.includeSignUpVipSelectorLayout.btnVipHelpNumber.setOnClickListener {
                callStoreHelp()
            }

            binding.includeSignUpVipSelectorLayout.btnResendEmail.setOnClickListener {
                goToResendEmail()
            }

            binding.btnSignIn.setOnClickListener { navigateToSignInFragment() }
        }
    }

    private fun initSSOViews() {
        validatedActivity?.let { activity ->
            binding.tvSsoCreateAccountText.visibility = View.VISIBLE
            binding.tvAlreadyHaveAccount.text = getString(R.string.create_account_already_have_account_sso)
        }
    }

    private fun initFLXViews() {
        // Shows the loyalty-only views and hides the promotions checkbox and the sign-up text
        // entry area.
        validatedActivity?.let { activity ->
            binding.llCreateAccountFlxCardView.visibility = View.VISIBLE
            binding.llCreateAccountFlxBottomSheet.visibility = View.VISIBLE
            binding.ffvAddressZip.visibility = View.VISIBLE
            binding.ffvPhoneNumber.visibility = View.VISIBLE
            binding.cbPromotions.visibility = View.GONE
            binding.llSignUpTextEntry.visibility = View.GONE

            // FLX Banner
            binding.includeLayoutCreateAccountBannerLoyalty.btnFlxLearnMore.setOnClickListener {
                onFLXLearnMoreClicked()
            }

            // Validations
            binding.ffvAddressZip.addValidator(ZipCodeValidator(activity, getString(R.string.generic_zip_code_field_name),
                RegionManagerUtils.defaultCountry.isocode.ifNull()))
                binding.ffvPhoneNumber.addValidator(PhoneValidator(activity, getString(R.string.generic_phone_number_field_name),
                    RegionManagerUtils.defaultCountry.isocode.ifNull()))

            validationForm.add(binding.ffvAddressZip)
            validationForm.add(binding.ffvPhoneNumber)
            // Registering zip and phone and then calling validateForm updates the button
            // immediately for the two added required fields.
            validationForm.validateForm()

            // Setup TnC
            // General Membership Rules
            val hyperlink = getString(R.string.generic_general_membership_rules)
            // Terms of Use
            val gridTermsOfUse = getString(R.string.generic_terms_of_use)
            // Privacy Statement
            val gridPrivacyPolicy = getString(R.string.generic_privacy_policy)

            // The terms template is filled from a map of placeholder keys to link titles. Each
            // title must then appear in the result so its span can be placed.
            val mapTermsOfUse = mapOf(
                "termsOfUse" to gridTermsOfUse,
                "privacyStatement" to gridPrivacyPolicy
            )
            val tncString = getString(R.string.create_account_terms).formatWithMap(mapTermsOfUse)
            val termsAndConditionText = getString(R.string.generic_terms_and_conditions)
            val termsAndConditionText2 = getString(R.string.create_account_europe_privacy_policy)
            val termsOfUseUrl = HelpURL.getTermsOfUse(activity)
            val privacyPolicyUrl = HelpURL.getPrivacyPolicy(activity)

            // The email-notification checkbox starts checked in loyalty mode; on submit its state
            // becomes the banner email opt-in.
            binding.includeLayoutBottomSectionLoyalty.cbEmailNotification.isChecked = true
            binding.tvTermsOfUse.visibility = View.VISIBLE
            spannableStringBuilder = SpannableStringBuilder(tncString)
            // indexOf finds the first occurrence of the title, and the span covers that index up
            // to index plus length. With the text "Read our Terms of Use" and the title "Terms of
            // Use", the span covers 9 to 21. If a title were missing, indexOf would return -1 and
            // setSpan would throw IndexOutOfBoundsException. EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge outside the link.
            spannableStringBuilder?.setSpan(getClickableSpan(gridTermsOfUse, termsOfUseUrl), tncString.indexOf(gridTermsOfUse), tncString.indexOf(gridTermsOfUse) + gridTermsOfUse.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder?.setSpan(getClickableSpan(gridPrivacyPolicy, privacyPolicyUrl), tncString.indexOf(gridPrivacyPolicy), tncString.indexOf(gridPrivacyPolicy) + gridPrivacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod, taps on a ClickableSpan never reach onClick.
            binding.tvTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTermsOfUse.text = spannableStringBuilder

            // Email Notification
            binding.includeLayoutBottomSectionLoyalty.cbEmailNotification.text = getString(R.string.create_account_flx_checkbox_email_notification).formatWithMap(mapOf("bannerName" to getString(R.string.app_name)))

            // Mobile App Terms and Conditions
            val mapTncString = mapOf(
                "generalMemberRules" to hyperlink,
                "termsOfUse" to gridTermsOfUse,
                "privacyStatement" to gridPrivacyPolicy
            )
            // Same template approach, with the general membership rules added as a third link that
            // points to the FLX terms URL.
            val hyperlinkTncString = getString(R.string.create_account_terms_flx).formatWithMap(mapTncString)
            val flxTermsAndCondition = HelpURL.getFLXTermsAndConditions(activity)

            // This builder replaces the text set just above, so the loyalty screen ends up showing
            // three links: general membership rules, terms of use and privacy statement.
            spannableStringBuilder = SpannableStringBuilder(hyperlinkTncString)
            spannableStringBuilder?.setSpan(getClickableSpan(hyperlink, flxTermsAndCondition), hyperlinkTncString.indexOf(hyperlink), hyperlinkTncString.indexOf(hyperlink) + hyperlink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder?.setSpan(getClickableSpan(gridTermsOfUse, termsOfUseUrl), hyperlinkTncString.indexOf(gridTermsOfUse), hyperlinkTncString.indexOf(gridTermsOfUse) + gridTermsOfUse.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder?.setSpan(getClickableSpan(gridPrivacyPolicy, privacyPolicyUrl), hyperlinkTncString.indexOf(gridPrivacyPolicy), hyperlinkTncString.indexOf(gridPrivacyPolicy) + gridPrivacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTermsOfUse.text = spannableStringBuilder

            // Shows the note about required fields, which appears only in loyalty mode.
            binding.tvViewCreateAccountRequiredFields.visibility = View.VISIBLE
        }
    }

    private fun initVIPForm() {
        validatedActivity?.let { activity ->
            // Validations
            binding.includeSignUpVipSelectorLayout.ffvVipNumber.addValidator(VipValidator(activity))
            binding.includeSignUpVipSelectorLayout.ffvVipNumberSso.addValidator(VipValidator(activity))
        }
    }

    private fun initVIPViews() {
        validatedActivity?.let { activity ->

            showVipTerms(true)
            binding.tvTermsOfUse.visibility = View.VISIBLE
            binding.cbPromotions.isChecked = true

            val registerWS = presenter.getRegistrationInfo()
            val firstName = registerWS.firstName
            val lastName = registerWS.lastName
            val vipNumber = registerWS.vipNumber

            if (firstName != null && lastName != null && vipNumber != null) {
                binding.ffvFirstName.text = firstName
                binding.ffvLastName.text = lastName
                binding.includeSignUpVipSelectorLayout.ffvVipNumber.text = vipNumber
                binding.includeSignUpVipSelectorLayout.ffvVipNumberSso.text = vipNumber
            }
            binding.cbPromotions.visibility = View.VISIBLE
            binding.llSignUpTextEntry.visibility = View.VISIBLE

            presenter.setRegisterVIP(false)
            presenter.setBecomeVIP(true)

            if (registerWS.wantToBeVip.nullSafe()) {
                binding.includeSignUpVipSelectorLayout.rbBecomeVip.isChecked = true
                binding.includeSignUpVipSelectorLayout.rbRegisterVip.isChecked = false
                binding.includeSignUpVipSelectorLayout.rbSkipVip.isChecked = false
            } else if (registerWS.alreadyVip.nullSafe() ) {
                binding.includeSignUpVipSelectorLayout.rbBecomeVip.isChecked = false
                binding.includeSignUpVipSelectorLayout.rbRegisterVip.isChecked = true
                binding.includeSignUpVipSelectorLayout.rbSkipVip.isChecked = false
            } else {
                binding.includeSignUpVipSelectorLayout.rbBecomeVip.isChecked = true
                binding.includeSignUpVipSelectorLayout.rbRegisterVip.isChecked = false
                binding.includeSignUpVipSelectorLayout.rbSkipVip.isChecked = false
            }
        }
    }

    private fun onCreateAccountClicked() {
        validatedActivity?.let { activity ->
            val dob = binding.ffvDob.text?.trim().toString()

            eventAttributes.clear()
            // Sends the promotions checkbox state as the string "true" or "false".
            eventAttributes["attr-receive-promotional-emails"] = binding.cbPromotions.isChecked.toString()
            AppAnalytics.getInstance(activity).trackEvent("button-continue-create-account", eventAttributes)

            // Builds one of three request shapes. Loyalty passes eight values, including the phone
            // and zip. A VIP-enabled build without loyalty passes six, adding the promotions flag.
            // Otherwise only the five core values are sent. The names come from the prefill
            // arguments.
            if (isLoyalty(activity)) {
                // FlX Bottom Section
                presenter.setLoyaltyFlxEmailOptIn(true)
                presenter.setBannerEmailOptIn(binding.includeLayoutBottomSectionLoyalty.cbEmailNotification.isChecked)
                presenter.setFlxTcVersion("2.0")
                presenter.setLoyaltyStatus(true)

                // normalizeNumber removes formatting before sending, so "(555) 123-4567" becomes
                // "5551234567".
                presenter.setInitialRegistrationInfo(
                    binding.ffvEmail.text?.trim().toString(),
                    binding.ffvPassword.text?.trim().toString(),
                    dob.ifNull(),
                    firstNameDataBundle,
                    lastNameDataBundle,
                    binding.cbPromotions.isChecked,
                    PhoneNumberUtils.normalizeNumber(binding.ffvPhoneNumber.text),
                    binding.ffvAddressZip.text?.trim().toString()
                )
            } else if (BuildConfig.FEATURE_VIP && !isLoyalty(activity)) {
                presenter.setInitialRegistrationInfo(
                    binding.ffvEmail.text?.trim().toString(),
                    binding.ffvPassword.text?.trim().toString(),
                    dob.ifNull(),
                    firstNameDataBundle,
                    lastNameDataBundle,
                    binding.cbPromotions.isChecked)
            } else {
                presenter.setInitialRegistrationInfo(
                    binding.ffvEmail.text?.trim().toString(),
                    binding.ffvPassword.text?.trim().toString(),
                    dob.ifNull(),
                    firstNameDataBundle,
                    lastNameDataBundle)
            }

            // After the initial info, the typed first and last names are passed to the presenter,
            // followed by the regular and then the SSO VIP number field.
            presenter.setFirstName(binding.ffvFirstName.text)
            presenter.setLastName(binding.ffvLastName.text)
            presenter.setVipNumber(binding.includeSignUpVipSelectorLayout.ffvVipNumber.text)
            presenter.setVipNumber(binding.includeSignUpVipSelectorLayout.ffvVipNumberSso.text)

            // The dialog stays up until onCreateAccountSuccess or onPause dismisses it.
            showProgressDialogWithMessage(context?.getString(R.string.create_account_creating))
            presenter.createAccount()
        }
    }

    private fun initCheckedStateListeners() {
        validatedActivity?.let {
            // Checking "register VIP" makes the SSO VIP number required, shows its card, hides the
            // other entry group and sets the presenter flags to register=true, become=false.
            // Unchecking hides both layouts, removes both fields from the form, revalidates and
            // clears their text, so an abandoned number stops blocking the button.
            binding.includeSignUpVipSelectorLayout.rbRegisterVip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // SSO
                    validationForm.add(binding.includeSignUpVipSelectorLayout.ffvVipNumberSso)

                    binding.includeSignUpVipSelectorLayout.cvEnterVipNumberLayoutSso.visibility =
                        View.VISIBLE
                    binding.includeSignUpVipSelectorLayout.clGroupEnterVipNumber.visibility =
                        View.GONE

                    validationForm.validateForm()
                    presenter.setRegisterVIP(true)
                    presenter.setBecomeVIP(false)
                } else {
                    binding.includeSignUpVipSelectorLayout.clGroupEnterVipNumber.visibility =
                        View.GONE

                    // SSO
                    binding.includeSignUpVipSelectorLayout.cvEnterVipNumberLayoutSso.visibility =
                        View.GONE

                    validationForm.remove(binding.includeSignUpVipSelectorLayout.ffvVipNumber)
                    validationForm.remove(binding.includeSignUpVipSelectorLayout.ffvVipNumberSso)

                    validationForm.validateForm()
                    binding.includeSignUpVipSelectorLayout.ffvVipNumber.text = null

                    // SSO
                    binding.includeSignUpVipSelectorLayout.ffvVipNumberSso.text = null
                }

                // The VIP terms text is shown only when this choice is checked.
                if (isChecked) showVipTerms(true)
            }

            // Only the checked transition matters: becoming VIP sets register=false, become=true
            // and shows the terms with the VIP rules link. Uncheck events are ignored.
            binding.includeSignUpVipSelectorLayout.rbBecomeVip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    presenter.setRegisterVIP(false)
                    presenter.setBecomeVIP(true)
                    showVipTerms(true)
                }
            }

            // Skipping clears both presenter flags and rebuilds the terms without the VIP rules
            // link.
            binding.includeSignUpVipSelectorLayout.rbSkipVip.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    presenter.setRegisterVIP(false)
                    presenter.setBecomeVIP(false)
                    showVipTerms(false)
                }
            }
        }
    }

    private fun onLearnMoreClicked() {
        // Opens the VIP membership rules in a custom tab. This uses the manager created in
        // onResume.
        validatedActivity?.let { activity ->
            customTabsManager.showUrl(activity, HelpURL.getVipMembershipRules(activity), getString(R.string.vip_membership_rules))
        }
    }

    private fun callStoreHelp() {
        validatedActivity?.let { activity ->
            showAlert(getString(R.string.vip_call_customer_service_question), getString(R.string.generic_customer_service_number), getString(R.string.generic_yes), { _, _ ->
                with(Intent(Intent.ACTION_DIAL)) {
                    data = Uri.parse("tel:" + getString(R.string.generic_customer_service_number))
                    AppAnalytics.getInstance(activity).trackEvent("event178")
                    startActivity(this)
                }
            }, getString(R.string.generic_no), DialogInterface.OnClickListener({ dialog, _ ->
                dialog.dismiss()
            }))
        }
    }

    private fun goToResendEmail() {
        if (isAttached()) {
            val resendVIPEmailFragment = ResendVIPEmailFragment()
            // The email is passed only when the field is not blank; otherwise the resend screen
            // gets no arguments at all.
            if (binding.ffvEmail.text.isNotNullOrBlank()) {
                val bundle = Bundle()
                bundle.putString(BUNDLE_EMAIL_ID, binding.ffvEmail.text)
                resendVIPEmailFragment.arguments = bundle
            }
            pushFragment(resendVIPEmailFragment, R.id.frame_layout_content, true, true)
        }
    }

    private fun navigateToSignInFragment() {
        // Opens sign-in on top of this screen, without the extra flags and without finishing the
        // host, unlike navigateToSignIn.
        validatedActivity?.let {
            it.startActivity(Intent(it, SignInActivity::class.java))
        }
    }

    private fun navigateToSuccess(ws: RegisterWS) {
        // Logs which VIP option was chosen, then pushes the success screen into the fcv_content
        // container with the registered uid under BUNDLE_EMAIL_ID.
        validatedActivity?.let { activity ->
            val createAccountSuccessFragment = CreateAccountSuccessFragment()

            eventAttributes.clear()
            eventAttributes["attr-vip-create-account"] = getVipAttribute()
            AppAnalytics.getInstance(activity).trackEvent("button-create-account", eventAttributes)

            val args = Bundle()
            args.putString(BUNDLE_EMAIL_ID, ws.uid)
            createAccountSuccessFragment.arguments = args
            pushFragment(createAccountSuccessFragment, R.id.fcv_content, true, true)
        }
    }

    private fun navigateToAlmostDone(ws: RegisterWS) {
        validatedActivity?.let { activity ->
            val createAccountAlmostDoneFragment = CreateAccountAlmostDoneFragment()
            eventAttributes.clear()
            eventAttributes["attr-vip-create-account"] = getVipAttribute()
            AppAnalytics.getInstance(activity).trackEvent("button-create-account", eventAttributes)

            val args = Bundle()
            args.putString(BUNDLE_EMAIL_ID, ws.uid)
            createAccountAlmostDoneFragment.arguments = args
            pushFragment(createAccountAlmostDoneFragment, R.id.frame_layout_content, true, true)
        }
    }

    /**
     * Each span opens its URL in a custom tab titled with the link text. The override does not
     * call super, so the paint is styled only here: medium bold, accent colour and no underline
     * while a validated activity exists, and otherwise left unchanged.
     */
    private fun getClickableSpan(title: String, clickableStringURL: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                customTabsManager.showUrl(context, clickableStringURL, title)
            }

            override fun updateDrawState(ds: TextPaint) {
                validatedActivity?.let {
                    ds.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                    ds.color = ContextCompat.getColor(it, R.color.borderless_button_accent)
                    ds.isUnderlineText = false
                }
            }
        }
    }

    /**
     * The first checked button wins, in the order become then register. If neither is checked, for
     * example after choosing skip or with nothing selected, the result is SKIP_VIP.
     */
    private fun getVipAttribute(): String {
        return when {
            binding.includeSignUpVipSelectorLayout.rbBecomeVip.isChecked -> "JOIN_VIP"
            binding.includeSignUpVipSelectorLayout.rbRegisterVip.isChecked -> "REGISTER_VIP"
            else -> "SKIP_VIP"
        }
    }

    private fun showGenderErrorDialog() {
        validatedActivity?.let {
            showErrorDialog(getString(R.string.generic_gender_error))
        }
    }

    /**
     * Rebuilds tvTermsOfUse from scratch. With isVipTC true the template gets three links (VIP
     * member rules, terms of use, privacy); otherwise it gets two. The result replaces whatever
     * terms text was shown before.
     */
    private fun showVipTerms(isVipTC: Boolean) {
        validatedActivity?.let { activity ->
            // VIP Member Rules
            val hyperlink = getString(R.string.vip_membership_rules)
            // Terms of Use
            val gridTermsOfUse = getString(R.string.generic_terms_of_use)
            // Privacy Statement
            val gridPrivacyPolicy = getString(R.string.generic_privacy_policy)

            if (isVipTC) {
                val mapTncString = mapOf(
                    "vipMemberRules" to hyperlink,
                    "termsOfUse" to gridTermsOfUse,
                    "privacyStatement" to gridPrivacyPolicy
                )
                // The VIP template must contain each of the three titles after formatting, since
                // every span is placed by searching for its title.
                val tncString = getString(R.string.create_account_terms_vip).formatWithMap(mapTncString)
                val vipMembershipRules = HelpURL.getVipMembershipRules(activity)
                val termsOfUseUrl = HelpURL.getTermsOfUse(activity)
                val privacyPolicyUrl = HelpURL.getPrivacyPolicy(activity)

                spannableStringBuilder = SpannableStringBuilder(tncString)
                spannableStringBuilder?.setSpan(getClickableSpan(hyperlink, vipMembershipRules), tncString.indexOf(hyperlink), tncString.indexOf(hyperlink) + hyperlink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder?.setSpan(getClickableSpan(gridTermsOfUse, termsOfUseUrl), tncString.indexOf(gridTermsOfUse), tncString.indexOf(gridTermsOfUse) + gridTermsOfUse.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder?.setSpan(getClickableSpan(gridPrivacyPolicy, privacyPolicyUrl), tncString.indexOf(gridPrivacyPolicy), tncString.indexOf(gridPrivacyPolicy) + gridPrivacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            } else {
                val mapTncString = mapOf(
                    "termsOfUse" to gridTermsOfUse,
                    "privacyStatement" to gridPrivacyPolicy
                )
                val tncString = getString(R.string.create_account_terms).formatWithMap(mapTncString)
                val termsOfUseUrl = HelpURL.getTermsOfUse(activity)
                val privacyPolicyUrl = HelpURL.getPrivacyPolicy(activity)

                spannableStringBuilder = SpannableStringBuilder(tncString)
                spannableStringBuilder?.setSpan(getClickableSpan(gridTermsOfUse, termsOfUseUrl), tncString.indexOf(gridTermsOfUse), tncString.indexOf(gridTermsOfUse) + gridTermsOfUse.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder?.setSpan(getClickableSpan(gridPrivacyPolicy, privacyPolicyUrl), tncString.indexOf(gridPrivacyPolicy), tncString.indexOf(gridPrivacyPolicy) + gridPrivacyPolicy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Setting LinkMovementMethod again here keeps the links tappable whichever path built
            // the text.
            binding.tvTermsOfUse.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTermsOfUse.text = spannableStringBuilder
        }
    }

    private fun onFLXLearnMoreClicked() {
        validatedActivity?.let { activity ->
            val loyaltyBaseUrl = WebService.getBaseUrl(activity)
            val loyaltyLearnMoreUrl = loyaltyBaseUrl + getString(R.string.url_learn_more).formatWithMap(mapOf("lang" to LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(activity))))
            customTabsManager.showUrl(activity, loyaltyLearnMoreUrl, getString(R.string.generic_loyalty_welcome_to_flx_title), false, false, true)
        }
    }
}
