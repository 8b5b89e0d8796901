/*
 * Shows one product's detail page. The page is first filled from a PDPModel passed in the fragment
 * arguments, then updated from product details, reservation info, store search results and server
 * times that the presenter sends back through the PDPView callbacks. The order is fixed: onCreate
 * reads the model, onViewCreated creates the presenter, and initViews wires the views and picks
 * which fetch to start. Each presenter callback writes shared fields such as the current SKU, the
 * selected product id, size, quantity and the launch flags. Click handlers read those fields later
 * to add to cart, open store locators or start reservation flows. Events leave through the host's
 * OnPDPFragmentInteractionListener and through activities started for results, which come back in
 * onActivityResult.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.PurchaseOptionStoreRVAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.github.chrisbanes.photoview.PhotoView
import com.rd.PageIndicatorView
import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.LinearLayoutCompat
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.LaunchReservationResultActivity
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.models.LaunchReservationResultModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnHeaderActionListener
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.widgets.CustomViewPager
import com.pelvarel.mobileapp.widgets.TextInfoCallout
import android.graphics.Color
import androidx.core.widget.TextViewCompat
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import io.realm.Realm
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.PDPAppBarStateChangeListener
import com.pelvarel.mobileapp.universalapplication.utils.PermissionUtils
import com.pelvarel.mobileapp.widgets.NestedScrollViewFL
import com.pelvarel.mobileapp.widgets.TouchyWebView
import com.pelvarel.mobileapp.widgets.ViewUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.core.extensions.configureTextAndVisibility
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.services.WebService
import android.widget.ProgressBar
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.extensions.shouldShowHeadStart
import com.pelvarel.mobileapp.universalapplication.screens.reservationentryresult.ReservationEntryResultActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.utils.isHeadStart
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.pelvarel.mobileapp.universalapplication.screens.headstart.HeadStartActivity
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import android.location.Location
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.pelvarel.mobileapp.analytics.models.TargetProductRecommendationsResponse
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.webservice.models.CartAddAdditionalAttributesEntryWS
import com.pelvarel.mobileapp.webservice.models.CartAddAdditionalAttributesWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView
import io.supercharge.shimmerlayout.ShimmerLayout
import android.app.Activity
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import com.pelvarel.mobileapp.universalapplication.MainActivity
import com.pelvarel.mobileapp.universalapplication.utils.ToolBarUtils
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import kotlinx.android.synthetic.main.fragment_pdp.*
import kotlinx.android.synthetic.main.fragment_pdp.view.*
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatImageView
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.google.android.material.appbar.CollapsingToolbarLayout
import android.text.TextUtils
import android.widget.Button
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation.ReservationEntryActivity
import com.pelvarel.mobileapp.webservice.models.StoreFinderSearchPageWS
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.WebViewUtil
import com.pelvarel.mobileapp.core.utils.readStringFromFile
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.isProductRecommendations
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogoNoCache
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.DividerItemDecorationExcludeLastElement
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.getFormattedPriceForReservation
import com.pelvarel.mobileapp.widgets.validation.EditorActionListener

/**
 * Most members look views up by id through requireView(), which throws when no view exists. For
 * that reason nearly every entry point first checks isAttached() or getValidatedActivity() before
 * it touches the layout.
 */
class PDPFragment : BaseFragment(), PDPContract.PDPView {
    /**
     * The host context must implement this interface: onAttach throws a RuntimeException
     * otherwise, and onDetach clears the reference. Each method reports one event out of the
     * fragment, so the host decides which sheet, screen or dialog to open.
     */
    interface OnPDPFragmentInteractionListener {
        fun onPDPAPIResponseFailureStatus(status: String)

        fun onPDPAddToCartSuccessful()

        fun onPDPBarcodeClick(barcode: Bitmap?, barcodeValue: String?)

        fun onPDPClosePDPBottomSheet()

        /**
         * Called when the add button needs a choice first (no gift card value or no size selected)
         * and by the bottom sheet select button. It always receives the current colour-way launch
         * flag and the selected quantity.
         */
        fun onPDPFragmentAddCartClick(productDetail: ProductDetail, isColorWayAlreadyLaunched: Boolean, quantity: Int)

        fun onPDPFragmentDetailResult(productDetail: ProductDetail)

        /**
         * The three server-time callbacks are mutually exclusive for a given fetch;
         * updateCurrentServerTime picks exactly one of them from the refresh and colour-way flags.
         */
        fun onPDPServerTimeFetchedFromChangingColorWay(serverTime: String)

        fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(serverTime: String)

        fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(serverTime: String)

        /**
         * Reached from the pickup-in-store button, the find-in-store link and
         * startStoreLocatorForFindInStore. An empty size string is passed when the product needs
         * no size.
         */
        fun onPDPStoreLocatorForBopisISA(productSku: String, productId: String, productSize: String)

        fun onPDPUpcomingShown()
    }

    /**
     * The carousel adapter reports zoom changes here, so the fragment can lock pull-to-refresh and
     * paging while an image is zoomed.
     */
    interface OnCarouselPDPListener {
        fun onCarouselScaleZoomChanged(productImage: PhotoView, isZoomed: Boolean)
    }
    // Mark:- Public API

    companion object {
        /**
         * The model is stored under "PDP_MODEL_KEY", the same key onCreate reads back. A null
         * model is allowed: onCreate then falls back to an empty model built from an empty SKU.
         */
        fun newInstance(model: PDPModel?): PDPFragment {
            val fragment = PDPFragment()
            val bundle = Bundle().apply {
                putParcelable("PDP_MODEL_KEY", model)
            }
            fragment.arguments = bundle
            return fragment
        }
        /**
         * Request code used when opening the permissions settings page. On return,
         * onActivityResult calls getLocation again whatever the result code is.
         */
        const val REQUEST_LOCATION_SETTINGS = 3
        /**
         * Used both for the reservation entry result screen and for the head start screen, which
         * passes the literal 4. Either return lands in the same onActivityResult branch, which
         * refetches the reservation info.
         */
        const val REQUEST_RESERVATION_UPDATE_REQUIRED = 4

    }

    /**
     * Assigned only through setPresenter. Because it is lateinit, any call before that assignment
     * throws UninitializedPropertyAccessException, so initViews must run after the presenter
     * exists.
     */
    lateinit var presenter: PDPContract.PDPPresenter

    /**
     * Recreated and set up on every onResume. onLearnMoreClicked uses it for signed-out users, so
     * it is only ready once onResume has run.
     */
    lateinit var customTabsManager: CustomTabsManager

    /**
     * required Validation form.
     */
    var validationForm: RequiredValidationForm? = null


    /**
     * Current user data.
     */
    var currentUserDB: UserDB? = null

    /**
     * The fragment owns this Realm instance. initViews closes any earlier instance before opening
     * a new default one, so repeated view creation does not leave instances open, and onDetach
     * closes it for good.
     */
    private var userRealm: Realm? = null

    /**
     * The size label last chosen through updateProductAgeBucketAndSize. It is passed on to store
     * locator requests and checked before the add-to-cart analytics event is sent.
     */
    internal var currentSelectedProductSize: String? = null
    /**
     * Seeded from the model in onCreate and replaced by the variant SKU when product details
     * arrive or when a colour is picked. While it is empty, initViews does not start a live
     * product fetch.
     */
    var currentProductSku: String = ""
    var currentProductPrice: String = ""
    private var currentProductPalette: Int = 0
    /**
     * The PhotoView the carousel last reported a zoom change for.
     * rescaleProductImageToOriginalSize uses it to undo the zoom whenever the app bar changes
     * state.
     */
    var currentProductImage: PhotoView? = null





    /**
     * Holds a placeholder until onCreate replaces it with the argument model.
     * updateForReleaseCalendarProduct can replace it again, and several methods write back into it
     * (SKU, name, launch date, reservation info).
     */
    var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()
    /**
     * The id sent as productId in CartAddWS. While it is blank, the add-to-cart click passes its
     * checks but never calls addProductToCartImp.
     */
    var currentSelectProductId: String = ""


    /**
     * Reset to true on every product detail update. It becomes false only for gift cards or for
     * products PDPUtils reports as not needing a size, and that lets add-to-cart skip the size
     * check.
     */
    var isCurrentProductRequiredSize: Boolean = true
    var productImageCarouselAdapter: ProductImageCarouselAdapter? = null
    /**
     * Either this flag or a signed-in user lets setReservationInfoInPDPModel redraw the
     * reservation card.
     */
    var isLocationEnabled: Boolean = false
    /**
     * The explicit setColorWayAlreadyLaunched function below would otherwise share a JVM signature
     * with this property's generated setter, so the setter is renamed.
     */
    @set:JvmName("assignColorWayAlreadyLaunched")
    internal var isColorWayAlreadyLaunched: Boolean = true

    /**
     * Kept so that createProductCallouts can run again from updateProductAgeBucketAndSize when
     * only the selected size changes.
     */
    var currentProductDetail : ProductDetail? = null

    /**
     * Renamed setter for the same JVM signature reason as setCurrentGiftCardValue below. When not
     * blank, the value is sent as the "PRICE" additional attribute on a gift card add.
     */
    @set:JvmName("assignCurrentGiftCardValue")
    var currentGiftCardValue :String ?= null
    /**
     * Together with isProductLaunched, this decides whether initViews fetches live details,
     * whether the options menu is built and whether the SHOW_FAB state may show the add-to-cart
     * button.
     */
    var isUpcomingProductPdpCreatedInHybris: Boolean = false

    /**
     * Set by the first server time that matches none of the other cases in
     * updateCurrentServerTime. It also stops updateViewComponentForUpComingProduct from fetching
     * the time again.
     */
    var isInitialCheckCurrentServerTimeComplete: Boolean = false

    /**
     * When true, the SHOW_FAB app bar state keeps the add-to-cart button hidden.
     */
    var isProductInStoreOnly: Boolean = false

    /**
     * Seeded from the model and set to true once product details have been applied.
     */
    var isProductLaunched: Boolean = false

    /**
     * Starts as a no-op. The upcoming-product setup replaces it with a call to getLocation and
     * attaches it to the purchase option field's end button.
     */
    var locationButtonListener: View.OnClickListener = View.OnClickListener { }

    // Mark:- Event Handling
    @JvmField

    /**
     * Interaction callback
     */
    var listener: OnPDPFragmentInteractionListener? = null


    /**
     * The four store adapters are created once, lazily, by setupPurchaseOptionListAdapters. Each
     * one is bound to its own RecyclerView in updateViewComponentForUpComingProduct. The
     * selected-stores adapter is filled from the reservation's selected stores; the other three
     * are filled from store search results.
     */
    var purchaseOptionStoreSelectedStoresRVAdapter: PurchaseOptionStoreRVAdapter? = null

    var purchaseOptionStoreFCFSRVAdapter: PurchaseOptionStoreRVAdapter? = null

    var purchaseOptionStoreSweepStakeRVAdapter: PurchaseOptionStoreRVAdapter? = null

    var purchaseOptionStoreAppReservationRVAdapter: PurchaseOptionStoreRVAdapter? = null


    /**
     * Tracks whether the pill label is on screen. The carousel zoom handler hides or restores the
     * pill only when this is true.
     */
    var isPillExist: Boolean = false

    /**
     * Makes sure the HIDE_FAB state collapses the app bar only once per entry into that scroll
     * range. EXPANDED and SHOW_FAB reset it.
     */
    var isScrollRangeInHideFABRegion: Boolean = false

    /**
     * While false, onResume dismisses any progress dialog. Once set, a dialog opened for a cart
     * add survives a pause and resume.
     */
    private var isAddCartEntryCalled: Boolean = false

    /**
     * Set on every product detail update and cleared by the next server time callback that reports
     * a colour-way change.
     */
    var isColorWayChanged = false
    var animateHeadStartProgressBar = false

    /**
     * Set when the user pulls to refresh and cleared by stopSwipeRefresh. It steers both
     * updateCurrentServerTime and the end of updateTheCurrentProductDetailInformation.
     */
    var isPullDownRefreshTriggered = false

    /**
     * Sent as productQuantity on cart adds and passed to the loyalty points request. It defaults
     * to 1 until a selection reports a quantity.
     */
    var selectedProductQty = 1

    /**
     * Works as a one-shot guard: getLocation runs from the upcoming-product setup only while this
     * is true, and the flag is cleared straight after. Status -1 and web-only products also clear
     * it.
     */
    var isWhereToBuyAvailable = true

    /**
     * Result of the last store search. onActivityResult request 1 reloads the release calendar
     * product only when reservable stores were found.
     */
    var isReservableStoresExist = false


    var isOutOfStock = false


    var isUserSearchWhereToBuy = false

