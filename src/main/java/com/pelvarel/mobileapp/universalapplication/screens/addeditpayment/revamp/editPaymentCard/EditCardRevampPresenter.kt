/*
 * Sends a single saved card's change to the payment web service: either an update of its default
 * flag or its deletion. Both requests switch the view's loading indicator on first and back off in
 * both callbacks. Deletion first checks the default-card rule against the number of saved cards
 * the view passes in. Failures are handed to handleWebError, except when isUnauthenticatedFailure
 * reports true.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.revamp.editPaymentCard

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.StatusActionWS
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Updates the default flag of one saved card or deletes it.
 */
class EditCardRevampPresenter(application: Application, view: EditCardRevampContract.View) :
    BasePresenter<EditCardRevampContract.View>(application), EditCardRevampContract.Presenter {

    init {
        setView(view, this)
    }

    /**
     * The whole PaymentWS goes to updateAUserPayment, so the default flag the view already set on
     * it is what gets stored.
     */
    override fun setPaymentAsDefault(paymentWS: PaymentWS) {
        view.setLoadingIndicator(true)
        PaymentWebService.updateAUserPayment(applicationContext, paymentWS, object : CallFinishedCallback<StatusActionWS> {
            override fun onSuccess(result: StatusActionWS) {
                view.setLoadingIndicator(false)
                view.dismissProgressDialog()
                view.showSuccessfullySavedMessage()
            }

            // The indicator and progress dialog are cleared before the early return, so the screen
            // never stays busy after an unauthenticated failure.
            override fun onFailure(error: WebServiceError) {
                view.setLoadingIndicator(false)
                view.dismissProgressDialog()
                if (isUnauthenticatedFailure(error)) return
                handleWebError(error, false)
            }
        })
    }

    /**
     * Example: a default card with itemCount 3 gets only the warning; with itemCount 1 it is
     * deleted; a non-default card is deleted for any count.
     */
    override fun deletePayment(paymentWS: PaymentWS, itemCount: Int) {
        // The default card can only be deleted when it is the only one
        if (itemCount != 1 && paymentWS.defaultPayment) {
            view.showWarningDeleteDefaultPayment()
            return
        }
        // A card without an id is never sent and gets no loading indicator or message.
        val id = paymentWS.id ?: return
        view.setLoadingIndicator(true)
        PaymentWebService.deleteAUserPayment(applicationContext, id, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                view.setLoadingIndicator(false)
                view.showDeletedCardMessage()
            }

            override fun onFailure(error: WebServiceError) {
                view.setLoadingIndicator(false)
                if (isUnauthenticatedFailure(error)) return
                handleWebError(error, false)
            }
        })
    }
}
