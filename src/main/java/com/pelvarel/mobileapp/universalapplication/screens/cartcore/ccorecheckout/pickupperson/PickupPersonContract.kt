package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.pickupperson

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS

/** Contract of the pickup person screen: the presenter saves who collects the order and returns the cart. */
class PickupPersonContract : BaseContract {
    interface View : BaseContract.View {
        fun updateCart(ccoreCart: CCoreCartWS)
    }

    interface Presenter : BaseContract.Presenter {
        fun savePickupPerson(pickupPerson: CCoreCartUserWS)
        fun saveGuestUserInfo(guestUser: CCoreCartUserWS)
        fun sendPickUpPersonAnalytics()
        fun sendPickUpPersonPageViewAnalytics()
    }
}
