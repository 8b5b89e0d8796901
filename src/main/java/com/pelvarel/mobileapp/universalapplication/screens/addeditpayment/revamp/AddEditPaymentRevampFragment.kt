/*
 * Collects a credit card's number, expiry date and security code, validates them, and then either
 * hands the card straight back to the calling activity or asks the presenter to save it. Launch
 * arguments choose how the default and save checkboxes behave: the reservation flow, the core
 * checkout flow, or the stored payment count. The presenter reports back through the View methods:
 * showPaymentList finishes with RESULT_OK, showInvalidOtpError finishes with RESULT_CANCELED, and
 * adyenRedirectPayment forwards a redirect to the host activity. The presenter is only set through
 * setPresenter and must be in place before onResume calls subscribe. A card.io camera scan can
 * fill in the number and expiry fields.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.revamp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatCreditCardExpiryYear
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAddEditPaymentRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.CardTypeWS
import com.pelvarel.mobileapp.webservice.models.CompleteAddCardWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.CreditCardExpiredDateValidator
import com.pelvarel.mobileapp.widgets.validators.CreditCardNumberValidator
import com.pelvarel.mobileapp.widgets.validators.SecurityCodeValidator
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

class AddEditPaymentRevampFragment : BaseFragment(), AddEditPaymentRevampContract.View {
    companion object {
        /**
         * The bundle becomes the fragment arguments, which later supply the flow flags,
         * NUMBER_PAYMENT_TOTAL and VERIFICATION_CODE.
         */
        fun newInstance(bundle: Bundle?) = AddEditPaymentRevampFragment().apply {
            arguments = bundle
        }
    }

    /**
     * The host activity must implement this, because onAttach throws if it does not.
     */
    interface AddEditPaymentFragmentListener {
        fun adyenRedirect(redirectAction: RedirectAction, clientKey: String)
    }

    private var _binding: FragmentAddEditPaymentRevampBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var presenter: AddEditPaymentRevampContract.Presenter
    private var addEditPaymentFragmentListener: AddEditPaymentFragmentListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddEditPaymentRevampBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only assigned inside initForm when getValidatedActivity returns an activity, and
     * onFormSubmit needs it to be assigned.
     */
    private lateinit var validationForm: RequiredValidationForm

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonSavePaymentMethod.setOnClickListener {
            onFormSubmit()
        }
        binding.imageButtonCardCapture.setOnClickListener {
            initCreditCardCamera()
        }

        initForm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter object is not stored here; the presenter field is filled only by
        // setPresenter.
        application?.let { AddEditPaymentRevampPresenter(it, this) }

        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not just the first one.
        presenter.subscribe()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()

        presenter.onViewDestroyed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AddEditPaymentFragmentListener) {
            addEditPaymentFragmentListener = context
        } else {
            // The message is the context's toString output followed by the string resource text.
            throw RuntimeException(context.toString() + getString(R.string.error_must_implement_fragment_listener))
        }
    }

    override fun onDetach() {
        super.onDetach()
        addEditPaymentFragmentListener = null
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if the presenter passed in is not an
        // AddEditPaymentRevampContract.Presenter.
        this.presenter = presenter as AddEditPaymentRevampContract.Presenter
    }

    /**
     * Forces both boxes checked and locked, so the card is always saved as the default.
     */
    override fun checkDisableDefaultCheckbox() {
        if (isAttached) {
            binding.cbDefaultPayment.isChecked = true
            binding.cbDefaultPayment.isEnabled = false
            binding.cbSaveToMyAccount.isChecked = true
            binding.cbSaveToMyAccount.isEnabled = false
        }
    }

    override fun showAddressReminderMessage(payment: PaymentWS) {
        val title = getString(R.string.generic_success_title)
        val message = getString(R.string.payment_methods_add_success_msg)
        val positive = getString(R.string.generic_ok)
        // Tapping OK goes on to showPaymentList with the saved payment, which finishes the
        // activity.
        showAlert(title, message, positive) { _, _ ->
            showPaymentList(payment)
        }
    }

    override fun showInvalidOtpError(message: String?) {
        // Tapping OK on the alert ends the activity with RESULT_CANCELED and no data.
        getValidatedActivity()?.let {
            showAlert(
                getString(R.string.one_time_passcode_error_title),
                message.ifNull(),
                getString(R.string.generic_ok)
            ) { _, _ ->
                it.setResult(Activity.RESULT_CANCELED)
                it.finish()
            }
        }
    }

    /**
     * A null paymentWS comes from the core checkout path when the user did not choose to save. In
     * that case no ID extra is added, and the checkbox flags are not copied onto anything.
     */
    override fun showPaymentList(paymentWS: PaymentWS?) {
        getValidatedActivity()?.let {
            dismissProgressDialog()

            val intent = Intent()
            paymentWS?.isSaved = binding.cbSaveToMyAccount.isChecked
            paymentWS?.isDefaultPayment = binding.cbDefaultPayment.isChecked
            if (paymentWS?.id != null) {
                intent.putExtra("ARGUMENT_ADD_PAYMENT_ID", paymentWS.id)
            }

            // Core checkout flow: hand the entered card back to the caller
            if (nullSafe(arguments?.getBoolean("CORE_CHECKOUT_FLOW", false))) {
                // For example, an unsaved checkout card arrives here as null and is rebuilt from
                // the current form fields, so the caller still receives the entered card.
                val ccPayment = paymentWS ?: getPaymentInfoFromForm()
                intent.putExtra("CC_PAYMENT_WS", ccPayment)
            }
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    override fun adyenRedirectPayment(action: RedirectAction, clientKey: String) {
        addEditPaymentFragmentListener?.adyenRedirect(action, clientKey)
    }

    /**
     * Public entry point the host calls to pass completion data to the presenter after the Adyen
     * redirect.
     */
    fun callCompleteAddCard(completeAddCardWS: CompleteAddCardWS) {
        presenter.completeAddCard(completeAddCardWS)
    }

    /**
     * A count of 0 means this is the first card, so it must become the default; a count of 2, for
     * example, leaves the box unchecked and editable.
     */
    private fun checkDefaultBox() {
        if (getValidatedActivity() != null) {
            val numberPaymentTotal = arguments?.getInt("NUMBER_PAYMENT_TOTAL", 0).checkForNull()
            if (numberPaymentTotal == 0) {
                binding.cbDefaultPayment.isChecked = true
                binding.cbDefaultPayment.isEnabled = false
            } else {
                binding.cbDefaultPayment.isChecked = false
                binding.cbDefaultPayment.isEnabled = true
            }
        }
    }

    private fun initForm() {
        getValidatedActivity()?.let {
            binding.ffvCardNumber.addValidator(CreditCardNumberValidator(it))
            binding.ffvCcExpirationDate.addValidator(CreditCardExpiredDateValidator(it))
            binding.ffvCcSecurityCode.addValidator(
                SecurityCodeValidator(
                    it,
                    getString(R.string.generic_security_code_field_name)
                )
            )
            validationForm = RequiredValidationForm(binding.buttonSavePaymentMethod)
            validationForm.add(binding.ffvCardNumber)
            validationForm.add(binding.ffvCcExpirationDate)
            validationForm.add(binding.ffvCcSecurityCode)

            // The three branches are mutually exclusive, and the reservation flag wins if both
            // flags are set.
            if (nullSafe(arguments?.getBoolean("IS_LAUNCH_RESERVATION_FLOW", false))) {
                binding.cbDefaultPayment.visibility = View.VISIBLE
                checkDisableDefaultCheckbox()
                binding.cbDefaultPayment.text =
                    getString(R.string.entry_submission_save_default_payment_method)
                binding.tvDefaultPaymentLaunchReservation.visibility = View.VISIBLE
            } else if (nullSafe(arguments?.getBoolean("CORE_CHECKOUT_FLOW", false))) {
                // Only signed-in users can keep the card. Guests get both boxes hidden and
                // unchecked, which sends onFormSubmit down the showPaymentList(null) path.
                val isAuthenticated = WebService.isAuthenticated(it)
                if (isAuthenticated) {
                    binding.apply {
                        cbSaveToMyAccount.visibility = View.VISIBLE
                        cbDefaultPayment.visibility = View.VISIBLE
                        checkDefaultBox()
                        cbSaveToMyAccount.isChecked = true
                        // Unchecking save also clears and locks the default box, because an
                        // unsaved card cannot be the default; rechecking it reapplies the count
                        // rule.
                        cbSaveToMyAccount.setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) {
                                checkDefaultBox()
                            } else {
                                cbDefaultPayment.isChecked = false
                                cbDefaultPayment.isEnabled = false
                            }
                        }
                    }
                } else {
                    binding.cbSaveToMyAccount.isChecked = false
                    binding.cbDefaultPayment.isChecked = false
                    binding.cbSaveToMyAccount.visibility = View.GONE
                    binding.cbDefaultPayment.visibility = View.GONE
                }
            } else {
                // Plain add-card flow: only the first card forces default, otherwise the box keeps
                // its layout state.
                val numberPaymentTotal = arguments?.getInt("NUMBER_PAYMENT_TOTAL", 0).checkForNull()
                if (numberPaymentTotal == 0) {
                    checkDisableDefaultCheckbox()
                }
            }
        }
    }

    private fun onFormSubmit() {
        if (isAttached) {
            if (validationForm.validate()) {
                if (nullSafe(arguments?.getBoolean("IS_LAUNCH_RESERVATION_FLOW", false))) {
                    super.showProgressDialogWithMessage(
                        getString(R.string.payment_methods_default_credit_card_saving)
                    )
                } else {
                    super.showProgressDialogWithMessage(getString(R.string.payment_methods_saving))
                }

                // Skips the network entirely: an unsaved checkout card goes straight back to the
                // caller, although the progress dialog was just shown and showPaymentList
                // dismisses it.
                if (nullSafe(arguments?.getBoolean("CORE_CHECKOUT_FLOW", false)) && !binding.cbSaveToMyAccount.isChecked) {
                    showPaymentList(null)
                } else {
                    // The security code is passed separately as well as inside paymentWS. The
                    // VERIFICATION_CODE argument may be null.
                    val paymentWS = getPaymentInfoFromForm()
                    val securityCode = binding.ffvCcSecurityCode.text

                    // save the card
                    presenter.savePayment(
                        paymentWS,
                        securityCode,
                        arguments?.getString("VERIFICATION_CODE")
                    )
                }
            }
        }
    }

    private fun getPaymentInfoFromForm(): PaymentWS {
        // "07/27" splits into ["07", "27"], which gives expiryMonth "07" and passes "27" through
        // formatCreditCardExpiryYear. dropLastWhile removes trailing empty pieces.
        val expDate = binding.ffvCcExpirationDate.text
            ?.split("/".toRegex())
            ?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()
        // The card type is worked out from the number's digits. Only its code reaches PaymentWS,
        // and the name is computed but not used.
        val cardType = binding.ffvCardNumber.text?.let { cardNumber ->
            CardTypeWS(
                code = PaymentTypeUtil.getCreditCardTypeCode(cardNumber),
                name = PaymentTypeUtil.getCreditCardTypeName(cardNumber)
            )
        }
        val cardCode = cardType?.code
        return PaymentWS(
            cardNumber = binding.ffvCardNumber.text,
            expiryMonth = expDate?.get(0),
            expiryYear = expDate?.get(1).formatCreditCardExpiryYear(),
            isDefaultPayment = binding.cbDefaultPayment.isChecked,
            cardTypeCode = cardCode,
            securityCode = binding.ffvCcSecurityCode.text
        )
    }

    // camera
    private val launcherCreditCardCamera =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            var cardNumber = ""
            // Both start empty so that a cancelled or failed scan leaves the existing field text
            // untouched.
            var expiryDate = ""

            // The extra key is the one card.io writes its CreditCard result under.
            if (activityResult.data != null && nullSafe(activityResult.data?.hasExtra("io.card.payment.scanResult"))) {
                val scanResult =
                    activityResult.data?.getParcelableExtra<CreditCard>("io.card.payment.scanResult")

                if (scanResult != null) {
                    // Get the card number
                    cardNumber = scanResult.cardNumber.toString()

                    // Exp date
                    if ((scanResult.expiryMonth > 0) && scanResult.isExpiryValid) {
                        // A month of 3 with a year of 2027 gives "03/2027". This is a four-digit
                        // year, unlike typed input such as "07/27".
                        expiryDate = String.format("%02d", scanResult.expiryMonth) + "/" + scanResult.expiryYear
                    }
                }
            }
            // The result can arrive after the view is gone, so the fields are only written while
            // attached.
            if (isAttached) {
                // Save the card and exp date
                if (cardNumber.isNotNullOrBlank()) {
                    binding.ffvCardNumber.text = cardNumber
                }
                if (expiryDate.isNotNullOrBlank()) {
                    binding.ffvCcExpirationDate.text = expiryDate
                }
            }
        }

    private fun initCreditCardCamera() {
        getValidatedActivity()?.apply {
            // Asks card.io to skip the cardholder name, read the expiry, skip manual entry and the
            // confirmation screen, and keep the app theme.
            val scanIntent = Intent(this, CardIOActivity::class.java)
            scanIntent.apply {
                putExtra("io.card.payment.requireCardholderName", false)
                putExtra("io.card.payment.scanExpiry", true)
                putExtra("io.card.payment.suppressManual", true)
                putExtra("io.card.payment.suppressConfirmation", true)
                putExtra("io.card.payment.keepApplicationTheme", true)
            }
            // The scan result comes back through launcherCreditCardCamera above.
            launcherCreditCardCamera.launch(scanIntent, null)
        }
    }

}
