package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.promotions

/**
 * What a [PromoBannerManager] needs from the presenter of a screen with a promo banner pager:
 * reading and moving the page currently shown.
 */
interface PromoBannerPresenter {
    fun getCurrentPromoItem(): Int?

    fun setCurrentPromoItem(currentItem: Int)

    fun showNextPromo()
}
