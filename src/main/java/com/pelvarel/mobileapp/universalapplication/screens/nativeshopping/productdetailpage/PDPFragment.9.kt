package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.PurchaseOptionStoreRVAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ToolBarUtils
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.ViewUtil
import com.google.android.material.appbar.CollapsingToolbarLayout
import io.supercharge.shimmerlayout.ShimmerLayout

class PDPFragment : BaseFragment(), PDPContract.PDPView {

    override fun onGetLaunchStoreFailure() {
        validatedActivity?.let { activity ->
            if (!isLaunchReservation(activity) && !BuildConfig.FEATURE_SWEEPSTAKES) {
                return
            }
            // The shimmer is stopped here and its frame hidden below, so the loading placeholder
            // goes away on failure whichever branch runs.
            view?.findViewById<View>(R.id.card_view_shimmer_purchase_option).apply {
                this?.findViewById<ShimmerLayout>(R.id.shimmer_view_container_purchase_option)?.stopShimmerAnimation()
            }
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<View>(R.id.pdp_detail_include)
                ?.findViewById<FrameLayout>(R.id.frame_layout_shimmer_purchase_option)?.visibility = GONE
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_fcfs)?.visibility = GONE
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_sweepstakes)?.visibility = GONE
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_view_results)?.visibility = GONE
            when {
                // The card set depends on the status stored by setReservationInfoInPDPModel. A
                // null eventReservationInfo matches neither status branch, so it falls to else,
                // which hides all three cards and shows the no-stores alert.
                currentPDPModel.eventReservationInfo?.statusCode == 2 -> {
                    view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation)?.visibility = VISIBLE
                    view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_view_results)?.visibility = GONE
                    view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation_list_store)?.visibility = VISIBLE
                }
                (currentPDPModel.eventReservationInfo?.statusCode == 12)
                        || (currentPDPModel.eventReservationInfo?.statusCode in Constants.USER_STATUS_RESULTS_RANGE) -> {
                    view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation)?.visibility = GONE
                    view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_view_results)?.visibility = VISIBLE
                    view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation_list_store)?.visibility = VISIBLE
                }
                else -> {
                    view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation)?.visibility = GONE
                    view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_view_results)?.visibility = GONE
                    view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation_list_store)?.visibility = GONE
                    showAlert(null, getString(R.string.native_shopping_pdp_no_stores_found)) //Custom Message
                }
            }
            // These warning views end the same way in every branch: the no-warning card is hidden
            // and the no-store message and icon are shown.
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation_no_warning)?.visibility = GONE
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatTextView>(R.id.tv_app_reservation_no_store_warning_message)?.visibility = VISIBLE
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatImageView>(R.id.iv_app_reservation_no_store_warning)?.visibility = VISIBLE
            setResiListStoreGONE()
        }
    }

    interface OnPDPFragmentInteractionListener {
        fun onPDPFragmentDetailResult(productDetail: ProductDetail)
        fun onPDPFragmentAddCartClick(productDetail: ProductDetail, addToCart: Boolean, quantity: Int)
        fun onPDPAddToCartSuccessful()
        fun onPDPAPIResponseFailureStatus(status: String)
        fun onPDPStoreLocatorForBopisISA(time: String, sku: String, msrp: String)
        fun onPDPUpcomingShown()
        fun onPDPBarcodeClick(barcode: Bitmap, barcodeValue: String)
        fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(serverTime: String)
        fun onPDPServerTimeFetchedFromChangingColorWay(serverTime: String)
        fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(serverTime: String)
        fun onPDPClosePDPBottomSheet()
    }

    var listener: OnPDPFragmentInteractionListener? = null
    private var presenter: PDPContract.PDPPresenter? = null
    private lateinit var customTabsManager: CustomTabsManager
    /**
     * Nullable and empty at first. onProductAddToCartSuccessful checks it for null before sending
     * analytics.
     */
    private var currentProductSku: String? = ""
    private var currentProductPrice = ""
    internal var currentSelectedProductSize: String? = null
    /**
     * Starts as an empty-SKU model so eventReservationInfo and currentProductName can be read
     * before any product is loaded.
     */
    private var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()
    private var isColorWayAlreadyLaunched = true
    private var currentProductPalette: Int = 0
    private var currentGiftCardValue: String? = null

    private var purchaseOptionStoreSelectedStoresRVAdapter: PurchaseOptionStoreRVAdapter? = null
    var isLocationEnabled: Boolean = false
    private var isAddCartEntryCalled: Boolean = false

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                popFragment()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Glide's memory cache is cleared on pause and again on resume, so images are dropped from
        // memory whenever the page leaves the foreground.
        activity?.let { activity ->
            Glide.get(activity).clearMemory()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        context?.let { context ->
            ToolBarUtils.setupToolbarItemVisibility(menu, context)
        }
    }

    override fun onProductAddToCartFailure(errorMessage: String) {
        // Presenter callbacks can arrive after the fragment is detached. Returning early avoids
        // getString and showAlert, which need a context.
        if (!isAttached) {
            return
        }
        super.dismissProgressDialog()
        showAlert("", errorMessage, getString(R.string.generic_ok))
    }

    override fun onProductAddToCartSuccessful() {
        if (!isAttached) {
            return
        }
        super.dismissProgressDialog()
        val sku = currentProductSku
        val price = currentProductPrice
        val size = currentSelectedProductSize
        // The analytics event is sent only when both SKU and size are known, so with no size
        // selected it is skipped. The listener is still notified either way.
        if (sku != null && price != null && size != null) {
            sendAddToCartEventAnalytic(sku, price, size)
        }
        listener?.onPDPAddToCartSuccessful()
    }

    override fun onResume() {
        super.onResume()
        // Once add-to-cart entry has been flagged, the progress dialog is left showing on resume.
        // Before that it is dismissed.
        if (!isAddCartEntryCalled) {
            super.dismissProgressDialog()
        }
        validatedActivity?.let { activity ->
            Glide.get(activity).clearMemory()
            activity.invalidateOptionsMenu()
            setupToolbarAndStatusBar()
            setupProductTitleInfo(currentPDPModel.currentProductName)
            // The lateinit field is first assigned here and replaced on every resume. Reading it
            // before the first onResume throws UninitializedPropertyAccessException.
            customTabsManager = CustomTabsManager()
            customTabsManager.setupCustomTab(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter registers itself with this view
        application?.let {
            // If application is null, no presenter is created and presenter stays null, so every
            // presenter?. call does nothing.
            PDPPresenter(it, this)
        }
        initViews()
    }

    override fun setAddCartEntryCalled(isAddCartEntryCalled: Boolean) {
        this.isAddCartEntryCalled = true
    }

    internal fun setColorWayAlreadyLaunched(isAlreadyLaunched: Boolean) {
        this.isColorWayAlreadyLaunched = isAlreadyLaunched
    }

    fun setCurrentGiftCardValue(value: String?) {
        currentGiftCardValue = value
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if the presenter does not implement PDPContract.PDPPresenter.
        this.presenter = presenter as PDPContract.PDPPresenter
    }

    override fun setReservationInfoInPDPModel(eventReservationInfoWS: EventReservationInfoWS) {
        validatedActivity?.let { activity ->
            currentPDPModel.eventReservationInfo = eventReservationInfoWS

            // Cards are refreshed only when location is enabled or the user is signed in.
            // Otherwise the info is only stored in the model.
            if (isLocationEnabled || WebService.isAuthenticated(activity)) {
                updatePurchaseOptionAppReservationCard()
                updateHeadStartProgressBar()
                purchaseOptionStoreSelectedStoresRVAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun setupPDPComponentColor() {
        validatedActivity?.let { activity ->
            val defaultScrimColor = ContextCompat.getColor(activity, R.color.scrim_color_content)
            val defaultStatusBarScrimColor = ContextCompat.getColor(activity, R.color.scrim_color_status_bar)
            // ArgbEvaluator blends each ARGB channel from the default scrim colour to
            // currentProductPalette over 1500 ms. While the palette is still 0, the target is
            // 0x00000000, which is fully transparent black.
            val colorAnimation: ValueAnimator =
                ValueAnimator.ofObject(ArgbEvaluator(), defaultScrimColor, currentProductPalette)
            colorAnimation.duration = 1500
            view?.findViewById<CollapsingToolbarLayout?>(R.id.collapsing_toolbar)?.setContentScrimColor(defaultScrimColor)
            view?.findViewById<CollapsingToolbarLayout?>(R.id.collapsing_toolbar)?.setStatusBarScrimColor(defaultStatusBarScrimColor)

            changeColorPDPComponents(
                R.color.text_color_primary,
                R.color.text_color_primary,
                R.drawable.ic_info_detail_secondary,
                R.drawable.strike_through_primary
            )
        }
    }

    fun setupToolbarAndStatusBar() {
        validatedActivity?.let { activity ->
            setHasOptionsMenu(true)
            baseActivity?.setupToolbar(view?.findViewById(R.id.toolbar), true)
            // Alpha 0 keeps the toolbar title hidden at first.
            ViewUtil.setAlphaToolbarTitle(view?.findViewById(R.id.toolbar), 0)
            baseActivity?.supportActionBar?.setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_arrow_back_pdp_24dp
                )
            )
            view?.findViewById<Toolbar>(R.id.toolbar)?.setTitleTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.text_color_primary
                )
            )
            // With a transparent status bar, the collapsing toolbar's status-bar scrim colour
            // shows through.
            activity.window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun showLoyaltyMemberCallout() {
        // Gift cards never show the loyalty callout. The SKU passed here may be null or empty
        // before a product loads.
        if (isAttached && PDPUtils.isGiftCard(currentProductSku).not()) {
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<View>(R.id.card_view_flx_call_out)?.visibility = VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.tv_flx_callout_description)
                ?.text = getString(R.string.generic_flx_loyalty_callout_description)
            // Members get no learn-more button. Only the non-member callout shows it and attaches
            // its click handler.
            view?.findViewById<AppCompatButton>(R.id.btn_flx_callout_learn_more)?.visibility = GONE
        }
    }

    override fun showNonLoyaltyMemberCallout() {
        if (isAttached && PDPUtils.isGiftCard(currentProductSku).not()) {
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<View>(R.id.card_view_flx_call_out)?.visibility = VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.tv_flx_callout_description)?.text = getString(R.string.generic_flx_non_loyalty_callout_description)
            view?.findViewById<AppCompatButton>(R.id.btn_flx_callout_learn_more)?.visibility = VISIBLE
            view?.findViewById<AppCompatButton>(R.id.btn_flx_callout_learn_more)
                ?.setOnClickListener { onLearnMoreClicked() }
        }
    }

}
