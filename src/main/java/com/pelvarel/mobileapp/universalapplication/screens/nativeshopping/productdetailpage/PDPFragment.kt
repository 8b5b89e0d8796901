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

class PDPFragment : BaseFragment(), PDPContract.PDPView {

    interface OnPDPFragmentInteractionListener {
        fun onPDPAPIResponseFailureStatus(status: String)

        fun onPDPAddToCartSuccessful()

        fun onPDPBarcodeClick(barcode: Bitmap, barcodeValue: String)

        fun onPDPClosePDPBottomSheet()

        fun onPDPFragmentAddCartClick(productDetail: ProductDetail, isColorWayAlreadyLaunched: Boolean, quantity: Int)

        fun onPDPFragmentDetailResult(productDetail: ProductDetail)

        fun onPDPServerTimeFetchedFromChangingColorWay(serverTime: String)

        fun onPDPServerTimeFetchedFromPullDownRefreshForColorWayNotLaunchedYet(serverTime: String)

        fun onPDPServerTimeFetchedFromPullDownRefreshTriggered(serverTime: String)

        fun onPDPStoreLocatorForBopisISA(productSku: String, productId: String, productSize: String)

        fun onPDPUpcomingShown()
    }

    interface OnCarouselPDPListener {
        fun onCarouselScaleZoomChanged(productImage: PhotoView, isZoomed: Boolean)
    }

    companion object {
        /**
         * The model goes into the arguments Bundle under "PDP_MODEL_KEY". Anything that reads it
         * back must use the same key.
         */
        fun newInstance(model: PDPModel): PDPFragment {
            val fragment = PDPFragment()
            val bundle = Bundle().apply {
                putParcelable("PDP_MODEL_KEY", model)
            }
            fragment.arguments = bundle
            return fragment
        }
        const val REQUEST_LOCATION_SETTINGS = 3
        const val REQUEST_RESERVATION_UPDATE_REQUIRED = 4

    }

    private lateinit var presenter: PDPContract.PDPPresenter

    private var customTabsManager: CustomTabsManager? = null

    /**
     * required Validation form.
     */
    private var validationForm: RequiredValidationForm? = null

    /**
     * Current user data.
     */
    private var currentUserDB: UserDB? = null

    private var currentSelectedProductSize: String? = null
    private var currentProductSku: String = ""
    private var currentProductPrice: String = ""
    private var currentProductPalette: Int = 0
    private var currentProductImage: PhotoView? = null
    private var currentPDPModel: PDPModel = PDPModel.PDPModelBuilder("").build()
    private var currentSelectProductId: String = ""
    private var isCurrentProductRequiredSize: Boolean = true
    private var productImageCarouselAdapter: ProductImageCarouselAdapter? = null
    private var isLocationEnabled: Boolean = false
    internal var isColorWayAlreadyLaunched: Boolean = true

    private var currentProductDetail : ProductDetail? = null

    var currentGiftCardValue :String ?= null
    private var isUpcomingProductPdpCreatedInHybris: Boolean = false
    var isInitialCheckCurrentServerTimeComplete: Boolean = false

    private var isProductInStoreOnly: Boolean = false

    private var isProductLaunched: Boolean = false

    /**
     * Starts as a no-op so the field is never null before a real handler is set.
     */
    private var locationButtonListener: View.OnClickListener = View.OnClickListener { }

    /**
     * Interaction callback
     */
    private var listener: OnPDPFragmentInteractionListener? = null


    private var purchaseOptionStoreSelectedStoresRVAdapter: PurchaseOptionStoreRVAdapter? = null

    private var purchaseOptionStoreFCFSRVAdapter: PurchaseOptionStoreRVAdapter? = null

    private var purchaseOptionStoreSweepStakeRVAdapter: PurchaseOptionStoreRVAdapter? = null

    private var purchaseOptionStoreAppReservationRVAdapter: PurchaseOptionStoreRVAdapter? = null


    private var isPillExist: Boolean = false

    private var isScrollRangeInHideFABRegion: Boolean = false

    private var isAddCartEntryCalled: Boolean = false

