package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.DividerItemDecorationExcludeLastElement
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.PurchaseOptionStoreRVAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils
import com.pelvarel.mobileapp.universalapplication.utils.getFormattedPriceForReservation
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.widgets.CustomViewPager
import com.pelvarel.mobileapp.widgets.NestedScrollViewFL
import com.pelvarel.mobileapp.widgets.validation.EditorActionListener
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView
import com.rd.PageIndicatorView

/**
 * Fragment for the product detail page. It shows the presenter's PDPModel and reports cart,
 * server-time, store-locator and barcode events to the host through listener.
 */
class PDPFragment : BaseFragment(), PDPContract.PDPView  {
    /**
     * Callbacks to the host. Every call goes through the nullable listener, so events are dropped
     * while no host is attached.
     */
    interface OnPDPFragmentInteractionListener {
        fun onPDPFragmentDetailResult(productDetail: ProductDetail)
        fun onPDPFragmentAddCartClick(productDetail: ProductDetail, loadingSpinnerShown: Boolean, productQuantity: Int)
        fun onPDPAPIResponseFailureStatus(message: String)
        fun onPDPAddToCartSuccessful()
        fun onPDPServerTimeFetchedFromChangingColorWay(currentServerTimeString: String)
        fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(currentServerTimeString: String)
        fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(currentServerTimestamp: String)
        fun onPDPClosePDPBottomSheet()
        fun onPDPUpcomingShown()
        fun onPDPStoreLocatorForBopisISA(productId: String, sku: String, userZipCode: String)
        fun onPDPBarcodeClick(productBarcode: Bitmap, productSKUID: String)
    }

    /**
     * While false, each upcoming-product update asks the presenter for the server time again.
     */
    var isInitialCheckCurrentServerTimeComplete: Boolean = false
    /**
     * Set to true at the end of updateViewComponentForUpComingProduct.
     */
    var isPillExist: Boolean = false

    private lateinit var presenter: PDPContract.PDPPresenter
    var listener: OnPDPFragmentInteractionListener? = null

    var isProductInStoreOnly: Boolean = false

    var productImageCarouselAdapter: ProductImageCarouselAdapter? = null
    var purchaseOptionStoreAppReservationRVAdapter: PurchaseOptionStoreRVAdapter? = null
    var purchaseOptionStoreFCFSRVAdapter: PurchaseOptionStoreRVAdapter? = null
    var purchaseOptionStoreSelectedStoresRVAdapter: PurchaseOptionStoreRVAdapter? = null
    var purchaseOptionStoreSweepStakeRVAdapter: PurchaseOptionStoreRVAdapter? = null
    /**
     * The default model has an empty product id, so the zip code action skips the store lookup
     * until a real model is assigned.
     */
    var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()
    /**
     * A no-op until the reservation or sweepstakes setup replaces it with a getLocation call.
     */
    var locationButtonListener: View.OnClickListener = View.OnClickListener { }
    /**
     * Starts true and is reset to false after a getLocation call, so only one location request is
     * made. A status code of -2 sets it back to true.
     */
    var isWhereToBuyAvailable: Boolean = true

    /**
     * Lays out the page for a product that has not launched yet. Nothing runs unless
     * getValidatedActivity returns an activity.
     */
    override fun updateViewComponentForUpComingProduct(pdpModel: PDPModel) {
        getValidatedActivity()?.let {
            if (!isInitialCheckCurrentServerTimeComplete) {
                presenter.fetchCurrentServerTimeFromSessionCall()
            }

            if (pdpModel.isProductInStoreOnly) {
                requireView().findViewById<RelativeLayout>(R.id.relative_layout_in_store_only).visibility = View.VISIBLE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.relative_layout_in_store_only).visibility = View.GONE
            }

            requireView().findViewById<TextView>(R.id.appcompat_text_view_product_price).text = pdpModel.currentProductCurrentPrice
            requireView().findViewById<TextView>(R.id.appcompat_text_view_product_price).visibility = View.VISIBLE

            // The same pixel size is used for both width and height, so both image requests ask
            // for a square image.
            val pdpWidth = UnitConversionUtil.getPixelsFromDPs(
                    it,
                    resources.getInteger(R.integer.native_shopping_carousel_image_size_int),
                    2000).toInt()

            val productImageURL = ReleaseCalendarUtils.getImageUrl(
                    it,
                    pdpModel.currentUpcomingProductImage,
                    pdpWidth,
                    pdpWidth)
            val brandImageURL =
                    ReleaseCalendarUtils.getImageUrl(it, pdpModel.currentUpcomingBrandImage, pdpWidth, pdpWidth)

            // This is guarded by the source image, not the returned URL. The !! relies on
            // getImageUrl giving a non-null URL for a non-blank image.
            if (pdpModel.currentUpcomingProductImage.isNotNullOrBlank()) {
                productImageCarouselAdapter?.setResources(listOf(productImageURL!!))
            }
            if (pdpModel.currentUpcomingBrandImage.isNotNullOrBlank()) productImageCarouselAdapter?.setBrandImage(brandImageURL)

            // One refresh after both the product and brand images are set.
            productImageCarouselAdapter?.notifyDataSetChanged()

            // The indicator is attached to the pager again after the data change so its page count
            // matches the new images.
            requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).
                setViewPager(requireView().findViewById<CustomViewPager>(R.id.product_view_pager))

