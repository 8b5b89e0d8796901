/*
 * Hosts the product detail screen: it reads a product model and a route-to-cart flag from the
 * launching intent, shows a shimmer placeholder, and puts a PDPFragment in the content frame. The
 * fragment and the add-to-cart bottom sheet report back through the two listener interfaces, and
 * this activity passes each event on to the other one. It then switches the screen between three
 * states: loading shimmer, product content and an error info card. The bottom sheet is found by
 * PDP_BOTTOM_SHEET_TAG and is closed only when the activity is not paused; onResume retries that
 * close and sends a page-view analytics event.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.approved.R
import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.cart.CartActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureDCTCountry
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_pdp_layout.*

import timber.log.Timber

class PDPActivity : BaseActivity(), PDPFragment.OnPDPFragmentInteractionListener, PDPBottomSheetDialogFragment.OnPDPBottomSheetInteractionListener {


    /**
     * Built in onResume and unbound in onPause, so it is set up again on every resume.
     */
    private lateinit var customTabsManager: CustomTabsManager
    /**
     * Every fragment and bottom-sheet callback goes through this reference, and each call is
     * skipped while it is null.
     */
    private var pdpFragment: PDPFragment? = null
    private var pdpBarcodeFragment: PDPBarcodeFragment? = null
    /**
     * Cleared only by removePDPBottomSheetFromContainer, and only when a fragment with the sheet
     * tag was found.
     */
    private var pdpBottomSheetDialogFragment: PDPBottomSheetDialogFragment? = null
    /**
     * True from onPause until onResume, and blocks closeBottomSheetDialog during that time.
     */
    private var isPaused: Boolean = false
    /**
     * Comes from the intent extras and is shared with the error, refresh and analytics paths.
     */
    internal var currentPDPModel: PDPModel? = null
    /**
     * Records a pending request to close the sheet, so a close asked for while paused still
     * happens in onResume.
     */
    private var isBottomSheetNeedToBeClosed = false
    /**
     * When true, the first back press that has no fragment back stack to pop opens the cart; it is
     * then cleared.
     */
    private var routeToCart: Boolean = false

    /**
     * Called from onCreate and onNewIntent, and always builds a new fragment from the current
     * intent's extras.
     */
    private fun addPDPFragment() {
        if (intent?.extras != null) {
            routeToCart = intent.extras?.getBoolean("ROUTE_TO_CART", false) ?: false
            currentPDPModel = intent.extras?.getParcelable("PDP_MODEL_KEY")
            pdpFragment = PDPFragment.newInstance(currentPDPModel)

            // On first creation the frame is empty and the fragment is added; on a new intent the
            // old fragment is replaced.
            if (containerIsEmpty(R.id.frame_layout_content))
                addFragment(pdpFragment as PDPFragment, R.id.frame_layout_content)
            else
                replaceFragment(pdpFragment as PDPFragment, R.id.frame_layout_content)
        } else {
            // With no extras, the empty message takes the generic-error branch, which shows the
            // card with its retry button.
            onPDPAPIResponseFailureStatus("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdp_layout)

        initToolbar()

        // Shimmer stays visible until the fragment reports a result or a failure.
        shimmer_view_container?.setShimmerAnimationDuration(1200)
        shimmer_view_container?.setShimmerAngle(0)
        shimmer_view_container?.startShimmerAnimation()

        addPDPFragment()
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.title = ""
            setupToolbar(toolbar, true)

            // The navigation icon goes through onBackPressed, so the route-to-cart rule also
            // applies here.
            toolbar.setNavigationOnClickListener { onBackPressed() }
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_color_primary))
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.background_light))
        }
        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_pdp_24dp))
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * setIntent must come first, because addPDPFragment reads extras from the stored intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        addPDPFragment()
    }

    override fun onBackPressed() {
        when {
            // A pending fragment transaction, for example the barcode view, is popped before the
            // activity is left.
            supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStackImmediate()
            routeToCart -> {
                routeToCart = false
                startActivity(Intent(this, CartActivity::class.java))
                // CartActivity is started first and this activity is then finished, so back from
                // the cart does not come back here.
                super.onBackPressed()
            }
            else -> super.onBackPressed()
        }
    }

    // ------------------------------------------------------------------------
    // BEGIN: PDP Fragment Interaction Listener Methods
    // ------------------------------------------------------------------------

    override fun onPDPFragmentDetailResult(productDetail: ProductDetail) {
        // If the current variant has no sku, this path does not show the content or hide the
        // shimmer.
        productDetail.currentVariant?.sku?.let { sku -> hideShowViewComponentsIfShowPDP(sku) }
        // The size and colour options are refreshed only while the sheet's dialog is on screen.
        pdpBottomSheetDialogFragment?.dialog?.let { dialog ->
            if (dialog.isShowing) pdpBottomSheetDialogFragment?.updateSizeAndColorWayComponent(productDetail)
        }
    }

    /**
     * The order of the checks matters. An empty message shows the generic text with a retry
     * button. A message containing 11506 shows that message with no button. Any other message
     * keeps the product visible as out of stock when the model has product info, and otherwise
     * shows the message on the card.
     */
    override fun onPDPAPIResponseFailureStatus(errorMessage: String) {
        shimmer_view_container?.stopShimmerAnimation()
        if (errorMessage.isEmpty()) setupInfoCardErrorHandling(errorMessage, true)
        else if (errorMessage.contains(11506.toString())) setupInfoCardErrorHandling(errorMessage, false)
        else {
            currentPDPModel?.let { pdpModel ->
                if (pdpModel.isProductInfoAvailable()) {
                    if (pdpFragment != null && currentPDPModel != null) {
                        pdpModel.currentSku.let { sku -> hideShowViewComponentsIfShowPDP(sku) }
                        pdpFragment?.updateViewComponentForOutStockHasProductInformation(pdpModel)
                    }
                } else {
                    setupInfoCardErrorHandling(errorMessage, false)
                }
            } ?: run {
                setupInfoCardErrorHandling(errorMessage, false)
            }
        }
    }

    /**
     * Any sheet still attached is removed first, so at most one fragment with the tag exists when
     * the new one is shown.
     */
    override fun onPDPFragmentAddCartClick(productDetail: ProductDetail, isGiftCard: Boolean, quantity: Int) {
        removePDPBottomSheetFromContainer()
        isBottomSheetNeedToBeClosed = false
        pdpFragment?.stopSwipeRefresh()

        pdpBottomSheetDialogFragment = PDPBottomSheetDialogFragment.newInstance(productDetail, isGiftCard, quantity)
        // Carries a gift card value the user already entered into the new sheet.
        pdpFragment?.currentGiftCardValue?.let { enteredGiftCardValue -> pdpBottomSheetDialogFragment?.setEnteredGiftCardValue(enteredGiftCardValue) }
        // Back and outside taps cannot dismiss it; it closes only through the listener callbacks
        // below.
        pdpBottomSheetDialogFragment?.isCancelable = false
        pdpBottomSheetDialogFragment?.show(supportFragmentManager.beginTransaction(), PDP_BOTTOM_SHEET_TAG)
    }

    /**
     * Always asks for quantity 1 and the ISA version of the store locator.
     */
    override fun onPDPStoreLocatorForBopisISA(productId: String, productSku: String, selectedProductSize: String) {
        val storeLocatorIntent = Intent(this, StoreLocatorActivity::class.java)
        storeLocatorIntent.putExtra("PRODUCT_SIZE_KEY", selectedProductSize)
        storeLocatorIntent.putExtra("PRODUCT_SKU_KEY", productSku)
        storeLocatorIntent.putExtra("PRODUCT_QTY_KEY", 1)
        storeLocatorIntent.putExtra("product_id", productId)
        storeLocatorIntent.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", true)
        startActivity(storeLocatorIntent)
    }

    /**
     * Sets the pending flag before closing, so if the activity is paused the close is retried in
     * onResume.
     */
    override fun onPDPAddToCartSuccessful() {
        isBottomSheetNeedToBeClosed = true
        closeBottomSheetDialog()
    }

    /**
     * If the content frame already shows a barcode fragment, repeated taps do nothing.
     */
    override fun onPDPBarcodeClick(barcodeBitmap: Bitmap?, barcodeValue: String?) {
        pdpBarcodeFragment = supportFragmentManager.findFragmentById(R.id.frame_layout_content) as? PDPBarcodeFragment
        if (pdpBarcodeFragment == null) {
            pdpBarcodeFragment = PDPBarcodeFragment.newInstance(barcodeBitmap, barcodeValue)
            addFragment(pdpBarcodeFragment as BaseFragment, R.id.frame_layout_content, true)
        }
    }

    /**
     * After a pull-to-refresh, checks launch against the server time. A launched product opens its
     * web link (and this screen closes) unless the country has the DCT feature, in which case the
     * product is fetched again. A product not launched yet shows the upcoming view. The refresh
     * spinner is always stopped and app-bar dragging is recomputed.
     */
    override fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(serverTime: String) {
        pdpFragment?.let { pdpFragment ->
            currentPDPModel?.let { pdpModel ->
                if (pdpModel.hasProductLaunched(this, serverTime)) {
                    if (!isFeatureDCTCountry(this)) {
                        pdpModel.pdpLink?.let { pdpLink ->
                            pdpModel.currentProductName?.let { productName -> redirectToWebView(pdpLink, productName) }
                        }
                    } else reFetchTheProductWithTheCurrentSku(pdpModel.currentSku)
                } else {
                    pdpFragment.updateViewComponentForUpComingProduct(pdpModel)
                }
                pdpFragment.stopSwipeRefresh()
                pdpFragment.enableDisableAppBarLayoutDrag(pdpFragment.isPDPDragAble(pdpModel))
            }
        }
    }

    override fun onPDPUpcomingShown() {
        showPDPLayoutAndHideShimmerLayout()
    }

    /**
     * Same as the refresh handler above, except that a colourway not launched yet reselects the
     * current sku rather than showing the upcoming view.
     */
    override fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(serverTime: String) {
        pdpFragment?.let { pdpFragment ->
            currentPDPModel?.let { pdpModel ->
                if (pdpModel.hasProductLaunched(this, serverTime)) {
                    if (!isFeatureDCTCountry(this)) {
                        pdpModel.pdpLink?.let { pdpLink ->
                            pdpModel.currentProductName?.let { productName -> redirectToWebView(pdpLink, productName) }
                        }
                    } else reFetchTheProductWithTheCurrentSku(pdpModel.currentSku)
                } else pdpFragment.updateSelectProductVariant(pdpModel.currentSku)
                pdpFragment.stopSwipeRefresh()
                // The expression reduces to "flavor is not fleu or productId is not empty". For
                // example, flavor fleu with an empty productId gives false, so dragging is turned
                // off.
                pdpFragment.enableDisableAppBarLayoutDrag(!(BuildConfig.FLAVOR == "fleu") || (BuildConfig.FLAVOR == "fleu" && pdpModel.productId.isNotEmpty()))
            }
        }
    }

    // ------------------------------------------------------------------------
    // BEGIN: PDP Bottom Sheet Fragment Interaction Listener Methods
    // ------------------------------------------------------------------------
    override fun onPDPClosePDPBottomSheet() {
        // Uses dismissAllowingStateLoss so dismissing does not fail after the state has been
        // saved.
        if (pdpBottomSheetDialogFragment?.dialog?.isShowing == true) pdpBottomSheetDialogFragment?.dismissAllowingStateLoss()
    }

    /**
     * Sends the user's final choices back to the fragment before the sheet is removed.
     */
    override fun onPDPBottomSheetDismissed(selectedAgeBucket: String, selectedSize: String, selectedProductSizeId: String, selectedProductSku: String?, quantity: Int) {
        pdpFragment?.updateProductAgeBucketAndSize(selectedAgeBucket, selectedSize, selectedProductSizeId, selectedProductSku, quantity)
        removePDPBottomSheetFromContainer()
    }

    override fun onPDPBottomSheetQtySelected(quantity: Int) {
        pdpFragment?.updateProductQty(quantity)
    }

    /**
     * The sheet is removed only if its dialog is still showing; the gift card value is sent to the
     * fragment in every case.
     */
    override fun onPDPBottomSheetDismissedWithGiftCardValue(giftCardValue: String, selectProductId: String) {
        pdpBottomSheetDialogFragment?.dialog?.let { dialog -> if (dialog.isShowing) removePDPBottomSheetFromContainer() }
        pdpFragment?.updateGiftCardValue(giftCardValue, selectProductId)
    }

    /**
     * Applies the chosen options before adding to the cart; a successful add comes back through
     * onPDPAddToCartSuccessful.
     */
    override fun onPDPAddProductToCart(selectProductId: String, selectedProductAgeBucket: String, selectedProductSize: String, selectedProductSku: String?, selectedProductQty: Int) {
        pdpFragment?.updateProductAgeBucketAndSize(selectedProductAgeBucket, selectedProductSize, selectProductId, selectedProductSku, selectedProductQty)
        pdpFragment?.addProductToCartImp()
    }

    override fun onPDPBottomSheetColorWayClick(productSku: String) {
        pdpFragment?.let { pdpFragment ->
            pdpFragment.setupPDPComponentColor()
            pdpFragment.updateSelectProductVariant(productSku)
        }
    }

    override fun onPDPBottomSheetAgeBucketClick(productId: String?) {
        pdpFragment?.updateProductInfo(productId)
    }

    /**
     * Whether the new colourway has launched decides whether the add-to-cart controls are enabled,
     * on both the fragment and the sheet.
     */
    override fun onPDPServerTimeFetchedFromChangingColorWay(serverTime: String) {
        pdpFragment?.let { pdpFragment ->
            if (currentPDPModel?.hasProductLaunched(this, serverTime) == true) {
                pdpFragment.setColorWayAlreadyLaunched(true)
                pdpFragment.updateAddToCartFABAndButton(true)
                pdpBottomSheetDialogFragment?.updateAddToCartButtonBottomSheet(true)
            } else {
                pdpFragment.setColorWayAlreadyLaunched(false)
                pdpFragment.updateAddToCartFABAndButton(false)
                pdpBottomSheetDialogFragment?.updateAddToCartButtonBottomSheet(false)
            }
        }
    }

    /**
     * commitNow removes the sheet at once, so a lookup by tag straight afterwards does not find
     * the old sheet.
     */
    override fun removePDPBottomSheetFromContainer() {
        supportFragmentManager.findFragmentByTag(PDP_BOTTOM_SHEET_TAG)?.let { fragment ->
            with(supportFragmentManager.beginTransaction()) {
                remove(fragment)
                commitNow()
                pdpBottomSheetDialogFragment = null
            }
        }
    }

    companion object {
        /**
         * Used both to show the sheet and to find it again for removal.
         */
        const val PDP_BOTTOM_SHEET_TAG = "pdpbottomsheetdialog"
    }

    // ------------------------------------------------------------------------
    // BEGIN: Helper Methods PDP Activity
    // ------------------------------------------------------------------------
    private fun hideShowViewComponentsIfShowPDP(sku: String) {
        if (PDPUtils.isGiftCard(sku)) {
            pdpFragment?.hideShowComponentIfProductIsGiftCard()
            pdpFragment?.initGiftCardForm(sku)
        } else pdpFragment?.hideShowComponentIfProductIsNotGiftCard()

        if (PDPUtils.isPhysicalGiftCard(sku)) {
            pdpFragment?.hideShowComponentIfProductIsPhysicalGiftCard()
        }
        showPDPLayoutAndHideShimmerLayout()
    }

    /**
     * The sheet is closed only when all three hold: its dialog is showing, the activity is not
     * paused, and a close was requested. The flag is cleared only after a real close.
     */
    private fun closeBottomSheetDialog() {
        if (pdpBottomSheetDialogFragment?.dialog?.isShowing == true && !isPaused && isBottomSheetNeedToBeClosed) {
            removePDPBottomSheetFromContainer()
            isBottomSheetNeedToBeClosed = false
        }
    }

    /**
     * Sends a "pdp" page view with the sku, a prodView event and a product string built from sku,
     * quantity and price.
     */
    private fun sendProductSkuWhenPageViewAnalytic(productSku: String, quantity: Int, price: String) {
        val analyticsMap: HashMap<String, String> = HashMap()
        analyticsMap["prop73"] = productSku
        analyticsMap["&&events"] = "prodView"
        analyticsMap["&&products"] = Analytics.productsString(productSku, quantity, price)
        Analytics.trackPageView("pdp", analyticsMap)
    }

    /**
     * Hides the content and shimmer, shows the activity's own toolbar and the info card, and asks
     * the bottom sheet to close.
     */
    private fun setupInfoCardErrorHandling(errorMessage: String, isGenericErrorMessage: Boolean) {
        frame_layout_content?.visibility = View.GONE
        shimmer_view_container?.visibility = View.GONE
        include_toolbar?.visibility = View.VISIBLE
        view_info_card?.visibility = View.VISIBLE

        // If paused, the close stays pending until onResume.
        isBottomSheetNeedToBeClosed = true
        closeBottomSheetDialog()

        view_info_card?.setText(if (isGenericErrorMessage) getString(R.string.generic_error_message) else errorMessage)
        view_info_card?.setButtonVisibility(if (isGenericErrorMessage) View.VISIBLE else View.GONE)

        // Tapping the card fetches the current sku again. If there is no model, no retry listener
        // is set.
        currentPDPModel?.let { currentPDPModel ->
            val currenSku = currentPDPModel.currentSku
            currenSku.let { sku -> view_info_card?.setOnClickListener { reFetchTheProductWithTheCurrentSku(sku) } }
        }
    }

    /**
     * Shows the shimmer until the fragment reports back through onPDPFragmentDetailResult or
     * onPDPAPIResponseFailureStatus.
     */
    fun reFetchTheProductWithTheCurrentSku(currentSku: String) {
        if (pdpFragment != null) {
            showShimmerLayout()
            pdpFragment?.updateProductInfo(currentSku)
        }
    }

    fun redirectToWebView(pdpLink: String, productName: String) {
        customTabsManager.showUrl(this, pdpLink, productName, true, true)
        // Finishing closes this screen once the web page is opened.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button goes through onBackPressed, so the fragment back stack and the
            // route-to-cart rule still apply.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun showPDPLayoutAndHideShimmerLayout() {
        pdpFragment?.setupToolbarAndStatusBar()
        frame_layout_content?.visibility = View.VISIBLE
        shimmer_view_container?.visibility = View.GONE
        // The fragment sets up its own toolbar, so the activity's toolbar is hidden.
        include_toolbar?.visibility = View.GONE
        view_info_card?.visibility = View.GONE
    }

    fun showShimmerLayout() {
        window.statusBarColor = Color.TRANSPARENT
        // INVISIBLE keeps the content's layout space while the shimmer covers it.
        frame_layout_content?.visibility = View.INVISIBLE
        shimmer_view_container?.visibility = View.VISIBLE
        shimmer_view_container?.startShimmerAnimation()
        include_toolbar?.visibility = View.GONE
        view_info_card?.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the request to turn on device location
        if (requestCode == LocationUtils.REQUEST_CHECK_SETTINGS) {
            when (resultCode) {
                // Once location is turned on, the fragment retries getting the location.
                Activity.RESULT_OK -> pdpFragment?.getLocation()
                Activity.RESULT_CANCELED -> {
                    Timber.d("User doesn't turn on device location.")
                }
            }
        }
    }
    /**
     * Setting isPaused here stops closeBottomSheetDialog from changing fragments after this point.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        customTabsManager.unbindService(this)
    }

    override fun onResume() {
        super.onResume()
        // With no model, the page view is sent with an empty sku and price; quantity is always 1.
        val productSku = currentPDPModel?.currentSku ?: ""
        var productPrice = ""
        currentPDPModel?.let {
            productPrice = it.currentProductCurrentPrice ?: ""
        }
        sendProductSkuWhenPageViewAnalytic(productSku, 1, productPrice)
        isPaused = false
        // Closes a sheet whose close was requested while the activity was paused.
        closeBottomSheetDialog()

        // Built again here to pair with the unbind in onPause.
        customTabsManager = CustomTabsManager().apply { setupCustomTab(this@PDPActivity) }
    }
}
