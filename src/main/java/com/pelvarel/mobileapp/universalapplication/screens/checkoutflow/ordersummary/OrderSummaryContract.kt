/*
 * Declares the calls between the older checkout's order confirmation and its presenter: loyalty
 * data for the FLX dashboard, and a text listing the gift cards used.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.ordersummary

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.OrderSummaryWS

class OrderSummaryContract {

    interface View : BaseContract.View {
        fun navigateToViewFlxDashBoard(userDB: UserDB, loyaltyInfoDB: LoyaltyInfoDB)
    }

    interface Presenter : BaseContract.Presenter {
        fun getInfoForFLXDashBoard()
        /**
         * A null summary is accepted; the shown presenter then returns an empty string.
         */
        fun getGiftCardNumbersString(orderSummaryWS: OrderSummaryWS?): String
    }
}
