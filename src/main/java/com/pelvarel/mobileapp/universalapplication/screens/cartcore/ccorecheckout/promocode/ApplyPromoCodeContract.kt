package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.promocode

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS

/** Contract of the apply-promo-code screen: the presenter applies the code and returns the cart. */
class ApplyPromoCodeContract : BaseContract {
    interface View : BaseContract.View {
        fun updateCart(result: CCoreCartWS)
        fun showPromoCodeError(message: String)
    }

    interface Presenter : BaseContract.Presenter {
        /** Applies [promoCode]; with [oldPromoCode] set (a replace), that code is removed first. */
        fun applyPromoCode(promoCode: String, oldPromoCode: String?)
    }
}
