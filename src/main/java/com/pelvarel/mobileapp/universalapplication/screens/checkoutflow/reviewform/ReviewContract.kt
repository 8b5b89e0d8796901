/*
 * Defines the view–presenter pair for the checkout review screen as two nested interfaces. The
 * presenter starts the work: it loads shipping, payment, delivery modes, order summary and the
 * current cart, submits the cart, and adds or removes promo codes and gift cards. The view
 * receives the outcomes through callbacks such as cart-based updates, shimmer loading states,
 * failure messages, dialogs and navigation requests. Keeping both sides as interfaces lets either
 * implementation change without the other.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform

import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.webservice.models.CartGiftCardWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeUpdateWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.OrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.PromoCodeWS

class ReviewContract {

    /**
     * Each method here is a callback the presenter invokes, and most of them pass the cart or a
     * web-service model to render.
     */
    interface View : BaseContract.View {
        fun getShippingDataResponse(cart: Cart)
        fun getOrderSummaryDataResponse(cart: Cart)
        fun getPaymentDataResponse(cart: Cart)
        fun showNoPaymentCards()
        fun resetCartItemViews()
        fun setupShimmerLoadingCard()
        fun showShimmerLoadingCard()
        fun hideShimmerLoadingCard()
        fun updateCartResponseUI()
        /**
         * Both failure callbacks accept a null message, so implementations must cope with having
         * no text to show.
         */
        fun onSubmitFailure(message: String?)
        fun onPaymentProcessingSubmitFailure(message: String?)
        fun displayDeliveryModes(deliveryModes: DeliveryModesWS)
        fun navigateToPaymentEdit(paymentId: String)
        fun navigateToShippingEdit(addressId: String, showBossMessage: Boolean, entries: ArrayList<Entry>)
        fun navigateToPaymentForm()
        fun navigateToShippingForm()
        fun navigateToOrderSummary(orderSummary: OrderSummaryWS)
        fun updateUserDB(userDB: UserDB?)
        fun showCartChangedDialog()
        fun provideCurrentCart(cart: Cart)
        fun showPromoCodeSuccessMessage(message: String)
        /**
         * The cart may be null here, unlike in the other cart callbacks.
         */
        fun showGiftCardSuccessMessage(cart: Cart?)
    }

    interface Presenter : BaseContract.Presenter {
        fun getShippingData()
        fun getPaymentData()
        fun getDeliveryModes()
        fun getOrderSummaryData()
        fun getCurrentCart()
        fun checkCartBeforeSubmit(paymentId: String, showBossMessage: Boolean)
        /**
         * This takes the same payment id and flag as checkCartBeforeSubmit, plus a checkCart
         * switch.
         */
        fun submitCart(paymentId: String, showBossMessage: Boolean, checkCart: Boolean)
        fun updateCartWhenDeliveryModeSelected(deliveryModeUpdate: DeliveryModeUpdateWS?)
        /**
         * Kotlin lets interface methods declare defaults, and overrides inherit them without
         * redeclaring them. A call with no arguments therefore passes false and a new empty list.
         */
        fun navigateToShippingEditOrShippingForm(showBossMessage: Boolean = false, entries: ArrayList<Entry> = arrayListOf())
        fun navigateToShippingEditOrPaymentForm()
        fun getFormData()
        fun addPromoCode(promoCode: PromoCodeWS)
        fun removePromoCode(code: String)
        fun addGiftCard(giftCard: CartGiftCardWS)
        fun removeGiftCard(giftCard: CartGiftCardWS)
    }
}
