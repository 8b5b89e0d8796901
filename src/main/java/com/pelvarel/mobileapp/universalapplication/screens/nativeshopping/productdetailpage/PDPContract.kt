/*
 * Defines the two sides of the product detail screen. The presenter interface holds the requests
 * the screen can make, covering product loading, cart adds, loyalty, release calendar,
 * reservations and store lookups. The view interface holds the callbacks for results, failures and
 * navigation. The outer class has no members of its own and only groups the two interfaces.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.content.Context
import android.graphics.Bitmap
import com.pelvarel.mobileapp.analytics.models.TargetProductRecommendationsResponse
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS

class PDPContract {
    /**
     * Extends BaseContract.Presenter. Every method here except getUserLoyaltyStatus returns Unit,
     * so results cannot come back as return values.
     */
    interface PDPPresenter : BaseContract.Presenter {
        fun getProductDetailAndImage(sku: String, isFromSearch: Boolean)
        fun getStoreBarcode(barcode: String)
        fun getPotentialLoyaltyPoints(productId: String, productPrice: Double, quantity: Int, productDetail: ProductDetail)
        fun fetchCurrentServerTimeFromSessionCall()
        /**
         * isFromShowCalendar defaults to false. Kotlin overrides cannot redeclare a default, so
         * this default applies to every call that omits the argument.
         */
        fun getReleaseCalendarProductForProductId(productId: String, isFromShowCalendar: Boolean = false)
        fun getReleaseCalendarProductForProductSku(sku: String)
        fun addCartEntry(cartAdd: CartAddWS)
        fun retrieveTargetLocation(currentProductSku: String)
        /**
         * This is the only presenter member that returns a value, so callers get the loyalty
         * status directly.
         */
        fun getUserLoyaltyStatus() : Boolean
        fun setCurrentProductVariant(sku: String)
        fun shareProduct(context: Context)
        fun getReservationById(reservationId: String)
        fun getLaunchStoreAddress(shoeSize: String, productId: String)
        /**
         * The misspelled longtitude is the real parameter name, so calls that use named arguments
         * must spell it this way.
         */
        fun getLaunchStoreCoordinate(zipCode: String, latitude: Double, longtitude: Double)
    }

    /**
     * Extends BaseContract.View and is the screen side of the contract.
     */
    interface PDPView : BaseContract.View {
        fun onProductAddToCartSuccessful()
        fun onProductAddToCartFailure(errorMessage: String)
        fun updateTheCurrentProductDetailInformation(item: ProductDetail)
        fun updateTheImageCarousel(item: List<String>)
        fun updateWhenFetchProductDetailFailure(error: String)
        fun updateStoreBarcode(barcodeImage: Bitmap, message: String)
        fun updateCurrentServerTime(currentServerTime: String)
        /**
         * isFromSearch defaults to false for callers that omit it, and implementations cannot
         * change that default.
         */
        fun updateForReleaseCalendarProduct(releaseCalendarPDPModel: PDPModel, isFromSearch: Boolean = false)
        fun displayProductRecommendations(model: TargetProductRecommendationsResponse)
        fun setAddCartEntryCalled(isActivityExist: Boolean)
        fun updateLoyaltyPoints(points: String)
        fun showNonLoyaltyMemberCallout()
        fun disableLoyaltyCallouts()
        fun showLoyaltyMemberCallout()

        fun enableLaunchStoreShimmerLayout()
        fun disableLaunchStoreShimmerLayout()
        fun updateLaunchStoreResultUI(storeFinderSearchPageWS: StoreFinderSearchPageWS)
        fun onGetLaunchStoreFailure()

        fun navigateToLaunchedProduct(productId: String)
        fun navigateToReleases()

        fun startAppReservationEntryActivity()
        fun setReservationInfoInPDPModel(reservation: EventReservationInfoWS)
        fun launchDeviceLocationSetting()
        fun updateViewComponentForUpComingProduct(pdpModel: PDPModel)
    }
}
