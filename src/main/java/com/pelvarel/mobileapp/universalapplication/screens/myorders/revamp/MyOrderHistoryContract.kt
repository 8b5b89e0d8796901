package com.pelvarel.mobileapp.universalapplication.screens.myorders.revamp

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.OrderActivityItemWS
import com.pelvarel.mobileapp.webservice.models.OrderDetailsWS

/**
 * Contract between the order history list and its presenter.
 */
interface MyOrderHistoryContract {

    interface View : BaseContract.View {
        /** The customer's orders, newest first; empty shows the empty-history view. */
        fun showOrders(orders: List<OrderActivityItemWS>)
        fun goToOrderDetails(order: OrderDetailsWS, userEmail: String?)
    }

    interface Presenter : BaseContract.Presenter {
        fun loadOrderHistory()
        fun getOrderDetails(orderNumber: String)
    }
}
