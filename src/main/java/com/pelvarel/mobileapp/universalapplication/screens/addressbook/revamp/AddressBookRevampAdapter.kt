/*
 * Binds a list of AddressWS entries to address card rows in a RecyclerView, hiding each text view
 * whose source field is blank. The adapter keeps its own copy of the list.
 * updateAddressBookListItems replaces that copy and redraws every row, while the payload overload
 * of onBindViewHolder reads Bundles from AddressBookRevampDiffCallback and touches only the
 * default badge. Clicks on the row, its edit icon, its inner layout and the add-address button all
 * go to one RecyclerItemClickListener with the holder's adapter position, so the listener tells
 * them apart by the view it receives.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressbook.revamp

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
import com.pelvarel.mobileapp.universalapplication.databinding.ItemAddressBookRevampBinding
import com.pelvarel.mobileapp.universalapplication.listener.RecyclerItemClickListener
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.webservice.models.AddressWS

class AddressBookRevampAdapter(private val context: Context, addressBooksArrayList: ArrayList<AddressWS>) : RecyclerView.Adapter<AddressBookRevampAdapter.AddressBookHolder>() {
  
  private var recyclerItemClickListener: RecyclerItemClickListener? = null
  private val inflater: LayoutInflater = LayoutInflater.from(context)
  private val currentAddressBookArrayList: MutableList<AddressWS> = ArrayList()
  
  /**
   * The caller's list is copied here, so later changes to that ArrayList are not seen until
   * updateAddressBookListItems is called.
   */
  init {
    currentAddressBookArrayList.addAll(addressBooksArrayList)
  }
  
  /**
   * This is a read-only view of the adapter's own list, not a copy, so its contents change
   * whenever updateAddressBookListItems runs.
   */
  val addressBookArrayList: List<AddressWS>
    get() {
      return currentAddressBookArrayList
    }
  
  override fun getItemCount(): Int {
    return currentAddressBookArrayList.size
  }
  
  fun setRecyclerItemClickListener(recyclerItemClickListener: RecyclerItemClickListener) {
    this.recyclerItemClickListener = recyclerItemClickListener
  }
  
  /**
   * Every item is replaced and notifyDataSetChanged is called, so all rows rebind through the full
   * onBindViewHolder with no payload. An empty list clears the view.
   */
  fun updateAddressBookListItems(newAddressBookList: List<AddressWS>) {
    currentAddressBookArrayList.clear()
    currentAddressBookArrayList.addAll(newAddressBookList)
    notifyDataSetChanged()
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressBookRevampAdapter.AddressBookHolder {
    val binding = ItemAddressBookRevampBinding.inflate(inflater, parent, false)
    return AddressBookHolder(binding)
  }
  
  /**
   * Each view's visibility is set both ways on every bind, because holders are recycled and would
   * otherwise keep the state of a previous address.
   */
  override fun onBindViewHolder(holder: AddressBookHolder, position: Int) {
    val binding = holder.binding
    val addressBook = currentAddressBookArrayList[position]
    // The name row shows only when both names are non-blank, so a lone first or last name hides
    // the row.
    if(addressBook.firstName.isNotNullOrBlank() && addressBook.lastName.isNotNullOrBlank()){
      binding.tvCustomerName.visibility = View.VISIBLE
      binding.tvCustomerName.text = context.getString(R.string.generic_localized_name).formatWithMap(
              mapOf(
                      Pair("firstName", addressBook.firstName.toTitleCase()),
                      Pair("lastName", addressBook.lastName.toTitleCase()),
              )
      )
    }else{
      binding.tvCustomerName.visibility = View.GONE
    }
  
    if (addressBook.line1.isNotNullOrBlank()) {
      binding.tvStreetAddress.visibility = View.VISIBLE
      binding.tvStreetAddress.text = addressBook.line1
    } else {
      binding.tvStreetAddress.visibility = View.GONE
    }
  
    if (addressBook.line2.isNotNullOrBlank()) {
      binding.tvAddressLine2.visibility = View.VISIBLE
      binding.tvAddressLine2.text = addressBook.line2
    } else {
      binding.tvAddressLine2.visibility = View.GONE
    }
    
    // When RegionManagerUtils.isAddressArmedForces reports the region, the town is kept as stored;
    // otherwise it is title-cased. A blank town becomes an empty string.
    val ubercartCity = if (addressBook.town.isNotNullOrBlank()) if(RegionManagerUtils.isAddressArmedForces(addressBook.region)) addressBook.town else addressBook.town.toTitleCase() else ""
    
    val ubercartRegion = RegionManagerUtils.getAddressStringFromAddressRegion(addressBook.town, addressBook.region)
    val ubercartPostalCode = if (addressBook.postalCode.isNotNullOrBlank()) addressBook.postalCode else ""
  
    // The template is filled even when all three parts are empty. Whether the row then hides
    // depends on whether the formatted result is blank.
    val cityStateZip = context.getString(R.string.generic_town_region_postal_code).formatWithMap(mapOf(Pair("town", ubercartCity), Pair("region", ubercartRegion), Pair("postalCode", ubercartPostalCode)))
  
    if (cityStateZip.isNotNullOrBlank()) {
      binding.tvCityStateZip.visibility = View.VISIBLE
      binding.tvCityStateZip.text = cityStateZip
      // The spoken description joins the three parts with spaces and passes the postal code
      // through formatSpacingNumbers, apart from the displayed text.
      binding.tvCityStateZip.contentDescription = "$ubercartCity $ubercartRegion ${ubercartPostalCode.formatSpacingNumbers()}"
    } else {
      binding.tvCityStateZip.visibility = View.GONE
    }
  
    if (addressBook.phone.isNotNullOrBlank()) {
      binding.tvPhoneNumber.visibility = View.VISIBLE
      binding.tvPhoneNumber.text = addressBook.phone.formatPhoneNumber()
    } else {
      binding.tvPhoneNumber.visibility = View.GONE
    }
    
    binding.tvDefaultAddress.visibility = View.GONE
    // The badge follows a precedence. If defaultAddress is true, or both default flags are true,
    // it shows the combined label with its rounded background. Otherwise billing alone is checked,
    // then shipping alone. Because the flags are nullable, == true treats null as false.
    if (addressBook.defaultAddress == true || (addressBook.setAsDefaultBilling  == true && addressBook.setAsDefaultShipping  == true) ) {
      binding.tvDefaultAddress.visibility = View.VISIBLE
      binding.tvDefaultAddress.text = context.getString(R.string.address_book_default_address)
      binding.tvDefaultAddress.background = context.getDrawable(R.drawable.bg_round_default_address_button)
    } else if (addressBook.setAsDefaultBilling == true) {
      binding.tvDefaultAddress.visibility = View.VISIBLE
      binding.tvDefaultAddress.text = context.getString(R.string.address_book_default_billing)
    } else if (addressBook.setAsDefaultShipping == true) {
      binding.tvDefaultAddress.visibility = View.VISIBLE
      binding.tvDefaultAddress.text = context.getString(R.string.address_book_default_shipping)
    }else{
      binding.tvDefaultAddress.visibility = View.GONE
    }
    
    // Only the last item shows the "add address" button
    if (currentAddressBookArrayList.size - 1 == position){
      // In a list of 3, only position 2 equals size - 1. A one-item list shows the button on
      // position 0.
      binding.btnAddAddress.visibility = View.VISIBLE
    }else {
      binding.btnAddAddress.visibility = View.GONE
    }
    
    // This follows the same precedence as the badge text but uses the separate a11y strings. It is
    // an empty string when no flag applies.
    binding.tvDefaultAddress.contentDescription = getDefaultAddressContentDescription(addressBook)
  }
  
  /**
   * With no payloads this falls back to a full bind. Otherwise only the first payload is read, as
   * a Bundle from AddressBookRevampDiffCallback.getChangePayload. Only which keys are present
   * matters; the stored booleans are never read, and only the badge text and visibility change.
   */
  override fun onBindViewHolder(addressBookHolder: AddressBookHolder, position: Int, payloads: List<Any>) {
    if (payloads.isEmpty()) {
      onBindViewHolder(addressBookHolder, position)
    } else {
      val bundle = payloads[0] as Bundle
      // Both branches write the same text view, so when both keys are present, whichever key the
      // loop reaches last decides the label.
      for (key in bundle.keySet()) {
        if (key == AddressBookRevampDiffCallback.KEY_DEFAULT_PAYMENT) {
          addressBookHolder.binding.tvDefaultAddress.text = context.getString(R.string.address_book_default_billing)
          addressBookHolder.binding.tvDefaultAddress.visibility = View.VISIBLE
        }
        if (key == AddressBookRevampDiffCallback.KEY_DEFAULT_SHIPPING) {
          addressBookHolder.binding.tvDefaultAddress.text = context.getString(R.string.address_book_default_shipping)
          addressBookHolder.binding.tvDefaultAddress.visibility = View.VISIBLE
        }
      }
    }
  }
  
  /**
   * One listener is registered on four views. All of them report adapterPosition, which is
   * RecyclerView.NO_POSITION while the row has no current position in the adapter.
   */
  inner class AddressBookHolder(val binding: ItemAddressBookRevampBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    init {
      itemView.setOnClickListener(this)
      binding.ivToEditAddress.setOnClickListener(this)
      binding.clListAddressBook.setOnClickListener(this)
      binding.btnAddAddress.setOnClickListener(this)
    }
  
    override fun onClick(view: View) {
      if (recyclerItemClickListener != null) {
        recyclerItemClickListener?.onItemClickListener(view, adapterPosition)
      }
    }
  }
  
  /**
   * This mirrors the badge precedence in onBindViewHolder. It returns the a11y string for the
   * combined, billing or shipping default, or an empty string when none applies.
   */
  private fun getDefaultAddressContentDescription(addressBook: AddressWS) =
          if(addressBook.defaultAddress == true || (addressBook.setAsDefaultShipping.nullSafe() && addressBook.setAsDefaultBilling.nullSafe())){
            context.getString(R.string.address_book_default_address_a11y)
          }else if (addressBook.setAsDefaultBilling == true){
            context.getString(R.string.address_book_default_billing_address_a11y)
          }else if (addressBook.setAsDefaultShipping == true){
            context.getString(R.string.address_book_default_shipping_address_a11y)
          }else{
            ""
          }
}
