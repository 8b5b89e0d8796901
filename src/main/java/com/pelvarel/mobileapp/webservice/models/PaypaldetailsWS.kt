/*
 * Holds the PayPal payer's name, contact details and addresses as nullable Serializable fields;
 * firstName and firstname, and lastName and lastname, are separate properties, so code reading one
 * spelling sees null when only the other was filled.
 */
package com.pelvarel.mobileapp.webservice.models

import java.io.Serializable

data class PaypaldetailsWS(
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val payerId: String? = null,
    val phone: String? = null,
    val shippingAddress: PaypalAddressWS? = null,
    val billingAddress: PaypalAddressWS? = null,
    // The form the PayPal express checkout request sends (PayPalManager.handleNonce).
    val address2: PaypalAddressWS? = null,
    val country: String? = null,
    val firstname: String? = null,
    val lastname: String? = null
) : Serializable
