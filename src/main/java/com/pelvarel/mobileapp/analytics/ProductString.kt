package com.pelvarel.mobileapp.analytics

import com.pelvarel.mobileapp.core.utils.ifNull

/**
 * Product string for Adobe Analytics
 */

class ProductString private constructor(val category: String?, val product: String?, val quantity: String?, val price: String?, val event: String?, val evar: String?)
{
    /**
     * Setters return the builder for chaining. Category, product, price and quantity overwrite
     * earlier values, while event and evar append.
     */
    data class Builder(var category: String? = null, var product: String? = null, var quantity: String? = null, var price: String? = null, var event: String? = null, var evar: String? = null)
    {
        fun category(category: String) = apply { this.category = category }
        fun product(product: String?) = apply { this.product = product }
        fun price(price: String) = apply { this.price = price }

        /**
         * Event data
         *
         * @param i event number
         * @return this builder
         */
        fun event(i: Int) = apply { this.event = if (this.event.isNullOrEmpty()) "" else this.event + "|"
                                    // Calls accumulate with "|": event(5) then event(7) give
                                    // "event5|event7".
                                    this.event += i.let { "event${i}" }}

        /**
         * eVar data
         *
         * @param i eVar number
         * @param values any number of strings (multiple eVar's within this call are separated by :)
         */
        fun evar(i: Int, vararg values: String) = apply {
                                                   // Separates each eVar entry from the previous one
                                                   // with "|".
                                                   this.evar = if (this.evar.isNullOrEmpty()) "" else this.evar + "|"
                                                   this.evar += "eVar$i="
                                                   // Values after the first are joined with ":":
                                                   // evar(3, "a", "b") then evar(4, "c") give
                                                   // "eVar3=a:b|eVar4=c". With no values, only "eVar3="
                                                   // is added.
                                                   for ((count, eVarData) in values.withIndex())
                                                   {
                                                       this.evar += if (count !=0)
                                                           ":$eVarData"
                                                           else eVarData
                                                   }}

        /**
         * Stored as text, as the formatted output needs.
         */
        fun quantity(i: Int) = apply { quantity = i.toString() }

        /**
         * Finalize and build the [ProductString]
         *
         */
        fun build() = ProductString(category, product, quantity, price, event, evar)
    }

    /**
     * Formats the fields as category;product;quantity;price;event;evar
     */
    override fun toString() =
            "${category.ifNull()};${product.ifNull()};${quantity.ifNull()};${price.ifNull()};${event.ifNull()};${evar.ifNull()}"

    // Only category and product are separated here
    fun toStringFlxCashDisplayClickAnalytics() = "${category.ifNull()};${product.ifNull()}${quantity.ifNull()}${price.ifNull()}${event.ifNull()}${evar.ifNull()}"
}
