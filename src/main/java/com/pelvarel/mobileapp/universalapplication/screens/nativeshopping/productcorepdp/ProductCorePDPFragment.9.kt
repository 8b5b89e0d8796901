package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.view.View
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.utils.PCorePDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.universalapplication.utils.isFLXRebrand
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureFavorites
import com.pelvarel.mobileapp.universalapplication.utils.isFeaturePXDCountry
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureRatingsAndReviews
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.PCorePDPWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * The product detail screen. It fills the views from PCorePDPWS responses and reacts to colorway,
 * size and gift-card events.
 */
class ProductCorePDPFragment :
    BaseFragment(),
    ProductCorePDPContract.View,
    OnPCoreColorWayRVListener,
    OnGiftCardCostListener, SizeSelectionListener {

    lateinit var presenter: ProductCorePDPPresenter
    private var cartAddWS = CartAddWS("", 1)

    private var globalSku: String? = null

    private var isGiftCard: Boolean = false

    private var excludedFromDiscount: Boolean = false

    private var freeShipping: Boolean = false

    /**
     * salePrice is passed through to managePrice, separately from the product's own prices.
     */
    override fun updateProductInfo(product: PCorePDPWS, salePrice: String?) {
        getValidatedActivity()?.let {
            getBinding().swipeContainer.isRefreshing = false

            val sku = product?.style?.sku.ifNull()

            // With an empty SKU, none of the page is set up, and globalSku keeps its previous
            // value.
            if (sku.isNotEmpty()) {
                globalSku = sku

                // The net price is only used in PXD countries and only when the product has one
                val mLabel = if (product?.style?.priceNet != null && isFeaturePXDCountry(it)) {
                    product?.style?.priceNet?.salePrice.toString()
                } else {
                    product?.style?.price?.salePrice.toString()
                }

                // The first listed gender is used, and an empty list gives "".
                val gender = if (!product?.model?.genders.isNullOrEmpty()) product?.model?.genders?.get(0) else ""
                presenter.sendPageViewAnalytics(
                    itemSku = sku,
                    quantity = 1,
                    price = mLabel,
                    isFromPLP = arguments?.getBoolean("IS_FROM_PLP").nullSafe(),
                    isFromCategory = arguments?.getBoolean("IS_FROM_CATEGORY").nullSafe(),
                    product = product,
                    gender = gender
                )

                val isNew = product?.style?.flagsAndRestrictions?.newProduct.nullSafe()
                // A product counts as on sale if flagged, or if its list price exceeds its sale
                // price. For example, list 120.0 and sale 90.0 gives 30.0 > 0, so it is on sale.
                val isSale = product?.style?.flagsAndRestrictions?.saleProduct.nullSafe() ||
                    (product?.style?.price?.listPrice.ifNull() - product?.style?.price?.salePrice.ifNull() > 0.0)
                // The availability flag is negated here before it is passed on to managePill.
                val isInStock = !product?.inventory?.inventoryAvailable.nullSafe()

                managePill(isNew, isSale, isInStock)

                val name = product?.model?.name
                val color = product?.style?.color
                manageNameColorGender(sku, name, color, gender)

                val listPrice = product?.style?.price?.listPrice.ifNull()
                val listPriceFormatted = product?.style?.price?.formattedListPrice
                val salePriceVal = product?.style?.price?.salePrice.ifNull()
                val salePriceFormatted = product?.style?.price?.formattedSalePrice

                val isMapEnabled = product?.style?.flagsAndRestrictions?.mapEnabled.nullSafe()
                managePrice(listPrice, listPriceFormatted, salePriceVal, salePriceFormatted, isMapEnabled, salePrice)

                manageKlarna(product?.style?.price?.salePrice.ifNull())

                // ClearPay is offered only when the current country code is GB.
                if (CountryConfig.getCurrentCountryCode() == "GB") {
                    manageClearPay(product?.style?.price?.salePrice.ifNull())
                }

                manageFLX(product?.style?.price?.salePrice.ifNull(), sku)

                // Both flags are stored before manageRestrictionCallouts is called. That call
                // takes no arguments, so any product state it uses must already be in fields.
                excludedFromDiscount = product?.style?.flagsAndRestrictions?.excludedFromDiscount.nullSafe()

                freeShipping = product?.style?.flagsAndRestrictions?.freeShipping.nullSafe()

                manageRestrictionCallouts()

                if (isGiftCard) {
                    manageGiftCard(sku, product?.style?.giftCardDenominations ?: doubleArrayOf())
                }

                if (context?.isFeatureFavorites() == true) {
                    getBinding().includePdpImage.ivFavorite.visibility = View.VISIBLE
                    // The gender is appended directly after the name in the accessibility label.
                    if (gender != null) {
                        getBinding().includePdpImage.ivFavorite.contentDescription =
                            getString(R.string.native_shopping_pdp_favorite_button_a11y) + "${product?.model?.name}$gender"
                    } else {
                        getBinding().includePdpImage.ivFavorite.contentDescription =
                            getString(R.string.native_shopping_pdp_favorite_button_a11y) + "${product?.model?.name}"
                    }
                }

                // setOnClickListener replaces the earlier handler, so each update binds clicks to
                // the latest product.
                getBinding().includePdpImage.ivFavorite.setOnClickListener { favoriteClick(this, product, it) }

                // "NS" marks a product that has no size to choose
                val noSizeApplicable = product?.sizes?.isEmpty().nullSafe() || product?.sizes?.get(0)?.strippedSize.ifNull() == "NS"

                // With null sizes, the size section is skipped and noSizeApplicable is false,
                // because nullSafe turns the null into false.
                product?.sizes?.let { sizes ->
                    val sizeWidth = product.style?.width
                    val ageBuckets = product.style?.ageBuckets
                    val styleVariants = product.styleVariants
                    val pCoreColorWays = styleVariants?.let {
                        PCorePDPUtils.toColorWays(it)
                    } ?: arrayOf()
                    manageSizes(product, sku, sizes, noSizeApplicable, sizeWidth, gender, ageBuckets, pCoreColorWays)
                }

                if (BuildConfig.FEATURE_QTY_PDP && !isGiftCard) {
                    // Spinner positions are zero-based, so the default quantity of 1 selects
                    // position 0.
                    getBinding().spinnerQuantity.setSelection(cartAddWS.productQuantity - 1)
                }

                manageBopisFindInStore(sku, noSizeApplicable)
                manageShareIcon(product?.model?.name, sku)
                manageRecommendations(it, sku)
                manageProductDescription(sku, product?.model?.description)

                // For launch products, manageLaunchProduct decides what happens to the add-to-cart
                // area. Otherwise the button is always shown.
                if (product?.style?.launchAttributes?.launchProduct.nullSafe()) {
                    val launchDate = product?.style?.launchAttributes?.launchDate
                    manageLaunchProduct(sku, launchDate)
                } else {
                    getBinding().llAddToCartButton.visibility = View.VISIBLE
                }

                presenter.getCarouselImages(sku, product?.model?.name)

                getBinding().btnAddToCart.setOnClickListener { addToCartClick(this, sku, noSizeApplicable, product, mLabel, it) }

                getBinding().swipeContainer.setOnRefreshListener { swipeRefresh(this, sku) }
                manageSizeSelectionDivider()
            }

            // This runs whether or not the SKU was empty. A null model number leaves the reviews
            // section hidden.
            if (context != null && requireContext().isFeatureRatingsAndReviews()) {
                val productId = product?.model?.number?.toInt()
                productId?.let {
                    getBinding().includeProductReviews.clReviews.visibility = View.VISIBLE
                    presenter.getReviewStatisticsByProductId(it.toString())
                }
            }
        }
        // This runs even when the activity is gone or the SKU is empty, so the listener hears
        // about every product update while the fragment is attached.
        if (isAttached()) {
            getListener().onUpdateProductInfo(product)
        }
    }

    override fun updateLoyaltyPoints(loyaltyPoints: String, sku: String) {
        // Gift cards never show a loyalty-points callout.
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
            // This fallback uses the product summary passed in the arguments. The numeric prices
            // are 0.0 because only formatted strings are available.
            val pCoreOutOfStock = arguments?.getParcelable<PCoreOutOfStock>("PCORE_OUT_OF_STOCK")
            if (pCoreOutOfStock?.name != null) {
                manageNameColorGender(sku, pCoreOutOfStock.name, pCoreOutOfStock.color, pCoreOutOfStock.gender)
                managePrice(
                    listPriceVal = 0.0,
                    listPriceAmount = pCoreOutOfStock.formattedListPrice,
                    salePriceVal = 0.0,
                    salePriceAmount = pCoreOutOfStock.formattedSalePrice,
                    isMapEnabled = false
                )
                managePill(isNew = false, isSale = false, isInStock = true)
                manageShareIcon(pCoreOutOfStock.name, sku)
                handleError(error, sku, true)
            } else {
                // Without a cached name there is nothing to show, so the error is shown as a
                // modal.
                handleError(error, sku, isLoading = true, isModal = true)
            }
        }
    }
}
