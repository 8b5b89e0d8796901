/*
 * Pairs the shipping-address edit view and presenter: the presenter fetches the address list and
 * saves one address by id, and the view reports loading, save progress and success, then returns
 * to the cart.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingeditform

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.AddressListWS

class ShippingEditContract {

    interface View : BaseContract.View {
        fun setLoadingIndicator(isLoading: Boolean)
        fun setAddressData(result: AddressListWS)
        fun showProgressDialog(show: Boolean)
        fun showSuccessfullySavedMessage()
        fun returnToCart()
    }

    interface Presenter : BaseContract.Presenter {
        fun getShippingAddressList()
        fun result(requestCode: Int, resultCode: Int)
        fun updateShippingAddress(addressId: String)
    }
}
