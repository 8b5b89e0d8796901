package com.pelvarel.mobileapp.universalapplication.screens.cartcore.sizeandquantity

import android.app.Application
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Sends the size and quantity chosen for a cart line to the cart; on success the screen closes
 * (the cart reloads on resume), on failure it shows the server's message.
 */
class SizeAndQuantityPresenter(application: Application, view: SizeAndQuantityContract.View) :
    BasePresenter<SizeAndQuantityContract.View>(application), SizeAndQuantityContract.Presenter {

    init {
        setView(view, this)
    }

    override fun editCartEntry(cCoreCartEditItemWS: CCoreCartEditItemWS) {
        CCoreCartManager.getInstance().editCCoreCartEntry(applicationContext, cCoreCartEditItemWS, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                view.dismissActivity()
            }

            override fun onFailure(error: WebServiceError) {
                view.onEditCartProductFailure(error.displayMessage() ?: applicationContext.getString(R.string.generic_error))
            }
        })
    }
}
