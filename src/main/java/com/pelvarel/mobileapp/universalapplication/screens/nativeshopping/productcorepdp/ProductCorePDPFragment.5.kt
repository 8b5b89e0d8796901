package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.content.Intent
import android.text.Spannable
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.priceRemoveTrailingZeros
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutPdpBopisChoiceBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutPdpBopisChoiceNearbyStoresBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener
import com.pelvarel.mobileapp.universalapplication.utils.isLowestPriceCountry
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import java.util.Locale

class ProductCorePDPFragment : BaseFragment(), ProductCorePDPContract.View, OnPCoreColorWayRVListener, OnGiftCardCostListener, SizeSelectionListener {

    //                         ---- COMPANION OBJECT ----                         //

    companion object {
        /**
         * The handlers take the fragment as a parameter instead of capturing it. Checking one of
         * the three nearby-store buttons unchecks the other two, so they act as a single choice.
         * An unchecked event is ignored. nearbyStoresWS needs at least one entry here.
         */
        private val onNearbyStoreOneChecked = { fragment: ProductCorePDPFragment, nearbyStoresWS: Array<SCoreStoreWS>, isSizeSelected: Boolean,
                                                nearbyStoresBinding: LayoutPdpBopisChoiceNearbyStoresBinding, compoundButtonOne: CompoundButton, isChecked: Boolean ->
            if (fragment.isAttached()) {
                if (isChecked) {
                    // This must run before the pickup checkbox is checked below, so the checkbox
                    // listener already holds this store when it fires. If the box was already
                    // checked, setting it again fires nothing, and managePickupCheckbox writes
                    // PICK for this store itself.
                    fragment.managePickupCheckbox(nearbyStoresWS[0], isSizeSelected)
                    nearbyStoresBinding.rbBopisNearbyStoreCheck2.isChecked = false
                    nearbyStoresBinding.rbBopisNearbyStoreCheck3.isChecked = false
                    fragment.getBinding().includePdpFindInStore.clBopisChoiceCallOut.cbBopisPickupInStore.isChecked = true
                }
            }
        }

        /**
         * Same as store one, except that choosing store two also sends the other-stores analytics
         * event. Needs at least two entries.
         */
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

        /**
         * Same as store two for index 2. It needs at least three entries. Here the pickup checkbox
         * comes from the passed binding, not from the fragment's binding.
         */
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

        /**
         * The preferred-store extra is added only when a name is known. Otherwise the intent keeps
         * whatever extras it already had.
         */
        private val onMoreStoresClick = { fragment: ProductCorePDPFragment, storeName: String?, view: View ->
            if (fragment.isAttached()) {
                if (storeName != null) {
                    fragment.storeLocatorIntent?.putExtra("STORE_LOCATOR_PREFERRED_STORE", storeName)
                }
                fragment.startActivity(fragment.storeLocatorIntent)
                fragment.presenter.sendMoreStoresAnalyticsOnClick()
            }
        }
    }

    //                          ---- PROPERTIES ----                            //

    private var cartAddWS = CartAddWS("", 1)

    /**
     * When true, managePrice hides the whole price block, whatever prices are passed.
     */
    private var isGiftCard = false
    private var displayPill = false

    //                     ----   INTENTS & URI  ----                           //
    private var storeLocatorIntent: Intent? = null

    //                          ---- PDP ----                                  //

