package com.pelvarel.mobileapp.universalapplication.storage.models.vip

import com.pelvarel.mobileapp.webservice.models.PriceWS

object VIPTransactions {

    /** A null amount gives null. */
    fun convertFromWS(priceWS: PriceWS?): VIPPriceDB? {
        return priceWS?.run {
            VIPPriceDB(currencyIso, value, priceType, formattedValue)
        }
    }
}
