/*
 * Asks for a card's security code, shows the chosen card and returns it to the calling activity.
 * The payment method, saved cards, eligible types, billing address and PLACE_ORDER flag come in as
 * arguments. initViews builds the screen from cCorePaymentMethod and savedCCList and runs again
 * whenever either changes. Confirming stores the entered code on the card and finishes with
 * RESULT_OK. A different card comes back through onSelectPayment or onNewPayment, and a reloaded
 * saved list comes through updatePaymentList from SecurityCodePresenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.securitycode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentCoreSecurityCodeBinding
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.AddEditPaymentActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectPaymentMethodBottomSheetFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.CCorePaymentMethod
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.SecurityCodeValidator

class SecurityCodeFragment : BaseFragment(), SecurityCodeContract.View,
    AddressPaymentBottomSheetCallback {
    private lateinit var presenter: SecurityCodePresenter
    private var _binding: FragmentCoreSecurityCodeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is set and cleared;
     * reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private var savedCCList: List<PaymentWS>? = null
    /**
     * This is the card being edited and returned. onViewCreated replaces the default with the
     * argument, which is null when that argument is missing. Every use goes through ?. or is
     * passed as is, so updates are then skipped and null goes into the result.
     */
    private var cCorePaymentMethod: CCorePaymentMethod? = CCorePaymentMethod()

    companion object {
        fun newInstance(bundle: Bundle?) = SecurityCodeFragment().apply {
            arguments = bundle
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as SecurityCodePresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The new presenter is not kept here; the lateinit presenter field is only set in
        // setPresenter, and presenter.getPaymentList depends on that having happened.
        application?.let { SecurityCodePresenter(it, this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCoreSecurityCodeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are the hosting activity's intent extras, so these keys must match what the
        // caller put there.
        cCorePaymentMethod = arguments?.getParcelable("cCorePaymentMethod")
        savedCCList = arguments?.getParcelableArrayList("SAVED_CC_LIST")
        initViews()
    }

    private fun initViews() {
        // Nothing is set up without a validated activity. This method runs again after each
        // payment change, so the click listeners below are replaced each time.
        getValidatedActivity()?.let { activity ->
            val form = binding.btnPlaceOrder.run { RequiredValidationForm(this) }

            binding.ffvSecurityCode.apply {
                addValidator(
                    SecurityCodeValidator(
                        context = activity,
                        fieldName = getString(R.string.generic_security_code_field_name)
                    )
                )
                form.add(this)
            }

            // Without a cardTypeCode, the image and its content description keep their earlier
            // values.
            cCorePaymentMethod?.creditCardPaymentInfo?.cardTypeCode?.let { cardTypeCode ->
                binding.ivSelectedPayment.apply {
                    setImageDrawable(PaymentTypeUtil.getCardDrawable(activity, cardTypeCode))
                    contentDescription =
                        PaymentTypeUtil.getPaymentTypeDescription(activity, cardTypeCode)
                }
            }

            if (cCorePaymentMethod?.creditCardPaymentInfo?.cardNumber != null) {
                val paymentFormattedString = formatWithMap(
                    getString(R.string.generic_payment_card_ending_number),
                    mapOf(
                        "cardLastFourDigits" to cCorePaymentMethod?.creditCardPaymentInfo?.cardNumber?.let {
                            // This keeps the last four characters, so ************1234 gives 1234
                            // for the cardLastFourDigits placeholder.
                            it.substring(it.length - 4)
                        }
                    )
                )
                binding.tvPaymentMethodDescription.text = paymentFormattedString
                // Digits are separated by spaces so screen readers read them one by one
                binding.tvPaymentMethodDescription.contentDescription =
                    getString(R.string.payment_methods_card_number) +
                            cCorePaymentMethod?.creditCardPaymentInfo?.cardNumber?.let {
                                // For example, ****1234 loses its asterisks and becomes 1234.
                                // Replacing the empty string then puts a space around each
                                // character, giving " 1 2 3 4 ".
                                it.replace("*","")
                                    .replace(""," ")
                            }
            }

            // PLACE_ORDER only changes the label here, and the click returns the card either way.
            // In onNewPayment the same flag decides whether a new card stays on this screen or is
            // returned at once.
            if (arguments?.getBoolean("PLACE_ORDER").nullSafe()) {
                binding.btnPlaceOrder.text = getString(R.string.ccore_checkout_flow_place_order)
            } else {
                binding.btnPlaceOrder.text = getString(R.string.generic_confirm)
            }

            binding.btnPlaceOrder.setOnClickListener {
                getValidatedActivity()?.let {
                    // A failed validation stops here, so the activity is not finished without a
                    // valid code.
                    if (!form.validate()) return@setOnClickListener

                    // The code is written onto the same object that goes into the result, so the
                    // caller gets the card and its code together.
                    cCorePaymentMethod?.creditCardPaymentInfo?.securityCode =
                        binding.ffvSecurityCode.text

                    // The result uses the same cCorePaymentMethod key that the fragment reads from
                    // its arguments.
                    val intent = Intent().apply {
                        putExtra("cCorePaymentMethod", cCorePaymentMethod)
                    }
                    it.setResult(Activity.RESULT_OK, intent)
                    it.finish()
                }
            }

            binding.btnChangeCreditCard.setOnClickListener {
                getValidatedActivity()?.let { activity ->
                    if (WebService.isAuthenticated(activity)) {
                        SelectPaymentMethodBottomSheetFragment.show(
                            activity.supportFragmentManager,
                            paymentList = savedCCList,
                            selectedPayment = cCorePaymentMethod?.creditCardPaymentInfo,
                            eligiblePaymentTypes = arguments?.getStringArrayList(
                                "ELIGIBLE_PAYMENT_METHODS"
                            ),
                            isCCoreCheckoutFlow = true,
                            cCoreBillingAddress = arguments?.getParcelable("BILLING_ADDRESS"),
                            paymentMethodBottomSheetCallback = this@SecurityCodeFragment,
                        )
                    } else {
                        val intent = Intent(activity, AddEditPaymentActivity::class.java).apply {
                            putExtra("CORE_CHECKOUT_FLOW", true)
                        }
                        startActivityForResult(
                            intent,
                            5
                        )
                    }
                }

            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no binding to a destroyed view.
        _binding = null
        super.onDestroyView()
    }

    override fun onSelectAddress(address: AddressWS, fromBottomSheet: Boolean) {
    }

    override fun onNewAddress(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onSelectPayment(
        payment: PaymentWS,
        eligiblePaymentMethods: List<String>?,
        billingAddress: CCoreCartAddressWS?
    ) {
        // This closes the picker, marks the method as CREDITCARD and swaps in the chosen card. It
        // then redraws, so the image, last four digits and the sheet's selected payment follow the
        // new card.
        getValidatedActivity()?.let { activity ->
            SelectPaymentMethodBottomSheetFragment.dismiss(activity.supportFragmentManager)

            cCorePaymentMethod?.paymentMethod = "CREDITCARD"
            cCorePaymentMethod?.creditCardPaymentInfo = payment
            initViews()
        }
    }

    override fun onNewPayment(resultCode: Int, data: Intent?) {
        getValidatedActivity()?.let { activity ->
            if (resultCode == Activity.RESULT_OK) {
                val fragmentManager = activity.supportFragmentManager
                SelectPaymentMethodBottomSheetFragment.dismiss(fragmentManager)

                cCorePaymentMethod?.paymentMethod = "CREDITCARD"
                // This is null when the returned data has no CC_PAYMENT_WS extra.
                cCorePaymentMethod?.creditCardPaymentInfo =
                    data?.getParcelableExtra("CC_PAYMENT_WS")

                // In a place-order flow the new card stays here for its code. Signed-in users also
                // reload their saved list, and updatePaymentList redraws. Otherwise the card is
                // returned at once, without a security code.
                if (arguments?.getBoolean("PLACE_ORDER")
                        .nullSafe()
                ) {
                    if (WebService.isAuthenticated(activity)) {
                        presenter.getPaymentList()
                    } else {
                        initViews()
                    }
                } else {
                    val intent = Intent().apply {
                        putExtra("cCorePaymentMethod", cCorePaymentMethod)
                    }
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }

    override fun updatePaymentList(paymentResponse: PaymentResponseWS) {
        // This replaces the list the change-card sheet offers, then redraws with it.
        this.savedCCList = paymentResponse.payments
        initViews()
    }
}
