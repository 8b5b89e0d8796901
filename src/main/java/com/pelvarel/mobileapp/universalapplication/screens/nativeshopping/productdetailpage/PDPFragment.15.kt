package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.graphics.Bitmap
import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.github.chrisbanes.photoview.PhotoView

class PDPFragment: BaseFragment(), PDPContract.PDPView
{
    // Mark:- Public API
    companion object
    {
        // Passes the model through arguments rather than a constructor, so Android can restore it
        // when it recreates the fragment.
        fun newInstance(model: PDPModel): PDPFragment
        {
            val pdpFragment = PDPFragment()

            val args = Bundle()
            // The model must be Parcelable to go in the Bundle. Reading it back needs this exact
            // key.
            args.putParcelable("PDP_MODEL_KEY", model)
            pdpFragment.arguments = args

            return pdpFragment
        }
    }

    // Mark:- Event Handling
    @JvmField
    var listener: OnPDPFragmentInteractionListener? = null

    // Mark:- PDPView Methods

    /**
     * Forwards a failed product detail fetch to the listener.
     */
    override fun updateWhenFetchProductDetailFailure(errorMessage: String)
    {
        // With no listener attached, the error message is dropped and nothing else reports the
        // failure.
        listener?.let {
            listener?.onPDPAPIResponseFailureStatus(errorMessage)
        }
    }

    interface OnPDPFragmentInteractionListener
    {


        fun onPDPBarcodeClick(imgToDisplay: Bitmap, styleSkuCombo: String)

        fun onPDPStoreLocatorForBopisISA(

            styleSkuCombo: String,
            searchedString: String,
            currentColorWaySelectedCombo: String
        )

        fun onPDPAddToCartSuccessful()

        fun onPDPFragmentAddCartClick(
            productDetail: ProductDetail,
            isOnlyTransferToBag: Boolean,
            total: Int
        )

        fun onPDPFragmentDetailResult(productDetail: ProductDetail)

        fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(serverTime: String)

        fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(serverTime: String)

        fun onPDPServerTimeFetchedFromChangingColorWay(serverTime: String)

        fun onPDPClosePDPBottomSheet()

        fun onPDPAPIResponseFailureStatus(message: String)

        fun onPDPUpcomingShown()
    }
    interface OnCarouselPDPListener
    {
        fun onCarouselScaleZoomChanged(itemTouched: PhotoView, viewZoomed: Boolean)
    }
}
