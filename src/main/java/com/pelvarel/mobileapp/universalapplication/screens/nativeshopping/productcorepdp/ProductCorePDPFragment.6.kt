package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutPdpProductDescriptionBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters.PCoreSizeAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.isFLXCash
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.PCoreColorWay
import com.pelvarel.mobileapp.webservice.models.PCorePDPAgeBucketWS
import com.pelvarel.mobileapp.webservice.models.PCorePDPSizeWS
import com.pelvarel.mobileapp.webservice.models.PCorePDPWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.TextInfoCallout

class ProductCorePDPFragment : BaseFragment(), ProductCorePDPContract.View, OnPCoreColorWayRVListener, OnGiftCardCostListener, SizeSelectionListener {

    /**
     * These flags drive which restriction callouts appear and whether the divider shows.
     */
    private var freeShipping: Boolean = false
    private var excludedFromDiscount: Boolean = false
    private var isGiftCard: Boolean = false

    /**
     * This is a placeholder request with quantity 1. The product id is filled in once a variant is
     * known.
     */
    private var cartAddWS: CartAddWS =
        CartAddWS(productId = "", quantity = 1)

    private var rvSizeAdapter: PCoreSizeAdapter? = null

    private lateinit var customTabsManager: CustomTabsManager

    private var storeLocatorIntent: Intent? = null

    private var askForLocation = false

    /**
     * This holds the selected size label. It is matched against size entries to preselect a grid
     * cell and is reset for free-size products.
     */
    private var size = ""

