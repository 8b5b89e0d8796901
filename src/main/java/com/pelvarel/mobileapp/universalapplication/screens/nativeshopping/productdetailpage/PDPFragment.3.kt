package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.graphics.Color
import android.support.v4.media.MediaDescriptionCompatApi21
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.android.tools.r8.GeneratedOutlineSupport
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.PDPAppBarStateChangeListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.PermissionUtils
import com.pelvarel.mobileapp.widgets.CustomViewPager
import com.pelvarel.mobileapp.widgets.NestedScrollViewFL
import com.pelvarel.mobileapp.widgets.TouchyWebView
import com.pelvarel.mobileapp.widgets.ViewUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.rd.PageIndicatorView

class PDPFragment : BaseFragment(), PDPContract.PDPView {
    lateinit var presenter: PDPContract.PDPPresenter
    override var currentProductSku: String = ""
    var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()
    lateinit var productImageCarouselAdapter: ProductImageCarouselAdapter
    override var isPullDownRefreshTriggered: Boolean = false
    var isUpcomingProductPdpCreatedInHybris: Boolean = false
    override var isProductLaunched: Boolean = false
    var isProductInStoreOnly: Boolean = false
    var currentUserDB: UserDB? = null
    override var isOutOfStock: Boolean = false
    /**
     * True while the app bar sits in the HIDE_FAB region, so the automatic collapse happens once
     * per entry.
     */
    var isScrollRangeInHideFABRegion: Boolean = false
    override var isPillExist: Boolean = false

    /**
     * Initialize all views.
     */
    private fun initViews() {
        currentUserDB = GeneratedOutlineSupport.outline5("Realm.getDefaultInstance()")

        getValidatedActivity()?.apply {
            // Appbar View to listen to the state change (Scroll).
            requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
                .addOnOffsetChangedListener(object : PDPAppBarStateChangeListener() {
                    override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {

                        // The listener can fire after the fragment has detached, when
                        // requireView() would throw, so it returns early.
                        if (!this@PDPFragment.isAttached()) {
                            return
                        }

                        // State names are compared case-insensitively rather than by enum
                        // identity.
                        if (state.name.equals(State.SHOW_FAB.name, true)) {
                            // Show the floating action button only for launched, purchasable products.
                            if (!(isProductLaunched || isUpcomingProductPdpCreatedInHybris) || !isColorWayAlreadyLaunched() || isProductInStoreOnly) {
                                // Any single condition hides the button: not launched and not
                                // created in Hybris, colorway not yet launched, or in-store only.
                                ViewUtil.hideFloatingActionButton(requireView().findViewById(R.id.fab_add_to_cart))
                            } else {
                                ViewUtil.showFloatingActionButton(requireView().findViewById(R.id.fab_add_to_cart))
                            }
                            // The save button fades to alpha 0 and is then marked invisible, the
                            // reverse of the HIDE_FAB branch.
                            ViewUtil.startAlphaAnimation(requireView().findViewById(R.id.ll_save_button), 0, View.INVISIBLE)
                            ViewUtil.setAlphaToolbarTitle(requireView().findViewById(R.id.toolbar), 0)
                            requireView().findViewById<ViewGroup>(R.id.linear_layout_container_pdp).visibility = View.VISIBLE
                            requireView().findViewById<ViewGroup>(R.id.ll_save_button).visibility = View.INVISIBLE
                            // Cleared so the next entry into the hide region collapses the app bar
                            // again.
                            isScrollRangeInHideFABRegion = false
                            rescaleProductImageToOriginalSize()
                            // Pull-to-refresh is allowed only in the EXPANDED state. Every other
                            // state turns it off.
                            disableSwipeRefresh()
                        } else if (state.name.equals(State.HIDE_FAB.name, true)) {
                            // Hide the floating action button and show the save button instead.
                            ViewUtil.hideFloatingActionButton(requireView().findViewById(R.id.fab_add_to_cart))
                            requireView().findViewById<ViewGroup>(R.id.ll_save_button).visibility = View.VISIBLE
                            ViewUtil.startAlphaAnimation(requireView().findViewById(R.id.ll_save_button), 0, View.VISIBLE)
                            requireView().findViewById<ViewGroup>(R.id.linear_layout_container_pdp).visibility = View.INVISIBLE
                            // Collapse the app bar only on first entry into the hide region. The
                            // flag stops repeated setExpanded(false) calls on later offset changes
                            // within it. SHOW_FAB and EXPANDED clear it.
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
                            // The head start progress is refreshed only when the app bar finishes
                            // collapsing.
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
                    // Any touch on the carousel turns pull-to-refresh off so a horizontal image
                    // swipe is not read as a refresh. Lifting the finger turns it back on.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isEnabled = false
                    if (event.action == MotionEvent.ACTION_UP) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isEnabled = true
                    }
                    // Returning false leaves the event unconsumed, so the pager still handles the
                    // swipe itself.
                    return false
                }
            })

            // Dragging starts enabled. A pull-down refresh turns it off while data reloads.
            enableDisableAppBarLayoutDrag(true)
            // Hide the add to cart FAB initially.
            requireView().findViewById<FloatingActionButton>(R.id.fab_add_to_cart).hide()
            // Starts as in stock until product data says otherwise.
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
                    // Set before the fetches start, marking the coming load as one triggered by
                    // pull-down.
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
                // Both info buttons show a single-button alert with no title.
                showAlert(null, this@PDPFragment.getString(R.string.generic_see_price_info), this@PDPFragment.getString(R.string.generic_ok))
            }

            // Click listener for the in store only info button
            requireView().findViewById<AppCompatImageButton>(R.id.image_button_in_store_only).setOnClickListener {
                showAlert(null, this@PDPFragment.getString(R.string.native_shopping_pdp_reserve_limited_release_message), this@PDPFragment.getString(R.string.generic_ok))
            }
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
                // Order matters. A launched or Hybris-created product is loaded by SKU. Otherwise
                // an upcoming deep link goes by SKU, or by product id when there is no SKU. With
                // neither SKU nor product id, the view is built from the current model without a
                // fetch.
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
        // If no intent for the permissions page is returned, nothing is launched.
        val positiveAction = PermissionUtils.getPermissionsPageIntent(activity)

        // Request code 3 is the code the settings result comes back with.
        positiveAction?.also { startActivityForResult(it, 3) }
    }

