package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models

import android.content.Context
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.ProductDetailWS
import com.pelvarel.mobileapp.webservice.services.ProductWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * Loads a product for the native PDP and keeps it as [currentProduct]. The detail is reported
 * first (COMPLETE_PDP), then, when asked for, the current colourway's carousel images sized to
 * imageWidth x imageHeight (COMPLETE_IMAGES, or ERROR_NO_IMAGES when it has none).
 */
class ProductDetailManager(
    private val context: Context,
    private val imageWidth: Int,
    private val imageHeight: Int,
    private val listener: ProductDetailManagerListener
) {

    companion object {
        const val COMPLETE_PDP = "COMPLETE_PDP"
        const val COMPLETE_IMAGES = "COMPLETE_IMAGES"
        const val ERROR_PDP = "ERROR_PDP"
        const val ERROR_NO_IMAGES = "ERROR_NO_IMAGES"
    }

    var currentProduct: ProductDetail? = null
        private set

    private var withImages = false

    /** Colourways whose carousel urls already carry the image size. */
    private val sizedVariants = mutableSetOf<ProductVariant>()

    fun fetchProduct(sku: String, withImage: Boolean) {
        withImages = withImage
        ProductWebService.getProductDetail(context, sku, object : CallFinishedCallback<ProductDetailWS> {
            override fun onSuccess(result: ProductDetailWS) {
                val productDetail = ProductDetail(result)
                productDetail.setVariant(sku)
                currentProduct = productDetail
                reportProduct(productDetail)
            }

            override fun onFailure(error: WebServiceError) {
                listener.onError(ERROR_PDP, error)
            }
        })
    }

    /**
     * Switches the loaded product to the colourway with this sku and reports it again.
     */
    fun selectProductVariant(sku: String) {
        currentProduct?.let { productDetail ->
            productDetail.variants.forEach { it.isCurrentVariantSelected = false }
            productDetail.setVariant(sku)
            reportProduct(productDetail)
        }
    }

    private fun reportProduct(productDetail: ProductDetail) {
        listener.onLoadingComplete(COMPLETE_PDP, productDetail)
        if (!withImages) return
        val variant = productDetail.currentVariant
        val images = variant?.carouselImages.orEmpty()
        if (images.isEmpty()) {
            listener.onError(ERROR_NO_IMAGES, null)
        } else {
            if (variant != null && sizedVariants.add(variant)) {
                variant.carouselImages = images.map {
                    ProductImageUtils.getImageUrl(context, it, imageWidth, imageHeight) ?: it
                }
            }
            listener.onLoadingComplete(COMPLETE_IMAGES, productDetail)
        }
    }
}
