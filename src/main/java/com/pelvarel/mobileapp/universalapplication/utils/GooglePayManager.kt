package com.pelvarel.mobileapp.universalapplication.utils

import android.app.Activity
import android.content.Context
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.pelvarel.mobileapp.universalapplication.storage.models.checkout.GooglePayPayment
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Google Pay for the Cart Core checkout: the JSON requests of the Google Pay API (version 2, card
 * payments tokenized for the payment gateway) and the reading of the returned payment data.
 */
object GooglePayManager {

    /** Told when the Google Pay sheet's result has been read. */
    interface GooglePayListener {
        fun onGooglePaySetupSuccess(googlePayPayment: GooglePayPayment)

        fun onGooglePaySetupError(message: String?)
    }

    private const val GATEWAY = "adyen"
    private const val GATEWAY_MERCHANT_ID = "PelvarelMobileApp"
    private const val MERCHANT_NAME = "Pelvarel"
    private val SUPPORTED_NETWORKS = listOf("AMEX", "DISCOVER", "MASTERCARD", "VISA")
    private val SUPPORTED_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

    private fun baseRequest(): JSONObject = JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)

    private fun baseCardPaymentMethod(): JSONObject =
        JSONObject()
            .put("type", "CARD")
            .put(
                "parameters", JSONObject()
                    .put("allowedAuthMethods", JSONArray(SUPPORTED_METHODS))
                    .put("allowedCardNetworks", JSONArray(SUPPORTED_NETWORKS))
                    .put("billingAddressRequired", true)
                    .put("billingAddressParameters", JSONObject().put("format", "FULL").put("phoneNumberRequired", true))
            )

    private fun cardPaymentMethod(): JSONObject =
        baseCardPaymentMethod().put(
            "tokenizationSpecification", JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put(
                    "parameters", JSONObject()
                        .put("gateway", GATEWAY)
                        .put("gatewayMerchantId", GATEWAY_MERCHANT_ID)
                )
        )

    /** Asks whether the device can pay with a supported card; null when it cannot be built. */
    fun isReadyToPayRequest(): JSONObject? = try {
        baseRequest().put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod()))
    } catch (exception: JSONException) {
        Timber.e(exception)
        null
    }

    /**
     * The payment sheet request for [price] in [priceCurrencyCode], asking for a shipping address
     * when [isNeedShippingAddress]; null when it cannot be built.
     */
    fun getPaymentDataRequest(price: String, priceCurrencyCode: String, isNeedShippingAddress: Boolean): JSONObject? = try {
        baseRequest()
            .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod()))
            .put(
                "transactionInfo", JSONObject()
                    .put("totalPrice", price.replace(Regex("[^0-9.]"), ""))
                    .put("totalPriceStatus", "FINAL")
                    .put("currencyCode", priceCurrencyCode)
            )
            .put("merchantInfo", JSONObject().put("merchantName", MERCHANT_NAME))
            .put("emailRequired", true)
            .put("shippingAddressRequired", isNeedShippingAddress)
    } catch (exception: JSONException) {
        Timber.e(exception)
        null
    }

    /** The Google Pay client of the activity's context. */
    fun createPaymentsClient(context: Context?): PaymentsClient? {
        val activity = context as? Activity ?: return null
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * Reads the token and the addresses from the sheet's result and hands them to [listener];
     * unreadable data is reported as an error.
     */
    fun handlePaymentSuccess(activity: Activity, paymentData: PaymentData, listener: GooglePayListener) {
        try {
            val json = JSONObject(paymentData.toJson() ?: "")
            val paymentMethodData = json.getJSONObject("paymentMethodData")
            val token = paymentMethodData.getJSONObject("tokenizationData").getString("token")
            val email = json.optString("email").ifEmpty { null }
            val billing = paymentMethodData.optJSONObject("info")?.optJSONObject("billingAddress")
                ?.let { toAddress(it, email, isBilling = true) }
            val shipping = json.optJSONObject("shippingAddress")?.let { toAddress(it, email, isBilling = false) }
            listener.onGooglePaySetupSuccess(GooglePayPayment(token, billing, shipping ?: billing))
        } catch (exception: JSONException) {
            Timber.e(exception)
            listener.onGooglePaySetupError(exception.message)
        }
    }

    /** A Google Pay address (names as in the Google Pay API) as a Cart Core address. */
    private fun toAddress(address: JSONObject, email: String?, isBilling: Boolean): CCoreCartAddressWS {
        val fullName = address.optString("name").trim()
        val firstName = fullName.substringBefore(" ")
        val lastName = fullName.substringAfter(" ", "")
        val country = address.optString("countryCode")
        val region = address.optString("administrativeArea")
        return CCoreCartAddressWS(
            firstName = firstName,
            lastName = lastName,
            email = email,
            phone = address.optString("phoneNumber").ifEmpty { null },
            line1 = address.optString("address1"),
            line2 = address.optString("address2").ifEmpty { null },
            postalCode = address.optString("postalCode"),
            town = address.optString("locality"),
            city = address.optString("locality"),
            regionIsocodeShort = region,
            regionIsocode = if (region.isNotEmpty() && country.isNotEmpty()) "$country-$region" else null,
            countryIsocode = country,
            shippingAddress = !isBilling,
            billingAddress = isBilling,
            isShipping = !isBilling,
            isBilling = isBilling
        )
    }
}
