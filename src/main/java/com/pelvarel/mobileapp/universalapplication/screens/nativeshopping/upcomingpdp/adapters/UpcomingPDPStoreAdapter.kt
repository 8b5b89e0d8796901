/*
 * Binds a list of stores into rows that can show a name, a street line, a city and zip line, a
 * distance and a banner logo. Each bind first resets the row, then fills only the parts whose data
 * is present, and fills nothing when the store or its address is null. A row gets a click handler
 * only when its address has a line1; the click passes the store and its 1-based position to the
 * listener given in the constructor. StoreClickListener adapts that listener contract into a
 * single onStoreClicked callback and ignores the reserve action.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemLaunchStoreBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnHeaderActionListener
import com.pelvarel.mobileapp.universalapplication.utils.BannerLogoUtil
import com.pelvarel.mobileapp.webservice.models.StoreWS

class UpcomingPDPStoreAdapter(
    val context: Context,
    var storeList: List<StoreWS>?,
    private val onWhereToBuyClickedListener: OnHeaderActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /** A click on a launch store row (the rows offer no reserve header action). */
    interface StoreClickListener : OnHeaderActionListener {
        fun onStoreClicked(store: StoreWS?)

        // This forwards the store and drops the position.
        override fun onWhereToBuyStoreSelected(storeWS: StoreWS, position: Int) = onStoreClicked(storeWS)

        // This is left empty, so implementers of StoreClickListener never react to the reserve
        // action.
        override fun onWhereToBuyReserveSelected() {}
    }

    class ViewHolder(val binding: ItemLaunchStoreBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    override fun getItemCount(): Int = storeList?.size ?: 0

    /**
     * The when only matches this adapter's ViewHolder, and onCreateViewHolder creates no other
     * type, so every row gets bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val store = storeList?.get(position)
        when (holder) {
            is ViewHolder -> {
                holder.binding.apply {
                    // Clear what a previously bound store left on a recycled row.
                    tvStoreDisplayName.text = ""
                    tvStoreAddress.visibility = View.GONE
                    tvStoreZipTown.visibility = View.GONE
                    tvStoreDistanceTown.visibility = View.GONE
                    ivStoreLogo.visibility = View.GONE
                    root.setOnClickListener(null)
                    // On Android, setOnClickListener marks the view clickable even when passed
                    // null, so clickable is reset after it; the line1 branch below turns it back
                    // on.
                    root.isClickable = false
                    // Every field below depends on the address. A store with a null address, or a
                    // null store, leaves the row cleared.
                    store?.address?.let { address ->
                        if (store.displayName.isNotNullOrBlank()) {
                            // With more than one store, the name gets a 1-based number (position 0
                            // shows as 1). A single store shows its plain name. A blank name
                            // leaves the text empty.
                            tvStoreDisplayName.text =
                                if (itemCount > 1) context.getString(R.string.native_shopping_pdp_reserve_store_display_name)
                                    .formatWithMap(
                                        mapOf(
                                            "numberOrderOfStore" to (position + 1).toString(),
                                            "storeDisplayName" to store.displayName
                                        )
                                    )
                                else {
                                    store.displayName
                                }
                        }
                        if (address.line1.isNotNullOrBlank()) {
                            tvStoreAddress.text = address.line1.toTitleCase()
                            // The reported position is position + 1, the same number shown in the
                            // name, so the first row reports 1.
                            root.setOnClickListener {
                                onWhereToBuyClickedListener.onWhereToBuyStoreSelected(
                                    store,
                                    position + 1
                                )
                            }
                            tvStoreAddress.visibility = View.VISIBLE
                        } else tvStoreAddress.visibility = View.GONE

                        // There are three outcomes: region, postal code and town give a state, zip
                        // and city line; postal code and town without a region give a zip and city
                        // line; anything less hides the line.
                        if (address.region != null && address.postalCode.isNotNullOrBlank()
                            && address.town.isNotNullOrBlank()
                        ) {
                            // The visible text uses the region's isocodeShort, while the content
                            // description uses the region's name and the postal code passed
                            // through formatSpacingNumbers.
                            tvStoreZipTown.text = context.getString(R.string.generic_city_state_zipcode)
                                .formatWithMap(
                                    mapOf(
                                        "state" to address.region?.isocodeShort,
                                        "zipCode" to address.postalCode,
                                        "city" to address.town.toTitleCase()
                                    )
                                )
                            tvStoreZipTown.visibility = View.VISIBLE
                            tvStoreZipTown.contentDescription =
                                context.getString(R.string.generic_city_state_zipcode)
                                    .formatWithMap(
                                        mapOf(
                                            "state" to address.region?.name,
                                            "zipCode" to address.postalCode.formatSpacingNumbers(),
                                            "city" to address.town.toTitleCase()
                                        )
                                    )
                        } else if (address.postalCode.isNotNullOrBlank() && address.town.isNotNullOrBlank()) {
                            // This branch is reached only when region is null or when the first
                            // condition failed; it drops the state from both the text and the
                            // description.
                            tvStoreZipTown.text = context.getString(R.string.generic_city_zip)
                                .formatWithMap(
                                    mapOf(
                                        "zipCode" to address.postalCode,
                                        "city" to address.town.toTitleCase()
                                    )
                                )
                            tvStoreZipTown.visibility = View.VISIBLE
                            tvStoreZipTown.contentDescription =
                                context.getString(R.string.generic_city_zip)
                                    .formatWithMap(
                                        mapOf(
                                            "zipCode" to address.postalCode.formatSpacingNumbers(),
                                            "city" to address.town.toTitleCase()
                                        )
                                    )
                        } else tvStoreZipTown.visibility = View.GONE

                        // The formatted distance is uppercased before it goes into the distance
                        // template; a null or blank distance hides the line.
                        if (store.formattedDistance.isNotNullOrBlank()) {
                            tvStoreDistanceTown.text =
                                context.getString(R.string.native_shopping_pdp_reserve_store_distance)
                                    .formatWithMap(
                                        mapOf("storeDistance" to store.formattedDistance?.uppercase())
                                    )
                            tvStoreDistanceTown.visibility = View.VISIBLE
                        } else tvStoreDistanceTown.visibility = View.GONE

                        // The logo is shown only when a dba is present. A store without
                        // one leaves the logo view hidden.
                        store.classification?.dba?.let { dba ->
                            ivStoreLogo.visibility = View.VISIBLE
                            // BannerLogoUtil supplies both the drawable and its description from
                            // the same dba.
                            ivStoreLogo.setImageDrawable(
                                BannerLogoUtil.getBannerLogo(context, dba)
                            )
                            ivStoreLogo.contentDescription =
                                BannerLogoUtil.getBannerContentDescription(context, dba)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every holder is this adapter's ViewHolder, so viewType plays no part.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemLaunchStoreBinding.inflate(inflater, parent, false))
    }
}
