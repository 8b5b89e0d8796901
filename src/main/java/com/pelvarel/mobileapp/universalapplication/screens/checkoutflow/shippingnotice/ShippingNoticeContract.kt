/*
 * Pairs a shipping notice view that continues the flow or opens the cart or shipping form with a
 * presenter that deletes one cart entry by id.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingnotice

import com.pelvarel.mobileapp.core.arch.BaseContract

class ShippingNoticeContract {

    interface View : BaseContract.View {
        fun continueThroughFlow()
        fun goToCart()
        fun goToShippingForm()
    }

    interface Presenter : BaseContract.Presenter {
        fun deleteItemFromCart(entryId: Int)
    }
}
