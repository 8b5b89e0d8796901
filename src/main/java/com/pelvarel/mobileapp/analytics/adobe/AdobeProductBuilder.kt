/*
 * Builds analytics product data for Adobe, both from a list of recommended products and from a
 * single SKU, quantity and price. buildWithRecommendationList turns each recommendation into a
 * ProductString. It joins them through buildProductString(list) and returns them under
 * "&&products" next to a fixed "&&events" entry. The single-item overload fills a string-resource
 * template by key instead. One shared instance per Context comes from the SingletonHolder
 * companion.
 */
package com.pelvarel.mobileapp.analytics.adobe

import android.content.Context
import com.pelvarel.mobileapp.analytics.ProductString
import com.pelvarel.mobileapp.analytics.R
import com.pelvarel.mobileapp.analytics.models.TargetRecommendationProduct
import com.pelvarel.mobileapp.core.utils.SingletonHolder
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull

class AdobeProductBuilder private constructor(val context: Context) {

    companion object: SingletonHolder<AdobeProductBuilder, Context>(::AdobeProductBuilder)

    fun buildWithRecommendationList(products: List<TargetRecommendationProduct>?): HashMap<String, String> {
        val productStrings = mutableListOf<ProductString>()

        // Without a recommendation list nothing is tracked
        products ?: return hashMapOf()

        /**
         * loopNum gives each product its 1-based position, so the first one is labelled
         * "recommendations-1" and the second "recommendations-2".
         */
        var loopNum = 0
        products.forEach { product ->
            loopNum += 1
            productStrings.add(
                ProductString.Builder()
                    .product("csrl_imp")
                    .quantity(1)
                    .price(product.price.toString().replace("$", ""))
                    .event(131)
                    .evar(79, product.productCode.ifNull(), "recommendations-$loopNum")
                    .build()
            )
        }

        /**
         * Both keys are set even for an empty list, and "&&products" is then an empty string.
         */
        return hashMapOf<String, String>().apply {
            set("&&events", "event131")
            set("&&products", buildProductString(productStrings))
        }
    }

    /**
     * Each ProductString is rendered by its toString and separated by commas, so two items "a" and
     * "b" give "a,b".
     */
    fun buildProductString(products: List<ProductString>): String {
        return products
            .joinToString(",") { it.toString() }
    }

    fun buildProductString (
        sku: String?,
        quantity: Int?,
        price: String?
    ): String {

        // A null price, or one that isBlankOrNull flags, becomes an empty string; any other price
        // has its dollar signs removed.
        val priceSanitized = if (price != null && price.isBlankOrNull().not()) {
            price.replace("$", "")
        } else ""

        val skuSanitized = if (sku != null && sku.isBlankOrNull().not()) {
            sku
        }  else ""
        // A missing quantity is written as 0.
        val quantitySanitized = quantity ?: 0

        // The template and its three placeholder keys all come from string resources, and
        // formatWithMap substitutes each key with its sanitized value.
        return context.getString(R.string.adobe_products_string_format).formatWithMap(mapOf(
            context.getString(R.string.adobe_products_string_attr_sku) to skuSanitized,
            context.getString(R.string.adobe_products_string_attr_quantity) to quantitySanitized.toString(),
            context.getString(R.string.adobe_products_string_attr_price) to priceSanitized
        ))
    }

    /**
     * Depths 1 to 4 map to category level names; any other depth, including 0 or a negative one,
     * gives an empty string.
     */
    fun getProductSearchCategoryFromDepth(categoryDepth: Int): String {
        return when (categoryDepth) {
            1 -> "category"
            2 -> "subcategory"
            3 -> "subsubcategory"
            4 -> "subsubsubcategory"
            else -> ""
        }
    }
}
