package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.extensions.shouldShowHeadStart
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.reservationentryresult.ReservationEntryResultActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.utils.isHeadStart
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.widgets.ViewUtil

/**
 * Product detail screen; the reservation, sweepstakes and head start code all reads from
 * currentPDPModel.
 */
class PDPFragment : BaseFragment(), PDPContract.PDPView {

    private var listener: OnPDPFragmentInteractionListener? = null

    lateinit var presenter: PDPContract.PDPPresenter

    private var animateHeadStartProgressBar: Boolean = false

    /**
     * Starts as a builder default so reads before the real model arrives never see a null model.
     */
    private var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()

    /**
     * When false, find-in-store goes ahead without a chosen size and passes an empty size name.
     */
    private var isCurrentProductRequiredSize = true

    interface OnPDPFragmentInteractionListener {
        fun onPDPFragmentDetailResult(productDetail: ProductDetail)
        fun onPDPFragmentAddCartClick(productDetail: ProductDetail, flag: Boolean, QuantitySelectorSKU: Int)
        fun onPDPAddToCartSuccessful()
        fun onPDPAPIResponseFailureStatus(status: String)
        fun onPDPStoreLocatorForBopisISA(model: String, selectedAgeBucketName: String, selectedSizeBucketName: String)
        fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(status: String)
        fun onPDPUpcomingShown()
        fun onPDPBarcodeClick(barcodeBitMap: Bitmap,barcodeNumber: String)
        fun onPDPClosePDPBottomSheet()
        fun onPDPServerTimeFetchedFromChangingColorWay(status: String)
        fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(status: String)
    }

    companion object {

        /**
         * The model travels in the fragment arguments under "PDP_MODEL_KEY", which Android keeps
         * across fragment recreation.
         */
        fun newInstance(model: PDPModel): PDPFragment {
            val args = Bundle().apply {
                putParcelable("PDP_MODEL_KEY", model)
            }

            return PDPFragment().apply {
                arguments = args
            }
        }
    }

    private fun showBarcode(barcode: String?) {
        val barcodeData = barcode.ifNull()
        // The barcode row is shown and the barcode requested only when there is a barcode and the
        // store locator feature is built in; otherwise the row is hidden.
        if (barcodeData.isNotEmpty() && BuildConfig.FEATURE_STORE_LOCATOR) {
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<LinearLayout>(R.id.linear_layout_store_barcode).visibility = View.VISIBLE
            presenter.getStoreBarcode(barcodeData)
        } else {
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<LinearLayout>(R.id.linear_layout_store_barcode).visibility = View.GONE
        }
    }

    private fun startReservationEntryResultActivity() {
        val intent = Intent(activity, ReservationEntryResultActivity::class.java)
        intent.putExtra("eventReservationInfo", currentPDPModel.eventReservationInfo)
        intent.putExtra("PRODUCT_GENDER", currentPDPModel.gender)
        // Request code 4 identifies this screen's result in onActivityResult.
        startActivityForResult(intent, 4)
    }



