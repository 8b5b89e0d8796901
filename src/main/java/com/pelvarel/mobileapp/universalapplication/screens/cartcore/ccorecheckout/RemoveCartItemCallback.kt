/*
 * Tracks one removal call in a batch of removeItemsSize calls. Only the callback whose index is
 * the last one (removeItemsSize - 1) hides the progress dialog and refreshes the cart UI with its
 * result.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import timber.log.Timber

class RemoveCartItemCallback(private val index: Int, private val removeItemsSize: Int, private val presenter: CCoreCheckoutFlowPresenter) : CallFinishedCallback<CCoreCartWS> {

    override fun onSuccess(result: CCoreCartWS) {
        if (index == removeItemsSize - 1) {
            presenter.view.dismissProgressDialog()
            presenter.updateCartUI(result)
        }
    }

    override fun onFailure(error: WebServiceError) {
        Timber.e(error.displayMessage())
        // Every failing call hides the dialog and reports its error, whatever its index.
        presenter.view.dismissProgressDialog()
        presenter.handleWebError(error, false)
    }

}
