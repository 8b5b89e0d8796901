package com.pelvarel.mobileapp.universalapplication.utils

import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.webservice.models.PriceWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError

fun List<PriceWS>?.getFormattedPriceForReservation(countryCode: String): String {
    // Set selected price
    var selectedPrice: String = ""
    // If several prices share the country code, the last one wins.
    this?.forEach {
        if (it.priceType != null && it.priceType.equals(countryCode)) {
            selectedPrice = it.formattedValue.ifNull()
        }
    }
    // Zero amounts in these formats, e.g. "€ 0.00", are shown as no price at all.
    return if (selectedPrice.startsWith("0") || selectedPrice.startsWith("€ 0") ||
        selectedPrice.startsWith("£ 0") || selectedPrice.startsWith("NOK 0")) {
        ""
    } else {
        selectedPrice
    }
}

fun buildErrorWithCode(displayMessage: String, error: WebServiceError?): String {
    // The result reads like "Message\n400.ABC": the first error's HTTP code, then its code.
    return "$displayMessage\n" + "${error?.errorList?.get(0)?.httpCode}." + "${error?.errorList?.get(0)?.code}"
}

fun String.setStoreDivision(): String {
    // Five-character ids get the division prefix, e.g. "12345" becomes "0312345".
    return if (length == 5)
        "03$this"
    else
        this
}
