package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.promotions

import android.os.Handler
import android.os.Looper
import com.pelvarel.mobileapp.webservice.models.PromoOffersWS
import com.pelvarel.mobileapp.webservice.models.PromoWS

/**
 * Holds the promotions of a [PromoWS] for a banner pager and rotates it: every
 * [ROTATION_INTERVAL_MS] the presenter is asked to show the next promo, wrapping at the end.
 */
class PromoBannerManager(private val presenter: PromoBannerPresenter, promoWS: PromoWS) {

    companion object {
        const val ROTATION_INTERVAL_MS = 5000L
    }

    private val promotions: List<PromoOffersWS> = promoWS.promobannerlabels?.promotions.orEmpty()

    val promoBannerInfo: PromoBannersInfo? =
        if (promotions.isEmpty()) null else PromoBannersInfo(promotions)

    private val handler = Handler(Looper.getMainLooper())

    private val rotation = object : Runnable {
        override fun run() {
            presenter.showNextPromo()
            handler.postDelayed(this, ROTATION_INTERVAL_MS)
        }
    }

    fun isPromoListNotEmpty(): Boolean = promotions.isNotEmpty()

    /** Arrows are only useful when there is more than one promotion to page through. */
    fun shouldShowArrows(): Boolean = promotions.size > 1

    fun getSelectedPromotion(position: Int): PromoOffersWS? = promotions.getOrNull(position)

    fun startBannerTimer() {
        removePromoTimer()
        if (promotions.size > 1) {
            handler.postDelayed(rotation, ROTATION_INTERVAL_MS)
        }
    }

    fun removePromoTimer() {
        handler.removeCallbacks(rotation)
    }

    fun showNextPromo() {
        if (promotions.isEmpty()) return
        val current = presenter.getCurrentPromoItem() ?: 0
        presenter.setCurrentPromoItem((current + 1) % promotions.size)
    }

    fun showPreviousPromo() {
        if (promotions.isEmpty()) return
        val current = presenter.getCurrentPromoItem() ?: 0
        presenter.setCurrentPromoItem((current - 1 + promotions.size) % promotions.size)
    }
}
