/*
 * Order placement request: payment, both addresses, checkout type and device details, all settable
 * after construction.
 */
package com.pelvarel.mobileapp.webservice.models

data class CCoreCartOrderWS(
    var payment: CCoreCartPaymentInfoWS? = null,
    var billingAddress: CCoreCartAddressWS? = null,
    var shippingAddress: CCoreCartAddressWS? = null,
    var checkoutType: String? = null,
    var deviceId: String? = null,
    var sid: String? = null
)
