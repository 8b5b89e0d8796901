/*
 * Holds one full order as the server returns it. Totals appear as formatted strings, and the
 * gift-card and loyalty-cash amounts appear both raw and formatted, alongside the bill contact,
 * line items, shipments, ship addresses and payment. ParcelJson writes the whole graph as one JSON
 * string, including nested models that are not Parcelable. When an instance is built without a
 * payment, the default OrderPaymentWS has a null authorizations list.
 */
package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One order with its line items, amounts and billing contact.
 */
data class OrderDetailsWS(
    val orderNumber: String? = null,
    val orderDate: String? = null,
    val status: String? = null,
    val orderTotalFormatted: String? = null,
    val netAmountFormatted: String? = null,
    val discountAmount: String? = null,
    val discountAmountFormatted: String? = null,
    val shipAmountFormatted: String? = null,
    val taxAmountFormatted: String? = null,
    val giftCardAmount: String? = null,
    val giftCardAmountFormatted: String? = null,
    val loyaltyCashAmount: String? = null,
    val loyaltyCashAmountFormatted: String? = null,
    val billContact: BillContactWS? = null,
    val lineItems: List<LineItemWS>? = null,
    val paymentAuth: PaymentAuthWS? = null,
    val shipments: List<OrderShipmentWS>? = null,
    val shipAddresses: List<OrderShipAddressWS>? = null,
    val payment: OrderPaymentWS = OrderPaymentWS()
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Captures the current state as one JSON string; CREATOR parses it back into a new
     * OrderDetailsWS, with new nested objects rather than the same ones.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = ParcelJson.write(dest, this, OrderDetailsWS::class.java)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailsWS> = ParcelJson.creator(OrderDetailsWS::class.java)
    }
}
