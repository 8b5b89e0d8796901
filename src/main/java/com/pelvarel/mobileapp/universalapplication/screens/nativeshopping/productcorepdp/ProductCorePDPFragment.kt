package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.content.Intent
import android.location.Location
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.analytics.models.TargetProductRecommendationsResponse
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.UnitConversionUtil
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentProductCorePdpBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.adapters.PCoreSizeAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnFragmentViewModelListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.NativeProductPDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding.HomeSearchRecyclerViewAdapter
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.LocationUtils
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.PaddingItemDecoration
import com.pelvarel.mobileapp.universalapplication.utils.UserManager
import com.pelvarel.mobileapp.webservice.models.CCoreCartGiftCardAttributesWS
import com.pelvarel.mobileapp.webservice.models.CartAddAdditionalAttributesEntryWS
import com.pelvarel.mobileapp.webservice.models.CartAddAdditionalAttributesWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.PCorePDPWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.pelvarel.mobileapp.widgets.validation.RequiredValidationForm
import timber.log.Timber

class ProductCorePDPFragment : BaseFragment(), ProductCorePDPContract.View, OnPCoreColorWayRVListener,
        OnGiftCardCostListener, SizeSelectionListener {

    lateinit var presenter: ProductCorePDPPresenter

    private val listener: OnFragmentViewModelListener by activityViewModels()

    private var _binding: FragmentProductCorePdpBinding? = null
    /**
     * This throws while _binding is null, so use it only while the view exists.
     */
    private val binding get() = _binding!!

    private var size: String = ""
    private var cartAddWS = CartAddWS("", 1)
    private var selectedStoreInventory = false
    private val SPACE: Int = 12
    private val LEFT_SPACE: Int = 48
    private val MAXIMUM_QUANTITY: Int = 100
    private var displayPill = false
    private var currentSelectedSize: String? = null
    private var freeShipping = false
    private var excludedFromDiscount = false
    internal var rvSizeAdapter: PCoreSizeAdapter? = null
    private var isGiftCard = false
    private var storeLocatorIntent: Intent? = null
    private var customTabsManager: CustomTabsManager? = null
    internal var productSizeSystem: String? = null
    private var giftCardValidationForm: RequiredValidationForm? = null
    private var globalSku: String? = null
    private var askForLocation = true

    private val launcherSignInActivity: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onSignInActivityResult(result)
            }

    private fun addProductToCart(sku: String, sizeNotRequired: Boolean, productWebKey: String, variantId: String, pdpws: PCorePDPWS) {
        getValidatedActivity()?.let {
            if (isGiftCard) {
                // A failed gift card form ends the add before any BOPIS alert or progress dialog
                // appears.
                if (!giftCardValidationForm?.validate().nullSafe()) return
            }
            // The checks below run in order and each one returns after a single alert, so only the
            // first failing rule is shown. The combined size-and-store check must stay ahead of
            // the size-only and store-only checks, or the user would be told about just one of the
            // two missing choices.
            with(binding.includePdpFindInStore.clBopisChoiceCallOut) {
                // BOPIS check for in store
                if (cbBopisPickupInStore.isChecked && tvBopisPickupNotAvailable.visibility == View.VISIBLE) {
                    // Pressing OK clicks the nearby stores button only while that list is GONE, so
                    // a list that is already visible is left alone.
                    showAlert("", getString(R.string.native_shopping_pdp_bopis_select_different_store), getString(R.string.generic_ok),
                            { _, _ ->
                                if (includePdpBopisNearbyStores.clPdpBopisNearbyStores.visibility == View.GONE) {
                                    btnBopisShowNearbyStores.performClick()
                                }
                            }
                    )
                    return
                }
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
                // When selectedStoreInventory is set, adding to the cart is refused. The alert
                // offers the store locator instead.
                if (selectedStoreInventory) {
                    showAlert("", getString(R.string.native_shopping_pdp_add_to_cart_bopis_error), getString(R.string.native_shopping_pdp_find_in_store), { _, _ ->
                        startActivity(storeLocatorIntent)
                    }, getString(R.string.generic_cancel), { dialog, _ -> dialog.dismiss() })
                    return
                }
            }
            // The progress dialog opens only after every check has passed, so none of the early
            // returns above can leave it on screen.
            super.showProgressDialogWithMessage(getString(R.string.generic_adding_to_cart))

            var giftCardAttr: CCoreCartGiftCardAttributesWS? = null
            if (isGiftCard) {
                // For gift cards the entry type comes from the sku.
                cartAddWS.entryType = PDPUtils.getGiftCardType(sku)
                with(binding.includePdpGiftCard) {
                    // An attribute is added only when its field holds non-blank text, under the
                    // keys TO, FROM, MESSAGE, EMAIL and PRICE. The same values are copied into
                    // giftCardAttr, which is passed along with cartAddWS.
                    val additionalAttributes = mutableListOf<CartAddAdditionalAttributesEntryWS>()
                    giftCardAttr = CCoreCartGiftCardAttributesWS()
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
                    // Each gift card add replaces the earlier additionalAttributes on the shared
                    // cartAddWS.
                    cartAddWS.additionalAttributes = CartAddAdditionalAttributesWS(additionalAttributes)
                }
            }

            // Products that need no size send "NS" as the size. All other products send the
            // selected size, which the checks above guarantee is not empty.
            if (sizeNotRequired) {
                // productSizeSystem is lowercased, and a null value is passed on as null.
                presenter.addCartEntry(cartAddWS, productSizeSystem?.lowercase(), sku, productWebKey, variantId, "NS", pdpws, giftCardAttr)
            } else {
                presenter.addCartEntry(cartAddWS, productSizeSystem?.lowercase(), sku, productWebKey, variantId, size, pdpws, giftCardAttr)
            }
        }
    }

    /**
     * The fragment is held only to supply a context when the sign-in screen is opened.
     */
    inner class ProductRecommendationsAdapterListener(private val fragment: Fragment) : HomeSearchRecyclerViewAdapter.TileClickListener {
        override fun onTileClick(productSearchWS: ProductSearchWS) {
            activity?.let {
                startActivityWithAnimationSlideTopToBottom(NativeProductPDPActivity.createIntent(it, "", "", "${productSearchWS.productKey}"))
            }
        }

        override fun addToCart(productSearchWS: ProductSearchWS) {
            // Navigation happens here only when no user is signed in.
            if (UserManager.getInstance().currentUser == null) {
                startActivityWithAnimationBottomToTop(BaseActivity.createIntentFTL(fragment.context))
            }
        }

        override fun favorite(productSearchWS: ProductSearchWS, position: Int) {
        }
    }

    override fun displayProductRecommendations() {
        // The observer is tied to viewLifecycleOwner, so it stops once the view is destroyed. It
        // runs again on every new value.
        listener.pCoreProductRecommendations.observe(viewLifecycleOwner, object : Observer<TargetProductRecommendationsResponse> {
            override fun onChanged(productRecommendations: TargetProductRecommendationsResponse) {
                getValidatedActivity()?.let {
                    with(binding.includePdpRecommendations) {
                        val recs = productRecommendations.recs
                        // A null or empty recs list leaves the section's visibility as it was and
                        // sends no analytics.
                        if (!recs.isNullOrEmpty()) {
                            clRecommendations.visibility = View.VISIBLE
                            // The existing title is kept when key or criteria is null.
                            productRecommendations.key?.criteria?.let {
                                tvProductRecommendationsTitle.text = it
                            }

                            val products = PDPUtils.buildProductRecommendations(recs)

                            val layoutManager = LinearLayoutManager(context)
                            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                            rvPdpProductRecommendations.layoutManager = layoutManager
                            // The 8 dp spacing is converted to pixels for this device, and toInt
                            // drops any fraction.
                            rvPdpProductRecommendations.addItemDecoration(PaddingItemDecoration(UnitConversionUtil.getPixelsFromDPs(it, 8f).toInt()))
                            val rvAdapter = HomeSearchRecyclerViewAdapter(it, ProductRecommendationsAdapterListener(this@ProductCorePDPFragment))
                            rvPdpProductRecommendations.adapter = rvAdapter
                            rvAdapter.updateList(products)
                            // Analytics are sent only after the list has been filled.
                            presenter.sendAnalyticsProductRecommendationsList(recs)
                        }
                    }
                }
            }
        })
    }

    private fun getLocation(sku: String, size: String, productWebKey: String, sizeNotRequired: Boolean) {
        getValidatedActivity()?.let {
            // After a denial, a permanent denial or an error, askForLocation is false and later
            // calls do nothing. Each received location sets it back to true.
            if (askForLocation) {
                LocationUtils.getInstance().getLastLocation(it as BaseActivity, true, object : LocationUtils.OnLocationResultCallback {
                    override fun onLocationReceived(location: Location) {
                        // The location arrives asynchronously, so the activity is checked again
                        // before the binding is touched.
                        getValidatedActivity()?.let {
                            askForLocation = true
                            with(binding.includePdpFindInStore.clBopisChoiceCallOut) {
                                // More stores are requested while the nearby stores list is shown
                                val maxNumberOfStores = if (includePdpBopisNearbyStores.clPdpBopisNearbyStores.visibility == View.VISIBLE) {
                                    3
                                } else {
                                    1
                                }
                                // Looking up stores by availability needs both a size and a
                                // product web key. If either is blank, or the product has no
                                // sizes, stores are found by location only and the user is asked
                                // to pick a size.
                                if (sizeNotRequired || !size.isNotNullOrBlank() || !productWebKey.isNotNullOrBlank()) {
                                    tvBopisSelectStoreSize.text = getString(R.string.native_shopping_pdp_bopis_select_size)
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

                    override fun onPermissionDenied() {
                        Timber.d("Location Permission Denied")
                        askForLocation = false
                    }

                    override fun onPermissionDeniedForever() {
                        // Permission callbacks can arrive after the fragment has detached, so the
                        // dialog is shown only while it is attached.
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

                    override fun onError(error: String) {
                        Timber.e(error)
                        askForLocation = false
                    }
                })
            }
        }
    }

    /**
     * The preferred store is known here by id, so no coordinates are passed and the size prompt is
     * hidden.
     */
    private fun getStoreWithAvailability(storeName: String, storeId: String, size: String, sku: String, productWebKey: String) {
        getValidatedActivity()?.let {
            with(binding.includePdpFindInStore.clBopisChoiceCallOut) {
                // The store name is substituted into the pickup title under the key storeName.
                tvBopisPickUpTitle.text = getString(R.string.native_shopping_pdp_bopis_pick_up_store_location).formatWithMap(mapOf("storeName" to storeName))
                tvBopisSelectStoreSize.visibility = View.GONE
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
}