            enableDisableAppBarLayoutDrag(isPDPDragAble(pdpModel))
            it.invalidateOptionsMenu()

            // With no release date, the release-date views and the share icon keep whatever state
            // they had before.
            if (pdpModel.currentUpcomingProductReleaseDate.isNotEmpty()) {

                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_release_date).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_release_date)
                    .text = pdpModel.currentUpcomingProductReleaseDate
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_release_date)
                    .contentDescription = pdpModel.currentUpcomingProductReleaseDateContentDescription
                requireView().findViewById<NestedScrollViewFL>(R.id.view_pager_nested_scroll).setScrollingEnabled(true)

                setupShareIcon(requireView().findViewById<AppCompatImageButton>(R.id.img_pdp_share_release_date), true)
            }

            // Purchase options are built only for launch reservation or the sweepstakes feature.
            // Otherwise the zip field, its listeners and the lists are left untouched.
            if (isLaunchReservation(it) || BuildConfig.FEATURE_SWEEPSTAKES) {
                val countryCode = CountryUtils.countryCodeFromSiteId(it, ManifestUtils.getSiteId(it))
                setupProductPriceInfo(
                    pdpModel.currentSku,
                    false,
                    pdpModel.isSaleProduct,
                    null,
                    getFormattedPriceForReservation(
                        pdpModel.eventReservationInfo?.pricesFormatted,
                        countryCode
                    )
                )

                locationButtonListener = View.OnClickListener {
                    getLocation()
                }

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option)
                    .setEndButtonListener(locationButtonListener)

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option)
                    .setEditorActionListener(object : EditorActionListener {
                        override fun onActionClick() {
                            val userZipCode = requireView().findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option).text
                            // The store lookup needs both a product id and a typed zip code.
                            // Reservation info is refreshed before the stores are requested.
                            if (currentPDPModel.productId.isNotEmpty() && !userZipCode.isNullOrEmpty()) {
                                getUpdatedEventReservationInfo()
                                presenter.getLaunchStoreAddress(
                                    currentPDPModel.productId,
                                    userZipCode
                                )
                            }
                        }
                    })

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option)
                    .setTextInputEditTextOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {

                            // On the first touch, the "current location" placeholder is cleared so
                            // the user can type a zip code. Any other text is kept.
                            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                                val locationText = requireView().findViewById<View>(R.id.pdp_detail_include)
                                    .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option).text
                                if (locationText?.contentEquals(getString(R.string.generic_current_location)).nullSafe()) {
                                    requireView().findViewById<View>(R.id.pdp_detail_include)
                                        .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option).setText("")
                                }
                            }
                            // The event still goes to the view so normal editing works. With no
                            // view, the event is consumed.
                            return view?.onTouchEvent(motionEvent) ?: true
                        }

                    })

                // The adapters must be created before the lists below. A list whose adapter is
                // still null gets no adapter.
                setupPurchaseOptionListAdapters()

                //store fcfs
                if (purchaseOptionStoreFCFSRVAdapter != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_fcfs)
                        .apply {
                            layoutManager = LinearLayoutManager(it)
                            adapter = purchaseOptionStoreFCFSRVAdapter
                            addItemDecoration(DividerItemDecorationExcludeLastElement(it))
                        }
                }

                //app sweepstakes
                if (purchaseOptionStoreSweepStakeRVAdapter != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_sweepstakes)
                        .apply {
                            layoutManager = LinearLayoutManager(it)
                            adapter = purchaseOptionStoreSweepStakeRVAdapter
                            addItemDecoration(DividerItemDecorationExcludeLastElement(it))
                        }
                }

                //store app reservation list
                if (purchaseOptionStoreAppReservationRVAdapter != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_list_store)
                            .apply {
                                layoutManager = LinearLayoutManager(it)
                                adapter = purchaseOptionStoreAppReservationRVAdapter
                                addItemDecoration(DividerItemDecorationExcludeLastElement(it))
                            }
                }

                //store app reservation selected
                if (purchaseOptionStoreSelectedStoresRVAdapter != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_selected_store)
                            .apply {
                                layoutManager = LinearLayoutManager(it)
                                adapter = purchaseOptionStoreSelectedStoresRVAdapter
                                addItemDecoration(DividerItemDecorationExcludeLastElement(it))
                            }
                }

                if(isLaunchReservation(it)) {
                    updatePurchaseOptionAppReservationCard()
                }
            }

            // An upcoming product hides the regular, gift card, e-gift card, size and
            // non-where-to-buy groups in every case.
            requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<Group>(R.id.group_non_gift_card_product).visibility = View.GONE
            requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<Group>(R.id.group_gift_card_product).visibility = View.GONE
            requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<Group>(R.id.group_e_gift_card).visibility = View.GONE
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_size_selected).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_non_where_to_buy).visibility =
                View.GONE

            if (isLaunchReservation(it)) {
                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<Group>(R.id.group_purchase_option).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TextView>(R.id.tv_pdp_product_no_store_set_up).visibility = View.GONE
                // The status code and flags are read from currentPDPModel, not from the pdpModel
                // argument. A code of -1 means no store is set up, so the options are hidden and
                // no location is requested. A code of -2 shows the options and allows a location
                // request. Any other code leaves the options visible.
                currentPDPModel.eventReservationInfo?.statusCode?.let { statusCode ->
                    when (statusCode) {
                        -1 -> {
                            requireView().findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<Group>(R.id.group_purchase_option).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_pdp_product_no_store_set_up).text =
                                getString(R.string.native_shopping_pdp_product_no_store_set_up)
                            requireView().findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<TextView>(R.id.tv_pdp_product_no_store_set_up).visibility = View.VISIBLE
                            isWhereToBuyAvailable = false
                        }
                        -2 -> {
                            requireView().findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<Group>(R.id.group_purchase_option).visibility = View.VISIBLE
                            isWhereToBuyAvailable = true
                        }
                    }
                }
                // This runs after the status code check, so web-only hides the options and shows
                // the online-only message whatever the code was.
                if (currentPDPModel.eventReservationInfo?.flags?.webOnly.nullSafe()) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<Group>(R.id.group_purchase_option).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_pdp_product_no_store_set_up).text =
                        getString(R.string.native_shopping_pdp_product_online_only)
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TextView>(R.id.tv_pdp_product_no_store_set_up)
                        .visibility = View.VISIBLE
                    isWhereToBuyAvailable = false
                }
                // Only codes 0 and 1 trigger the single location request. After it runs, the flag
                // is false and later updates skip it until a -2 sets it back.
                if (isWhereToBuyAvailable) {
                    if (currentPDPModel.eventReservationInfo?.statusCode == 1) {
                        getLocation()
                        isWhereToBuyAvailable = false
                    } else if (currentPDPModel.eventReservationInfo?.statusCode == 0){
                        getLocation()
                        isWhereToBuyAvailable = false
                    }
                }
            } else {
                // With sweepstakes but no launch reservation, the options are always shown and
                // location is requested once.
                if (BuildConfig.FEATURE_SWEEPSTAKES) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<Group>(R.id.group_purchase_option).visibility = View.VISIBLE
                    if (isWhereToBuyAvailable) {
                        getLocation()
                        isWhereToBuyAvailable = false
                    }
                }
            }

            // Passing false to updateAddToCartFABAndButton is used for every upcoming product. The
            // host is notified last, after the whole view is set.
            updateAddToCartFABAndButton(false)
            isPillExist = true
            listener?.onPDPUpcomingShown()
        }
    }
}
