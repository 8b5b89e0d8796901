/*
 * Groups an amount, a currency code and a locale, each nullable and null by default.
 */
package com.pelvarel.mobileapp.webservice.models

data class KlarnaLearnMoreRequestWS(
    val amount: Double? = null,
    val currencyIso: String? = null,
    val locale: String? = null
)
