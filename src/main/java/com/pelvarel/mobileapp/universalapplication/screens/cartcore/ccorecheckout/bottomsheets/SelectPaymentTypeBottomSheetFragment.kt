/*
 * Shows a non-cancelable bottom sheet that lists the cart's payment methods with a gift card
 * section, and reports the user's choice through a PaymentTypeBottomSheetCallback. The companion
 * show() fills plain fields before showing the sheet, and onViewCreated reads them to build the
 * list adapter and choose the gift card layout. Row and button clicks go back to the callback.
 * Managing gift cards hands off to SelectGiftCardBottomSheetFragment with a
 * GiftCardSelectionCallback, which writes gfPaymentInfo and calls updateGiftCardUI on this
 * instance. A card returned to onActivityResult under request code 5 is reported as a CREDITCARD
 * selection before the sheet closes.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentSelectPaymentTypeBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets.SelectGiftCardBottomSheetFragment
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartGfPaymentInfo
import com.pelvarel.mobileapp.webservice.models.CCoreCartPriceWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

class SelectPaymentTypeBottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * Same string that show() passes as the tag, so dismiss(fragmentManager) can find the
         * sheet again.
         */
        private const val TAG = "SelectPaymentTypeBottomSheetFragment"
        /**
         * Each call builds a new sheet and puts its state into plain fields rather than a Bundle,
         * so only this freshly built instance carries that state.
         */
        fun show(
            fragmentManager: FragmentManager,
            paymentList: List<String>?,
            paymentType: String?,
            savedCCList: List<PaymentWS>?,
            selectedCC: PaymentWS?,
            billingAddress: CCoreCartAddressWS?,
            gfPaymentInfo: CCoreCartGfPaymentInfo?,
            totalBalance: CCoreCartPriceWS?,
            callback: PaymentTypeBottomSheetCallback
        ) {
            SelectPaymentTypeBottomSheetFragment().apply {
                // Back presses and outside taps do not close the sheet; it closes through
                // btnClose, the manage gift cards button, onActivityResult or a restore in
                // onViewCreated.
                isCancelable = false
                this.paymentList = paymentList
                this.savedCCList = savedCCList
                this.selectedCC = selectedCC
                this.selectedPaymentType = paymentType
                this.paymentTypeBottomSheetCallback = callback
                this.billingAddress = billingAddress
                this.gfPaymentInfo = gfPaymentInfo
                this.totalBalance = totalBalance
            }.show(fragmentManager, "SelectPaymentTypeBottomSheetFragment")
        }

        fun dismiss(fragmentManager: FragmentManager) {
            // Casting to the nullable type gives null when no fragment has this tag, and then
            // nothing is dismissed here.
            val bottomSheet = fragmentManager.findFragmentByTag(TAG) as SelectPaymentTypeBottomSheetFragment?
            if (bottomSheet != null)
                bottomSheet.dismiss()

            // The gift card sheet is closed whether or not this sheet was found, because managing
            // gift cards leaves that sheet showing in place of this one.
            SelectGiftCardBottomSheetFragment.dismiss(fragmentManager)
        }
    }

    private var _binding: FragmentSelectPaymentTypeBinding? = null
    /**
     * Valid only while _binding is set after onCreateView; reading it while _binding is null
     * throws.
     */
    private val binding get() = _binding!!

    private var savedCCList: List<PaymentWS>? = null
    private var paymentList: List<String>? = null
    private var selectedCC: PaymentWS? = null
    private var selectedPaymentType: String? = null
    private var billingAddress: CCoreCartAddressWS? = null
    /**
     * Internal so that GiftCardSelectionCallback can replace it when a gift card is added.
     */
    internal var gfPaymentInfo: CCoreCartGfPaymentInfo? = null
    private var totalBalance: CCoreCartPriceWS? = null

    /**
     * Set by show(); reading it before that throws, which is why onActivityResult checks
     * isInitialized first.
     */
    lateinit var paymentTypeBottomSheetCallback: PaymentTypeBottomSheetCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSelectPaymentTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Updates only the amount to deduct; the notification text and section visibility stay as
     * onViewCreated set them.
     */
    fun updateGiftCardUI(gfPaymentInfo: CCoreCartGfPaymentInfo?) {
        // With no context the sheet is no longer attached, which is the case once dismiss() has
        // removed it, so the views are left alone.
        if(context == null){
            return
        }
        // A null gfPaymentInfo keeps the previous total text.
        gfPaymentInfo?.let {
            binding.tvGiftCardTotal.text = it.totalAmountToBeDeducted?.formattedValue
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system restores, e.g. after a rotation, no longer has what show() gave it,
        // so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }

        val adapterListener = object :
            SelectPaymentTypeBottomSheetAdapter.SelectPaymentBottomSheetAdapterListener {
            override fun onSelectButtonClicked(paymentType: String) {

                val context = context
                // A row click that arrives while the sheet is detached is ignored.
                if (context != null) {
                    // Each wallet or redirect type named here is forwarded unchanged with the
                    // stored list, cards and address; a type not named here does nothing.
                    when (paymentType) {
                        "PAYPAL",
                        "klarna_account",
                        "directEbanking" -> {
                            paymentTypeBottomSheetCallback.onPaymentSelected(
                                paymentList,
                                paymentType,
                                savedCCList,
                                selectedCC,
                                billingAddress
                            )
                        }
                        "clearpay" -> {
                            paymentTypeBottomSheetCallback.onPaymentSelected(
                                paymentList,
                                paymentType,
                                savedCCList,
                                selectedCC,
                                billingAddress
                            )
                        }
                        "ideal" -> {
                            paymentTypeBottomSheetCallback.onPaymentSelected(
                                paymentList,
                                paymentType,
                                savedCCList,
                                selectedCC,
                                billingAddress
                            )
                        }
                        "CREDITCARD" -> {
                            // CREDITCARD with a card already chosen counts as a selection. With no
                            // card chosen, the callback is asked to let the user pick or add one
                            // instead.
                            if (selectedCC != null) {
                                paymentTypeBottomSheetCallback.onPaymentSelected(
                                    paymentList,
                                    paymentType,
                                    savedCCList,
                                    selectedCC,
                                    billingAddress
                                )
                            } else {
                                paymentTypeBottomSheetCallback.onChangeCreditCard(
                                    paymentList,
                                    savedCCList,
                                    selectedCC,
                                    billingAddress
                                )
                            }
                        }
                        "paywithgoogle" -> {
                            paymentTypeBottomSheetCallback.onPaymentSelected(
                                paymentList,
                                paymentType,
                                savedCCList,
                                selectedCC,
                                billingAddress
                            )
                        }
                        else -> {
                            //no-op
                        }
                    }
                }
                return
            }

            override fun onChangeCreditCardClicked() {
                paymentTypeBottomSheetCallback.onChangeCreditCard(paymentList, savedCCList, selectedCC, billingAddress)
            }
        }

        val context = context
        // Without a context nothing is set up, not even the close button.
        if (context != null) {
            binding.rvPaymentMethodList.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)

                // When paymentList is null, neither the gift card section nor the adapter is
                // configured.
                paymentList?.let { paymentList ->
                    gfPaymentInfo?.let { giftCardPaymentInfo ->
                        binding.clManageGiftcard.visibility = View.VISIBLE
                        binding.cvAddGiftcard.visibility = View.GONE

                        binding.tvGiftCardTotal.text = giftCardPaymentInfo.totalAmountToBeDeducted?.formattedValue
                        binding.clGiftcardNotification.visibility = View.VISIBLE
                        // A remaining balance above zero means the gift cards do not cover the
                        // order. For example, a value of 12.5 picks the not-covered text and 0.0
                        // picks the covered one; a null value goes through ifNull before the
                        // comparison.
                        if (totalBalance?.value.ifNull() > 0.0) {
                            binding.tvGiftCardNotification.text =
                                getString(R.string.payment_method_bottom_sheet_gift_card_notification_total_not_covered)
                        } else {
                            binding.tvGiftCardNotification.text =
                                getString(R.string.payment_method_bottom_sheet_gift_card_notification_total_covered)
                        }

                        // Opens the gift card sheet with the current gift card payments, and its
                        // results return through GiftCardSelectionCallback to this instance.
                        binding.btnManageGiftCards.setOnClickListener {
                            val fragmentManager = activity?.supportFragmentManager
                            if (fragmentManager != null) {
                                SelectGiftCardBottomSheetFragment.show(
                                    fragmentManager,
                                    gfPaymentInfo?.giftCardPayment,
                                    GiftCardSelectionCallback(this@SelectPaymentTypeBottomSheetFragment)
                                )
                            }
                            // Runs even when no activity is attached and the gift card sheet could
                            // not be shown.
                            dismiss()
                        }
                    } ?: run {
                        // With no gift card applied, the add button appears only when GIFTCARD is
                        // an offered method; otherwise the whole gift card area is hidden.
                        if(paymentList.contains("GIFTCARD")) {
                            binding.clManageGiftcard.visibility = View.GONE
                            binding.cvAddGiftcard.visibility = View.VISIBLE

                            binding.clGiftcardNotification.visibility = View.GONE

                            binding.btnAddNewGiftCard.setOnClickListener {
                                AppAnalytics.getInstance(requireContext())
                                    .trackPageView("checkout_flow_gift_card")
                                // The qualified name reads the field when the click happens, not
                                // the non-null lambda parameter that shadows it.
                                paymentTypeBottomSheetCallback.onPaymentSelected(
                                    this@SelectPaymentTypeBottomSheetFragment.paymentList,
                                    "GIFTCARD",
                                    savedCCList,
                                    selectedCC,
                                    billingAddress
                                )
                            }
                        } else {
                            binding.clManageGiftcard.visibility = View.GONE
                            binding.cvAddGiftcard.visibility = View.GONE
                        }
                    }

                    // Payment methods that are not offered in this list
                    val filteredPaymentList = paymentList.toMutableList()
                    // remove() drops only the first matching entry, so a duplicate would stay. For
                    // example, [CREDITCARD, GIFTCARD, affirm, ideal] becomes [CREDITCARD, ideal].
                    filteredPaymentList.remove("GIFTCARD")
                    // Locale.ROOT keeps the lowercased text the same on every device locale.
                    filteredPaymentList.remove("APPLEPAY".lowercase(Locale.ROOT))
                    filteredPaymentList.remove("paybright".lowercase(Locale.ROOT))
                    filteredPaymentList.remove("PAYPALPAYLATER")
                    filteredPaymentList.remove("affirm")
                    adapter =
                        SelectPaymentTypeBottomSheetAdapter(
                            filteredPaymentList,
                            selectedPaymentType,
                            selectedCC,
                            context,
                            adapterListener
                        )
                }
            }

            binding.btnClose.setOnClickListener { dismiss() }
        }
    }

    /**
     * Only request code 5 is handled here. Any other code, or a null intent, just closes the
     * sheet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            5 -> {
                data?.let {
                    if (it.hasExtra("CREDITCARD")) {
                        var card = it.getParcelableExtra<PaymentWS>("CREDITCARD")
                        // A non-blank ARGUMENT_ADD_PAYMENT_ID extra replaces the returned card's
                        // id, so the callback receives the id from that extra.
                        if(it.getStringExtra("ARGUMENT_ADD_PAYMENT_ID").isNotNullOrBlank()){
                            card?.id = it.getStringExtra("ARGUMENT_ADD_PAYMENT_ID")
                        }
                        // A missing or unreadable card, or an unassigned callback, sends no
                        // callback, but the sheet still closes.
                        if(card != null && ::paymentTypeBottomSheetCallback.isInitialized) {
                            paymentTypeBottomSheetCallback.onPaymentSelected(
                                paymentList,
                                "CREDITCARD",
                                savedCCList,
                                card,
                                billingAddress
                            )
                        }
                    }
                }
            }
        }
        // Closes the sheet for every result, whether or not a card was reported.
        dismiss()
    }
}
