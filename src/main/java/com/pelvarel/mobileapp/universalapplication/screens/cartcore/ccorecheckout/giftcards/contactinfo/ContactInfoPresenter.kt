/*
 * Runs two web calls in order: the contact info is saved on the cart, and only after that succeeds
 * is the updated cart fetched. A failed save closes the progress dialog here. After a successful
 * save, the dialog stays open while the cart is fetched.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards.contactinfo

import android.app.Application
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Saves the guest's contact info on the cart, then reloads the cart and hands it to the view
 * through [GuestUserContactInfoCallback].
 */
class ContactInfoPresenter(application: Application, view: ContactInfoContract.View) :
    BasePresenter<ContactInfoContract.View>(application), ContactInfoContract.Presenter {

    init {
        // The view is registered with the base presenter before any call can use it.
        setView(view, this)
    }

    override fun saveGuestUserContactInfo(user: CCoreCartUserWS) {
        view.showProgressDialogWithMessage(R.string.generic_updating_cart)
        CCoreCartManager.getInstance().setCCoreCartUserInfo(getApplication(), user, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                // this@ContactInfoPresenter is needed because a plain this here refers to the
                // anonymous callback.
                CCoreCartManager.getInstance().getCCoreUpdatedCart(getApplication(), GuestUserContactInfoCallback(this@ContactInfoPresenter))
            }

            override fun onFailure(error: WebServiceError) {
                // The progress dialog is closed first, then the base presenter handles the error.
                view.dismissProgressDialog()
                handleWebError(error, true)
            }
        })
    }
}
