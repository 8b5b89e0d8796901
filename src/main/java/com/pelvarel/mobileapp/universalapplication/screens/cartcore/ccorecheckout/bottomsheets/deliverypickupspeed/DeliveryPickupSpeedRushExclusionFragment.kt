/*
 * Fills a bottom sheet that tells the user some cart items cannot ship at the rush speed, and
 * reads everything from the fragment's arguments bundle. onViewCreated labels the edit button from
 * "isPickup" and shows the chosen mode's name and price. It also builds an arrival-time line from
 * the first excluded item's first delivery mode, and shows up to three item images plus a "+N"
 * counter. Continue returns "selectedDeliveryMode" to the hosting activity as an OK result and
 * finishes it; edit speed finishes without setting a result here. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentDeliveryPickupSpeedRushExclusionBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.CCoreCartDeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS

class DeliveryPickupSpeedRushExclusionFragment : BaseFragment() {

    private var _binding: FragmentDeliveryPickupSpeedRushExclusionBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, so it must
     * only be touched while the view exists.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * The bundle is used as the arguments just as given; the keys "isPickup",
         * "selectedDeliveryMode" and "nonRushShippingItems" are all read as optional below.
         */
        fun newInstance(bundle: Bundle?): DeliveryPickupSpeedRushExclusionFragment {
            return DeliveryPickupSpeedRushExclusionFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeliveryPickupSpeedRushExclusionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy alive through the
        // binding.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When getValidatedActivity returns null nothing is bound, and the layout keeps its
        // default texts, visibilities and click behaviour.
        getValidatedActivity()?.let { activity ->
            with(binding) {
                // getBoolean returns false for an absent key, and a null bundle gives null, which
                // goes through nullSafe before the label is picked.
                if (arguments?.getBoolean("isPickup").nullSafe()) {
                    btnEditSpeed.text = getString(R.string.speed_bottom_sheet_edit_pickup_speed)
                } else {
                    btnEditSpeed.text = getString(R.string.speed_bottom_sheet_edit_delivery_speed)
                }


                arguments?.let { bundle ->
                    bundle.getParcelable<CCoreCartDeliveryModesWS>("selectedDeliveryMode")?.let {
                        // The mode name is lowercased for display; a null name or a null cost
                        // leaves that text null.
                        tvSelectedSpeed.text = it.name?.lowercase()
                        tvSelectedSpeedPrice.text = it.deliveryCost?.formattedValue
                    }
                }

                btnContinue.setOnClickListener {
                    getValidatedActivity()?.let {
                        val resultIntent = Intent()
                        // The mode is read again from arguments at click time, so the result
                        // carries exactly what the caller passed in, or null if the key was
                        // absent.
                        resultIntent.putExtra("selectedDeliveryMode", arguments?.getParcelable<CCoreCartDeliveryModesWS>("selectedDeliveryMode"))
                        it.setResult(Activity.RESULT_OK, resultIntent)
                        it.finish()
                    }
                }

                btnEditSpeed.setOnClickListener {
                    // Unlike Continue, this sets no result here before finishing.
                    getValidatedActivity()?.finish()
                }

                val nonRushShippingItems = arguments?.getParcelableArrayList<CCoreCartItemsWS>("nonRushShippingItems")
                nonRushShippingItems?.let {
                    // Only the first item's modes drive the arrival text; if the list or that
                    // item's modes are null, the view keeps its layout visibility.
                    it[0]?.deliveryModes?.let { deliveryModes ->
                        if (deliveryModes.isNotEmpty()) {
                            // The key has to match the placeholder name in the arrival-time string
                            // for formatWithMap to fill it in.
                            val map = mapOf(
                                    Pair("deliveryModeSpeed", deliveryModes[0].name)
                            )

                            tvExcludedArrivalTime.text = getString(R.string.ccore_checkout_flow_arrival_time_frame)
                                .formatWithMap(map)
                            tvExcludedArrivalTime.visibility = View.VISIBLE
                        } else {
                            tvExcludedArrivalTime.visibility = View.GONE
                        }
                    }
                }

                with(includeProductImages){
                    // Each image slot is shown only when the list has enough items, and slots past
                    // the list size keep their layout visibility.
                    if(nonRushShippingItems?.isNotEmpty().nullSafe()) {
                        ivProductImageFirst.visibility = View.VISIBLE
                        ProductImageUtils.loadImage(activity, ivProductImageFirst, nonRushShippingItems?.get(0)?.sku)
                    }
                    if(nonRushShippingItems?.size.checkForNull() > 1) {
                        ivProductImageSecond.visibility = View.VISIBLE
                        ProductImageUtils.loadImage(activity, ivProductImageSecond, nonRushShippingItems?.get(1)?.sku)
                    }
                    if(nonRushShippingItems?.size.checkForNull() > 2) {
                        ivProductImageThird.visibility = View.VISIBLE
                        ProductImageUtils.loadImage(activity, ivProductImageThird, nonRushShippingItems?.get(2)?.sku)
                    }
                    if(nonRushShippingItems?.size.checkForNull() > 3) {
                        tvProductImageMore.visibility = View.VISIBLE
                        // Counts the items beyond the three previews; for example, five items give
                        // "+2".
                        tvProductImageMore.text = String.format("+%s", nonRushShippingItems?.size.checkForNull() - 3)
                    }
                }

            }

        }
    }
}
