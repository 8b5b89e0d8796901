/*
 * Builds the shop landing list from HomeNavWS items, choosing a row layout and ViewHolder for each
 * item type. getItemViewType folds the raw type into a view type, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then casts the holder back and hands it the context,
 * presenter and item. Rows limited to other countries stay in the list but are hidden.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

class ShopLandingRecyclerViewAdapter(
        private val context: Context,
        private val presenter: ShopLandingContract.Presenter,
        val items: List<HomeNavWS>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Raw item type codes. supportedType reports whether a code is one of these seven. Any other
     * code is still shown, as a browse row.
     */
    companion object {
        val VIP: Int = 0
        val RELEASES: Int = 1
        val RESERVE: Int = 2
        val SEARCH: Int = 3
        val BROWSE: Int = 4
        val BROWSE_WEB: Int = 5
        val DEEP_LINK: Int = 7

        fun supportedType(type: Int): Boolean =
                type == VIP ||
                type == RELEASES ||
                type == RESERVE ||
                type == SEARCH ||
                type == BROWSE ||
                type == BROWSE_WEB ||
                type == DEEP_LINK
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read once at construction. Both onCreateViewHolder and onBindViewHolder branch on it, and
     * because it never changes, the VIP cast in binding always matches the holder class created
     * for that view type.
     */
    private val isLoyalty = context.isLoyalty()
    /**
     * Stays null until setCustomTabsManager is called.
     */
    private var customTabsManager: CustomTabsManager? = null

    private fun getItemCountries(position: Int): List<String>? {
        val item = items[position]
        return item.countries
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val itemType = item.type
        return when {
            itemType == RELEASES -> RELEASES
            itemType == SEARCH -> SEARCH
            // BROWSE_WEB shares the browse view type. Unknown codes give -1, which the else
            // branches of onCreateViewHolder and onBindViewHolder also treat as a browse row.
            itemType == BROWSE || itemType == BROWSE_WEB -> BROWSE
            itemType == VIP -> VIP
            itemType == RESERVE -> RESERVE
            itemType == DEEP_LINK -> DEEP_LINK
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        val countries = getItemCountries(position)
        // An item with a non-empty countries list is hidden unless the list contains the country
        // code stored in prefs, and a null or empty list means every country. Example: countries
        // [US, CA] with stored code GB gives View.GONE, and the holder is left unconfigured.
        if (countries != null && countries.isNotEmpty() && !countries.contains(CountryUtils.fromPrefs(context).code)) {
            holder.itemView.visibility = View.GONE
        } else {
            holder.itemView.visibility = View.VISIBLE
            when (viewType) {
                RELEASES -> {
                    val releasesHolder = holder as ShopLandingViewHolderReleases
                    // Releases rows need the tabs manager. If it has not been set, the holder is
                    // shown but not configured.
                    customTabsManager?.let {
                        releasesHolder.configureViewHolder(context, presenter, items[position], it)
                    }
                }

                SEARCH ->
                    (holder as ShopLandingViewHolderSearch).configureViewHolder(context, presenter, items[position])

                VIP ->
                    if (isLoyalty) {
                        (holder as ShopLandingViewHolderLoyalty).configureViewHolder(context, presenter, items[position])
                    } else {
                        (holder as ShopLandingViewHolderVIP).configureViewHolder(context, presenter, items[position])
                    }

                RESERVE ->
                    (holder as ShopLandingViewHolderReserve).configureViewHolder(context, presenter, items[position])

                DEEP_LINK ->
                    (holder as ShopLandingViewHolderDeepLink).configureViewHolder(context, presenter, items[position])

                else ->
                    (holder as ShopLandingViewHolderBrowse).configureViewHolder(context, presenter, items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: BaseViewHolder = when (viewType) {
            RELEASES -> {
                val view = inflater.inflate(R.layout.recycler_view_item_shop_releases, parent, false)
                ShopLandingViewHolderReleases(view)
            }
            SEARCH -> {
                val view = inflater.inflate(R.layout.recycler_view_item_shop_search, parent, false)
                ShopLandingViewHolderSearch(view)
            }
            VIP -> {
                if (isLoyalty) {
                    val view = inflater.inflate(R.layout.card_view_shop_landing_loyalty, parent, false)
                    ShopLandingViewHolderLoyalty(view)
                } else {
                    val view = inflater.inflate(R.layout.recycler_view_item_shop_vip, parent, false)
                    ShopLandingViewHolderVIP(view)
                }
            }
            RESERVE -> {
                val view = inflater.inflate(R.layout.recycler_view_item_shop_reserve, parent, false)
                ShopLandingViewHolderReserve(view)
            }
            DEEP_LINK -> {
                val view = inflater.inflate(R.layout.recycler_view_item_shop_deeplink, parent, false)
                ShopLandingViewHolderDeepLink(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.recycler_view_item_shop_browse, parent, false)
                ShopLandingViewHolderBrowse(view)
            }
        }
        return viewHolder
    }

    /**
     * Should be called before releases rows bind, because this setter triggers no rebind of rows
     * already on screen.
     */
    fun setCustomTabsManager(customTabsManager: CustomTabsManager) {
        this.customTabsManager = customTabsManager
    }

}
