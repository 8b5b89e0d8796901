/*
 * Loads, orders and edits the signed-in user's saved payment methods for the payment screen, and
 * sends the results to the view. Each list fetch goes through loadAllPaymentsFunc: the web service
 * callback fills in missing card fields, sorts by modified date, moves the default payment to the
 * top and hands the list to the view. Setting a default and deleting a payment call the web
 * service first, then reload the list quietly on success. Each failure path hands unauthenticated
 * errors to isUnauthenticatedFailure and stops there; other errors go to handleWebError.
 */
package com.pelvarel.mobileapp.universalapplication.screens.payment.revamp

import android.app.Activity.RESULT_OK
import android.app.Application
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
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

class PaymentRevampPresenter(
    application: Application, paymentView: PaymentRevampContract.View
) : BasePresenter<PaymentRevampContract.View>(application), PaymentRevampContract.Presenter {

    init {
        // Hands the view and this presenter to the base class in construction, so view is set
        // before any other method here uses it.
        setView(paymentView, this)
    }

    /* ---------------------------------------------------------------------------------------------
     * Common
     * -------------------------------------------------------------------------------------------*/
    private val COMPLETE_STATUS = "complete"

    override fun subscribe() {
        super.subscribe()
        loadAllPayments()
    }

    override fun addNewPayment(paymentCount: Int) {
        // The count is compared with >=, so a count already equal to the maximum shows the warning
        // instead of the form.
        if (paymentCount >= Constants.MAXIMUM_PAYMENT) view.showWarningMaximumPayment()
        else view.showAddPaymentForm()
    }

    override fun result(requestCode: Int, resultCode: Int) {
        // Only an OK result for request code 5 shows the saved message; every other code or result
        // code is ignored.
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                5 -> {
                    view.showSuccessfullySavedMessage()
                }
            }
        }
    }

    override fun loadAllPayments() {
        loadAllPaymentsFunc(true)
    }

    /**
     * showLoading is false when a caller has already turned the indicator on, so a reload after an
     * update or delete does not show it again.
     */
    private fun loadAllPaymentsFunc(showLoading: Boolean) {
        if (showLoading) {
            view.setLoadingIndicator(true)
        }
        val userDB = UserDB.getDefaultInstance()
        // userDB may be null; the customer id goes through ifNull before it is sent.
        PaymentWebService.getUserPaymentList(
            applicationContext,
            userDB?.cCoreCustomerId.ifNull(),
            object : CallFinishedCallback<PaymentResponseWS> {
                override fun onFailure(error: WebServiceError) {
                    if (isUnauthenticatedFailure(error)) return

                    // 40006: the user has no saved payment
                    if (error.containsCode(40006)) {
                        view.showEmptyPayment()
                    } else {
                        handleWebError(error, true)
                    }
                }

                override fun onSuccess(result: PaymentResponseWS) {

                    if (result.payments.isNullOrEmpty()) {
                        view.showEmptyPayment()
                    } else {
                        var defaultPaymentIndex = -1
                        // Normalizes each payment in place, so the view can read cardNumber and
                        // cardTypeCode even when the service filled only cardNumberLastFour or
                        // cardType.
                        for (i in 0 until result.payments?.size!!) {
                            if (result.payments!![i].cardNumber == null && result.payments!![i].cardNumberLastFour != null) {
                                result.payments!![i].cardNumber =
                                    result.payments!![i].cardNumberLastFour
                            }
                            if (result.payments!![i].defaultPayment) {
                                defaultPaymentIndex = i
                            }
                            if (result.payments!![i].cardType?.code != null) {
                                result.payments!![i].cardTypeCode =
                                    result.payments!![i].cardType?.code
                            }
                        }
                        // Sort the payment list by modified date
                        val compare = Comparator { pay1: PaymentWS, pay2: PaymentWS ->
                            if (pay1.modifiedDate.isNotNullOrBlank() && pay2.modifiedDate.isNotNullOrBlank()) TimeUtils.dateCompare(
                                pay1.modifiedDate, pay2.modifiedDate
                            )
                            else 0
                        }
                        Collections.sort(result.payments!!, compare)

                        val payments = result.payments as ArrayList<PaymentWS>?

                        // Move the default payment to the top of the list
                        defaultPaymentIndex = payments?.indexOfFirst { it.defaultPayment } ?: -1
                        if (defaultPaymentIndex > -1) {
                            // Removes the first default payment and puts it at index 0; for
                            // example, with the default at index 2 in [A, B, C, D] the list
                            // becomes [C, A, B, D].
                            val defaultPayment = payments?.get(defaultPaymentIndex)
                            payments?.removeAt(defaultPaymentIndex)
                            defaultPayment?.let { payments?.add(0, it) }
                        }

                        // Show the sorted payment list
                        if (payments != null)
                            view.showPaymentList(payments)
                    }
                }
            })
    }

    override fun setPaymentAsDefault(paymentWS: PaymentWS) {
        // The indicator is switched off only on failure here; a successful update goes to a reload
        // that does not switch it on again.
        view.setLoadingIndicator(true)

        PaymentWebService.updateAUserPayment(
            applicationContext, paymentWS,
            object : CallFinishedCallback<StatusActionWS> {

                override fun onFailure(error: WebServiceError) {
                    view.setLoadingIndicator(false)
                    if (isUnauthenticatedFailure(error)) return
                    handleWebError(error, true)
                }

                override fun onSuccess(result: StatusActionWS) {
                    loadAllPaymentsFunc(false)
                }
            })
    }

    override fun deletePayment(paymentWS: PaymentWS, mode: Int) {
        // Mode 1 allows deleting the default payment; in any other mode only a payment that is not
        // the default can be deleted.
        if (mode == 1 || !paymentWS.defaultPayment) {
            // A payment with a null id is skipped: no call is made and no warning is shown.
            paymentWS.id?.let {
                view.setLoadingIndicator(true)
                PaymentWebService.deleteAUserPayment(
                    applicationContext, it,
                    object : CallFinishedCallback<Unit> {
                        override fun onFailure(error: WebServiceError) {
                            view.setLoadingIndicator(false)

                            if (isUnauthenticatedFailure(error)) return
                            handleWebError(error, true)
                        }

                        override fun onSuccess(result: Unit) {
                            // The indicator is switched off before the reload, since the reload is
                            // started with showLoading false.
                            view.setLoadingIndicator(false)
                            loadAllPaymentsFunc(false)
                        }
                    })
            }
        } else {
            view.showWarningDeleteDefaultPayment()
        }
    }
}
