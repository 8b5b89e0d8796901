package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models

import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * Results of [ProductDetailManager]: a loaded product (type COMPLETE_PDP or COMPLETE_IMAGES) or
 * an error (type ERROR_PDP or ERROR_NO_IMAGES).
 */
interface ProductDetailManagerListener {
    fun onError(errorType: String, wsError: WebServiceError?)

    fun onLoadingComplete(type: String, productDetail: ProductDetail)
}
