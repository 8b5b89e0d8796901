package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.OnPCoreColorWayRVListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.listener.SizeSelectionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reviewpage.ReviewDisplayActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreTransactions
import com.pelvarel.mobileapp.universalapplication.utils.PCorePDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.PermissionUtils
import com.pelvarel.mobileapp.universalapplication.utils.SpacesItemDecoration
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.setStoreDivision
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.PCorePDPAgeBucketWS
import com.google.android.material.tabs.TabLayout
import io.realm.Realm
import java.util.Locale

// This file shows part of the ProductCorePDPFragment class. This part covers the quantity spinner,
// the age-bucket tabs, and the BOPIS and find-in-store sections of the product page.
// Members used here and declared in other parts of the class:
//   private fun getBinding(): FragmentProductCorePdpBinding
//   private fun getLocation(sku: String?, size: String?, productWebKey: String?, sizeNotRequired: Boolean)
//   private fun getStoreWithAvailability(storeName: String?, storeId: String?, size: String?, sku: String?, productId: String?)
//   private fun onBopisFindAStoreClick(fragment: ProductCorePDPFragment, isBopisSelected: Boolean, view: View)
//   private fun onFindInStoreLinkClick(fragment: ProductCorePDPFragment, isBopisSelected: Boolean, view: View)
//   private fun manageNearbyStoresButton(preferred: Boolean, storeId: String?, size: String?, sku: String?, productId: String?, latitude: Double?, longitude: Double?)
//   fun refreshProduct(sku: String?, isSizeReset: Boolean?)
//   private fun updateStoreLocatorIntent(sku: String?)
//   val presenter: ProductCorePDPPresenter
class ProductCorePDPFragment : BaseFragment(R.layout.fragment_product_core_pdp), ProductCorePDPContract.View,
    OnPCoreColorWayRVListener, OnGiftCardCostListener, SizeSelectionListener {

    private var storeLocatorIntent: Intent? = null
    private var size: String? = ""
    /**
     * Starts at quantity 1, which maps to spinner position 0.
     */
    private var cartAddWS = CartAddWS("", 1)
    private var isGiftCard = false
    private val SPACE: Int
    private val LEFT_SPACE: Int
    private val MAXIMUM_QUANTITY: Int
    private var askForLocation = false

    private fun goToRatings(productId: String?) {
        // Ratings open only while the fragment is attached with an activity and binding. Analytics
        // are sent only after the launch.
        if (validatedActivity != null && binding != null && isAttached()) {
            val bundle = Bundle()
            bundle.putString("review_product_id", productId)
            val intent = Intent(activity, ReviewDisplayActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            presenter.sendReviewsPageViewAnalytics()
        }
    }

    private fun initQuantitySpinner() {
        validatedActivity?.let { activity ->
            if (BuildConfig.FEATURE_QTY_PDP && !isGiftCard) {
                with(binding.spinnerQuantity) {
                    // Offers quantities 1 to MAXIMUM_QUANTITY. With 10, positions 0 to 9 hold
                    // values 1 to 10.
                    adapter = ArrayAdapter(
                        activity,
                        R.layout.spinner_cart_selected_text_view_item,
                        (1..MAXIMUM_QUANTITY).toList()
                    ).also { adapter ->
                        adapter.setDropDownViewResource(R.layout.spinner_cart_drop_down_text_view_item)
                    }

                    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(adapter: AdapterView<*>, selectedView: View?, pos: Int, id: Long) {
                            if (isAttached()) {
                                // The as? cast means a null or non-text selected view skips the
                                // relabeling, but the quantity is still stored.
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
                                // The items are Ints, so their string form always parses back to
                                // the selected quantity.
                                cartAddWS.productQuantity =
                                    Integer.valueOf(adapter.getItemAtPosition(pos).toString())
                            }
                        }

                        override fun onNothingSelected(adapter: AdapterView<*>) {}
                    }

                    // Spinner positions are zero-based while the listed values start at 1, so
                    // quantity 3 selects position 2. This restores the quantity already held in
                    // cartAddWS when the spinner is rebuilt.
                    setSelection(cartAddWS.productQuantity - 1)

                    visibility = View.VISIBLE
                }
            } else {
                binding.spinnerQuantity.visibility = View.GONE
            }
        }
    }

    private fun initView(sku: String? = null) {
        binding.includePdpImage.rvProductColorList.let {
            it.setHasFixedSize(true)
            it.addItemDecoration(SpacesItemDecoration(SPACE, LEFT_SPACE))
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            it.visibility = View.VISIBLE
        }

        // Must be set before initQuantitySpinner, which hides the spinner for gift cards.
        isGiftCard = PCorePDPUtils.isGiftCard(sku)

        if (isGiftCard) {
            // entryType is set only for gift cards; other products keep the default from
            // CartAddWS.
            cartAddWS.entryType = PDPUtils.getGiftCardType(sku)
        }

        initQuantitySpinner()
        binding.swipeContainer.setColorSchemeResources(R.color.swipe_refresh_color)
    }

    private fun launchDeviceLocationSetting() {
        validatedActivity?.let {
            val deviceLocationSettingIntent = PermissionUtils.getPermissionsPageIntent(it)
            // getPermissionsPageIntent may return null, in which case nothing is launched. Request
            // code 3 identifies this result.
            deviceLocationSettingIntent?.also { intent -> startActivityForResult(intent, 3) }
        }
    }

    private fun launcherSignInActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
        }
    }

    private fun manageAgeBuckets(
        defaultAgeBucketSku: String?,
        ageBuckets: Array<PCorePDPAgeBucketWS>?,
        ) {

        validatedActivity?.let {
            // A null or empty list hides the age-bucket tabs entirely.
            if (ageBuckets.isNullOrEmpty()) {
                binding.includeSize.tlAgeBucket.visibility = View.GONE
            } else {

                binding.includeSize.clPdpSize.visibility = View.VISIBLE
                var tabIndex = 0

                with(binding.includeSize.tlAgeBucket) {
                    // Select the first age bucket matching the default sku, otherwise the first tab
                    for ((index, ageBucketWS) in ageBuckets.withIndex()) {
                        // The first bucket whose sku matches wins. With no match, or a null
                        // defaultAgeBucketSku against non-null skus, tabIndex stays 0.
                        if (defaultAgeBucketSku == ageBucketWS.sku) {
                            tabIndex = index
                            break
                        }
                    }

                    // Adding tabs and selecting tabIndex below both fire onTabSelected. While this
                    // flag is true those calls are ignored, so rebuilding the tabs never triggers
                    // refreshProduct. It is cleared only after selection and scrolling finish.
                    var isInitializing = true

                    // Drops the listener from an earlier call, so repeated calls never stack
                    // listeners that would each reload the product.
                    clearOnTabSelectedListeners()
                    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                        override fun onTabSelected(tab: TabLayout.Tab) {
                            if (isAttached() && !isInitializing) {
                                // A bucket with a null sku is ignored, so selecting its tab
                                // reloads nothing.
                                ageBuckets[tab.position].sku?.let { sku ->
                                    size = ""
                                    // The chosen size is cleared and its label hidden before the
                                    // product is reloaded for the new age bucket.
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

                    removeAllTabs()

                    // Tabs are added in the same order as ageBuckets, so tab.position indexes
                    // ageBuckets directly. The tabCount == 0 argument makes only the first added
                    // tab selected on add; tabIndex is selected after the loop.
                    ageBuckets.forEachIndexed { index, ageBucketWS ->
                        this.addTab(this.newTab().also { tab ->
                            val view = LayoutInflater.from(context).inflate(
                                R.layout.tab_accent_selected,
                                null
                            ).findViewById<AppCompatTextView>(R.id.tv_text).apply {
                                this.text = ageBucketWS.ageBucket

                                // Styles the tab at tabIndex as selected, matching the tab
                                // selected after the loop. The listener does not restyle tabs.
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

                    getTabAt(tabIndex)?.select()

                    // Scrolls the tab strip so the selected tab is in view without animation.
                    setScrollPosition(
                        selectedTabPosition, 0f, false,
                        true
                    )

                    isInitializing = false

                    visibility = View.VISIBLE
                }
            }
        }
    }

    private fun manageBarcode(barcode: String?) {
        if (isAttached()) {
            // The barcode is requested only when present and the store-locator feature is on;
            // otherwise the section stays hidden.
            if (barcode.isNotNullOrBlank() && BuildConfig.FEATURE_STORE_LOCATOR) {
                presenter.getStoreBarcode(barcode)
            } else {
                binding.includeBarcode.clPdpBarcode.visibility = View.GONE
            }
        }
    }

    private fun manageBopisChoicePDP(sku: String?, isBopisSelected: Boolean) {
        validatedActivity?.let { activity ->
            val realm = Realm.getDefaultInstance()
            val preferredStore = PreferredStoreTransactions.getPreferredStoreDB(realm)

            if (preferredStore?.storeId.isNotNullOrBlank()) {

                // Without BOPIS selected and with no size or product id yet, availability for one
                // size can't be checked. The preferred-store callout is shown with nearby stores
                // instead. Otherwise availability is fetched for the chosen size.
                if (!isBopisSelected && (!size.isNotNullOrBlank() || !cartAddWS.productId.isNotNullOrBlank())) {

                    with(binding.includePdpFindInStore.clBopisChoiceCallOut) {

                        tvBopisPickUpTitle.text =
                            getString(R.string.native_shopping_pdp_bopis_pick_up_store_location).formatWithMap(
                                mapOf("storeName" to preferredStore?.name?.toUpperCase(
                                    LocaleUtils.getLocaleEncode(activity)
                                ))
                            )

                        tvBopisSelectStoreSize.text = getString(R.string.native_shopping_pdp_bopis_select_size)

                        storeLocatorIntent?.putExtra("STORE_LOCATOR_IS_ISA_VERSION_KEY", false)

                        manageNearbyStoresButton(
                            false,
                            preferredStore?.storeId.ifNull().trim().setStoreDivision(),
                            size.ifNull(), sku, cartAddWS.productId.ifNull(),
                            null, null
                        )

                        // The nearby-stores panel being visible selects the larger radius value, 3
                        // instead of 1.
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
                    // The title here is uppercased with Locale.ROOT, while the callout title above
                    // uses the app's locale.
                    getStoreWithAvailability(preferredStore?.name?.uppercase(Locale.ROOT).ifNull(),
                        preferredStore?.storeId.ifNull().trim().setStoreDivision(),
                        size, sku.ifNull(), cartAddWS.productId.ifNull())
                }

            } else {
                binding.includePdpFindInStore.clBopisChoiceCallOut.tvBopisSelectStoreSize.text =
                    getString(R.string.native_shopping_pdp_bopis_select_store)

                // Without a preferred store, both the checkbox and the button open the store
                // locator. askForLocation is set before leaving.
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

                // Without a preferred store, stores are looked up by device location instead.
                getLocation(sku, size, cartAddWS.productId, isBopisSelected)
            }
        }
    }

    private fun manageBopisFindInStore(sku: String?, isBopisSelected: Boolean) {
        validatedActivity?.let { activity ->

            with(binding.includePdpFindInStore) {
                // Find-in-store appears only with the store-locator feature on, and never for gift
                // cards or return labels.
                if (BuildConfig.FEATURE_STORE_LOCATOR && !isGiftCard && !PDPUtils.isReturnLabel(sku)) {
                    clFindInStore.visibility = View.VISIBLE

                    // Lowercased so the word is read as part of the surrounding sentence.
                    clBopisChoiceCallOut.tvBopisCalloutOr.contentDescription = getString(R.string.native_shopping_pdp_bopis_or).lowercase(Locale.getDefault())

                    // Must run before manageBopisChoicePDP, which adds extras to
                    // storeLocatorIntent and launches it.
                    updateStoreLocatorIntent(sku)

                    // BOPIS shows the choice callout and hides the plain availability card.
                    // Without BOPIS the reverse applies, with the find-in-store link.
                    if (activity.isBopis()) {
                        clBopisChoiceCallOut.clPdpBopisStore.visibility = View.VISIBLE
                        clBopisCallOut.clPdpBopisStore.visibility = View.GONE
                        manageBopisChoicePDP(sku, isBopisSelected)
                        cvPdpInStoreAvailability.visibility = View.GONE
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

}
