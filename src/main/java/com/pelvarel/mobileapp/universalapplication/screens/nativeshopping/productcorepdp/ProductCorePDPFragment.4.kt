package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatRadioButton
import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductDB
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductTransactions
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import io.realm.Realm

class ProductCorePDPFragment : BaseFragment(), ProductCorePDPContract.View, OnPCoreColorWayRVListener, OnGiftCardCostListener,
    SizeSelectionListener {

    private fun manageLaunchProduct(productWebKey: String, sku: String) {
        presenter.getCurrentServerTime(productWebKey, sku)
    }

    private fun manageNameColorGender(seoCategory: String?, productName: String, color: String?, gender: String?) {
        if (isAttached()) {
            val pDetailView = binding.includePdpTitle
            view?.announceForAccessibility(productName)

            // The visit is recorded in browsed products before the title is set. Only the name
            // part of the split name is stored.
            BrowsedProductTransactions.save(Realm.getDefaultInstance(),
                    BrowsedProductDB(seoCategory, productName.separateNameAndCategory().first, imgUrl = null, color = color, gender = gender))

            pDetailView.tvProductTitle.text = productName.separateNameAndCategory().first

            // Example: gender "Men" and color "Black" give "Men", the bullet string, then "Black".
            // With only one of them set, no separator is added. With both blank, the text is
            // cleared to empty.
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

    private fun manageNearbyStoreAvailability(store: SCoreStoreWS, inStore: Boolean, tvBopisNearbyStorePickupTimeframe: View, tvBopisNearbyStorePickupTimeframeS2S: View, tvBopisNearbyStorePickupNotAvailable: View, rbBopisNearbyStoreCheck: AppCompatRadioButton) {
        if (isAttached()) {
            if (inStore) {
                // Any delivery code containing "-today" counts as same-day pickup. It is checked
                // first, so a code that also ends in "-standard" still shows the same-day
                // timeframe.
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
                // When the item is not in store, all three labels are hidden and the radio
                // button's enabled state is left as it was.
                tvBopisNearbyStorePickupTimeframe.visibility = View.GONE
                tvBopisNearbyStorePickupTimeframeS2S.visibility = View.GONE
                tvBopisNearbyStorePickupNotAvailable.visibility = View.GONE
            }
        }
    }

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
                // Expanding animates from 0 up to the panel's current measured height and
                // collapsing runs the same range backwards. A panel 600 px tall goes 0→600 or
                // 600→0 over the 500 ms set below.
                anim = ValueAnimator.ofInt(0, currentHeight)
                view?.announceForAccessibility(getString(R.string.native_shopping_items_expansion_a11y))
            } else {
                newText = getString(R.string.native_shopping_pdp_bopis_show_nearby_stores)
                anim = ValueAnimator.ofInt(currentHeight, 0)
                view?.announceForAccessibility(getString(R.string.native_shopping_items_collapse_a11y))
            }
            anim.addUpdateListener { valueAnimator ->
                if (isAttached()) {
                    val layoutParams = clPdpBopisNearbyStores.layoutParams
                    // The height is written straight into the layout params, so the last frame
                    // leaves it fixed at the end value, 0 or the starting height.
                    layoutParams.height = valueAnimator.animatedValue as Int
                    clPdpBopisNearbyStores.requestLayout()
                }
            }
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.duration = 500
            anim.start()
            // The button text, which the next toggle reads, is swapped only when the animation
            // ends. Until then it still shows the old state.
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    if (isAttached()) {
                        layoutPDPBopisChoiceBinding.btnBopisShowNearbyStores.text = newText
                        // The new text decides the final visibility, so the panel ends GONE after
                        // a collapse and VISIBLE after an expand.
                        if (newText == getString(R.string.native_shopping_pdp_bopis_show_nearby_stores)) { // Hide Nearby Stores
                            layoutNearbyStoresBinding.clPdpBopisNearbyStores.visibility = View.GONE
                        } else { // Show Nearby Stores
                            layoutNearbyStoresBinding.clPdpBopisNearbyStores.visibility = View.VISIBLE
                        }
                    }
                }
                override fun onAnimationCancel(p0: Animator) {}
            })
        }
    }

    private fun manageNearbyStoresList(stores: Array<SCoreStoreWS>, inStore: Boolean, postalCode: String?) {
        if (isAttached()) {
            val layoutPDPBopisChoiceBinding = binding.includePdpFindInStore.clBopisChoiceCallOut
            val layoutNearbyStoresBinding = layoutPDPBopisChoiceBinding.includePdpBopisNearbyStores

            if (stores.isNotEmpty()) {
                managePickupCheckbox(stores[0], inStore)
            }

            // Each rebuild resets the selection to the first store, before any row is filled.
            layoutNearbyStoresBinding.rbBopisNearbyStoreCheck1.isChecked = true
            layoutNearbyStoresBinding.rbBopisNearbyStoreCheck2.isChecked = false
            layoutNearbyStoresBinding.rbBopisNearbyStoreCheck3.isChecked = false

            if (stores.isNotEmpty()) {
                // Manage Single Pickup Option
                managePickupCheckbox(stores[0], inStore)

                // Store 1
                manageNearbyStoreAvailability(stores[0], inStore, layoutNearbyStoresBinding.tvBopisNearbyStorePickupTimeframe1, layoutNearbyStoresBinding.tvBopisNearbyStorePickupTimeframeS2s1, layoutNearbyStoresBinding.tvBopisNearbyStorePickupNotAvailable1, layoutNearbyStoresBinding.rbBopisNearbyStoreCheck1)
                layoutNearbyStoresBinding.clStore1.visibility = View.VISIBLE
                // Rows 2 and 3 are hidden here and shown again only if the list holds enough
                // stores. With one store, only row 1 is visible.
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

            // Row 3 is filled only when exactly three stores come back, the count requested by the
            // nearby-stores button.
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
            // The More Stores button is shown whenever the list is rebuilt. It always loads by
            // postal code, asking for three stores.
            layoutNearbyStoresBinding.btnMoreStores.visibility = View.VISIBLE
            layoutNearbyStoresBinding.btnMoreStores.setOnClickListener {
                // Loads the stores around the given postal code
                presenter.getStoresByLocationPreferredStore(postalCode.ifNull(), 3)
            }
        }
    }

}
