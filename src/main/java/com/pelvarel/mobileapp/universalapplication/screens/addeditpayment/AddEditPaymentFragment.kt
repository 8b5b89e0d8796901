/*
 * Hosts a form for adding a payment card, validates its number, expiry and security code, and
 * hands the result to a presenter for saving. Which checkboxes show and whether they are locked
 * depends on flags in the fragment arguments, read both when the form is built and again at
 * submit. A submit builds a PaymentWS from the fields and, unless the core checkout flow has "save
 * to my account" unchecked, calls presenter.savePayment. The presenter reports back through the
 * View methods, which close the host activity with a result. A card can also be filled in by a
 * camera scan whose result the host activity passes to onCreditCardCameraResult.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatCreditCardExpiryYear
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAddEditPaymentBinding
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

class AddEditPaymentFragment : BaseFragment(), AddEditPaymentContract.View {

    private lateinit var presenter: AddEditPaymentContract.Presenter

    private lateinit var validationForm: RequiredValidationForm

    private var _binding: FragmentAddEditPaymentBinding? = null
    /**
     * Throws a NullPointerException whenever _binding is null, which is before onCreateView and
     * after onDestroy, so view callbacks must not touch it outside that window.
     */
    private val binding: FragmentAddEditPaymentBinding get() = _binding!!
    private var addEditPaymentFragmentListener: AddEditPaymentFragmentListener? = null

    /**
     * Set on each submit from the ENTRY_RESERVATION_FLOW argument and read later in
     * showAddressReminderMessage to skip the success alert.
     */
    private var entrySubmissionFlow: Boolean? = false

    interface AddEditPaymentFragmentListener {
        fun adyenRedirect(action: RedirectAction, clientKey: String)
    }
    companion object {
        fun newInstance(paymentBundle: Bundle?): AddEditPaymentFragment {
            val fragment = AddEditPaymentFragment()
            fragment.arguments = paymentBundle
            return fragment
        }
    }
    // region OVERRIDE
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener, otherwise attaching fails with a RuntimeException
        // carrying the host's description.
        if (context is AddEditPaymentFragmentListener) {
            addEditPaymentFragmentListener = context
        } else {
            throw RuntimeException(context.toString() + getString(R.string.error_must_implement_fragment_listener))
        }
    }
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as AddEditPaymentContract.Presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new presenter is not stored here; the field is filled only through setPresenter, so
        // onResume fails on the uninitialized lateinit unless that call has happened, and nothing
        // is created when application is null.
        application?.let { AddEditPaymentPresenter(it, this) }

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentAddEditPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding.buttonSavePaymentMethod.setOnClickListener { onFormSubmit() }
        this.binding.imageButtonCardCapture.setOnClickListener { initCreditCardCamera() }
        initForm()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribe()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
        presenter.onViewDestroyed()
    }

    override fun onDetach() {
        super.onDetach()
        addEditPaymentFragmentListener = null
    }
    //endregion

    // region FORM VALIDATION
    private fun initForm() {
        // Validators and checkboxes are set up only while an activity is available, so
        // validationForm stays uninitialized otherwise.
        getValidatedActivity()?.let { activity ->

            binding.ffvCardNumber.addValidator(CreditCardNumberValidator(activity))
            binding.ffvCcExpirationDate.addValidator(CreditCardExpiredDateValidator(activity))
            binding.ffvCcSecurityCode.addValidator(SecurityCodeValidator(activity, getString(R.string.generic_security_code_field_name)))

            // The save button is passed to the form so required-field state can be tied to it.
            validationForm = RequiredValidationForm(binding.buttonSavePaymentMethod)
            validationForm.add(binding.ffvCardNumber)
            validationForm.add(binding.ffvCcExpirationDate)
            validationForm.add(binding.ffvCcSecurityCode)

            // The argument flags are checked in order and only the first match applies: launch
            // reservation, then core checkout, then a user with no saved payments.
            if (arguments?.getBoolean("IS_LAUNCH_RESERVATION_FLOW").nullSafe()) {
                binding.cbDefaultPayment.visibility = View.VISIBLE
                checkDisableDefaultCheckbox()
                binding.cbDefaultPayment.text = getString(R.string.entry_submission_save_default_payment_method)
                binding.tvDefaultPaymentLaunchReservation.visibility = View.VISIBLE
            } else if (arguments?.getBoolean("CORE_CHECKOUT_FLOW").nullSafe()) {
                // Only signed-in users can save a card to their account, so guests get both boxes
                // unchecked and hidden.
                if (WebService.isAuthenticated(activity)) {
                    binding.cbSaveToMyAccount.visibility = View.VISIBLE
                    binding.cbDefaultPayment.visibility = View.VISIBLE
                    checkDefaultBox()
                    binding.cbSaveToMyAccount.isChecked = true
                    // Unchecking "save" also clears and locks "default", since a card that is not
                    // saved cannot become the default; rechecking restores the state chosen by
                    // checkDefaultBox.
                    binding.cbSaveToMyAccount.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            checkDefaultBox()
                        } else {
                            binding.cbDefaultPayment.isChecked = false
                            binding.cbDefaultPayment.isEnabled = false
                        }
                    }
                } else {
                    binding.cbSaveToMyAccount.isChecked = false
                    binding.cbDefaultPayment.isChecked = false
                    binding.cbSaveToMyAccount.visibility = View.GONE
                    binding.cbDefaultPayment.visibility = View.GONE
                }
            } else if (arguments?.getInt("NUMBER_PAYMENT_TOTAL", 0).checkForNull() == 0) {
                checkDisableDefaultCheckbox()
            }
        }
    }
    /**
     * With zero existing payments the default box is checked and locked; with one or more it
     * starts unchecked and editable.
     */
    private fun checkDefaultBox() {
        getValidatedActivity()?.let {
            if (arguments?.getInt("NUMBER_PAYMENT_TOTAL", 0).checkForNull() == 0) {
                binding.cbDefaultPayment.isChecked = true
                binding.cbDefaultPayment.isEnabled = false
            } else {
                binding.cbDefaultPayment.isChecked = false
                binding.cbDefaultPayment.isEnabled = true
            }
        }
    }

    private fun getPaymentInfoFromForm(): PaymentWS {
        // Splits the expiry text on "/", so "08/27" gives month "08" and year "27"; trailing empty
        // pieces are dropped.
        val expiryMonthYear = binding.ffvCcExpirationDate.text?.split("/")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        // The card type code is derived from the entered number itself; it is null only when the
        // number text is null.
        val cardTypeWS = binding.ffvCardNumber.text?.let {
            CardTypeWS(PaymentTypeUtil.getCreditCardTypeCode(it), PaymentTypeUtil.getCreditCardTypeName(it))
        }
        val cardType = cardTypeWS?.code

        // The id is left empty because the server has not assigned one yet.
        return PaymentWS(
            null,
            cardNumber = binding.ffvCardNumber.text,
            expiryMonth = expiryMonthYear?.get(0),
            expiryYear = expiryMonthYear?.get(1).formatCreditCardExpiryYear(),
            isDefaultPayment = binding.cbDefaultPayment.isChecked,
            id = "",
            securityCode = binding.ffvCcSecurityCode.text,
            cardTypeCode = cardType
        )
    }
    //endregion

    // region BUTTON ACTION LISTENERS
    override fun adyenRedirectPayment(action: RedirectAction, clientKey: String) {
        addEditPaymentFragmentListener?.adyenRedirect(action, clientKey)
    }

    fun callCompleteAddCard(completeAddCardWS: CompleteAddCardWS) {
        presenter.completeAddCard(completeAddCardWS)
    }

    private fun onFormSubmit() {
        if (isAttached()) {
            // Stops here when any validator fails.
            if (!validationForm.validate()) {
                return
            }

            if (arguments?.getBoolean("IS_LAUNCH_RESERVATION_FLOW").nullSafe()) {
                super.showProgressDialogWithMessage(getString(R.string.payment_methods_default_credit_card_saving))
            } else {
                super.showProgressDialogWithMessage(getString(R.string.payment_methods_saving))
            }

            // The flag is captured before the save so the callback later knows which flow it is
            // in.
            entrySubmissionFlow = arguments?.getBoolean("ENTRY_RESERVATION_FLOW")

            // Unless the flag is exactly true, the screen closes with an empty result right away,
            // before savePayment is called below.
            if (!entrySubmissionFlow.nullSafe() || entrySubmissionFlow != true) {
                showPaymentList(null)
            }

            // Core checkout sends the save only when the user asked to keep the card; other
            // flows always send it.
            if (!arguments?.getBoolean("CORE_CHECKOUT_FLOW").nullSafe() || binding.cbSaveToMyAccount.isChecked) {
                presenter.savePayment(
                    getPaymentInfoFromForm(),
                    binding.ffvCcSecurityCode.text,
                    arguments?.getString("VERIFICATION_CODE")
                )
            }
        }
    }
    // endregion

    // region INTENT RESULT
    private fun initCreditCardCamera() {
        // The scanner is told to read the expiry, skip cardholder name, manual entry and
        // confirmation, and keep the app theme.
        getValidatedActivity()?.let {
            val scanIntent = Intent(it, CardIOActivity::class.java)

            scanIntent.run {
                putExtra("io.card.payment.requireCardholderName", false)
                putExtra("io.card.payment.scanExpiry", true)
                putExtra("io.card.payment.suppressManual", true)
                putExtra("io.card.payment.suppressConfirmation", true)
                putExtra("io.card.payment.keepApplicationTheme", true)
            }

            (it as AddEditPaymentActivity).startActivityForResult(scanIntent, 42801)
        }
    }

    fun onCreditCardCameraResult(data: Intent?) {
        var cardNumber = ""
        var cardExpiry = ""

        // A missing data intent or missing scan extra leaves both fields unchanged.
        val scanResult = if (data?.hasExtra("io.card.payment.scanResult").nullSafe()) {
            data?.getParcelableExtra<CreditCard>("io.card.payment.scanResult")
        } else {
            null
        }

        scanResult?.run {
            cardNumber = this.cardNumber.toString()
            // The expiry is used only when a month was read and the scanner marks it valid; month
            // 3 and year 2027 become "03/2027".
            if (this.expiryMonth > 0) {
                if (this.isExpiryValid) {
                    cardExpiry = String.format("%02d", this.expiryMonth) + "/" + this.expiryYear
                }
            }
        }

        // Fields are written only while attached, since the result can arrive after the view is
        // gone.
        if (isAttached()) {
            if (cardNumber.isNotNullOrBlank()) {
                binding.ffvCardNumber.text = cardNumber
            }
            if (cardExpiry.isNotNullOrBlank()) {
                binding.ffvCcExpirationDate.text = cardExpiry
            }
        }
    }
    // endregion

    // region VIEW INTERFACE
    override fun showAddressReminderMessage(paymentWS: PaymentWS) {
        if (isAttached()) {
            // In the entry reservation flow the result is returned without the success alert;
            // otherwise the screen closes when the alert's OK is pressed.
            if (entrySubmissionFlow.nullSafe() && entrySubmissionFlow == true) {
                showPaymentList(paymentWS)
            } else {
                showAlert(
                    getString(R.string.generic_success_title), getString(R.string.payment_methods_add_success_msg),
                    getString(R.string.generic_ok)
                ) { _, _ -> showPaymentList(paymentWS) }
            }
        }
    }

    override fun showPaymentList(paymentWS: PaymentWS?) {
        getValidatedActivity()?.let {
            super.dismissProgressDialog()
            val intent = Intent()
            // Copies the current checkbox states onto the returned payment so the caller sees what
            // the user chose.
            paymentWS?.isSaved = binding.cbSaveToMyAccount.isChecked
            paymentWS?.isDefaultPayment = binding.cbDefaultPayment.isChecked

            // The new payment's id is returned only when a payment object was given.
            paymentWS?.id?.let { intent.putExtra("ARGUMENT_ADD_PAYMENT_ID", it) }

            // Core checkout always gets a payment back; without one it is rebuilt from the current
            // form fields.
            if (arguments?.getBoolean("CORE_CHECKOUT_FLOW").nullSafe()) intent.putExtra("CC_PAYMENT_WS", paymentWS ?: getPaymentInfoFromForm())

            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }
    /**
     * Locks both boxes checked, so the card is saved and made default with no way to opt out.
     */
    override fun checkDisableDefaultCheckbox() {
        if (isAttached()) {
            binding.cbDefaultPayment.isChecked = true
            binding.cbDefaultPayment.isEnabled = false
            binding.cbSaveToMyAccount.isChecked = true
            binding.cbSaveToMyAccount.isEnabled = false
        }
    }

    /**
     * A null message is passed through ifNull; pressing OK cancels and closes the host activity.
     */
    override fun showInvalidOtpError(errorMessage: String?) {
        getValidatedActivity()?.let {
            showAlert(
                getString(R.string.one_time_passcode_error_title),
                errorMessage.ifNull(),
                getString(R.string.generic_ok)
            ) { _, _ ->
                it.setResult(Activity.RESULT_CANCELED)
                it.finish()
            }
        }
    }
    // endregion
}
