/*
 * Binds a list of store search results to store cards in a RecyclerView, filling each card's
 * title, address, distance, availability block and store-selection buttons. Screen options come
 * once from the optional bundle at construction and feature checks come once from the context, so
 * they stay fixed for the adapter's lifetime. Callers replace the list with setStoreSearchDataList
 * and then call notifyStoreDataSetChanged, because the setter alone does not refresh the views.
 * Each button press goes to the StoreLocatorItemClickListener with the store record and, where it
 * applies, product values read again from the same bundle. As a ScalingRecyclerView listener it
 * also stores each scaling update and redraws every item.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.map_results

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemStoreMapBinding
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorItemClickListener
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.isMyStore
import com.pelvarel.mobileapp.universalapplication.utils.isShopStoreInventory
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.pelvarel.mobileapp.widgets.ScalingRecyclerView
import timber.log.Timber

/**
 * The adapter is typed to the generic RecyclerView.ViewHolder, so onBindViewHolder first checks
 * for its own ViewHolder and leaves holders of any other type untouched.
 */
class StoreMapResultsSCoreRecyclerViewAdapter(val context: Context, private val bundle: Bundle?, private val storeLocatorItemClickListener: StoreLocatorItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ScalingRecyclerView.OnScalingRecyclerViewListener {

    /**
     * The index of the item last reported as snapped, updated together with scalingFactor in
     * onViewScaling.
     */
    private var indexCurrentViewSnapped: Int = 0
    /**
     * The current results, in display order. An item's index plus one is the number shown in its
     * title and passed on detail clicks.
     */
    var stores = emptyList<SCoreStoreWS>()
    private var scalingFactor = 1f

    /**
     * These bundle flags pick which blocks of onBindViewHolder run: the ISA flag turns on the
     * availability block, single-store inventory hides ship-to-home, from-cart switches the
     * buttons to edit actions, and from-preferences is passed on when a store is set.
     */
    private var isISAVersion = bundle?.getBoolean("STORE_LOCATOR_IS_ISA_VERSION_KEY").nullSafe()
    private val isSingleStoreInventory = bundle?.getBoolean("STORE_LOCATOR_SINGLE_STORE_INVENTORY").nullSafe()
    private var fromCart = bundle?.getBoolean("STORE_LOCATOR_FROM_CART").nullSafe()
    private var fromPreferences = bundle?.getBoolean("STORE_LOCATOR_FROM_PREFERENCES").nullSafe()

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val resources: Resources = context.resources
    /**
     * The app locale is used to uppercase the state code and the distance text.
     */
    private val localeEncode = LocaleUtils.getLocaleEncode(context)
    /**
     * preferredStoreId is read on every bind, so the set-store and my-store controls follow
     * whatever value it holds at rebind time.
     */
    private val webServiceSharedPrefManager = WebServiceSharedPrefManager(context)

    /**
     * The context checks are evaluated once here; a change after construction is not reflected
     * until a new adapter is built.
     */
    private val isBopis = context.isBopis()
    private val isMyStore = context.isMyStore()
    private val isShopStoreInventory = context.isShopStoreInventory()

    override fun getItemCount(): Int = stores.size

    /**
     * A full refresh is needed after setStoreSearchDataList, because the setter only swaps the
     * list reference.
     */
    fun notifyStoreDataSetChanged() {
        this.notifyDataSetChanged()
    }

    /**
     * Fills one card in a fixed order: the text fields, then the availability block (ISA version
     * only), then the my-store controls, then the card-wide detail click and the hidden selection
     * buttons.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val dataListItemPosition = stores[position]

            with(dataListItemPosition) {

                if (storeName.isNotNullOrBlank()) {
                    // The title fills the template's storeNumber with the 1-based position and
                    // storeName with the name, so position 0 gets "1".
                    holder.binding.tvStoreTitle.text =
                            resources.getString(R.string.store_locator_store_name).formatWithMap(mapOf("storeNumber" to (position + 1).toString(), "storeName" to storeName))
                } else {
                    // Blank values are cleared on purpose, because holders are recycled and would
                    // otherwise keep the previous store's text.
                    holder.binding.tvStoreTitle.text = ""
                }

                if (addressLine1.isNotNullOrBlank()) {
                    holder.binding.tvStoreStreetAddress.text = addressLine1.toTitleCase()
                } else {
                    holder.binding.tvStoreStreetAddress.text = ""
                }

                // When state is blank, the text falls back to city and zip. When city or zip is
                // blank, the text is cleared.
                if (city.isNotNullOrBlank() && state.isNotNullOrBlank() && zipCode.isNotNullOrBlank()) {
                    // The visible text uses the uppercased state code. The spoken description uses
                    // stateName instead and passes the zip through formatSpacingNumbers.
                    holder.binding.tvCityState.text =
                            resources.getString(R.string.generic_city_state_zipcode)
                                    .formatWithMap(
                                            mapOf(
                                                    "city" to city.toTitleCase(),
                                                    "state" to state?.uppercase(localeEncode),
                                                    "zipCode" to zipCode
                                            )

                                    )
                    holder.binding.tvCityState.contentDescription = dataListItemPosition.let { "${it.city} ${it.stateName} ${it.zipCode.formatSpacingNumbers()}" }
                } else if (city.isNotNullOrBlank() && zipCode.isNotNullOrBlank()) {
                    holder.binding.tvCityState.text =
                            resources.getString(R.string.generic_city_zip).formatWithMap(mapOf("city" to city.toTitleCase(), "zipCode" to zipCode))
                    holder.binding.tvCityState.contentDescription = dataListItemPosition.let { "${it.city} ${it.zipCode.formatSpacingNumbers()}" }
                } else {
                    holder.binding.tvCityState.text = ""
                    // Clearing the description keeps a recycled holder from announcing the
                    // previous store's address.
                    holder.binding.tvCityState.contentDescription = null
                }

                if (formattedDistance.isNotNullOrBlank()) {
                    holder.binding.tvDistance.text = formattedDistance.toString().uppercase(localeEncode)
                } else {
                    holder.binding.tvDistance.text = ""
                }

                // Outside the ISA version, the else branch hides every availability view and both
                // cart buttons.
                if (isISAVersion) {
                    // For an eligible store, the delivery mode code picks the case. A code
                    // containing "-today" is same-day, one ending in "-standard" together with
                    // BOPIS shows the 5–6 day text, and anything else falls to the unavailable
                    // text.
                    if (eligibleForBopis.nullSafe()) {
                        if (deliveryMode?.code?.contains("-today").nullSafe()) {
                            // Without BOPIS, a same-day store shows only the plain available label
                            // and no cart button.
                            if (isBopis) {
                                holder.binding.tvAvailableTodayTimeframe.visibility = View.VISIBLE
                                holder.binding.tvAvailableTimeframe.visibility = View.GONE
                                holder.binding.tvAvailable.visibility = View.GONE
                                holder.binding.btnAddToCart.visibility = View.VISIBLE
                            } else {
                                holder.binding.tvAvailable.visibility = View.VISIBLE
                                holder.binding.tvAvailableTodayTimeframe.visibility = View.GONE
                                holder.binding.tvAvailableTimeframe.visibility = View.GONE
                                holder.binding.btnAddToCart.visibility = View.GONE
                            }
                            holder.binding.tvUnavailable.visibility = View.GONE
                        } else if (deliveryMode?.code?.endsWith("-standard").nullSafe() && isBopis) {
                            holder.binding.tvAvailableTimeframe.text = resources.getString(R.string.generic_bopis_available_5_6_days)
                            holder.binding.tvAvailableTimeframe.visibility = View.VISIBLE
                            holder.binding.tvAvailableTodayTimeframe.visibility = View.GONE
                            holder.binding.tvAvailable.visibility = View.GONE
                            holder.binding.btnAddToCart.visibility = View.VISIBLE
                            holder.binding.tvUnavailable.visibility = View.GONE
                        } else {
                            holder.binding.tvUnavailable.text = resources.getString(R.string.store_locator_unavailable_in_store)
                            holder.binding.btnShipToHome.visibility = View.GONE
                            holder.binding.tvUnavailable.visibility = View.VISIBLE
                            holder.binding.tvAvailableTimeframe.visibility = View.GONE
                            holder.binding.tvAvailableTodayTimeframe.visibility = View.GONE
                            holder.binding.tvAvailable.visibility = View.GONE
                            holder.binding.btnAddToCart.visibility = View.GONE
                        }
                        // Ship-to-home is hidden for every eligible store, whatever delivery case
                        // ran above.
                        holder.binding.btnShipToHome.visibility = View.GONE
                        // From the cart, the button edits the existing entry and passes the bundle
                        // values as they are, nulls included. Otherwise it adds the product and
                        // gets a listener only when the id, SKU and size are all present.
                        if (fromCart) {
                            holder.binding.btnAddToCart.text = resources.getString(R.string.store_locator_update_cart)
                            holder.binding.btnAddToCart.setOnClickListener {
                                storeLocatorItemClickListener.editSCoreProductInCartCore(dataListItemPosition, bundle?.getString("product_id"), bundle?.getInt("PRODUCT_QTY_KEY"), bundle?.getString("PRODUCT_SIZE_KEY"),
                                        bundle?.getString("PRODUCT_SKU_KEY"))
                            }
                        } else {
                            holder.binding.btnAddToCart.text = resources.getString(R.string.generic_add_to_cart)
                            val productId = bundle?.getString("product_id")
                            val productSkuCode = bundle?.getString("PRODUCT_SKU_KEY")
                            val productSize = bundle?.getString("PRODUCT_SIZE_KEY")

                            if (productId != null && productSkuCode != null && productSize != null) {
                                holder.binding.btnAddToCart.setOnClickListener {
                                    storeLocatorItemClickListener.addSCoreProductToCart(dataListItemPosition, productId, bundle?.getInt("PRODUCT_QTY_KEY"), productSkuCode, productSize)
                                }
                            }
                        }
                    } else {
                        // An ineligible store offers ship-to-home only when BOPIS is on and the
                        // search is not a single-store inventory.
                        if (isBopis) {
                            holder.binding.tvUnavailable.text = resources.getString(R.string.store_locator_bopis_unavailable)
                            if (!isSingleStoreInventory) {
                                holder.binding.btnShipToHome.visibility = View.VISIBLE
                                if (fromCart) {
                                    holder.binding.btnShipToHome.text = resources.getString(R.string.store_locator_update_ship_to_home)
                                    holder.binding.btnShipToHome.setOnClickListener {
                                        // This editing path uses the cart entry number with a null
                                        // second argument, unlike the store-based edit used for
                                        // eligible stores.
                                        storeLocatorItemClickListener.editSCoreProductInCart(bundle?.getLong("CART_ENTRY_NUMBER"), null, bundle?.getString("product_id"), bundle?.getInt("PRODUCT_QTY_KEY"), bundle?.getString("PRODUCT_SIZE_KEY"), bundle?.getString("PRODUCT_SKU_KEY"))
                                    }
                                } else {
                                    holder.binding.btnShipToHome.text = resources.getString(R.string.store_locator_ship_to_home)
                                    val productId = bundle?.getString("product_id")
                                    val productSkuCode = bundle?.getString("PRODUCT_SKU_KEY")
                                    val productSize = bundle?.getString("PRODUCT_SIZE_KEY")

                                    if (productId != null && productSkuCode != null && productSize != null) {
                                        holder.binding.btnShipToHome.setOnClickListener {
                                            // Null is passed in place of the store record, unlike
                                            // the in-store add for eligible stores.
                                            storeLocatorItemClickListener.addSCoreProductToCart(null, productId, bundle?.getInt("PRODUCT_QTY_KEY"), productSkuCode, productSize)
                                        }
                                    }
                                }
                            } else {
                                holder.binding.btnShipToHome.visibility = View.GONE
                            }
                        } else {
                            holder.binding.tvUnavailable.text = resources.getString(R.string.store_locator_unavailable_in_store)
                            holder.binding.btnShipToHome.visibility = View.GONE
                        }

                        // Whichever branch ran, an ineligible store always shows the unavailable
                        // text and hides the other availability views and the add button.
                        holder.binding.tvUnavailable.visibility = View.VISIBLE
                        holder.binding.tvAvailableTimeframe.visibility = View.GONE
                        holder.binding.tvAvailableTodayTimeframe.visibility = View.GONE
                        holder.binding.tvAvailable.visibility = View.GONE
                        holder.binding.btnAddToCart.visibility = View.GONE
                    }
                } else {
                    holder.binding.tvUnavailable.visibility = View.GONE
                    holder.binding.tvAvailableTimeframe.visibility = View.GONE
                    holder.binding.tvAvailableTodayTimeframe.visibility = View.GONE
                    holder.binding.btnAddToCart.visibility = View.GONE
                    holder.binding.btnShipToHome.visibility = View.GONE
                }

                // The my-store controls appear only when that feature is on; otherwise the divider
                // shows and both the set-store button and the my-store group are hidden.
                if (isMyStore) {
                    holder.binding.viewDivider.visibility = View.GONE
                    // A five-character preferred store id also matches a store number ending with it
                    if (webServiceSharedPrefManager.preferredStoreId != storeNumber && (webServiceSharedPrefManager.preferredStoreId?.length.checkForNull() != 5 || storeNumber?.endsWith(webServiceSharedPrefManager.preferredStoreId.ifNull()).nullSafe().not())) {
                        // Example: a preferred id "01234" with storeNumber "701234" counts as a
                        // match through the suffix rule and skips this branch, while a preferred
                        // id "1234" matches only "1234" itself.
                        holder.binding.clgMyStore.visibility = View.GONE
                        holder.binding.btnSetStore.visibility = View.VISIBLE
                        holder.binding.btnShopStore.visibility = View.GONE
                        holder.binding.btnSetStore.setOnClickListener {
                            // The listener gets fromPreferences, the store and its 0-based
                            // position.
                            storeLocatorItemClickListener.setMyStoreSCoreClicked(fromPreferences, dataListItemPosition, position)
                        }
                    } else {
                        holder.binding.btnSetStore.visibility = View.GONE
                        holder.binding.clgMyStore.visibility = View.VISIBLE
                        // The shop-store button is only made visible outside the ISA version when
                        // shop-store inventory is enabled.
                        if (isISAVersion.not() && isShopStoreInventory) {
                            holder.binding.btnShopStore.visibility = View.VISIBLE
                            holder.binding.btnShopStore.setOnClickListener {
                                storeLocatorItemClickListener.shopStoreInventory(dataListItemPosition.storeNumber)
                            }
                        }
                    }
                } else {
                    holder.binding.viewDivider.visibility = View.VISIBLE
                    holder.binding.btnSetStore.visibility = View.GONE
                    holder.binding.clgMyStore.visibility = View.GONE
                }
            }
            holder.binding.clMapItemBody.setOnClickListener {
                // The detail click passes the same 1-based number that the title shows, along with
                // the whole bundle.
                storeLocatorItemClickListener.onDetailClicked(bundle, dataListItemPosition, position + 1)
            }
            // The selection buttons are always hidden on this card, whatever the store.
            holder.binding.btnResiSelect.visibility = View.GONE
            holder.binding.btnResiUnselect.visibility = View.GONE
        }
    }

    /**
     * Only swaps the reference; call notifyStoreDataSetChanged afterwards to redraw.
     */
    fun setStoreSearchDataList(searchStoreData: List<SCoreStoreWS>) {
        stores = searchStoreData
    }

    /**
     * Every scaling callback stores the snapped index and the factor, logs the factor, and then
     * rebinds all items through notifyDataSetChanged.
     */
    override fun onViewScaling(indexCurrentViewSnapped: Int, scalingFactor: Float) {
        Timber.d("scaling factor is $scalingFactor")
        this.indexCurrentViewSnapped = indexCurrentViewSnapped
        this.scalingFactor = scalingFactor
        this.notifyDataSetChanged()
    }

    /**
     * Keeps the inflated binding so onBindViewHolder can reach each view without lookups.
     */
    class ViewHolder(val binding: RecyclerViewItemStoreMapBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Inflated against the parent for its layout params but not attached to it, since
         * RecyclerView attaches the view itself.
         */
        val binding = RecyclerViewItemStoreMapBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }
}
