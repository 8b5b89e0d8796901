/*
 * Renders a product detail page for one SKU. It inflates a view binding, asks
 * ProductCorePDPPresenter for the product and draws the answers the presenter hands back through
 * the ProductCorePDPContract.View callbacks. updateProductInfo is the hub: it passes the product
 * to helpers for the pill, title, price, instalments, loyalty, sizes, store pick-up, description,
 * carousel and add to cart. The state the user picks lives in fields that the size, store and cart
 * code all share: the chosen size, the size system, the reusable cart request cartAddWS and the
 * store-locator intent. A size tap therefore changes what a later add to cart or store search
 * sends. The binding exists only between onCreateView and onDestroyView, which is why nearly every
 * entry point first checks that the fragment is attached or that it has a validated activity.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.pelvarel.mobileapp.core.arch.BaseContract
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.forEachIndexed
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.tabs.TabLayout
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.analytics.models.TargetProductRecommendationsResponse
import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.priceRemoveTrailingZeros
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentProductCorePdpBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutPdpBopisChoiceBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutPdpBopisChoiceNearbyStoresBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutPdpProductDescriptionBinding
import com.pelvarel.mobileapp.universalapplication.databinding.TabAccentSelectedBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters.PCoreColorWayAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters.PCoreImageCarouselAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters.PCoreSizeAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnFragmentViewModelListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.screens.launch.LaunchActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.GiftCardCostAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.PDPFragment.OnCarouselPDPListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reviewpage.ReviewDisplayActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding.HomeSearchRecyclerViewAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.OnRecyclerViewItemClickListener
import com.pelvarel.mobileapp.universalapplication.screens.signin.SignInActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.NewStoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.storage.models.PCorePDPError
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductDB
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodTransactions
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.PCorePDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.PaddingItemDecoration
import com.pelvarel.mobileapp.universalapplication.utils.PermissionUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductSizeSystem
import com.pelvarel.mobileapp.universalapplication.utils.SpacesItemDecoration
import com.pelvarel.mobileapp.universalapplication.utils.equalPaymentFormatted
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.isExpLayerApi
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCash
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCountry
import com.pelvarel.mobileapp.universalapplication.utils.isFLXRebrand
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureFavorites
import com.pelvarel.mobileapp.universalapplication.utils.isFeaturePXDCountry
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureRatingsAndReviews
import com.pelvarel.mobileapp.universalapplication.utils.isLowestPriceCountry
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isStoreLocatorRefactor
import com.pelvarel.mobileapp.universalapplication.utils.setStoreDivision
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.CCoreCartGiftCardAttributesWS
import com.pelvarel.mobileapp.webservice.models.CartAddAdditionalAttributesEntryWS
import com.pelvarel.mobileapp.webservice.models.CartAddAdditionalAttributesWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreRequestWS
import com.pelvarel.mobileapp.webservice.models.KlarnaLearnMoreResponseWS
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.PCorePDPAgeBucketWS
import com.pelvarel.mobileapp.webservice.models.PCorePDPSizeWS
import com.pelvarel.mobileapp.webservice.models.PCorePDPWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.models.WishListItemResponseWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.widgets.TextInfoCallout
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import com.pelvarel.mobileapp.widgets.validators.EmailValidator
import com.pelvarel.mobileapp.widgets.validators.PriceAmountValidator
import io.realm.Realm
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.Locale
import timber.log.Timber



/**
 * Fragment that plays the View side of the product-detail contract. It also receives colour-way
 * taps, preset gift-card amounts and size taps from its adapters, and it forwards errors, shimmer,
 * barcode and product updates to the host through the activity-scoped listener view model.
 */
