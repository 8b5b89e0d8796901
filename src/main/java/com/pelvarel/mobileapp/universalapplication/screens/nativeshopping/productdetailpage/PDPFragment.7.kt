package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.graphics.Bitmap
import android.location.Location
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvarel.mobileapp.analytics.models.TargetProductRecommendationsResponse
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductDetail
import com.pelvarel.mobileapp.universalapplication.utils.LocationSuccessListener
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.webservice.models.CartAddAdditionalAttributesEntryWS
import com.pelvarel.mobileapp.webservice.models.CartAddAdditionalAttributesWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.widgets.NestedScrollViewFL
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView
import com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView
import com.google.android.material.appbar.AppBarLayout
import io.supercharge.shimmerlayout.ShimmerLayout

class PDPFragment : BaseFragment(), PDPContract.PDPView {

    interface OnPDPFragmentInteractionListener {
        fun onPDPAPIResponseFailureStatus(status: String?)

        fun onPDPAddToCartSuccessful()

        fun onPDPBarcodeClick(barcode: Bitmap?, code: String?)

        fun onPDPClosePDPBottomSheet()

        fun onPDPFragmentAddCartClick(productDetail: ProductDetail?, isAdded: Boolean, quantity: Int)

        fun onPDPFragmentDetailResult(productDetail: ProductDetail?)

        fun onPDPServerTimeFetchedFromChangingColorWay(serverTime: String?)

        fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(serverTime: String?)

        fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(serverTime: String?)

        fun onPDPStoreLocatorForBopisISA(first: String?, second: String?, third: String?)

        fun onPDPUpcomingShown()
    }

    var listener: OnPDPFragmentInteractionListener? = null
    lateinit var presenter: PDPContract.PDPPresenter
    var validationForm: RequiredValidationForm? = null
    var currentProductSku: String? = ""
    var currentSelectProductId: String? = ""
    var selectedProductQty: Int = 1
    var currentGiftCardValue: String? = null

