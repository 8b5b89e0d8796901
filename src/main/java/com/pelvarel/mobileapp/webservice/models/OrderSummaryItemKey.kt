/*
 * Bundles three nullable strings; the data class supplies value equality and hashing.
 */
package com.pelvarel.mobileapp.webservice.models

data class OrderSummaryItemKey(val address: String?, val giftCardRecipientEmail: String?, val deliveryModeCode: String?)
