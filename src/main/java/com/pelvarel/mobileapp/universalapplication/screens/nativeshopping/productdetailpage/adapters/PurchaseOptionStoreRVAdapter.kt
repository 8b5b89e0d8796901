/*
 * Lists nearby stores for a product as numbered rows showing name, street, postal code and town,
 * distance and a banner logo. Each bind first hides or clears every field and removes the click
 * handler. It then fills in only what the store's address, distance and classification provide. A
 * row becomes clickable only when its address has a non-blank first line, and a click reports the
 * store with its one-based position to OnHeaderActionListener. The secondary constructor lets a
 * plain View.OnClickListener stand in for that interface. The list is replaced and redrawn through
 * setWhereToBuyStoreList.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemPurchaseOptionStoreBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnHeaderActionListener
import com.pelvarel.mobileapp.universalapplication.utils.BannerLogoUtil
import com.pelvarel.mobileapp.webservice.models.StoreWS
import java.util.Locale

class PurchaseOptionStoreRVAdapter(
    val context: Context,
    whereToBuyStoreList: List<StoreWS>?,
    private val onWhereToBuyClickedListener: OnHeaderActionListener
) :
    RecyclerView.Adapter<PurchaseOptionStoreRVAdapter.ViewHolderItem>() {

    /**
     * For lists whose rows only show the stores: a store row click is passed to listener as a
     * plain click, and there is no reserve action.
     */
    constructor(activity: Context, whereToBuyStoreList: List<StoreWS>?, listener: View.OnClickListener) :
        this(activity, whereToBuyStoreList, object : OnHeaderActionListener {
            // The store and position are dropped; the plain listener is called with a null View.
            override fun onWhereToBuyStoreSelected(storeWS: StoreWS, position: Int) = listener.onClick(null)
            // Reserve actions are ignored in this mode.
            override fun onWhereToBuyReserveSelected() = Unit
        })


    /**
     * Renames the JVM setter so it does not clash with setWhereToBuyStoreList, which has the same
     * JVM name and signature; assigning the property directly does not call notifyDataSetChanged.
     */
    @set:JvmName("assignWhereToBuyStoreList")
    var whereToBuyStoreList: List<StoreWS>? = whereToBuyStoreList

    /** Replaces the stores shown and redraws the list. */
    fun setWhereToBuyStoreList(whereToBuyStoreList: List<StoreWS>?) {
        this.whereToBuyStoreList = whereToBuyStoreList
        // Rebinds every row, since the new list may differ in size and content.
        notifyDataSetChanged()
    }

    /**
     * Initialized after the list property, following declaration order; it needs only the
     * constructor's context.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // total number of rows
    override fun getItemCount(): Int =
        whereToBuyStoreList?.size ?: 0

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val binding =
            RecyclerViewItemPurchaseOptionStoreBinding.inflate(inflater, parent, false)
        return ViewHolderItem(binding)
    }

    // provide a reference to each view in the row
    inner class ViewHolderItem(val binding: RecyclerViewItemPurchaseOptionStoreBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Each call rebuilds a row from scratch: the holder may still show another store, so every
     * field is reset before the store's own data is applied.
     */
    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        with(holder) {
            whereToBuyStoreList?.get(position)?.let { whereToBuyStore ->
                binding.tvStoreDisplayName.text = null
                binding.tvStoreAddress.visibility = View.GONE
                binding.tvStoreZipTown.visibility = View.GONE
                binding.tvStoreDistanceTown.visibility = View.GONE
                binding.ivStoreLogo.visibility = View.GONE
                // Removing the handler and clickability means a row whose store lacks an address
                // line cannot be tapped, even when its holder could before.
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false
                // Without an address, none of name, street, zip/town or distance is shown; only
                // the logo block below can still appear.
                whereToBuyStore.address?.let { whereToBuyStoreAddress ->
                    if (whereToBuyStore.displayName.isNotNullOrBlank()) {
                        // The position is shown one-based, so the first store (position 0) gets
                        // number "1" in the formatted display name.
                        binding.tvStoreDisplayName.text =
                            context.getString(R.string.native_shopping_pdp_reserve_store_display_name)
                                .formatWithMap(
                                    mapOf(
                                        "numberOrderOfStore" to (position + 1).toString(),
                                        "storeDisplayName" to whereToBuyStore.displayName
                                    )
                                )
                    }

                    if (whereToBuyStoreAddress.line1.isNotNullOrBlank()) {
                        binding.tvStoreAddress.text = whereToBuyStoreAddress.line1
                        // Setting a click listener makes the row clickable again; the listener
                        // receives position + 1, the same one-based number shown in the name.
                        holder.itemView.setOnClickListener {
                            onWhereToBuyClickedListener.onWhereToBuyStoreSelected(whereToBuyStore, position+1)
                        }
                        binding.tvStoreAddress.visibility = View.VISIBLE
                    } else {
                        binding.tvStoreAddress.visibility = View.GONE
                    }

                    // visibility will only be true when either zip or town code is present
                    if (whereToBuyStoreAddress.postalCode.isNotNullOrBlank() || whereToBuyStoreAddress.town.isNotNullOrBlank()) {
                        // The template gets both postal code and town, even if one of them is
                        // blank or null.
                        binding.tvStoreZipTown.text = context.getString(R.string.native_shopping_pdp_reserve_store_zip_town)
                            .formatWithMap(
                                mapOf(
                                    "storeZipCode" to whereToBuyStoreAddress.postalCode,
                                    "storeTown" to whereToBuyStoreAddress.town
                                )
                            )
                        binding.tvStoreZipTown.visibility = View.VISIBLE
                        // Accessibility reads the postal code formatted by formatSpacingNumbers
                        // rather than the combined zip/town text.
                        binding.tvStoreZipTown.contentDescription = whereToBuyStoreAddress.postalCode.formatSpacingNumbers()
                    } else {
                        binding.tvStoreZipTown.visibility = View.GONE
                    }

                    // The distance is upper-cased with the device locale before it goes into the
                    // template; for example "1.2 km" becomes "1.2 KM".
                    if (whereToBuyStore.formattedDistance.isNotNullOrBlank()) {
                        binding.tvStoreDistanceTown.text =
                            context.getString(R.string.native_shopping_pdp_reserve_store_distance)
                                .formatWithMap(
                                    mapOf(
                                        "storeDistance" to whereToBuyStore.formattedDistance?.uppercase(
                                            Locale.getDefault()
                                        )
                                    )
                                )
                        binding.tvStoreDistanceTown.visibility = View.VISIBLE
                    } else {
                        binding.tvStoreDistanceTown.visibility = View.GONE
                    }
                }

                // The logo is shown only when the store has a classification dba value; the image
                // and its description both come from BannerLogoUtil for that value, and otherwise
                // the logo stays hidden from the reset.
                whereToBuyStore.classification?.dba?.let { dba ->
                    binding.ivStoreLogo.visibility = View.VISIBLE
                    binding.ivStoreLogo.setImageDrawable(BannerLogoUtil.getBannerLogo(context, dba))
                    binding.ivStoreLogo.contentDescription =
                        BannerLogoUtil.getBannerContentDescription(context, dba)
                }
            }
        }
    }
}
