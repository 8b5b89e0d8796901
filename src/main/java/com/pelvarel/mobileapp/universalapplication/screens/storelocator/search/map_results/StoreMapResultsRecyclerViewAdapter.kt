/*
 * Turns a list of StoreWS results into map result cards, each showing a numbered title, address,
 * distance, availability and a set of action buttons. Flags read once from an optional Bundle at
 * construction decide which sections a card shows. The ISA flag drives the availability labels and
 * the add-to-cart and ship-to-home buttons. The reservation flag swaps the set-my-store controls
 * for select and unselect buttons, with reservations capped at three. Callers replace the list,
 * then call notifyStoreDataSetChanged so the reserved count is recounted before rows rebind. Every
 * click is forwarded to StoreLocatorItemClickListener.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.map_results

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemStoreMapBinding
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorItemClickListener
import com.pelvarel.mobileapp.universalapplication.utils.BannerLogoUtil
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.isMyStore
import com.pelvarel.mobileapp.universalapplication.utils.isShopStoreInventory
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.pelvarel.mobileapp.widgets.ScalingRecyclerView
import timber.log.Timber

/**
 * The bundle both supplies the mode flags at construction and is read again inside click handlers
 * for cart entry and product values, so it must hold those keys when a button is tapped.
 */
class StoreMapResultsRecyclerViewAdapter(
    private val context: Context,
    private val bundle: Bundle?,
    private val storeLocatorItemClickListener: StoreLocatorItemClickListener
) : RecyclerView.Adapter<StoreMapResultsRecyclerViewAdapter.ViewHolder>(),
    ScalingRecyclerView.OnScalingRecyclerViewListener {

    /**
     * Last snapped index reported by the scaling list through onViewScaling.
     */
    private var indexCurrentViewSnapped: Int = 0
    /**
     * Public and mutable. Assigning it directly does not recount reservedStoreCount, so follow any
     * replacement with notifyStoreDataSetChanged.
     */
    var stores: List<StoreWS> = emptyList()
    private var scalingFactor: Float = 1.0f

    /**
     * Bundle.getBoolean returns false for a missing key, so each flag is off unless the caller set
     * it.
     */
    private var isAppReservationFlow = bundle?.getBoolean("IsAppReservationFlow").nullSafe()

    private var isISAVersion = bundle?.getBoolean("STORE_LOCATOR_IS_ISA_VERSION_KEY").nullSafe()

    /**
     * When true, the BOPIS branch hides Ship To Home for stores that do not allow pickup.
     */
    private val isSingleStoreInventory =
        bundle?.getBoolean("STORE_LOCATOR_SINGLE_STORE_INVENTORY").nullSafe()

    // cart values
    private var fromCart = bundle
        ?.getBoolean("STORE_LOCATOR_FROM_CART").nullSafe()

    /**
     * Passed unchanged to setMyStoreClicked so the listener knows which screen opened the locator.
     */
    private var fromPreferences = bundle
        ?.getBoolean("STORE_LOCATOR_FROM_PREFERENCES").nullSafe()

    private val inflater = LayoutInflater.from(context)
    private val resources = context.resources

    /**
     * Locale used to uppercase the state code and the distance text, so uppercasing follows the
     * app's locale rather than the device default.
     */
    private val localeEncode = LocaleUtils.getLocaleEncode(context)

    /**
     * Read on every bind to compare the preferred store id against each row's store number.
     */
    private val webServiceSharedPrefManager = WebServiceSharedPrefManager(context)

    private val isBopis = context.isBopis()

    private val isMyStore = context.isMyStore()

    /**
     * stores is still empty when this initializer runs, so it starts at 0. It only becomes
     * accurate after notifyStoreDataSetChanged.
     */
    private var reservedStoreCount = stores.filter { it.isStoreReserved == true }.size

    /**
     * Recounts before rebinding so the reserve limit checked in freshly bound click handlers
     * matches the new list. For example, 5 stores with 2 flagged reserved give a count of 2.
     */
    fun notifyStoreDataSetChanged() {
        reservedStoreCount = stores.filter { it.isStoreReserved == true }.size
        notifyDataSetChanged()
    }

    /**
     * The row count tracks the current list, so replacing stores without notifying leaves
     * RecyclerView with a stale count.
     */
    override fun getItemCount(): Int {
        return stores.count()
    }

    /**
     * Saves the snapped index and scale from the scaling list, then rebinds every row. This runs
     * on each scaling callback.
     */
    override fun onViewScaling(indexCurrentViewSnapped: Int, scalingFactor: Float) {
        Timber.d("scaling factor is $scalingFactor")
        this.indexCurrentViewSnapped = indexCurrentViewSnapped
        this.scalingFactor = scalingFactor
        notifyDataSetChanged()
    }

    /**
     * Only swaps the list. It does not notify RecyclerView or recount reservations, so the caller
     * must call notifyStoreDataSetChanged afterwards.
     */
    fun setStoreSearchDataList(searchStoreData: List<StoreWS>) {
        this.stores = searchStoreData
    }

    /**
     * Views are recycled, so each branch below sets the visibility of the views it owns. A view
     * left untouched keeps the state of the row that last used it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val store = stores[position]

        if (store.displayName.isNotNullOrBlank()) {
            // The store number is 1-based, so position 0 with displayName "Main" fills storeNumber
            // "1". The same number is passed to onDetailClicked.
            binding.tvStoreTitle.text = resources.getString(R.string.store_locator_store_name)
                .formatWithMap(
                    mapOf(
                        "storeNumber" to (position + 1).toString(),
                        "storeName" to store.displayName
                    )
                )
        } else {
            binding.tvStoreTitle.text = ""
        }

        // The street, city and distance views are only written when the store has an address.
        store.address?.let  {address ->
            if (address.line1.isNotNullOrBlank()) {
                binding.tvStoreStreetAddress.text = address.line1.toTitleCase()
            } else {
                binding.tvStoreStreetAddress.text = ""
            }

            // The full city/state/zip format needs all three parts. Without a region it falls back
            // to city and zip. If town or postal code is missing, tvCityState is cleared.
            if (address.town.isNotNullOrBlank() && address.region?.isocodeShort.isNotNullOrBlank() && address.postalCode.isNotNullOrBlank()) {
                binding.tvCityState.text = resources.getString(R.string.generic_city_state_zipcode)
                    .formatWithMap(
                        mapOf(
                            "city" to address.town.toTitleCase(),
                            "state" to address.region?.isocodeShort?.uppercase(localeEncode),
                            "zipCode" to address.postalCode
                        )
                    )
                // Screen readers get the region's full name and a spaced-out postal code, while
                // the visible text shows the short uppercase code.
                binding.tvCityState.contentDescription =
                    "${address.town} ${address.region?.name} ${address.postalCode.formatSpacingNumbers()}"
            } else if (address.town.isNotNullOrBlank() && address.postalCode.isNotNullOrBlank()) {
                binding.tvCityState.text = resources.getString(R.string.generic_city_zip)
                    .formatWithMap(
                        mapOf(
                            "city" to address.town.toTitleCase(),
                            "zipCode" to address.postalCode
                        )
                    )
                binding.tvCityState.contentDescription =
                    "${address.town} ${address.postalCode.formatSpacingNumbers()}"
            } else {
                binding.tvCityState.text = ""
                binding.tvCityState.contentDescription = null
            }

            // Distance is shown uppercased with the app locale, and cleared when blank.
            if (store.formattedDistance.isNotNullOrBlank())
                binding.tvDistance.text =
                    store.formattedDistance.toString().uppercase(localeEncode)
            else
                binding.tvDistance.text = ""
        }

        // Availability and cart actions appear only in the ISA version. Otherwise every
        // availability view and both cart buttons are hidden.
        if (isISAVersion) {
            if (store.storePickUpAllowed.nullSafe()) {
                // Same-day pickup is matched when the code contains "-today" anywhere. Only BOPIS
                // shows the today timeframe with an add-to-cart button, while non-BOPIS shows just
                // the plain available label.
                if (store.deliveryMode?.code?.contains("-today").nullSafe()) {
                    if (isBopis) {
                        binding.tvAvailableTodayTimeframe.visibility = View.VISIBLE
                        binding.tvAvailableTimeframe.visibility = View.GONE
                        binding.tvAvailable.visibility = View.GONE
                        binding.btnAddToCart.visibility = View.VISIBLE
                    } else {
                        binding.tvAvailable.visibility = View.VISIBLE
                        binding.tvAvailableTodayTimeframe.visibility = View.GONE
                        binding.tvAvailableTimeframe.visibility = View.GONE
                        binding.btnAddToCart.visibility = View.GONE
                    }
                    binding.tvUnavailable.visibility = View.GONE
                } else if (store.deliveryMode?.code?.endsWith("-standard").nullSafe() && isBopis) {
                    binding.tvAvailableTimeframe.text =
                        resources.getString(R.string.generic_bopis_available_5_6_days)
                    binding.tvAvailableTimeframe.visibility = View.VISIBLE
                    binding.tvAvailableTodayTimeframe.visibility = View.GONE
                    binding.tvAvailable.visibility = View.GONE
                    binding.btnAddToCart.visibility = View.VISIBLE
                    binding.tvUnavailable.visibility = View.GONE
                } else if (store.deliveryMode == null) {
                    // Available in store without a delivery mode
                    binding.tvAvailable.visibility = View.VISIBLE
                    binding.tvAvailableTodayTimeframe.visibility = View.GONE
                    binding.tvAvailableTimeframe.visibility = View.GONE
                    binding.btnAddToCart.visibility = View.GONE
                    binding.tvUnavailable.visibility = View.GONE
                } else {
                    // Neither same day nor standard delivery
                    binding.tvUnavailable.text =
                        resources.getString(R.string.store_locator_unavailable_in_store)
                    binding.btnShipToHome.visibility = View.GONE
                    binding.tvUnavailable.visibility = View.VISIBLE
                    binding.tvAvailableTimeframe.visibility = View.GONE
                    binding.tvAvailableTodayTimeframe.visibility = View.GONE
                    binding.tvAvailable.visibility = View.GONE
                    binding.btnAddToCart.visibility = View.GONE
                }
                // Whenever pickup is allowed, Ship To Home stays hidden, whichever delivery branch
                // ran above.
                binding.btnShipToHome.visibility = View.GONE

                // From the cart, the button edits the existing entry identified by
                // CART_ENTRY_NUMBER instead of adding a new line.
                if (fromCart) {
                    binding.btnAddToCart.text =
                        resources.getString(R.string.store_locator_update_cart)
                    binding.btnAddToCart.setOnClickListener {
                        storeLocatorItemClickListener.editSCoreProductInCart(
                            entryNumber = bundle?.getLong("CART_ENTRY_NUMBER"),
                            servicePoint = null,
                            productCode = bundle?.getString("product_id"),
                            qty = bundle?.getInt("PRODUCT_QTY_KEY"),
                            productSize = bundle?.getString("PRODUCT_SIZE_KEY"),
                            productSku = bundle?.getString("PRODUCT_SKU_KEY")
                        )
                    }
                } else {
                    binding.btnAddToCart.text =
                        resources.getString(R.string.generic_add_to_cart)
                    // The add handler is attached only when both the product id and the SKU are
                    // present. Otherwise no new listener is set on this bind.
                    bundle?.getString("product_id")?.let { productId ->
                        bundle.getString("PRODUCT_SKU_KEY")?.let { productVariantID ->
                            binding.btnAddToCart.setOnClickListener {
                                storeLocatorItemClickListener.addSCoreProductToCart(
                                    servicePoint = null,
                                    productCode = productId,
                                    qty = bundle.getInt("PRODUCT_QTY_KEY"),
                                    productSku = productVariantID,
                                    productSize = bundle.getString("PRODUCT_SIZE_KEY") ?: ""
                                )
                            }
                        }
                    }
                }
            } else {
                // Store pick up not allowed: offer Ship To Home where possible
                if (isBopis) {
                    binding.tvUnavailable.text =
                        resources.getString(R.string.store_locator_bopis_unavailable)
                    // Ship To Home is offered only when inventory is not limited to a single
                    // store, and only when BOPIS is on.
                    if (!isSingleStoreInventory) {
                        binding.btnShipToHome.visibility = View.VISIBLE
                        if (fromCart) {
                            binding.btnShipToHome.text =
                                resources.getString(R.string.store_locator_update_ship_to_home)
                            binding.btnShipToHome.setOnClickListener {
                                storeLocatorItemClickListener.editSCoreProductInCart(
                                    entryNumber = bundle?.getLong("CART_ENTRY_NUMBER"),
                                    servicePoint = null,
                                    productCode = bundle?.getString("product_id"),
                                    qty = bundle?.getInt("PRODUCT_QTY_KEY"),
                                    productSize = bundle?.getString("PRODUCT_SIZE_KEY"),
                                    productSku = bundle?.getString("PRODUCT_SKU_KEY")
                                )
                            }
                        } else {
                            binding.btnShipToHome.text =
                                resources.getString(R.string.store_locator_ship_to_home)
                            // As with add to cart, the ship-to-home add handler needs both product
                            // id and SKU before it is attached.
                            bundle?.getString("product_id")?.let { productCode ->
                                bundle.getString("PRODUCT_SKU_KEY")?.let { productVariantID ->
                                    binding.btnShipToHome.setOnClickListener {
                                        storeLocatorItemClickListener.addSCoreProductToCart(
                                            servicePoint = null,
                                            productCode = productCode,
                                            qty = bundle.getInt("PRODUCT_QTY_KEY"),
                                            productSku = productVariantID,
                                            productSize = bundle.getString("PRODUCT_SIZE_KEY") ?: ""
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // Hiding Ship To Home for single store inventory
                        binding.btnShipToHome.visibility = View.GONE
                    }
                } else {
                    binding.tvUnavailable.text =
                        resources.getString(R.string.store_locator_unavailable_in_store)
                    binding.btnShipToHome.visibility = View.GONE
                }
                // Any store that does not allow pickup shows the unavailable label and hides every
                // availability view and the add-to-cart button.
                binding.tvUnavailable.visibility = View.VISIBLE
                binding.tvAvailableTimeframe.visibility = View.GONE
                binding.tvAvailableTodayTimeframe.visibility = View.GONE
                binding.tvAvailable.visibility = View.GONE
                binding.btnAddToCart.visibility = View.GONE
            }
        } else {
            binding.tvUnavailable.visibility = View.GONE
            binding.tvAvailableTimeframe.visibility = View.GONE
            binding.tvAvailableTodayTimeframe.visibility = View.GONE
            binding.btnAddToCart.visibility = View.GONE
            binding.btnShipToHome.visibility = View.GONE
        }

        // The reservation flow replaces set-my-store with select and unselect buttons and shows
        // the banner logo.
        if (isAppReservationFlow) {
            binding.viewDivider.visibility = View.VISIBLE
            binding.btnSetStore.visibility = View.GONE
            binding.clgMyStore.visibility = View.GONE
            // The banner logo is set only when a dba classification exists. Otherwise ivBannerLogo
            // is hidden.
            stores[position].classification?.dba?.let {
                binding.ivBannerLogo.visibility = View.VISIBLE
                binding.ivBannerLogo.contentDescription = BannerLogoUtil.getBannerContentDescription(context, it)
                binding.ivBannerLogo.setImageDrawable(BannerLogoUtil.getBannerLogo(context, it))
            } ?: run {
                binding.ivBannerLogo.visibility = View.GONE
            }
            // The reserved flag on the store chooses which of the two buttons shows. A null flag
            // counts as not reserved.
            if (store.isStoreReserved.nullSafe()) {
                binding.btnResiUnselect.visibility = View.VISIBLE
                binding.btnResiSelect.visibility = View.GONE
            } else {
                binding.btnResiSelect.visibility = View.VISIBLE
                binding.btnResiUnselect.visibility = View.GONE
            }

            // The handler captures this bind's position and reads the shared count when tapped.
            // With 2 stores reserved, a tap reserves a third and the count becomes 3. Any later
            // tap calls reservedStoreMaxReached instead.
            binding.btnResiSelect.setOnClickListener {
                // At most three stores can be reserved
                if (reservedStoreCount < 3) {
                    binding.btnResiUnselect.visibility = View.VISIBLE
                    binding.btnResiSelect.visibility = View.GONE
                    // Mutates the shared list item in place without notifying the adapter. The
                    // listener receives the whole list and the position so it can react.
                    stores[position].isStoreReserved = true
                    reservedStoreCount++
                    storeLocatorItemClickListener.reservedStoreDataChanged(stores, position)
                } else {
                    storeLocatorItemClickListener.reservedStoreMaxReached()
                }
            }

            // Unselect has no lower bound check. It clears the flag and decrements the shared
            // count.
            binding.btnResiUnselect.setOnClickListener {
                binding.btnResiSelect.visibility = View.VISIBLE
                binding.btnResiUnselect.visibility = View.GONE
                stores[position].isStoreReserved = false
                reservedStoreCount--
                storeLocatorItemClickListener.reservedStoreDataChanged(stores, position)
            }
        } else {
            // Set-my-store controls appear only when the My Store feature is on. Otherwise the
            // divider shows and both store controls are hidden.
            if (isMyStore) {
                binding.viewDivider.visibility = View.GONE

                // When the row is the saved preferred store, the row shows the My Store group
                // instead of the set button.
                if (webServiceSharedPrefManager.preferredStoreId == store.storeNumber) {
                    binding.btnSetStore.visibility = View.GONE
                    binding.clgMyStore.visibility = View.VISIBLE

                    // The shop-store button appears only outside the ISA version and only when
                    // store inventory shopping is enabled.
                    if (!isISAVersion && !isAppReservationFlow && context.isShopStoreInventory()) {
                        binding.btnShopStore.visibility = View.VISIBLE
                        binding.btnShopStore.setOnClickListener {
                            storeLocatorItemClickListener.shopStoreInventory(store.name)
                        }
                    }
                } else {
                    binding.clgMyStore.visibility = View.GONE
                    binding.btnSetStore.visibility = View.VISIBLE
                    binding.btnShopStore.visibility = View.GONE
                    // Sends fromPreferences, the store and its 0-based position to the listener.
                    binding.btnSetStore.setOnClickListener {
                        storeLocatorItemClickListener.setMyStoreClicked(fromPreferences, store, position)
                    }
                }
            } else {
                binding.viewDivider.visibility = View.VISIBLE
                binding.btnSetStore.visibility = View.GONE
                binding.clgMyStore.visibility = View.GONE
            }
            // Tapping the card body opens details and passes the bundle along with the same
            // 1-based number shown in the title.
            binding.clMapItemBody.setOnClickListener {
                storeLocatorItemClickListener.onDetailClicked(bundle, store, position + 1)
            }
            // Reservation buttons are hidden outside the reservation flow so recycled rows do not
            // keep them.
            binding.btnResiSelect.visibility = View.GONE
            binding.btnResiUnselect.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = RecyclerViewItemStoreMapBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Keeps the view binding so onBindViewHolder can reach every item view without lookups.
     */
    class ViewHolder(val binding: RecyclerViewItemStoreMapBinding) :
        RecyclerView.ViewHolder(binding.root)
}
