package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation.ReservationEntryActivity
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class PDPFragment : BaseFragment(), PDPContract.PDPView {
    interface OnPDPFragmentInteractionListener {
        fun onPDPFragmentDetailResult(productDetail: ProductDetail)
        fun onPDPFragmentAddCartClick(
            productDetail: ProductDetail,
            isProductInStoreOnly: Boolean,
            buyQuantity: Int,
        )

        fun onPDPAddToCartSuccessful()
        fun onPDPAPIResponseFailureStatus(errorMessage: String)

        fun onPDPStoreLocatorForBopisISA(
            storeId: String,
            serviceMethod: String,
            priceMethod: String
        )

        fun onPDPClosePDPBottomSheet()
        fun onPDPUpcomingShown()
        fun onPDPBarcodeClick(barcode: Bitmap, productId: String)
        fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(serverCurrentTime: String)
        fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(serverCurrentTime: String)
        fun onPDPServerTimeFetchedFromChangingColorWay(serverCurrentTime: String)
    }

    var listener: OnPDPFragmentInteractionListener? = null
    var currentProductSku: String = ""
    var currentProductPrice: String = ""
    /**
     * This starts from a model built with an empty argument. updateForReleaseCalendarProduct
     * treats an empty currentProductName as no product loaded yet.
     */
    var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()
    var currentGiftCardValue: String? = null
    var currentSelectProductId: String = ""
    var isProductInStoreOnly: Boolean = false
    var isPullDownRefreshTriggered: Boolean = false
    var isProductLaunched: Boolean = false
    var isColorWayChanged: Boolean = false
    var isColorWayAlreadyLaunched: Boolean = true
    var isInitialCheckCurrentServerTimeComplete: Boolean = false
    var isUpcomingProductPdpCreatedInHybris: Boolean = false

    override fun startAppReservationEntryActivity() {

        val model = requireView().findViewById<View>(R.id.pdp_detail_include)
        val purchaseLocation =
            model.findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option).text
        // Without a product id, no reservation entry screen is started.
        if (currentPDPModel.productId.isNotEmpty()) {
            val intent = Intent(activity, ReservationEntryActivity::class.java)
            // The purchase location is taken from the form field's current text, so it may be
            // whatever the user typed.
            intent.putExtra("CurrentPurchaseOptionSearchLocation", purchaseLocation)
            intent.putExtra("PRODUCT_SKU_KEY", currentPDPModel.productId)
            intent.putExtra("PDP_MODEL_KEY", currentPDPModel)
            // Request code 2 identifies this launch when its result comes back.
            startActivityForResult(intent, 2)
        }
    }

    fun stopSwipeRefresh() {
        if (isAttached()) {
            // This clears the refresh flag so later server-time updates are not treated as refresh
            // results.
            isPullDownRefreshTriggered = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
        }
    }

    /**
     * This takes effect only while the fragment is attached. An unlaunched product keeps the
     * button visible but disabled with coming-soon text, and the floating button is hidden.
     */
    fun updateAddToCartFABAndButton(isProductLaunched: Boolean) {
        if (isAttached()) {
            if (isProductLaunched) {
                requireView().findViewById<Button>(R.id.btn_add_to_cart)
                    .setText(R.string.generic_add_to_cart)
                requireView().findViewById<Button>(R.id.btn_add_to_cart).isEnabled = true
                requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).show()
                requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).isEnabled = true
            } else {
                requireView().findViewById<Button>(R.id.btn_add_to_cart)
                    .setText(R.string.native_shopping_pdp_coming_soon)
                requireView().findViewById<Button>(R.id.btn_add_to_cart).isEnabled = false
                requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).hide()
                requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).isEnabled = false
            }
        }
    }

    /**
     * The branch order sets precedence. A pull-down refresh wins over a colorway change, so
     * isColorWayChanged stays set and is handled by a later update. The first check after opening
     * reuses the pull-down-refresh callback. With no listener, nothing is reported and no flag
     * changes.
     */
    override fun updateCurrentServerTime(serverTime: String) {
        if (isAttached() && listener != null) {
            // isColorWayAlreadyLaunched defaults to true, so a refresh takes the general branch
            // unless it was set to false.
            if (isPullDownRefreshTriggered && !isColorWayAlreadyLaunched) {
                listener?.onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(
                    serverTime
                )
            } else if (isPullDownRefreshTriggered) {
                listener?.onPDPServerTimeFetchedFromPullDownRefreshTriggered(
                    serverTime
                )
            } else if (isColorWayChanged) {
                listener?.onPDPServerTimeFetchedFromChangingColorWay(
                    serverTime
                )
                // This is reset only here, so a colorway change stays pending until an update
                // arrives with no refresh in progress.
                isColorWayChanged = false
            } else if (!isInitialCheckCurrentServerTimeComplete) {
                // First server time check after the page opened
                isInitialCheckCurrentServerTimeComplete = true
                // Once the flag is set, updates with no refresh or colorway change are ignored.
                listener?.onPDPServerTimeFetchedFromPullDownRefreshTriggered(
                    serverTime
                )
            }
        }
    }


    override fun updateForReleaseCalendarProduct(
        pdpModel: PDPModel,
        isOpenAppReservationEntryFlow: Boolean
    ) {
        if (isAttached()) {
            // No product loaded yet: take over the given model, otherwise only refresh its reservation info
            if (currentPDPModel.currentProductName.isEmpty()) {
                (activity as? PDPActivity)?.currentPDPModel = pdpModel

                currentPDPModel = pdpModel

                currentProductSku = currentPDPModel.currentSku

                currentProductPrice = currentPDPModel.currentProductCurrentPrice
                isUpcomingProductPdpCreatedInHybris =
                    currentPDPModel.isUpcomingProductPdpCreatedInHybris
                isProductLaunched = currentPDPModel.isProductLaunched
                isProductInStoreOnly = currentPDPModel.isProductInStoreOnly

                setupProductTitleInfo(currentPDPModel.currentProductName)
                setUpProductDescription(currentPDPModel.productDescription)

                updateViewComponentForUpComingProduct(pdpModel)
            } else {
                // Only the reservation info is copied. Name, SKU, price and launch flags keep
                // their earlier values.
                currentPDPModel.eventReservationInfo = pdpModel.eventReservationInfo

                // When a reservation exists, the entry screen opens only if requested. When none
                // exists, it always opens.
                if (pdpModel.eventReservationInfo?.reservationId != null) {
                    updatePurchaseOptionAppReservationCard(true)
                    updateHeadStartProgressBar()
                    listener?.onPDPUpcomingShown()
                    if (isOpenAppReservationEntryFlow)
                        startAppReservationEntryActivity()
                } else {

                    listener?.onPDPUpcomingShown()
                    startAppReservationEntryActivity()
                }
            }
        }


    }

    fun updateGiftCardValue(giftCardValue: String, selectedProductId: String) {
        if (isAttached()) {
            val cardPrice = giftCardValue.ifNull()

            if (cardPrice.isNotEmpty()) {
                // The raw value and product id are stored even when the amount is then rejected as
                // out of range.
                currentGiftCardValue = cardPrice
                currentSelectProductId = selectedProductId

                // Both bounds from the integer resources are inclusive. A value containing
                // anything but digits shows the default text and the error.
                if (TextUtils.isDigitsOnly(cardPrice)
                    && Integer.parseInt(cardPrice) >= resources.getInteger(R.integer.native_shopping_gift_card_min_amount)
                    && Integer.parseInt(cardPrice) <= resources.getInteger(
                        R.integer.native_shopping_gift_card_max_amount
                    )
                ) {

                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value).text =
                        getString(R.string.native_shopping_pdp_gift_card_value).formatWithMap(
                            mapOf(StringResourceTokenConstants.PRODUCT_GIFT_CARD_VALUE to cardPrice)
                        )

                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value_error).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value).text =
                        getString(R.string.native_shopping_pdp_gift_card_value_default)

                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value_error).visibility =
                        View.VISIBLE
                }
            } else {
                // An empty value is shown the same way as an out-of-range one.
                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value).text =
                    getString(R.string.native_shopping_pdp_gift_card_value_default)

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value_error).visibility =
                    View.VISIBLE
            }
        }
    }
}
