/*
 * Declares the cart screen's contract: a Presenter that loads, edits and checks out the cart and
 * cycles promotion banners, and a View it drives to show loading, empty or filled states and to
 * navigate. Both only declare methods, so behaviour lives in their implementers.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cart

import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.promotions.PromoBannerPresenter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.promotions.PromoBannersInfo
import com.pelvarel.mobileapp.webservice.models.CartEditWS
import com.pelvarel.mobileapp.webservice.models.PaypalResponseWS

class CartContract : BaseContract {
    interface Presenter : BaseContract.Presenter, PromoBannerPresenter {
        fun verifyCanOpenPDP(entry: Entry)
        fun onClickCheckout()
        /**
         * refresh defaults to false, and because Kotlin forbids overrides from redeclaring a
         * default, every implementer and caller shares this one.
         */
        fun getCurrentCart(refresh: Boolean = false)
        fun deleteItemFromCart(entry: Entry)
        fun updateCartToPaypal(paypalResponse: PaypalResponseWS)
        fun editCartEntry(cartEdit: CartEditWS)
        fun getSubTotal(): String
        /**
         * Nullable, unlike getSubTotal, so callers must handle a missing currency code.
         */
        fun getCurrencyCode(): String?

        // Promotions
        fun showPreviousPromo()
        fun getPromotionsDescription(position: Int)
        fun getPromo()
        fun removePromoTimer()
    }

    interface View : BaseContract.View {
        fun startSignInActivity()
        fun navigateToReviewForm()
        fun hideEmptyCardView()
        fun hideShimmerLoadingCard()
        fun showShimmerLoadingCard()
        fun setupEmptyCartView()
        /**
         * The cart is nullable here and in setupRecyclerView, so implementations must cope with
         * having no cart.
         */
        fun setupTotalPriceButton(cart: Cart?)
        fun setupRecyclerView(cart: Cart?)
        fun getLoyaltyStatus()
        fun navigateToShippingFormActivity()
        fun openPDP(pdpModel: PDPModel)
        fun resetCartItemViews()
        fun updateLoyaltyCallout(neverShown: Boolean)

        // Promotions
        fun setupPromotions(promoBannersInfo: PromoBannersInfo, isLogged: Boolean)
        fun showPromotionDialog(data: String)
        /**
         * The View keeps the current promo position, and the Presenter reads and sets it through
         * this pair.
         */
        fun getCurrentPromoItem(): Int
        fun setCurrentPromoItem(position: Int)
    }
}