    /**
     * Add product to cart implementation
     */
    fun addProductToCartImp() {
        // Every view lookup below uses `requireView()`, which throws once the fragment is
        // detached, so this returns early instead.
        if (!isAttached()) return

        val isValid = validationForm?.validate()
        // Validation blocks only gift cards: a failed gift card form shows a toast and closes the
        // bottom sheet, while other products go on to the cart even when the form is invalid. A
        // null `validationForm` gives a null `isValid`, which is not `false`, so it never blocks.
        if (PDPUtils.isGiftCard(currentProductSku) && isValid == false) {
            Toast.makeText(activity, getString((R.string.native_shopping_pdp_gift_card_error_msg)), Toast.LENGTH_SHORT).show()
            listener?.onPDPClosePDPBottomSheet()
        } else {
            val productCode = currentProductSku
            // Use the selected product id during add cart
            val productId = currentSelectProductId
            // A null SKU or product id silently does nothing: no progress dialog and no cart call.
            // The defaults are empty strings, not null, so an unset id still reaches the cart
            // request.
            if (productCode != null && productId != null) {
                val actionText = getString(R.string.generic_adding_to_cart)

                // The progress dialog is shown before the request is built and handed to the
                // presenter.
                showProgressDialogWithMessage(actionText)
                val cartAddWS = CartAddWS(productId = productId, quantity = selectedProductQty,
                    sellableUnitCode = null, pickUpStoreCode = null, oneTimeReordererAttributes = null,
                    additionalAttributes = null)

                // Gift cards carry their details as named attributes. Each of TO, FROM, MESSAGE
                // and EMAIL is added only when its field is not blank, and PRICE only when
                // `currentGiftCardValue` is not blank.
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

                        // The attribute list is attached even when every field was blank, so a
                        // gift card always sends an entry list, possibly an empty one, never null.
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

        // Purchase option shimmer applies only to launch reservation products or when the
        // sweepstakes feature is on; otherwise this returns without touching the views.
        if (!act.isLaunchReservation() && !BuildConfig.FEATURE_SWEEPSTAKES) return
        requireView().findViewById<View>(R.id.card_view_shimmer_purchase_option).apply {
            findViewById<ShimmerLayout>(R.id.shimmer_view_container_purchase_option).stopShimmerAnimation()
        }

        requireView().findViewById<View>(R.id.pdp_detail_include).apply {
            // `findViewById` matches the view's own id first, so this inner lookup resolves to the
            // same include view.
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
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).let {
            it.isEnabled = false
            // Turning refresh off also clears any spinner already showing; `enableSwipeRefresh`
            // does not restart it.
            it.isRefreshing = false
        }
    }

    /**
     * Display product recommendations
     */
    override fun displayProductRecommendations(productRecommendations: TargetProductRecommendationsResponse) {
        // The activity may already be gone, in which case nothing is processed.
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
        if (!isAttached()) return
        val params =
            requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
                .layoutParams as CoordinatorLayout.LayoutParams
        // A fresh behavior replaces the app bar's current one on each call, and `canDrag` returns
        // the flag captured at that moment. Changing drag later needs another call.
        val appBarLayoutBehavior = AppBarLayout.Behavior()
        appBarLayoutBehavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return isDragEnabled
            }
        })
        params.behavior = appBarLayoutBehavior
        val nestedScrollView =
            requireView().findViewById<NestedScrollViewFL>(R.id.view_pager_nested_scroll)
        // Nested scrolling follows the same flag, so the content cannot collapse the app bar by
        // scrolling while drag is off.
        nestedScrollView.isNestedScrollingEnabled = isDragEnabled
    }

    /**
     * Enable Purchase Option Shimmer Effect
     */
    override fun enableLaunchStoreShimmerLayout() {
        val act = getValidatedActivity() ?: return
        if (!act.isLaunchReservation() && !BuildConfig.FEATURE_SWEEPSTAKES) return

        // Every purchase option card is hidden first so that only the shimmer placeholder shows
        // while the options load.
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
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer).let {
            it.isEnabled = true
        }
    }

    /**
     * Fetch the last known location
     */
    fun getLocation() {
        val act = getValidatedActivity() ?: return

        // The permission check is included, so no location is fetched unless permission is held.
        LocationUtils.getInstance()
            .getLastLocation(activity = act as BaseActivity,
                shouldIncludedPermissionCheck = true,
                interfaceLocationSuccessListener = object : LocationSuccessListener {
                    override fun locationFetchedSuccessfully(location: Location) {
                        val latitude = location.latitude
                        val longitude = location.longitude

                        // The callback arrives later, so attachment is checked again here. A
                        // reading of exactly (0.0, 0.0) counts as no fix and is skipped; (0.0,
                        // 12.5) still searches.
                        if (isAttached() && (latitude != 0.0 || longitude != 0.0)) {
                            // The store search and loader are moved onto the UI thread, since the
                            // callback's thread is not guaranteed.
                            activity?.runOnUiThread {
                                showLoaderView()
                                presenter.searchStores(latitude.toString(), longitude.toString())
                            }
                        }
                    }
                })
    }

    /**
     * Show or hide components for gift card type product
     */
    fun hideShowComponentIfProductIsGiftCard() {
        if (!isAttached()) return
        requireView().findViewById<View>(R.id.pdp_detail_include).apply {
            findViewById<Group>(R.id.group_non_gift_card_product).visibility = GONE
        }
        // Only the gift card layout hides the size selection group; the non gift card layout
        // leaves it as it is.
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_size_selected).visibility = GONE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_gift_card_product).visibility = VISIBLE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_e_gift_card).visibility = VISIBLE
        // The save button is made INVISIBLE, not GONE, so it keeps its space in the layout.
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_save_button).visibility = INVISIBLE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_non_where_to_buy).visibility = VISIBLE
        requireView().findViewById<View>(R.id.pdp_detail_include)
            .findViewById<Group>(R.id.group_purchase_option).visibility = GONE
        requireView().findViewById<View>(R.id.pdp_detail_include).apply {
            // Loyalty callouts are hidden for gift cards and shown again in
            // `hideShowComponentIfProductIsNotGiftCard`.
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

}
