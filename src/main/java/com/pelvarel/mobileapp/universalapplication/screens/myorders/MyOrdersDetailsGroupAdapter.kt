/*
 * Shows an order's line items in groups, one row per map entry, each with a header, an optional
 * track-package button and a nested list of that group's items. The header is filled from the
 * group's first item only: it shows either a gift recipient email or a delivery or pickup address.
 * The nested list shows every item, through MyOrdersDetailsGroupItemAdapter. Tracking taps are
 * passed to the listener interface instead of being handled here. Rows are recycled, so each bind
 * resets visibility, text and click handlers before it applies the current group's values.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myorders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewMyOrderDetailsTrackGroupBinding
import com.pelvarel.mobileapp.webservice.models.LineItemWS

/**
 * Row order is the map's iteration order. Every list must hold at least one item, because binding
 * reads index 0 without checking.
 */
class MyOrdersDetailsGroupAdapter(
    context: Context,
    private val myOrderDetailsGroupList: Map<String, List<LineItemWS>>,
    private val myOrdersDetailsItemAdapterListener: MyOrderDetailsTrackGroupAdapterListener
) :
    RecyclerView.Adapter<MyOrdersDetailsGroupAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return myOrderDetailsGroupList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // elementAt walks the entry set from the start on every call, so the cost of a bind grows
        // with the row position.
        val item = myOrderDetailsGroupList.entries.elementAt(i)
        val binding = holder.binding
        // The block starts hidden, so a recycled row that showed an email or address for an
        // earlier group hides it when this group's first item has neither.
        binding.clOrderDetailsAdditionalInfo.visibility = View.GONE
        item.value[0].giftReceipientEmail?.let { receipientEmail ->
            binding.clOrderDetailsAdditionalInfo.visibility = View.VISIBLE
            binding.storeDetails.visibility = View.GONE
            binding.giftRecipientDetails.visibility = View.VISIBLE
            binding.tvOrderRecipientEmail.text = receipientEmail
        }
        // This runs after the email block. When both values are present, the address wins: store
        // details are shown and the recipient section is hidden, although its email text was still
        // set.
        item.value[0].addressLocation?.let { addressLocation ->
            binding.clOrderDetailsAdditionalInfo.visibility = View.VISIBLE
            binding.storeDetails.visibility = View.VISIBLE
            binding.giftRecipientDetails.visibility = View.GONE
            // The store name appears only for a pickup that has a name. A delivery address shows
            // just the address lines.
            binding.tvOrderStoreName.visibility = View.GONE
            if (addressLocation.isStorePickUp && addressLocation.storeName != null) {
                binding.tvOrderStoreName.visibility = View.VISIBLE
                binding.tvOrderStoreName.text = addressLocation.storeName
            }

            // Both lines and the description are cleared first, because the branches below may
            // leave either one unset.
            binding.tvOrderStoreAddressLine1.text = ""
            binding.tvOrderStoreAddressLine2.text = ""
            binding.tvOrderStoreAddressLine2.contentDescription = null
            if (addressLocation.street1.isNotNullOrBlank()) {
                binding.tvOrderStoreAddressLine1.text = addressLocation.street1
                if (addressLocation.street2.isNotNullOrBlank()) {
                    binding.tvOrderStoreAddressLine1.text = holder.itemView.context.getString(
                        R.string.order_details_street
                    ).formatWithMap(
                        mapOf(
                            "addressLineOne" to addressLocation.street1,
                            "addressLineTwo" to addressLocation.street2
                        )
                    )
                }
            }
            // When city, state and zip are all present, the full template is used. Without a state
            // it falls back to city and zip. Otherwise the line is left empty.
            if (addressLocation.city.isNotNullOrBlank() && addressLocation.state.isNotNullOrBlank() && addressLocation.zip.isNotNullOrBlank()) {
                // The city is title-cased and the state is upper-cased with the app's locale, so
                // "austin" and "tx" become "Austin" and "TX" before they fill the template.
                binding.tvOrderStoreAddressLine2.text = holder.itemView.context.getString(
                    R.string.generic_city_state_zipcode
                ).formatWithMap(
                    mapOf(
                        "city" to addressLocation.city?.toTitleCase(),
                        "state" to addressLocation.state?.uppercase(LocaleUtils.getLocaleEncode(holder.itemView.context)),
                        "zipCode" to addressLocation.zip.toString()
                    )
                )
                // The spoken description repeats the visible text, except that the zip is passed
                // through formatSpacingNumbers.
                binding.tvOrderStoreAddressLine2.setContentDescription(
                    holder.itemView.context.getString(R.string.generic_city_state_zipcode).formatWithMap(
                        mapOf(
                            "city" to addressLocation.city?.toTitleCase(),
                            "state" to addressLocation.state?.uppercase(LocaleUtils.getLocaleEncode(holder.itemView.context)),
                            "zipCode" to addressLocation.zip.toString().formatSpacingNumbers()
                        )
                    )
                )
            } else if (addressLocation.city.isNotNullOrBlank() && addressLocation.zip.isNotNullOrBlank()) {
                // When only the state is missing, the shorter city and zip template is used, again
                // with a separate spoken description.
                binding.tvOrderStoreAddressLine2.text =
                    holder.itemView.context.getString(R.string.generic_city_zip).formatWithMap(
                        mapOf(
                            "city" to addressLocation.city?.toTitleCase(),
                            "zipCode" to addressLocation.zip.toString()
                        )
                    )
                binding.tvOrderStoreAddressLine2.setContentDescription(
                    holder.itemView.context.getString(R.string.generic_city_zip).formatWithMap(
                        mapOf(
                            "city" to addressLocation.city?.toTitleCase(),
                            "zipCode" to addressLocation.zip?.formatSpacingNumbers()
                        )
                    )
                )
            }
        }
        // Without a link the button is hidden. A blank link hides the button but
        // still gets a listener.
        binding.btnOrderDetailsTrackPackage.visibility = View.GONE
        // The old listener is removed, so a recycled row cannot open the previous group's tracking
        // link.
        binding.btnOrderDetailsTrackPackage.setOnClickListener(null)
        item.value[0].trackingLink?.let { trackingLink ->
            if (trackingLink.isNotNullOrBlank()) {
                binding.btnOrderDetailsTrackPackage.visibility = View.VISIBLE
            } else {
                binding.btnOrderDetailsTrackPackage.visibility = View.GONE
            }
            binding.btnOrderDetailsTrackPackage.setOnClickListener {
                // The link goes out unchanged, and the listener decides how to open it.
                myOrdersDetailsItemAdapterListener.onTrackPackageClicked(trackingLink)
            }
        }
        // A new layout manager and item adapter are built on every bind. The nested list always
        // matches the current group's items, whichever row is being reused.
        binding.rvOrdersDetailsGroupLineitem.layoutManager =
            LinearLayoutManager(holder.itemView.context)
        val adapter = MyOrdersDetailsGroupItemAdapter(holder.itemView.context, item.value)
        binding.rvOrdersDetailsGroupLineitem.adapter = adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = RecyclerViewMyOrderDetailsTrackGroupBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: RecyclerViewMyOrderDetailsTrackGroupBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Implemented by the owner of this adapter, which receives the raw tracking link when the
     * button is tapped.
     */
    interface MyOrderDetailsTrackGroupAdapterListener {
        fun onTrackPackageClicked(trackingLink: String)
    }
}