    /**
     * This method hosts showing or hiding of product description.
     * Descriptions taller than the maximum height are cut and get a show more/less button.
     */
    private fun LayoutPdpProductDescriptionBinding.bindProductDescription() {
        if (isAttached()) {
            // This is the natural height, captured before the clamp below. Later clicks reuse it
            // as the expanded height. If this runs before layout, the height is 0 and no toggle is
            // offered.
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
                        val updatedHeight: Int
                        val originalHeight: Int
                        val itemsExpansionA11y: String
                        val fadeSize: Int
                        // The names run opposite to the direction. When expanding, the animator
                        // runs from the collapsed height to the full height, e.g. 200 → 600 px
                        // over 500 ms with the fade removed. When collapsing, it runs 600 → 200
                        // and the fade is restored.
                        if (showMore) {
                            updatedHeight = collapsedHeight
                            originalHeight = textViewHeight
                            itemsExpansionA11y =
                                getString(R.string.native_shopping_items_expansion_a11y)
                            fadeSize = 0
                        } else {
                            updatedHeight = textViewHeight
                            originalHeight = collapsedHeight
                            itemsExpansionA11y =
                                getString(R.string.native_shopping_items_collapse_a11y)
                            fadeSize =
                                resources.getDimensionPixelSize(R.dimen.pdp_product_description_fading_bottom_size)
                        }
                        view?.announceForAccessibility(itemsExpansionA11y)

                        ValueAnimator.ofInt(updatedHeight, originalHeight)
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
                                // The label and fade change only when the animation ends. A tap
                                // during the animation still sees the previous label and starts
                                // another animation in the same direction.
                                doOnEnd {
                                    btnShowMoreLess.text = buttonLabel
                                    fblPdpDetailDesc.setFadeSize(fadeSize)
                                }
                            }
                    }
                }
                btnShowMoreLess.visibility = View.VISIBLE
            } else {
                // The listener is cleared so that a rebind with a short description keeps no
                // toggle from an earlier long one.
                btnShowMoreLess.setOnClickListener(null)
                btnShowMoreLess.visibility = View.GONE
            }
        }
    }

    /**
     * Manages showing of recommended products
     */
    private fun manageRecommendations(activity: FragmentActivity, productId: String) {
        // Recommendations are skipped for French locales. The panel stays hidden until the
        // presenter returns a target location.
        if (isAttached() && !LocaleUtils.isSelectedLanguageFrenchOrFrCanada(activity)) {
            binding.includePdpRecommendations.clRecommendations.visibility = View.GONE
            presenter.retrieveTargetLocation(productId)
        }
    }

    /**
     * Show PDP callouts related to restrictions within the transactable variant
     */
    private fun manageRestrictionCallouts(inStore: Boolean? = false) {
        getValidatedActivity()?.let { activity ->
            val llCompatProductCallouts = binding.llCompatProductCallouts
            // Callouts are rebuilt from scratch on each call so repeated calls don't stack
            // duplicates.
            llCompatProductCallouts.removeAllViews()
            llCompatProductCallouts.visibility = View.GONE

            // The container is shown only if at least one callout was added.
            var visibility = false

            // Loyalty members are told when this product does not ship free.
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

            // The gift card callout has no icon and allows a two-line title without ellipses.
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
        if (isAttached()) {
            // Gift cards never show the divider. Otherwise it is shown when any section above it
            // is visible, so this must run after those sections have set their visibility.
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
        getValidatedActivity()?.let { activity ->
            val sizeBinding = binding.includeSize

            if (!freeSizeVariation) {
                sizeBinding.clPdpSize.visibility = View.VISIBLE
                // This gives -1 when the stored size is not in this list, for example after a
                // colorway switch.
                val defaultSelectedPosition = sizes.indexOfFirst { sizeObject -> sizeObject.size == size }

                manageAgeBuckets(productSku, productPid.style?.ageBuckets)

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

                // The adapter is built once. Later calls swap data into the same instance so the
                // grid and its animator are kept.
                if (sizeBinding.rvSizes.adapter == null) {
                    sizeBinding.rvSizes.itemAnimator = DefaultItemAnimator()

                    // The grid has five size cells per row.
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
                        setSizes(sizes)
                        setSelectedPosition(defaultSelectedPosition)
                        setSku(productSku)
                        setVariants(variants)
                        notifyDataSetChanged()
                    }
                }

                // This is posted so the grid has laid out its rows first. The preselected size is
                // clicked through its view holder, so selection follows the adapter's own click
                // path. If that row isn't laid out yet, the holder is null and nothing is clicked.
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
                // The size is reset so a later size-based selection doesn't match a size from a
                // previous product.
                size = ""
                // Free-size products have a single variant. The first entry supplies the cart id,
                // barcode and stock, so the list must not be empty.
                cartAddWS.productId = sizes.elementAt(0).productWebKey.toString()

                manageBarcode(sizes.elementAt(0).storeUpc.ifNull())
                // The in-store callout applies only when the store has stock and the warehouse
                // does not.
                manageRestrictionCallouts(sizes.elementAt(0).inventory?.storeInventoryAvailable.nullSafe() && !sizes.elementAt(0).inventory?.warehouseInventoryAvailable.nullSafe())

                manageColorWays(productSku.ifNull(), variants)
            }
        }
    }

    /**
     * Opens the FLX learn more page, in a web view for signed-in users and in a custom tab otherwise.
     */
    private fun onLearnMoreClicked() {
        getValidatedActivity()?.run {
            // The base URL is joined with the learn more path, localized by the site's locale
            // code.
            val urlV1 = WebService.getBaseUrl(this) +
                getString(R.string.url_learn_more).formatWithMap(
                    mapOf(
                        "lang" to LocaleUtils.getLocaleCode(
                            com.pelvarel.mobileapp.core.utils.ManifestUtils.getSiteId(
                                this
                            )
                        )
                    )
                )

            // Signed-in users get an in-app web view. Everyone else gets a custom tab.
            if (WebService.isAuthenticated(this)) {
                showWebView(
                    this,
                    urlV1,
                    getString(R.string.generic_loyalty_welcome_to_flx_title),
                    false,
                    true,
                    null
                )
            } else {
                customTabsManager.showUrl(
                    this,
                    urlV1,
                    getString(R.string.generic_loyalty_welcome_to_flx_title),
                    isFromLearn = true
                )
            }
        }
    }

    private fun onPickUpAtToggled(button: CompoundButton, isChecked: Boolean) {
        if (isAttached() && isChecked) {
            presenter.sendPickUpAtAnalyticsOnClick()
            // The extra is set on the shared intent before launch, and askForLocation marks that
            // location should be requested once the user returns.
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
        if (isAttached()) {
            presenter.sendShowAndHideNearByStoresAnalyticsOnClick()
            storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", true)

            askForLocation = true
            // start new activity for store locator with required intent extras.
            startActivity(storeLocatorIntent)
        }
    }
}
