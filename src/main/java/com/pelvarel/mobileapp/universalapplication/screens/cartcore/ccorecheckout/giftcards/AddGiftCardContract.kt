package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddGiftCardWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS

/** Contract of the add-gift-card screen: the presenter applies the card and returns the cart. */
class AddGiftCardContract : BaseContract {
    interface View : BaseContract.View {
        fun updateCart(result: CCoreCartWS)
    }

    interface Presenter : BaseContract.Presenter {
        fun addGiftCard(giftCardWS: CCoreCartAddGiftCardWS)
        fun sendGiftCardAppliedAnalytics(ffvGiftCardNumber: String)
    }
}
