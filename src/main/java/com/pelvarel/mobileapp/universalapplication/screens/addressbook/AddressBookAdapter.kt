/*
 * Shows a list of AddressWS entries in a RecyclerView, one inflated item layout per address,
 * hiding each text view whose source field is blank. The adapter keeps its own copy of the list.
 * updateAddressBookListItems replaces that copy and redraws every row, while the payload overload
 * of onBindViewHolder applies partial updates keyed by the constants in AddressBookDiffCallback.
 * Clicks on a row and on its three action views all go to one RecyclerItemClickListener along with
 * the adapter position, so that listener must be set before clicks have any effect.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressbook

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemAddressBookBinding
import com.pelvarel.mobileapp.universalapplication.listener.RecyclerItemClickListener
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.webservice.models.AddressWS

/**
 * The constructor list is copied in init, so later changes to the caller's list are not shown
 * until updateAddressBookListItems is called.
 */
class AddressBookAdapter(private val context: Context, addressBooksArrayList: ArrayList<AddressWS>) : RecyclerView.Adapter<AddressBookAdapter.AddressBookHolder>() {


    private val inflater: LayoutInflater
    private var recyclerItemClickListener: RecyclerItemClickListener? = null
    /**
     * Backing list for every bind. addressBookArrayList returns this same object typed as a
     * read-only List, so it reflects later updates.
     */
    private val currentAddressBookArrayList: MutableList<AddressWS>

    val addressBookArrayList: List<AddressWS>
        get() = currentAddressBookArrayList

    override fun getItemCount(): Int {
        return currentAddressBookArrayList.size
    }

    // Setter
    fun setRecyclerItemClickListener(recyclerItemClickListener: RecyclerItemClickListener) {
        this.recyclerItemClickListener = recyclerItemClickListener
    }

