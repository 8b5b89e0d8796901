/*
 * Detects gift-card product ids by substring and turns a list of style variants into an array of
 * PCoreColorWay. The array holds one entry per variant, in the same order, and missing fields are
 * filled through ifNull and nullSafe.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.PCorePDPStyleVariantWS

object PCorePDPUtils {

    /**
     * Matches ECARD or GCARD anywhere in the id, case-sensitively; isEGiftCard matches only ECARD.
     */
    fun isGiftCard(productId: String?): Boolean = (productId?.contains("ECARD").nullSafe())
            || (productId?.contains("GCARD").nullSafe())

    fun isEGiftCard(productId: String?): Boolean = (productId?.contains("ECARD").nullSafe())

    fun List<PCorePDPStyleVariantWS>.toColorWays(): Array<PCoreColorWay>? {
        val colorWays = Array(size) {
            val variant = get(it)
            val sku = variant.sku.ifNull()
            val color = when {
                variant.color.isNotNullOrBlank() -> variant.color.ifNull()
                else -> {
                    val colorFromStyle = variant.style.ifNull()
                    // Without a colour, the colour is taken from the style text after its last "
                    // -". For example, "Runner - Black" gives " Black", keeping the space. A style
                    // without " -" is used whole.
                    val index = colorFromStyle.lastIndexOf(" -")
                    if (index != -1) colorFromStyle.substring(index + 2, colorFromStyle.length) else colorFromStyle
                }
            }
            val size = variant.size.ifNull()
            val quantity = variant.inventory?.inventoryAvailable.nullSafe()
            val price = variant.price?.salePrice.ifNull()

            PCoreColorWay(sku, color, size, quantity, price)
        }

        return colorWays
    }
}
