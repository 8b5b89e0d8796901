package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import java.math.BigDecimal
import java.math.RoundingMode

class ProductCorePDPFragment : BaseFragment(), ProductCorePDPContract.View,
    OnPCoreColorWayRVListener, OnGiftCardCostListener, SizeSelectionListener {

    companion object {
        private const val PRODUCT_SKU_KEY = "PRODUCT_SKU_KEY"
        private const val IS_FROM_PLP = "IS_FROM_PLP"
        private const val IS_FROM_CATEGORY = "IS_FROM_CATEGORY"
        private const val PCORE_OUT_OF_STOCK = "PCORE_OUT_OF_STOCK"
        fun newInstance(
            productID: String?,
            is_from_plp: Boolean? = false,
            is_from_category: Boolean? = false,
            productOutOfStock: PCoreOutOfStock? = null
        ) = ProductCorePDPFragment().apply {
            // Values go in the arguments Bundle so they are restored when Android recreates the
            // fragment.
            arguments = Bundle().apply {
                putString(PRODUCT_SKU_KEY, productID)
                // putBoolean needs a non-null Boolean, so the nullable flags go through nullSafe
                // first.
                putBoolean(IS_FROM_PLP, is_from_plp.nullSafe())
                putBoolean(IS_FROM_CATEGORY, is_from_category.nullSafe())
                putParcelable(PCORE_OUT_OF_STOCK, productOutOfStock)
            }
        }
    }

    override fun updateReviewStatistics(totalReviewsCount: Int?, averageProductRating: Float?, productId: String) {
        with(binding.includeProductReviews) {
            // The block is shown only when both the count and the average are present; either one
            // null hides it.
            if (totalReviewsCount != null && averageProductRating != null) {
                groupReviews.visibility = View.VISIBLE
                tvReviewsTotal.text =
                    getString(R.string.native_shopping_pdp_reviews_count).formatWithMap(
                        mapOf("totalReviewCount" to totalReviewsCount.toString()))
                tvReviewsTotal.contentDescription =
                    getString(R.string.native_shopping_pdp_reviews_count_a11y).formatWithMap(
                        mapOf("totalReviewCount" to totalReviewsCount.toString()))
                // BigDecimal(Double) keeps the exact binary value of the float, then HALF_UP
                // rounds it to one decimal place, so 4.25 shows as "4.3" and 3 shows as "3.0".
                val scaledBigDecimal = BigDecimal(averageProductRating.toDouble()).setScale(1, RoundingMode.HALF_UP)
                tvReviewsStarsAverage.text = scaledBigDecimal.toString()
                tvReviewsStarsAverage.contentDescription =
                    getString(R.string.native_shopping_pdp_reviews_a11y).formatWithMap(
                        mapOf("averageOverallRating" to scaledBigDecimal.toString()))
                rsvReviewsRatingStars.setAverageRating(scaledBigDecimal.toFloat())
                // A zero count still reaches this point, so the average is formatted, but the
                // whole review group is hidden and tapping it opens nothing.
                if (totalReviewsCount > 0) {
                    tvReviewsTotal.contentDescription =
                        getString(R.string.native_shopping_pdp_reviews_count_a11y).formatWithMap(
                            mapOf("totalReviewCount" to totalReviewsCount.toString()))
                    updateRatingStarsColor(true)

                    clReviews.setOnClickListener {
                        onReviewsClicked(this@ProductCorePDPFragment, productId, it)
                    }
                } else {
                    updateRatingStarsColor(false)
                    groupReviews.visibility = View.GONE
                    tvReviewsTotal.contentDescription =
                        getString(R.string.native_shopping_pdp_reviews_zero_count_a11y).formatWithMap(
                            mapOf("averageOverallRating" to scaledBigDecimal.toString()))
                }
            } else {
                updateRatingStarsColor(false)
                groupReviews.visibility = View.GONE
            }
        }
    }

    override fun updateStoreBarcode(bitmap: Bitmap, code: String) {
        // Skips the update when the fragment is not attached, so a barcode that arrives late never
        // touches the binding.
        if (isAttached())
            with(binding.includeBarcode) {
                clPdpBarcode.visibility = View.VISIBLE
                ivBarcodeImage.setImageBitmap(bitmap)
                tvBarcodeNumber.text = code
                // The click handler captures this call's bitmap and code.
                ivBarcodeImage.setOnClickListener {
                    onBarcodeClicked(this@ProductCorePDPFragment, bitmap, code, it)
                }
            }
    }
}
