package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants

class PDPFragment : BaseFragment(), PDPContract.PDPView {

    interface OnPDPFragmentInteractionListener {

        fun onPDPAPIResponseFailureStatus(status: String)

        fun onPDPAddToCartSuccessful()

        fun onPDPBarcodeClick(bitmap: Bitmap, barcode: String)

        fun onPDPClosePDPBottomSheet()

        fun onPDPFragmentAddCartClick(productDetail: ProductDetail, isGiftCard: Boolean, quantity: Int)

        fun onPDPFragmentDetailResult(productDetail: ProductDetail)

        fun onPDPServerTimeFetchedFromChangingColorWay(serverTime: String)

        fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(serverTime: String)

        fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(serverTime: String)

        fun onPDPStoreLocatorForBopisISA(productSku: String, productSize: String, productId: String)

        fun onPDPUpcomingShown()
    }

    private var listener: OnPDPFragmentInteractionListener? = null
    private lateinit var presenter: PDPContract.PDPPresenter

    private var currentProductSku: String = ""
    private var currentSelectedProductSize: String? = null
    private var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()
    private var currentProductDetail: ProductDetail? = null
    private var currentSelectProductId: String = ""

    /**
     * Defaults to true, so a product is treated as needing a size until told otherwise.
     */
    private var isCurrentProductRequiredSize: Boolean = true
    private var selectedProductQty: Int = 1


    fun updateProductAgeBucketAndSize(ageBucketValue: String, sizeValue: String, selectProductId: String, storeId: String?, selectedProductQty: Int) {
        // Every view update is skipped while not attached, because requireView() would throw
        // there; the stored size, id and quantity are skipped with it.
        if (isAttached()) {
            currentSelectedProductSize = sizeValue
            currentSelectProductId = selectProductId
            this.selectedProductQty = selectedProductQty
            // Quantity selector is shown only when the feature is on and the product is not a gift card
            if (BuildConfig.FEATURE_QTY_PDP && !PDPUtils.isGiftCard(currentProductSku)) {
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_quantity_amount).text = this.selectedProductQty.toString()
                requireView().findViewById<Group>(R.id.group_quantity).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Group>(R.id.group_quantity).visibility = View.GONE
            }
            // A size equal to the "size not available" message, compared ignoring case, counts as
            // no size, so it falls through to the last branch instead of being shown or looking up
            // a store barcode.
            if (ageBucketValue.isNotNullOrBlank() && sizeValue.isNotNullOrBlank() && !sizeValue.equals(getString(R.string.native_shopping_pdp_error_size_not_available), true)) {
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_selected_age_size_bucket).text = getString(R.string.native_shopping_pdp_age_size_bucket).formatWithMap(
                        mapOf(
                                Pair(StringResourceTokenConstants.PRODUCT_AGE_BUCKET, ageBucketValue),
                                Pair(StringResourceTokenConstants.PRODUCT_SIZE_BUCKET, sizeValue)
                        )
                )
                // check store bucket
                showBarcode(storeId)
            } else if (ageBucketValue.isBlankOrNull() && sizeValue.isNotNullOrBlank() && !sizeValue.equals(getString(R.string.native_shopping_pdp_error_size_not_available), true)) {
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_selected_age_size_bucket).text = getString(R.string.native_shopping_pdp_size_bucket).formatWithMap(
                        mapOf(
                                Pair(StringResourceTokenConstants.PRODUCT_SIZE_BUCKET, sizeValue)
                        )
                )
                // check store bucket
                showBarcode(storeId)
            } else {
                // Gift cards and products that need no size are valid without a size, so they get
                // no "no size selected" error; the store barcode is hidden for them too.
                if (PDPUtils.isGiftCard(currentProductSku) || !isCurrentProductRequiredSize) {
                    currentSelectProductId = selectProductId
                    // no size needed, hide the store barcode
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<LinearLayout>(R.id.linear_layout_store_barcode).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_selected_age_size_bucket).text = getString(R.string.error_no_size_selected)
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<LinearLayout>(R.id.linear_layout_store_barcode).visibility = View.GONE
                }
            }
            // Callouts are rebuilt after every size change, but only once a product detail has
            // been received.
            currentProductDetail?.let { detail ->
                createProductCallouts(detail)
            }
        }
    }

    fun updateProductInfo(productSku: String?) {
        val productId = productSku.ifNull()
        // An empty product id sends no request, so the current product stays on screen.
        if (isAttached() && productId.isNotEmpty()) {
            presenter.getProductDetailAndImage(productId, currentPDPModel.isPDPSkuModel)
        }
    }

    /**
     * This only stores the quantity; the shown amount changes on the next size update.
     */
    fun updateProductQty(selectedProductQty: Int) {
        this.selectedProductQty = selectedProductQty
    }

    fun updateSelectProductVariant(productSku: String) {
        // A blank sku is ignored, so the previous variant stays current.
        if (productSku.isNotNullOrBlank()) {
            currentProductSku = productSku
            presenter.setCurrentProductVariant(productSku)
        }
    }

    /**
     * Lookups use safe calls, so a layout without these views is skipped rather than failing. A
     * barcode tap passes the same bitmap and number that are shown.
     */
    override fun updateStoreBarcode(barcodeBitmap: Bitmap, barcodeNumber: String) {
        if (isAttached()) {
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<LinearLayout>(R.id.linear_layout_store_barcode)?.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatImageView>(R.id.image_view_barcode)?.setImageBitmap(barcodeBitmap)
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_barcode_number)?.text = barcodeNumber
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatImageView>(R.id.image_view_barcode)?.setOnClickListener {
                listener?.onPDPBarcodeClick(barcodeBitmap, barcodeNumber)
            }
        }
    }
}