    /**
     * Precedence is sale, then new, then out of stock, so at most one pill shows even when several
     * flags are true.
     */
    private fun manageProductPill(isNew: Boolean, isSale: Boolean, isOutOfStockPill: Boolean) {
        if (!isAttached()) {
            return
        }

        // Moves the pill to the top of its parent's drawing order so sibling views do not cover
        // it.
        requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).bringToFront()
        if (isSale) {
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).setBackgroundResource(R.drawable.pill_shape_background_drawable_pdp_sale)
            MediaDescriptionCompatApi21.Builder.setTextAppearance(requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill), R.style.Body12PillSale)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).text = getString(R.string.generic_sale_uppercased)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).visibility = View.VISIBLE
            // Always true here, since this branch runs only when isSale is true.
            isPillExist = isSale

            requireView().findViewById<NestedScrollViewFL>(R.id.view_pager_nested_scroll).setScrollingEnabled(true)
        } else if (isNew) {
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).setBackgroundResource(R.drawable.pill_shape_background_drawable_pdp_new)
            MediaDescriptionCompatApi21.Builder.setTextAppearance(requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill), R.style.Body12PillNew)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).text = getString(R.string.generic_new)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).visibility = View.VISIBLE
            isPillExist = isNew

            requireView().findViewById<NestedScrollViewFL>(R.id.view_pager_nested_scroll).setScrollingEnabled(true)
        } else if (isOutOfStockPill) {
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).setBackgroundResource(R.drawable.pill_shape_background_drawable_pdp_out_of_stock)
            MediaDescriptionCompatApi21.Builder.setTextAppearance(requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill), R.style.Body12PillOutOfStock)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).text = getString(R.string.native_shopping_pdp_out_of_stock)
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).visibility = View.VISIBLE
            isPillExist = isOutOfStockPill

            // Only the out-of-stock pill turns scrolling off. The no-pill branch leaves scrolling
            // as the last call set it.
            requireView().findViewById<NestedScrollViewFL>(R.id.view_pager_nested_scroll).setScrollingEnabled(false)
        } else {
            // Hidden with GONE, so the pill takes no layout space.
            requireView().findViewById<AppCompatTextView>(R.id.appcompat_text_view_pdp_pill).visibility = View.GONE
            isPillExist = false
        }
    }
}
