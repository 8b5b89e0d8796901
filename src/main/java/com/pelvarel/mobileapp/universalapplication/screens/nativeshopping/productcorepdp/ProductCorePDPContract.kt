/*
 * Declares the two sides of the product-core PDP under the base contract pattern. The View renders
 * what the Presenter loads, and the Presenter fetches the product, its images, server time,
 * loyalty points, store availability, reviews, wish lists and Klarna details, and sends analytics.
 * Requests go from the view to the Presenter, and results come back through the View's update,
 * show and handle methods, many of which carry the sku of the product they concern.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import com.pelvarel.mobileapp.analytics.models.TargetProductRecommendationsResponse
import com.pelvarel.mobileapp.analytics.models.TargetRecommendationProduct
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.CCoreCartGiftCardAttributesWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreRequestWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreResponseWS
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.PCorePDPWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.WishListItemResponseWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * View and presenter of the product-core PDP (ProductCorePDPFragment / ProductCorePDPPresenter).
 */
interface ProductCorePDPContract {

    /**
     * Only two members have default arguments: forShimmer in handleError and productSKU in
     * showReturnedStores, both defaulting to null.
     */
    interface View : BaseContract.View {
        fun dismissProductAddToCartProgressDialog()
        fun displayProductRecommendations(productRecommendations: TargetProductRecommendationsResponse)
        /**
         * error is nullable, so a failure without a WebServiceError can still be reported with its
         * sku. canAddToCart and forShimmer are nullable as well.
         */
        fun handleError(error: WebServiceError?, sku: String, canAddToCart: Boolean?, forShimmer: Boolean? = null)
        fun setKlarnaLearnMore(klarnaLearnMoreResponseWS: KlarnaLearnMoreResponseWS)
        fun showNearbyStoresError()
        fun showReturnedStores(isFromStoreLocator: Boolean, storeCount: Int, stores: Array<SCoreStoreWS>, productSKU: String? = null)
        fun showWishListItems(wishListItems: List<WishListItemResponseWS>, sku: String)
        fun updateCarousel(images: Array<String>, productSKU: String?)
        fun updateCurrentServerTime(sku: String, result: String, saleStartTime: String?)
        fun updateProductInfo(product: PCorePDPWS, salePrice: String?)
        fun updateLoyaltyPoints(loyaltyPoints: String, sku: String)
        fun updateOutOfStock(error: WebServiceError, sku: String)
        fun updateReviewStatistics(totalReviewsCount: Int?, averageProductRating: Float?, productId: String)
        fun updateStoreBarcode(bitmap: Bitmap, code: String)
    }

    /**
     * getUserLoyaltyStatus is the only method here that returns a value. Every other method
     * returns nothing, so its outcome can reach the screen only through the View.
     */
    interface Presenter : BaseContract.Presenter {
        fun sendOtherStoresAnalyticsOnClick()
        fun sendPageViewAnalytics(sku: String, productQuantity: Int, price: String, isDiscount: Boolean,
                                  isInventoryLow: Boolean, product: PCorePDPWS, gender: String)
        fun sendMoreStoresAnalyticsOnClick()
        fun sendPickUpAtAnalyticsOnClick()
        fun sendShowAndHideNearByStoresAnalyticsOnClick()
        fun sendAnalyticsProductRecommendationsOnClick(productSearchWS: ProductSearchWS, i: Int)
        fun sendAnalyticsProductRecommendationsList(products: List<TargetRecommendationProduct>?)
        fun sendAnalyticsSizeSelected(size: String, sku: String, priceNet: Double)
        fun sendAnalyticsColorwaySelected(selectedColorWay: PCoreColorWay?)
        fun shareProduct(context: Context, productName: String?, sku: String)
        /**
         * systemSize and cCoreCartGiftCardAttributesWS are the only nullable arguments. price and
         * priceNet arrive as strings here, while sendAnalyticsSizeSelected takes priceNet as a
         * Double.
         */
        fun addCartEntry(cartAddWS: CartAddWS, systemSize: String?, productSku: String, price: String, priceNet: String,
                         size: String, product: PCorePDPWS, cCoreCartGiftCardAttributesWS: CCoreCartGiftCardAttributesWS?)
        fun getCarouselImages(sku: String, productName: String?)
        fun getCartCount()
        fun getUserLoyaltyStatus(): Boolean
        fun getCurrentServerTime(sku: String, launchDate: String?)
        fun getKlarnaLearnMoreURL(klarnaLearnMoreRequestWS: KlarnaLearnMoreRequestWS)
        fun getPotentialLoyaltyPoints(productSku: String, listPrice: Double, quantity: Int)
        fun getProduct(sku: String, initialPDP: Boolean?)
        fun getWishListEntries(siteId: String, sku: String)
        fun showWishListBottomSheet(fragmentManager: FragmentManager, wishListItems: List<WishListItemResponseWS>, sku: String)
        /**
         * The two availability lookups take the same product data in different orders. size comes
         * first in the lat/lng form and last in the store-id form, so arguments must be passed
         * with care. The two location lookups mirror them without product data.
         */
        fun getStoresByAvailability(size: String, productWebKey: String, sku: String, pageSize: Int, lat: Double, lng: Double)
        fun getStoresByAvailabilityPreferredStore(storeId: String, productWebKey: String, sku: String, size: String, pageSize: Int)
        fun getStoresByLocation(pageSize: Int, lat: Double, lng: Double)
        fun getStoresByLocationPreferredStore(storeId: String, pageSize: Int)
        fun getStoreBarcode(code: String)
        fun onDestroy()
        fun getReviewStatisticsByProductId(productId: String)
        fun retrieveTargetLocation(sku: String)
        fun sendReviewsPageViewAnalytics()
        fun sendRatingsAndReviewsCellTappedAnalytics(productId: String)
    }
}
