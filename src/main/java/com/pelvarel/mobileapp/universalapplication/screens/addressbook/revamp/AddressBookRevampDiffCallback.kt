/*
 * Tells DiffUtil how two snapshots of the address list differ, counting a null list as empty.
 * Content equality compares only a fixed set of fields: names, first line, town, postal code,
 * country, phone and two flags. Changes to fields not listed, such as line2, do not mark an item
 * as changed. When contents differ, getChangePayload packs the changed flags into a Bundle, which
 * the adapter's payload bind reads.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressbook.revamp

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.pelvarel.mobileapp.webservice.models.AddressWS

class AddressBookRevampDiffCallback(private val oldAddressBookList: List<AddressWS>?, private val newAddressBookList: List<AddressWS>?) : DiffUtil.Callback() {
  
  override fun getOldListSize(): Int {
    return oldAddressBookList?.size ?: 0
  }
  
  override fun getNewListSize(): Int {
    return newAddressBookList?.size ?: 0
  }
  
  // Items are only compared when the list sizes differ; otherwise they are treated as the same item
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    // When the sizes are equal, every pair of positions counts as the same item, so DiffUtil
    // reports only content changes there and never moves.
    return if (oldListSize != newListSize) {
      oldAddressBookList?.get(oldItemPosition) == newAddressBookList?.get(newItemPosition)
    } else true
  }
  
  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val oldWallet = oldAddressBookList?.get(oldItemPosition)
    val newWallet = newAddressBookList?.get(newItemPosition)
    // The flag fields are compared with ===, the other fields with ==. Safe calls make an absent
    // item compare all its fields as null.
    return oldWallet?.firstName == newWallet?.firstName &&
            oldWallet?.lastName == newWallet?.lastName &&
            oldWallet?.line1 == newWallet?.line1 &&
            oldWallet?.town == newWallet?.town &&
            oldWallet?.postalCode == newWallet?.postalCode &&
            oldWallet?.country == newWallet?.country &&
            oldWallet?.phone == newWallet?.phone &&
            oldWallet?.setAsBilling === newWallet?.setAsBilling &&
            oldWallet?.setAsDefaultShipping === newWallet?.setAsDefaultShipping
  }
  
  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    val newAddressBook = newAddressBookList?.get(newItemPosition)
    val oldAddressBook = oldAddressBookList?.get(oldItemPosition)
    val diffBundle = Bundle()
    // A changed flag is put into the Bundle only when its new value is non-null, so a flag that
    // became null adds no key.
    if (newAddressBook?.setAsDefaultShipping !== oldAddressBook?.setAsDefaultShipping) {
      newAddressBook?.setAsDefaultShipping?.let { diffBundle.putBoolean(KEY_DEFAULT_SHIPPING, it) }
    }
    if (newAddressBook?.setAsBilling !== oldAddressBook?.setAsBilling) {
      newAddressBook?.setAsBilling?.let { diffBundle.putBoolean(KEY_DEFAULT_PAYMENT, it) }
    }
    // Returning null when nothing was added leaves the adapter with empty payloads, which triggers
    // a full bind.
    return if (diffBundle.size() == 0) null else diffBundle
  }
  
  /**
   * The adapter matches Bundle keys against these constants, so both sides must use these same
   * values.
   */
  companion object {
    val KEY_DEFAULT_SHIPPING = "DEFAULT SHIPPING"
    val KEY_DEFAULT_PAYMENT = "DEFAULT PAYMENT"
  }
}