    /**
     * Locks pull-to-refresh, pager swiping and the overlays while an image is zoomed, so pinch and
     * pan gestures are not taken as page swipes or refreshes. Zooming out restores all three.
     */
    private val onCarouselPDPListener = object : OnCarouselPDPListener {
        override fun onCarouselScaleZoomChanged(productImage: PhotoView, isZoomed: Boolean) {
            if (isAttached()) {
                currentProductImage = productImage
                if (isZoomed) {
                    // Disable swipe when image is zoomed
                    disableSwipeRefresh()
                    enableViewPagerIndicator(false)
                    requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).visibility = View.GONE
                    if (isPillExist) {
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).visibility = View.GONE
                    }
                } else {
                    // Enable swipe when image is in normal state
                    enableSwipeRefresh()
                    enableViewPagerIndicator(true)
                    requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).visibility = View.VISIBLE
                    if (isPillExist) {
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    /**
     * Returns a listener that captures productDetail. For a gift card it validates the form, then
     * either asks the host to choose a value or falls through. For other products, a size error in
     * the label sends the click to the host instead. Example: a shoe whose label reads the no-size
     * error makes the host open the size picker; once a size and product id are set,
     * addProductToCartImp runs.
     */
    private fun addProductToCart(productDetail: ProductDetail): View.OnClickListener {
        return View.OnClickListener {
            val activity = getValidatedActivity()
            activity?.let {
                val skuId =
                    productDetail.currentVariant?.sku.ifNull()
                if (PDPUtils.isGiftCard(skuId)) { // if is gift card, do necessary validations
                    // A failed form check shows a toast and closes the bottom sheet; nothing is
                    // added.
                    if (validationForm?.validate() == false) {
                        Toast.makeText(
                            it,
                            getString(R.string.native_shopping_pdp_gift_card_error_msg),
                            Toast.LENGTH_SHORT
                        ).show()

                        listener?.onPDPClosePDPBottomSheet()
                        return@let
                    }
                    // With no product id yet, or the value label still showing its default text,
                    // the host is asked to open the value picker instead of adding.
                    if (!currentSelectProductId.isNotNullOrBlank() || requireView().findViewById<View>(
                            R.id.pdp_detail_include
                        ).findViewById<AppCompatTextView>(
                            R.id.tv_pdp_gift_card_value
                        ).text.toString()
                            .equals(
                            getString(R.string.native_shopping_pdp_gift_card_value_default),
                            true
                        )
                    ) {
                        listener?.onPDPFragmentAddCartClick(productDetail, isColorWayAlreadyLaunched,  selectedProductQty)
                        return@let
                    }
                } else { // if is not a gift card, check the size selection
                    // The selected-size label doubles as state: updateProductAgeBucketAndSize
                    // writes the no-size error into it. Reading its text here tells whether a
                    // valid size was picked.
                    val sizeRequirementErrorMsg = requireView().findViewById<View>(
                        R.id.pdp_detail_include
                    ).findViewById<AppCompatTextView>(
                        R.id.tv_pdp_selected_age_size_bucket
                    ).text.toString()
                    if ((isCurrentProductRequiredSize && (sizeRequirementErrorMsg.contains(
                            getString(R.string.error_no_size_selected)
                        ) || sizeRequirementErrorMsg.contains(
                            getString(
                                R.string.native_shopping_pdp_error_size_not_available
                            )
                        )))
                    ) {

                        Glide.get(it).clearMemory()  // Memory cache can only be cleared on the main thread
                        listener?.onPDPFragmentAddCartClick(productDetail, isColorWayAlreadyLaunched, selectedProductQty)
                        return@let
                    }
                }

                // Reached only after the checks above pass. A blank product id ends the click
                // silently.
                if (currentSelectProductId.isNotNullOrBlank()) {
                    addProductToCartImp()
                }

            }
        }
    }

    /**
     * Runs two 1500 ms colour animations at the same time. The first goes from the primary text
     * colour to textColor on the title, price, see-price text and toolbar title. The second goes
     * from the secondary colour to fontColor on the original price, description and in-store-only
     * text. The final styling values go to ChangeColorAnimatorListener.
     */
    private fun changeColorPDPComponents(textColor: Int, fontColor: Int, backgroundColor: Int, strikeStyle: Int) {
        getValidatedActivity()?.let { activity ->
            (getActivity() as AppCompatActivity).supportActionBar ?: return
            val colorAnimation1: ValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(),
                ContextCompat.getColor(activity, R.color.text_color_primary),
                ContextCompat.getColor(activity, textColor))
            colorAnimation1.duration = 1500 // milliseconds
            colorAnimation1.addUpdateListener { animator ->
                if(isAttached()) {
                    requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_title)
                        .setTextColor(animator.animatedValue as Int)
                    requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price)
                        .setTextColor(animator.animatedValue as Int)
                    requireView().findViewById<AppCompatTextView>(R.id.tv_see_price_in_cart)
                        .setTextColor(animator.animatedValue as Int)
                    requireView().findViewById<Toolbar>(R.id.toolbar)
                        .setTitleTextColor(animator.animatedValue as Int)
                }
            }

            ValueAnimator.ofObject(ArgbEvaluator(), ContextCompat.getColor(activity, R.color.text_color_secondary), ContextCompat.getColor(activity, fontColor)).apply {
                duration = 1500
                addUpdateListener { animator ->
                    if (isAttached()) {
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price).background = null
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price)
                            .setTextColor(animator.animatedValue as Int)
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_description)
                            .setTextColor(animator.animatedValue as Int)
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_in_store_only)
                            .setTextColor(animator.animatedValue as Int)
                        requireView().findViewById<AppCompatImageButton>(R.id.image_button_call_out_see_price_in_cart).background = null
                    }
                }
                // The listener is attached only to the second animator. Both animators have the
                // same duration, so it fires when both colour changes end.
                addListener(ChangeColorAnimatorListener(activity, this@PDPFragment, textColor, fontColor, strikeStyle, backgroundColor))
            }.start()
            colorAnimation1.start()
        }
    }

    /**
     *
     * Responsible for creating the Text Callouts for Pick Up and Shipping
     * In the following order:
     *
     * 1 – Shipping Restriction Message (Only if we have a restriction message and description)
     *
     * 2 – Shipping Restriction Exclusions (Only if the SKU has exclusions)
     *
     * 3 – Free Shipping, or the loyalty exclusion from free shipping
     *
     * 4 – Expected Ship Date
     *
     * 5 – Size Available in Stores
     *
     */
    private fun createProductCallouts(detail:ProductDetail) {

        // Becomes true as soon as any callout is added. It decides at the end whether the callout
        // container is shown.
        var shouldShowProductCallout = false

        val validatedActivity = getValidatedActivity()

        if (validatedActivity != null) {
            // The container is cleared first because this method runs on each detail update and
            // each size change. Without the clear, callouts would pile up.
            requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).removeAllViews()

            // canShowSkuCallouts is true when the current SKU is not in
            // this list, and also when the SKU is null. Only then can the expected ship date and
            // in-store callouts appear, so gift card and listed URET SKUs never show them.
            val filterList = listOf("GIFTCARD", "EGIFTCARD", "RGIFTCARD", "URET2ND","URETGRD","URETNDA")

            //This boolean gates certain callouts that should not be displayed.
            val canShowSkuCallouts = !(filterList.contains(detail.currentVariant?.sku))

            val callout1 = TextInfoCallout(validatedActivity)
            //In order to show a shipping restriction callout, we need the following:
            //1.The restriction Message and Description must both be present
            //2.The shippingRestrictionExists value must return true
            if(nullSafe(detail.currentVariant?.shippingRestrictionExists)){

                val callOutTitle = detail.currentVariant?.shipRestrictionMessage

                val callOutBody = detail.currentVariant?.shipRestrictionDescription

                // The restriction flag alone is not enough: both the title and the body must be
                // present, or this callout is skipped.
                if(callOutTitle != null && callOutBody != null) {

                    shouldShowProductCallout = true

                    callout1.setCallOutTitleText(callOutTitle)

                    callout1.setCallOutMessageText(callOutBody, true)

                    callout1.setIconStyle(R.style.FillColorSecondary)

                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).addView(callout1)
                }
            }

            val callout2 = TextInfoCallout(validatedActivity)
            //In order to show a shipping restriction exclusion callout, we need the following:
            //1. The SKU must have exclusions
            if(nullSafe(detail.currentVariant?.skuExclusions)) {
                val excludedPromotionMessageText = getString(R.string.native_shopping_pdp_callout_exclusion_title)

                callout2.setCallOutTitleText(excludedPromotionMessageText)

                val description =
                    getString(R.string.native_shopping_pdp_callout_exclusion_message)

                callout2.setCallOutMessageText(description, true)

                callout2.setIconStyle(R.style.FillColorSecondary)

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).addView(callout2)

                shouldShowProductCallout = true
            }

            //Create the 3rd Callout
            val callout3A = TextInfoCallout(validatedActivity)
            // The message and icon are prepared before it is known whether the callout will be
            // shown. It is only added when free shipping applies and a title text exists.
            callout3A.apply {
                setCallOutMessageText(getString(R.string.native_shopping_pdp_callout_free_shipping_msg), true)
                setIconStyle(R.style.FillColorSecondary)
            }

            if(nullSafe(detail.currentVariant?.freeShipping)){

                val freeShipText = detail.currentVariant?.freeShippingMessage

                if(freeShipText != null) {
                    // if the user is in flx, only show free shipping to flx users
                    // otherwise, just show the free shipping message
                    // also, only show the free shipping message if there is one
                    if (!isLoyalty(validatedActivity) || presenter.getUserLoyaltyStatus() == true) {
                        callout3A.setCallOutTitleText(freeShipText)

                        requireView().findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts)
                            .addView(callout3A)

                        shouldShowProductCallout = true
                    }
                }
            }

            val callout3B = TextInfoCallout(validatedActivity)
            // Cannot appear together with the free-shipping callout, because that one needs
            // freeShipping true and this one needs it false. Example: loyalty on, member,
            // freeShipping false gives the exclusion notice; freeShipping true with a message
            // gives the free-shipping callout instead.
            if(isLoyalty(validatedActivity) && presenter.getUserLoyaltyStatus() == true && !nullSafe(detail.currentVariant?.freeShipping)) {
                val excludedPromotionMessageText = getString(R.string.generic_flx_excluded_from_free_shipping)
                callout3B.setCallOutTitleText(excludedPromotionMessageText)

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).addView(callout3B)

                shouldShowProductCallout = true
            }

            // A sellable unit is looked up only once a product id is selected. Before any
            // selection, both the ship-date and in-store callouts are skipped.
            val selectedUnit = if (!currentSelectProductId.isBlankOrNull()) {
                PDPUtils.getSellableUnitFromSellableUnitCodeForProduct(
                    currentProductDetail,
                    currentSelectProductId
                )
            } else {
                null
            }

            if (selectedUnit != null) {

                val expectedShipCallout = TextInfoCallout(validatedActivity)

                val expectedShipText = getString(R.string.native_shopping_pdp_callout_expected_ship_date)
                // The title is always formatted, even when poExpectDate is null, but the callout
                // is added only under the condition below.
                expectedShipCallout.setCallOutTitleText(expectedShipText.formatWithMap(
                    mapOf(StringResourceTokenConstants.CALLOUT_EXPECTED_SHIP_DATE to selectedUnit.poExpectDate)
                ))

                //Only add the expected ship date when callouts are not suppressed for this SKU
                //and the date is known.
                if(canShowSkuCallouts && selectedUnit.poExpectDate != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).addView(expectedShipCallout)

                    shouldShowProductCallout = true
                }

                //Shows whether the selected size is available in stores.
                val bopisCallout = TextInfoCallout(validatedActivity)

                val storesCallout = selectedUnit.sizeAvailableInStoresMessage
                // Needs three things: the SKU is not in the filter list, the unit reports store
                // availability, and a message text exists.
                if(canShowSkuCallouts &&
                    selectedUnit.sizeAvailableInStores &&
                    storesCallout != null)
                {

                    bopisCallout.apply {
                        setCallOutTitleText(storesCallout)
                    }
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts)
                        .addView(bopisCallout)

                    shouldShowProductCallout = true
                }
            }

            //Shows the container if at least one of the text callouts have been created
            if(shouldShowProductCallout){
                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).visibility = View.VISIBLE
            } else {
                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).visibility = View.GONE
            }
        } else {
            // Without a valid activity no callouts can be built, so the container is hidden.
            requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<LinearLayoutCompat>(R.id.linear_layout_product_callouts).visibility = View.GONE
        }
    }

    //Creates the Default PurchaseOptionStoreRVAdapter
    private fun defaultPurchaseOptionStoreRVAdapter(context: Context): PurchaseOptionStoreRVAdapter {
        // The adapter starts with no stores. Tapping a store opens StoreLocatorActivity for it;
        // when no valid activity exists, storeLocatorIntent returns null and nothing starts.
        return PurchaseOptionStoreRVAdapter(context, whereToBuyStoreList = null,
            object : OnHeaderActionListener {
                override fun onWhereToBuyStoreSelected(storeWS: StoreWS, position: Int) {
                    storeLocatorIntent(storeWS, position)?.let { startActivity(it) }
                }

                override fun onWhereToBuyReserveSelected() {
                    // Unused in this case.
                }
            })
    }

    /**
     * Toggles paging on the product pager itself; the indicator view is shown or hidden separately
     * by the caller.
     */
    private fun enableViewPagerIndicator(enable: Boolean) {
        if (isAttached()) {
            requireView().findViewById<CustomViewPager>(R.id.product_view_pager).setPagingEnabled(enable)
        }
    }


    /**
     * Fetches the reservation again only when the launch reservation feature is on and the model
     * already has a reservation id. Otherwise it does nothing.
     */
    internal fun getUpdatedEventReservationInfo() {
        //Get the current Reservation
        getValidatedActivity()?.let {
            if (it.isLaunchReservation()) {
                currentPDPModel.eventReservationInfo?.reservationId?.let {
                    presenter.getReservationById(it)
                }
            }
        }
    }

    private fun goToLaunchReservationResults() {
        // Without a reservation product id no result screen is opened. The builder's optional
        // fields are set only when their values are not blank.
        currentPDPModel.eventReservationInfo?.productId?.let {
            //Build the Result Model
            val launchReservationResultModel =
                LaunchReservationResultModel.LaunchReservationResultModelBuilder(it).apply {

                    if (currentPDPModel.currentSku.isNotNullOrBlank()) {
                        setProductSku(currentPDPModel.currentSku)
                    }

                    if (currentPDPModel.gender.isNotNullOrBlank()) {
                        setProductGender(currentPDPModel.gender)
                    }

                    if (currentPDPModel.currentProductName.isNotNullOrBlank()) {
                        setProductName(currentPDPModel.currentProductName)
                    }

                    currentPDPModel.eventReservationInfo?.let { eventReservationInfo ->
                        setEventReservationInfo(eventReservationInfo)
                    }

                    setProductInStoreOnly(currentPDPModel.isProductInStoreOnly)

                    setProductReserved(currentPDPModel.isProductReserved)

                    setProductSkuLaunchDate(currentPDPModel.skuLaunchDate)

                    setProductPDPLink(currentPDPModel.pdpLink)

                    // The launch date string is parsed as GMT and then formatted for display with
                    // the fragment's context.
                    setProductUpcomingReleaseDate(
                        TimeUtils.getReleaseDateString(
                            context,
                            TimeUtils.getDateFromGMT(currentPDPModel.skuLaunchDate)
                        )
                    )

                    setCurrentProductImage(currentPDPModel.currentUpcomingProductImage)

                    setCurrentBrandImage(currentPDPModel.currentUpcomingBrandImage)

                    setProductLaunched(currentPDPModel.isProductLaunched)
                }

            //Create the intent and pass the result model into it
            val intent = Intent(activity, LaunchReservationResultActivity::class.java)
            intent.putExtra("reserved_product_for_launch_reservation_result",
                launchReservationResultModel.build()
            )
            //go to the next view
            startActivity(intent)
        }
    }

    /**
     * Initialize all views.
     */
    private fun initViews() {
        // The earlier Realm is closed before a new one is opened, so a second view creation does
        // not leave an instance open. currentUserDB is read from the new instance.
        userRealm?.close()
        val realm = Realm.getDefaultInstance()
        userRealm = realm
        currentUserDB = UserTransactions.getUserDB(realm)

        getValidatedActivity()?.apply {
            // Appbar View to listen to the state change (Scroll).
            requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
                .addOnOffsetChangedListener(object : PDPAppBarStateChangeListener() {
                    // Every state first resets any image zoom. Only EXPANDED turns pull-to-refresh
                    // back on; all other states turn it off, so refresh works only at the very
                    // top.
                    override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {

                        if (!this@PDPFragment.isAttached()) {
                            return
                        }

                        if (state.name.equals(State.SHOW_FAB.name, true)) {
                            // Show the floating action button only for launched, purchasable products.
                            if (!(isProductLaunched || isUpcomingProductPdpCreatedInHybris) || !isColorWayAlreadyLaunched || isProductInStoreOnly) {
                                ViewUtil.hideFloatingActionButton(requireView().findViewById(R.id.fab_add_to_cart))
                            } else {
                                ViewUtil.showFloatingActionButton(requireView().findViewById(R.id.fab_add_to_cart))
                            }
                            ViewUtil.startAlphaAnimation(requireView().findViewById(R.id.ll_save_button), 0, View.INVISIBLE)
                            ViewUtil.setAlphaToolbarTitle(requireView().findViewById(R.id.toolbar), 0)
                            requireView().findViewById<ViewGroup>(R.id.linear_layout_container_pdp).visibility = View.VISIBLE
                            requireView().findViewById<ViewGroup>(R.id.ll_save_button).visibility = View.INVISIBLE
                            isScrollRangeInHideFABRegion = false
                            rescaleProductImageToOriginalSize()
                            disableSwipeRefresh()
                        } else if (state.name.equals(State.HIDE_FAB.name, true)) {
                            // Hide the floating action button and show the save button instead.
                            ViewUtil.hideFloatingActionButton(requireView().findViewById(R.id.fab_add_to_cart))
                            requireView().findViewById<ViewGroup>(R.id.ll_save_button).visibility = View.VISIBLE
                            ViewUtil.startAlphaAnimation(requireView().findViewById(R.id.ll_save_button), 0, View.VISIBLE)
                            requireView().findViewById<ViewGroup>(R.id.linear_layout_container_pdp).visibility = View.INVISIBLE
                            // setExpanded(false) would itself emit further offset changes. The
                            // flag makes the collapse happen once per entry into this range.
                            if (!isScrollRangeInHideFABRegion) {
                                appBarLayout.setExpanded(false)
                                isScrollRangeInHideFABRegion = true
                            }
                            rescaleProductImageToOriginalSize()
                            disableSwipeRefresh()
                        } else if (state.name.equals(State.COLLAPSED.name, true)) {
                            // Show the toolbar title and update the head start progress.
                            ViewUtil.setAlphaToolbarTitle(requireView().findViewById(R.id.toolbar), 1)
                            rescaleProductImageToOriginalSize()
                            disableSwipeRefresh()
                            // The head start bar and text are refreshed each time the toolbar
                            // fully collapses.
                            updateHeadStartProgressBar()
                        } else if (state.name.equals(State.EXPANDED.name, true)) {
                            rescaleProductImageToOriginalSize()
                            isScrollRangeInHideFABRegion = false
                            enableSwipeRefresh()
                        }
                    }
                })

            // TouchListener for view pager to handle the swipe refresh enabling and disabling.
            requireView().findViewById<CustomViewPager>(R.id.product_view_pager).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // Refresh is off for the whole touch and back on at ACTION_UP, so horizontal
                    // swipes are not taken as pulls. Returning false still lets the pager handle
                    // the event.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isEnabled = false
                    if (event.action == MotionEvent.ACTION_UP) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isEnabled = true
                    }
                    return false
                }
            })

            // Dragging starts enabled. Pull-to-refresh turns it off until a refresh result
            // arrives.
            enableDisableAppBarLayoutDrag(true)
            // Hide the add to cart FAB initially.
            requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).hide()
            isOutOfStock = false

            // Make the nested scroll view fill the viewport.
            requireView().findViewById<NestedScrollViewFL>(R.id.view_pager_nested_scroll).isFillViewport = true

            // Scale the description content to fit the web view.
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).settings.useWideViewPort = true
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).settings.loadWithOverviewMode = true

            // Overlay the scroll bars inside the description web view and make its background transparent.
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).setBackgroundColor(Color.TRANSPARENT)

            // below lines to disable long press option from htmlDescriptionWebview view.
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).setOnLongClickListener { true }

            updateAddToCartFABAndButton(true)

            // Setup the colors for swipe refresh.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setColorSchemeResources(R.color.swipe_refresh_color)
            // Pull down to refresh the data from the server.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // The flag tells the next server time callback and the next detail update that
                    // they come from a refresh. The reservation info is fetched again next to the
                    // server time.
                    isPullDownRefreshTriggered = true
                    // Disable AppBarLayout from dragging.
                    enableDisableAppBarLayoutDrag(false)
                    // Fetch the server time and the latest reservation info.
                    presenter.fetchCurrentServerTimeFromSessionCall()
                    getUpdatedEventReservationInfo()
                }
            })

            // Click listener for call out see price in cart
            requireView().findViewById<AppCompatImageButton>(R.id.image_button_call_out_see_price_in_cart).setOnClickListener {
                showAlert(null, this@PDPFragment.getString(R.string.generic_see_price_info), this@PDPFragment.getString(R.string.generic_ok))
            }

            // Click listener for the in store only info button
            requireView().findViewById<AppCompatImageButton>(R.id.image_button_in_store_only).setOnClickListener {
                showAlert(null, this@PDPFragment.getString(R.string.native_shopping_pdp_reserve_limited_release_message), this@PDPFragment.getString(R.string.generic_ok))
            }
            // The adapter starts with no images; updateTheImageCarousel or the upcoming setup fill
            // it later.
            productImageCarouselAdapter = ProductImageCarouselAdapter(this, null, onCarouselPDPListener)

            // Setup image carousel.
            requireView().findViewById<ViewPager>(R.id.product_view_pager).adapter = productImageCarouselAdapter

            // It sets the view pager to the indicator view.
            requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).setViewPager(requireView().findViewById<CustomViewPager>(R.id.product_view_pager))

            setupShareIcon(requireView().findViewById(R.id.img_pdp_share), false)
            // Setup the initial product title information.
            setupProductTitleInfo(currentPDPModel.currentProductName)

            // Setup the description of product.
            setUpProductDescription()

            // Fetch the product for live data.
            if (currentProductSku.isNotEmpty() && (isProductLaunched || isUpcomingProductPdpCreatedInHybris)) {
                presenter.getProductDetailAndImage(currentProductSku, currentPDPModel.isPDPSkuModel)
            } else if (currentProductSku.isNotEmpty() && currentPDPModel.isUpcomingDeepLink) {
                // Fetch the launch calendar product.
                presenter.getReleaseCalendarProductForProductSku(currentProductSku)
            } else if (currentProductSku.isEmpty() && currentPDPModel.productId.isNotEmpty()) {
                // Fetch the launch calendar product.
                presenter.getReleaseCalendarProductForProductId(currentPDPModel.productId)
            } else {
                // Setup the view component for upcoming product.
                updateViewComponentForUpComingProduct(currentPDPModel)
            }
        }
    }

    override fun launchDeviceLocationSetting() {
        // The permissions page intent may be null, in which case nothing starts. A result comes
        // back through REQUEST_LOCATION_SETTINGS.
        val positiveAction = PermissionUtils.getPermissionsPageIntent(activity)

        positiveAction?.also { startActivityForResult(it, REQUEST_LOCATION_SETTINGS) }
    }

    /**
     * Sale outranks new, and new outranks out of stock. Example: a product that is both sale and
     * new shows only the sale pill. With no flag set, the pill is hidden and isPillExist is
     * cleared.
     */
    private fun manageProductPill(isNew: Boolean, isSale: Boolean, isOutOfStockPill: Boolean) {
        if (!isAttached()) {
            return
        }

        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).bringToFront()
        if (isSale) {
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).setBackgroundResource(R.drawable.pill_shape_background_drawable_pdp_sale)
            TextViewCompat.setTextAppearance(requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill), R.style.Body12PillSale)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).text = getString(R.string.generic_sale_uppercased)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).visibility = View.VISIBLE
            isPillExist = isSale

            requireView().findViewById<NestedScrollViewFL>(R.id.view_pager_nested_scroll).setScrollingEnabled(true)
        } else if (isNew) {
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).setBackgroundResource(R.drawable.pill_shape_background_drawable_pdp_new)
            TextViewCompat.setTextAppearance(requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill), R.style.Body12PillNew)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).text = getString(R.string.generic_new)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).visibility = View.VISIBLE
            isPillExist = isNew

            requireView().findViewById<NestedScrollViewFL>(R.id.view_pager_nested_scroll).setScrollingEnabled(true)
        } else if (isOutOfStockPill) {
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).setBackgroundResource(R.drawable.pill_shape_background_drawable_pdp_out_of_stock)
            TextViewCompat.setTextAppearance(requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill), R.style.Body12PillOutOfStock)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).text = getString(R.string.native_shopping_pdp_out_of_stock)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).visibility = View.VISIBLE
            isPillExist = isOutOfStockPill

            // Only the out-of-stock pill turns off nested scrolling; the sale and new branches
            // turn it on.
            requireView().findViewById<NestedScrollViewFL>(R.id.view_pager_nested_scroll).setScrollingEnabled(false)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).visibility = View.GONE
            isPillExist = false
        }
    }

    /**
     * Shows the date and time the winners are selected in the view results callout.
     */
    private fun onClickBtnViewResults() {
        // Runs only when the event has a non-blank awarding start time. That time is parsed from
        // GMT and put into the winners text as a date with year and an hour-minute time with time
        // zone.
        getValidatedActivity()?.let { validatedActivity ->
            currentPDPModel.eventReservationInfo?.event?.awardingStartsAt.let { awardingStartsAt ->
                if (isNotNullOrBlank(awardingStartsAt)) {
                    val desc = StringBuilder()
                    desc.append(
                            getString(R.string.native_shopping_pdp_reserve_desc_select_winners)
                    )

                    val startDateToken = formatWithMap(
                            desc.toString(),
                            mapOf(
                                    StringResourceTokenConstants.AWARDING_STARTS_DATE to TimeUtils.getDateFormatWithYearString(validatedActivity, TimeUtils.getDateFromGMT(awardingStartsAt)),
                                    StringResourceTokenConstants.AWARDING_STARTS_TIME to TimeUtils.getTimeFormatWithHourMinuteTimeZone(validatedActivity, TimeUtils.getDateFromGMT(awardingStartsAt), false)
                            )
                    )

                    requireView().findViewById<View>(R.id.pdp_detail_include).let {
                        it.findViewById<TextInfoCallout>(R.id.tic_view_results).setCallOutMessageText(startDateToken, false)
                        it.findViewById<TextInfoCallout>(R.id.tic_view_results).setIconStyle(R.style.FillColorSecondary)
                    }
                }
            }
        }
    }

    /**
     * Opens the learn more page, in a web view when signed in and in a custom tab otherwise.
     */
    private fun onLearnMoreClicked() {
        activity?.let { it ->
            val url = WebService.getBaseUrl(it) + getString(R.string.url_learn_more)

            if (WebService.isAuthenticated(it)) {
                showWebView(
                    it,
                    url,
                    getString(R.string.generic_loyalty_welcome_to_flx_title),
                    false,
                    true,
                    null
                )
            } else {
                customTabsManager.showUrl(it, url, getString(R.string.generic_loyalty_welcome_to_flx_title))
            }
        }
    }

    private fun removeLeakWebView() {
        // destroy() comes last because a WebView must not be used after it is destroyed. The null
        // check on the include keeps the cleanup away from a view that was never inflated.
        if (isAttached() && requireView().findViewById<View?>(R.id.pdp_detail_include) != null) {

            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).removeAllViews()
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).destroyDrawingCache()
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).clearHistory()
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).destroy()
        }
    }

    private fun rescaleProductImageToOriginalSize() {
        // A zoom is undone only when the image is scaled above its minimum. Example: scale 2.5
        // with minimum 1.0 animates back to 1.0 and resets the adapter's cumulativeScaleFactor to
        // 1.
        val currentScale: Float? = currentProductImage?.scale
        val minScale: Float? = currentProductImage?.minimumScale

        if (currentScale != null && minScale != null) {
            if (isAttached() && currentScale > minScale) {
                // Zoom is switched off and on again around the adapter reset, so the image stays
                // zoomable afterwards.
                currentProductImage?.attacher?.setScale(minScale, true)
                currentProductImage?.setZoomable(false)
                productImageCarouselAdapter?.cumulativeScaleFactor = 1f
                currentProductImage?.setZoomable(true)
            }
        }
    }

    /**
     * Sends the add to cart analytics event.
     */
    private fun sendAddToCartEventAnalytic(productID: String?, productName: String?, productSize: String?) {
        // The size is sent even when null, as an empty string.
        val parameterData = hashMapOf<String, String>(
            "size" to productSize.orEmpty()
        )

        val events = StringBuilder()

        // When the cart holds exactly one unit, an opening event is added before the add event.
        // Example: a first item gives "scOpen,scAdd"; a cart of 3 units gives "scAdd".
        CartManager.getInstance().copyOfCart()?.let { it ->
            if (it.totalUnitCount?.toLong() == 1L) {
                events.append("scOpen").append(",")
            }
        }

        events.append("scAdd")
        parameterData["&&events"] = events.toString()

        parameterData["&&products"] = Analytics.productsString(productID, 1, productName)

        Analytics.trackEvent("scAdd", parameterData)
    }

    private fun setResiListStoreGONE() {
        // The list is collapsed by setting its layout size to 0 by 0 rather than changing its
        // visibility; setResiListStoreVisible restores wrap-content height and match-parent width.
        val layoutParams: ViewGroup.LayoutParams = requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_list_store).layoutParams
        layoutParams.apply {
            this.height = 0
            this.width = 0
        }

        requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_list_store).layoutParams = layoutParams
    }

    private fun setResiListStoreVisible() {
        val layoutParams: ViewGroup.LayoutParams = requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_list_store).layoutParams
        layoutParams.apply {
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_list_store).layoutParams = layoutParams
    }

    private fun setUpProductDescription(productDescription: String? = null) {
        // The description is rebuilt from gender, style and category on every call. Only when that
        // build is blank does it parse the passed description and take the category from its
        // second part.
        currentPDPModel.productDescription = PDPUtils.buildCategory(context, currentPDPModel.gender, currentPDPModel.style, currentPDPModel.categoryName)
        if (isNotNullOrBlank(productDescription)) {
            if (currentPDPModel.productDescription.isNullOrBlank()) {
                val separateCategory = separateNameAndCategory(productDescription)
                currentPDPModel.categoryName = ifNull(separateCategory.second)
                currentPDPModel.productDescription = PDPUtils.buildCategory(context, currentPDPModel.gender, currentPDPModel.style, ifNull(separateCategory.second))
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_description).text = currentPDPModel.productDescription
    }

    private fun setUpProductInfo(productDetail: ProductDetail, showOriginalPrice: Boolean) {
        // Does nothing when the detail has no current variant. The formatted original and current
        // prices are passed on unchanged.
        productDetail.currentVariant?.let { it ->
            if (isAttached()) {
                val productSKU: String = ifNull(it.sku)
                val mapEnable: Boolean = it.mapEnable
                val productOriPrice: String? = productDetail.currentVariant?.price?.formattedOriginalPrice
                val productPrice: String? = productDetail.currentVariant?.price?.formattedValue

                setupProductPriceInfo(productSKU, mapEnable, showOriginalPrice, productOriPrice, productPrice)
            }
        }
    }

    private fun setupProductPriceInfo(productSKU: String, isMapEnabled: Boolean, showOriginalPrice: Boolean, productOriginalPrice: String?, productCurrentPrice: String?) {
        // Four outcomes. A gift card hides every price view. A MAP-enabled product shows only the
        // see-price-in-cart row. A known current price shows it, in red with the original price
        // when showOriginalPrice holds. Otherwise the whole price layout is hidden.
        if (isAttached()) {
            if (PDPUtils.isGiftCard(productSKU)) {
                requireView().findViewById<LinearLayout>(R.id.ll_see_price_in_cart).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price).visibility = View.GONE
            } else if (isMapEnabled) {
                productOriginalPrice.let {
                    if (isNotNullOrBlank(it)) {
                        requireView().findViewById<AppCompatTextView>(R.id.tv_see_price_in_cart_original_price).text = productOriginalPrice
                    }
                }

                requireView().findViewById<LinearLayout>(R.id.ll_see_price_in_cart).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price).visibility = View.GONE
            } else if (isNotNullOrBlank(productCurrentPrice)) {
                requireView().findViewById<LinearLayout>(R.id.ll_see_price_in_cart).visibility = View.GONE
                context?.let {
                    // Example: current 80.00 and original 100.00 with showOriginalPrice true shows
                    // both, with the current price in error red; with false, only 80.00 shows in
                    // the primary colour.
                    if (showOriginalPrice && isNotNullOrBlank(productOriginalPrice)) {
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price).text = productOriginalPrice
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price).visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).setTextColor(ContextCompat.getColor(it, R.color.error_red))
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_original_price).visibility = View.GONE
                        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).setTextColor(ContextCompat.getColor(it, R.color.text_color_primary))
                    }

                    requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).text = productCurrentPrice
                    requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_see_price_in_cart).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_price).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.relative_layout_product_price).visibility = View.GONE
            }
        }
    }

    private fun setupProductTitleInfo(productName: String?) {
        if (isAttached()) {
            if (isNotNullOrBlank(productName)) {
                // Only the name part of the split is used, for both the title view and the toolbar
                // title. A null name part leaves both unchanged.
                val separateNameAndCategory = separateNameAndCategory(productName)
                val productTitle = separateNameAndCategory.first
                if (productTitle != null) {
                    requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_product_title).configureTextAndVisibility(productTitle)
                    requireView().findViewById<Toolbar>(R.id.toolbar).title = separateNameAndCategory.first
                }
            }
        }
    }

    private fun setupPurchaseOptionListAdapters() {
        // Each adapter is created only when missing. The same instances survive later calls, so
        // store lists already handed to them are kept.
        getValidatedActivity()?.let {
            if (purchaseOptionStoreFCFSRVAdapter == null) {
                purchaseOptionStoreFCFSRVAdapter = defaultPurchaseOptionStoreRVAdapter(it)
            }

            if (purchaseOptionStoreSweepStakeRVAdapter == null) {
                purchaseOptionStoreSweepStakeRVAdapter = defaultPurchaseOptionStoreRVAdapter(it)
            }

            if (purchaseOptionStoreAppReservationRVAdapter == null) {
                purchaseOptionStoreAppReservationRVAdapter = defaultPurchaseOptionStoreRVAdapter(it)
            }

            if (purchaseOptionStoreSelectedStoresRVAdapter == null) {
                purchaseOptionStoreSelectedStoresRVAdapter = defaultPurchaseOptionStoreRVAdapter(it)
            }
        }
    }

    private fun setupShareIcon(imgViewShare: AppCompatImageButton, isReleaseDate: Boolean) {
        // Only one share button is visible at a time. The hidden one loses its click listener, and
        // the passed button gets a ShareIconClickListener that knows which variant it is.
        getValidatedActivity()?.let {
            if (isReleaseDate) {
                requireView().findViewById<ImageButton>(R.id.img_pdp_share_release_date).visibility = View.VISIBLE
                requireView().findViewById<ImageButton>(R.id.img_pdp_share).visibility = View.GONE
                requireView().findViewById<AppCompatImageButton>(R.id.img_pdp_share).run {
                    setOnClickListener(null)
                }
            } else {
                requireView().findViewById<ImageButton>(R.id.img_pdp_share_release_date).visibility = View.GONE
                requireView().findViewById<AppCompatImageButton>(R.id.img_pdp_share_release_date).run {
                    setOnClickListener(null)
                }
                requireView().findViewById<ImageButton>(R.id.img_pdp_share).visibility = View.VISIBLE
            }

            imgViewShare.setOnClickListener(ShareIconClickListener(it, this, isReleaseDate, imgViewShare))
        }
    }

    private fun showBarcode(barcode: String?) {
        // The barcode section is shown and a barcode is requested only when the store id is
        // non-empty and the store locator feature is built in. The bitmap arrives later through
        // updateStoreBarcode.
        val barcodeData = barcode.ifNull()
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
        // The result returns under REQUEST_RESERVATION_UPDATE_REQUIRED, which refetches the
        // reservation info.
        startActivityForResult(intent, REQUEST_RESERVATION_UPDATE_REQUIRED)
    }



    /***
     * Passes the model, the selected age bucket name and the selected size bucket name
     * to the listener. Shows an alert when no size is selected and the product requires one.*/
     internal fun startStoreLocatorForFindInStore(model: String, selectedAgeBucketName: String, selectedSizeBucketName: String?) {
        val selectedSizeView = requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_selected_age_size_bucket)
        // The label is compared, ignoring case, with the no-size error text. A product that needs
        // no size still reaches the store locator, with an empty size.
        if (selectedSizeView.text.toString().equals(getString(R.string.error_no_size_selected), true)) {
            if (!isCurrentProductRequiredSize) {
                listener?.onPDPStoreLocatorForBopisISA(model, selectedAgeBucketName, "")
            } else {
                showAlert("", getString(R.string.error_no_size_selected), getString(R.string.generic_ok))
            }
        } else {
            // With a valid label but a null size bucket name, nothing happens.
            if (selectedSizeBucketName != null) {
                listener?.onPDPStoreLocatorForBopisISA(model, selectedAgeBucketName, selectedSizeBucketName)
            }
        }
    }

    private fun storeLocatorIntent(store: StoreWS, position: Int): Intent? {
        // The store is cast to Parcelable so the Parcelable overload of putExtra is chosen.
        return getValidatedActivity()?.let {
            Intent(it, StoreLocatorActivity::class.java).apply {
                putExtra("WHERE_TO_BUY_STORE", store as android.os.Parcelable)
                putExtra("WHERE_TO_BUY_STORE_POSITION", position)
            }
        }
    }

    /****
     * Shows the sweepstakes info for the current locale and hides the info button when there is none*/
    private fun sweepstakesTextDialog() {
        var sweepStakesText = ""
        // The device locale's entry is used when it has a non-blank text; otherwise the "en" entry
        // is used. When several entries match, the last one wins, because map is used here only
        // for its side effect.
        val deviceLocale = LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context))
        val eventReservationInfo = currentPDPModel.eventReservationInfo
        val sweepstakesList = eventReservationInfo?.event?.sweepstakes
        sweepstakesList?.let {
            sweepstakesList.filter { it.key == deviceLocale && it.value.isNotNullOrBlank() }.map {
                sweepStakesText = it.value
            }
            if (sweepStakesText == "") {
                sweepstakesList.filter { it.key == "en" && it.value.isNotNullOrBlank() }.map {
                    sweepStakesText = it.value
                }
            }
        }
        // The button is hidden when no text was found. The click listener is still set, which only
        // matters if the button is shown again elsewhere.
        if (sweepStakesText.isBlank()) {
            requireView().findViewById<AppCompatImageButton>(R.id.image_button_in_sweepstakes_info).visibility = View.GONE
        }

        requireView().findViewById<AppCompatImageButton>(R.id.image_button_in_sweepstakes_info).setOnClickListener { showAlert("", sweepStakesText.toString(), getString(R.string.generic_ok)) }
    }

    private fun updateHeadStartProgressBar() {
        val activity = getValidatedActivity()
        if (activity != null) {
            // Loyalty info is requested before drawing whenever the user has loyalty status.
            if (presenter.getUserLoyaltyStatus()) {
                getLoyaltyInfo()
            }
            if (isHeadStart(activity)) {
                if (currentPDPModel.eventReservationInfo.shouldShowHeadStart()) {
                    animateHeadStartProgressBar = true
                    val headStartFromTier = currentPDPModel.eventReservationInfo?.headStartsFromTier.checkForNull()
                    val headStartRedeem = currentPDPModel.eventReservationInfo?.headStartsRedeemed.checkForNull()
                    // Applied head starts are the sum of those from tier and those redeemed.
                    // Example: 1 from tier plus 2 redeemed with a maximum of 5 shows 3 of 5 and
                    // animates the bar to 3 out of 5.
                    val headStartApplied = headStartFromTier + headStartRedeem
                    val headStartMaxtotal = currentPDPModel.eventReservationInfo?.maxHeadStartsTotal.checkForNull()
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_your_head_start)?.let {
                        it.text = activity.getString(R.string.head_start_currently_used).formatWithMap(
                                mapOf(Pair(StringResourceTokenConstants.HEAD_START_APPLIED, headStartApplied.toString()),
                                        Pair(StringResourceTokenConstants.HEAD_START_MAX_TOTAL, headStartMaxtotal.toString()))
                        )
                    }
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_your_head_start)?.let {
                        it.contentDescription = activity.getString(R.string.head_start_currently_used_ally).formatWithMap(
                                mapOf(Pair(StringResourceTokenConstants.HEAD_START_APPLIED, headStartApplied.toString()),
                                        Pair(StringResourceTokenConstants.HEAD_START_MAX_TOTAL, headStartMaxtotal.toString()))
                        )
                    }
                    if (animateHeadStartProgressBar) {
                        ViewUtil.setProgressMax(requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<ProgressBar>(R.id.progress_bar_head_start), headStartMaxtotal)
                        ViewUtil.setProgressAnimate(requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<ProgressBar>(R.id.progress_bar_head_start), headStartApplied)
                    }
                }
            }
        }
    }

    /**
     * Lays out the app reservation card of the purchase options, choosing which views
     * to show, fill and hide from the reservation status.
     */
    private fun updatePurchaseOptionAppReservationCard(displayReservationCard: Boolean = true) {
        val activity = validatedActivity ?: return
        val statusCode = currentPDPModel.eventReservationInfo?.statusCode
        when (statusCode) {
            1, 0 -> {
                // The caller can skip showing the entry card while the rest of the pre-draw layout
                // is still prepared.
                if (displayReservationCard) {
                    // Show the reservation entry card
                    requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation)?.visibility = View.VISIBLE
                }
                requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_view_results)?.visibility = View.GONE

                requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatTextView>(R.id.tv_app_reserve_title)?.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<Group>(R.id.app_reservation_drawing_pre_drawn_group)!!.visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<Group>(R.id.app_reservation_drawing_post_drawn_group)!!.visibility = View.GONE
                // The due date and time come from the event's assignment start in GMT. The content
                // description uses the alternate time format, chosen by passing true.
                currentPDPModel.eventReservationInfo?.event?.assignmentStartsAt?.let { timeStamp ->
                    if (timeStamp.isNotNullOrBlank()) {
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_submit_entry)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_submit_entry)
                                        .formatWithMap(
                                                mapOf(
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_TIME to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp),
                                                                false
                                                        ),
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_DATE to TimeUtils.getDateFormatWithYearString(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp)
                                                        )
                                                )
                                        )

                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_submit_entry)!!.contentDescription =
                                getString(R.string.native_shopping_pdp_reserve_submit_entry)
                                        .formatWithMap(
                                                mapOf(
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_TIME to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp),
                                                                true
                                                        ),
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_DATE to TimeUtils.getDateFormatWithYearString(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp)
                                                        )
                                                )
                                        )
                    }
                }
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatButton>(R.id.btn_enter_app_reserve)!!.setText(R.string.native_shopping_pdp_reserve_complete_entry)
                // Status 0 keeps the card but hides the pre-drawn group, disables the entry button
                // and shows the two entry-closed texts.
                if (statusCode == 0) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<Group>(R.id.app_reservation_drawing_pre_drawn_group)!!.visibility = View.GONE
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatButton>(R.id.btn_enter_app_reserve)!!.isEnabled = false
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_title)!!.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_desc_entry_closed_one)!!.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_desc_entry_closed_two)!!.visibility = View.VISIBLE
                }
            }
            -1, -2 -> {
                requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation)?.visibility = View.GONE
                requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_view_results)?.visibility = View.GONE
            }
            else -> if (currentPDPModel.isProductReserved || statusCode == 2) {
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!.visibility = View.GONE
                requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatTextView>(R.id.tv_app_reserve_title)?.visibility = View.GONE
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<Group>(R.id.app_reservation_drawing_pre_drawn_group)!!.visibility = View.GONE
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<Group>(R.id.app_reservation_drawing_post_drawn_group)!!.visibility = View.VISIBLE

                // Set the applicant returned name
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_applicant_full_name)!!.visibility = View.GONE
                val userFirstName = currentUserDB?.firstName
                val userLastName = currentUserDB?.lastName
                // The applicant name is shown only when both first and last names are stored;
                // otherwise its view stays hidden.
                if (userFirstName != null && userLastName != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_applicant_full_name)!!.text =
                            getString(R.string.generic_localized_name)
                                    .formatWithMap(
                                            mapOf(
                                                    StringResourceTokenConstants.FIRST_NAME to userFirstName,
                                                    StringResourceTokenConstants.LAST_NAME to userLastName
                                            )
                                    )
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_applicant_full_name)!!.visibility = View.VISIBLE
                }
                // Set the product reserved gender
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_gender)!!.visibility = View.GONE
                // Counts whether the gender line is shown. When it is, the size text gets a
                // dot-separator prefix so the two read as one line.
                var aAppendCharacter = 0
                if (currentPDPModel.gender.isNotEmpty()) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_gender)!!.text =
                            getString(R.string.native_shopping_pdp_reserve_gender)
                                    .formatWithMap(
                                            mapOf(
                                                    StringResourceTokenConstants.PRODUCT_RESERVED_GENDER to currentPDPModel.gender
                                            )
                                    )
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_gender)!!.visibility = View.VISIBLE
                    aAppendCharacter++
                }
                // Set the product reserved size
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_size)!!.visibility = View.GONE
                currentPDPModel.eventReservationInfo?.selectedSize?.let { selectedSize ->
                    var size = PDPUtils.getProductSelectedSize(activity, selectedSize)
                    var contentDescription =
                            PDPUtils.getProductSelectedSizeContentDescription(activity, selectedSize)
                    // Prefix a dot separator if the gender is shown
                    if (aAppendCharacter != 0) {
                        // Example: gender shown and size "10" gives a size text of a space, the
                        // dot string, a space and "10". Without gender it is just "10".
                        size = " ${getString(R.string.generic_dot)} ${PDPUtils.getProductSelectedSize(activity, selectedSize)}"
                        contentDescription =
                                " ${getString(R.string.generic_dot)} ${PDPUtils.getProductSelectedSizeContentDescription(
                                        activity,
                                        selectedSize
                                )}"
                    }
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_size)!!.text =
                            getString(R.string.native_shopping_pdp_reserve_size)
                                    .formatWithMap(
                                            mapOf(
                                                    StringResourceTokenConstants.PRODUCT_RESERVED_SELECTED_SIZE to size
                                            )
                                    )
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_size)!!.contentDescription =
                            getString(R.string.native_shopping_pdp_reserve_size)
                                    .formatWithMap(
                                            mapOf(
                                                    StringResourceTokenConstants.PRODUCT_RESERVED_SELECTED_SIZE to contentDescription
                                            )
                                    )
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_product_size)!!.visibility = View.VISIBLE
                }
                currentPDPModel.eventReservationInfo?.event?.assignmentStartsAt?.let { timeStamp ->
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_make_change)?.let { pdpEnterReserveView ->
                        pdpEnterReserveView.text =
                                getString(R.string.native_shopping_pdp_reserve_edit_entry)
                                        .formatWithMap(
                                                mapOf(
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_DATE to TimeUtils.getDateFormatWithYearString(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp)
                                                        ),
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_TIME to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp),
                                                                false
                                                        )
                                                )
                                        )
                    }
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_app_reserve_make_change)?.let { pdpEnterReserveView ->
                        pdpEnterReserveView.contentDescription =
                                getString(R.string.native_shopping_pdp_reserve_edit_entry)
                                        .formatWithMap(
                                                mapOf(
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_DATE to TimeUtils.getDateFormatWithYearString(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp)
                                                        ),
                                                        StringResourceTokenConstants.PRODUCT_APP_RESERVE_DUE_TIME to TimeUtils.getTimeFormatWithHourMinuteTimeZone(
                                                                activity,
                                                                TimeUtils.getDateFromGMT(timeStamp),
                                                                true
                                                        )
                                                )
                                        )
                    }
                }
                requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatButton>(R.id.btn_enter_app_reserve)!!.setText(R.string.native_shopping_pdp_reserve_view_edit_entry)
                // Set the stores selected
                val storeList = currentPDPModel.eventReservationInfo?.selectedStores
                // The selected-stores list and its header are shown only when the reservation
                // lists at least one store.
                if (!storeList.isNullOrEmpty()) {
                    purchaseOptionStoreSelectedStoresRVAdapter?.setWhereToBuyStoreList(storeList)
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatTextView>(R.id.tv_your_selected_stores)!!.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_selected_store)!!.visibility = View.VISIBLE
                }

                if (statusCode != 2) {
                    // A code in the results range shows the view-results card with an active
                    // button that opens the result screen, and hides the entry card.
                    if (statusCode != null && statusCode in Constants.USER_STATUS_RESULTS_RANGE) {
                        onClickBtnViewResults()
                        requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation)?.visibility = View.GONE
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatTextView>(R.id.tv_view_results_desc)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_view_results)
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatButton>(R.id.btn_view_results)!!.isEnabled = true
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatButton>(R.id.btn_view_results)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_view_results_button)
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatButton>(R.id.btn_view_results)!!.setOnClickListener {
                            goToLaunchReservationResults()
                        }
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!.visibility = View.VISIBLE
                    } else if (statusCode == 12) {
                        // Submissions are locked
                        requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation)?.visibility = View.GONE
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatButton>(R.id.btn_view_results)!!.isEnabled = false
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatButton>(R.id.btn_view_results)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_view_edit_entry)
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatTextView>(R.id.tv_view_results_desc)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_submissions_locked_desc)
                        onClickBtnViewResults()
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!
                                .findViewById<AppCompatTextView>(R.id.tv_view_results_title)!!.text =
                                getString(R.string.native_shopping_pdp_reserve_title_locked)
                        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_view_results)!!.visibility = View.VISIBLE
                    }
                } else {
                    // Call out card for Head Start
                    if (activity.isHeadStart()) {
                        requireView().findViewById<CardView>(R.id.cv_head_starts_callout_pdp)!!.visibility = View.VISIBLE
                        if (presenter.getUserLoyaltyStatus()) {
                            getLoyaltyInfo()
                        }
                        if (currentPDPModel.eventReservationInfo.shouldShowHeadStart()) {
                            requireView().findViewById<CardView>(R.id.cv_head_starts_callout_pdp)?.setOnClickListener {
                                val intent = Intent(this@PDPFragment.activity, HeadStartActivity::class.java)
                                intent.putExtra(
                                        "event_reservation_info",
                                        currentPDPModel.eventReservationInfo
                                )
                                startActivityForResult(
                                        intent,
                                        4
                                )
                            }
                            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<Group>(R.id.group_head_start)?.visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatTextView>(R.id.text_view_no_head_start)?.visibility = View.GONE
                        } else {
                            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<Group>(R.id.group_head_start)?.visibility = View.GONE
                            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatTextView>(R.id.text_view_no_head_start)?.visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<ConstraintLayout>(R.id.clc_head_start)?.setBackgroundColor(
                                    ContextCompat.getColor(
                                            activity,
                                            R.color.toolbar_background_color
                                    )
                            )
                        }
                    } else {
                        requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cv_head_starts_callout_pdp)?.visibility = View.GONE
                    }
                    requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<CardView>(R.id.cardview_app_reservation)!!.visibility = View.VISIBLE
                }
            }
        }
        requireView().findViewById<View>(R.id.pdp_detail_include)!!.findViewById<AppCompatButton>(R.id.btn_enter_app_reserve)!!.setOnClickListener {
            onAppReservationBtnClick()
        }
    }

    /**
     * Add product to cart implementation
     */
    fun addProductToCartImp() {
        if (!isAttached()) return

        // The form is validated for every product, but the outcome blocks the add only for gift
        // card SKUs.
        val isValid = validationForm?.validate()
        if (PDPUtils.isGiftCard(currentProductSku) && isValid == false) {
            Toast.makeText(activity, getString((R.string.native_shopping_pdp_gift_card_error_msg)), Toast.LENGTH_SHORT).show()
            listener?.onPDPClosePDPBottomSheet()
        } else {
            val productCode = currentProductSku
            // Use the selected product id during add cart
            val productId = currentSelectProductId
            if (productCode != null && productId != null) {
                val actionText = getString(R.string.generic_adding_to_cart)

                // The progress dialog stays open until onProductAddToCartSuccessful or
                // onProductAddToCartFailure dismisses it.
                showProgressDialogWithMessage(actionText)
                val cartAddWS = CartAddWS(productId = productId, productQuantity = selectedProductQty,
                    sellableUnitCode = null, pickUpStoreCode = null, oneTimeReordererAttributes = null,
                    additionalAttributes = null)

                // Gift cards also get an entry type and one additional attribute per non-blank
                // field: "TO", "FROM", "MESSAGE", "EMAIL" and "PRICE". Example: only a recipient
                // and a value give two entries.
                if (PDPUtils.isGiftCard(productCode)) {
                    cartAddWS.entryType = PDPUtils.getGiftCardType(productCode)
                    val cartAddAdditionalAttributesEntryWSList = mutableListOf<CartAddAdditionalAttributesEntryWS>()
                    requireView().findViewById<View>(R.id.pdp_detail_include).let { pdpDetailInclude ->
                        if (pdpDetailInclude.findViewById<ZipCodeFormFieldView>(R.id.ffv_gf_to).getText().isNotNullOrBlank()) {
                            cartAddAdditionalAttributesEntryWSList.add(CartAddAdditionalAttributesEntryWS(name = "TO",
                                value = pdpDetailInclude.findViewById<ZipCodeFormFieldView>(R.id.ffv_gf_to).getText()))
                        }
                        if (pdpDetailInclude.findViewById<TextFormFieldView>(R.id.ffv_gf_from).getText().isNotNullOrBlank()) {
                            cartAddAdditionalAttributesEntryWSList.add(CartAddAdditionalAttributesEntryWS(name = "FROM",
                                value = pdpDetailInclude.findViewById<TextFormFieldView>(R.id.ffv_gf_from).getText()))
                        }
                        if (pdpDetailInclude.findViewById<TextFormFieldView>(R.id.ffv_gf_message).getText().isNotNullOrBlank()) {
                            cartAddAdditionalAttributesEntryWSList.add(CartAddAdditionalAttributesEntryWS(name = "MESSAGE",
                                value = pdpDetailInclude.findViewById<TextFormFieldView>(R.id.ffv_gf_message).getText()))
                        }
                        if (pdpDetailInclude.findViewById<TextFormFieldView>(R.id.ffv_gf_recipient_email).getText().isNotNullOrBlank()) {
                            cartAddAdditionalAttributesEntryWSList.add(CartAddAdditionalAttributesEntryWS(name = "EMAIL",
                                value = pdpDetailInclude.findViewById<TextFormFieldView>(R.id.ffv_gf_recipient_email).getText()))
                        }

                        if (currentGiftCardValue.isNotNullOrBlank()) {
                            cartAddAdditionalAttributesEntryWSList.add(CartAddAdditionalAttributesEntryWS(name = "PRICE",
                                value = currentGiftCardValue))
                        }

                        cartAddWS.additionalAttributes = CartAddAdditionalAttributesWS(entry = cartAddAdditionalAttributesEntryWSList)
                    }
                }

                presenter.addCartEntry(cartAddWS)
            }
        }
    }

    /**
     * Launch Purchase - Disable Purchase Option Shimmer Effect
     */
    override fun disableLaunchStoreShimmerLayout() {
        val act = getValidatedActivity() ?: return

        // A no-op unless the launch reservation feature or the sweepstakes feature is on.
        // enableLaunchStoreShimmerLayout uses the same gate, so both stay in step.
        if (!act.isLaunchReservation() && !BuildConfig.FEATURE_SWEEPSTAKES) return
        requireView().findViewById<View>(R.id.card_view_shimmer_purchase_option).apply {
            findViewById<ShimmerLayout>(R.id.shimmer_view_container_purchase_option).stopShimmerAnimation()
        }

        requireView().findViewById<View>(R.id.pdp_detail_include).apply {
            findViewById<View>(R.id.pdp_detail_include).apply {
                findViewById<FrameLayout>(R.id.frame_layout_shimmer_purchase_option).visibility = GONE
            }
        }
    }

    override fun disableLoyaltyCallouts() {
        if (!isAttached()) return
        requireView().findViewById<View>(R.id.pdp_detail_include).apply {
            findViewById<CardView>(R.id.card_view_flx_call_out).visibility = GONE
        }
    }

    /**
     * Disable swipe refresh
     */
    fun disableSwipeRefresh() {
        if (!isAttached()) return
        // Also stops a refresh in progress, so the spinner does not stay on screen while refresh
        // is disabled.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).let {
            it.isEnabled = false
            it.isRefreshing = false
        }
    }

    /**
     * Display product recommendations
     */
    override fun displayProductRecommendations(productRecommendations: TargetProductRecommendationsResponse) {
        val act = getValidatedActivity()

        act?.runOnUiThread {
            // Handle Product recommendations
            if (!productRecommendations.atMap.profile.options.isNullOrEmpty()) {
                // Check if there are any product options available for display
                val optionCount = productRecommendations.atMap.profile.options!!.size
                var option1ProductId: String? = null
                var option2ProductId: String? = null
                var option3ProductId: String? = null

                if (optionCount >= 1 && productRecommendations.atMap.profile.options!![0].content != null) {
                    val optionContent = productRecommendations.atMap.profile.options!![0].content!!
                    if (optionContent.items.isNotEmpty()) {
                        optionContent.items[0]?.let { item ->
                            option1ProductId = item.sku
                        }
                    }
                }

                if (optionCount >= 2 && productRecommendations.atMap.profile.options!![1].content != null) {
                    val optionContent = productRecommendations.atMap.profile.options!![1].content!!
                    if (optionContent.items.isNotEmpty()) {
                        optionContent.items[0]?.let { item ->
                            option2ProductId = item.sku
                        }
                    }
                }

                if (optionCount >= 3 && productRecommendations.atMap.profile.options!![2].content != null) {
                    val optionContent = productRecommendations.atMap.profile.options!![2].content!!
                    if (optionContent.items.isNotEmpty()) {
                        optionContent.items[0]?.let { item ->
                            option3ProductId = item.sku
                        }
                    }
                }

            }
        }
    }

    /**
     * Launch Purchase - Enable or disable drag on the app bar layout
     */
    fun enableDisableAppBarLayoutDrag(isDragEnabled: Boolean) {
        // Each call installs a new AppBarLayout.Behavior whose canDrag returns the captured flag.
        // Nested scrolling of the scroll view follows the same flag, so the bar neither drags nor
        // reacts to inner scrolls when disabled.
        if (!isAttached()) return
        val params =
            requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
                .layoutParams as CoordinatorLayout.LayoutParams
        val appBarLayoutBehavior = AppBarLayout.Behavior()
        appBarLayoutBehavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return isDragEnabled
            }
        })
        params.behavior = appBarLayoutBehavior
        val nestedScrollView =
            requireView().findViewById<NestedScrollViewFL>(R.id.view_pager_nested_scroll)
        nestedScrollView.isNestedScrollingEnabled = isDragEnabled
    }

    /**
     * Enable Purchase Option Shimmer Effect
     */
    override fun enableLaunchStoreShimmerLayout() {
        // Hides every purchase option card before the shimmer starts, so only the placeholder
        // shows while stores load.
        val act = getValidatedActivity() ?: return
        if (!act.isLaunchReservation() && !BuildConfig.FEATURE_SWEEPSTAKES) return

        requireView().findViewById<View>(R.id.pdp_detail_include).apply {
            findViewById<CardView>(R.id.cardview_app_reservation).visibility = GONE
            findViewById<CardView>(R.id.cardview_app_reservation_no_warning).visibility = GONE
            findViewById<CardView>(R.id.cardview_app_reservation_list_store).visibility = GONE
            findViewById<CardView>(R.id.cardview_fcfs).visibility = GONE
            findViewById<CardView>(R.id.cardview_sweepstakes).visibility = GONE
            findViewById<CardView>(R.id.cardview_app_view_results).visibility = GONE
        }

        requireView().findViewById<View>(R.id.card_view_shimmer_purchase_option).apply {
            findViewById<ShimmerLayout>(R.id.shimmer_view_container_purchase_option)
                .setShimmerAnimationDuration(1200)
            findViewById<ShimmerLayout>(R.id.shimmer_view_container_purchase_option).setShimmerAngle(
                0)
            findViewById<ShimmerLayout>(R.id.shimmer_view_container_purchase_option).startShimmerAnimation()
        }

        requireView().findViewById<View>(R.id.pdp_detail_include).apply {
            findViewById<View>(R.id.pdp_detail_include).apply {
                findViewById<FrameLayout>(R.id.frame_layout_shimmer_purchase_option).visibility = VISIBLE
            }
        }
    }

    /**
     * Enable swipe refresh
     */
    fun enableSwipeRefresh() {
        if (!isAttached()) return
        // Only re-enables the gesture; a refresh already showing is left as it is.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).let {
            it.isEnabled = true
        }
    }

    /**
     * Fetch the last known location
     */
    fun getLocation() {
        val act = getValidatedActivity() ?: return

        // Location settings are checked as part of the request. Callbacks other than
        // onLocationReceived are delegated to LocationResultHandler.
        LocationUtils.getInstance()
            .getLastLocation(activity = act as BaseActivity,
                shouldCheckSettings = true,
                onLocationResultCallback = object : LocationUtils.OnLocationResultCallback by LocationResultHandler(this@PDPFragment) {
                    override fun onLocationReceived(location: Location) {
                        val latitude = location.latitude
                        val longitude = location.longitude

                        // A fix at exactly latitude 0.0 and longitude 0.0 is ignored. Any other
                        // fix turns on the shimmer and searches launch stores near it on the UI
                        // thread.
                        if (isAttached() && (latitude != 0.0 || longitude != 0.0)) {
                            activity?.runOnUiThread {
                                enableLaunchStoreShimmerLayout()
                                presenter.getLaunchStoreCoordinate(currentPDPModel.productId, latitude, longitude)
                            }
                        }
                    }
                })
    }

    /**
     * Show or hide components for gift card type product
     */
    fun hideShowComponentIfProductIsGiftCard() {
        // Switches the detail layout to gift card mode: the size, purchase option and loyalty
        // views are hidden and the gift card and e-gift card groups shown.
        if (!isAttached()) return
        requireView().findViewById<View>(R.id.pdp_detail_include).apply {
            findViewById<Group>(R.id.group_non_gift_card_product).visibility = GONE
        }
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_size_selected).visibility = GONE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_gift_card_product).visibility = VISIBLE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_e_gift_card).visibility = VISIBLE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_save_button).visibility = INVISIBLE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_non_where_to_buy).visibility = VISIBLE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_purchase_option).visibility = GONE
        requireView().findViewById<View>(R.id.pdp_detail_include).apply {
            findViewById<CardView>(R.id.card_view_flx_call_out).visibility = GONE
        }
    }

    /**
     * Show or hide components for non gift card type product
     */
    fun hideShowComponentIfProductIsNotGiftCard() {
        if (!isAttached()) return
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_non_gift_card_product).visibility = VISIBLE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_gift_card_product).visibility = GONE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_e_gift_card).visibility = GONE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_non_where_to_buy).visibility = VISIBLE
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_save_button).visibility = INVISIBLE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_purchase_option).visibility = GONE
        requireView().findViewById<View>(R.id.pdp_detail_include).apply {
            findViewById<CardView>(R.id.card_view_flx_call_out).visibility = VISIBLE
        }
    }

    fun hideShowComponentIfProductIsPhysicalGiftCard() {
        // A physical gift card hides the e-gift card fields and removes the recipient email from
        // validation, marking it as not required, so an empty email no longer blocks the add.
        if (isAttached()) {
            pdp_detail_include.group_e_gift_card.visibility = View.GONE
            pdp_detail_include.group_non_where_to_buy.visibility = View.VISIBLE
            ll_save_button.visibility = View.INVISIBLE
            pdp_detail_include.group_purchase_option.visibility = View.GONE

            validationForm?.remove(pdp_detail_include.ffv_gf_recipient_email)
            pdp_detail_include.ffv_gf_recipient_email.setRequired(false)
            pdp_detail_include.card_view_flx_call_out.visibility = View.GONE
        }
    }

    fun initGiftCardForm(sku: String) {
        // Creates a new form on every call, so fields added to an earlier form are dropped. The
        // recipient email gets an email validator and is required only for gift card SKUs.
        getValidatedActivity()?.let {
            validationForm = RequiredValidationForm(btn_add_to_cart)

            if (PDPUtils.isGiftCard(sku)) {
                pdp_detail_include.ffv_gf_recipient_email.addValidator(EmailValidator(it))
                validationForm?.add(pdp_detail_include.ffv_gf_recipient_email)
                pdp_detail_include.ffv_gf_recipient_email.setRequired(true)
            }
        }
    }

    // Only the "fleu" design family restricts dragging; there it needs a product id
    fun isPDPDragAble(pdpModel: PDPModel): Boolean {
        return if ("pelvarel" == "fleu") {
            "pelvarel" == "fleu" && !pdpModel.productId.isNullOrBlank()
        } else {
            true
        }
    }

    override fun navigateToLaunchedProduct(pdpLink: String) {
        val productName = currentPDPModel.currentProductName
        (activity as? PDPActivity)?.let {
            it.showPDPLayoutAndHideShimmerLayout()
            it.redirectToWebView(pdpLink, productName)
        }
    }

    override fun navigateToReleases() {
        if (isAttached()) {
            // The releases tab is selected and the current SKU is passed as an upcoming-item deep
            // link. The flags clear the task, so MainActivity starts as a new root.
            val args = Bundle()
            args.putInt(
                "arg_selected_item",
                R.id.menu_releases
            )
            // Passing upcoming item deeplink
            args.putString(
                "deeplink_upcoming_item",
                currentPDPModel.currentSku
            )

            val intent = Intent(activity, MainActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            intent.putExtras(args)
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are ignored without a valid activity. Request codes 3 and 4 act whatever the
        // result code; the other two act only on RESULT_OK.
        getValidatedActivity()?.let {
            when (requestCode) {
                // Reload the release calendar product once a reservable store was chosen
                1 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        if (isReservableStoresExist && isLaunchReservation(it)) {
                            val currentEventReservationInfo = currentPDPModel.eventReservationInfo
                            currentEventReservationInfo?.productId?.let { productId ->
                                presenter.getReleaseCalendarProductForProductId(
                                    productId,
                                    true
                                )
                            }
                        }
                    }
                }

                // Reservation made: store the returned reservation info
                ReservationEntryActivity.REQUEST_SUBMIT_RESERVATION_CODE -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // A returned reservation replaces the model's one and marks the product as
                        // reserved, before the card is redrawn and the result screen opens.
                        data?.extras?.apply {
                            val eventReservationInfo =
                                getParcelable<EventReservationInfoWS>("eventReservationInfo")
                            eventReservationInfo?.run {
                                currentPDPModel.eventReservationInfo = eventReservationInfo
                                currentPDPModel.isProductReserved = true
                            }
                        }

                        if (isLaunchReservation(it)) {
                            updatePurchaseOptionAppReservationCard()
                            getUpdatedEventReservationInfo()
                            startReservationEntryResultActivity()
                        }
                    }
                }

                REQUEST_LOCATION_SETTINGS -> getLocation()

                REQUEST_RESERVATION_UPDATE_REQUIRED -> getUpdatedEventReservationInfo()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with a RuntimeException when the host does not implement the listener.
        if (context is OnPDPFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + getString(R.string.error_must_implement_fragment_listener))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or wrongly typed argument gives an empty model, which leads initViews to the
        // upcoming-layout branch.
        currentPDPModel = arguments?.getParcelable<Parcelable>(
            "PDP_MODEL_KEY"
        ) as? PDPModel ?: PDPModel.PDPModelBuilder("").build()

        currentProductSku = currentPDPModel.currentSku
        currentProductPrice = currentPDPModel.currentProductCurrentPrice
        isUpcomingProductPdpCreatedInHybris =
            currentPDPModel.isUpcomingProductPdpCreatedInHybris
        isProductLaunched = currentPDPModel.isProductLaunched
        isProductInStoreOnly = currentPDPModel.isProductInStoreOnly
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        // The menu is built only for launched or Hybris-created upcoming products; otherwise the
        // menu is left empty.
        getValidatedActivity()?.let { activity ->
            if (isProductLaunched || isUpcomingProductPdpCreatedInHybris) {
                super.onCreateOptionsMenu(menu, inflater)

                getBaseActivity()?.let {
                    ToolBarUtils.setUpToolBarPDPMenuItem(menu, inflater, activity, it)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pdp, container, false)
    }

    override fun onDetach() {
        // The listener is cleared and images and the web view are released only while an activity
        // is still valid. The Realm is always closed, after currentUserDB is cleared.
        getValidatedActivity()?.let {
            listener = null
            Glide.get(it).clearMemory()

            removeLeakWebView()
            if (product_view_pager != null) {
                product_view_pager.adapter = null
            }
        }

        currentUserDB = null
        userRealm?.close()
        userRealm = null

        super.onDetach()
    }

    override fun onGetLaunchStoreFailure() {
        // Ignored unless the launch reservation feature or the sweepstakes feature is on. The
        // shimmer is stopped, the store cards are hidden, and the reservation cards are set from
        // the status code.
        validatedActivity?.let { activity ->
            if (!isLaunchReservation(activity) && !BuildConfig.FEATURE_SWEEPSTAKES) {
                return
            }
            view?.findViewById<View>(R.id.card_view_shimmer_purchase_option).apply {
                this?.findViewById<ShimmerLayout>(R.id.shimmer_view_container_purchase_option)?.stopShimmerAnimation()
            }
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<View>(R.id.pdp_detail_include)
                ?.findViewById<FrameLayout>(R.id.frame_layout_shimmer_purchase_option)?.visibility = GONE
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_fcfs)?.visibility = GONE
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_sweepstakes)?.visibility = GONE
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_view_results)?.visibility = GONE
            // Status 2 keeps the entry card and the store list. Status 12 or a results-range code
            // shows results with the store list. Any other status hides all three and shows the
            // no-stores alert.
            when {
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
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<CardView>(R.id.cardview_app_reservation_no_warning)?.visibility = GONE
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatTextView>(R.id.tv_app_reservation_no_store_warning_message)?.visibility = VISIBLE
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatImageView>(R.id.iv_app_reservation_no_store_warning)?.visibility = VISIBLE
            // Whatever the branch, the no-store warning is shown and the reservation store list is
            // collapsed to zero size.
            setResiListStoreGONE()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                popFragment()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Clears Glide's memory cache each time the page pauses.
     */
    override fun onPause() {
        super.onPause()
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
        // The analytics event is sent only when a size has been chosen; the host is told about the
        // success either way.
        val sku = currentProductSku
        val price = currentProductPrice
        val size = currentSelectedProductSize
        if (sku != null && price != null && size != null) {
            sendAddToCartEventAnalytic(sku, price, size)
        }
        listener?.onPDPAddToCartSuccessful()
    }

    override fun onResume() {
        // Shows the toolbar and the title again on each resume, and builds a new custom tab
        // manager. The progress dialog is dismissed unless a cart add was started.
        super.onResume()
        if (!isAddCartEntryCalled) {
            super.dismissProgressDialog()
        }
        validatedActivity?.let { activity ->
            Glide.get(activity).clearMemory()
            activity.invalidateOptionsMenu()
            setupToolbarAndStatusBar()
            setupProductTitleInfo(currentPDPModel.currentProductName)
            customTabsManager = CustomTabsManager()
            customTabsManager.setupCustomTab(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter registers itself with this view
        application?.let {
            // Built before initViews, which calls presenter methods and would fail on the lateinit
            // presenter otherwise.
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
        // The cast throws ClassCastException if a presenter of another contract is passed.
        this.presenter = presenter as PDPContract.PDPPresenter
    }

    override fun setReservationInfoInPDPModel(eventReservationInfoWS: EventReservationInfoWS) {
        // The model's reservation is always replaced. The card, head start bar and selected-stores
        // list are redrawn only when location is enabled or the user is signed in.
        validatedActivity?.let { activity ->
            currentPDPModel.eventReservationInfo = eventReservationInfoWS

            if (isLocationEnabled || WebService.isAuthenticated(activity)) {
                updatePurchaseOptionAppReservationCard()
                updateHeadStartProgressBar()
                purchaseOptionStoreSelectedStoresRVAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun setupPDPComponentColor() {
        // Sets the scrim colours on the collapsing toolbar, then runs changeColorPDPComponents
        // with the primary text colour for both text groups.
        validatedActivity?.let { activity ->
            val defaultScrimColor = ContextCompat.getColor(activity, R.color.scrim_color_content)
            val defaultStatusBarScrimColor = ContextCompat.getColor(activity, R.color.scrim_color_status_bar)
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
            activity.window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun showLoyaltyMemberCallout() {
        // Gift cards never show the loyalty callout. Members see the description without the
        // learn-more button.
        if (isAttached && PDPUtils.isGiftCard(currentProductSku).not()) {
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<View>(R.id.card_view_flx_call_out)?.visibility = VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.tv_flx_callout_description)
                ?.text = getString(R.string.generic_flx_loyalty_callout_description)
            view?.findViewById<AppCompatButton>(R.id.btn_flx_callout_learn_more)?.visibility = GONE
        }
    }

    override fun showNonLoyaltyMemberCallout() {
        // Non-members see the learn-more button, which opens onLearnMoreClicked.
        if (isAttached && PDPUtils.isGiftCard(currentProductSku).not()) {
            view?.findViewById<View>(R.id.pdp_detail_include)?.findViewById<View>(R.id.card_view_flx_call_out)?.visibility = VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.tv_flx_callout_description)?.text = getString(R.string.generic_flx_non_loyalty_callout_description)
            view?.findViewById<AppCompatButton>(R.id.btn_flx_callout_learn_more)?.visibility = VISIBLE
            view?.findViewById<AppCompatButton>(R.id.btn_flx_callout_learn_more)
                ?.setOnClickListener { onLearnMoreClicked() }
        }
    }

    /**
     * The reservation entry button: signed-in users go straight to the entry, others to sign-in
     * with shouldNavigateToAppReservation set, as ReservationCardClickListener does for the card.
     */
    private fun onAppReservationBtnClick() {
        val activity = getValidatedActivity() ?: return
        // The fragment's root view is passed as the clicked view, so the same handler serves both
        // the button and the card.
        ReservationCardClickListener(activity, this, true).onClick(requireView())
    }

    override fun startAppReservationEntryActivity() {

        val detailView = requireView().findViewById<View>(R.id.pdp_detail_include)
        val purchaseLocation =
            detailView.findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option).text
        // Without a product id nothing opens. The typed search location and the whole model go to
        // the entry screen, and the result returns under REQUEST_SUBMIT_RESERVATION_CODE.
        if (currentPDPModel.productId.isNotEmpty()) {
            val intent = Intent(activity, ReservationEntryActivity::class.java)
            intent.putExtra("CurrentPurchaseOptionSearchLocation", purchaseLocation)
            intent.putExtra("PRODUCT_SKU_KEY", currentPDPModel.productId)
            intent.putExtra("PDP_MODEL_KEY", currentPDPModel)
            startActivityForResult(intent, ReservationEntryActivity.REQUEST_SUBMIT_RESERVATION_CODE)
        }
    }

    fun stopSwipeRefresh() {
        if (isAttached()) {
            isPullDownRefreshTriggered = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false
        }
    }

    fun updateAddToCartFABAndButton(isProductLaunched: Boolean) {
        if (isAttached()) {
            // true means launched: the button reads add to cart and both controls are enabled.
            // false means coming soon: the button is disabled and the floating button hidden.
            if (isProductLaunched) {
                requireView().findViewById<Button>(R.id.btn_add_to_cart)
                    .setText(R.string.generic_add_to_cart)
                requireView().findViewById<Button>(R.id.btn_add_to_cart).isEnabled = true
                requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).show()
                requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).isEnabled = true
            } else {
                requireView().findViewById<Button>(R.id.btn_add_to_cart)
                    .setText(R.string.native_shopping_pdp_coming_soon)
                requireView().findViewById<Button>(R.id.btn_add_to_cart).isEnabled = false
                requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).hide()
                requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).isEnabled = false
            }
        }
    }

    override fun updateCurrentServerTime(serverTime: String) {
        if (isAttached() && listener != null) {
            // The first matching case wins. A refresh on an unlaunched colour way goes to its own
            // callback; any other refresh goes to the refresh callback; a colour-way change goes
            // next and clears its flag; the first check after opening goes last. Example: a
            // refresh right after a colour change reports a refresh and leaves isColorWayChanged
            // set.
            if (isPullDownRefreshTriggered && !isColorWayAlreadyLaunched) {
                listener?.onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(
                    serverTime
                )
            } else if (isPullDownRefreshTriggered) {
                listener?.onPDPServerTimeFetchedFromPullDownRefreshTriggered(
                    serverTime
                )
            } else if (isColorWayChanged) {
                listener?.onPDPServerTimeFetchedFromChangingColorWay(
                    serverTime
                )
                isColorWayChanged = false
            } else if (!isInitialCheckCurrentServerTimeComplete) {
                // First server time check after the page opened
                isInitialCheckCurrentServerTimeComplete = true
                listener?.onPDPServerTimeFetchedFromPullDownRefreshTriggered(
                    serverTime
                )
            }
        }
    }


    override fun updateForReleaseCalendarProduct(
        pdpModel: PDPModel,
        isOpenAppReservationEntryFlow: Boolean
    ) {
        if (isAttached()) {
            // No product loaded yet: take over the given model, otherwise only refresh its reservation info
            if (currentPDPModel.currentProductName.isEmpty()) {
                (activity as? PDPActivity)?.currentPDPModel = pdpModel

                currentPDPModel = pdpModel

                currentProductSku = currentPDPModel.currentSku

                currentProductPrice = currentPDPModel.currentProductCurrentPrice
                isUpcomingProductPdpCreatedInHybris =
                    currentPDPModel.isUpcomingProductPdpCreatedInHybris
                isProductLaunched = currentPDPModel.isProductLaunched
                isProductInStoreOnly = currentPDPModel.isProductInStoreOnly

                setupProductTitleInfo(currentPDPModel.currentProductName)
                setUpProductDescription(currentPDPModel.productDescription)

                updateViewComponentForUpComingProduct(pdpModel)
            } else {
                // For a page already shown, only the reservation info is replaced. Without a
                // reservation id, the entry screen opens whatever isOpenAppReservationEntryFlow
                // says.
                currentPDPModel.eventReservationInfo = pdpModel.eventReservationInfo

                if (pdpModel.eventReservationInfo?.reservationId != null) {
                    updatePurchaseOptionAppReservationCard(true)
                    updateHeadStartProgressBar()
                    listener?.onPDPUpcomingShown()
                    if (isOpenAppReservationEntryFlow)
                        startAppReservationEntryActivity()
                } else {

                    listener?.onPDPUpcomingShown()
                    startAppReservationEntryActivity()
                }
            }
        }


    }

    fun updateGiftCardValue(giftCardValue: String, selectedProductId: String) {
        if (isAttached()) {
            val cardPrice = giftCardValue.ifNull()

            // The value and product id are stored as soon as the value is non-empty, even when it
            // fails the range check below.
            if (cardPrice.isNotEmpty()) {
                currentGiftCardValue = cardPrice
                currentSelectProductId = selectedProductId

                // The value must be digits only and within the min and max resource amounts.
                // Example: if those were 10 and 500, "25" passes, "5" shows the error and "2a"
                // fails the digit check.
                if (TextUtils.isDigitsOnly(cardPrice)
                    && Integer.parseInt(cardPrice) >= resources.getInteger(R.integer.native_shopping_gift_card_min_amount)
                    && Integer.parseInt(cardPrice) <= resources.getInteger(
                        R.integer.native_shopping_gift_card_max_amount
                    )
                ) {

                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value).text =
                        getString(R.string.native_shopping_pdp_gift_card_value).formatWithMap(
                            mapOf(StringResourceTokenConstants.PRODUCT_GIFT_CARD_VALUE to cardPrice)
                        )

                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value_error).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value).text =
                        getString(R.string.native_shopping_pdp_gift_card_value_default)

                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value_error).visibility =
                        View.VISIBLE
                }
            } else {
                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value).text =
                    getString(R.string.native_shopping_pdp_gift_card_value_default)

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<AppCompatTextView>(R.id.tv_pdp_gift_card_value_error).visibility =
                    View.VISIBLE
            }
        }
    }

    override fun updateLaunchStoreResultUI(storeWS: StoreFinderSearchPageWS) {
        getValidatedActivity()?.let { validatedActivity ->
            view!!.findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_purchase_option).let { groupView ->
                if (groupView.visibility == View.VISIBLE) {
                    isReservableStoresExist = PDPUtils.isReservableStoresExist(storeWS)

                    if (validatedActivity.isLaunchReservation() && isReservableStoresExist) {
                        view!!.findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<CardView>(R.id.cardview_app_reservation_no_warning)
                            .visibility = View.GONE
                        updatePurchaseOptionAppReservationCard(true)
                    } else {
                        // Without reservable stores, the no-store warning card appears only for
                        // status 1.
                        if (currentPDPModel.eventReservationInfo?.statusCode == 1) {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_app_reservation_no_warning)
                                .visibility = View.VISIBLE
                        } else {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_app_reservation_no_warning)
                                .visibility = View.GONE
                        }
                    }

                    purchaseOptionStoreFCFSRVAdapter?.setWhereToBuyStoreList(
                        PDPUtils.getFirstComeFirstStoreList(storeWS)
                    )

                    purchaseOptionStoreFCFSRVAdapter?.whereToBuyStoreList?.let { stores ->
                        if (stores.isNotEmpty()) {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_fcfs).visibility = View.VISIBLE
                        } else {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_fcfs).visibility = View.GONE
                        }
                    }

                    purchaseOptionStoreSweepStakeRVAdapter?.setWhereToBuyStoreList(
                        PDPUtils.getSweepStakesStoreList(storeWS)
                    )

                    purchaseOptionStoreSweepStakeRVAdapter?.whereToBuyStoreList?.let { stores ->
                        if (stores.isNotEmpty()) {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_sweepstakes).visibility = View.VISIBLE
                            sweepstakesTextDialog()
                        } else {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<CardView>(R.id.cardview_sweepstakes).visibility = View.GONE
                        }
                    }

                    // This card is looked up from the root view rather than from the include. The
                    // reservation store list is shown only when that card is hidden.
                    if (view!!.findViewById<CardView>(R.id.cardview_app_reservation_no_warning).visibility == View.GONE) {
                        //If user has already reserved, the RVList Section will not display
                        view!!.findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<CardView>(R.id.cardview_app_reservation_list_store)
                            .visibility = View.VISIBLE
                    }

                    purchaseOptionStoreAppReservationRVAdapter?.setWhereToBuyStoreList(
                        PDPUtils.getAppReservationStoreList(storeWS)
                    )

                    purchaseOptionStoreAppReservationRVAdapter?.whereToBuyStoreList?.let { stores ->
                        if (stores.isNotEmpty()) {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<AppCompatTextView>(R.id.tv_app_reservation_no_store_warning_message)
                                .visibility = View.GONE
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<AppCompatImageView>(R.id.iv_app_reservation_no_store_warning)
                                .visibility = View.GONE
                            setResiListStoreVisible()
                        } else {
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<AppCompatTextView>(R.id.tv_app_reservation_no_store_warning_message)
                                .visibility = View.VISIBLE
                            view!!.findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<AppCompatImageView>(R.id.iv_app_reservation_no_store_warning)
                                .visibility = View.VISIBLE
                            setResiListStoreGONE()
                        }
                    }

                    // A sweepstakes-only build with no first-come or sweepstakes stores shows the
                    // no-stores alert. In a launch reservation with status 1 or 0 and every list
                    // empty, the store cards are hidden and the same alert appears.
                    if (!validatedActivity.isLaunchReservation() && BuildConfig.FEATURE_SWEEPSTAKES && purchaseOptionStoreSweepStakeRVAdapter?.whereToBuyStoreList?.isEmpty().nullSafe()
                        && purchaseOptionStoreFCFSRVAdapter?.whereToBuyStoreList?.isEmpty().nullSafe()
                    ) {
                        showAlert(
                            null,
                            getString(R.string.native_shopping_pdp_no_stores_found)
                        )
                    } else if (
                        purchaseOptionStoreAppReservationRVAdapter?.whereToBuyStoreList?.isEmpty().nullSafe()
                        && purchaseOptionStoreSweepStakeRVAdapter?.whereToBuyStoreList?.isEmpty().nullSafe()
                        && purchaseOptionStoreFCFSRVAdapter?.whereToBuyStoreList?.isEmpty().nullSafe()
                        && (
                                currentPDPModel.eventReservationInfo?.statusCode == 1
                                        || currentPDPModel.eventReservationInfo?.statusCode == 0
                                )
                    ) {
                        view!!.findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<CardView>(R.id.cardview_app_reservation_list_store)
                            .visibility = View.GONE
                        view!!.findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<CardView>(R.id.cardview_app_reservation_no_warning)
                            .visibility = View.GONE
                        showAlert(
                            null,
                            getString(R.string.native_shopping_pdp_no_stores_found)
                        )
                    }
                }
            }
        }
    }

    override fun updateLoyaltyPoints(loyaltyPoints: String) {
        // Gift cards never show loyalty points. Otherwise the potential points replace the callout
        // text and the learn-more button is hidden.
        if (isAttached() && !PDPUtils.isGiftCard(currentProductSku)) {
            view!!.findViewById<View>(R.id.pdp_detail_include)
                .findViewById<View>(R.id.card_view_flx_call_out).visibility = View.VISIBLE
            view!!.findViewById<AppCompatTextView>(R.id.tv_flx_callout_description).text = getString(
                R.string.generic_flx_loyalty_callout_potential_points_description
            ).formatWithMap(
                mapOf(
                    StringResourceTokenConstants.LOYALTY_POTENTIAL_POINTS to loyaltyPoints
                )
            )
            view!!.findViewById<AppCompatButton>(R.id.btn_flx_callout_learn_more).visibility = View.GONE
        }
    }


    fun updateProductAgeBucketAndSize(ageBucketValue: String, sizeValue: String, selectProductId: String, storeId: String?, selectedProductQty: Int) {
        if (isAttached()) {
            // Size, product id and quantity are stored before the label is drawn, so add-to-cart
            // and the callouts see the new choice.
            currentSelectedProductSize = sizeValue
            currentSelectProductId = selectProductId
            this.selectedProductQty = selectedProductQty
            // Quantity selector is shown only when the feature is on and the product is not a gift card
            if (BuildConfig.FEATURE_QTY_PDP && !PDPUtils.isGiftCard(currentProductSku)) {
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_quantity_amount).text = this.selectedProductQty.toString()
                requireView().findViewById<Group>(R.id.group_quantity).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Group>(R.id.group_quantity).visibility = View.GONE
            }
            // Three label cases. Age and size give the age-size text, size alone gives the size
            // text, and anything else gives the no-size error unless no size is needed. Example:
            // age "Kids" and size "5" shows both and requests the store barcode.
            if (ageBucketValue.isNotNullOrBlank() && sizeValue.isNotNullOrBlank() && !sizeValue.equals(getString(R.string.native_shopping_pdp_error_size_not_available), true)) {
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_selected_age_size_bucket).text = getString(R.string.native_shopping_pdp_age_size_bucket).formatWithMap(
                        mapOf(
                                Pair(StringResourceTokenConstants.PRODUCT_AGE_BUCKET, ageBucketValue),
                                Pair(StringResourceTokenConstants.PRODUCT_SIZE_BUCKET, sizeValue)
                        )
                )
                // check store bucket
                showBarcode(storeId)
            } else if (ageBucketValue.isBlankOrNull() && sizeValue.isNotNullOrBlank() && !sizeValue.equals(getString(R.string.native_shopping_pdp_error_size_not_available), true)) {
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_selected_age_size_bucket).text = getString(R.string.native_shopping_pdp_size_bucket).formatWithMap(
                        mapOf(
                                Pair(StringResourceTokenConstants.PRODUCT_SIZE_BUCKET, sizeValue)
                        )
                )
                // check store bucket
                showBarcode(storeId)
            } else {
                if (PDPUtils.isGiftCard(currentProductSku) || !isCurrentProductRequiredSize) {
                    currentSelectProductId = selectProductId
                    // no size needed, hide the store barcode
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<LinearLayout>(R.id.linear_layout_store_barcode).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_selected_age_size_bucket).text = getString(R.string.error_no_size_selected)
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<LinearLayout>(R.id.linear_layout_store_barcode).visibility = View.GONE
                }
            }
            // The callouts are rebuilt for the new selection from the last product detail, when
            // one has been received.
            currentProductDetail?.let { detail ->
                createProductCallouts(detail)
            }
        }
    }

    fun updateProductInfo(productSku: String?) {
        val productId = productSku.ifNull()
        // A null or empty SKU is ignored; otherwise live details and images are fetched again.
        if (isAttached() && productId.isNotEmpty()) {
            presenter.getProductDetailAndImage(productId, currentPDPModel.isPDPSkuModel)
        }
    }

    fun updateProductQty(selectedProductQty: Int) {
        this.selectedProductQty = selectedProductQty
    }

    fun updateSelectProductVariant(productSku: String) {
        // A blank SKU is ignored. Otherwise the field is updated before the presenter switches
        // variants, so later callbacks use the new SKU.
        if (productSku.isNotNullOrBlank()) {
            currentProductSku = productSku
            presenter.setCurrentProductVariant(productSku)
        }
    }

    override fun updateStoreBarcode(barcodeBitmap: Bitmap, barcodeNumber: String) {
        if (isAttached()) {
            // Tapping the barcode passes the same bitmap and number to the host.
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<LinearLayout>(R.id.linear_layout_store_barcode)?.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatImageView>(R.id.image_view_barcode)?.setImageBitmap(barcodeBitmap)
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_barcode_number)?.text = barcodeNumber
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatImageView>(R.id.image_view_barcode)?.setOnClickListener {
                listener?.onPDPBarcodeClick(barcodeBitmap, barcodeNumber)
            }
        }
    }

    override fun updateTheCurrentProductDetailInformation(productDetail: ProductDetail) {
        // Applies freshly fetched details: it updates the model and fields, sets the size rule,
        // price, pill, store entry points, variant image, texts and add-to-cart handlers, then
        // starts the server time, loyalty and recommendation requests. The order matters because
        // createProductCallouts reads currentProductDetail, which is set just before it.
        getValidatedActivity()?.let { activity ->
        with(productDetail) {
            currentProductSku = currentVariant?.sku.ifNull()
            currentProductPrice = currentVariant?.price?.value.toString()
            isCurrentProductRequiredSize = true
            isColorWayChanged = true
            currentPDPModel.currentSku = currentProductSku
            currentPDPModel.skuLaunchDate = currentVariant?.skuLaunchDate.ifNull()
            currentPDPModel.currentProductName = name.ifNull()
            setupProductTitleInfo(currentPDPModel.currentProductName)
            setUpProductDescription(name)
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_size_selected).visibility = View.VISIBLE
            when {
                // A gift card uses its SKU as the product id. A product without sizes takes its id
                // from its sellable unit and hides the size row.
                PDPUtils.isGiftCard(currentProductSku) -> {
                    currentSelectProductId = currentProductSku
                    isCurrentProductRequiredSize = false
                }
                !PDPUtils.isSizeRequiredForProduct(this) ->  {
                    isCurrentProductRequiredSize = false
                    currentSelectProductId = PDPUtils.setProductIdFromSellableUnitCodeForProductNotRequiredSize(this).ifNull()
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_size_selected).visibility = View.GONE
                }
            }
            val productPrice = currentVariant?.price?.value
            val originalPrice = currentVariant?.price?.originalPrice
            var isSaleProduct = productDetail.isSaleProduct
            // A current price below the original price marks the product as on sale
            if (productPrice != null && originalPrice != null) {
                isSaleProduct = productPrice.toDouble() - originalPrice.toDouble() < 0
            }
            setUpProductInfo(this, isSaleProduct)
            manageProductPill(isNewProduct, isSaleProduct, false)

            val size = UnitConversionUtil.getPixelsFromDPs(activity,
                    resources.getInteger(R.integer.native_shopping_selected_product_image_size_int).toFloat()).toInt()
            val options = optionsFitCenterLogoNoCache().override(size, size)

            // Store locator is not offered for the fleu brand
            if (currentProductSku.isNotNullOrBlank() && BuildConfig.FEATURE_STORE_LOCATOR && "pelvarel" != "fleu" && !PDPUtils.isGiftCard(currentProductSku) && !PDPUtils.isReturnLabel(currentProductSku)) {
                // Both branches report to the same listener call and only swap which entry point
                // is visible.
                if(activity.isBopis()) {
                    requireView().findViewById<View>(R.id.cl_bopis_call_out).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_find_in_store).visibility = View.GONE
                    requireView().findViewById<AppCompatButton>(R.id.btn_bopis_callout_pickup_in_store).setOnClickListener {
                        listener?.onPDPStoreLocatorForBopisISA(currentSelectProductId, currentProductSku, currentSelectedProductSize.ifNull())
                    }
                } else {
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_find_in_store).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.cl_bopis_call_out).visibility = View.GONE
                    requireView().findViewById<AppCompatButton>(R.id.button_pdp_find_in_store_link).setOnClickListener {
                        listener?.onPDPStoreLocatorForBopisISA(currentSelectProductId, currentProductSku, currentSelectedProductSize.ifNull())
                    }
                }
            }

            // Without a variant image, any pending Glide load into the view is cleared and its
            // drawable removed, so an older variant's picture does not stay.
            currentVariant?.image?.let {
                Glide.with(activity).asBitmap().load(it).apply(options)
                        .into(requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatImageView>(R.id.image_selected_pdp))
            } ?: run {
                Glide.with(activity).clear(requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatImageView>(R.id.image_selected_pdp))
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatImageView>(R.id.image_selected_pdp).setImageDrawable(null)
            }
            Glide.get(activity).clearMemory()

            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_color).text = currentVariant?.description
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_color_amount).text = getString(R.string.native_shopping_pdp_number_color).formatWithMap(mapOf(StringResourceTokenConstants.NUMBER_PRODUCT_COLORS to variants.size.toString()))
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_width).visibility = View.GONE
            currentVariant?.width?.let {
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_width).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_width).text = it
            }

            // A null description loads null data. Otherwise the HTML gets a header and the bundled
            // stylesheet.
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TouchyWebView>(R.id.web_view_pdp_detail_desc).loadDataWithBaseURL(null, description?.let { WebViewUtil.addHtmlHeaderAndStyle(it, activity.readStringFromFile("htmlstyles/html_style.css")) }, "text/html", "UTF-8", null)
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<AppCompatTextView>(R.id.tv_pdp_number).text = getString(R.string.native_shopping_pdp_product_number)
                    .formatWithMap(mapOf(StringResourceTokenConstants.PRODUCT_SKU to currentProductSku))

            requireView().findViewById<View>(R.id.pdp_detail_include)?.findViewById<AppCompatButton>(R.id.btn_pdp_bottom_sheet_select)?.setOnClickListener {
                listener?.onPDPFragmentAddCartClick(this,isColorWayAlreadyLaunched,selectedProductQty)
            }

            requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart)?.setOnClickListener(addProductToCart(this))
            requireView().findViewById<AppCompatButton>(R.id.btn_add_to_cart)?.setOnClickListener(addProductToCart(this))
            listener?.onPDPFragmentDetailResult(this)
            currentProductDetail = this
            createProductCallouts(this)
            updateAddToCartFABAndButton(isColorWayAlreadyLaunched)
            isProductLaunched = true
            activity.invalidateOptionsMenu()
            // A detail load that did not come from a refresh asks for the server time. After a
            // refresh, the spinner is stopped and dragging turned back on instead.
            if (!isPullDownRefreshTriggered) {
                presenter.fetchCurrentServerTimeFromSessionCall()
            } else {
                stopSwipeRefresh()
                enableDisableAppBarLayoutDrag(true)
            }
            // With the loyalty feature, signed-in members get a points request for the variant
            // price and quantity, and everyone else gets the non-member callout. Without the
            // feature, the callouts are removed.
            if(activity.isLoyalty()) {
                if (WebService.isAuthenticated(activity) && presenter.getUserLoyaltyStatus()) {
                    val variant = currentVariant
                    val sku = variant?.sku
                    val potentialPrice = variant?.price?.value
                    if(sku != null && potentialPrice != null) {
                        presenter.getPotentialLoyaltyPoints(sku, potentialPrice.toDouble(), selectedProductQty, this)
                    }
                }
                else {
                    showNonLoyaltyMemberCallout()
                }
            }
            else {
                disableLoyaltyCallouts()
            }

            // Recommendations are requested only when the feature is on and the language is not
            // French or French Canadian; the section stays hidden until data arrives.
            if(activity.isProductRecommendations() && !LocaleUtils.isSelectedLanguageFrenchOrFrCanada(activity)){
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_product_recommendation).visibility = View.GONE
                presenter.retrieveTargetLocation(currentProductSku)
            }
        }
        }
    }

    override fun updateTheImageCarousel(imageCarousels: List<String>) {
        if (isAttached()) {
            productImageCarouselAdapter?.resources = imageCarousels
            productImageCarouselAdapter?.notifyDataSetChanged()
            // The pager is set on the indicator again so its dot count matches the new image list.
            requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).setViewPager(requireView().findViewById<CustomViewPager>(R.id.product_view_pager))
        }
    }

    fun updateViewComponentForOutStockHasProductInformation(pdpModel: PDPModel) {
        // Out-of-stock products keep their price and single image but lose dragging and the
        // add-to-cart button, and show the out-of-stock pill.
        getValidatedActivity()?.let {
            setupProductPriceInfo(pdpModel.currentSku, false, pdpModel.isSaleProduct, pdpModel.currentProductOriginalPrice, pdpModel.currentProductCurrentPrice)
            updateTheImageCarousel(listOf(pdpModel.getImageForTheCurrentSku(it)))
            enableDisableAppBarLayoutDrag(false)
            requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).hide()
            requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).isEnabled = false
            isOutOfStock = true
            it.invalidateOptionsMenu()
            manageProductPill(false, false, true)
        }
    }

    override fun updateViewComponentForUpComingProduct(pdpModel: PDPModel) {
        // Draws the not-yet-purchasable layout: in-store-only row, price, carousel images, release
        // date and share button. In launch reservation or sweepstakes builds it adds the purchase
        // option search, store lists and reservation card. It ends by hiding the purchase groups,
        // setting purchase options from status, and disabling add to cart.
        getValidatedActivity()?.let {
            if (!isInitialCheckCurrentServerTimeComplete) {
                presenter.fetchCurrentServerTimeFromSessionCall()
            }

            if (pdpModel.isProductInStoreOnly) {
                requireView().findViewById<RelativeLayout>(R.id.relative_layout_in_store_only).visibility = View.VISIBLE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.relative_layout_in_store_only).visibility = View.GONE
            }

            requireView().findViewById<TextView>(R.id.appcompat_text_view_product_price).text = pdpModel.currentProductCurrentPrice
            requireView().findViewById<TextView>(R.id.appcompat_text_view_product_price).visibility = View.VISIBLE

            val pdpWidth = UnitConversionUtil.getPixelsFromDPs(
                    it,
                    resources.getInteger(R.integer.native_shopping_carousel_image_size_int),
                    2000f).toInt()

            val productImageURL = ProductImageUtils.getImageUrl(
                    it,
                    pdpModel.currentUpcomingProductImage,
                    pdpWidth,
                    pdpWidth)
            val brandImageURL =
                    ProductImageUtils.getImageUrl(it, pdpModel.currentUpcomingBrandImage, pdpWidth, pdpWidth)

            // The non-null assertion is reached only when an image name exists. The image list and
            // brand image are replaced only when given.
            if (pdpModel.currentUpcomingProductImage.isNotNullOrBlank()) {
                productImageCarouselAdapter?.resources = listOf(productImageURL!!)
            }
            if (pdpModel.currentUpcomingBrandImage.isNotNullOrBlank()) productImageCarouselAdapter?.brandImage = brandImageURL

            productImageCarouselAdapter?.notifyDataSetChanged()

            requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).
                setViewPager(requireView().findViewById<CustomViewPager>(R.id.product_view_pager))

            enableDisableAppBarLayoutDrag(isPDPDragAble(pdpModel))
            it.invalidateOptionsMenu()

            // A release date shows the date row, re-enables scrolling and moves sharing to the
            // release-date button.
            if (pdpModel.currentUpcomingProductReleaseDate.isNotEmpty()) {

                requireView().findViewById<ConstraintLayout>(R.id.constraint_layout_release_date).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_release_date)
                    .text = pdpModel.currentUpcomingProductReleaseDate
                requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_release_date)
                    .contentDescription = pdpModel.currentUpcomingProductReleaseDateContentDescription
                requireView().findViewById<NestedScrollViewFL>(R.id.view_pager_nested_scroll).setScrollingEnabled(true)

                setupShareIcon(requireView().findViewById<AppCompatImageButton>(R.id.img_pdp_share_release_date), true)
            }

            if (isLaunchReservation(it) || BuildConfig.FEATURE_SWEEPSTAKES) {
                // The price shown is the reservation's formatted price for the site's country
                // code, without an original price.
                val countryCode = CountryUtils.countryCodeFromSiteId(it, ManifestUtils.getSiteId(it))
                setupProductPriceInfo(
                    pdpModel.currentSku,
                    false,
                    pdpModel.isSaleProduct,
                    null,
                    pdpModel.eventReservationInfo?.pricesFormatted.getFormattedPriceForReservation(
                        countryCode
                    )
                )

                locationButtonListener = View.OnClickListener {
                    getLocation()
                }

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option)
                    .setEndButtonListener(locationButtonListener)

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option)
                    .setEditorActionListener(object : EditorActionListener {
                        // A search runs only with a product id and a non-empty zip code. The
                        // reservation info is fetched again alongside the store search.
                        override fun onActionClick() {
                            val userZipCode = requireView().findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option).text
                            if (currentPDPModel.productId.isNotEmpty() && !userZipCode.isNullOrEmpty()) {
                                getUpdatedEventReservationInfo()
                                presenter.getLaunchStoreAddress(
                                    currentPDPModel.productId,
                                    userZipCode
                                )
                            }
                        }
                    })

                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option)
                    .setTextInputEditTextOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {

                            // Touching the field while it reads the current-location text clears
                            // it, so the user can type a zip code straight away.
                            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                                val locationText = requireView().findViewById<View>(R.id.pdp_detail_include)
                                    .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option).text
                                if (locationText?.contentEquals(getString(R.string.generic_current_location)).nullSafe()) {
                                    requireView().findViewById<View>(R.id.pdp_detail_include)
                                        .findViewById<ZipCodeFormFieldView>(R.id.ffv_purchase_option).setText("")
                                }
                            }
                            return view?.onTouchEvent(motionEvent) ?: true
                        }

                    })

                setupPurchaseOptionListAdapters()

                //store fcfs
                if (purchaseOptionStoreFCFSRVAdapter != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_fcfs)
                        .apply {
                            layoutManager = LinearLayoutManager(it)
                            adapter = purchaseOptionStoreFCFSRVAdapter
                            addItemDecoration(DividerItemDecorationExcludeLastElement(it))
                        }
                }

                //app sweepstakes
                if (purchaseOptionStoreSweepStakeRVAdapter != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_sweepstakes)
                        .apply {
                            layoutManager = LinearLayoutManager(it)
                            adapter = purchaseOptionStoreSweepStakeRVAdapter
                            addItemDecoration(DividerItemDecorationExcludeLastElement(it))
                        }
                }

                //store app reservation list
                if (purchaseOptionStoreAppReservationRVAdapter != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_list_store)
                            .apply {
                                layoutManager = LinearLayoutManager(it)
                                adapter = purchaseOptionStoreAppReservationRVAdapter
                                addItemDecoration(DividerItemDecorationExcludeLastElement(it))
                            }
                }

                //store app reservation selected
                if (purchaseOptionStoreSelectedStoresRVAdapter != null) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<RecyclerView>(R.id.rv_pdp_purchase_option_app_reservation_selected_store)
                            .apply {
                                layoutManager = LinearLayoutManager(it)
                                adapter = purchaseOptionStoreSelectedStoresRVAdapter
                                addItemDecoration(DividerItemDecorationExcludeLastElement(it))
                            }
                }

                // Only the launch reservation build draws the reservation card at setup time.
                if(isLaunchReservation(it)) {
                    updatePurchaseOptionAppReservationCard()
                }
            }

            requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<Group>(R.id.group_non_gift_card_product).visibility = View.GONE
            requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<Group>(R.id.group_gift_card_product).visibility = View.GONE
            requireView().findViewById<View>(R.id.pdp_detail_include)
                .findViewById<Group>(R.id.group_e_gift_card).visibility = View.GONE
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_size_selected).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<Group>(R.id.group_non_where_to_buy).visibility =
                View.GONE

            if (isLaunchReservation(it)) {
                requireView().findViewById<View>(R.id.pdp_detail_include)
                    .findViewById<Group>(R.id.group_purchase_option).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TextView>(R.id.tv_pdp_product_no_store_set_up).visibility = View.GONE
                // Status -1 hides purchase options and shows the no-store text. Status -2 keeps
                // them visible, and other codes leave them as set.
                currentPDPModel.eventReservationInfo?.statusCode?.let { statusCode ->
                    when (statusCode) {
                        -1 -> {
                            requireView().findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<Group>(R.id.group_purchase_option).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_pdp_product_no_store_set_up).text =
                                getString(R.string.native_shopping_pdp_product_no_store_set_up)
                            requireView().findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<TextView>(R.id.tv_pdp_product_no_store_set_up).visibility = View.VISIBLE
                            isWhereToBuyAvailable = false
                        }
                        -2 -> {
                            requireView().findViewById<View>(R.id.pdp_detail_include)
                                .findViewById<Group>(R.id.group_purchase_option).visibility = View.VISIBLE
                            isWhereToBuyAvailable = true
                        }
                    }
                }
                // A web-only event overrides the status result: purchase options are hidden, the
                // online-only text is shown and the location lookup is skipped.
                if (currentPDPModel.eventReservationInfo?.flags?.webOnly.nullSafe()) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                        .findViewById<Group>(R.id.group_purchase_option).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_pdp_product_no_store_set_up).text =
                        getString(R.string.native_shopping_pdp_product_online_only)
                    requireView().findViewById<View>(R.id.pdp_detail_include).findViewById<TextView>(R.id.tv_pdp_product_no_store_set_up)
                        .visibility = View.VISIBLE
                    isWhereToBuyAvailable = false
                }
                // Only status 1 or 0 starts a location lookup, and at most once.
                if (isWhereToBuyAvailable) {
                    if (currentPDPModel.eventReservationInfo?.statusCode == 1) {
                        getLocation()
                        isWhereToBuyAvailable = false
                    } else if (currentPDPModel.eventReservationInfo?.statusCode == 0){
                        getLocation()
                        isWhereToBuyAvailable = false
                    }
                }
            } else {
                if (BuildConfig.FEATURE_SWEEPSTAKES) {
                    requireView().findViewById<View>(R.id.pdp_detail_include)
                            .findViewById<Group>(R.id.group_purchase_option).visibility = View.VISIBLE
                    if (isWhereToBuyAvailable) {
                        getLocation()
                        isWhereToBuyAvailable = false
                    }
                }
            }

            updateAddToCartFABAndButton(false)
            // Set to true without drawing a pill, so zooming hides and restores the pill view for
            // upcoming products.
            isPillExist = true
            listener?.onPDPUpcomingShown()
        }
    }

    // Mark:- PDPView Methods

    /**
     * Forwards a failed product detail fetch to the listener.
     */
    override fun updateWhenFetchProductDetailFailure(errorMessage: String)
    {
        // Does nothing when no listener is attached.
        listener?.let {
            listener?.onPDPAPIResponseFailureStatus(errorMessage)
        }
    }
}
