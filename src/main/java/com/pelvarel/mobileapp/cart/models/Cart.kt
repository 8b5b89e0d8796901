package com.pelvarel.mobileapp.cart.models

import com.pelvarel.mobileapp.webservice.models.CartWS

/**
 * One cart entry (a product line) of the older cart, as the cart service returns it.
 */
typealias Entry = com.pelvarel.mobileapp.webservice.models.EntryWS

/**
 * The current cart of the older (non Cart Core) checkout, as CartManager keeps it: the server's
 * cart with its entries and totals. [copy] gives an independent snapshot to compare with later.
 */
data class Cart(val cartWS: CartWS) {

    /** The product lines; an answer without entries gives an empty list. */
    val entries: List<Entry>
        get() = cartWS.entries ?: emptyList()

    val totalUnitCount
        get() = cartWS.totalUnitCount

    val totalPriceWithTax
        get() = cartWS.totalPriceWithTax

    val subTotal
        get() = cartWS.subTotal

    val deliveryModeGroups
        get() = cartWS.deliveryModeGroups

    val reservationTTLSeconds
        get() = cartWS.reservationTTLSeconds

    val promobannerlabels
        get() = cartWS.promobannerlabels

    val guid
        get() = cartWS.guid

    val deliveryAddress
        get() = cartWS.deliveryAddress

    val paymentAddress
        get() = cartWS.paymentAddress

    val paymentInfo
        get() = cartWS.paymentInfo

    val giftCardPaymentInfo
        get() = cartWS.giftCardPaymentInfo

    val user
        get() = cartWS.user

    val deliveryMode
        get() = cartWS.deliveryMode

    val totalTax
        get() = cartWS.totalTax

    val totalDiscounts
        get() = cartWS.totalDiscounts

    val giftBoxAdded: Boolean
        get() = cartWS.giftBoxAdded == true

    val giftBoxPrice
        get() = cartWS.giftBoxPrice

    val appliedCoupons
        get() = cartWS.appliedCoupons

    val isCartContainGiftCard: Boolean
        get() = cartWS.isCartContainGiftCard == true
}