    var isColorWayChanged = false
    var animateHeadStartProgressBar = false

    private var isPullDownRefreshTriggered = false

    /**
     * The default quantity of 1 is what both add-to-cart paths pass to the host until it is
     * changed.
     */
    private var selectedProductQty = 1

    private var isWhereToBuyAvailable = true

    private var isReservableStoresExist = false


    private var isOutOfStock = false


    private var isUserSearchWhereToBuy = false

    private val onCarouselPDPListener = object : OnCarouselPDPListener {
        override fun onCarouselScaleZoomChanged(productImage: PhotoView, isZoomed: Boolean) {
            // The zoom callback can arrive after the fragment is detached. The guard keeps
            // requireView() from throwing.
            if (isAttached()) {
                currentProductImage = productImage
                if (isZoomed) {
                    // Disable swipe when image is zoomed
                    disableSwipeRefresh()
                    enableViewPagerIndicator(false)
                    requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).visibility = View.GONE
                    // The pill is toggled only when it exists, so zooming out never reveals a pill
                    // this product does not have.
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
     * The listener is built per product detail, so the gift card and size checks use the sku of
     * the variant that was current when it was set.
     */
    private fun addProductToCart(productDetail: ProductDetail): View.OnClickListener {
        return View.OnClickListener {
            val activity = getValidatedActivity()
            activity?.let {
                val skuId =
                    productDetail.currentVariant?.sku.ifNull()
                // Gift cards need no size. The form check and the entered value decide whether the
                // item can go straight to the cart.
                if (PDPUtils.isGiftCard(skuId)) { // if is gift card, do necessary validations
                    // A null form makes this comparison false, so validation is skipped rather
                    // than treated as failed.
                    if (validationForm?.validate() == false) {
                        Toast.makeText(
                            it,
                            getString(R.string.native_shopping_pdp_gift_card_error_msg),
                            Toast.LENGTH_SHORT
                        ).show()

                        // The bottom sheet is closed on a failed check so the error toast is not
                        // hidden behind it.
                        listener?.onPDPClosePDPBottomSheet()
                        return@let
                    }
                    // With no product id selected, or the value label still showing the default
                    // text (compared ignoring case), the click is passed to the host instead of
                    // adding to the cart here.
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
                    // Size state is read from the label's text. A size counts as unselected or
                    // unavailable while the label contains either error string.
                    val sizeRequirementErrorMsg = requireView().findViewById<View>(
                        R.id.pdp_detail_include
                    ).findViewById<AppCompatTextView>(
                        R.id.tv_pdp_selected_age_size_bucket
                    ).text.toString()
                    // Products that do not require a size skip this check even if the label shows
                    // an error.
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

                // This runs only after the checks above passed. A blank id still does nothing, so
                // a click is never sent without a selected product.
                if (currentSelectProductId.isNotNullOrBlank()) {
                    addProductToCartImp()
                }

            }
        }
    }

    private fun changeColorPDPComponents(textColor: Int, fontColor: Int, backgroundColor: Int, strikeStyle: Int) {
        getValidatedActivity()?.let { activity ->
            (getActivity() as AppCompatActivity).supportActionBar ?: return
            // Both animators run in parallel for 1500 ms. This one fades the title, price and
            // toolbar title from the primary text colour to textColor.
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

            // The secondary texts fade from the secondary text colour to fontColor.
            ValueAnimator.ofObject(ArgbEvaluator(), ContextCompat.getColor(activity, R.color.text_color_secondary), ContextCompat.getColor(activity, fontColor)).apply {
                duration = 1500
                addUpdateListener { animator ->
                    if (isAttached()) {
                        // The backgrounds are cleared on every frame, not once, so they stay
                        // cleared for the whole fade.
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
                // Only the second animator gets the end listener. It receives all four colours,
                // including backgroundColor and strikeStyle, which the frames above never use.
                addListener(ColorChangeAnimatorListener(activity, this@PDPFragment, textColor, fontColor, strikeStyle, backgroundColor))
            }.start()
            colorAnimation1.start()
        }
    }

}