class ProductCorePDPFragment : BaseFragment(), ProductCorePDPContract.View, OnPCoreColorWayRVListener,
        OnGiftCardCostListener, SizeSelectionListener {

    /**
     * Assigned only by setPresenter. Because it is lateinit, any use before that assignment, such
     * as the getProduct call in onViewCreated, throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ProductCorePDPPresenter

    /**
     * View model scoped to the activity and shared with the host. The fragment drives shimmer,
     * errors, barcode taps and product updates through it, and it keeps the recommendations live
     * data that displayProductRecommendations observes.
     */
    private val listener: OnFragmentViewModelListener by activityViewModels()

    /**
     * Holds the binding from onCreateView until onDestroyView sets it back to null. The getter
     * below asserts non-null, so any view access outside that window throws.
     */
    private var _binding: FragmentProductCorePdpBinding? = null
    private val binding get() = _binding!!

    /**
     * Label of the chosen size. An empty string means no size is chosen, which add to cart and the
     * store-locator openers check. It is cleared on an age-bucket switch, for free-size products
     * and when a size is deselected.
     */
    private var size: String = ""
    /**
     * One cart request is reused for the whole page. The size tap fills productId, the spinner
     * fills the quantity, the pick-up checkbox fills fulfillmentMode and pickupStore, and
     * gift-card entry fills the attributes. The whole object then goes to presenter.addCartEntry.
     * The quantity starts at 1.
     */
    private var cartAddWS = CartAddWS("", 1)
    /**
     * When true, add to cart shows the find-in-store alert instead of adding, and onSizeSelected
     * leaves cartAddWS.productId as it is. The value is also passed to the store locator as an
     * extra.
     */
    private var selectedStoreInventory = false
    /**
     * Gaps handed to SpacesItemDecoration for the colour-way list in initView.
     */
    private val SPACE: Int = 12
    private val LEFT_SPACE: Int = 48
    /**
     * Upper bound of the quantity spinner. Choices run from 1 to 100, so spinner position p stands
     * for quantity p + 1.
     */
    private val MAXIMUM_QUANTITY: Int = 100
    /**
     * Recorded by managePill so the carousel can bring the pill back after zooming, because
     * zooming in hides it.
     */
    private var displayPill = false
    private var currentSelectedSize: String? = null
    private var freeShipping = false
    private var excludedFromDiscount = false
    /**
     * Created once in manageSizes and updated in place after that. manageFLEUSizeTab forwards the
     * size chart to it and does nothing while it is still null.
     */
    internal var rvSizeAdapter: PCoreSizeAdapter? = null
    /**
     * Derived from the launch SKU in initView. It hides the quantity spinner, the price row, find
     * in store and the instalment callouts, and it adds form validation before a gift card goes to
     * the cart.
     */
    private var isGiftCard = false
    /**
     * Built by updateStoreLocatorIntent and then given more extras by the size, store and toggle
     * handlers. It stays null until an activity is available, and the nullable startActivity
     * overload ignores null.
     */
    private var storeLocatorIntent: Intent? = null
    /**
     * Created and set up in onResume and unbound in onPause. Click handlers that use it depend on
     * onResume having run first.
     */
    private lateinit var customTabsManager: CustomTabsManager
    /**
     * Fixed from the first size the user picks ("UK", "US" or "EU") and sent in lower case with
     * cart adds. It is null until a size is picked.
     */
    internal var productSizeSystem: String? = null
    /**
     * Built in manageGiftCard. addProductToCart stops a gift-card add unless this form validates.
     */
    private var giftCardValidationForm: RequiredValidationForm? = null
    /**
     * The last SKU whose product was drawn. onResume reloads it, so coming back to the page
     * refreshes the product. On the first resume it is still null, so there is no second load next
     * to the one in onViewCreated.
     */
    private var globalSku: String? = null
    /**
     * getLocation asks for a location only while this is true. A denial or an error clears it, and
     * every action that opens the store locator sets it again.
     */
    private var askForLocation = true
    /**
     * Kept so that updateCarousel can unregister the previous callback before it registers a new
     * one, leaving exactly one callback to update the page dots.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Schedules the reload when a launch product's sale time arrives. onDestroy removes all its
     * callbacks so a pending reload never runs after the fragment is gone.
     */
    private val launchHandler = Handler(Looper.getMainLooper())

    /**
     * Registered as a field initialiser because activity-result launchers must be registered
     * before the fragment is started. The result goes to onSignInActivityResult.
     */
    private val launcherSignInActivity: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onSignInActivityResult(result)
            }

    /**
     * The checks run in order, and the first one that fails shows an alert and returns: gift-card
     * form valid, chosen store able to fulfil pick-up, size and store both missing, size missing,
     * store missing, single-store inventory selected. Only after all of them pass does the
     * progress dialog appear. The method then collects the gift-card attributes and calls
     * presenter.addCartEntry, passing "NS" as the size for products without a size choice.
     */
    private fun addProductToCart(sku: String, sizeNotRequired: Boolean, productWebKey: String, variantId: String, pdpws: PCorePDPWS) {
        getValidatedActivity()?.let {
            // For gift cards, validation must pass before anything else is checked.
            if (isGiftCard) {
                if (!giftCardValidationForm?.validate().nullSafe()) return
            }
            // The pick-up checks read the pick-up choice callout, so its checkbox and labels must
            // reflect the current store before this runs.
            with(binding.includePdpFindInStore.clBopisChoiceCallOut) {
                // BOPIS check for in store
                if (cbBopisPickupInStore.isChecked && tvBopisPickupNotAvailable.visibility == View.VISIBLE) {
                    // The OK action opens the nearby stores list only when it is collapsed, so the
                    // same button press does not toggle an open list shut.
                    showAlert("", getString(R.string.native_shopping_pdp_bopis_select_different_store), getString(R.string.generic_ok),
                            { _, _ ->
                                if (includePdpBopisNearbyStores.clPdpBopisNearbyStores.visibility == View.GONE) {
                                    btnBopisShowNearbyStores.performClick()
                                }
                            }
                    )
                    return
                }
                // This combined case is checked before the two single checks, so a user who has
                // chosen neither a size nor a store sees one message instead of only the size
                // message.
                if (!sizeNotRequired && size.isEmpty() && cbBopisPickupInStore.isChecked && cartAddWS.pickupStore.isNullOrEmpty()) {
                    showAlert("", getString(R.string.native_shopping_pdp_bopis_no_size_store_selected), getString(R.string.generic_ok))
                    return
                }
                if (!sizeNotRequired && size.isEmpty()) {
                    showAlert("", getString(R.string.native_shopping_pdp_no_size_selected), getString(R.string.generic_ok))
                    return
                }
                if (cbBopisPickupInStore.isChecked && cartAddWS.pickupStore.isNullOrEmpty()) {
                    showAlert("", getString(R.string.native_shopping_pdp_bopis_no_store_selected), getString(R.string.generic_ok))
                    return
                }
                // While single-store inventory is selected, the cart add is replaced by an offer
                // to open the store locator.
                if (selectedStoreInventory) {
                    showAlert("", getString(R.string.native_shopping_pdp_add_to_cart_bopis_error), getString(R.string.native_shopping_pdp_find_in_store), { _, _ ->
                        startActivity(storeLocatorIntent)
                    }, getString(R.string.generic_cancel), { dialog, _ -> dialog.dismiss() })
                    return
                }
            }
            // Shown only after every check passes. dismissProductAddToCartProgressDialog closes
            // it.
            super.showProgressDialogWithMessage(getString(R.string.generic_adding_to_cart))

            var giftCardAttr: CCoreCartGiftCardAttributesWS? = null
            // The entry type is set again from the SKU being added. The gift-card fields go out
            // twice: as key/value entries inside cartAddWS and as giftCardAttr, which is handed to
            // the presenter separately.
            if (isGiftCard) {
                cartAddWS.entryType = PDPUtils.getGiftCardType(sku)
                with(binding.includePdpGiftCard) {
                    val additionalAttributes = mutableListOf<CartAddAdditionalAttributesEntryWS>()
                    giftCardAttr = CCoreCartGiftCardAttributesWS()
                    // Only non-blank fields are sent. For example, with To and Price filled and
                    // the rest blank, additionalAttributes holds two entries, TO and PRICE.
                    if (ffvGfTo.text.isNotNullOrBlank()) {
                        additionalAttributes.add(CartAddAdditionalAttributesEntryWS("TO", ffvGfTo.text))
                        giftCardAttr?.to = ffvGfTo.text
                    }
                    if (ffvGfFrom.text.isNotNullOrBlank()) {
                        additionalAttributes.add(CartAddAdditionalAttributesEntryWS("FROM", ffvGfFrom.text))
                        giftCardAttr?.from = ffvGfFrom.text
                    }
                    if (ffvGfMessage.text.isNotNullOrBlank()) {
                        additionalAttributes.add(CartAddAdditionalAttributesEntryWS("MESSAGE", ffvGfMessage.text))
                        giftCardAttr?.message = ffvGfMessage.text
                    }
                    if (ffvGfRecipientEmail.text.isNotNullOrBlank()) {
                        additionalAttributes.add(CartAddAdditionalAttributesEntryWS("EMAIL", ffvGfRecipientEmail.text))
                        giftCardAttr?.email = ffvGfRecipientEmail.text
                    }
                    if (ffvPdpGiftCardValue.text.isNotNullOrBlank()) {
                        additionalAttributes.add(CartAddAdditionalAttributesEntryWS("PRICE", ffvPdpGiftCardValue.text))
                        giftCardAttr?.price = ffvPdpGiftCardValue.text
                    }
                    // This replaces any earlier list, so a field cleared since a previous attempt
                    // is not sent again.
                    cartAddWS.additionalAttributes = CartAddAdditionalAttributesWS(additionalAttributes)
                }
            }

            // "NS" is the size sent for products without a size choice. It matches the "NS"
            // stripped-size check in updateProductInfo.
            if (sizeNotRequired) {
                presenter.addCartEntry(cartAddWS, productSizeSystem?.lowercase(), sku, productWebKey, variantId, "NS", pdpws, giftCardAttr)
            } else {
                presenter.addCartEntry(cartAddWS, productSizeSystem?.lowercase(), sku, productWebKey, variantId, size, pdpws, giftCardAttr)
            }
        }
    }

    /**
     * Click handler for the recommendations carousel. It is an inner class, so it calls the
     * fragment's own start helpers. The fragment argument supplies the context for the
     * authentication check.
     */
    inner class ProductRecommendationsAdapterListener(private val fragment: Fragment) : OnRecyclerViewItemClickListener {
        // The recommendations list reports its taps through OnRecyclerViewItemClickListener.
        override fun onProductItemClick(productSearchWS: ProductSearchWS) = onTileClick(productSearchWS)

        override fun onFavoriteItemClick(item: ProductSearchWS, position: Int) = favorite(item, position)

        /**
         * Opens a new product page for the tapped SKU with a top-to-bottom slide. Nothing happens
         * while the fragment has no activity.
         */
        fun onTileClick(productSearchWS: ProductSearchWS) {
            activity?.let {
                startActivityWithAnimationSlideTopToBottom(ProductCorePDPActivity.newIntent(it, "${productSearchWS.sku}"))
            }
        }

        /**
         * Users who are not signed in are sent to LaunchActivity with a bottom-to-top slide.
         */
        fun addToCart(productSearchWS: ProductSearchWS) {
            if (!WebService.isAuthenticated(fragment.requireContext())) {
                startActivityWithAnimationBottomToTop(Intent(fragment.context, LaunchActivity::class.java))
            }
        }

        fun favorite(productSearchWS: ProductSearchWS, position: Int) {
        }
    }

    /**
     * Observes the shared recommendations live data with the view's lifecycle owner, so the
     * observer stops at onDestroyView. A null or empty list leaves the section as
     * manageRecommendations left it, which is hidden. displayProductRecommendationsOnUi registers
     * this observer on demand.
     */
    fun displayProductRecommendations() {
        listener.pCoreProductRecommendations.observe(viewLifecycleOwner, object : Observer<TargetProductRecommendationsResponse> {
            override fun onChanged(productRecommendations: TargetProductRecommendationsResponse) {
                getValidatedActivity()?.let {
                    with(binding.includePdpRecommendations) {
                        // Only a non-empty recs list shows the section and fills the carousel.
                        val recs = productRecommendations.recs
                        if (!recs.isNullOrEmpty()) {
                            clRecommendations.visibility = View.VISIBLE
                            productRecommendations.key?.criteria?.let {
                                tvProductRecommendationsTitle.text = it
                            }

                            val products = PDPUtils.buildProductRecommendations(recs)

                            // A horizontal layout manager is set on each emission and replaces the
                            // previous one.
                            val layoutManager = LinearLayoutManager(context)
                            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                            rvPdpProductRecommendations.layoutManager = layoutManager
                            // The decoration is added only once, because each new emission would
                            // otherwise stack another padding on every item.
                            if (rvPdpProductRecommendations.itemDecorationCount == 0) {
                                rvPdpProductRecommendations.addItemDecoration(PaddingItemDecoration(UnitConversionUtil.getPixelsFromDPs(it, 8f).toInt()))
                            }
                            // A new adapter is built on each emission, with a handler that opens
                            // other products.
                            val rvAdapter = HomeSearchRecyclerViewAdapter(it, ProductRecommendationsAdapterListener(this@ProductCorePDPFragment))
                            rvPdpProductRecommendations.adapter = rvAdapter
                            rvAdapter.updateList(products)
                            // List analytics are sent only when the list is actually shown.
                            presenter.sendAnalyticsProductRecommendationsList(recs)
                        }
                    }
                }
            }
        })
    }

    /**
     * Asks LocationUtils for the last known location, but only while askForLocation is true. On a
     * fix it picks a store query. When a size is needed and both size and product key are known,
     * it uses an availability search; otherwise it uses a plain location search. In both cases it
     * rewires the nearby-stores button to the same coordinates.
     */
    private fun getLocation(sku: String, size: String, productWebKey: String, sizeNotRequired: Boolean) {
        getValidatedActivity()?.let {
            if (askForLocation) {
                // The cast requires the host activity to be a BaseActivity; any other host throws
                // ClassCastException.
                LocationUtils.getInstance().getLastLocation(it as BaseActivity, true, object : LocationUtils.OnLocationResultCallback {
                    override fun onLocationReceived(location: Location) {
                        getValidatedActivity()?.let {
                            // A successful fix leaves prompting on for later lookups.
                            askForLocation = true
                            with(binding.includePdpFindInStore.clBopisChoiceCallOut) {
                                // More stores are requested while the nearby stores list is shown
                                val maxNumberOfStores = if (includePdpBopisNearbyStores.clPdpBopisNearbyStores.visibility == View.VISIBLE) {
                                    3
                                } else {
                                    1
                                }
                                // For example, with size "" the card prompts for a size and calls
                                // getStoresByLocation(1, lat, lng) while the list is collapsed.
                                // With size "M" and a product key, getStoresByAvailability runs
                                // for that size instead.
                                if (sizeNotRequired || !size.isNotNullOrBlank() || !productWebKey.isNotNullOrBlank()) {
                                    tvBopisSelectStoreSize.text = getString(R.string.native_shopping_pdp_bopis_select_size)
                                    // The button is wired with the same coordinates, so expanding
                                    // the list later loads three stores from the same point.
                                    manageNearbyStoresButton(false, null, size.ifNull(), sku, productWebKey.ifNull(), location.latitude, location.longitude)
                                    presenter.getStoresByLocation(maxNumberOfStores, location.latitude, location.longitude)
                                } else {
                                    tvBopisSelectStoreSize.visibility = View.GONE
                                    manageNearbyStoresButton(true, null, size.ifNull(), sku, productWebKey.ifNull(), location.latitude, location.longitude)
                                    presenter.getStoresByAvailability(size.ifNull(), productWebKey.ifNull(), sku, maxNumberOfStores, location.latitude, location.longitude)
                                }
                            }
                        }
                    }

                    // After a plain denial, no more prompts appear until a store-locator action
                    // sets askForLocation again.
                    override fun onPermissionDenied() {
                        Timber.d("Location Permission Denied")
                        askForLocation = false
                    }

                    // For a permanent denial the user is offered the app's settings page, and only
                    // while the fragment is attached.
                    override fun onPermissionDeniedForever() {
                        if (isAttached) {
                            askForLocation = false
                            showAlert(
                                    getString(R.string.generic_no_location_permission_title).formatWithMap(mapOf("appName" to getString(R.string.app_name))),
                                    getString(R.string.generic_no_location_permission),
                                    getString(R.string.generic_open_settings),
                                    { _, _ ->
                                        launchDeviceLocationSetting()
                                    },
                                    getString(R.string.generic_cancel),
                                    { dialog, _ -> dialog.dismiss() }
                            )
                        }
                    }

                    // Errors are logged and stop further prompts, the same as a denial.
                    override fun onError(error: String) {
                        Timber.e(error)
                        askForLocation = false
                    }
                })
            }
        }
    }

    /**
     * Used when a preferred store is saved. It titles the card with the store name, hides the size
     * prompt, wires the nearby-stores button for availability searches keyed on this store id, and
     * asks the presenter for availability at that store. One store is requested while the list is
     * collapsed and three while it is open.
     */
    private fun getStoreWithAvailability(storeName: String, storeId: String, size: String, sku: String, productWebKey: String) {
        getValidatedActivity()?.let {
            with(binding.includePdpFindInStore.clBopisChoiceCallOut) {
                tvBopisPickUpTitle.text = getString(R.string.native_shopping_pdp_bopis_pick_up_store_location).formatWithMap(mapOf("storeName" to storeName))
                tvBopisSelectStoreSize.visibility = View.GONE
                // The store id goes into the button's postalCode slot, so expanding the list runs
                // getStoresByAvailabilityPreferredStore for this store.
                manageNearbyStoresButton(true, storeId, size, sku, productWebKey, null, null)
                // More stores are requested while the nearby stores list is shown
                val maxNumberOfStores = if (includePdpBopisNearbyStores.clPdpBopisNearbyStores.visibility == View.VISIBLE) {
                    3
                } else {
                    1
                }
                presenter.getStoresByAvailabilityPreferredStore(storeId, productWebKey, sku, size, maxNumberOfStores)
            }
        }
    }
    companion object {
    //                         ---- COMPANION OBJECT ----                         //
        private val onNearbyStoreOneChecked = { fragment: ProductCorePDPFragment, nearbyStoresWS: Array<SCoreStoreWS>, isSizeSelected: Boolean,
                                                nearbyStoresBinding: LayoutPdpBopisChoiceNearbyStoresBinding, compoundButtonOne: CompoundButton, isChecked: Boolean ->
            if (fragment.isAttached()) {
                if (isChecked) {
                    fragment.managePickupCheckbox(nearbyStoresWS[0], isSizeSelected)
                    nearbyStoresBinding.rbBopisNearbyStoreCheck2.isChecked = false
                    nearbyStoresBinding.rbBopisNearbyStoreCheck3.isChecked = false
                    fragment.getBinding().includePdpFindInStore.clBopisChoiceCallOut.cbBopisPickupInStore.isChecked = true
                }
            }
        }

        private val onNearbyStoreTwoChecked = { fragment: ProductCorePDPFragment, nearbyStoresWS: Array<SCoreStoreWS>, isSizeSelected: Boolean,
                                                nearbyStoresBinding: LayoutPdpBopisChoiceNearbyStoresBinding, compoundButtonTwo: CompoundButton, isChecked: Boolean ->
            if (fragment.isAttached()) {
                if (isChecked) {
                    fragment.presenter.sendOtherStoresAnalyticsOnClick()
                    fragment.managePickupCheckbox(nearbyStoresWS[1], isSizeSelected)
                    nearbyStoresBinding.rbBopisNearbyStoreCheck1.isChecked = false
                    nearbyStoresBinding.rbBopisNearbyStoreCheck3.isChecked = false
                    fragment.getBinding().includePdpFindInStore.clBopisChoiceCallOut.cbBopisPickupInStore.isChecked = true
                }
            }
        }

        private val onNearbyStoreThreeChecked = { fragment: ProductCorePDPFragment, nearbyStoresWS: Array<SCoreStoreWS>, isSizeSelected: Boolean,
                                                  nearbyStoresBinding: LayoutPdpBopisChoiceNearbyStoresBinding, pickupInStoreBinding: LayoutPdpBopisChoiceBinding,
                                                  compoundButtonThree: CompoundButton, isChecked: Boolean ->
            if (fragment.isAttached()) {
                if (isChecked) {
                    fragment.presenter.sendOtherStoresAnalyticsOnClick()
                    fragment.managePickupCheckbox(nearbyStoresWS[2], isSizeSelected)
                    nearbyStoresBinding.rbBopisNearbyStoreCheck1.isChecked = false
                    nearbyStoresBinding.rbBopisNearbyStoreCheck2.isChecked = false
                    pickupInStoreBinding.cbBopisPickupInStore.isChecked = true
                }
            }
        }

        private val onMoreStoresClick = { fragment: ProductCorePDPFragment, storeName: String?, view: View ->
            if (fragment.isAttached()) {
                if (storeName != null) {
                    fragment.storeLocatorIntent?.putExtra("STORE_LOCATOR_PREFERRED_STORE", storeName)
                }
                fragment.startActivity(fragment.storeLocatorIntent)
                fragment.presenter.sendMoreStoresAnalyticsOnClick()
            }
        }
        /**
         * Argument keys. onViewCreated, updateProductInfo and updateOutOfStock read the same keys
         * as string literals, so changing a value here also means changing those reads.
         */
        private const val PRODUCT_SKU_KEY = "PRODUCT_SKU_KEY"
        private const val IS_FROM_PLP = "IS_FROM_PLP"
        private const val IS_FROM_CATEGORY = "IS_FROM_CATEGORY"
        private const val PCORE_OUT_OF_STOCK = "PCORE_OUT_OF_STOCK"
        /**
         * Builds the fragment with its arguments. The flags are stored as plain booleans. The
         * optional out-of-stock parcel is what updateOutOfStock later uses to draw a fallback page
         * when the product cannot be loaded.
         */
        fun newInstance(
            productID: String?,
            is_from_plp: Boolean? = false,
            is_from_category: Boolean? = false,
            productOutOfStock: PCoreOutOfStock? = null
        ) = ProductCorePDPFragment().apply {
            arguments = Bundle().apply {
                putString(PRODUCT_SKU_KEY, productID)
                putBoolean(IS_FROM_PLP, is_from_plp.nullSafe())
                putBoolean(IS_FROM_CATEGORY, is_from_category.nullSafe())
                putParcelable(PCORE_OUT_OF_STOCK, productOutOfStock)
            }
        }
    }

    /**
     * Opens ReviewDisplayActivity with the product id under "review_product_id" and sends the
     * reviews page-view analytics.
     */
    private fun goToRatings(productId: String?) {
        if (validatedActivity != null && binding != null && isAttached()) {
            val bundle = Bundle()
            bundle.putString("review_product_id", productId)
            val intent = Intent(activity, ReviewDisplayActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            presenter.sendReviewsPageViewAnalytics()
        }
    }

    /**
     * Only when FEATURE_QTY_PDP is on and the product is not a gift card. The spinner offers 1 to
     * 100, the shown item is replaced with a formatted label and description, and each selection
     * writes the quantity into cartAddWS. Otherwise the spinner is hidden.
     */
    private fun initQuantitySpinner() {
        validatedActivity?.let { activity ->
            if (BuildConfig.FEATURE_QTY_PDP && !isGiftCard) {
                with(binding.spinnerQuantity) {
                    adapter = ArrayAdapter(
                        activity,
                        R.layout.spinner_cart_selected_text_view_item,
                        (1..MAXIMUM_QUANTITY).toList()
                    ).also { adapter ->
                        adapter.setDropDownViewResource(R.layout.spinner_cart_drop_down_text_view_item)
                    }

                    // Picking an item rewrites the selected view's text and accessibility
                    // description and stores the number as the cart quantity.
                    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(adapter: AdapterView<*>, selectedView: View?, pos: Int, id: Long) {
                            if (isAttached()) {
                                with(selectedView as? AppCompatTextView) {
                                    this?.let {
                                        it.text =
                                            getString(R.string.cart_qty_selection).formatWithMap(
                                                mapOf("cartItemQuantity" to adapter.getItemAtPosition(pos).toString())
                                            )
                                        it.contentDescription =
                                            getString(R.string.cart_qty_a11y).formatWithMap(
                                                mapOf("quantity" to adapter.getItemAtPosition(pos).toString())
                                            )
                                    }
                                }
                                // Items are the integers 1 to 100, so parsing the item's text
                                // gives back the same number.
                                cartAddWS.productQuantity =
                                    Integer.valueOf(adapter.getItemAtPosition(pos).toString())
                            }
                        }

                        override fun onNothingSelected(adapter: AdapterView<*>) {}
                    }

                    // The position is the quantity minus one: quantity 3 selects position 2. This
                    // keeps a quantity already in cartAddWS when the spinner is rebuilt.
                    setSelection(cartAddWS.productQuantity - 1)

                    visibility = View.VISIBLE
                }
            } else {
                binding.spinnerQuantity.visibility = View.GONE
            }
        }
    }

    /**
     * Runs once per view. It sets up the colour-way list and the refresh colours and works out
     * isGiftCard from the launch SKU. The spinner is set up after that, because its visibility
     * depends on isGiftCard.
     */
    private fun initView(sku: String? = null) {
        binding.includePdpImage.rvProductColorList.let {
            it.setHasFixedSize(true)
            // The decoration is added here, once per view, rather than on each render of the
            // colour ways.
            it.addItemDecoration(SpacesItemDecoration(SPACE, LEFT_SPACE))
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.visibility = View.VISIBLE
        }

        isGiftCard = PCorePDPUtils.isGiftCard(sku)

        if (isGiftCard) {
            cartAddWS.entryType = PDPUtils.getGiftCardType(sku.ifNull())
        }

        initQuantitySpinner()
        binding.swipeContainer.setColorSchemeResources(R.color.swipe_refresh_color)
    }

    /**
     * Opens the app's permission settings page. Nothing is opened when PermissionUtils returns no
     * intent.
     */
    private fun launchDeviceLocationSetting() {
        validatedActivity?.let {
            val deviceLocationSettingIntent = PermissionUtils.getPermissionsPageIntent(it)
            deviceLocationSettingIntent?.also { intent -> startActivityForResult(intent, LocationUtils.REQUEST_LOCATION_SETTINGS) }
        }
    }

    private fun launcherSignInActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
        }
    }

    /**
     * Hides the tab strip when there are no age buckets. Otherwise it builds one tab per bucket,
     * styles the default bucket as selected and selects it without reloading. Tapping a different
     * tab later clears the size, hides the size label and reloads the product with that bucket's
     * SKU (not as a colour-way change).
     */
    private fun manageAgeBuckets(
        defaultAgeBucketSku: String?,
        ageBuckets: Array<PCorePDPAgeBucketWS>?,
        ) {

        validatedActivity?.let {
            if (ageBuckets.isNullOrEmpty()) {
                binding.includeSize.tlAgeBucket.visibility = View.GONE
            } else {

                binding.includeSize.clPdpSize.visibility = View.VISIBLE
                var tabIndex = 0

                with(binding.includeSize.tlAgeBucket) {
                    // Select the first age bucket matching the default sku, otherwise the first tab
                    for ((index, ageBucketWS) in ageBuckets.withIndex()) {
                        if (defaultAgeBucketSku == ageBucketWS.sku) {
                            tabIndex = index
                            break
                        }
                    }

                    // addTab and select() fire onTabSelected at once while the tabs are being
                    // built. Without this guard, the page would reload itself during setup.
                    var isInitializing = true

                    // Listeners from earlier renders are removed so a tab tap starts exactly one
                    // reload.
                    clearOnTabSelectedListeners()
                    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                        override fun onTabSelected(tab: TabLayout.Tab) {
                            if (isAttached() && !isInitializing) {
                                ageBuckets[tab.position].sku?.let { sku ->
                                    size = ""
                                    binding.includeSize.tvProductSize.visibility = View.GONE
                                    refreshProduct(sku, false)
                                }
                            }
                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                        }

                    })

                    // Tabs are rebuilt from scratch on each call.
                    removeAllTabs()

                    ageBuckets.forEachIndexed { index, ageBucketWS ->
                        this.addTab(this.newTab().also { tab ->
                            val view = LayoutInflater.from(context).inflate(
                                R.layout.tab_accent_selected,
                                null
                            ).findViewById<AppCompatTextView>(R.id.tv_text).apply {
                                this.text = ageBucketWS.ageBucket

                                // The selected styling is applied only here, when the tabs are
                                // built. onTabSelected does not restyle the tabs.
                                if (index == tabIndex) {
                                    this.setTypeface(null, Typeface.BOLD)
                                    this.setTextColor(
                                        ContextCompat.getColor(
                                            it,
                                            R.color.tab_accent_selected_color
                                        )
                                    )
                                } else {
                                    this.setTypeface(null, Typeface.NORMAL)
                                    this.setTextColor(
                                        ContextCompat.getColor(
                                            it,
                                            R.color.tab_primary_active_unselected_color
                                        )
                                    )
                                }
                            }

                            tab.customView = view
                        }, tabCount == 0)
                    }

                    // The default bucket is selected explicitly, still under the isInitializing
                    // guard.
                    getTabAt(tabIndex)?.select()

                    // Scrolls the strip and moves the indicator to the selected tab, so a default
                    // bucket further along is in view.
                    setScrollPosition(
                        selectedTabPosition, 0f, false,
                        true
                    )

                    // From here on, tab selections come from the user and trigger reloads.
                    isInitializing = false

                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Asks for the store barcode only when a barcode value exists and the store locator feature is
     * on. Otherwise it hides the barcode card. updateStoreBarcode shows the card when the image
     * arrives.
     */
    private fun manageBarcode(barcode: String?) {
        if (isAttached()) {
            if (barcode.isNotNullOrBlank() && BuildConfig.FEATURE_STORE_LOCATOR) {
                presenter.getStoreBarcode(barcode.ifNull())
            } else {
                binding.includeBarcode.clPdpBarcode.visibility = View.GONE
            }
        }
    }

    /**
     * With a saved preferred store, there are two cases. If isBopisSelected is false and either
     * the size or the product id is missing, the card shows the store with a size prompt and a
     * location-based store list around the preferred store. Otherwise availability is checked at
     * the preferred store. With no saved store, the checkbox and the nearby-stores button both
     * open the store locator, and a device location lookup starts.
     */
    private fun manageBopisChoicePDP(sku: String?, isBopisSelected: Boolean) {
        validatedActivity?.let { activity ->
            val realm = Realm.getDefaultInstance()
            val preferredStore = PreferredStoreTransactions.getPreferredStoreDB(realm)

            if (preferredStore?.storeId.isNotNullOrBlank()) {

                // For example, size "M" with an empty productId takes this branch. Size "M" with a
                // productId set goes to getStoreWithAvailability.
                if (!isBopisSelected && (!size.isNotNullOrBlank() || !cartAddWS.productId.isNotNullOrBlank())) {

                    with(binding.includePdpFindInStore.clBopisChoiceCallOut) {

                        tvBopisPickUpTitle.text =
                            getString(R.string.native_shopping_pdp_bopis_pick_up_store_location).formatWithMap(
                                mapOf("storeName" to preferredStore?.name?.uppercase(
                                    LocaleUtils.getLocaleEncode(activity)
                                ))
                            )

                        tvBopisSelectStoreSize.text = getString(R.string.native_shopping_pdp_bopis_select_size)

                        // Store-locator searches opened from this state use the non-ISA mode.
                        storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", false)

                        manageNearbyStoresButton(
                            false,
                            preferredStore?.storeId.ifNull().trim().setStoreDivision(),
                            size.ifNull(), sku.ifNull(), cartAddWS.productId.ifNull(),
                            null, null
                        )

                        // The same one-or-three choice as the other store queries: three while the
                        // nearby list is open, one while it is closed.
                        val radius =
                            if (this.includePdpBopisNearbyStores.clPdpBopisNearbyStores.visibility == View.VISIBLE) {
                                3
                            } else {
                                1
                            }
                        presenter.getStoresByLocationPreferredStore(
                            preferredStore?.storeId.ifNull().trim().setStoreDivision(),
                            radius
                        )
                    }
                } else{
                    // This path uppercases the store name with Locale.ROOT, while the branch above
                    // uses the app's locale encoding.
                    getStoreWithAvailability(preferredStore?.name?.uppercase(Locale.ROOT).ifNull(),
                        preferredStore?.storeId.ifNull().trim().setStoreDivision(),
                        size, sku.ifNull(), cartAddWS.productId.ifNull())
                }

            } else {
                binding.includePdpFindInStore.clBopisChoiceCallOut.tvBopisSelectStoreSize.text =
                    getString(R.string.native_shopping_pdp_bopis_select_store)

                // This replaces any earlier listener, so checking the box now only opens the store
                // locator.
                binding.includePdpFindInStore.clBopisChoiceCallOut.cbBopisPickupInStore.setOnCheckedChangeListener { _, isChecked ->
                    if (isAttached() && isChecked) {
                        presenter.sendPickUpAtAnalyticsOnClick()
                        storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", false)
                        askForLocation = true
                        startActivity(storeLocatorIntent)
                    }
                }

                binding.includePdpFindInStore.clBopisChoiceCallOut.btnBopisShowNearbyStores.setOnClickListener {
                    if (isAttached()) {
                        presenter.sendShowAndHideNearByStoresAnalyticsOnClick()
                        storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", false)
                        askForLocation = true
                        startActivity(storeLocatorIntent)
                    }
                }

                // isBopisSelected is passed through as getLocation's sizeNotRequired flag.
                getLocation(sku.ifNull(), size, cartAddWS.productId, isBopisSelected)
            }
        }
    }

    /**
     * The find-in-store section appears only when the store locator feature is on, the product is
     * not a gift card and the SKU is not a return label. On pick-up sites it shows the pick-up
     * choice callout. On other sites it shows the in-store availability card with its link. Each
     * render rebuilds the store-locator intent.
     */
    private fun manageBopisFindInStore(sku: String?, isBopisSelected: Boolean) {
        validatedActivity?.let { activity ->

            with(binding.includePdpFindInStore) {
                if (BuildConfig.FEATURE_STORE_LOCATOR && !isGiftCard && !PDPUtils.isReturnLabel(sku.ifNull())) {
                    clFindInStore.visibility = View.VISIBLE

                    // The "or" separator gets a lower-case accessibility description in the device
                    // locale.
                    clBopisChoiceCallOut.tvBopisCalloutOr.contentDescription = getString(R.string.native_shopping_pdp_bopis_or).lowercase(Locale.getDefault())

                    // The intent is rebuilt before any handler below can open it.
                    updateStoreLocatorIntent(sku)

                    if (activity.isBopis()) {
                        clBopisChoiceCallOut.clPdpBopisStore.visibility = View.VISIBLE
                        clBopisCallOut.clPdpBopisStore.visibility = View.GONE
                        manageBopisChoicePDP(sku, isBopisSelected)
                        cvPdpInStoreAvailability.visibility = View.GONE
                        // Both find-a-store paths go through openStoreLocatorWhenSizeChosen, which
                        // requires a size unless isBopisSelected skips the check.
                        clBopisCallOut.btnBopisFindAStore.setOnClickListener {
                            onBopisFindAStoreClick(this@ProductCorePDPFragment,isBopisSelected,it)
                        }
                    } else {
                        clBopisChoiceCallOut.clPdpBopisStore.visibility = View.GONE
                        clBopisCallOut.clPdpBopisStore.visibility = View.GONE
                        cvPdpInStoreAvailability.visibility = View.VISIBLE
                        btnPdpFindInStoreLink.setOnClickListener {
                            onFindInStoreLinkClick(this@ProductCorePDPFragment,isBopisSelected,it)
                        }
                    }
                } else {
                    clFindInStore.visibility = View.GONE
                }
            }
        }
    }


    /**
     * Wires both the whole card and its label to the same rule: without a size, and unless the
     * check is skipped, an alert appears; otherwise the store locator opens.
     */
    private fun manageBopisFindInStore(isSizeCheckSkipped: Boolean) {
        getValidatedActivity()?.let {
            with(binding.includePdpFindInStore) {
                clFindInStore.setOnClickListener {
                    if (isAttached()) {
                        if (!isSizeCheckSkipped && size.isEmpty()) {
                            val bopisAlertMessage = getString(R.string.native_shopping_pdp_no_size_selected)
                            showAlert(
                                "",
                                bopisAlertMessage,
                                getString(R.string.generic_ok),
                                { dialog, _ ->
                                    dialog.dismiss()
                                },
                                null,
                                null
                            )
                        } else {
                            startActivity(storeLocatorIntent)
                        }
                    }
                }
                tvFindInStore.setOnClickListener {
                    if (isAttached()) {
                        if (!isSizeCheckSkipped && size.isEmpty()) {
                            val bopisAlertMessage = getString(R.string.native_shopping_pdp_no_size_selected)
                            showAlert(
                                "",
                                bopisAlertMessage,
                                getString(R.string.generic_ok),
                                { dialog, _ ->
                                    dialog.dismiss()
                                },
                                null,
                                null
                            )
                        } else {
                            startActivity(storeLocatorIntent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the Clearpay limits from Realm. Inside the [min, max] range the card shows the
     * instalment amount; below the minimum it shows the threshold text; above the maximum it is
     * hidden. For example, with limits 1 to 1000, an amount of 50 shows instalments and 2000 hides
     * the card. Gift cards and amounts of 0 or less return without changing anything.
     */
    private fun manageClearPay(acv: Double) {
        val activity = getValidatedActivity() ?: return
        if (isGiftCard || acv <= 0.0) {
            return
        }
        val clearpayInfo = binding.includePdpFlxClearpay
        // Without a Clearpay entry the card is hidden and the method returns before the FLX Klarna
        // block is touched.
        val clearpayDataReadOnly =
            PaymentMethodTransactions.getPaymentMethod(Realm.getDefaultInstance(), "clearpay")
                ?: run {
                    clearpayInfo.clPdpClearpay.visibility = View.GONE
                    return
                }

        clearpayInfo.clPdpClearpay.visibility = View.VISIBLE
        // The tap opens a fixed information page in a custom tab. This needs customTabsManager,
        // which onResume creates.
        clearpayInfo.clPdpClearpay.setOnClickListener {
            getValidatedActivity()?.let { validatedActivity ->
                customTabsManager.showUrl(
                    validatedActivity,
                    "https://static.dortalor.com/modal/en_GB.html"
                )
            }
        }
        if (acv <= clearpayDataReadOnly.maxAmount && clearpayDataReadOnly.minAmount <= acv) {
            clearpayInfo.tvClearpay.text = formatWithMap(
                getString(R.string.native_shopping_pdp_klarna_installments),
                mapOf(
                    "amount" to equalPaymentFormatted(
                        acv,
                        activity
                    )
                )
            )
        } else if (acv < clearpayDataReadOnly.minAmount) {
            clearpayInfo.tvClearpay.text = getString(
                R.string.native_shopping_pdp_klarna_installments_below_threshold
            )
        } else {
            clearpayInfo.clPdpClearpay.visibility = View.GONE
        }
        // This hides the Klarna block of the FLX layout, not the clPdpKlarna card that
        // manageKlarna sets. updateProductInfo calls this after manageKlarna.
        binding.includePdpFlxKlarna.clFlxKlarna.visibility = View.GONE
    }

    /**
     * Same range rule as Clearpay, using the "klarna_account" limits. It also asks the presenter
     * for the learn-more URL, and setKlarnaLearnMore wires the card's click when that URL comes
     * back. Gift cards and amounts of 0 or less return early and leave the card as it was.
     */
    private fun manageKlarna(acv: Double) {
        val activity = getValidatedActivity() ?: return

        if (isGiftCard || acv <= 0.0) {
            return
        }

        val klarnaInfo = binding.includePdpFlxKlarna
        val klarnaDataReadOnly =
            PaymentMethodTransactions.getPaymentMethod(
                Realm.getDefaultInstance(),
                "klarna_account"
            )
                ?: run {
                    klarnaInfo.clPdpKlarna.visibility = View.GONE
                    return
                }

        klarnaInfo.clPdpKlarna.visibility = View.VISIBLE
        // The request carries the amount and the locale header for this site.
        presenter.getKlarnaLearnMoreURL(
            KlarnaLearnMoreRequestWS(
                acv,
                LocaleUtils.getLocalesForCustomHeader(ManifestUtils.getSiteId(activity))
            )
        )

        if (acv <= klarnaDataReadOnly.maxAmount && klarnaDataReadOnly.minAmount <= acv) {
            klarnaInfo.tvKlarna.text = formatWithMap(
                getString(R.string.native_shopping_pdp_klarna_installments),
                mapOf("amount" to equalPaymentFormatted(acv, activity))
            )
        } else if (acv < klarnaDataReadOnly.minAmount) {
            klarnaInfo.tvKlarna.text = getString(
                R.string.native_shopping_pdp_klarna_installments_below_threshold
            )
        } else {
            klarnaInfo.clPdpKlarna.visibility = View.GONE
        }
        // This hides the Clearpay block of the FLX layout.
        binding.includePdpFlxClearpay.clFlxClearpay.visibility = View.GONE
    }

    /**
     * Shows the colour-way list for the current product. The "colours" label appears only when at
     * least two distinct SKUs exist. The adapter is created once and then updated. The list then
     * scrolls so the selected colour way sits about two places in, with its neighbours in view.
     */
    private fun manageColorWays(productColor: String?, colorWays: Array<PCoreColorWay>?) {
        val activity = getValidatedActivity() ?: return

        with(binding.includePdpImage.rvProductColorList) {

            colorWays?.let {
                // Count the colour ways with distinct SKUs
                val hashSet = HashSet<String>()
                val colorWaysWithDistinctSku = ArrayList<PCoreColorWay>()
                colorWays.forEach {
                    // HashSet.add returns false for a repeat, so only the first colour way per SKU
                    // is counted. A null SKU is mapped by ifNull, so all null SKUs share one key.
                    if (hashSet.add(it.sku.ifNull())) {
                        colorWaysWithDistinctSku.add(it)
                    }
                }

                // The label is never hidden here, so once shown it stays visible on later renders.
                if (colorWaysWithDistinctSku.size > 1) {
                    binding.includePdpImage.tvColorsLabel.visibility = View.VISIBLE
                }

                val pCoreColorWayAdapter = this.adapter
                if (pCoreColorWayAdapter == null) {
                    // The adapter always receives the full list, duplicates included. The
                    // de-duplicated list only decides whether the label shows.
                    this.adapter = PCoreColorWayAdapter(
                        activity,
                        productColor.ifNull(),
                        size,
                        it,
                        this@ProductCorePDPFragment
                    )
                } else {
                    (pCoreColorWayAdapter as? PCoreColorWayAdapter)?.updateOnColorwaySelection(
                        productColor.ifNull(),
                        it,
                        size
                    )
                }
                // The scroll target is the selected position minus two. For example, selected
                // position 5 scrolls to 3.
                val index =
                    ((this.adapter as? PCoreColorWayAdapter)?.getSelectedPosition() ?: 0) - 2
                this.scrollToPosition(index)
            }
        }
    }

    /**
     * Enables the Size Tab for the FLE and FLU web services.
     *
     * @param pdpws Product details holding the size chart.
     */
    private fun manageFLEUSizeTab(pdpws: PCorePDPWS) {
        // Forwards the size chart to the size adapter, then rebuilds one size-system tab per
        // configured name with custom bold text views.
        val activity = getValidatedActivity() ?: return
        with(binding.includeSize) {
            rvSizeAdapter?.updateProductSizeChart(pdpws.sizeChart?.sizeChartGridMap)
            tabLayoutSizeChart.visibility = View.VISIBLE
            // Tabs are removed before being added again, so repeated calls do not duplicate them.
            tabLayoutSizeChart.removeAllTabs()
            resources.getStringArray(R.array.reservation_size_system).forEach {
                tabLayoutSizeChart.newTab().apply {
                    text = it
                    contentDescription = PDPUtils.getRegionNameContentDescription(activity, it)
                }.also { tab ->
                    tabLayoutSizeChart.addTab(tab)
                }
            }
            // Each tab gets a custom text view. The first tab starts bold, and the text colour
            // uses the strip's own colour state list, so the colours follow the selection.
            for (i in 0 until tabLayoutSizeChart.tabCount) {
                tabLayoutSizeChart.getTabAt(i)?.let { tab ->
                    TabAccentSelectedBinding.inflate(LayoutInflater.from(context)).also {
                        tab.customView = it.tvText
                        it.tvText.text = tab.text
                        if (i == 0) {
                            it.tvText.setTypeface(null, Typeface.BOLD)
                        }
                        it.tvText.setTextColor(tabLayoutSizeChart.tabTextColors)
                    }
                }
            }
            // Bold type follows the selection: the selected tab turns bold and the unselected one
            // returns to normal.
            tabLayoutSizeChart.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.customView as? TextView)?.setTypeface(null, Typeface.BOLD)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    (tab?.customView as? TextView)?.setTypeface(null, Typeface.NORMAL)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    /**
     * Always asks for the loyalty points on one unit first. It then shows either the FLX-cash
     * rewards prompt or the loyalty callout with its points line, depending on the site flags.
     * When neither flag set applies, the visibility is left unchanged.
     */
    private fun manageFLX(acv: Double, productSkuId: String?) {
        productSkuId?.let {
            presenter.getPotentialLoyaltyPoints(it, acv, 1)
        }
        val activity = getValidatedActivity() ?: return
        with(binding) {
            // The FLX-cash experience-layer branch comes first and takes priority over the plain
            // loyalty callout.
            if (isFLXCash(activity) && isExpLayerApi(activity)) {
                includePdpFlx.clFlxCallOut.visibility = View.GONE
                includePdpTitle.tvEarnXpoints.visibility = View.GONE
                clFlxRewardsPrompt.visibility = View.VISIBLE
            } else if (isLoyalty(activity) || isFLXCountry(activity)) {
                includePdpFlx.clFlxCallOut.visibility = View.VISIBLE
                // The callout opens the FLX learn-more page.
                includePdpFlx.clFlxCallOut.setOnClickListener {
                    onLearnMoreClicked()
                }
                clFlxRewardsPrompt.visibility = View.GONE
                includePdpTitle.tvEarnXpoints.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the earn-points row with the points grouped by the default locale. For example, "1500"
     * becomes "1,500" in English or "1.500" in German. A value that is not an integer, such as
     * "12.5", makes toInt throw NumberFormatException.
     */
    private fun manageFlxEarnPoints(earnPoints: String) {
        getValidatedActivity()?.let {
            val earnPointsInfo = binding.includePdpEarnPoints
            earnPointsInfo.root.visibility = View.VISIBLE

            val formattedPoints = DecimalFormat("#,###")
                .format(earnPoints.toInt())

            earnPointsInfo.tvEarnPointsTitle.text =
                formatWithMap(
                    getString(R.string.ccore_checkout_flow_earn_points_title),
                    mapOf("earnPointsItemEarns" to formattedPoints)
                )
        }
    }

    /**
     * Turns the page into a gift-card form. It hides the FLX Klarna block, find in store and the
     * sizes, requires a value, and for e-gift cards also requires a valid recipient email. It
     * lists the preset amounts in a five-column grid. The validation form is tied to the
     * add-to-cart button.
     */
    private fun manageGiftCard(code: String?, giftCardAmounts: DoubleArray) {
        val activity = getValidatedActivity() ?: return

        with(binding) {
            includePdpFlxKlarna.clFlxKlarna.visibility = View.GONE
            includePdpFindInStore.clFindInStore.visibility = View.GONE
            includeSize.clPdpSize.visibility = View.GONE
            with(this.includePdpGiftCard) {
                clPdpGiftCard.visibility = View.VISIBLE
                this.ffvPdpGiftCardValue.addValidator(PriceAmountValidator(activity))
                // Each call builds a new form, so addProductToCart validates against the form from
                // the latest render.
                giftCardValidationForm =
                    RequiredValidationForm(this@ProductCorePDPFragment.binding.btnAddToCart)
                giftCardValidationForm?.add(ffvPdpGiftCardValue)

                // Only e-gift cards show and require the recipient email.
                if (PCorePDPUtils.isEGiftCard(code)) {
                    ffvGfRecipientEmail.visibility = View.VISIBLE
                    ffvGfRecipientEmail.addValidator(EmailValidator(activity))
                    giftCardValidationForm?.add(ffvGfRecipientEmail)
                    ffvGfRecipientEmail.setRequired(true)
                }

                with(this.rvGiftCardCost) {
                    itemAnimator = DefaultItemAnimator()
                    layoutManager = GridLayoutManager(activity, 5)
                    adapter =
                        GiftCardCostAdapter(
                            activity, giftCardAmounts, this@ProductCorePDPFragment
                        )
                    visibility = View.VISIBLE
                }

                ffvPdpGiftCardValue.textInputEditText.addTextChangedListener(object :
                    TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Typing clears the highlighted preset amount only while the field has
                        // focus. When onGiftCardCostSelected writes a preset with setText, this
                        // callback also fires, but the field has no focus then, so the chosen
                        // preset stays highlighted.
                        if (isAttached()) {
                            if (ffvPdpGiftCardValue.textInputEditText.hasFocus()) {
                                (this@with.rvGiftCardCost.adapter as? GiftCardCostAdapter)?.clearPosition()
                            }
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
            }
        }
    }



    /**
     * Asks for the current server time. The answer comes back through updateCurrentServerTime,
     * which hides or shows add to cart around the sale start.
     */
    private fun manageLaunchProduct(productWebKey: String, sku: String?) {
        presenter.getCurrentServerTime(productWebKey, sku)
    }

    /**
     * Saves the product to the browsed-products store in Realm, sets the title to the name part of
     * the product name, and builds a subtitle from gender and colour. Callers pass the SKU as the
     * first argument.
     */
    private fun manageNameColorGender(seoCategory: String?, productName: String, color: String?, gender: String?) {
        if (isAttached()) {
            val pDetailView = binding.includePdpTitle
            // Screen readers announce the product name when it is drawn.
            view?.announceForAccessibility(productName)

            BrowsedProductTransactions.save(Realm.getDefaultInstance(),
                    BrowsedProductDB(seoCategory, productName.separateNameAndCategory().first, colorway = color, gender = gender))

            pDetailView.tvProductTitle.text = productName.separateNameAndCategory().first

            // For example, gender "Men" with colour "Black" gives "Men", the bullet, then "Black".
            // Colour alone gives "Black". Neither gives an empty subtitle.
            var pDescription = ""
            if (gender.isNotNullOrBlank()) {
                pDescription = "$gender"
            }
            if (color.isNotNullOrBlank() && gender.isNotNullOrBlank()) {
                pDescription += " ${context?.getString(R.string.generic_bullet)} "
            }
            if (color.isNotNullOrBlank()) {
                pDescription += "$color"
            }
            pDetailView.tvProductDescription.text = pDescription
        }
    }

    /**
     * Sets one nearby-store row from its delivery-mode code. A code containing "-today" shows the
     * same-day timeframe. A code ending in "-standard" shows the ship-to-store timeframe. Any
     * other code shows not-available and disables the row's radio button. When inStore is false,
     * all three labels are hidden and the radio button's enabled state is left alone.
     */
    private fun manageNearbyStoreAvailability(store: SCoreStoreWS, inStore: Boolean, tvBopisNearbyStorePickupTimeframe: View, tvBopisNearbyStorePickupTimeframeS2S: View, tvBopisNearbyStorePickupNotAvailable: View, rbBopisNearbyStoreCheck: AppCompatRadioButton) {
        if (isAttached()) {
            if (inStore) {
                if (store.deliveryMode?.code?.contains("-today").nullSafe()) {
                    tvBopisNearbyStorePickupTimeframe.visibility = View.VISIBLE
                    tvBopisNearbyStorePickupTimeframeS2S.visibility = View.GONE
                    tvBopisNearbyStorePickupNotAvailable.visibility = View.GONE
                    rbBopisNearbyStoreCheck.isEnabled = true
                } else if (store.deliveryMode?.code?.endsWith("-standard").nullSafe()) {
                    tvBopisNearbyStorePickupTimeframe.visibility = View.GONE
                    tvBopisNearbyStorePickupTimeframeS2S.visibility = View.VISIBLE
                    tvBopisNearbyStorePickupNotAvailable.visibility = View.GONE
                    rbBopisNearbyStoreCheck.isEnabled = true
                } else {
                    tvBopisNearbyStorePickupTimeframe.visibility = View.GONE
                    tvBopisNearbyStorePickupTimeframeS2S.visibility = View.GONE
                    tvBopisNearbyStorePickupNotAvailable.visibility = View.VISIBLE
                    rbBopisNearbyStoreCheck.isEnabled = false
                }
            } else {
                tvBopisNearbyStorePickupTimeframe.visibility = View.GONE
                tvBopisNearbyStorePickupTimeframeS2S.visibility = View.GONE
                tvBopisNearbyStorePickupNotAvailable.visibility = View.GONE
            }
        }
    }

    /**
     * Rewires the show/hide button each time it is called. On a tap while the list is collapsed,
     * it loads three stores with one of four presenter queries, chosen by isSIS (availability or
     * location) and by whether a store id is given in postalCode. It then toggles the list.
     */
    private fun manageNearbyStoresButton(isSIS: Boolean, postalCode: String?, size: String, sku: String, productWebKey: String, latitude: Double?, longitude: Double?) {
        val layoutPDPBopisChoiceBinding = binding.includePdpFindInStore.clBopisChoiceCallOut
        val layoutNearbyStoresBinding = layoutPDPBopisChoiceBinding.includePdpBopisNearbyStores

        layoutPDPBopisChoiceBinding.btnBopisShowNearbyStores.setOnClickListener {
            presenter.sendShowAndHideNearByStoresAnalyticsOnClick()
            if (isAttached()) {
                // Load the stores only while the list is hidden
                if (layoutPDPBopisChoiceBinding.includePdpBopisNearbyStores.clPdpBopisNearbyStores.visibility == View.GONE) {
                    if (isSIS) {
                        if (postalCode.isNullOrEmpty()) {
                            // Load Stores By Availability
                            presenter.getStoresByAvailability(size, productWebKey, sku, 3, latitude.ifNull(), longitude.ifNull())
                        } else {
                            presenter.getStoresByAvailabilityPreferredStore(postalCode.ifNull(), productWebKey, sku, size, 3)
                        }
                    } else {
                        if (postalCode.isNullOrEmpty()) {
                            // Load Stores By Location
                            presenter.getStoresByLocation(3, latitude.ifNull(), longitude.ifNull())
                        } else {
                            presenter.getStoresByLocationPreferredStore(postalCode.ifNull(), 3)
                        }
                    }
                }
                // Expand or collapse bottom panel
                if (layoutPDPBopisChoiceBinding.btnBopisShowNearbyStores.text == getString(R.string.native_shopping_pdp_bopis_hide_nearby_stores)) { // Hide Nearby Stores
                    layoutNearbyStoresBinding.clPdpBopisNearbyStores.visibility = View.GONE
                    layoutPDPBopisChoiceBinding.btnBopisShowNearbyStores.text = getString(R.string.native_shopping_pdp_bopis_show_nearby_stores)
                    view?.announceForAccessibility(getString(R.string.native_shopping_items_collapse_a11y))
                } else { // Show Nearby Stores
                    layoutNearbyStoresBinding.clPdpBopisNearbyStores.visibility = View.VISIBLE
                    layoutPDPBopisChoiceBinding.btnBopisShowNearbyStores.text = getString(R.string.native_shopping_pdp_bopis_hide_nearby_stores)
                    view?.announceForAccessibility(getString(R.string.native_shopping_items_expansion_a11y))
                }
            }
        }
    }

    /**
     * Animates the nearby-stores panel's height over 500 ms, using the button label as the state.
     * Expanding runs from 0 to the current height and collapsing runs back to 0. The label and the
     * final visibility change only when the animation ends.
     */
    private fun manageNearbyStoresHeight() {
        if (isAttached()) {
            val layoutPDPBopisChoiceBinding = binding.includePdpFindInStore.clBopisChoiceCallOut
            val layoutNearbyStoresBinding = layoutPDPBopisChoiceBinding.includePdpBopisNearbyStores
            val clPdpBopisNearbyStores = layoutNearbyStoresBinding.clPdpBopisNearbyStores
            val currentHeight = clPdpBopisNearbyStores.height
            val newText: String
            val anim: ValueAnimator
            if (layoutPDPBopisChoiceBinding.btnBopisShowNearbyStores.text == getString(R.string.native_shopping_pdp_bopis_show_nearby_stores)) {
                newText = getString(R.string.native_shopping_pdp_bopis_hide_nearby_stores)
                anim = ValueAnimator.ofInt(0, currentHeight)
                view?.announceForAccessibility(getString(R.string.native_shopping_items_expansion_a11y))
            } else {
                newText = getString(R.string.native_shopping_pdp_bopis_show_nearby_stores)
                anim = ValueAnimator.ofInt(currentHeight, 0)
                view?.announceForAccessibility(getString(R.string.native_shopping_items_collapse_a11y))
            }
            // Each frame writes the animated height and asks for a new layout. Frames after
            // detaching are skipped.
            anim.addUpdateListener { valueAnimator ->
                if (isAttached()) {
                    val layoutParams = clPdpBopisNearbyStores.layoutParams
                    layoutParams.height = valueAnimator.animatedValue as Int
                    clPdpBopisNearbyStores.requestLayout()
                }
            }
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.duration = 500
            anim.start()
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (isAttached()) {
                        layoutPDPBopisChoiceBinding.btnBopisShowNearbyStores.text = newText
                        if (newText == getString(R.string.native_shopping_pdp_bopis_show_nearby_stores)) { // Hide Nearby Stores
                            layoutNearbyStoresBinding.clPdpBopisNearbyStores.visibility = View.GONE
                        } else { // Show Nearby Stores
                            layoutNearbyStoresBinding.clPdpBopisNearbyStores.visibility = View.VISIBLE
                        }
                    }
                }
                override fun onAnimationCancel(animation: Animator) {}
            })
        }
    }

    /**
     * Shows up to three store rows, with the first store preselected. Each row's radio button
     * clears the other two and binds the pick-up checkbox to its own store. Row two needs at least
     * two stores, and row three appears only when the list has exactly three. "More stores" asks
     * again for three stores around postalCode.
     */
    private fun manageNearbyStoresList(stores: Array<SCoreStoreWS>, inStore: Boolean, postalCode: String?) {
        if (isAttached()) {
            val layoutPDPBopisChoiceBinding = binding.includePdpFindInStore.clBopisChoiceCallOut
            val layoutNearbyStoresBinding = layoutPDPBopisChoiceBinding.includePdpBopisNearbyStores

            // With an empty list, no store is bound, but radio one is still marked checked below.
            if (stores.isNotEmpty()) {
                managePickupCheckbox(stores[0], inStore)
            }

            // The radio buttons are set before this call's listeners are attached.
            layoutNearbyStoresBinding.rbBopisNearbyStoreCheck1.isChecked = true
            layoutNearbyStoresBinding.rbBopisNearbyStoreCheck2.isChecked = false
            layoutNearbyStoresBinding.rbBopisNearbyStoreCheck3.isChecked = false

            if (stores.isNotEmpty()) {
                // Manage Single Pickup Option
                managePickupCheckbox(stores[0], inStore)

                // Store 1
                manageNearbyStoreAvailability(stores[0], inStore, layoutNearbyStoresBinding.tvBopisNearbyStorePickupTimeframe1, layoutNearbyStoresBinding.tvBopisNearbyStorePickupTimeframeS2s1, layoutNearbyStoresBinding.tvBopisNearbyStorePickupNotAvailable1, layoutNearbyStoresBinding.rbBopisNearbyStoreCheck1)
                // Rows two and three start hidden, so a shorter list than the last one does not
                // leave old rows showing.
                layoutNearbyStoresBinding.clStore1.visibility = View.VISIBLE
                layoutNearbyStoresBinding.clStore2.visibility = View.GONE
                layoutNearbyStoresBinding.clStore3.visibility = View.GONE
                layoutNearbyStoresBinding.tvBopisNearbyStoreName1.text = stores[0].storeName
                layoutNearbyStoresBinding.tvBopisNearbyStoreDistance1.text = stores[0].formattedDistance
                layoutNearbyStoresBinding.rbBopisNearbyStoreCheck1.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Uncheck Other Options
                        layoutNearbyStoresBinding.rbBopisNearbyStoreCheck1.isChecked = true
                        layoutNearbyStoresBinding.rbBopisNearbyStoreCheck2.isChecked = false
                        layoutNearbyStoresBinding.rbBopisNearbyStoreCheck3.isChecked = false
                        managePickupCheckbox(stores[0], inStore)
                    }
                }
            }

            if (stores.size >= 2) {
                // Store 2
                manageNearbyStoreAvailability(stores[1], inStore, layoutNearbyStoresBinding.tvBopisNearbyStorePickupTimeframe2, layoutNearbyStoresBinding.tvBopisNearbyStorePickupTimeframeS2s2, layoutNearbyStoresBinding.tvBopisNearbyStorePickupNotAvailable2, layoutNearbyStoresBinding.rbBopisNearbyStoreCheck2)
                layoutNearbyStoresBinding.clStore2.visibility = View.VISIBLE
                layoutNearbyStoresBinding.clStore3.visibility = View.GONE
                layoutNearbyStoresBinding.tvBopisNearbyStoreName2.text = stores[1].storeName
                layoutNearbyStoresBinding.tvBopisNearbyStoreDistance2.text = stores[1].formattedDistance
                layoutNearbyStoresBinding.rbBopisNearbyStoreCheck2.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Uncheck Other Options
                        layoutNearbyStoresBinding.rbBopisNearbyStoreCheck1.isChecked = false
                        layoutNearbyStoresBinding.rbBopisNearbyStoreCheck2.isChecked = true
                        layoutNearbyStoresBinding.rbBopisNearbyStoreCheck3.isChecked = false
                        managePickupCheckbox(stores[1], inStore)
                    }
                }
            }

            if (stores.size == 3) {
                // Store 3
                manageNearbyStoreAvailability(stores[2], inStore, layoutNearbyStoresBinding.tvBopisNearbyStorePickupTimeframe3, layoutNearbyStoresBinding.tvBopisNearbyStorePickupTimeframeS2s3, layoutNearbyStoresBinding.tvBopisNearbyStorePickupNotAvailable3, layoutNearbyStoresBinding.rbBopisNearbyStoreCheck3)
                layoutNearbyStoresBinding.clStore3.visibility = View.VISIBLE
                layoutNearbyStoresBinding.tvBopisNearbyStoreName3.text = stores[2].storeName
                layoutNearbyStoresBinding.tvBopisNearbyStoreDistance3.text = stores[2].formattedDistance
                layoutNearbyStoresBinding.rbBopisNearbyStoreCheck3.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Uncheck Other Options
                        layoutNearbyStoresBinding.rbBopisNearbyStoreCheck1.isChecked = false
                        layoutNearbyStoresBinding.rbBopisNearbyStoreCheck2.isChecked = false
                        layoutNearbyStoresBinding.rbBopisNearbyStoreCheck3.isChecked = true
                        managePickupCheckbox(stores[2], inStore)
                        // Updating Label with the selected store
                        layoutPDPBopisChoiceBinding.tvBopisSelectedStore.text = stores[2].storeName

                        // Show pick-Up store name
                        layoutPDPBopisChoiceBinding.tvPickupStoreName.text = stores[2].storeName
                    }
                }
            }
            // The "more stores" button is shown whenever the list is drawn.
            layoutNearbyStoresBinding.btnMoreStores.visibility = View.VISIBLE
            layoutNearbyStoresBinding.btnMoreStores.setOnClickListener {
                // Loads the stores around the given postal code
                presenter.getStoresByLocationPreferredStore(postalCode.ifNull(), 3)
            }
        }
    }


    //                          ---- PDP ----                                  //

    private fun managePickupCheckbox(nearbyStoresWS: SCoreStoreWS, isSizeSelected: Boolean) {
        // Binds the pick-up checkbox to one store. Checked means PICK from that store's number;
        // unchecked means SHIP with no store. The title shows the store name. With a size chosen,
        // the timeframe line follows the delivery-mode code, by the same rules as
        // manageNearbyStoreAvailability; without one, the size prompt shows instead.
        if (getValidatedActivity() != null) {

            // BOPIS
            val binding = getBinding().includePdpFindInStore.clBopisChoiceCallOut
            // Replacing the listener means the checkbox now always refers to this store.
            binding.cbBopisPickupInStore.setOnCheckedChangeListener { _, isChecked ->
                if (getValidatedActivity() != null) {
                    if (isChecked) {
                        presenter.sendPickUpAtAnalyticsOnClick()
                        cartAddWS.fulfillmentMode = "PICK"
                        cartAddWS.pickupStore = nearbyStoresWS.storeNumber
                    } else {
                        cartAddWS.fulfillmentMode = "SHIP"
                        cartAddWS.pickupStore = ""
                    }
                }
            }

            binding.tvBopisPickUpTitle.text = getString(R.string.native_shopping_pdp_bopis_pick_up_store_location)
                    .formatWithMap(mapOf("storeName" to nearbyStoresWS.storeName?.uppercase(Locale.ROOT)))

            if (isSizeSelected) {
                binding.tvBopisSelectStoreSize.visibility = View.GONE
                when {
                    nearbyStoresWS.deliveryMode?.code?.contains("-today").nullSafe() -> {
                        binding.tvBopisPickupTimeframe.visibility = View.VISIBLE
                        binding.tvBopisPickupTimeframeS2s.visibility = View.GONE
                        binding.tvBopisPickupNotAvailable.visibility = View.GONE
                    }
                    nearbyStoresWS.deliveryMode?.code?.endsWith("-standard").nullSafe() -> {
                        binding.tvBopisPickupTimeframe.visibility = View.GONE
                        binding.tvBopisPickupTimeframeS2s.visibility = View.VISIBLE
                        binding.tvBopisPickupNotAvailable.visibility = View.GONE
                    }
                    else -> {
                        binding.tvBopisPickupTimeframe.visibility = View.GONE
                        binding.tvBopisPickupTimeframeS2s.visibility = View.GONE
                        binding.tvBopisPickupNotAvailable.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.tvBopisSelectStoreSize.visibility = View.VISIBLE
                binding.tvBopisSelectStoreSize.text = getString(R.string.native_shopping_pdp_bopis_select_size)
                binding.tvBopisPickupTimeframe.visibility = View.GONE
                binding.tvBopisPickupTimeframeS2s.visibility = View.GONE
                binding.tvBopisPickupNotAvailable.visibility = View.GONE
            }

            /*
                If the Find in Store checkbox is already checked, keep the pickup selection
                for this store in the cartAddWS.
             */
            if (binding.cbBopisPickupInStore.isChecked) {
                // The checked-change listener fires only on a change, so a box that is already
                // ticked is applied to the new store here.
                cartAddWS.fulfillmentMode = "PICK"
                cartAddWS.pickupStore = nearbyStoresWS.storeNumber
            }
        }
    }

    // --->>> PDP <<<--- //

    private fun managePill(isNew: Boolean, isSale: Boolean, isOutOfStock: Boolean) {

        // Sale takes priority, then new, then out of stock. For example, a new product on sale
        // shows the sale pill. displayPill is recorded for the carousel's zoom handling.
        if (!isAttached()) return
        val tvPdpPill = getBinding().includePdpImage.tvPdpPill
        // Keeps the pill above the carousel pages.
        tvPdpPill.bringToFront()

        displayPill = (isNew || isSale || isOutOfStock)

        if (displayPill) {
            when {
                isSale -> {
                    tvPdpPill.setBackgroundResource(R.drawable.pill_shape_background_drawable_pdp_sale)
                    tvPdpPill.setTextAppearance(R.style.Body12PillSale)
                    tvPdpPill.setText(R.string.generic_sale)
                }

                isNew -> {
                    tvPdpPill.setBackgroundResource(R.drawable.pill_shape_background_filled)
                    tvPdpPill.setTextAppearance(R.style.Body12PillNew)
                    tvPdpPill.setText(R.string.generic_new)
                }

                isOutOfStock -> {
                    tvPdpPill.setBackgroundResource(R.drawable.pill_shape_background_drawable_pdp_out_of_stock)
                    tvPdpPill.setTextAppearance(R.style.Body12PillOutOfStock)
                    tvPdpPill.setText(R.string.native_shopping_pdp_out_of_stock)
                }
            }
            tvPdpPill.visibility = View.VISIBLE
        } else {
            tvPdpPill.visibility = View.GONE
        }
    }

    /**
     * Fills the price texts, the lowest-price line for countries that show it, and the
     * accessibility descriptions. It then picks a layout: hidden for gift cards, "see price in
     * cart" for MAP products, both prices with the sale price in red when discounted, a single
     * price otherwise, and hidden when there is no price. A null originalPrice skips the
     * descriptions and the layout choice.
     */
    private fun managePrice(originalValue: Double, originalPrice: String?, saleValue: Double, salePrice: String?, showSeePriceInCart: Boolean, lowestPrice: String? = null) {

        getValidatedActivity()?.let { validatedActivity ->

            val includePdpTitleBinding = getBinding().includePdpTitle

            includePdpTitleBinding.tvProductOriginalPrice.text = originalPrice?.priceRemoveTrailingZeros()
            // Cleared here so a description from an earlier product does not linger when no branch
            // below sets one.
            includePdpTitleBinding.tvProductOriginalPrice.contentDescription = ""
            includePdpTitleBinding.tvProductPrice.text = salePrice?.priceRemoveTrailingZeros()

            // lowestPrice is drawn only in these countries and only when it is given. Other
            // countries hide the line.
            if (requireContext().isLowestPriceCountry()) {
                lowestPrice?.also {
                    includePdpTitleBinding.rlProductPrice.contentDescription = getString(
                            R.string.price_dropped_label,
                            originalPrice?.priceRemoveTrailingZeros(),
                            salePrice?.priceRemoveTrailingZeros()
                    )

                    val lowestPriceFormatted = getString(R.string.lowest_price_label, it)
                    // Only the price inside the label is struck through. For example, with the
                    // price "£20" inside the label, the span covers just those characters.
                    val lowestPriceIndexStart = lowestPriceFormatted.indexOf(it)
                    val lowestPriceIndexEnd = lowestPriceIndexStart + it.length
                    includePdpTitleBinding.tvProductLowestPrice.setText(lowestPriceFormatted, TextView.BufferType.SPANNABLE)
                    (includePdpTitleBinding.tvProductLowestPrice.text as Spannable).setSpan(
                            StrikethroughSpan(),
                            lowestPriceIndexStart,
                            lowestPriceIndexEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    includePdpTitleBinding.tvProductLowestPrice.visibility = View.VISIBLE
                    includePdpTitleBinding.tvProductLowestPrice.contentDescription = getString(R.string.lowest_price_description, it)
                }
            } else {
                includePdpTitleBinding.tvProductLowestPrice.visibility = View.GONE
            }

            if (originalPrice != null) {
                when {
                    // Order matters here. Equal prices written with a decimal comma get the plain
                    // price description. Every other case with a sale price, including equal
                    // prices written with a dot, gets separate sale and original descriptions.
                    // Commas become dots for screen readers, so "19,99" is described as "19.99".
                    salePrice != null && originalPrice == salePrice && originalPrice.contains(",") -> {
                        val separator = "."
                        val priceCorrectSeparator = salePrice.replace(",", separator)
                        includePdpTitleBinding.tvProductPrice.contentDescription = getString(R.string.native_shopping_pdp_price_a11y)
                                .formatWithMap(mapOf("price" to priceCorrectSeparator))
                    }
                    salePrice != null -> {
                        if (salePrice.contains(",")) {
                            val separator = "."
                            val salePriceCorrectSeparator = salePrice.replace(",", separator)
                            includePdpTitleBinding.tvProductPrice.contentDescription = getString(R.string.native_shopping_pdp_sale_price_a11y)
                                    .formatWithMap(mapOf("salePrice" to salePriceCorrectSeparator))
                        } else {
                            includePdpTitleBinding.tvProductPrice.contentDescription = getString(R.string.native_shopping_pdp_sale_price_a11y)
                                    .formatWithMap(mapOf("salePrice" to salePrice))
                        }

                        if (originalPrice.contains(",")) {
                            val separator = "."
                            val originalPriceCorrectSeparator = originalPrice.replace(",", separator)
                            includePdpTitleBinding.tvProductOriginalPrice.contentDescription = getString(R.string.native_shopping_pdp_original_price_a11y)
                                    .formatWithMap(mapOf("originalPrice" to originalPriceCorrectSeparator))
                        } else {
                            includePdpTitleBinding.tvProductOriginalPrice.contentDescription = getString(R.string.native_shopping_pdp_original_price_a11y)
                                    .formatWithMap(mapOf("originalPrice" to originalPrice))
                        }
                    }
                }

                when {
                    isGiftCard -> includePdpTitleBinding.rlProductPrice.visibility = View.GONE

                    // The MAP flag takes priority over the discount check, so such a product shows
                    // only the original price and the "see price in cart" hint.
                    showSeePriceInCart -> {
                        includePdpTitleBinding.rlProductPrice.visibility = View.VISIBLE
                        includePdpTitleBinding.tvProductOriginalPrice.visibility = View.VISIBLE
                        includePdpTitleBinding.tvSeePriceInCart.visibility = View.VISIBLE
                        includePdpTitleBinding.tvProductPrice.visibility = View.GONE
                    }

                    (originalValue - saleValue > 0) || (originalPrice.isNotNullOrBlank()
                            && salePrice.isNotNullOrBlank() && originalPrice != salePrice)
                    -> {
                        includePdpTitleBinding.rlProductPrice.visibility = View.VISIBLE
                        includePdpTitleBinding.tvProductOriginalPrice.visibility = View.VISIBLE
                        includePdpTitleBinding.tvProductPrice.visibility = View.VISIBLE
                        includePdpTitleBinding.tvSeePriceInCart.visibility = View.GONE

                        includePdpTitleBinding.tvProductPrice.setTextColor(ContextCompat.getColor(validatedActivity, R.color.error_red))
                    }

                    (saleValue > 0) || salePrice.isNotNullOrBlank() -> {
                        includePdpTitleBinding.rlProductPrice.visibility = View.VISIBLE
                        includePdpTitleBinding.tvProductOriginalPrice.visibility = View.GONE
                        includePdpTitleBinding.tvProductPrice.visibility = View.VISIBLE
                        includePdpTitleBinding.tvSeePriceInCart.visibility = View.GONE

                        // Regular price without a discount
                        includePdpTitleBinding.tvProductPrice.setTextColor(ContextCompat.getColor(validatedActivity, R.color.text_color_primary))
                    }

                    else -> includePdpTitleBinding.rlProductPrice.visibility = View.GONE
                }
            }
        }
    }

    // --->>> PDP <<<--- //

    private fun manageProductDescription(productCode: String?, productDescription: String?) {
        // Shows the product number, with a spaced form of the number for screen readers. It resets
        // the text to full height with no fade and "show more", then parses the HTML. The height
        // limit is applied in a posted step, because the text's height is known only after layout.
        // A blank description hides the section.
        if (!isAttached()) return

        val productDescriptionBinding = getBinding().includeProductDescription
        if (productDescription.isNotNullOrBlank()) {
            productDescriptionBinding.clPdpProductDescription.visibility = View.VISIBLE
            productDescriptionBinding.tvPdpNumber.text = getString(R.string.native_shopping_pdp_product_number)
                    .formatWithMap(mapOf("productSKU" to productCode))

            // Screen readers read the product number digit by digit
            productDescriptionBinding.tvPdpNumber.contentDescription = getString(R.string.native_shopping_pdp_product_number)
                    .formatWithMap(mapOf("productSKU" to productCode.formatSpacingNumbers()))

            // The reset removes any limit left from an earlier product, so the posted step
            // measures the full height.
            productDescriptionBinding.tvViewPdpDetailDesc.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            productDescriptionBinding.fblPdpDetailDesc.setFadeSize(0)
            productDescriptionBinding.btnShowMoreLess.text = getString(R.string.native_shopping_pdp_product_description_show_more)
            // The HTML is parsed in legacy mode and trimmed, which drops the trailing newlines
            // that paragraph tags add.
            productDescriptionBinding.tvViewPdpDetailDesc.text = HtmlCompat.fromHtml(productDescription.ifNull(), HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
            (productDescriptionBinding.tvViewPdpDetailDesc).post { applyDescriptionExpansion(productDescriptionBinding) }
        } else {
            productDescriptionBinding.clPdpProductDescription.visibility = View.GONE
        }
    }



    /**
     * This method hosts showing or hiding of product description.
     * Descriptions taller than the maximum height are cut and get a show more/less button.
     */
    private fun LayoutPdpProductDescriptionBinding.bindProductDescription() {
        if (isAttached()) {
            // The full height is measured once, before the limit is applied, and each later tap
            // reuses it as the target for expanding.
            val textViewHeight = tvViewPdpDetailDesc.height
            if (textViewHeight > resources.getDimensionPixelSize(R.dimen.pdp_product_description_max_height)) {
                tvViewPdpDetailDesc.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.pdp_product_description_max_height)
                )
                fblPdpDetailDesc.setFadeSize(resources.getDimensionPixelSize(R.dimen.pdp_product_description_fading_bottom_size))
                btnShowMoreLess.setOnClickListener {
                    if (isAttached()) {
                        val collapsedHeight =
                            resources.getDimensionPixelSize(R.dimen.pdp_product_description_max_height)
                        val showMore =
                            btnShowMoreLess.text == getString(R.string.native_shopping_pdp_product_description_show_more)
                        val buttonLabel = if (showMore) {
                            getString(R.string.native_shopping_pdp_product_description_show_less)
                        } else {
                            getString(R.string.native_shopping_pdp_product_description_show_more)
                        }
                        val startHeight: Int
                        val endHeight: Int
                        val itemsExpansionA11y: String
                        val fadeSize: Int
                        // When expanding, the animator
                        // runs from the collapsed height to the full height, e.g. 200 → 600 px
                        // over 500 ms with the fade removed. When collapsing, it runs 600 → 200
                        // and the fade is restored.
                        if (showMore) {
                            startHeight = collapsedHeight
                            endHeight = textViewHeight
                            itemsExpansionA11y =
                                getString(R.string.native_shopping_items_expansion_a11y)
                            fadeSize = 0
                        } else {
                            startHeight = textViewHeight
                            endHeight = collapsedHeight
                            itemsExpansionA11y =
                                getString(R.string.native_shopping_items_collapse_a11y)
                            fadeSize =
                                resources.getDimensionPixelSize(R.dimen.pdp_product_description_fading_bottom_size)
                        }
                        view?.announceForAccessibility(itemsExpansionA11y)

                        ValueAnimator.ofInt(startHeight, endHeight)
                            .apply {
                                addUpdateListener { valueAnimator ->
                                    if (isAttached()) {
                                        tvViewPdpDetailDesc.layoutParams.height =
                                            valueAnimator.animatedValue as Int
                                        tvViewPdpDetailDesc.requestLayout()
                                    }
                                }
                                interpolator = AccelerateDecelerateInterpolator()
                                duration = 500L
                                start()
                                doOnEnd {
                                    // The label and fade change only when the animation ends. A
                                    // tap during the animation still reads the old label.
                                    btnShowMoreLess.text = buttonLabel
                                    fblPdpDetailDesc.setFadeSize(fadeSize)
                                }
                            }
                    }
                }
                btnShowMoreLess.visibility = View.VISIBLE
            } else {
                // A short description removes any listener left by an earlier long one and hides
                // the button.
                btnShowMoreLess.setOnClickListener(null)
                btnShowMoreLess.visibility = View.GONE
            }
        }
    }

    /**
     * Manages showing of recommended products
     */
    private fun manageRecommendations(activity: FragmentActivity, productId: String) {
        // Skipped entirely when French or French-Canadian is selected. Otherwise the section is
        // hidden, and it becomes visible again only when the observer in
        // displayProductRecommendations receives a non-empty list.
        if (isAttached() && !LocaleUtils.isSelectedLanguageFrenchOrFrCanada(activity)) {
            binding.includePdpRecommendations.clRecommendations.visibility = View.GONE
            presenter.retrieveTargetLocation(productId)
        }
    }

    /**
     * Show PDP callouts related to restrictions within the transactable variant
     */
    private fun manageRestrictionCallouts(inStore: Boolean? = false) {
        // Rebuilds the callout list from scratch in a fixed order: excluded from free shipping
        // (loyalty members only), excluded from discounts, gift card with FLX cash, and in-store
        // only. The container shows only when at least one callout was added. Callers compute
        // inStore as store stock present but no warehouse stock, so store true with warehouse
        // false adds the in-store callout.
        getValidatedActivity()?.let { activity ->
            val llCompatProductCallouts = binding.llCompatProductCallouts
            llCompatProductCallouts.removeAllViews()
            llCompatProductCallouts.visibility = View.GONE

            var visibility = false

            // freeShipping and excludedFromDiscount must be set before this runs;
            // updateProductInfo sets them just before its call.
            if (isLoyalty(activity) && presenter.getUserLoyaltyStatus() && !freeShipping.nullSafe()) {
                visibility = true
                val textInfoCallout = TextInfoCallout(context = activity)
                textInfoCallout.setCallOutTitleText(getString(R.string.generic_flx_excluded_from_free_shipping))
                textInfoCallout.setIconStyle(R.style.FillColorPrimary)
                textInfoCallout.setTitleStyle(R.style.TextInfoCallout)
                llCompatProductCallouts.addView(textInfoCallout)
            }

            if (excludedFromDiscount.nullSafe()) {
                visibility = true
                val textInfoCallout = TextInfoCallout(context = activity)
                textInfoCallout.setCallOutTitleText(getString(R.string.native_shopping_pdp_callout_exclusion_title))
                textInfoCallout.setCallOutMessageText(getString(R.string.native_shopping_pdp_callout_exclusion_message), true)
                textInfoCallout.setIconStyle(R.style.FillColorPrimary)
                textInfoCallout.setTitleStyle(R.style.TextInfoCallout)
                llCompatProductCallouts.addView(textInfoCallout)
            }

            if (isGiftCard && isFLXCash(llCompatProductCallouts.context)) {
                visibility = true
                val textInfoCallout = TextInfoCallout(context = activity)
                textInfoCallout.isFocusable = true

                // Long titles need multiple lines
                textInfoCallout.setCallOutTitleMaxLines(2)
                textInfoCallout.setCallOutTitleWithNoEllipses()
                textInfoCallout.setCallOutTitleText(getString(R.string.native_shopping_pdp_callout_unable_to_buy_giftcard_flxcash_title))
                textInfoCallout.setTitleStyle(R.style.TextInfoCallout)

                llCompatProductCallouts.addView(textInfoCallout)
            }

            if (inStore.nullSafe()) {
                visibility = true
                val textInfoCallout = TextInfoCallout(context = activity)
                textInfoCallout.setCallOutTitleText(getString(R.string.native_shopping_pdp_callout_in_store))
                textInfoCallout.setIconStyle(R.style.FillColorPrimary)
                textInfoCallout.setTitleStyle(R.style.TextInfoCallout)
                llCompatProductCallouts.addView(textInfoCallout)
            }

            llCompatProductCallouts.visibility = if (visibility) View.VISIBLE else View.GONE
        }
    }

    /**
     * This method handles the onclick of share icon
     */
    private fun manageShareIcon(productId: String?, productSku: String) {
        // The share tap passes the product name and SKU to the presenter.
        if (isAttached()) {
            binding.includePdpTitle.imgPdpShare.setOnClickListener {
                getValidatedActivity()?.run {
                    presenter.shareProduct(this, productId, productSku)
                }
            }
        }
    }

    /**
     * This method shows or hides divider between size selection (Add to cart stuff) and Bopis.
     */
    private fun manageSizeSelectionDivider() {
        // The divider shows only for non-gift-card products that have at least one section visible
        // above the pick-up area: sizes, pick-up callout, in-store availability, restriction
        // callouts or quantity. updateProductInfo calls this last, after those sections are set.
        if (isAttached()) {
            if (!isGiftCard && (binding.includeSize.clPdpSize.visibility == View.VISIBLE ||
                        binding.includePdpFindInStore.clBopisCallOut.clPdpBopisStore.visibility == View.VISIBLE ||
                        binding.includePdpFindInStore.cvPdpInStoreAvailability.visibility == View.VISIBLE ||
                        binding.llCompatProductCallouts.visibility == View.VISIBLE ||
                        binding.spinnerQuantity.visibility == View.VISIBLE)
            ) {
                binding.dividerSizeBopisSelection.visibility = View.VISIBLE
            } else {
                binding.dividerSizeBopisSelection.visibility = View.GONE
            }
        }
    }

    /**
     * This method manages showing or hiding of Size view on PDP.
     *
     * @param productPid        Product details.
     * @param productSku        This is Product SKU.
     * @param freeSize          Width text shown with the sizes, if any.
     * @param sizes             This is sizes List array.
     * @param freeSizeVariation This tells whether product has one size(freeSize variation) or not.
     */
    private fun manageSizes(productPid: PCorePDPWS, productSku: String?, sizes: List<PCorePDPSizeWS>, freeSizeVariation: Boolean, freeSize: String?, gender: String?, ageBuckets: Array<PCorePDPAgeBucketWS>?, variants: Array<PCoreColorWay>) {
        // With sizes to choose from, it shows the size grid, the age buckets, the section title
        // and the width, then reselects the carried-over size or clears the selection. For
        // free-size products it hides the grid, clears the size and takes the cart id, barcode and
        // stock callout from the first size entry.
        getValidatedActivity()?.let { activity ->
            val sizeBinding = binding.includeSize

            if (!freeSizeVariation) {
                sizeBinding.clPdpSize.visibility = View.VISIBLE
                // This is -1 when the carried-over size is not in the new list. For example, "M"
                // with sizes [S, L] gives -1, and the posted step below then clears the selection.
                val defaultSelectedPosition = sizes.indexOfFirst { sizeObject -> sizeObject.size == size }

                manageAgeBuckets(productSku, productPid.style?.ageBuckets)

                // The gender title appears only when there are no age buckets and a gender is
                // known.
                if (ageBuckets.isNullOrEmpty() && gender != null) {
                    sizeBinding.tvProductSizeSectionTitle.visibility = View.VISIBLE
                    sizeBinding.tvProductSizeSectionTitle.text =
                        getString(R.string.native_shopping_pdp_product_size_section_title).formatWithMap(
                            mapOf(Pair("gender", gender))
                        )
                } else {
                    sizeBinding.tvProductSizeSectionTitle.visibility = View.GONE
                }

                freeSize?.let {
                    sizeBinding.tvPdpWidth.visibility = View.VISIBLE
                    sizeBinding.tvPdpWidth.text = it
                } ?: run {
                    sizeBinding.tvPdpWidth.visibility = View.GONE
                }

                // The adapter is created once. Later renders replace its sizes, selection, SKU and
                // variants and redraw it.
                if (sizeBinding.rvSizes.adapter == null) {
                    sizeBinding.rvSizes.itemAnimator = DefaultItemAnimator()

                    sizeBinding.rvSizes.layoutManager =
                        GridLayoutManager(activity, 5)

                    rvSizeAdapter = PCoreSizeAdapter(
                        activity,
                        sizes,
                        defaultSelectedPosition,
                        productSku,
                        variants,
                        this
                    )

                    sizeBinding.rvSizes.adapter = rvSizeAdapter
                    sizeBinding.rvSizes.visibility = View.VISIBLE
                } else {
                    (sizeBinding.rvSizes.adapter as? PCoreSizeAdapter)?.apply {
                        this.sizes = sizes
                        this.selectedPosition = defaultSelectedPosition
                        this.sku = productSku
                        this.variants = variants
                        notifyDataSetChanged()
                    }
                }

                // This is posted so the rows are laid out first. Clicking the row reselects the
                // size through the same path as a user tap. A row that is not laid out yet returns
                // no view holder, and nothing happens.
                sizeBinding.rvSizes.post {
                    if (defaultSelectedPosition != -1) {
                        val viewHolder = sizeBinding.rvSizes
                            .findViewHolderForAdapterPosition(defaultSelectedPosition)
                        viewHolder?.itemView?.performClick()
                    } else {
                        onSizeSelected(null, variants, productSku)
                    }
                }
                manageAgeBuckets(productSku, productPid.style?.ageBuckets)
            } else {
                sizeBinding.clPdpSize.visibility = View.GONE
                size = ""
                // Free-size products have a single variant. The first entry, when there is one,
                // supplies the cart id, barcode and stock.
                if (sizes.isNotEmpty()) {
                    // The first size entry supplies the cart id for a free-size product.
                    cartAddWS.productId = sizes.elementAt(0).productWebKey.toString()

                    manageBarcode(sizes.elementAt(0).storeUpc.ifNull())
                    manageRestrictionCallouts(sizes.elementAt(0).inventory?.storeInventoryAvailable.nullSafe() && !sizes.elementAt(0).inventory?.warehouseInventoryAvailable.nullSafe())
                }

                manageColorWays(productSku.ifNull(), variants)
            }
        }
    }

    /**
     * Opens the FLX learn more page, in a web view for signed-in users and in a custom tab otherwise.
     */
    private fun onLearnMoreClicked() {
        getValidatedActivity()?.run {
            // The URL is the site's base URL plus the localised learn-more path, with "lang"
            // filled from this site's locale code.
            val learnMoreUrl = WebService.getBaseUrl(this) +
                getString(R.string.url_learn_more).formatWithMap(
                    mapOf(
                        "lang" to LocaleUtils.getLocaleCode(
                            com.pelvarel.mobileapp.core.utils.ManifestUtils.getSiteId(
                                this
                            )
                        )
                    )
                )

            if (WebService.isAuthenticated(this)) {
                showWebView(
                    this,
                    learnMoreUrl,
                    getString(R.string.generic_loyalty_welcome_to_flx_title),
                    false,
                    true,
                    null
                )
            } else {
                customTabsManager.showUrl(
                    this,
                    learnMoreUrl,
                    getString(R.string.generic_loyalty_welcome_to_flx_title)
                )
            }
        }
    }

    private fun onPickUpAtToggled(button: CompoundButton, isChecked: Boolean) {
        // Opens the store locator in ISA mode when the box is ticked, and turns location prompting
        // back on for when the user returns.
        if (isAttached() && isChecked) {
            presenter.sendPickUpAtAnalyticsOnClick()
            storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", true)

            askForLocation = true
            // start new activity for store locator with required intent extras.
            startActivity(storeLocatorIntent)
        }
    }

    /**
     * This handles onClick of near by stores.
     */
    private fun onNearByStoresClick(view: View?) {
        // Sends the show/hide analytics, then opens the store locator in ISA mode.
        if (isAttached()) {
            presenter.sendShowAndHideNearByStoresAnalyticsOnClick()
            storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", true)

            askForLocation = true
            // start new activity for store locator with required intent extras.
            startActivity(storeLocatorIntent)
        }
    }


    // Shows the loading shimmer and reloads the product for the given sku
    internal fun refreshProduct(sku: String, isFromColorway: Boolean? = true) {
        // Shows the host's shimmer for the SKU, then asks the presenter for the product again. The
        // colour-way flag defaults to true.
        if (isAttached()) {
            listener.showShimmer(sku)
            presenter.getProduct(sku, isFromColorway)
        }
    }

    private fun updateStoreLocatorIntent(productSku: String?) {
        // Chooses the new or old store locator by the refactor flag and starts it with the SKU,
        // quantity 1 and ISA mode. Later handlers overwrite the ISA extra, because putExtra
        // replaces the value under the same key.
        getValidatedActivity()?.let {
            storeLocatorIntent = if (isStoreLocatorRefactor(it)) Intent(getValidatedActivity(), NewStoreLocatorActivity::class.java)
            else Intent(getValidatedActivity(), StoreLocatorActivity::class.java)
            storeLocatorIntent?.putExtra("PRODUCT_SKU_KEY", productSku)
            storeLocatorIntent?.putExtra("PRODUCT_QTY_KEY", 1)
            storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", true)
        }
    }

    private fun onKlarnaLearnMoreClicked(klarnaLearnMoreResponseWS: KlarnaLearnMoreResponseWS, view: View) {
        getValidatedActivity()?.let {
            // A missing URL is passed through ifNull.
            customTabsManager.showUrl(it, klarnaLearnMoreResponseWS.url.ifNull())
        }
    }

    private fun onNearbyStoresErrorClicked(view: View) {
        if (isAttached()) {
            presenter.sendShowAndHideNearByStoresAnalyticsOnClick()
            // ISA mode is used only when both a product id and a size are known.
            storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", cartAddWS.productId.isNotNullOrBlank() && size.isNotNullOrBlank())
            askForLocation = true
            startActivity(storeLocatorIntent)
        }
    }

    private fun onServerTimeUpdated(sku: String) {
        // The sale time has come, so the product is reloaded and the add-to-cart state is decided
        // again.
        refreshProduct(sku, true)
    }

    private fun onFavoriteClicked(item: PCorePDPWS, view: View) {
        getValidatedActivity()?.let {
            // A signed-in user sees the filled heart at once, and the wish-list entries are
            // requested for this banner and style SKU. A guest is sent to sign in, with a flag
            // asking that screen to close afterwards instead of moving on.
            if (WebService.isAuthenticated(it)) {
                binding.includePdpImage.ivFavorite.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_favorite_selected))
                item.style?.sku?.let { sku ->
                    presenter.getWishListEntries(resources.getString(R.string.pcore_banner).lowercase(), sku)
                }
            } else {
                val intent = Intent(it, SignInActivity::class.java).apply {
                    putExtra("shouldDismissInsteadOfNavigateToContent", true)
                }
                launcherSignInActivity.launch(intent)
            }
        }
    }

    private fun onAddToCartClicked(sku: String, isButtonEnabled: Boolean, item: PCorePDPWS, priceNet: String, view: View) {
        if (isAttached()) {
            // Passes the tap on to the cart add.
            addProductToCart(sku, isButtonEnabled, item.style?.price?.salePrice.toString(), priceNet, item)
        }
    }

    private fun onProductInfoRetry(sku: String) {
        if (isAttached()) {
            refreshProduct(sku)
        }
    }

    /**
     * Shows "Size: X" only when the size's currentSelectedSize is not blank; otherwise the size
     * label is hidden.
     */
    internal fun updateProductSizeUI(productSize: ProductSizeSystem? = null, pdpSizeWS: PCorePDPSizeWS? = null) {
        binding.includeSize.apply {
            if (pdpSizeWS?.currentSelectedSize.isNotNullOrBlank()) {
                tvProductSize.visibility = View.VISIBLE
                tvProductSize.text = getString(R.string.native_shopping_pdp_size).formatWithMap(
                    mapOf("size" to pdpSizeWS?.currentSelectedSize)
                )
            } else tvProductSize.visibility = View.GONE
        }
    }

    private fun updateRatingStarsColor(isSecondVisible: Boolean) {
        getValidatedActivity()?.let {
            // Active stars when reviews exist, inactive stars otherwise.
            binding.includeProductReviews.rsvReviewsRatingStars.setColorOfStars(
                it.getColor(if (isSecondVisible) R.color.color_primary_active_dark else R.color.color_secondary_inactive_light)
            )
        }
    }

    private fun onReviewStatisticsClicked(productId: String, view: View) {
        // Analytics are sent before the reviews screen opens.
        presenter.sendRatingsAndReviewsCellTappedAnalytics(productId)
        goToRatings(productId)
    }

    private fun onStoreBarcodeClicked(barcodeBitmap: Bitmap, code: String, view: View) {
        if (isAttached()) {
            // The host shows the barcode from the bitmap and code pair.
            listener.onBarcodeClick(Pair(barcodeBitmap, code))
        }
    }

    /**
     * ProductCorePDP Interactions
     */

    override fun dismissProductAddToCartProgressDialog() {
        if (isAttached()) {
            super.dismissProgressDialog()
        }
    }

    override fun displayProductRecommendations(productRecommendations: TargetProductRecommendationsResponse) {
        // Posted with runOnUiThread so the view work runs on the main thread, whichever thread
        // calls.
        getValidatedActivity()?.runOnUiThread {
            displayProductRecommendationsOnUi(productRecommendations)
        }
    }

    override fun handleError(error: WebServiceError?, sku: String, canAddToCart: Boolean?, forShimmer: Boolean?) {
        if (isAttached()) {
            // Wraps the failure, with its SKU and flags, for the host to show.
            listener.showError(PCorePDPError(error, sku, canAddToCart, forShimmer))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProductCorePdpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Pending launch-time reloads are removed before the fragment goes away.
        launchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onDestroyView() {
        // The binding is released here, and any later use of binding throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onGiftCardCostSelected(cardValue: String) {
        if (isAttached()) {
            // setText fires the amount field's text watcher, but the field has no focus then, so
            // the preset selection survives.
            binding.includePdpGiftCard.ffvPdpGiftCardValue.setText(cardValue)
        }
    }

    override fun onPause() {
        // Clears Glide's memory cache and unbinds the custom-tab service. onResume builds a new
        // manager.
        getValidatedActivity()?.let {
            Glide.get(it).clearMemory()
            customTabsManager.unbindService(it)
        }
        super.onPause()
    }

    /**
     * Sends analytics, announces the chosen colour, and reloads the product with that colour way's
     * SKU, passing false as the colour-way flag.
     */
    override fun onProductColorWaySelected(pCoreColorWay: PCoreColorWay) {
        presenter.sendAnalyticsColorwaySelected(pCoreColorWay)
        view?.announceForAccessibility(
            getString(R.string.native_shopping_pdp_selected_a11y)
                    + getString(R.string.native_shopping_pdp_colorway_a11y).formatWithMap(
                mapOf("color" to pCoreColorWay.description)
            ))
        refreshProduct(pCoreColorWay.sku.ifNull(), false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the last shown SKU and sets up a new custom-tab manager while an activity is
        // present.
        getValidatedActivity()?.let {
            showFinalSaleMessageForEB()
            globalSku?.let {
                refreshProduct(it)
            }
            customTabsManager = CustomTabsManager()
            customTabsManager.setupCustomTab(it)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getApplication()?.let {
            // presenter is filled only through setPresenter, and getProduct below needs it to be
            // set.
            ProductCorePDPPresenter(it, this, AppAnalytics.getInstance(requireContext()))
        }

        // This literal must match the PRODUCT_SKU_KEY used in newInstance.
        val productSKU = arguments?.getString("PRODUCT_SKU_KEY").ifNull()
        if (productSKU.isNotNullOrBlank()) {
            // Nothing is loaded or set up when the SKU argument is blank.
            presenter.getProduct(productSKU, true)
            initView(productSKU)
        }
    }

    /**
     * With a size: it stores the size, fixes the size system once, sets the cart id unless
     * single-store inventory is selected, announces the choice, adds the size to the store-locator
     * intent, refreshes the pick-up lookup on pick-up sites, shows the size label, asks for the
     * barcode, redraws the callouts, sends analytics and refreshes the colour ways. Without a
     * size: it clears the size and hides the size label and the barcode.
     */
    override fun onSizeSelected(pCorePDPSizeWS: PCorePDPSizeWS?, pCoreColorWays: Array<PCoreColorWay>?, productSKU: String?) {
        val context = getValidatedActivity() ?: return
        if(pCorePDPSizeWS != null) {
            size = pCorePDPSizeWS.size.ifNull()
            // Determine product size system only once, when user selects first size.
            if (productSizeSystem == null) {
                // For example, a languageIsoCode of "en_GB" sets "UK". Later size taps never
                // change it.
                productSizeSystem = pCorePDPSizeWS.languageIsoCode?.getProductSizeSystem()
            }
            // Keep the product id already set when single store inventory is selected.
            if (!selectedStoreInventory) {
                cartAddWS.productId = pCorePDPSizeWS.productWebKey.toString()
            }
            this.view?.announceForAccessibility(getString(R.string.native_shopping_pdp_selected_a11y) + getString(R.string.native_shopping_pdp_size).formatWithMap(mapOf("size" to pCorePDPSizeWS.size)))
            storeLocatorIntent?.putExtra("product_id", cartAddWS.productId)
            storeLocatorIntent?.putExtra("PRODUCT_SIZE_KEY", size)
            storeLocatorIntent?.putExtra("STORE_LOCATOR_SINGLE_STORE_INVENTORY", selectedStoreInventory)
            // if isBopisEnabled, getLocation of the user.
            if (context.isBopis()) {
                val realm = Realm.getDefaultInstance()
                val mPreferredStore = PreferredStoreTransactions.getPreferredStoreDB(realm)
                // A preferred store means checking availability there. Without one, the handlers
                // are rewired and a location lookup starts.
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

                // For example, store stock true with warehouse stock false adds the in-store
                // callout.
                manageRestrictionCallouts(pCorePDPSizeWS.inventory?.storeInventoryAvailable.nullSafe() && !pCorePDPSizeWS.inventory?.warehouseInventoryAvailable.nullSafe())
            }
            presenter.sendAnalyticsSizeSelected(pCorePDPSizeWS.size.ifNull(), productSKU.ifNull(), pCorePDPSizeWS.price?.salePrice.ifNull())
            manageColorWays(productSKU.ifNull(), pCoreColorWays)
        } else {
            size = ""
            manageColorWays(productSKU.ifNull(), pCoreColorWays)
            getBinding().includeSize.tvProductSize.visibility = View.GONE
            getBinding().includeBarcode.clPdpBarcode.visibility = View.GONE
        }
    }

    override fun setKlarnaLearnMore(klarnaLearnMoreResponseWS: KlarnaLearnMoreResponseWS) {
        if (!isAttached()) {
            return
        }

        // The Klarna card's tap is wired only once the learn-more URL has arrived.
        getBinding().includePdpFlxKlarna.clPdpKlarna.setOnClickListener{
            onKlarnaLearnMoreClicked(this, klarnaLearnMoreResponseWS, it)
        }
    }

    override fun showNearbyStoresError() {
        if (!isAttached()) {
            return
        }

        // Collapses the nearby list, shows the error card, resets the pick-up texts to the "select
        // a store" prompt, and turns the nearby-stores button into a retry that opens the store
        // locator.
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
        clBopisChoiceCallOut.btnBopisShowNearbyStores.setOnClickListener {
            onNearbyStoresRetryClicked(this, it)
        }
    }

    override fun showReturnedStores(isFromStoreLocator: Boolean, storeCount: Int, stores: Array<SCoreStoreWS>, productSKU: String?) {
        if (!isAttached()) {
            return
        }

        val clBopisChoiceCallOut = getBinding().includePdpFindInStore.clBopisChoiceCallOut
        // An empty list shows the error state. A store count of 1 binds the single store only when
        // the array holds exactly one store. Any other count draws the list; for example, a count
        // of 3 with two stores shows two rows.
        if (stores.isEmpty()) {
            showNearbyStoresError();
        } else {
            clBopisChoiceCallOut.cvStoreError.visibility = View.GONE
            if (storeCount == 1) {
                storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", isFromStoreLocator)
                // An array of any other size leaves the card untouched.
                if (stores.size == 1) {
                    managePickupCheckbox(stores[0], isFromStoreLocator)
                }
            } else {
                manageNearbyStoresList(stores, isFromStoreLocator, productSKU)
            }
        }
    }
    override fun showWishListItems(wishListItems: List<WishListItemResponseWS>, sku: String) {
        // Needs the activity's fragment manager for the bottom sheet.
        getValidatedActivity()?.supportFragmentManager?.let { fragmentManager ->
            presenter.showWishListBottomSheet(fragmentManager, wishListItems, sku)
        }
    }

    override fun updateCarousel(images: Array<String>, productSKU: String?) {
        // The pager adapter is created once and after that only gets new images. Zooming in turns
        // off swipe refresh and paging and hides the dots and pill; zooming out turns them back on
        // and restores the pill only when displayPill is set. The dots are rebuilt with one per
        // image, and a single page callback keeps them in step.
        getValidatedActivity()?.let { activity ->

        getBinding().includePdpImage.let { imageBinding ->
            if (imageBinding.productViewPager.adapter == null) {
                imageBinding.productViewPager.adapter =
                    PCoreImageCarouselAdapter(activity, images, object : OnCarouselPDPListener {
                        override fun onCarouselScaleZoomChanged(
                            productImage: PhotoView,
                            isZoomedIn: Boolean
                        ) {
                            if (isAttached())
                                if (isZoomedIn) {
                                    this@ProductCorePDPFragment.getBinding().swipeContainer.isEnabled = false
                                    // Any refresh already running is stopped when zooming in.
                                    this@ProductCorePDPFragment.getBinding().swipeContainer.isRefreshing = false
                                    imageBinding.productViewPager.isUserInputEnabled = false
                                    imageBinding.pageIndicatorView.visibility = View.GONE
                                    imageBinding.tvPdpPill.visibility = View.GONE
                                } else {
                                    this@ProductCorePDPFragment.getBinding().swipeContainer.isEnabled = true
                                    imageBinding.productViewPager.isUserInputEnabled = true
                                    imageBinding.pageIndicatorView.visibility = View.VISIBLE
                                    if (displayPill) imageBinding.tvPdpPill.visibility = View.VISIBLE
                                }
                        }
                    })
            } else {
                (imageBinding.productViewPager.adapter as? PCoreImageCarouselAdapter)?.images =
                    images
                imageBinding.productViewPager.adapter?.notifyDataSetChanged()
            }

            // The dots are rebuilt from scratch on each call.
            imageBinding.pageIndicatorView.removeAllViews()
            for (currentPage in images.indices) {
                AppCompatImageView(activity, null).apply {

                    // The first active dot follows the pager's current item. For example, a redraw
                    // while on page 2 keeps dot 2 active.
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

                    // CarouselAccessibilityDelegate gets the image binding and this dot's page.
                    accessibilityDelegate = CarouselAccessibilityDelegate(
                        imageBinding,
                        currentPage
                    )
                    imageBinding.pageIndicatorView.addView(this)
                }
            }

            // The previous callback is unregistered first, so dots from earlier renders are not
            // updated twice.
            pageChangeCallback?.let { imageBinding.productViewPager.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    if (isAttached()) {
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
            }.also { imageBinding.productViewPager.registerOnPageChangeCallback(it) }
        }
        }
    }

    override fun updateCurrentServerTime(sku: String, result: String, saleStartTime: String?) {
        if (!isAttached()) {
            return
        }

        // A date that is missing or cannot be parsed becomes the current time. When both fail, the
        // second Date() is not earlier than the first, so the button shows.
        val saleStartTimeDate = TimeUtils.getDateFromISO(saleStartTime) ?: Date()
        val currentTimeDate = TimeUtils.getDateFromGMTGoogle(result) ?: Date()

        // Before the sale start, add to cart is hidden and a reload is scheduled for the gap. For
        // example, a sale 90 seconds away posts a reload after 90000 ms.
        if (currentTimeDate.before(saleStartTimeDate)) {
            getBinding().llAddToCartButton.visibility = View.GONE
            val lag = saleStartTimeDate.time - currentTimeDate.time
            if (lag > 0) {
                launchHandler.postDelayed({
                    onServerTimeDelayElapsed(this, sku)
                }, lag)
            }
        } else {
            getBinding().llAddToCartButton.visibility = View.VISIBLE
        }
    }


    /**
     * Stops the refresh spinner and, when the style SKU is not empty, draws every section in
     * order: analytics, pill, title, price, instalments, loyalty, callouts, gift card, favourite,
     * sizes, quantity, find in store, share, recommendations, description, launch gating,
     * carousel, add to cart, pull to refresh and divider. Reviews and the host update run whatever
     * the SKU.
     */
    override fun updateProductInfo(product: PCorePDPWS, salePrice: String?) {
        getValidatedActivity()?.let {
            getBinding().swipeContainer.isRefreshing = false

            val sku = product?.style?.sku.ifNull()

            // An empty style SKU skips all drawing, but reviews and the host update below still
            // run.
            if (sku.isNotEmpty()) {
                // Remembered so onResume can reload this product.
                globalSku = sku

                // The net price is only used in PXD countries and only when the product has one
                val salePriceText = if (product?.style?.priceNet != null && isFeaturePXDCountry(it)) {
                    product?.style?.priceNet?.salePrice.toString()
                } else {
                    product?.style?.price?.salePrice.toString()
                }

                // The first listed gender, or "" when there is none.
                val gender = if (!product?.model?.genders.isNullOrEmpty()) product?.model?.genders?.get(0) else ""
                presenter.sendPageViewAnalytics(
                    sku,
                    1,
                    salePriceText,
                    arguments?.getBoolean("IS_FROM_PLP").nullSafe(),
                    arguments?.getBoolean("IS_FROM_CATEGORY").nullSafe(),
                    product,
                    gender.ifNull()
                )

                val isNew = product?.style?.flagsAndRestrictions?.newProduct.nullSafe()
                // A product counts as on sale when it is flagged or when the list price is above
                // the sale price. For example, 60 against 45 counts.
                val isSale = product?.style?.flagsAndRestrictions?.saleProduct.nullSafe() ||
                    (product?.style?.price?.listPrice.ifNull() - product?.style?.price?.salePrice.ifNull() > 0.0)
                // The out-of-stock pill shows when inventory is not marked available.
                val isOutOfStock = !product?.inventory?.inventoryAvailable.nullSafe()

                managePill(isNew, isSale, isOutOfStock)

                val name = product?.model?.name
                val color = product?.style?.color
                manageNameColorGender(sku, name.ifNull(), color, gender)

                val listPrice = product?.style?.price?.listPrice.ifNull()
                val listPriceFormatted = product?.style?.price?.formattedListPrice
                val salePriceVal = product?.style?.price?.salePrice.ifNull()
                val salePriceFormatted = product?.style?.price?.formattedSalePrice

                val isMapEnabled = product?.style?.flagsAndRestrictions?.mapEnabled.nullSafe()
                // The salePrice parameter is passed as the lowest-price text.
                managePrice(listPrice, listPriceFormatted, salePriceVal, salePriceFormatted, isMapEnabled, salePrice)

                manageKlarna(product?.style?.price?.salePrice.ifNull())

                // Clearpay runs after Klarna only for GB, and hides the FLX Klarna block.
                if (CountryConfig.getCurrentCountryCode() == "GB") {
                    manageClearPay(product?.style?.price?.salePrice.ifNull())
                }

                manageFLX(product?.style?.price?.salePrice.ifNull(), sku)

                // Both flags are set before manageRestrictionCallouts reads them. The call with
                // inStore false clears the in-store callout until a size is chosen again.
                excludedFromDiscount = product?.style?.flagsAndRestrictions?.excludedFromDiscount.nullSafe()

                freeShipping = product?.style?.flagsAndRestrictions?.freeShipping.nullSafe()

                manageRestrictionCallouts()

                if (isGiftCard) {
                    // A gift card with no denominations gets an empty grid.
                    manageGiftCard(sku, product?.style?.giftCardDenominations ?: doubleArrayOf())
                }

                // The favourite icon and its description show only when favourites are enabled.
                // The click listener below is set either way.
                if (context?.isFeatureFavorites() == true) {
                    getBinding().includePdpImage.ivFavorite.visibility = View.VISIBLE
                    if (gender != null) {
                        getBinding().includePdpImage.ivFavorite.contentDescription =
                            getString(R.string.native_shopping_pdp_favorite_button_a11y) + "${product?.model?.name}$gender"
                    } else {
                        getBinding().includePdpImage.ivFavorite.contentDescription =
                            getString(R.string.native_shopping_pdp_favorite_button_a11y) + "${product?.model?.name}"
                    }
                }

                getBinding().includePdpImage.ivFavorite.setOnClickListener { favoriteClick(this, product, it) }

                // "NS" marks a product that has no size to choose
                val noSizeApplicable = product?.sizes?.isEmpty().nullSafe() || product?.sizes?.get(0)?.strippedSize.ifNull() == "NS"

                // The sizes section is drawn only when the product has a sizes list.
                product?.sizes?.let { sizes ->
                    val sizeWidth = product.style?.width
                    val ageBuckets = product.style?.ageBuckets
                    val styleVariants = product.styleVariants
                    // The style variants become colour ways through PCorePDPUtils, or an empty
                    // array when there are none.
                    val pCoreColorWays = styleVariants?.let {
                        with(PCorePDPUtils) { it.toColorWays() }
                    } ?: arrayOf()
                    manageSizes(product, sku, sizes, noSizeApplicable, sizeWidth, gender, ageBuckets, pCoreColorWays)
                }

                if (BuildConfig.FEATURE_QTY_PDP && !isGiftCard) {
                    // The quantity kept in cartAddWS is applied again after the page is redrawn.
                    getBinding().spinnerQuantity.setSelection(cartAddWS.productQuantity - 1)
                }

                // noSizeApplicable is passed as the flag that skips the size check in find in
                // store.
                manageBopisFindInStore(sku, noSizeApplicable)
                manageShareIcon(product?.model?.name, sku)
                manageRecommendations(it, sku)
                manageProductDescription(sku, product?.model?.description)

                // Launch products keep add to cart hidden until updateCurrentServerTime decides.
                // All other products show it at once.
                if (product?.style?.launchAttributes?.launchProduct.nullSafe()) {
                    val launchDate = product?.style?.launchAttributes?.launchDate
                    manageLaunchProduct(sku, launchDate)
                } else {
                    getBinding().llAddToCartButton.visibility = View.VISIBLE
                }

                presenter.getCarouselImages(sku, product?.model?.name)

                // The handler captures this render's SKU, product and price text, and the
                // pull-to-refresh below reloads this same SKU.
                getBinding().btnAddToCart.setOnClickListener { addToCartClick(this, sku, noSizeApplicable, product, salePriceText, it) }

                getBinding().swipeContainer.setOnRefreshListener { swipeRefresh(this, sku) }
                manageSizeSelectionDivider()
            }

            // Review statistics are requested only with ratings enabled and a product number that
            // converts to an Int.
            if (context != null && requireContext().isFeatureRatingsAndReviews()) {
                val productId = product?.model?.number?.toInt()
                productId?.let {
                    getBinding().includeProductReviews.clReviews.visibility = View.VISIBLE
                    presenter.getReviewStatisticsByProductId(it.toString())
                }
            }
        }
        if (isAttached()) {
            // The host is told about the product whenever the fragment is attached, even when the
            // SKU was empty.
            getListener().onUpdateProductInfo(product)
        }
    }

    override fun updateLoyaltyPoints(loyaltyPoints: String, sku: String) {
        // Gift cards never show loyalty points. Both the callout and the "earns" text get the
        // points, and rebranded sites also get the earn-points row.
        if (isAttached() && !isGiftCard) {
            getBinding().includePdpTitle.tvEarnXpoints.text = getString(R.string.generic_flx_loyalty_callout_potential_points_description)
                .formatWithMap(mapOf("potentialLoyaltyPoints" to loyaltyPoints))
            getBinding().tvEarnsText.text = getString(R.string.flx_earns_xpoints, loyaltyPoints)

            if (getBinding().includePdpTitle.tvEarnXpoints.context.isFLXRebrand()) {
                manageFlxEarnPoints(loyaltyPoints)
            }
        }
    }

    override fun updateOutOfStock(error: WebServiceError, sku: String) {
        if (isAttached()) {
            // Uses the out-of-stock parcel from the arguments. With a name, it draws a fallback
            // page (title, formatted prices, out-of-stock pill, share) and reports the error as
            // able to add to cart without shimmer. Without a name, it reports the error for the
            // shimmer screen.
            val pCoreOutOfStock = arguments?.getParcelable<PCoreOutOfStock>("PCORE_OUT_OF_STOCK")
            if (pCoreOutOfStock?.name != null) {
                manageNameColorGender(sku, pCoreOutOfStock.name.ifNull(), pCoreOutOfStock.color, pCoreOutOfStock.gender)
                managePrice(
                    0.0,
                    pCoreOutOfStock.formattedListPrice,
                    0.0,
                    pCoreOutOfStock.formattedSalePrice,
                    false
                )
                managePill(isNew = false, isSale = false, isOutOfStock = true)
                manageShareIcon(pCoreOutOfStock.name, sku)
                handleError(error, sku, true, false)
            } else {
                handleError(error, sku, false, true)
            }
        }
    }

    override fun updateReviewStatistics(totalReviewsCount: Int?, averageProductRating: Float?, productId: String) {
        // Shows the count and the average rounded to one decimal. A count of zero or a missing
        // value hides the group and uses inactive stars.
        with(binding.includeProductReviews) {
            if (totalReviewsCount != null && averageProductRating != null) {
                groupReviews.visibility = View.VISIBLE
                tvReviewsTotal.text =
                    getString(R.string.native_shopping_pdp_reviews_count).formatWithMap(
                        mapOf("totalReviewCount" to totalReviewsCount.toString()))
                tvReviewsTotal.contentDescription =
                    getString(R.string.native_shopping_pdp_reviews_count_a11y).formatWithMap(
                        mapOf("totalReviewCount" to totalReviewsCount.toString()))
                // The float is widened to a double before rounding. 4.25f is exact and rounds
                // HALF_UP to 4.3, while 4.35f widens to just under 4.35 and gives 4.3.
                val scaledBigDecimal = BigDecimal(averageProductRating.toDouble()).setScale(1, RoundingMode.HALF_UP)
                tvReviewsStarsAverage.text = scaledBigDecimal.toString()
                tvReviewsStarsAverage.contentDescription =
                    getString(R.string.native_shopping_pdp_reviews_a11y).formatWithMap(
                        mapOf("averageOverallRating" to scaledBigDecimal.toString()))
                rsvReviewsRatingStars.setAverageRating(scaledBigDecimal.toFloat())
                // Only a positive count makes the reviews cell open the reviews screen.
                if (totalReviewsCount > 0) {
                    tvReviewsTotal.contentDescription =
                        getString(R.string.native_shopping_pdp_reviews_count_a11y).formatWithMap(
                            mapOf("totalReviewCount" to totalReviewsCount.toString()))
                    updateRatingStarsColor(true)

                    clReviews.setOnClickListener {
                        onReviewsClicked(this@ProductCorePDPFragment, productId, it)
                    }
                } else {
                    updateRatingStarsColor(false)
                    groupReviews.visibility = View.GONE
                    tvReviewsTotal.contentDescription =
                        getString(R.string.native_shopping_pdp_reviews_zero_count_a11y).formatWithMap(
                            mapOf("averageOverallRating" to scaledBigDecimal.toString()))
                }
            } else {
                updateRatingStarsColor(false)
                groupReviews.visibility = View.GONE
            }
        }
    }

    override fun updateStoreBarcode(bitmap: Bitmap, code: String) {
        // Shows the barcode card with the image and number. Tapping the image hands both to the
        // host.
        if (isAttached())
            with(binding.includeBarcode) {
                clPdpBarcode.visibility = View.VISIBLE
                ivBarcodeImage.setImageBitmap(bitmap)
                tvBarcodeNumber.text = code
                ivBarcodeImage.setOnClickListener {
                    onBarcodeClicked(this@ProductCorePDPFragment, bitmap, code, it)
                }
            }
    }


    @JvmName("pdpBinding")
    private fun getBinding(): FragmentProductCorePdpBinding = binding

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Any presenter other than ProductCorePDPPresenter makes this cast throw
        // ClassCastException.
        this.presenter = presenter as ProductCorePDPPresenter
    }

    @JvmName("pdpListener")
    private fun getListener(): OnFragmentViewModelListener = listener

    /**
     * Called once the description has been laid out: clamps a long text and offers show more/less.
     */
    private fun applyDescriptionExpansion(productDescriptionBinding: LayoutPdpProductDescriptionBinding) {
        productDescriptionBinding.bindProductDescription()
    }

    /**
     * Hands the recommendations to the activity-scoped view model; displayProductRecommendations()
     * observes it and fills the carousel.
     */
    private fun displayProductRecommendationsOnUi(productRecommendations: TargetProductRecommendationsResponse) {
        // The observer is added only the first time, so repeated deliveries do not pile up
        // observers. The value is set afterwards, so the observer receives it.
        if (!isAttached()) return
        if (!listener.pCoreProductRecommendations.hasObservers()) {
            displayProductRecommendations()
        }
        listener.pCoreProductRecommendations.value = productRecommendations
    }

    /**
     * These small helpers take the fragment explicitly and call its handler. The listeners set in
     * updateProductInfo and elsewhere call them.
     */
    private fun addToCartClick(fragment: ProductCorePDPFragment, sku: String, sizeNotRequired: Boolean, item: PCorePDPWS, priceNet: String, view: View) {
        fragment.onAddToCartClicked(sku, sizeNotRequired, item, priceNet, view)
    }

    private fun favoriteClick(fragment: ProductCorePDPFragment, item: PCorePDPWS, view: View) {
        fragment.onFavoriteClicked(item, view)
    }

    private fun swipeRefresh(fragment: ProductCorePDPFragment, sku: String) {
        fragment.refreshProduct(sku)
    }

    private fun onBarcodeClicked(fragment: ProductCorePDPFragment, bitmap: Bitmap, code: String, view: View) {
        fragment.onStoreBarcodeClicked(bitmap, code, view)
    }

    private fun onReviewsClicked(fragment: ProductCorePDPFragment, productId: String, view: View) {
        fragment.onReviewStatisticsClicked(productId, view)
    }

    private fun onKlarnaLearnMoreClicked(fragment: ProductCorePDPFragment, klarnaLearnMoreResponseWS: KlarnaLearnMoreResponseWS, view: View) {
        fragment.onKlarnaLearnMoreClicked(klarnaLearnMoreResponseWS, view)
    }

    private fun onNearbyStoresRetryClicked(fragment: ProductCorePDPFragment, view: View) {
        fragment.onNearbyStoresErrorClicked(view)
    }

    private fun onPickupCheckedChanged(fragment: ProductCorePDPFragment, button: CompoundButton, isChecked: Boolean) {
        fragment.onPickUpAtToggled(button, isChecked)
    }

    private fun onShowNearbyStoresClicked(fragment: ProductCorePDPFragment, view: View) {
        fragment.onNearByStoresClick(view)
    }

    private fun onServerTimeDelayElapsed(fragment: ProductCorePDPFragment, sku: String) {
        fragment.onServerTimeUpdated(sku)
    }

    private fun onSignInActivityResult(result: ActivityResult) {
        launcherSignInActivityResult(result)
    }

    /**
     * The store pick-up card: without a size (unless the product needs none) the size prompt is
     * shown, otherwise the store locator opens.
     */
    private fun onBopisFindAStoreClick(fragment: ProductCorePDPFragment, isSizeCheckSkipped: Boolean, view: View) {
        // The pick-up card's find-a-store button.
        fragment.openStoreLocatorWhenSizeChosen(isSizeCheckSkipped)
    }

    private fun onFindInStoreLinkClick(fragment: ProductCorePDPFragment, isSizeCheckSkipped: Boolean, view: View) {
        fragment.openStoreLocatorWhenSizeChosen(isSizeCheckSkipped)
    }

    private fun openStoreLocatorWhenSizeChosen(isSizeCheckSkipped: Boolean) {
        // Without a size, and unless the check is skipped, an alert appears; otherwise the store
        // locator opens. Nothing happens once the view is detached.
        if (!isAttached()) return
        if (!isSizeCheckSkipped && size.isEmpty()) {
            showAlert("", getString(R.string.native_shopping_pdp_no_size_selected), getString(R.string.generic_ok))
        } else {
            startActivity(storeLocatorIntent)
        }
    }

    /**
     * The final-sale notice belongs to the EB site only; this app's sites have none to show.
     */
    private fun showFinalSaleMessageForEB() {
    }

    /**
     * The store locator intent is built only once an activity is known; until then a click opens
     * nothing.
     */
    @JvmName("startActivityIfBuilt")
    private fun startActivity(intent: Intent?) {
        // A null intent, such as the store-locator intent before it is built, opens nothing.
        intent?.let { super.startActivity(it) }
    }

    private fun startActivityWithAnimationSlideTopToBottom(intent: Intent) {
        startActivity(intent)
        // The slide animation applies to the activity that was just started.
        activity?.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom)
    }

    private fun startActivityWithAnimationBottomToTop(intent: Intent) {
        startActivity(intent)
        // Same as above, with a bottom-to-top slide.
        activity?.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top)
    }
}

/**
 * The size system of a size's language code: "en_GB" → "UK", "en_US" → "US", others "EU".
 */
private fun String.getProductSizeSystem(): String = when {
    // The suffix match ignores case, so "es_us" gives "US" and "fr_CA" gives "EU".
    endsWith("GB", true) || endsWith("UK", true) -> "UK"
    endsWith("US", true) -> "US"
    else -> "EU"
}
