/*
 * Describes a payment method with its brands, currency and details; minAmount and maxAmount,
 * unlike the rest, are non-null Floats that default to 0.
 */
package com.pelvarel.mobileapp.webservice.models

data class PaymentMethodWS(
    val type: String? = null,
    val name: String? = null,
    val displayName: String? = null,
    val channel: String? = null,
    val key: String? = null,
    val gatewayMerchantId: String? = null,
    val brands: List<String>? = null,
    val merchantCapabilities: List<String>? = null,
    val currency: String? = null,
    val minAmount: Float = 0f,
    val maxAmount: Float = 0f,
    val details: List<PaymentMethodDetailsWS>? = null
)
