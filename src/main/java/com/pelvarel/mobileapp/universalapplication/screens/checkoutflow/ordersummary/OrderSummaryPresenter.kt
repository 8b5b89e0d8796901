package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.ordersummary

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.models.OrderSummaryWS
import io.realm.Realm

/** The signed-in user as stored, whose loyalty state decides the order summary's FLX banner. */
internal fun Realm.loyaltyUser(): UserDB? = UserTransactions.getUserDB(this)

class OrderSummaryPresenter(application: Application, view: OrderSummaryContract.View) :
    BasePresenter<OrderSummaryContract.View>(application), OrderSummaryContract.Presenter {

    init {
        setView(view, this)
    }

    /** Opens the FLX dashboard once both the user and the loyalty info are stored. */
    override fun getInfoForFLXDashBoard() {
        Realm.getDefaultInstance().use { realm ->
            val user = realm.loyaltyUser()?.let { realm.copyFromRealm(it) }
            val loyaltyInfo = LoyaltyInfoTransactions.getLoyaltyDB(realm)?.let { realm.copyFromRealm(it) }
            if (user != null && loyaltyInfo != null) {
                view.navigateToViewFlxDashBoard(user, loyaltyInfo)
            }
        }
    }

    /** The gift cards paid with, each as its last four digits, e.g. "Ending in 1234, 5678". */
    override fun getGiftCardNumbersString(orderSummaryWS: OrderSummaryWS?): String =
        orderSummaryWS?.gfPaymentInfo.orEmpty().mapNotNull { it.svcNumber?.takeLast(4) }
            .joinToString(", ")
}
