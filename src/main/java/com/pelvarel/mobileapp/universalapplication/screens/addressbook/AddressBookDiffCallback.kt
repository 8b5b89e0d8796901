/*
 * Compares two nullable address lists for DiffUtil, treating a null list as size zero.
 * areItemsTheSame decides which rows pair up, areContentsTheSame decides whether a pair needs
 * rebinding, and getChangePayload reports the changed default flags in a Bundle that the adapter's
 * payload bind reads by key.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressbook

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.pelvarel.mobileapp.webservice.models.AddressWS

class AddressBookDiffCallback(private val oldAddressBookList: List<AddressWS>?, private val newAddressBookList: List<AddressWS>?) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldAddressBookList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newAddressBookList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Positions match unless the list sizes differ and the two entries are unequal. Lists of
        // sizes 3 and 3 therefore match at every position, whatever they hold.
        return if (oldListSize != newListSize && oldAddressBookList?.get(oldItemPosition) != newAddressBookList?.get(newItemPosition)) {
            false
        } else true
    }

    /**
     * Only changed flags whose new value is non-null are stored. An empty bundle returns null,
     * which leads DiffUtil to a full rebind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val newAddressBook = newAddressBookList?.get(newItemPosition)
        val oldAddressBook = oldAddressBookList?.get(oldItemPosition)

        val bundle = Bundle()

        if (newAddressBook?.setAsDefaultShipping != oldAddressBook?.setAsDefaultShipping) {
            newAddressBook?.setAsDefaultShipping?.let { bundle.putBoolean(KEY_DEFAULT_SHIPPING, it) }
        }

        if (newAddressBook?.setAsBilling != oldAddressBook?.setAsBilling) {
            newAddressBook?.setAsBilling?.let { bundle.putBoolean(KEY_DEFAULT_PAYMENT, it) }
        }

        return if (bundle.size() == 0) null else bundle
    }

    /**
     * line2 and region are not compared, so a change limited to them counts as equal contents.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldAddressBook = oldAddressBookList?.get(oldItemPosition)
        val newAddressBook = newAddressBookList?.get(newItemPosition)

        return oldAddressBook?.firstName == newAddressBook?.firstName &&
                oldAddressBook?.lastName == newAddressBook?.lastName &&
                oldAddressBook?.line1 == newAddressBook?.line1 &&
                oldAddressBook?.town == newAddressBook?.town &&
                oldAddressBook?.postalCode == newAddressBook?.postalCode &&
                oldAddressBook?.country == newAddressBook?.country &&
                oldAddressBook?.phone == newAddressBook?.phone &&
                oldAddressBook?.setAsBilling == newAddressBook?.setAsBilling &&
                oldAddressBook?.setAsDefaultShipping == newAddressBook?.setAsDefaultShipping
    }

    companion object {
        /**
         * The adapter checks only whether these keys are present in the bundle.
         */
        val KEY_DEFAULT_PAYMENT = "DEFAULT PAYMENT"
        val KEY_DEFAULT_SHIPPING = "DEFAULT SHIPPING"
    }
}
