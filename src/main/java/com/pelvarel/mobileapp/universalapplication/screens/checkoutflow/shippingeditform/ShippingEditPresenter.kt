/*
 * Loads the user's saved addresses and sets the cart's shipping address, reporting each step to
 * ShippingEditContract.View. Each web call turns on a loading or progress indicator first. Both
 * callbacks turn it off before they pass on the result or hand the error to handleWebError. result
 * reloads the list when another screen returns successfully. updateShippingAddress sends the
 * chosen id to CartManager and, on success, sends the user back to the cart.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingeditform

import android.app.Application

import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.UpdateShippingAddressWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl

class ShippingEditPresenter(application: Application, shippingView: ShippingEditContract.View) : BasePresenter<ShippingEditContract.View>(application), ShippingEditContract.Presenter {
    init {
        setView(shippingView, this)
    }

    override fun getShippingAddressList() {
        view.setLoadingIndicator(true)

        AddressWebService.getAddressAddress(applicationContext, object : CallFinishedCallback<AddressListWS> {
            override fun onFailure(error: WebServiceError) {
                view.setLoadingIndicator(false)
                // The true flag here differs from the false passed when a cart update fails.
                handleWebError(error, true)
            }

            override fun onSuccess(result: AddressListWS) {
                view.setLoadingIndicator(false)
                view.setAddressData(result)
            }
        })
    }

    override fun result(requestCode: Int, resultCode: Int) {
        // -1 is the value of Activity.RESULT_OK, so any other code, such as a cancel (0), leaves
        // the list untouched.
        if (-1 == resultCode) {
            getShippingAddressList()
            // Every successful result reloads the list, but only request code 1 also shows the
            // saved message.
            if (requestCode == 1) {
                view.showSuccessfullySavedMessage()
            }
        }
    }

    override fun updateShippingAddress(addressId: String) {
        view.showProgressDialog(true)
        val updateShippingAddressWS = UpdateShippingAddressWS(addressId)

        // The full request URL is the base URL plus the route from getOriginalUrl, and it is
        // logged before the cart request starts.
        RiskifiedUtils.logRiskifiedRequest(ManifestUtils.getBaseURL(applicationContext) + getOriginalUrl("api/users/carts/{guid}/addresses/shipping"))
        CartManager.getInstance().updateShippingAddress(applicationContext, updateShippingAddressWS, object : CallFinishedCallback<Cart> {
            override fun onFailure(error: WebServiceError) {
                view.showProgressDialog(false)
                handleWebError(error, false)
            }

            // On success the address list is not reloaded, because the screen returns straight to
            // the cart.
            override fun onSuccess(result: Cart) {
                view.showProgressDialog(false)
                view.returnToCart()
            }
        })
    }
}
