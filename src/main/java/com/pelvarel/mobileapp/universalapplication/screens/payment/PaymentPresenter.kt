/*
 * Loads the user's payment methods from PaymentWebService, normalizes each card, sorts the list
 * and tells the view which state to show. It also enforces the add limit and the rule for deleting
 * the default method. After a successful update or delete it reloads the list without showing the
 * loader again. Each web callback sends unauthenticated failures away from handleWebError and
 * passes every other failure to it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.payment

import android.app.Activity
import android.app.Application
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.StatusActionWS
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import java.util.Collections
import java.util.Comparator

/**
 * init hands this presenter and the view to setView; the fragment keeps no reference of its own
 * from construction.
 */
class PaymentPresenter(application: Application, paymentView: PaymentContract.View) : BasePresenter<PaymentContract.View>(application), PaymentContract.Presenter {

    private val COMPLETE_STATUS = "complete"

    init {
        setView(paymentView, this)
    }

    override fun subscribe() {
        super.subscribe()
        loadAllPayments()
    }

    override fun addNewPayment(currentTotalPayment: Int) {
        // Example: with a count equal to or above MAXIMUM_PAYMENT the warning is shown and no form
        // opens.
        if (currentTotalPayment >= Constants.MAXIMUM_PAYMENT) {
            view.showWarningMaximumPayment()
        } else {
            view.showAddPaymentForm()
        }
    }

    override fun setPaymentAsDefault(paymentWS: PaymentWS) {
        // On success the loader stays on through the reload, because the reload passes false and
        // the view hides the loader once the list or the empty state arrives.
        view.setLoadingIndicator(true)
        PaymentWebService.updateAUserPayment(applicationContext, paymentWS, object : CallFinishedCallback<StatusActionWS> {
            override fun onFailure(error: WebServiceError) {
                view.setLoadingIndicator(false)
                // Unauthenticated failures are not passed to handleWebError here.
                if (!this@PaymentPresenter.isUnauthenticatedFailure(error)) {
                    this@PaymentPresenter.handleWebError(error, true)
                }
            }

            override fun onSuccess(result: StatusActionWS) {
                loadAllPaymentsFunc(false)
            }
        })
    }

    override fun result(requestCode: Int, resultCode: Int) {
        // Only request code 5 with RESULT_OK counts; cancelled results and other codes are
        // ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == 5) {
            view.showSuccessfullySavedMessage()
        }
    }

    override fun loadAllPayments() {
        loadAllPaymentsFunc(true)
    }

    private fun loadAllPaymentsFunc(displayLoader: Boolean) {
        if (displayLoader) {
            view.setLoadingIndicator(true)
        }

        val user = UserDB.getDefaultInstance()

        PaymentWebService.getUserPaymentList(applicationContext, user?.cCoreCustomerId.ifNull(), object : CallFinishedCallback<PaymentResponseWS> {
            override fun onFailure(error: WebServiceError) {
                if (!this@PaymentPresenter.isUnauthenticatedFailure(error)) {
                    // A failure carrying code 40006 is shown as the empty state instead of going
                    // to handleWebError.
                    if (error.containsCode(40006)) {
                        view.showEmptyPayment()
                    } else {
                        this@PaymentPresenter.handleWebError(error, true)
                    }
                }
            }

            override fun onSuccess(result: PaymentResponseWS) {
                // A null or empty list shows the empty state, which also clears the adapter.
                if (result.payments.isNullOrEmpty()) {
                    view.showEmptyPayment()
                } else {

                    //Set cardNumber with cardNumberLastFour if cardNumber is null,
                    //also set cardTypeCode with cardType.code

                    result.payments?.forEach {
                        // Items are changed in place, so the view receives the normalized objects.
                        if (it.cardNumber == null && it.cardNumberLastFour != null) {
                            it.cardNumber = it.cardNumberLastFour
                        }

                        it.cardType?.code?.let { code ->
                            it.cardTypeCode = code
                        }
                    }

                    //Order the list by modified date
                    val comparator = Comparator<PaymentWS> { pay1, pay2 ->
                        if (pay1.modifiedDate.isNotNullOrBlank() && pay2.modifiedDate.isNotNullOrBlank()) {
                            TimeUtils.dateCompare(pay1.modifiedDate, pay2.modifiedDate)
                        } else 0 //Assume they are equal
                    }

                    // Sorts the response list in place; the direction follows
                    // TimeUtils.dateCompare.
                    Collections.sort(result.payments, comparator)
                    // Non-null here because the null-or-empty case took the other branch.
                    view.showPaymentList(result.payments!!)
                }
            }

        })
    }

    override fun deletePayment(paymentWS: PaymentWS, currentTotalPayment: Int) {
        view.setLoadingIndicator(true) //Used to disable the display while processing delete

        //The default payment can only be deleted when it is the only one
        if (currentTotalPayment != 1 && paymentWS.defaultPayment) {
            // Example: deleting the default method while 3 exist shows the warning; with exactly 1
            // it proceeds. A non-default method always goes to the delete request.
            view.showWarningDeleteDefaultPayment()
        } else {
            // Without an id no request is made.
            paymentWS.id?.let {
                PaymentWebService.deleteAUserPayment(applicationContext, it, object : CallFinishedCallback<Unit> {
                    override fun onFailure(error: WebServiceError) {
                        view.setLoadingIndicator(false)
                        if (!this@PaymentPresenter.isUnauthenticatedFailure(error)) {
                            this@PaymentPresenter.handleWebError(error, true)
                        }
                    }

                    override fun onSuccess(result: Unit) {
                        view.setLoadingIndicator(false)
                        // Hides the loader, then reloads without showing it again, so the list
                        // refreshes without the shimmer.
                        loadAllPaymentsFunc(false)
                    }

                })
            }
        }
    }
}
