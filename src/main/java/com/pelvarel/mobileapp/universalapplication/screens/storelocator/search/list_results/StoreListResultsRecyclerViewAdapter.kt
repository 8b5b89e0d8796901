/*
 * Shows store search results as RecyclerView rows and sends every user action to a
 * StoreLocatorItemClickListener. Mode flags are read once from the optional Bundle and Context
 * when the adapter is built. Each bind then fills the address, distance and pickup availability,
 * plus either reservation checkboxes or my-store controls, depending on those flags. New data
 * arrives through updateStoreSearchData, which replaces the list and recounts reserved stores.
 * Checkbox taps change isStoreReserved on the shared StoreWS objects in place and keep
 * reservedStoreCount in step with them.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.list_results

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemStoreListBinding
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorItemClickListener
import com.pelvarel.mobileapp.universalapplication.utils.BannerLogoUtil
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.isMyStore
import com.pelvarel.mobileapp.universalapplication.utils.isShopStoreInventory
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

/**
 * The bundle may be null. Every flag read from it then comes out unset, and the cart buttons never
 * get a product id or SKU.
 */
class StoreListResultsRecyclerViewAdapter(
        private val context: Context,
        private val bundle: Bundle?,
        private val storeLocatorItemClickListener: StoreLocatorItemClickListener
) : RecyclerView.Adapter<StoreListResultsRecyclerViewAdapter.ViewHolder>() {
    /**
     * Assigning this list directly neither recounts reserved stores nor notifies the RecyclerView;
     * updateStoreSearchData does both.
     */
    var stores: List<StoreWS> = listOf()


    /**
     * Bundle.getBoolean returns false for a missing key. A null bundle makes the whole chain null
     * before nullSafe is applied.
     */
    private val isAppReservationFlow = bundle?.getBoolean("IsAppReservationFlow").nullSafe()
    private val isISAVersion = bundle?.getBoolean("STORE_LOCATOR_IS_ISA_VERSION_KEY").nullSafe()
    private val isSingleStoreInventory = bundle?.getBoolean("STORE_LOCATOR_SINGLE_STORE_INVENTORY").nullSafe()
    private val fromCart = bundle?.getBoolean("STORE_LOCATOR_FROM_CART").nullSafe()
    private val fromPreferences = bundle?.getBoolean("STORE_LOCATOR_FROM_PREFERENCES").nullSafe()

    /**
     * The inflater, resources and locale are cached once and reused on every bind; localeEncode
     * drives the uppercasing of the state code and the distance.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val resources = context.resources
    private val localeEncode = LocaleUtils.getLocaleEncode(context)

    /**
     * isBopis and isMyStore are read only at construction, so a later change in the Context is not
     * seen until a new adapter is created.
     */
    private val webServiceSharedPrefManager = WebServiceSharedPrefManager(context)
    private val isBopis: Boolean = context.isBopis()
    private val isMyStore: Boolean = context.isMyStore()

    /**
     * This runs while stores is still the empty default, so it starts at 0; the real count comes
     * from updateStoreSearchData or notifyStoreDataSetChanged.
     */
    private var reservedStoreCount = stores.filter { it.isStoreReserved == true }.size

    class ViewHolder(val binding: RecyclerViewItemStoreListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return stores.size
    }

    /**
     * The list is counted here and again inside notifyStoreDataSetChanged; the second count gives
     * the same number, so the repeat does no harm.
     */
    fun updateStoreSearchData(storeSearchData: List<StoreWS>) {
        stores = storeSearchData
        reservedStoreCount = stores.filter { it.isStoreReserved == true }.size
        notifyStoreDataSetChanged()
    }

    /**
     * Recounts before redrawing so that callers who changed isStoreReserved on the current StoreWS
     * objects keep the three-store cap right. For example, with two stores reserved the count
     * becomes 2, leaving room for one more.
     */
    fun notifyStoreDataSetChanged() {
        reservedStoreCount = stores.filter { it.isStoreReserved == true }.size
        notifyDataSetChanged()
    }

    /**
     * Row views are recycled, so each branch below sets visibility explicitly for the views it
     * uses instead of relying on the XML defaults.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val binding = holder.binding
        val storeWS = stores[position]
        // A blank or null display name clears the title so that text from a recycled row does not
        // remain.
        if (storeWS.displayName.isNotNullOrBlank()) {
            binding.tvStoreTitle.text = storeWS.displayName
        } else {
            binding.tvStoreTitle.text = ""
        }

        // The address fields are read only when an address exists; otherwise the fallback block
        // after ?: clears all three address views and hides the distance.
        storeWS.address?.run {
            if (storeWS.address?.line1.isNotNullOrBlank())
                binding.tvStoreStreetAddress.text = toTitleCase(storeWS.address?.line1)
            else
                binding.tvStoreStreetAddress.text = ""

            when {
                // The full format needs town, short region code and postal code. Without a region
                // it falls back to city and zip. With neither combination tvCityState is cleared.
                storeWS.address?.town.isNotNullOrBlank() && storeWS.address?.region?.isocodeShort.isNotNullOrBlank() && storeWS.address?.postalCode.isNotNullOrBlank() -> {
                    // For example, town "springfield", short region "il" and postal code "62701"
                    // give a title-cased city, the state "IL" and the zip. These fill the city,
                    // state and zipCode keys of the resource string.
                    binding.tvCityState.text = resources.getString(R.string.generic_city_state_zipcode).formatWithMap(mapOf(
                            "city" to toTitleCase(storeWS.address?.town),
                            "state" to storeWS.address?.region?.isocodeShort?.uppercase(localeEncode),
                            "zipCode" to storeWS.address?.postalCode
                    ))

                    // Screen readers get the full region name instead of the short code, and the
                    // postal code passed through formatSpacingNumbers.
                    binding.tvCityState.contentDescription = "${storeWS.address?.town} ${storeWS.address?.region?.name} ${storeWS.address?.postalCode.formatSpacingNumbers()}"

                }

                // Unlike the full format, this fallback shows the town exactly as received,
                // without title-casing.
                storeWS.address?.town.isNotNullOrBlank() && storeWS.address?.postalCode.isNotNullOrBlank() -> {
                    binding.tvCityState.text = resources.getString(R.string.generic_city_zip).formatWithMap(mapOf(
                            "city" to storeWS.address?.town,
                            "zipCode" to storeWS.address?.postalCode
                    ))
                    binding.tvCityState.contentDescription = "${storeWS.address?.town} ${storeWS.address?.postalCode.formatSpacingNumbers()}"

                }
                else -> {
                    binding.tvCityState.text = ""
                    binding.tvCityState.contentDescription = null
                }
            }
            // The distance shows only when a formatted value exists, uppercased with the device
            // locale. Because this sits inside the address block, a store without an address never
            // shows a distance.
            if (storeWS.formattedDistance.isNotNullOrBlank()) {
                binding.tvDistance.text = storeWS.formattedDistance.toString().uppercase(localeEncode)
                binding.tvDistance.visibility = View.VISIBLE
            } else {
                binding.tvDistance.visibility = View.GONE
            }

        } ?: run {
            binding.tvStoreStreetAddress.text = ""
            binding.tvCityState.text = ""
            binding.tvCityState.contentDescription = null
            binding.tvDistance.visibility = View.GONE
        }

        // The ISA view replaces the detail arrow with availability text and cart buttons, all
        // driven by storePickUpAllowed and the delivery mode code.
        if (isISAVersion == true) {
            binding.ivRightArrow.visibility = View.GONE
            if (storeWS.storePickUpAllowed.nullSafe()) {
                when {
                    // todays timeframes
                    storeWS.deliveryMode?.code?.contains("-today").nullSafe() -> {
                        when {
                            // A same-day BOPIS store shows the today timeframe and the cart
                            // button; without BOPIS only the generic available label appears.
                            isBopis -> {
                                binding.tvAvailableTodayTimeframe.visibility = View.VISIBLE
                                binding.tvAvailableTimeframe.visibility = View.GONE
                                binding.tvAvailable.visibility = View.GONE
                                binding.btnAddToCart.visibility = View.VISIBLE
                            }
                            else -> {
                                binding.tvAvailable.visibility = View.VISIBLE
                                binding.tvAvailableTodayTimeframe.visibility = View.GONE
                                binding.tvAvailableTimeframe.visibility = View.GONE
                                binding.btnAddToCart.visibility = View.GONE
                            }
                        }
                        binding.tvUnavailable.visibility = View.GONE
                    }
                    // standard timeframe
                    storeWS.deliveryMode?.code?.endsWith("-standard").nullSafe() && isBopis -> {
                        binding.tvAvailableTimeframe.text = resources.getString(R.string.generic_bopis_available_5_6_days)
                        binding.tvAvailableTimeframe.visibility = View.VISIBLE
                        binding.tvAvailableTodayTimeframe.visibility = View.GONE
                        binding.tvAvailable.visibility = View.GONE
                        binding.btnAddToCart.visibility = View.VISIBLE
                        binding.tvUnavailable.visibility = View.GONE
                    }
                    // no delivery mode given: generic in stock
                    storeWS.deliveryMode == null -> {
                        binding.tvAvailable.visibility = View.VISIBLE
                        binding.tvAvailableTodayTimeframe.visibility = View.GONE
                        binding.tvAvailableTimeframe.visibility = View.GONE
                        binding.btnAddToCart.visibility = View.GONE
                        binding.tvUnavailable.visibility = View.GONE
                    }
                    else -> {
                        binding.tvUnavailable.text = resources.getString(R.string.store_locator_unavailable_in_store)
                        binding.btnShipToHome.visibility = View.GONE
                        binding.tvUnavailable.visibility = View.VISIBLE
                        binding.tvAvailableTimeframe.visibility = View.GONE
                        binding.tvAvailableTodayTimeframe.visibility = View.GONE
                        binding.tvAvailable.visibility = View.GONE
                        binding.btnAddToCart.visibility = View.GONE
                    }
                }
                // Ship-to-home is hidden in every pickup-allowed case, whatever branch ran above.
                binding.btnShipToHome.visibility = View.GONE
                // From the cart, the button edits the existing entry; its entry number, quantity,
                // size and SKU are read from the bundle each time it is clicked.
                if (fromCart == true) {
                    binding.btnAddToCart.text = resources.getString(R.string.store_locator_update_cart)
                    binding.btnAddToCart.setOnClickListener {
                        storeLocatorItemClickListener.editSCoreProductInCart(bundle?.getLong("CART_ENTRY_NUMBER"), null, bundle?.getString("product_id"), bundle?.getInt("PRODUCT_QTY_KEY"), bundle?.getString("PRODUCT_SIZE_KEY"), bundle?.getString("PRODUCT_SKU_KEY"))
                    }
                } else {
                    binding.btnAddToCart.text = resources.getString(R.string.generic_add_to_cart)
                    val productId = bundle?.getString("product_id")
                    val productSku = bundle?.getString("PRODUCT_SKU_KEY")
                    // The add-to-cart listener is attached only when both product id and SKU
                    // exist; a missing size becomes an empty string.
                    if (productId != null && productSku != null) {
                        binding.btnAddToCart.setOnClickListener {
                            storeLocatorItemClickListener.addSCoreProductToCart(null, productId, bundle?.getInt("PRODUCT_QTY_KEY"), productSku, bundle?.getString("PRODUCT_SIZE_KEY").orEmpty())
                        }
                    }
                }


            } else {
                // When pickup is not allowed, BOPIS offers ship-to-home instead, except when
                // single-store inventory is being shown.
                if (isBopis) {
                    binding.tvUnavailable.text = resources.getString(R.string.store_locator_bopis_unavailable)
                    if (isSingleStoreInventory == true) {
                        binding.btnShipToHome.visibility = View.GONE
                    } else {
                        binding.btnShipToHome.visibility = View.VISIBLE
                        // Ship-to-home follows the same cart rules as the add button: it updates
                        // the existing entry from the cart, or adds a new one otherwise.
                        if (fromCart == true) {
                            binding.btnShipToHome.text = resources.getString(R.string.store_locator_update_ship_to_home)
                            binding.btnShipToHome.setOnClickListener {
                                storeLocatorItemClickListener.editSCoreProductInCart(bundle?.getLong("CART_ENTRY_NUMBER"), null, bundle?.getString("product_id"), bundle?.getInt("PRODUCT_QTY_KEY"), bundle?.getString("PRODUCT_SIZE_KEY"), bundle?.getString("PRODUCT_SKU_KEY"))
                            }
                        } else {
                            binding.btnShipToHome.text = resources.getString(R.string.store_locator_ship_to_home)
                            val productId = bundle?.getString("product_id")
                            val productSku = bundle?.getString("PRODUCT_SKU_KEY")
                            if (productId != null && productSku != null) {
                                binding.btnShipToHome.setOnClickListener {
                                    storeLocatorItemClickListener.addSCoreProductToCart(null, productId, bundle?.getInt("PRODUCT_QTY_KEY"), productSku, bundle?.getString("PRODUCT_SIZE_KEY").orEmpty())
                                }
                            }
                        }
                    }

                } else {
                    binding.tvUnavailable.text = resources.getString(R.string.store_locator_unavailable_in_store)
                    binding.btnShipToHome.visibility = View.GONE
                }
                // Every pickup-not-allowed case shows the unavailable text and hides all available
                // states and the cart button; only the text and ship-to-home differ.
                binding.tvUnavailable.visibility = View.VISIBLE
                binding.tvAvailableTimeframe.visibility = View.GONE
                binding.tvAvailableTodayTimeframe.visibility = View.GONE
                binding.tvAvailable.visibility = View.GONE
                binding.btnAddToCart.visibility = View.GONE
            }


        } else {
            // Outside ISA, all availability and cart controls are hidden and the row becomes a
            // plain link with a detail arrow.
            binding.tvUnavailable.visibility = View.GONE
            binding.tvAvailableTimeframe.visibility = View.GONE
            binding.tvAvailableTodayTimeframe.visibility = View.GONE
            binding.btnAddToCart.visibility = View.GONE
            binding.btnShipToHome.visibility = View.GONE
            binding.ivRightArrow.visibility = View.VISIBLE
        }

        // In the reservation flow, a tap anywhere on the row is forwarded to the checkbox, so the
        // whole row toggles the store.
        if (isAppReservationFlow == true) {
            binding.viewDivider.visibility = View.VISIBLE
            binding.btnSetStore.visibility = View.GONE
            binding.clgMyStore.visibility = View.GONE
            binding.ivRightArrow.visibility = View.GONE
            binding.clListItemBody.setOnClickListener {
                binding.cbResiSelectStore.performClick()
            }
            binding.cbResiSelectStore.visibility = View.VISIBLE
            // The banner logo is hidden first and shown again only when the store has a dba, so a
            // recycled row cannot show another store's logo.
            binding.ivBannerLogo.visibility = View.GONE
            stores[position].classification?.dba?.let { dba ->
                binding.ivBannerLogo.visibility = View.VISIBLE
                binding.ivBannerLogo.setImageDrawable(BannerLogoUtil.getBannerLogo(context, dba))
                binding.ivBannerLogo.contentDescription = BannerLogoUtil.getBannerContentDescription(context, dba)
            }
            // The checkbox and its accessibility text mirror isStoreReserved on the StoreWS, so a
            // rebind restores the state chosen earlier.
            if (storeWS.isStoreReserved.nullSafe()) {
                binding.cbResiSelectStore.isChecked = true
                binding.cbResiSelectStore.contentDescription = resources.getString(R.string.store_locator_store_selected_ally)

            } else {
                binding.cbResiSelectStore.isChecked = false
                binding.cbResiSelectStore.contentDescription = resources.getString(R.string.store_locator_store_unselected_ally)
            }
            // By the time this listener runs the checkbox has already toggled, so isChecked is the
            // new state the user asked for.
            binding.cbResiSelectStore.setOnClickListener { checkboxView ->
                if (checkboxView is AppCompatCheckBox && checkboxView.isChecked) {
                    // at most three stores can be reserved at once
                    if (reservedStoreCount < 3) {
                        // For example, with two stores reserved, checking a third makes the count
                        // 3. Checking a fourth then fails the test: the box is unchecked again and
                        // the listener hears that the maximum was reached.
                        stores[position].isStoreReserved = true
                        binding.cbResiSelectStore.contentDescription = resources.getString(R.string.store_locator_store_selected_ally)
                        reservedStoreCount++
                        storeLocatorItemClickListener.reservedStoreDataChanged(stores, position)
                    } else {
                        binding.cbResiSelectStore.isChecked = false
                        storeLocatorItemClickListener.reservedStoreMaxReached()
                    }
                } else {
                    // Unchecking clears the flag, lowers the count and passes the whole list with
                    // this position to the listener.
                    stores[position].isStoreReserved = false
                    binding.cbResiSelectStore.contentDescription = resources.getString(R.string.store_locator_store_unselected_ally)
                    reservedStoreCount--
                    storeLocatorItemClickListener.reservedStoreDataChanged(stores, position)

                }
            }
        } else {
            when {
                isMyStore -> {
                    binding.apply {
                        viewDivider.visibility = View.GONE

                        // This row is the user's store when its storeNumber equals the preferred
                        // store id saved in shared preferences; it then shows the my-store group.
                        if (webServiceSharedPrefManager.preferredStoreId == storeWS.storeNumber) {

                            btnSetStore.visibility = View.GONE
                            clgMyStore.visibility = View.VISIBLE
                            // Shop-store also needs a non-ISA screen and the Context's
                            // isShopStoreInventory check.
                            if (isISAVersion != true && isAppReservationFlow != true && this@StoreListResultsRecyclerViewAdapter.context.isShopStoreInventory()) {
                                btnShopStore.visibility = View.VISIBLE
                                btnShopStore.setOnClickListener {
                                    storeLocatorItemClickListener.shopStoreInventory(storeWS.name)
                                }

                            }
                        } else {
                            clgMyStore.visibility = View.GONE
                            btnSetStore.visibility = View.VISIBLE
                            btnShopStore.visibility = View.GONE

                            // The set-store click is wired only when the store has a number;
                            // otherwise the listener is cleared so a recycled row does not act for
                            // a previous store.
                            storeWS.storeNumber?.run {
                                btnSetStore.setOnClickListener {
                                    storeLocatorItemClickListener.setMyStoreClicked(fromPreferences == true, storeWS, position)
                                }
                            } ?: btnSetStore.setOnClickListener(null)
                        }
                    }
                }
                else -> {
                    binding.viewDivider.visibility = View.VISIBLE
                    binding.btnSetStore.visibility = View.GONE
                    binding.clgMyStore.visibility = View.GONE
                }
            }

            // The arrow appears only outside ISA. The detail callback receives position + 1, the
            // 1-based rank of the row.
            if (isISAVersion != true) binding.ivRightArrow.visibility = View.VISIBLE
            binding.clListItemBody.setOnClickListener {
                storeLocatorItemClickListener.onDetailClicked(bundle, storeWS, position + 1)
            }
            // The reservation checkbox is hidden here because it belongs only to the reservation
            // flow.
            binding.cbResiSelectStore.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated against the parent for layout params but not attached to it, because
        // RecyclerView adds the view itself.
        val binding = RecyclerViewItemStoreListBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
