package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.core.extensions.configureTextAndVisibility
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.PurchaseOptionStoreRVAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.TextInfoCallout
import com.pelvarel.mobileapp.widgets.TouchyWebView
import com.github.chrisbanes.photoview.PhotoView

class PDPFragment : BaseFragment(), PDPContract.PDPView {

    lateinit var customTabsManager: CustomTabsManager

    /**
     * Placeholder model, so the property is never null before real product data is assigned.
     */
    var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()

    /**
     * These stay null until setupPurchaseOptionListAdapters runs with a validated activity.
     */
    var purchaseOptionStoreAppReservationRVAdapter: PurchaseOptionStoreRVAdapter? = null
    var purchaseOptionStoreFCFSRVAdapter: PurchaseOptionStoreRVAdapter? = null
    var purchaseOptionStoreSweepStakeRVAdapter: PurchaseOptionStoreRVAdapter? = null
    var purchaseOptionStoreSelectedStoresRVAdapter: PurchaseOptionStoreRVAdapter? = null

    var productImageCarouselAdapter: ProductImageCarouselAdapter? = null
    var currentProductImage: PhotoView? = null

    /**
     * Shows the date and time the winners are selected in the view results callout.
     */
    private fun onClickBtnViewResults() {
        getValidatedActivity()?.let { validatedActivity ->
            currentPDPModel.eventReservationInfo?.event?.awardingStartsAt.let { awardingStartsAt ->
                if (isNotNullOrBlank(awardingStartsAt)) {
                    val desc = StringBuilder()
                    desc.append(
                            getString(R.string.native_shopping_pdp_reserve_desc_select_winners)
                    )

                    // The date token and the time token are both filled from the same GMT time.
                    val startDateToken = formatWithMap(
                            desc.toString(),
                            mapOf(
                                    StringResourceTokenConstants.AWARDING_STARTS_DATE to TimeUtils.getDateFormatWithYearString(validatedActivity, TimeUtils.getDateFromGMT(awardingStartsAt)),
                                    StringResourceTokenConstants.AWARDING_STARTS_TIME to TimeUtils.getTimeFormatWithHourMinuteTimeZone(validatedActivity, TimeUtils.getDateFromGMT(awardingStartsAt), false)
                            )
                    )

                    requireView().findViewById<View>(R.id.pdp_detail_include).let {
                        it.findViewById<TextInfoCallout>(R.id.tic_view_results).setCallOutMessageText(startDateToken, false)
                        it.findViewById<TextInfoCallout>(R.id.tic_view_results).setIconStyle(R.style.FillColorSecondary)
                    }
                }
            }
        }
    }

    /**
     * Opens the learn more page, in a web view when signed in and in a custom tab otherwise.
     */
    private fun onLearnMoreClicked() {
        // With no activity attached, nothing opens.
        activity?.let { it ->
            val url = WebService.getBaseUrl(it) + getString(R.string.url_learn_more)

            // Signed-in users get the in-app web view. Everyone else gets a custom tab flagged as
            // a loyalty page.
            if (WebService.isAuthenticated(it)) {
                showWebView(
                    it,
                    url,
                    getString(R.string.generic_loyalty_welcome_to_flx_title),
                    false,
                    true,
                    null
                )
            } else {
                customTabsManager.showUrl(it, url, getString(R.string.generic_loyalty_welcome_to_flx_title), isLoyaltyPage = true)
            }
        }
    }

