package com.pelvarel.mobileapp.universalapplication.screens.addressbook

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.UpdateAddressWS

/**
 * Contract of the address book: the saved addresses, opening the add/edit form (at most
 * MAX_ADDRESSES addresses), changing the default flags and deleting an address.
 */
interface AddressBookContract {

    interface View : BaseContract.View {
        fun setAddressData(contactDetailList: AddressListWS?)
        fun setLoadingIndicator(active: Boolean)
        fun showAddressBookList(addressBooks: ArrayList<AddressWS>)
        fun showEmptyAddressBook()

        /** Opens the form to edit [addressBook], or to add an address when it is null. */
        fun showAddEditAddressBookForm(addressBook: AddressWS?)
        fun showMaximumWarningAddressBook()
        fun showSuccessfullyEditedMessage()
        fun showSuccessfullySavedMessage()
        fun deleteAddressResponse(result: Unit)
        fun updateAddressResponse(response: AddressWS?)
    }

    interface Presenter : BaseContract.Presenter {
        fun loadAllAddressData()
        fun addEditNewAddressBook(addressBookList: List<AddressWS>)

        /** The add/edit form's result (request 2 edit, 6 add). */
        fun result(requestCode: Int, resultCode: Int)
        fun updateAddress(updateAddressWS: UpdateAddressWS, addressId: String)
        fun deleteAddress(addressId: String)
    }
}
