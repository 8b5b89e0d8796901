/*
 * Binds a list of store search results to RecyclerView rows. The array of stores is swapped in as
 * a whole by updateStoreSearchData, which makes every visible row rebind. For each row,
 * onBindViewHolder fills in the name, address and distance. It then chooses which availability
 * labels and cart buttons to show. That choice uses flags read once when the adapter is built,
 * from the context and from the Bundle. Button clicks go to StoreLocatorItemClickListener with
 * product details read from the same Bundle at click time.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search.list_results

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
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemStoreListBinding
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorItemClickListener
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.isMyStore
import com.pelvarel.mobileapp.universalapplication.utils.isShopStoreInventory
import com.pelvarel.mobileapp.webservice.models.SCoreStoreWS
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

/**
 * The bundle may be null. Every value read from it is then null, so the Boolean flags depend on
 * nullSafe and the click handlers pass nulls or are not attached.
 */
class SCoreStoreListAdapter(val context: Context, private val bundle: Bundle?,
                            private val storeLocatorItemClickListener: StoreLocatorItemClickListener)
    : RecyclerView.Adapter<SCoreStoreListAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until updateStoreSearchData is called.
     */
    private var stores = arrayOf<SCoreStoreWS>()
    private val inflater = LayoutInflater.from(context)
    private val resources: Resources = context.resources
    /**
     * Locale used to uppercase the state code and the distance text.
     */
    private val localeEncode = LocaleUtils.getLocaleEncode(context)
    private val webServiceSharedPrefManager = WebServiceSharedPrefManager(context)
    /**
     * These context checks run once, when the adapter is constructed. A later change is not seen
     * by this adapter.
     */
    private val isBopis = isBopis(context)
    private val isMyStore = isMyStore(context)
    private val isShopStoreInventory = isShopStoreInventory(context)
    /**
     * Bundle.getBoolean returns false for a missing key, so an absent flag acts as false.
     */
    private val isISAVersion = nullSafe(bundle?.getBoolean("STORE_LOCATOR_IS_ISA_VERSION_KEY"))
    private val isSingleStoreInventory = nullSafe(bundle?.getBoolean("STORE_LOCATOR_SINGLE_STORE_INVENTORY"))
    private val fromCart = nullSafe(bundle?.getBoolean("STORE_LOCATOR_FROM_CART"))
    private val fromPreferences = nullSafe(bundle?.getBoolean("STORE_LOCATOR_FROM_PREFERENCES"))

    class ViewHolder(val binding: RecyclerViewItemStoreListBinding) :
            RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = stores.size

    /**
     * Keeps the caller's array itself rather than a copy, then rebinds all rows.
     */
    fun updateStoreSearchData(storeSearchData: Array<SCoreStoreWS>) {
        this.stores = storeSearchData
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SCoreStoreListAdapter.ViewHolder {
       // attachToRoot is false because RecyclerView adds the row view to the parent itself.
       return SCoreStoreListAdapter.ViewHolder(RecyclerViewItemStoreListBinding.inflate(inflater, parent, false))
    }

    // references to store data set views
    override fun onBindViewHolder(holder: SCoreStoreListAdapter.ViewHolder, position: Int) {
        // Rows are reused for other stores, so each branch below writes or clears every field it
        // controls. Otherwise text or visibility from the previous store would show through.
        val binding = holder.binding
        val model = this.stores[position]
        // The title numbers stores from 1. Position 0 with name "Main" fills storeNumber "1" and
        // storeName "Main" into the template.
        if (isNotNullOrBlank(model.storeName)) {
            binding.tvStoreTitle.text =
                    resources.getString(R.string.store_locator_store_name).formatWithMap(mapOf(Pair("storeNumber", (position + 1).toString()),
                            Pair("storeName", model.storeName)))
        } else {
            binding.tvStoreTitle.text = ""
        }

        if (isNotNullOrBlank(model.addressLine1)) {
            binding.tvStoreStreetAddress.text = model.addressLine1.toTitleCase()
        } else {
            binding.tvStoreStreetAddress.text = ""
        }

        // The full city/state/zip line needs all three fields. Without a state it falls back to
        // city and zip. With neither form available, the text view is cleared.
        if (isNotNullOrBlank(model.city) && isNotNullOrBlank(model.state) && isNotNullOrBlank(model.zipCode)) {
            binding.tvCityState.text = resources.getString(R.string.generic_city_state_zipcode)
                    .formatWithMap(mapOf(Pair("city", model.city.toTitleCase()),
                            Pair("state", model.state?.uppercase(localeEncode)),
                            Pair("zipCode", model.zipCode)))
            // The spoken description uses stateName instead of the uppercased state code, and
            // passes the zip through formatSpacingNumbers.
            binding.tvCityState.contentDescription = model.city + " " +  model.stateName + " " + model.zipCode.formatSpacingNumbers()
        } else if (isNotNullOrBlank(model.city) && isNotNullOrBlank(model.zipCode)) {
            binding.tvCityState.text =  resources.getString(R.string.generic_city_zip).formatWithMap(mapOf(Pair("city", model.city.toTitleCase()),
                    Pair("zipCode", model.zipCode)))
            binding.tvCityState.contentDescription = model.city + " " + model.zipCode.formatSpacingNumbers()
        } else {
            binding.tvCityState.text = ""
            // With no address line, the description is also removed, so a reused row does not read
            // out the old store's location.
            binding.tvCityState.contentDescription = null
        }

        if (isNotNullOrBlank(model.formattedDistance)) {
            // The distance is converted to a String before it is uppercased with the app locale.
            binding.tvDistance.text = model.formattedDistance.toString().uppercase(localeEncode)
        } else {
            binding.tvDistance.text = ""
        }

        // Availability is shown only when isISAVersion is set. The branch order is:
        // eligibleForBopis first, then a delivery mode code containing "-today", then a code
        // ending with "-standard", and otherwise unavailable.
        if (isISAVersion) {
            if (nullSafe(model.eligibleForBopis)) {
                // "-today" is tested before "-standard", so a code such as "x-today-standard"
                // takes this branch.
                if (nullSafe(model.deliveryMode?.code?.contains("-today"))) {
                    if (isBopis) {
                        binding.tvAvailableTodayTimeframe.visibility = View.VISIBLE
                        binding.tvAvailableTimeframe.visibility = View.GONE
                        binding.tvAvailable.visibility = View.GONE
                        binding.btnAddToCart.visibility = View.VISIBLE
                    } else {
                        // Without isBopis, a same-day store shows only the plain available label
                        // and offers no add-to-cart button.
                        binding.tvAvailable.visibility = View.VISIBLE
                        binding.tvAvailableTodayTimeframe.visibility = View.GONE
                        binding.tvAvailableTimeframe.visibility = View.GONE
                        binding.btnAddToCart.visibility = View.GONE
                    }
                    binding.tvUnavailable.visibility = View.GONE
                } else if (nullSafe(model.deliveryMode?.code?.endsWith("-standard"))) {
                    if (isBopis) {
                        binding.tvAvailableTimeframe.text = resources.getString(R.string.generic_bopis_available_5_6_days)
                        binding.tvAvailableTimeframe.visibility = View.VISIBLE
                        binding.tvAvailableTodayTimeframe.visibility = View.GONE
                        binding.tvAvailable.visibility = View.GONE
                        binding.btnAddToCart.visibility = View.VISIBLE
                        binding.tvUnavailable.visibility = View.GONE
                    } else {
                        // This matches the fallback branch below: a standard-delivery store counts
                        // as unavailable in store when isBopis is off.
                        binding.tvUnavailable.text = resources.getString(R.string.store_locator_unavailable_in_store)
                        binding.btnShipToHome.visibility = View.GONE
                        binding.tvUnavailable.visibility = View.VISIBLE
                        binding.tvAvailableTimeframe.visibility = View.GONE
                        binding.tvAvailableTodayTimeframe.visibility = View.GONE
                        binding.tvAvailable.visibility = View.GONE
                        binding.btnAddToCart.visibility = View.GONE
                    }
                } else {
                    binding.tvUnavailable.text = resources.getString(R.string.store_locator_unavailable_in_store)
                    binding.btnShipToHome.visibility = View.GONE
                    binding.tvUnavailable.visibility = View.VISIBLE
                    binding.tvAvailableTimeframe.visibility = View.GONE
                    binding.tvAvailableTodayTimeframe.visibility = View.GONE
                    binding.tvAvailable.visibility = View.GONE
                    binding.btnAddToCart.visibility = View.GONE
                }
                // Every eligible row hides ship-to-home, whichever delivery branch ran above.
                binding.btnShipToHome.visibility = View.GONE
                if (fromCart) {
                    // In the cart flow the button updates the existing entry. Product id,
                    // quantity, size and SKU are read from the bundle when the button is clicked,
                    // not when the row is bound.
                    binding.btnAddToCart.text = resources.getString(R.string.store_locator_update_cart)
                    binding.btnAddToCart.setOnClickListener {
                        storeLocatorItemClickListener.editSCoreProductInCartCore(model,
                                bundle?.getString("product_id"),
                                bundle?.getInt("PRODUCT_QTY_KEY"),
                                bundle?.getString("PRODUCT_SIZE_KEY"),
                                bundle?.getString("PRODUCT_SKU_KEY"))
                    }
                } else {
                    binding.btnAddToCart.text = resources.getString(R.string.generic_add_to_cart)
                    val productId = bundle?.getString("product_id")
                    val productSku = bundle?.getString("PRODUCT_SKU_KEY")
                    val productSize = bundle?.getString("PRODUCT_SIZE_KEY")
                    // The add-to-cart listener is attached only when product id, SKU and size are
                    // all present.
                    if (productId != null && productSku != null && productSize != null) {
                        binding.btnAddToCart.setOnClickListener {
                            storeLocatorItemClickListener.addSCoreProductToCart(model,
                                    productId,
                                    bundle?.getInt("PRODUCT_QTY_KEY"),
                                    productSku,
                                    productSize)
                        }
                    }
                }
            } else {
                // Stores that are not eligible always show the unavailable label. Only isBopis
                // decides its text and whether a ship-to-home option exists.
                if (isBopis) {
                    binding.tvUnavailable.text = resources.getString(R.string.store_locator_bopis_unavailable)
                    // A single-store inventory search never offers ship-to-home.
                    if (!isSingleStoreInventory) {
                        binding.btnShipToHome.visibility = View.VISIBLE
                        if (fromCart) {
                            binding.btnShipToHome.text = resources.getString(R.string.store_locator_update_ship_to_home)
                            binding.btnShipToHome.setOnClickListener {
                                // The store argument is null here. The cart entry number comes
                                // from the bundle's CART_ENTRY_NUMBER value.
                                storeLocatorItemClickListener.editSCoreProductInCart(bundle?.getLong("CART_ENTRY_NUMBER"), null, bundle?.getString("product_id"), bundle?.getInt("PRODUCT_QTY_KEY"), bundle?.getString("PRODUCT_SIZE_KEY"), bundle?.getString("PRODUCT_SKU_KEY"))
                            }
                        } else {
                            resources.getString(R.string.store_locator_ship_to_home)
                            val productId = bundle?.getString("product_id")
                            val productSku = bundle?.getString("PRODUCT_SKU_KEY")
                            val productSize = bundle?.getString("PRODUCT_SIZE_KEY")

                            if (productId != null && productSku != null && productSize != null) {
                                binding.btnShipToHome.setOnClickListener {
                                    // Passing null as the store adds the product without a pickup
                                    // store.
                                    storeLocatorItemClickListener.addSCoreProductToCart(null,
                                            productId,
                                            bundle?.getInt("PRODUCT_QTY_KEY"),
                                            productSku,
                                            productSize)
                                }
                            }
                        }
                    } else {
                        binding.btnShipToHome.visibility = View.GONE
                    }
                } else {
                    binding.tvUnavailable.text = resources.getString(R.string.store_locator_unavailable_in_store)
                    binding.btnShipToHome.visibility = View.GONE
                }
                // These visibilities apply to every ineligible row, whichever of the branches
                // above set the label text.
                binding.tvUnavailable.visibility = View.VISIBLE
                binding.tvAvailableTimeframe.visibility = View.GONE
                binding.tvAvailableTodayTimeframe.visibility = View.GONE
                binding.tvAvailable.visibility = View.GONE
                binding.btnAddToCart.visibility = View.GONE
            }
        } else {
            // Outside isISAVersion, the availability labels and both cart buttons are hidden.
            binding.tvUnavailable.visibility = View.GONE
            binding.tvAvailableTimeframe.visibility = View.GONE
            binding.tvAvailableTodayTimeframe.visibility = View.GONE
            binding.btnAddToCart.visibility = View.GONE
            binding.btnShipToHome.visibility = View.GONE
        }
        if (isMyStore) {
            // With isMyStore, rows show either a set-store button or the my-store marker instead
            // of the divider.
            binding.viewDivider.visibility = View.GONE

            // A five-character preferred id also matches a store number that ends with it
            if (!(webServiceSharedPrefManager.preferredStoreId == model.storeNumber || checkForNull(webServiceSharedPrefManager.preferredStoreId?.length) == 5 && nullSafe(model.storeNumber?.endsWith(webServiceSharedPrefManager.preferredStoreId.ifNull())))) {
                // Reached when the store does not match the preferred id. For example, a preferred
                // id "01234" matches store "01234" exactly, and also "9901234" through the
                // five-character suffix rule. A preferred id "1234" must match exactly.
                binding.clgMyStore.visibility = View.GONE
                binding.btnSetStore.visibility = View.VISIBLE
                binding.btnShopStore.visibility = View.GONE

                binding.btnSetStore.setOnClickListener {
                    // Passes the 0-based adapter position, unlike onDetailClicked below.
                    storeLocatorItemClickListener.setMyStoreSCoreClicked(fromPreferences, model, position)
                }
            } else {
                binding.btnSetStore.visibility = View.GONE
                binding.clgMyStore.visibility = View.VISIBLE
                // The shop-store button appears only on the preferred store's row, only outside
                // isISAVersion, and only when isShopStoreInventory is set.
                if (!isISAVersion && isShopStoreInventory) {
                    binding.btnShopStore.visibility = View.VISIBLE
                    binding.btnShopStore.setOnClickListener {
                        storeLocatorItemClickListener.shopStoreInventory(model.storeNumber)
                    }
                }
            }
        } else {
            binding.viewDivider.visibility = View.VISIBLE
            binding.btnSetStore.visibility = View.GONE
            binding.clgMyStore.visibility = View.GONE
        }
        binding.ivRightArrow.visibility = View.VISIBLE
        // Passes position + 1, the same 1-based number shown in the store title.
        binding.clListItemBody.setOnClickListener { storeLocatorItemClickListener.onDetailClicked(bundle, model, position + 1) }
        binding.cbResiSelectStore.visibility = View.GONE
    }
}