    private fun managePickupCheckbox(nearbyStoresWS: SCoreStoreWS, isSizeSelected: Boolean) {
        // The checkbox listener checks the activity again because it can fire later, after this
        // call has returned.
        if (getValidatedActivity() != null) {

            // BOPIS
            val binding = getBinding().includePdpFindInStore.clBopisChoiceCallOut
            // Each call replaces the previous listener, so checking the box always uses the store
            // from the latest call. Checking stores PICK with that store number. Unchecking goes
            // back to SHIP and clears the store.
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

            // Without a selected size, no timeframe can be shown, so all three timeframe rows are
            // hidden and only the size prompt appears.
            if (isSizeSelected) {
                binding.tvBopisSelectStoreSize.visibility = View.GONE
                when {
                    // A code containing "-today" anywhere wins over one ending in "-standard". A
                    // null mode or code falls through to "not available".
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
                cartAddWS.fulfillmentMode = "PICK"
                cartAddWS.pickupStore = nearbyStoresWS.storeNumber
            }
        }
    }

    // --->>> PDP <<<--- //

    private fun managePill(isNew: Boolean, isSale: Boolean, isOutOfStock: Boolean) {

        if (!isAttached()) return
        val tvPdpPill = getBinding().includePdpImage.tvPdpPill
        // Keeps the pill drawn above the product image, which shares its parent.
        tvPdpPill.bringToFront()

        displayPill = (isNew || isSale || isOutOfStock)

        if (displayPill) {
            // Only one pill is shown, with priority sale, then new, then out of stock. A sale item
            // that is also new shows "sale".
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

    private fun managePrice(originalValue: Double, originalPrice: String?, saleValue: Double, salePrice: String?, showSeePriceInCart: Boolean, lowestPrice: String? = null) {

        getValidatedActivity()?.let { validatedActivity ->

            val includePdpTitleBinding = getBinding().includePdpTitle

            includePdpTitleBinding.tvProductOriginalPrice.text = originalPrice.priceRemoveTrailingZeros()
            // Cleared first because the original-price description is set again only when a sale
            // price exists. This keeps a stale label from an earlier product from being read.
            includePdpTitleBinding.tvProductOriginalPrice.contentDescription = ""
            includePdpTitleBinding.tvProductPrice.text = salePrice.priceRemoveTrailingZeros()

            if (requireContext().isLowestPriceCountry()) {
                lowestPrice?.also {
                    includePdpTitleBinding.rlProductPrice.contentDescription = getString(
                            R.string.price_dropped_label,
                            originalPrice.priceRemoveTrailingZeros(),
                            salePrice.priceRemoveTrailingZeros()
                    )

                    val lowestPriceFormatted = getString(R.string.lowest_price_label, it)
                    // The strikethrough covers only the first place the price text appears inside
                    // the formatted label, not the whole label.
                    val lowestPriceIndexStart = lowestPriceFormatted.indexOf(it)
                    val lowestPriceIndexEnd = lowestPriceIndexStart + it.length
                    // Set as SPANNABLE so the text can be cast to Spannable and given the span in
                    // place.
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

            // With no original price, visibility and descriptions are left as they were from the
            // last call.
            if (originalPrice != null) {
                when {
                    // Equal prices are announced once, as a plain price. Commas become dots for
                    // the screen reader, so "49,99" is read as "49.99".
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
                    // Order matters. Gift cards hide prices first. "See price in cart" then shows
                    // only the original price with the cart note. A discount is tested before a
                    // plain price.
                    isGiftCard -> includePdpTitleBinding.rlProductPrice.visibility = View.GONE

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
        if (!isAttached()) return

        val productDescriptionBinding = getBinding().includeProductDescription
        if (productDescription.isNotNullOrBlank()) {
            productDescriptionBinding.clPdpProductDescription.visibility = View.VISIBLE
            productDescriptionBinding.tvPdpNumber.text = getString(R.string.native_shopping_pdp_product_number)
                    .formatWithMap(mapOf("productSKU" to productCode))

            // Screen readers read the product number digit by digit
            productDescriptionBinding.tvPdpNumber.contentDescription = getString(R.string.native_shopping_pdp_product_number)
                    .formatWithMap(mapOf("productSKU" to productCode.formatSpacingNumbers()))

            // Resets the height to wrap content so the whole description is measured.
            // applyDescriptionExpansion, posted below, runs after layout, when the line count is
            // known.
            productDescriptionBinding.tvViewPdpDetailDesc.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // Starts with no fade. The button reads "show more" until applyDescriptionExpansion
            // decides.
            productDescriptionBinding.fblPdpDetailDesc.setFadeSize(0)
            productDescriptionBinding.btnShowMoreLess.text = getString(R.string.native_shopping_pdp_product_description_show_more)
            // trim() removes the trailing blank lines that the legacy HTML mode adds after block
            // elements.
            productDescriptionBinding.tvViewPdpDetailDesc.text = HtmlCompat.fromHtml(productDescription.ifNull(), HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
            (productDescriptionBinding.tvViewPdpDetailDesc).post { applyDescriptionExpansion(productDescriptionBinding) }
        } else {
            productDescriptionBinding.clPdpProductDescription.visibility = View.GONE
        }
    }

}
