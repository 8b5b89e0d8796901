/*
 * Loads the saved addresses and decides what the address book shows after each server call or form
 * result. The list is reloaded after an add or edit form returns OK and, through the view's
 * response methods, after an update or delete. Adding is gated by MAX_ADDRESSES. The loading
 * indicator is used only by the load request.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressbook

import android.app.Activity
import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.UpdateAddressWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/** Presenter of the address book (old and revamped screens). */
class AddressBookPresenter(application: Application, addressBookView: AddressBookContract.View) :
    BasePresenter<AddressBookContract.View>(application), AddressBookContract.Presenter {

    init {
        setView(addressBookView, this)
    }

    /**
     * The indicator is switched off in both callbacks before the result or error is passed on.
     */
    override fun loadAllAddressData() {
        view.setLoadingIndicator(true)
        AddressWebService.getAddressAddress(applicationContext, object : CallFinishedCallback<AddressListWS> {
            override fun onSuccess(result: AddressListWS) {
                view.setLoadingIndicator(false)
                view.setAddressData(result)
            }

            override fun onFailure(error: WebServiceError) {
                view.setLoadingIndicator(false)
                // Unlike update and delete, this call passes true to handleWebError.
                handleWebError(error, true)
            }
        })
    }

    /**
     * Example: with 9 addresses the add form opens; with 10 or more the maximum warning shows.
     */
    override fun addEditNewAddressBook(addressBookList: List<AddressWS>) {
        if (addressBookList.size < MAX_ADDRESSES) view.showAddEditAddressBookForm(null)
        else view.showMaximumWarningAddressBook()
    }

    /**
     * Cancelled results and unknown request codes end here with no message and no reload.
     */
    override fun result(requestCode: Int, resultCode: Int) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_EDIT -> view.showSuccessfullyEditedMessage()
            REQUEST_ADD -> view.showSuccessfullySavedMessage()
            else -> return
        }
        loadAllAddressData()
    }

    /**
     * No loading indicator is shown here. On success the view gets null, and it reloads the list
     * itself.
     */
    override fun updateAddress(updateAddressWS: UpdateAddressWS, addressId: String) {
        AddressWebService.updateAddress(applicationContext, updateAddressWS, addressId, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.updateAddressResponse(null)
            }

            override fun onFailure(error: WebServiceError) {
                handleWebError(error, false)
            }
        })
    }

    override fun deleteAddress(addressId: String) {
        AddressWebService.deleteAddress(applicationContext, addressId, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.deleteAddressResponse(result)
            }

            // Only the failure path dismisses the progress dialog; on success the view's
            // deleteAddressResponse dismisses it.
            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }

    companion object {
        /** The address book holds at most this many addresses. */
        const val MAX_ADDRESSES = 10
        /**
         * The fragment launches the form with these request codes, and result maps them back to
         * the edited or saved message.
         */
        const val REQUEST_EDIT = 2
        const val REQUEST_ADD = 6
    }
}
