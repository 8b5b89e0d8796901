package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.forEachIndexed
import androidx.viewpager2.widget.ViewPager2
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters.PCoreImageCarouselAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnCarouselPDPListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreTransactions
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.setStoreDivision
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreResponseWS
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.PCorePDPSizeWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.WishListItemResponseWS
import com.github.chrisbanes.photoview.PhotoView
import io.realm.Realm
import java.util.Date

class ProductCorePDPFragment : BaseFragment(), ProductCorePDPContract.View, OnPCoreColorWayRVListener, OnGiftCardCostListener, SizeSelectionListener {

    private var displayPill : Boolean = false
    private var storeLocatorIntent : Intent? = null
    private var selectedStoreInventory : Boolean = false
    lateinit var presenter : ProductCorePDPPresenter
    private var size : String = ""
    private var cartAddWS: CartAddWS = CartAddWS("", 1)
    var productSizeSystem: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getApplication()?.let {
            ProductCorePDPPresenter(it, this, AppAnalytics.getInstance(requireContext()))
        }

        val productSKU = arguments?.getString("PRODUCT_SKU_KEY").ifNull()
        // Only a non-blank SKU loads the product and sets up the view.
        if (productSKU.isNotNullOrBlank()) {
            presenter.getProduct(productSKU, true)
            initView(productSKU)
        }
    }

    override fun onSizeSelected(pCorePDPSizeWS: PCorePDPSizeWS?, pCoreColorWays: Array<PCoreColorWay>?, productSKU: String?) {
        val context = getValidatedActivity() ?: return
        if(pCorePDPSizeWS != null) {
            size = pCorePDPSizeWS.size.ifNull()
            // Determine product size system only once, when user selects first size.
            if (productSizeSystem == null) {
                productSizeSystem = pCorePDPSizeWS.languageIsoCode?.getProductSizeSystem()
            }
            // Keep the product id already set when single store inventory is selected.
            if (!selectedStoreInventory) {
                cartAddWS.productId = pCorePDPSizeWS.productWebKey.toString()
            }
            this.view?.announceForAccessibility(getString(R.string.native_shopping_pdp_selected_a11y) + getString(R.string.native_shopping_pdp_size).formatWithMap(mapOf("size" to pCorePDPSizeWS.size)))
            // Extras are set after productId is settled so the store locator receives the current
            // size and product.
            storeLocatorIntent?.putExtra("product_id", cartAddWS.productId)
            storeLocatorIntent?.putExtra("PRODUCT_SIZE_KEY", size)
            storeLocatorIntent?.putExtra("STORE_LOCATOR_SINGLE_STORE_INVENTORY", selectedStoreInventory)
            // if isBopisEnabled, getLocation of the user.
            if (context.isBopis()) {
                val realm = Realm.getDefaultInstance()
                val mPreferredStore = PreferredStoreTransactions.getPreferredStoreDB(realm)
                // With a saved preferred store, availability is asked for that store directly.
                // Otherwise the pickup and nearby-store controls are wired and the user's location
                // is fetched instead.
                if (mPreferredStore?.storeId.isNotNullOrBlank()) {
                    getStoreWithAvailability(
                        mPreferredStore?.name?.uppercase().ifNull(),
                        mPreferredStore?.storeId.ifNull().trim().setStoreDivision(),
                        size,
                        productSKU.ifNull(),
                        cartAddWS.productId.ifNull()
                    )
                } else {
                    getBinding().includePdpFindInStore.clBopisChoiceCallOut.cbBopisPickupInStore.setOnCheckedChangeListener { buttonView, isChecked ->
                        onPickupCheckedChanged(this, buttonView, isChecked)
                    }
                    getBinding().includePdpFindInStore.clBopisChoiceCallOut.btnBopisShowNearbyStores.setOnClickListener {
                        onShowNearbyStoresClicked(this, it)
                    }
                    getLocation(productSKU.ifNull(), size, cartAddWS.productId, false)
                }
            }
            with(getBinding().includeSize) {
                tvProductSize.visibility = View.VISIBLE

                tvProductSize.text = getString(R.string.native_shopping_pdp_size).formatWithMap(mapOf("size" to pCorePDPSizeWS.size))
                manageBarcode(pCorePDPSizeWS.storeUpc.ifNull())

                // The restriction callout is driven by stock that is in store but not in the
                // warehouse. A null inventory counts as not available.
                manageRestrictionCallouts(pCorePDPSizeWS.inventory?.storeInventoryAvailable.nullSafe() && !pCorePDPSizeWS.inventory?.warehouseInventoryAvailable.nullSafe())
            }
            presenter.sendAnalyticsSizeSelected(pCorePDPSizeWS.size.ifNull(), productSKU.ifNull(), pCorePDPSizeWS.price?.salePrice.ifNull())
            manageColorWays(productSKU.ifNull(), pCoreColorWays)
        } else {
            // Clearing the size also hides the size label and barcode, while colorways are still
            // refreshed.
            size = ""
            manageColorWays(productSKU.ifNull(), pCoreColorWays)
            getBinding().includeSize.tvProductSize.visibility = View.GONE
            getBinding().includeBarcode.clPdpBarcode.visibility = View.GONE
        }
    }

    override fun setKlarnaLearnMore(klarnaLearnMoreResponseWS: KlarnaLearnMoreResponseWS) {
        // Results can arrive after the fragment is detached. This returns early so no views are
        // touched then.
        if (!isAttached()) {
            return
        }

        getBinding().includePdpFlxKlarna.clPdpKlarna.setOnClickListener{
            onKlarnaLearnMoreClicked(this, klarnaLearnMoreResponseWS, it)
        }
    }

    override fun showNearbyStoresError() {
        if (!isAttached()) {
            return
        }

        val clBopisChoiceCallOut = getBinding().includePdpFindInStore.clBopisChoiceCallOut
        clBopisChoiceCallOut.includePdpBopisNearbyStores.clPdpBopisNearbyStores.visibility = View.GONE
        clBopisChoiceCallOut.btnBopisShowNearbyStores.text = getString(R.string.native_shopping_pdp_bopis_show_nearby_stores)
        clBopisChoiceCallOut.cvStoreError.visibility = View.VISIBLE
        clBopisChoiceCallOut.tvBopisPickupNotAvailable.visibility = View.GONE
        clBopisChoiceCallOut.tvBopisPickupTimeframe.visibility = View.GONE
        clBopisChoiceCallOut.tvBopisPickupTimeframeS2s.visibility = View.GONE
        clBopisChoiceCallOut.tvBopisPickUpTitle.text = getString(R.string.native_shopping_pdp_bopis_pick_up_in_store)
        clBopisChoiceCallOut.tvBopisSelectStoreSize.visibility = View.VISIBLE
        clBopisChoiceCallOut.tvBopisSelectStoreSize.text = getString(R.string.native_shopping_pdp_bopis_select_store)
        // After an error the same button is relabelled and now triggers a retry instead of its
        // earlier action.
        clBopisChoiceCallOut.btnBopisShowNearbyStores.setOnClickListener {
            onNearbyStoresRetryClicked(this, it)
        }
    }

    override fun showReturnedStores(isFromStoreLocator: Boolean, storeCount: Int, stores: Array<SCoreStoreWS>, productSKU: String?) {
        if (!isAttached()) {
            return
        }

        val clBopisChoiceCallOut = getBinding().includePdpFindInStore.clBopisChoiceCallOut
        // An empty result is shown as the nearby-stores error.
        if (stores.isEmpty()) {
            showNearbyStoresError();
        } else {
            clBopisChoiceCallOut.cvStoreError.visibility = View.GONE
            // The pickup checkbox is set only when both the count and the array hold exactly one
            // store. A count of one with a longer array shows neither the checkbox nor the list.
            if (storeCount == 1) {
                storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", isFromStoreLocator)
                if (stores.size == 1) {
                    managePickupCheckbox(stores[0], isFromStoreLocator)
                }
            } else {
                manageNearbyStoresList(stores, isFromStoreLocator, productSKU)
            }
        }
    }
    override fun showWishListItems(wishListItems: List<WishListItemResponseWS>, sku: String) {
        getValidatedActivity()?.supportFragmentManager?.let { fragmentManager ->
            presenter.showWishListBottomSheet(fragmentManager, wishListItems, sku)
        }
    }

    override fun updateCarousel(images: Array<String>, productSKU: String?) {
        getValidatedActivity()?.let { activity ->

        getBinding().includePdpImage.let { imageBinding ->
            if (imageBinding.productViewPager.adapter == null) {
                imageBinding.productViewPager.adapter =
                    PCoreImageCarouselAdapter(activity, images, object : OnCarouselPDPListener {
                        override fun onCarouselScaleZoomChanged(
                            productImage: PhotoView,
                            isZoomedIn: Boolean
                        ) {
                            // This check covers both branches, since the if has no braces.
                            if (isAttached())
                                // While zoomed, swipe-to-refresh and pager swiping are off so
                                // panning the image neither refreshes nor changes page. An active
                                // refresh is also stopped.
                                if (isZoomedIn) {
                                    this@ProductCorePDPFragment.getBinding().swipeContainer.isEnabled = false
                                    this@ProductCorePDPFragment.getBinding().swipeContainer.isRefreshing = false
                                    imageBinding.productViewPager.isUserInputEnabled = false
                                    imageBinding.pageIndicatorView.visibility = View.GONE
                                    imageBinding.tvPdpPill.visibility = View.GONE
                                } else {
                                    this@ProductCorePDPFragment.getBinding().swipeContainer.isEnabled = true
                                    imageBinding.productViewPager.isUserInputEnabled = true
                                    imageBinding.pageIndicatorView.visibility = View.VISIBLE
                                    // The pill comes back only if it was showing before the zoom.
                                    if (displayPill) imageBinding.tvPdpPill.visibility = View.VISIBLE
                                }
                        }
                    })
            } else {
                (imageBinding.productViewPager.adapter as? PCoreImageCarouselAdapter)?.setImages(
                    images
                )
                imageBinding.productViewPager.adapter?.notifyDataSetChanged()
            }

            // Dots are rebuilt on every call so their count always matches the image list. The
            // pager's current page gets the active dot.
            imageBinding.pageIndicatorView.removeAllViews()
            for (currentPage in images.indices) {
                AppCompatImageView(activity, null).apply {

                    val drawable = if (currentPage == imageBinding.productViewPager.currentItem)
                        R.drawable.ic_pdp_carousel_pager_dot_active_16dp
                    else
                        R.drawable.ic_pdp_carousel_pager_dot_inactive_16dp

                    setImageResource(drawable)

                    // set content description
                    contentDescription = StringBuilder()
                        .append(context?.getString(R.string.native_shopping_image_carousel_content_description)
                            ?.formatWithMap(
                                mapOf(
                                    "imageListPosition" to (currentPage + 1).toString(),
                                    "imageListSize" to images.indices.count().toString()
                                )
                            ))
                        .append(productSKU)
                        .toString()

                    accessibilityDelegate = PCoreCarouselAccessibilityDelegate(
                        imageBinding,
                        currentPage
                    )
                    imageBinding.pageIndicatorView.addView(this)
                }
            }

            imageBinding.productViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    if (isAttached()) {
                        // Dot index matches page index because dots are added in page order.
                        imageBinding.pageIndicatorView.forEachIndexed { index, view ->
                            (view as? AppCompatImageView)?.setImageResource(
                                if (position == index)
                                    R.drawable.ic_pdp_carousel_pager_dot_active_16dp
                                else
                                    R.drawable.ic_pdp_carousel_pager_dot_inactive_16dp
                            )
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
        }
    }

    override fun updateCurrentServerTime(sku: String, result: String, saleStartTime: String?) {
        if (!isAttached()) {
            return
        }

        // An unparsable time falls back to now. If both fail, the sale start is created first, so
        // current time is not before it and the add-to-cart button shows.
        val saleStartTimeDate = TimeUtils.getDateFromISO(saleStartTime) ?: Date()
        val currentTimeDate = TimeUtils.getDateFromGMTGoogle(result) ?: Date()

        // Add to cart stays hidden until the sale starts by server time, not device time.
        if (currentTimeDate.before(saleStartTimeDate)) {
            getBinding().llAddToCartButton.visibility = View.GONE
            // Example: a sale starting at 12:00:00 with server time 11:59:30 gives a lag of 30000
            // ms, after which onServerTimeDelayElapsed runs on the main thread.
            val lag = saleStartTimeDate.time - currentTimeDate.time
            if (lag > 0) {
                Handler(Looper.getMainLooper()).postDelayed({
                    onServerTimeDelayElapsed(this, sku)
                }, lag)
            }
        } else {
            getBinding().llAddToCartButton.visibility = View.VISIBLE
        }
    }

}
