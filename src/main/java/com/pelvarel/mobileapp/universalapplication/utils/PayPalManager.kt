/*
 * Builds Braintree PayPal checkout requests and maps an approved PayPal account nonce into the
 * app's PaypalResponseWS. Both request builders use the AUTHORIZE intent and require a shipping
 * address. Only tokenizePayPalAccount hands the request to a PayPalClient, and the result comes
 * back through that client, not from this call. handleNonce accepts either nonce type, but only a
 * PayPalAccountNonce is converted.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalPaymentIntent
import com.braintreepayments.api.models.PaymentMethodNonce
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.webservice.models.PaypalAddressWS
import com.pelvarel.mobileapp.webservice.models.PaypalResponseWS
import com.pelvarel.mobileapp.webservice.models.PaypaldetailsWS
import timber.log.Timber

object PayPalManager {

    fun tokenizePayPalAccount(
        payPalClient: PayPalClient?,
        fragmentActivity: FragmentActivity,
        subTotal: String,
        currencyCode: String
    ) {
        val request = PayPalCheckoutRequest(subTotal).apply{
            this.currencyCode = currencyCode
            intent = PayPalPaymentIntent.AUTHORIZE
            shippingAddressRequired = true
        }

        // With a null client no request is sent and nothing is reported.
        payPalClient?.tokenizePayPalAccount(fragmentActivity, request)
    }

    /**
     * Express checkout from the (older) cart screen: asks PayPal for a one-time payment of
     * [subTotal]. PayPal is not reachable here (see the Braintree stand-in), so the approval flow
     * never runs: no nonce comes back and the cart stays as it is, as after a cancel.
     */
    fun requestOneTimePayment(activity: FragmentActivity, subTotal: String, currencyCode: String?) {
        // The request is built only for its amount and currency, which go to the debug log.
        val request = PayPalCheckoutRequest(subTotal).apply {
            this.currencyCode = currencyCode
            intent = PayPalPaymentIntent.AUTHORIZE
            shippingAddressRequired = true
        }
        Timber.d("PayPal one-time payment of %s %s not started: PayPal is unavailable", request.amount, request.currencyCode)
    }

    /** Nonces of the older listener API: only a PayPal account nonce gives a response. */
    fun handleNonce(context: Context, paymentMethodNonce: PaymentMethodNonce): PaypalResponseWS? =
        (paymentMethodNonce as? PayPalAccountNonce)?.let { handleNonce(context, it) }

    fun handleNonce(context: Context, payPalAccountNonce: PayPalAccountNonce): PaypalResponseWS {
        val email = payPalAccountNonce.email
        val firstName = payPalAccountNonce.firstName
        val lastName = payPalAccountNonce.lastName
        val phone = payPalAccountNonce.phone
        // The PayPal shipping address fills every address field: locality is used for both city
        // and district, and recipientName is placed in province.
        val billingAddress =
            PaypalAddressWS(address = payPalAccountNonce.shippingAddress.streetAddress, area = payPalAccountNonce.shippingAddress.extendedAddress, city = payPalAccountNonce.shippingAddress.locality, country = payPalAccountNonce.shippingAddress.countryCodeAlpha2, district = payPalAccountNonce.shippingAddress.locality, postalcode = payPalAccountNonce.shippingAddress.postalCode, province = payPalAccountNonce.shippingAddress.recipientName, region = payPalAccountNonce.shippingAddress.region)
        // The same address object is sent as both address2 and shippingAddress. The country comes
        // from the app's site id, not from PayPal.
        val paypalDetails =
            PaypaldetailsWS(address2 = billingAddress, country = CountryUtils.countryCodeFromSiteId(context, ManifestUtils.getSiteId(context)), email = email, firstname = firstName, lastname = lastName, payerId = payPalAccountNonce.payerId, phone = phone, shippingAddress = billingAddress)
        // The nonce string is passed on as the token; type and paymentMethodType are fixed
        // strings.
        return PaypalResponseWS(paymentMethodType = "EXPRESS", paypalDetails = paypalDetails, token = payPalAccountNonce.nonce, type = "PayPal")
    }
}
