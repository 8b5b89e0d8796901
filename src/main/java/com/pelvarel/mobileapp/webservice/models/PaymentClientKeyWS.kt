package com.pelvarel.mobileapp.webservice.models

/** The Adyen client key of the payment server (used to configure the redirect components). */
data class PaymentClientKeyWS(
    val clientKey: String = ""
)