    /**
     * Refills the existing list in place rather than swapping the reference. notifyDataSetChanged
     * then rebinds every visible row with no per-item animations.
     */
    fun updateAddressBookListItems(newAddressBookList: List<AddressWS>) {
        currentAddressBookArrayList.clear()
        currentAddressBookArrayList.addAll(newAddressBookList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressBookHolder {
        // return a new view holder for the inflated item
        val binding = ItemAddressBookBinding.inflate(inflater, parent, false)
        return AddressBookHolder(binding)
    }

    /**
     * Each view's visibility is set on every bind because holders are recycled, so a GONE left
     * over from another address would otherwise persist.
     */
    override fun onBindViewHolder(holder: AddressBookHolder, position: Int) {
        val binding = holder.binding
                val addressWS = currentAddressBookArrayList[position]
                // The name row appears only when both parts are non-blank. They are title-cased
                // and inserted into the localized template's firstName and lastName placeholders.
                if (isNotNullOrBlank(addressWS.firstName) && isNotNullOrBlank(addressWS.lastName)) {
                    binding.tvCustomerName.visibility = View.VISIBLE
                    binding.tvCustomerName.text = context.getString(R.string.generic_localized_name)
                        .formatWithMap(mapOf(
                            "firstName" to addressWS.firstName.toTitleCase(),
                            "lastName" to addressWS.lastName.toTitleCase()
                        ))
                } else {
                    binding.tvCustomerName.visibility = View.GONE
                }

                // Set the set default text to GONE if both billing and shipping is default
                binding.tvSetDefaultAddress.visibility = if (addressWS.setAsDefaultBilling.nullSafe() && addressWS.setAsDefaultShipping.nullSafe()) View.GONE else View.VISIBLE

                if (isNotNullOrBlank(addressWS.line1)) {
                    binding.tvStreetAddress.visibility = View.VISIBLE
                    binding.tvStreetAddress.text = addressWS.line1
                } else {
                    binding.tvStreetAddress.visibility = View.GONE
                }

                if (isNotNullOrBlank(addressWS.line2)) {
                    binding.tvAddressLine2.visibility = View.VISIBLE
                    binding.tvAddressLine2.text = addressWS.line2
                } else {
                    binding.tvAddressLine2.visibility = View.GONE
                }

                // Town is kept as typed for an armed-forces region and title-cased otherwise. A
                // blank town becomes "" so the template still fills.
                val city = if (isNotNullOrBlank(addressWS.town)) {
                    if (RegionManagerUtils.isAddressArmedForces(addressWS.region)) { addressWS.town } else { addressWS.town.toTitleCase() }
                } else { "" }
                // The region text is derived from both town and region.
                val region = RegionManagerUtils.getAddressStringFromAddressRegion(addressWS.town, addressWS.region)
                var postalCode = ""
                if (isNotNullOrBlank(addressWS.postalCode)) postalCode = addressWS.postalCode.orEmpty()


                // The row is hidden only when the formatted result is blank, so with all three
                // parts empty the outcome depends on the template's literal text.
                val cityStateZipString = context.getString(R.string.generic_town_region_postal_code)
                    .formatWithMap(mapOf(
                        "town" to city,
                        "region" to region,
                        "postalCode" to postalCode
                    ))
                if (isNotNullOrBlank(cityStateZipString)) {
                    binding.tvCityStateZip.visibility = View.VISIBLE
                    binding.tvCityStateZip.text = cityStateZipString
                    // Accessibility text is built separately from the visible template: the three
                    // parts are joined by spaces, and the postal code is passed through
                    // formatSpacingNumbers.
                    binding.tvCityStateZip.contentDescription = StringBuilder().apply {
                        append(city).append(" ")
                        append(region).append(" ")
                        append(postalCode.formatSpacingNumbers())
                    }.toString()
                } else {
                    binding.tvCityStateZip.visibility = View.GONE
                }

                if (isNotNullOrBlank(addressWS.country?.name)) {
                    binding.tvCountry.visibility = View.VISIBLE
                    binding.tvCountry.text = addressWS.country?.name
                } else {
                    binding.tvCountry.visibility = View.GONE
                }

                if (isNotNullOrBlank(addressWS.phone)) {
                    binding.tvPhoneNumber.visibility = View.VISIBLE
                    binding.tvPhoneNumber.text = addressWS.phone.formatPhoneNumber()
                } else {
                    binding.tvPhoneNumber.visibility = View.GONE
                }

                // Default shipping and payment address
                binding.tvDefaultBilling.visibility = if (addressWS.setAsDefaultBilling.nullSafe()) View.VISIBLE else View.INVISIBLE
                // INVISIBLE, unlike the GONE used above, keeps space for both badges so the row
                // layout does not shift when only one is set.
                binding.tvDefaultShipping.visibility = if (addressWS.setAsDefaultShipping.nullSafe()) View.VISIBLE else View.INVISIBLE

                binding.viewDefaultAddressContainer.contentDescription = getDefaultAddressContentDescription(addressWS)
    }

    /**
     * An empty payload list means a full bind. Otherwise only the first payload is read and cast
     * to Bundle, and a non-Bundle payload throws. The presence of a key makes its badge visible
     * without reading the stored boolean, and all other views keep their last bound state.
     */
    override fun onBindViewHolder(addressBookHolder: AddressBookHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(addressBookHolder, position)
        }
        else {
            val bundle = payloads[0] as Bundle
                for (key in bundle.keySet()) {
                    if (key == AddressBookDiffCallback.KEY_DEFAULT_PAYMENT) {
                        addressBookHolder.binding.tvDefaultBilling.visibility = View.VISIBLE
                    }
                    if (key == AddressBookDiffCallback.KEY_DEFAULT_SHIPPING) {
                        addressBookHolder.binding.tvDefaultShipping.visibility = View.VISIBLE
                    }
                }
        }
    }

    /**
     * Billing only gives the billing text, shipping only gives a space followed by the shipping
     * text, both give billing, space, shipping, and neither gives "".
     */
    private fun getDefaultAddressContentDescription(addressWS: AddressWS): String {
        val stringBuilder = StringBuilder()

        if (addressWS.setAsDefaultBilling.nullSafe()) {
            stringBuilder.append(context.getString(R.string.address_book_default_billing_address_a11y))
        }
        if (addressWS.setAsDefaultShipping.nullSafe()) {
            stringBuilder.append(' ').append(context.getString(R.string.address_book_default_shipping_address_a11y))
        }

        return stringBuilder.toString()
    }

    // Holds the views of one address item and forwards their clicks
    inner class AddressBookHolder(val binding: ItemAddressBookBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * The row and all three action views share this holder's onClick, so the receiver must
         * tell them apart by the View passed along.
         */
        init {
            binding.tvSetDefaultAddress.setOnClickListener(this)
            binding.tvEditAddress.setOnClickListener(this)
            binding.tvDeleteAddress.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }

        /**
         * The listener is read at click time, so setting it after holders exist still works.
         * adapterPosition can be RecyclerView.NO_POSITION while a change is pending.
         */
        override fun onClick(view: View) {
            if (recyclerItemClickListener != null) {
                recyclerItemClickListener?.onItemClickListener(view, adapterPosition)
            }
        }
    }

    // Setup Constructor for Adapter
    init {
        // The vals declared without initializers are assigned here.
        inflater = LayoutInflater.from(context)
        currentAddressBookArrayList = ArrayList(addressBooksArrayList)
    }
}
