package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvarel.mobileapp.analytics.models.TargetProductRecommendationsResponse
import com.pelvarel.mobileapp.universalapplication.storage.models.PCorePDPError
import com.pelvarel.mobileapp.webservice.models.PCorePDPWS

/**
 * Activity-scoped view model shared by ProductCorePDPFragment and its host
 * ProductCorePDPActivity: the fragment posts what the host must show (loading shimmer, errors,
 * the full-screen barcode, the loaded product) and the host observes it.
 */
class OnFragmentViewModelListener : ViewModel() {
    val pCoreProductRecommendations = MutableLiveData<TargetProductRecommendationsResponse>()
    val shimmer = MutableLiveData<String>()
    val error = MutableLiveData<PCorePDPError>()
    val barcode = MutableLiveData<Pair<Bitmap, String>>()
    val productInfo = MutableLiveData<PCorePDPWS?>()

    fun showShimmer(sku: String) {
        shimmer.value = sku
    }

    fun showError(pCorePDPError: PCorePDPError) {
        error.value = pCorePDPError
    }

    fun onBarcodeClick(barcodeAndCode: Pair<Bitmap, String>) {
        barcode.value = barcodeAndCode
    }

    fun onUpdateProductInfo(product: PCorePDPWS?) {
        productInfo.value = product
    }
}
