/*
 * Lists pickup or ship-to-store cart items as RecyclerView rows, one per store, each with a pickup
 * or arrival line, the store address, and up to three product thumbnails with a count of the rest.
 * The constructor groups items once by their store key, and getItemCount and onBindViewHolder read
 * that grouped set by position. The pickup type, selected delivery mode and rush flag are fixed
 * for the adapter, so every row gets the same header. The address and images come from each row's
 * own group.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemCcoreCheckoutPickupStoreBinding
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.CCoreCartDeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.toStoreKey

/**
 * pickupType decides the header text. selectedDeliveryModesWS and hasRushDeliveryItems only matter
 * when it is not PICKUP_IN_STORE, and both have defaults so in-store pickup callers can omit them.
 */
class CCoreCheckoutFlowPickupItemsAdapter(
    context: Context,
    pickupItems: List<CCoreCartItemsWS>,
    private val pickupType: String,
    private val selectedDeliveryModesWS: CCoreCartDeliveryModesWS? = null,
    private val hasRushDeliveryItems: Boolean? = false
) :
    RecyclerView.Adapter<CCoreCheckoutFlowPickupItemsAdapter.ViewHolder>() {

    // One row per pickup store, keeping the original item order
    private val pickupStoreItems = pickupItems.groupBy { it.toStoreKey() }.entries
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class ViewHolder(val binding: ItemCcoreCheckoutPickupStoreBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return pickupStoreItems.size.checkForNull()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each store group has at least one item, since groupBy creates no empty groups, and the
        // value[0] reads below depend on that.
        val pickupStoreItemEntry = pickupStoreItems.elementAt(position)
        holder.binding.apply {
            // Only the exact string PICKUP_IN_STORE takes the pick-up text. Any other value,
            // including a different casing, falls to the delivery-mode branch.
            if (pickupType == "PICKUP_IN_STORE") {
                tvArrivalTime.visibility = View.VISIBLE
                tvArrivalTime.text = holder.itemView.context.getString(R.string.generic_pick_up)
            } else {
                // With no selected mode this block is skipped, so neither tvArrivalTime nor
                // tvStandardShipping is set on that bind.
                selectedDeliveryModesWS?.let {
                    // When the cart has rush delivery items, the standard shipping label shows
                    // next to the arrival time; otherwise it is removed from the layout.
                    if (hasRushDeliveryItems.nullSafe()){
                        tvStandardShipping.visibility = View.VISIBLE
                    } else{
                        tvStandardShipping.visibility = View.GONE
                    }
                    tvArrivalTime.visibility = View.VISIBLE
                    // The mode's name is lowercased and put into the pickupSpeed placeholder of
                    // the time frame string; a null name puts a null value in the map.
                    tvArrivalTime.text = holder.itemView.context.getString(
                        R.string.ccore_checkout_flow_s2s_time_frame
                    ).formatWithMap(mapOf("pickupSpeed" to it.name?.lowercase()))
                }
            }

            includeAddress.apply {
                // The first item stands for the whole group. With no store or no address, the run
                // branch below hides the address block.
                pickupStoreItemEntry.value[0].deliveryPointOfService?.address?.let { address ->
                    root.visibility = View.VISIBLE
                    // The store's display name, upper-cased, becomes the address title.
                    tvAddressTitle.text =  pickupStoreItemEntry.value[0].deliveryPointOfService?.displayName?.uppercase()
                    tvAddressLine1.text = toTitleCase(address.line1)
                    if (address.line2.isNotNullOrBlank()) {
                        tvAddressLine2.visibility = View.VISIBLE
                        tvAddressLine2.text = toTitleCase(address.line2)
                    } else {
                        tvAddressLine2.visibility = View.GONE
                    }
                    // If city or postal code is missing, tvCityStateZip is cleared on this bind.
                    if (address.city != null && address.postalCode != null) {
                        // The visible text uses the short region code in upper case. The
                        // contentDescription, which accessibility services read, uses the full
                        // region name and a postal code passed through formatSpacingNumbers.
                        if (address.regionIsocodeShort != null) {
                            tvCityStateZip.text =
                                holder.itemView.context.getString(
                                    R.string.generic_city_state_zipcode
                                ).formatWithMap(
                                    mapOf(
                                        "city" to toTitleCase(address.city),
                                        "state" to address.regionIsocodeShort?.uppercase(),
                                        "zipCode" to address.postalCode
                                    )
                                )
                            tvCityStateZip.contentDescription =
                                holder.itemView.context.getString(
                                    R.string.generic_city_state_zipcode
                                ).formatWithMap(
                                    mapOf(
                                        "city" to toTitleCase(address.city),
                                        "state" to address.regionName,
                                        "zipCode" to address.postalCode.formatSpacingNumbers()
                                    )
                                )
                        } else {
                            // Without a short region code, the city-and-zip template is used
                            // instead, again with its own contentDescription.
                            tvCityStateZip.text =
                                holder.itemView.context.getString(
                                    R.string.generic_city_zip
                                ).formatWithMap(
                                    mapOf(
                                        "city" to toTitleCase(address.city),
                                        "zipCode" to address.postalCode
                                    )
                                )
                            tvCityStateZip.contentDescription =
                                holder.itemView.context.getString(
                                    R.string.generic_city_zip
                                ).formatWithMap(
                                    mapOf(
                                        "city" to toTitleCase(address.city),
                                        "zipCode" to address.postalCode.formatSpacingNumbers()
                                    )
                                )
                        }
                    } else {
                        tvCityStateZip.text = null
                        tvCityStateZip.contentDescription = null
                    }
                } ?: run {
                    // Hiding the block keeps a recycled row from showing another store's address.
                    root.visibility = View.GONE
                }
            }

            includeProductImages.apply{
                // These follow the same thumbnail rules as the gift card rows: with four items,
                // three images load from the first three SKUs and the badge reads +1; with one
                // item, the second and third images and the badge are hidden.
                if (pickupStoreItemEntry.value.isNotEmpty().nullSafe()) {
                    ivProductImageFirst.visibility = View.VISIBLE
                    ProductImageUtils.loadImage(holder.itemView.context,ivProductImageFirst, pickupStoreItemEntry.value[0].sku)
                }
                if (pickupStoreItemEntry.value.size.checkForNull() > 1) {
                    ivProductImageSecond.visibility = View.VISIBLE
                    ProductImageUtils.loadImage(holder.itemView.context,ivProductImageSecond, pickupStoreItemEntry.value[1].sku)
                } else {
                    ivProductImageSecond.visibility = View.GONE
                }
                if (pickupStoreItemEntry.value.size.checkForNull() > 2) {
                    ivProductImageThird.visibility = View.VISIBLE
                    ProductImageUtils.loadImage(holder.itemView.context,ivProductImageThird, pickupStoreItemEntry.value[2].sku)
                } else {
                    ivProductImageThird.visibility = View.GONE
                }
                if (pickupStoreItemEntry.value.size.checkForNull() > 3) {
                    tvProductImageMore.visibility = View.VISIBLE
                    tvProductImageMore.text =
                        "+%s".format(pickupStoreItemEntry.value.size.checkForNull() - 3)
                } else {
                    tvProductImageMore.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = ItemCcoreCheckoutPickupStoreBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
