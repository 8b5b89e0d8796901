/*
 * Builds shorter lists, emptiness checks and comma-separated analytics products strings. The
 * subset and isEmpty helpers treat a null list as empty, while the three products-string builders
 * return null for a null or empty input. Each builder formats one product string per entry and
 * joins them with commas: the first uses ProductString.Builder, and the other two use
 * AdobeProductBuilder for cart items and for order entries nested in fulfillment groupings.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.analytics.ProductString
import com.pelvarel.mobileapp.analytics.adobe.AdobeProductBuilder
import com.pelvarel.mobileapp.webservice.models.EntryWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartFulfillmentGroupingsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS

object ListUtils {

    /**
     * Returns a new list holding the first numElements items, or a copy of the whole list when it
     * has no more than that. For example, five items with numElements 3 gives indices 0..2, and
     * numElements 0 or below gives an empty list because the range 0..-1 is empty.
     */
    fun <T> subset(list: List<T>?, numElements: Int) : List<T> {
        val sublist = mutableListOf<T>()
        list?.let {
            if (it.count() > numElements) {
                val zeroBasedDesiredCount = numElements - 1
                for (i in 0..zeroBasedDesiredCount) {
                    sublist.add(it[i])
                }
            } else {
                sublist.addAll(it)
            }
        }

        return sublist
    }

    /**
     * A null list counts as empty.
     */
    fun isEmpty(list: List<*>?) : Boolean {
        list?.let {
            return it.isEmpty()
        }

        return true
    }

    /**
     * The (legacy) cart's entries as one products string, one ProductString per entry joined with
     * commas (";sku;quantity;price;;"). A null or empty list gives null.
     */
    fun getDelimiterStringFromListEntry(list: List<EntryWS>?): String? {
        if (list.isNullOrEmpty()) {
            return null
        }

        return list.joinToString(",") { entry ->
            ProductString.Builder()
                .product(entry.sku ?: "")
                .quantity(entry.quantity)
                .price(entry.priceData?.value?.toString() ?: "")
                .build()
                .toString()
        }
    }

    /**
     * Null items are skipped, so a list holding only nulls returns an empty string rather than
     * null.
     */
    fun getDelimiterStringFromListEntryCartCore(
        context: Context,
        list: List<CCoreCartItemsWS?>?
    ): String? {
        if (list.isNullOrEmpty()) {
            return null
        }

        val grouping = StringBuilder()
        list.forEach {
            it?.let { entry ->
                val price = if (entry.priceData != null) "${entry.priceData?.value}" else ""
                val productStr = AdobeProductBuilder.getInstance(context)
                    .buildProductString(
                        sku = entry.sku,
                        quantity = entry.quantity,
                        price = price
                    )
                // The comma goes only between entries, so the string never starts or ends with
                // one.
                if (grouping.isNotEmpty()) {
                    grouping.append(",")
                }
                grouping.append(productStr)
            }
        }

        return grouping.toString()
    }

    /**
     * Order entries are flattened grouping by grouping, in list order; groupings with null
     * orderEntries add nothing, so the result can be an empty string.
     */
    fun getDelimiterStringFromListEntryCartCoreOrderSummary(
        context: Context,
        list: List<CCoreCartFulfillmentGroupingsWS>?
    ): String? {
        if (list.isNullOrEmpty()) {
            return null
        }

        val grouping = StringBuilder()
        list.forEach {
            it.orderEntries?.forEach {
                val price = if (it.priceData != null) "${it.priceData?.value}" else ""
                val productStr = AdobeProductBuilder.getInstance(context)
                    .buildProductString(
                        sku = it.productDetails?.sku,
                        quantity = it.quantity,
                        price = price
                    )
                if (grouping.isNotEmpty()) {
                    grouping.append(",")
                }
                grouping.append(productStr)
            }
        }

        return grouping.toString()
    }
}
