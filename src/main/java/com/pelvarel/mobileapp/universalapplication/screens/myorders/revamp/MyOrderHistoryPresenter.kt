/*
 * Loads the order history and one order's details through the web service and passes the results
 * to the view. Each call shows a progress dialog and dismisses it on success and on failure alike.
 * The e-mail from the history answer is kept as shared state and passed along with every details
 * result, so details opened before any history load get a null e-mail.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myorders.revamp

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.OrderDetailsWS
import com.pelvarel.mobileapp.webservice.models.OrderHistoryWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Reads the order history (UserWebService.postOrderHistory) and one order's details
 * (UserWebService.getOrderDetails), the same calls the account tab makes for the latest order.
 */
class MyOrderHistoryPresenter(application: Application, historyView: MyOrderHistoryContract.View) :
    BasePresenter<MyOrderHistoryContract.View>(application), MyOrderHistoryContract.Presenter {

    /**
     * Stays null until a history load succeeds, and also when the answer has no customerInfo or
     * e-mail.
     */
    private var userEmail: String? = null

    init {
        setView(historyView, this)
    }

    override fun loadOrderHistory() {
        // The null is cast to String? to pick the overload of showProgressDialogWithMessage that
        // takes a String.
        view.showProgressDialogWithMessage(null as String?)
        UserWebService.postOrderHistory(applicationContext, object : CallFinishedCallback<OrderHistoryWS> {
            override fun onSuccess(result: OrderHistoryWS) {
                view.dismissProgressDialog()
                userEmail = result.customerInfo?.email
                // A missing activities list becomes an empty one, which the view shows as the
                // empty history.
                view.showOrders(result.activities.orEmpty())
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                // An auth failure is handled by isUnauthenticatedFailure alone; any other error
                // goes to handleWebError with true.
                if (!isUnauthenticatedFailure(error)) {
                    handleWebError(error, true)
                }
            }
        })
    }

    override fun getOrderDetails(orderNumber: String) {
        view.showProgressDialogWithMessage(null as String?)
        UserWebService.getOrderDetails(applicationContext, orderNumber, object : CallFinishedCallback<OrderDetailsWS> {
            override fun onSuccess(result: OrderDetailsWS) {
                view.dismissProgressDialog()
                view.goToOrderDetails(result, userEmail)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                // There is no auth check here, and handleWebError gets false, unlike the history
                // load.
                handleWebError(error, false)
            }
        })
    }
}
