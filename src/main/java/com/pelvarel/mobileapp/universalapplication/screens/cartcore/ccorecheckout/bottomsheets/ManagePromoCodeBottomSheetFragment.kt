/*
 * Shows a non-cancelable bottom sheet for the cart's first applied coupon, where the user can
 * remove it, replace it or just close the sheet. The companion's show() puts the cart in a
 * companion field and the callback in the new instance, then shows the sheet under a fixed tag
 * that dismiss() later looks up. onViewCreated reads the stored cart to fill in the code and
 * discount text, then wires the buttons. Remove and replace pass the coupon code to the callback
 * before the sheet closes, and remove also logs an analytics event.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentManagePromoCodeBinding
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ManagePromoCodeBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentManagePromoCodeBinding? = null

    /**
     * Throws if read before onCreateView sets the binding, so view access belongs in onViewCreated
     * or later.
     */
    private val binding get() = _binding!!

    /**
     * Set only by show(); the click handlers check isInitialized so that an instance created any
     * other way does not crash when a button is pressed.
     */
    private lateinit var promoListener: PromoCodeBottomSheetCallBack

    // promo callbacks
    interface PromoCodeBottomSheetCallBack {
        fun onRemovePromoClick(promoCode: String)
        fun onReplacePromoClick(promoCode: String)
    }

    companion object {

        /**
         * Held in the companion, so every instance shares it, and a later show() call replaces
         * what an open sheet reads when its buttons are clicked.
         */
        private var ccCartResponse: CCoreCartWS? = null
        private const val TAG = "ManagerPromoCodeBottomSheetFragment"
        fun show(
            fragmentManager: FragmentManager,
            ccCartResponse: CCoreCartWS,
            promoCodeBottomSheetCallback: PromoCodeBottomSheetCallBack
        ) {
            ManagePromoCodeBottomSheetFragment().apply {
                // Back presses and outside taps will not close the sheet; only its three buttons
                // do.
                isCancelable = false
                ManagePromoCodeBottomSheetFragment.ccCartResponse = ccCartResponse
                promoListener = promoCodeBottomSheetCallback
                show(fragmentManager, TAG)
            }
        }

        /**
         * Does nothing when no sheet with this tag is attached.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as ManagePromoCodeBottomSheetFragment?)?.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentManagePromoCodeBinding.inflate(
            inflater,
            container,
            false
        )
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
        activity?.let { AppAnalytics.getInstance(it).trackPageView("checkout_flow_promo_code") }
        ccCartResponse?.apply {
            if (appliedCoupons?.isNotEmpty().nullSafe()) {
                binding.tvPromoCode.text = appliedCoupons?.get(0)?.code
                // For example, a formatted total of $5.00 is shown as -$5.00.
                binding.tvApplyPromoValue.text =
                    StringBuilder().append('-').append(totalDiscounts?.formattedValue).toString()
            }
        }

        // Only the first applied coupon is acted on, and the sheet closes whether or not a code
        // was found.
        binding.btnRemove.setOnClickListener {
            if (ccCartResponse?.appliedCoupons?.isNotEmpty().nullSafe()) {
                ccCartResponse?.appliedCoupons?.get(0)?.code?.let { promoCode ->
                    if (::promoListener.isInitialized) promoListener.onRemovePromoClick(promoCode)
                    activity?.let {
                        AppAnalytics.getInstance(it).trackEvent("event227", HashMap<String, String>().apply {
                            put("eVar39", promoCode)
                        })
                    }
                }
            }
            dismiss()
        }
        binding.btnReplace.setOnClickListener {
            if (ccCartResponse?.appliedCoupons?.isNotEmpty().nullSafe()) {
                ccCartResponse?.appliedCoupons?.get(0)?.code?.let { promoCode ->
                    if (::promoListener.isInitialized) promoListener.onReplacePromoClick(promoCode)
                }
            }
            dismiss()
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }
}
