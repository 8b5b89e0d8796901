/*
 * Binds one row per delivery or pickup mode: the mode's description, a cost label, and either a
 * select button or a selected marker. The owning sheet supplies the list, the chosen mode, the
 * loyalty flag and a listener. Tapping a row's select button hands that row's mode to the
 * listener. The adapter never changes which row is selected itself.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemDeliverySpeedBinding
import com.pelvarel.mobileapp.webservice.models.CCoreCartDeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeWS

class DeliveryPickupSpeedBottomSheetAdapter(
    private val deliverySpeedList: List<CCoreCartDeliveryModesWS>?,
    private val selectedDeliverySpeed: DeliveryModeWS?,
    private val context: Context,
    private val deliverySpeedBottomSheetAdapterListener: DeliverySpeedBottomSheetAdapterListener,
    private val loyaltyStatus: Boolean
) : RecyclerView.Adapter<DeliveryPickupSpeedBottomSheetAdapter.ViewHolder>() {

    /**
     * Implemented by the bottom sheet fragment, which decides whether the picked mode goes
     * straight to its callback or first through the rush exclusion screen.
     */
    interface DeliverySpeedBottomSheetAdapterListener {
        fun onSelectButtonClicked(deliverySpeed: CCoreCartDeliveryModesWS)
    }

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = deliverySpeedList?.size.checkForNull()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            val item = deliverySpeedList?.get(position) ?: return

            tvDeliverySpeed.text = item.description

            // A null cost or null value hides the cost label. Both branches set visibility because
            // a recycled row may still carry the state of a previous mode.
            item.deliveryCost?.value?.let {
                // The cost is compared as a Double, so only a value of exactly zero is shown as
                // free.
                if (it.toDouble() == 0.0) {
                    // For a zero cost, loyalty members see the free-shipping text followed by a
                    // bold second string in the accent color, and others see only the free text.
                    // Any non-zero value, e.g. 5.99, shows the server's formattedValue instead.
                    tvDeliverySpeedCost.text =
                        if (loyaltyStatus) {
                            SpannableStringBuilder()
                                .append(context.getString(R.string.ccore_checkout_flow_free_shipping))
                                .bold {
                                    color(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.flx_accent
                                        )
                                    ) { append(context.getString(R.string.ccore_checkout_flow_flx)) }
                                }
                        } else {
                            context.getString(R.string.ccore_checkout_flow_free)
                        }
                } else {
                    tvDeliverySpeedCost.text = item.deliveryCost?.formattedValue
                }

                tvDeliverySpeedCost.visibility = View.VISIBLE

            } ?: run {
                tvDeliverySpeedCost.visibility = View.GONE
            }

            // A row counts as selected if its own selected flag holds or its code equals the
            // chosen mode's code. With no chosen mode, a row whose deliveryModeCode is null also
            // matches, since both sides are null.
            if (!item.selected.nullSafe() && item.deliveryModeCode != selectedDeliverySpeed?.code) {
                tvSelected.visibility = View.GONE
                btnSelect.visibility = View.VISIBLE
            } else {
                tvSelected.visibility = View.VISIBLE
                btnSelect.visibility = View.GONE
            }

            // This is reset on every bind, so a recycled button reports the item now bound, not
            // the one it was first created for.
            btnSelect.setOnClickListener {
                deliverySpeedBottomSheetAdapterListener.onSelectButtonClicked(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemDeliverySpeedBinding.inflate(inflater, parent, false)
    )

    inner class ViewHolder(val binding: ItemDeliverySpeedBinding) :
        RecyclerView.ViewHolder(binding.root)
}
