package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.WebViewUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.readStringFromFile
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isProductRecommendations
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogoNoCache
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.CustomViewPager
import com.pelvarel.mobileapp.widgets.TouchyWebView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.rd.PageIndicatorView

class PDPFragment : BaseFragment(), PDPContract.PDPView {
    var currentProductDetail: ProductDetail? = null
    var isColorWayChanged = false
    var isOutOfStock = false
    var isProductLaunched = false
    var isPullDownRefreshTriggered = false
    var listener: OnPDPFragmentInteractionListener? = null
    lateinit var presenter: PDPContract.PDPPresenter
    var productImageCarouselAdapter: ProductImageCarouselAdapter? = null
    var currentProductSku = ""
    var currentProductPrice = ""
    var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()
    var currentSelectProductId = ""
    var isCurrentProductRequiredSize = true
    internal var isColorWayAlreadyLaunched = true
    var selectedProductQty = 1

    /**
     * Does nothing when getValidatedActivity() returns null, so a detail update that arrives then
     * is dropped rather than queued.
     */
    override fun updateTheCurrentProductDetailInformation(productDetail: ProductDetail) {
        getValidatedActivity()?.let { activity ->
        with(productDetail) {
            currentProductSku = currentVariant?.sku.ifNull()
            currentProductPrice = currentVariant?.price?.value.toString()
            // Reset for every update because the branches below only ever clear it. Without the
            // reset, a gift card or size-less product would leave the next product marked as not
            // needing a size.
            isCurrentProductRequiredSize = true
            isColorWayChanged = true
            currentPDPModel.currentSku = currentProductSku
            currentPDPModel.skuLaunchDate = currentVariant?.skuLaunchDate.ifNull()
            currentPDPModel.currentProductName = name.ifNull()
            setupProductTitleInfo(currentPDPModel.currentProductName)
            setUpProductDescription(name)
            // Shown first so that only the size-not-required branch below hides it again. A
            // product switch then never inherits a hidden size group.
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_size_selected).visibility = View.VISIBLE
            // The gift card check comes first, and a gift card uses its own SKU as the selected
            // product id. Sized products leave currentSelectProductId unchanged here.
            when {
                PDPUtils.isGiftCard(currentProductSku) -> {
                    currentSelectProductId = currentProductSku
                    isCurrentProductRequiredSize = false
                }
                !PDPUtils.isSizeRequiredForProduct(this) ->  {
                    isCurrentProductRequiredSize = false
                    currentSelectProductId = PDPUtils.setProductIdFromSellableUnitCodeForProductNotRequiredSize(this)
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_size_selected).visibility = View.GONE
                }
            }
            val productPrice = currentVariant?.price?.value
            val originalPrice = currentVariant?.price?.originalPrice
            var isSaleProduct = productDetail.isSaleProduct
            // A current price below the original price marks the product as on sale
            if (productPrice != null && originalPrice != null) {
                // Overrides the model flag only when both prices exist. For example, 80 against
                // 100 gives -20 and counts as a sale, while equal prices do not.
                isSaleProduct = productPrice.toDouble() - originalPrice.toDouble() < 0
            }
            setUpProductInfo(this, isSaleProduct)
            manageProductPill(isNewProduct, isSaleProduct, false)

            // Converts the dp value from the integer resource to pixels. Both override dimensions
            // use it, so the selected image is requested as a square.
            val size = UnitConversionUtil.getPixelsFromDPs(activity,
                    resources.getInteger(R.integer.native_shopping_selected_product_image_size_int)).toInt()
            val options = optionsFitCenterLogoNoCache().override(size, size)

            // Store locator is not offered for the fleu brand
            if (currentProductSku.isNotNullOrBlank() && BuildConfig.FEATURE_STORE_LOCATOR && "pelvarel" != "fleu" && !PDPUtils.isGiftCard(currentProductSku) && !PDPUtils.isReturnLabel(currentProductSku)) {
                // Both branches report to the same listener call and only swap which entry point
                // is visible. The third argument passed is the product name.
                if(activity.isBopis()) {
                    requireView().findViewById<View>(R.id.cl_bopis_call_out).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_find_in_store).visibility = View.GONE
                    requireView().findViewById<AppCompatButton>(R.id.btn_bopis_callout_pickup_in_store).setOnClickListener {
                        listener?.onPDPStoreLocatorForBopisISA(currentProductSku, currentSelectProductId, name.ifNull())
                    }
                } else {
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_find_in_store).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.cl_bopis_call_out).visibility = View.GONE
                    requireView().findViewById<AppCompatButton>(R.id.button_pdp_find_in_store_link).setOnClickListener {
                        listener?.onPDPStoreLocatorForBopisISA(currentProductSku, currentSelectProductId, name.ifNull())
                    }
                }
            }

            // Without an image, the pending Glide request and the drawable are cleared, so the
            // previous colorway's picture does not stay on screen.
            currentVariant?.image?.let {
                Glide.with(activity).asBitmap().load(it).apply(options)
                        .into(requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatImageView>(R.id.image_selected_pdp))
            } ?: run {
                Glide.with(activity).clear(requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatImageView>(R.id.image_selected_pdp))
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatImageView>(R.id.image_selected_pdp).setImageDrawable(null)
            }
            // This empties Glide's whole memory cache, not just the entry for this image.
            Glide.get(activity).clearMemory()

            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_color).text = currentVariant?.description
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_color_amount).text = getString(R.string.native_shopping_pdp_number_color).formatWithMap(mapOf(StringResourceTokenConstants.NUMBER_PRODUCT_COLORS to variants.size.toString()))
            // Hidden first and shown again only when the variant has a width, so a width from the
            // previous variant never lingers.
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_width).visibility = View.GONE
            currentVariant?.width?.let {
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_width).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_width).text = it
            }

            // The description HTML is wrapped with the stylesheet read from
            // htmlstyles/html_style.css before it is loaded as UTF-8 text/html.
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).loadData(description?.let { WebViewUtil.addHtmlHeaderAndStyle(it, activity.readStringFromFile("htmlstyles/html_style.css")) }, "text/html", "UTF-8")
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_number).text = getString(R.string.native_shopping_pdp_product_number)
                    .formatWithMap(mapOf(StringResourceTokenConstants.PRODUCT_SKU to currentProductSku))

            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatButton>(R.id.btn_pdp_bottom_sheet_select)?.setOnClickListener {
                listener?.onPDPFragmentAddCartClick(this,isColorWayAlreadyLaunched,selectedProductQty)
            }

            // The FAB and the button each get a listener from addProductToCart for this same
            // product.
            requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart)?.setOnClickListener(addProductToCart(this))
            requireView().findViewById<AppCompatButton>(R.id.btn_add_to_cart)?.setOnClickListener(addProductToCart(this))
            // The listener is notified before currentProductDetail is assigned. A callback that
            // reads the field still sees the previous product.
            listener?.onPDPFragmentDetailResult(this)
            currentProductDetail = this
            createProductCallouts(this)
            updateAddToCartFABAndButton(isColorWayAlreadyLaunched)
            // Set before invalidateOptionsMenu, so a menu rebuild reads the updated launch state.
            isProductLaunched = true
            activity.invalidateOptionsMenu()
            // A normal load asks for the server time. A pull-down refresh skips that request and
            // instead ends the spinner and re-enables app bar dragging.
            if (!isPullDownRefreshTriggered) {
                presenter.fetchCurrentServerTimeFromSessionCall()
            } else {
                stopSwipeRefresh()
                enableDisableAppBarLayoutDrag(true)
            }
            if(activity.isLoyalty()) {
                // Points are requested only for an authenticated user whose presenter reports
                // loyalty status. An authenticated member with no SKU or price gets neither the
                // points request nor the non-member callout.
                if (WebService.isAuthenticated(activity) && presenter.userLoyaltyStatus) {
                    val variant = currentVariant
                    val sku = variant?.sku
                    val potentialPrice = variant?.price?.value
                    if(sku != null && potentialPrice != null) {
                        // The points estimate uses the currently selected quantity, which defaults
                        // to 1.
                        presenter.getPotentialLoyaltyPoints(sku, potentialPrice.toDouble(), selectedProductQty, this)
                    }
                }
                else {
                    showNonLoyaltyMemberCallout()
                }
            }
            else {
                disableLoyaltyCallouts()
            }

            // Recommendations are skipped for French and French Canada. Otherwise the group is
            // hidden before the target location request is made.
            if(activity.isProductRecommendations() && !LocaleUtils.isSelectedLanguageFrenchOrFrCanada(activity)){
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_product_recommendation).visibility = View.GONE
                presenter.retrieveTargetLocation(currentProductSku)
            }
        }
        }
    }

    override fun updateTheImageCarousel(imageCarousels: List<String>) {
        // This is a no-op while detached. When attached, it replaces the adapter's whole image
        // list and rebinds the page indicator to the pager.
        if (isAttached()) {
            productImageCarouselAdapter?.resources = imageCarousels
            productImageCarouselAdapter?.notifyDataSetChanged()
            requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).setViewPager(requireView().findViewById<CustomViewPager>(R.id.product_view_pager))
        }
    }

    /**
     * Out-of-stock view: the carousel is cut to the single image for the current SKU, and the FAB
     * is both hidden and disabled. The options menu is rebuilt after isOutOfStock is set.
     */
    fun updateViewComponentForOutStockHasProductInformation(pdpModel: PDPModel) {
        getValidatedActivity()?.let {
            setupProductPriceInfo(pdpModel.currentSku, false, pdpModel.isSaleProduct, pdpModel.currentProductOriginalPrice, pdpModel.currentProductCurrentPrice)
            updateTheImageCarousel(listOf(pdpModel.getImageForTheCurrentSku(it)))
            enableDisableAppBarLayoutDrag(false)
            requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).hide()
            requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).isEnabled = false
            isOutOfStock = true
            it.invalidateOptionsMenu()
            manageProductPill(false, false, true)
        }
    }

    interface OnPDPFragmentInteractionListener {
        fun onPDPFragmentDetailResult(element: ProductDetail)
        fun onPDPFragmentAddCartClick(element: ProductDetail,isColorWayAlreadyLaunched : Boolean , quantitySelected : Int)
        fun onPDPClosePDPBottomSheet()
        fun onPDPUpcomingShown()
        fun onPDPAPIResponseFailureStatus(message: String)
        fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(serverTime: String?)
        fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(serverTime: String?)
        fun onPDPServerTimeFetchedFromChangingColorWay(serverTime: String?)
        fun onPDPAddToCartSuccessful()
        fun onPDPBarcodeClick(bitmap: Bitmap, serverTime: String)
        fun onPDPStoreLocatorForBopisISA(sku: String, upc: String, serverTime: String)
    }

    companion object {
        fun newInstance(model: PDPModel): PDPFragment {
            val fragment = PDPFragment()
            val args = Bundle()
            // Whatever reads the model back must use the same "PDP_MODEL_KEY" key.
            args.putParcelable("PDP_MODEL_KEY",model)
            fragment.arguments = args
            return fragment

        }
    }

}