    /***
     * Passes the model, the selected age bucket name and the selected size bucket name
     * to the listener. Shows an alert when no size is selected and the product requires one.*/
     internal fun startStoreLocatorForFindInStore(model: String, selectedAgeBucketName: String, selectedSizeBucketName: String?) {
        val selectedSizeView = requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_selected_age_size_bucket)
        // The selected-size label doubles as state: when its text matches the no-size error
        // string, ignoring case, no size has been picked.
        if (selectedSizeView.text.toString().equals(getString(R.string.error_no_size_selected), true)) {
            if (!isCurrentProductRequiredSize) {
                listener?.onPDPStoreLocatorForBopisISA(model, selectedAgeBucketName, "")
            } else {
                showAlert("", getString(R.string.error_no_size_selected), getString(R.string.generic_ok))
            }
        } else {
            // With a size picked but a null size name, nothing happens and no alert is shown.
            if (selectedSizeBucketName != null) {
                listener?.onPDPStoreLocatorForBopisISA(model, selectedAgeBucketName, selectedSizeBucketName)
            }
        }
    }

    private fun storeLocatorIntent(store: StoreWS, position: Int): Intent? {
        // Returns null when there is no valid activity, so callers must handle a missing intent.
        return getValidatedActivity()?.let {
            Intent(it, StoreLocatorActivity::class.java).apply {
                putExtra("WHERE_TO_BUY_STORE", store)
                putExtra("WHERE_TO_BUY_STORE_POSITION", position)
            }
        }
    }

    /****
     * Shows the sweepstakes info for the current locale and hides the info button when there is none*/
    private fun sweepstakesTextDialog() {
        var sweepStakesText = ""
        val deviceLocale = LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context))
        val eventReservationInfo = currentPDPModel.eventReservationInfo
        val sweepstakesList = eventReservationInfo?.event?.sweepstakes
        sweepstakesList?.let {
            // An entry for the device locale with non-blank text wins; if several match, the last
            // one iterated is kept.
            sweepstakesList.filter { it.key == deviceLocale && it.value.isNotNullOrBlank() }.map {
                sweepStakesText = it.value
            }
            if (sweepStakesText == "") {
                sweepstakesList.filter { it.key == "en" && it.value.isNotNullOrBlank() }.map {
                }
            }
        }
        // The info button is hidden when no text was found, but its click listener is still set
        // below.
        if (sweepStakesText.isBlank()) {
            requireView().findViewById<AppCompatImageButton>(R.id.image_button_in_sweepstakes_info).visibility = View.GONE
        }

        requireView().findViewById<AppCompatImageButton>(R.id.image_button_in_sweepstakes_info).setOnClickListener { showAlert("", sweepStakesText.toString(), getString(R.string.generic_ok)) }
    }

    private fun updateHeadStartProgressBar() {
        val activity = getValidatedActivity()
        if (activity != null) {
            // Loyalty info is fetched for loyalty users even when no head start bar is shown.
            if (presenter.getUserLoyaltyStatus()) {
                getLoyaltyInfo()
            }
            if (isHeadStart(activity)) {
                if (currentPDPModel.eventReservationInfo?.event.shouldShowHeadStart()) {
                    animateHeadStartProgressBar = true
                    val headStartFromTier = currentPDPModel.eventReservationInfo?.headStartsFromTier.checkForNull()
                    val headStartRedeem = currentPDPModel.eventReservationInfo?.headStartsRedeemed.checkForNull()
                    // Applied head starts are those from the tier plus those redeemed, e.g. 2 from
                    // tier and 1 redeemed shows 3 of a maximum of 5.
                    val headStartApplied = headStartFromTier + headStartRedeem
                    val headStartMaxtotal = currentPDPModel.eventReservationInfo?.maxHeadStartsTotal.checkForNull()
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_your_head_start)?.let {
                        it.text = activity.getString(R.string.head_start_currently_used).formatWithMap(
                                mapOf(Pair(StringResourceTokenConstants.HEAD_START_APPLIED, headStartApplied.toString()),
                                        Pair(StringResourceTokenConstants.HEAD_START_MAX_TOTAL, headStartMaxtotal.toString()))
                        )
                    }
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_your_head_start)?.let {
                        // The accessibility text uses its own string resource with the same tokens
                        // as the visible text.
                        it.contentDescription = activity.getString(R.string.head_start_currently_used_ally).formatWithMap(
                                mapOf(Pair(StringResourceTokenConstants.HEAD_START_APPLIED, headStartApplied.toString()),
                                        Pair(StringResourceTokenConstants.HEAD_START_MAX_TOTAL, headStartMaxtotal.toString()))
                        )
                    }
                    // The flag was just set to true, so this block runs whenever head start is
                    // shown.
                    if (animateHeadStartProgressBar) {
                        // The max is set before animating, so the applied count is drawn against
                        // the right total.
                        ViewUtil.setProgressMax(requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<ProgressBar>(R.id.progress_bar_head_start), headStartMaxtotal)
                        ViewUtil.setProgressAnimate(requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<ProgressBar>(R.id.progress_bar_head_start), headStartApplied)
                    }
                }
            }
        }
    }
}