    private fun removeLeakWebView() {
        // Runs only while attached and while the detail include is in the view tree.
        if (isAttached() && requireView().findViewById<View?>(R.id.pdp_detail_include) != null) {

            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).removeAllViews()
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).destroyDrawingCache()
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).clearHistory()
            // destroy() comes last, because the WebView must not be used after it.
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).destroy()
        }
    }

    private fun rescaleProductImageToOriginalSize() {
        val currentScale: Float? = currentProductImage?.scale
        val minScale: Float? = currentProductImage?.minimumScale

        // Both values are null when no image is current, and then nothing happens.
        if (currentScale != null && minScale != null) {
            // Only an image zoomed past its minimum is reset. At the minimum scale nothing is
            // touched.
            if (isAttached() && currentScale > minScale) {
                currentProductImage?.attacher?.setScale(minScale, true)
                // Turning zoom off and back on makes the attacher rebuild its matrix. The
                // adapter's cumulative factor is reset to 1 in between, so both treat the image as
                // unzoomed.
                currentProductImage?.setZoomable(false)
                productImageCarouselAdapter?.cumulativeScaleFactor = 1f
                currentProductImage?.setZoomable(true)
            }
        }
    }

    /**
     * Sends the add to cart analytics event.
     */
    private fun sendAddToCartEventAnalytic(productID: String?, productName: String?, productSize: String?) {
        val parameterData = hashMapOf<String, Any?>(
            "size" to productSize
        )

        val events = StringBuilder()

        CartManager.getInstance().copyOfCart()?.let { it ->
            if (it.totalUnitCount?.toLong() == 1L) {
                events.append("scOpen").append(",")
            }
        }

        events.append("scAdd")
        // Comma-separated event list, for example "scOpen,scAdd" for a one-unit cart or "scAdd"
        // otherwise.
        parameterData["&&events"] = events.toString()

        // The quantity reported is always 1, whatever the cart holds.
        parameterData["&&products"] = Analytics.productsString(productID, 1, productName)

        Analytics.trackEvent("scAdd", parameterData)
    }

    private fun setResiListStoreGONE() {
        val layoutParams: ViewGroup.LayoutParams = requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_list_store).layoutParams
        layoutParams.apply {
            // The sizes are zeroed rather than changing visibility, so the list takes no space.
            // setResiListStoreVisible restores wrap height and full width.
            this.height = 0
            this.width = 0
        }

        // Assigning the params back requests a new layout. Changing the fields in place alone
        // would not resize the list.
        requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_list_store).layoutParams = layoutParams
    }

    private fun setResiListStoreVisible() {
        val layoutParams: ViewGroup.LayoutParams = requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_list_store).layoutParams
        layoutParams.apply {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_list_store).layoutParams = layoutParams
    }

    private fun setUpProductDescription(productDescription: String? = null) {
        // The description is first built from the model's own gender, style and category. The
        // passed text is used only when that result is blank.
        currentPDPModel.productDescription = PDPUtils.buildCategory(context, currentPDPModel.gender, currentPDPModel.style, currentPDPModel.categoryName)
        if (isNotNullOrBlank(productDescription)) {
            if (currentPDPModel.productDescription.isNullOrBlank()) {
                val separateCategory = separateNameAndCategory(productDescription)
                // The category comes from the second part of the split name. A null part is passed
                // through ifNull, so the model never stores null here.
                currentPDPModel.categoryName = ifNull(separateCategory.second)
                currentPDPModel.productDescription = PDPUtils.buildCategory(context, currentPDPModel.gender, currentPDPModel.style, ifNull(separateCategory.second))
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_description).text = currentPDPModel.productDescription
    }

    private fun setUpProductInfo(productDetail: ProductDetail, showOriginalPrice: Boolean) {
        productDetail.currentVariant?.let { it ->
            if (isAttached()) {
                val productSKU: String = ifNull(it.sku)
                val mapEnable: Boolean = it.mapEnable
                val productOriPrice: String? = productDetail.currentVariant?.price?.formattedOriginalPrice
                val productPrice: String? = productDetail.currentVariant?.price?.formattedValue

                setupProductPriceInfo(productSKU, mapEnable, showOriginalPrice, productOriPrice, productPrice)
            }
        }
    }

    private fun setupProductPriceInfo(productSKU: String, isMapEnabled: Boolean, showOriginalPrice: Boolean, productOriginalPrice: String?, productCurrentPrice: String?) {
        if (isAttached()) {
            // Gift cards show no price at all, in any form.
            if (PDPUtils.isGiftCard(productSKU)) {
                requireView().findViewById<LinearLayout>(R.id.ll_see_price_in_cart).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price).visibility = View.GONE
            } else if (isMapEnabled) {
                productOriginalPrice.let {
                    // A blank original price leaves whatever text the label already had.
                    if (isNotNullOrBlank(it)) {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_see_price_in_cart_original_price).text = productOriginalPrice
                    }
                }

                requireView().findViewById<LinearLayout>(R.id.ll_see_price_in_cart).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price).visibility = View.GONE
            } else if (isNotNullOrBlank(productCurrentPrice)) {
                requireView().findViewById<LinearLayout>(R.id.ll_see_price_in_cart).visibility = View.GONE
                // Without a context, none of the labels below change.
                context?.let {
                    // When a sale applies, the original price is shown and the current price turns
                    // red. Otherwise the current price uses the primary text color.
                    if (showOriginalPrice && isNotNullOrBlank(productOriginalPrice)) {
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price).text = productOriginalPrice
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price).visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).setTextColor(ContextCompat.getColor(it, R.color.error_red))
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price).visibility = View.GONE
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).setTextColor(ContextCompat.getColor(it, R.color.text_color_primary))
                    }

                    requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).text = productCurrentPrice
                    requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_see_price_in_cart).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.relative_layout_product_price).visibility = View.GONE
            }
        }
    }

    private fun setupProductTitleInfo(productName: String?) {
        if (isAttached()) {
            if (isNotNullOrBlank(productName)) {
                val separateNameAndCategory = separateNameAndCategory(productName)
                val productTitle = separateNameAndCategory.first
                // The label and the toolbar change only when the split gives a name part.
                // Otherwise both keep their previous title.
                if (productTitle != null) {
                    requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_title).configureTextAndVisibility(productTitle)
                    requireView().findViewById<Toolbar>(R.id.toolbar).title = separateNameAndCategory.first
                }
            }
        }
    }

    private fun setupPurchaseOptionListAdapters() {
        // Each adapter is created once and then kept across later calls, so existing adapters are
        // never replaced.
        getValidatedActivity()?.let {
            if (purchaseOptionStoreFCFSRVAdapter == null) {
                purchaseOptionStoreFCFSRVAdapter = defaultPurchaseOptionStoreRVAdapter(it)
            }

            if (purchaseOptionStoreSweepStakeRVAdapter == null) {
                purchaseOptionStoreSweepStakeRVAdapter = defaultPurchaseOptionStoreRVAdapter(it)
            }

            if (purchaseOptionStoreAppReservationRVAdapter == null) {
                purchaseOptionStoreAppReservationRVAdapter = defaultPurchaseOptionStoreRVAdapter(it)
            }

            if (purchaseOptionStoreSelectedStoresRVAdapter == null) {
                purchaseOptionStoreSelectedStoresRVAdapter = defaultPurchaseOptionStoreRVAdapter(it)
            }
        }
    }

    private fun setupShareIcon(imgViewShare: AppCompatImageButton, isReleaseDate: Boolean) {
        getValidatedActivity()?.let {
            if (isReleaseDate) {
                // Only one of the two share buttons is visible. The hidden one has its click
                // listener removed.
                requireView().findViewById<ImageButton>(R.id.img_pdp_share_release_date).visibility = View.VISIBLE
                requireView().findViewById<ImageButton>(R.id.img_pdp_share).visibility = View.GONE
                requireView().findViewById<AppCompatImageButton>(R.id.img_pdp_share).run {
                    setOnClickListener(null)
                }
            } else {
                requireView().findViewById<ImageButton>(R.id.img_pdp_share_release_date).visibility = View.GONE
                requireView().findViewById<AppCompatImageButton>(R.id.img_pdp_share_release_date).run {
                    setOnClickListener(null)
                }
                requireView().findViewById<ImageButton>(R.id.img_pdp_share).visibility = View.VISIBLE
            }

            // imgViewShare gets the listener in both branches.
            imgViewShare.setOnClickListener(ShareIconClickListener(it, this, isReleaseDate, imgViewShare))
        }
    }
}
