/*
 * Shows the saved payment methods in a sheet that can't be cancelled, and passes the user's choice
 * or a newly added payment on to a callback. Callers open it through show(), which writes the
 * list, the current selection, the flow flags, the eligible types, the billing address and the
 * callback straight onto a new instance. show() then displays it under a fixed tag, which
 * dismiss() uses to find it again. onViewCreated builds the adapter from those fields, so they
 * must be set before the view is created. The add link opens the add-payment screen for a result,
 * and onActivityResult hands that result to the callback.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentSelectPaymentMethodBinding
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.AddEditPaymentActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SelectPaymentMethodBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "SelectPaymentMethodBottomSheetFragment"

        fun show(
            fragmentManager: FragmentManager,
            paymentList: List<PaymentWS>?,
            selectedPayment: PaymentWS?,
            isCCoreCheckoutFlow: Boolean = false,
            isLaunchReservationFlow: Boolean = false,
            eligiblePaymentTypes: List<String>? = null,
            cCoreBillingAddress: CCoreCartAddressWS? = null,
            paymentMethodBottomSheetCallback: AddressPaymentBottomSheetCallback
        ) {
            val bottomSheetFragment =
                SelectPaymentMethodBottomSheetFragment()
            // Back presses and outside taps don't close it; only the close button or dismiss()
            // does.
            bottomSheetFragment.isCancelable = false
            // These values live only on the instance, not in fragment arguments, so a recreated
            // sheet has none of them; onViewCreated closes such a sheet.
            bottomSheetFragment.paymentList = paymentList
            bottomSheetFragment.selectedPayment = selectedPayment
            bottomSheetFragment.isCCoreCheckoutFlow = isCCoreCheckoutFlow
            bottomSheetFragment.isLaunchReservationFlow = isLaunchReservationFlow
            bottomSheetFragment.eligiblePaymentTypes = eligiblePaymentTypes
            bottomSheetFragment.cCoreBillingAddress = cCoreBillingAddress
            bottomSheetFragment.addressPaymentBottomSheetCallback = paymentMethodBottomSheetCallback
            bottomSheetFragment.show(fragmentManager, TAG)
        }

        /**
         * Does nothing when no fragment holds the tag.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as SelectPaymentMethodBottomSheetFragment?)?.dismiss()
        }
    }

    private var _binding: FragmentSelectPaymentMethodBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private var paymentList: List<PaymentWS>? = null
    private var selectedPayment: PaymentWS? = null
    private var isCCoreCheckoutFlow: Boolean? = false
    private var isLaunchReservationFlow: Boolean? = false
    private var eligiblePaymentTypes: List<String>? = null
    private var cCoreBillingAddress: CCoreCartAddressWS? = null
    private var addressPaymentBottomSheetCallback: AddressPaymentBottomSheetCallback? = null

    /**
     * Forwards every result without checking requestCode, so the add-payment result (request 5)
     * reaches the callback the same way any other result would.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        addressPaymentBottomSheetCallback?.onNewPayment(resultCode, data)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSelectPaymentMethodBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system restores, e.g. after a rotation, no longer has what show() gave it,
        // so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }

        val selectPaymentBottomSheetAdapterListener = object : SelectPaymentMethodBottomSheetAdapter.SelectPaymentBottomSheetAdapterListener {
            override fun onSelectButtonClicked(paymentWS: PaymentWS) {
                // The analytics event fires only in the launch reservation flow, and only while
                // the fragment still has a context.
                if (isLaunchReservationFlow.nullSafe()) {
                    context?.let { AppAnalytics.getInstance(it).trackEvent("event-set-default-payment-method") }
                }
                // The sheet stays open here; closing it is left to the callback or to a dismiss()
                // call.
                addressPaymentBottomSheetCallback?.onSelectPayment(paymentWS, eligiblePaymentTypes, cCoreBillingAddress)
            }
        }

        binding.rvPaymentMethodList.apply {
            setHasFixedSize(true)
            layoutManager = (LinearLayoutManager(activity))

            // With a null list no adapter is set, and the sheet shows an empty list.
            adapter = paymentList?.let {
                SelectPaymentMethodBottomSheetAdapter(
                    paymentList = it,
                    context = context,
                    selectedPaymentId = selectedPayment?.id,
                    selectPaymentBottomSheetAdapterListener = selectPaymentBottomSheetAdapterListener
                )
            }
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.tvAddNewPaymentMethod.setOnClickListener {
            val intent = Intent(context, AddEditPaymentActivity::class.java).apply {
                putExtra("CORE_CHECKOUT_FLOW", isCCoreCheckoutFlow)
                putExtra("IS_LAUNCH_RESERVATION_FLOW", isLaunchReservationFlow)
                // Null when no list was given.
                putExtra("NUMBER_PAYMENT_TOTAL", paymentList?.size)
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(this, 5)
            }
        }
    }
}
