/*
 * Shows the shop landing screen's rows, one per HomeNavWS entry, and picks a row layout and holder
 * class from each entry's type. updateHomeList swaps the list and redraws. getItemViewType turns
 * each entry's type into a view type, and onCreateViewHolder inflates the binding and holder for
 * that view type. onBindViewHolder first hides rows limited to countries other than the saved one,
 * then casts the holder and configures it. The custom tabs manager is set separately and must be
 * set before binding, or release and grid rows are left unconfigured.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.universalapplication.databinding.CardViewShopLandingLoyaltyBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemHomePerksBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemHomePromoBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopBrowseBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopBrowsingBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopCoachmarkBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopDeeplinkBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopGridViewBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopMystoreBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopReleasesBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopReserveBinding
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopSearchBinding
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.webservice.models.HomeNavWS

/**
 * items is a public var, but updateHomeList is the path that also tells RecyclerView to redraw;
 * context serves both as the inflater source and as the argument passed to every holder's
 * configureViewHolder.
 */
class HomeRecyclerViewAdapter(
    private val context: FragmentActivity,
    private val presenter: ShopLandingContract.Presenter,
    var items: List<HomeNavWS>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setCustomTabsManager is called; while null, RELEASES, UPCOMING and
     * GRID_COMPONENT rows are bound without any configuration.
     */
    private var customTabsManager : CustomTabsManager? = null

    /**
     * These values serve both as the entry types read from the server model and as the
     * RecyclerView view types returned by getItemViewType.
     */
    companion object {
        val VIP = 0
        val RELEASES = 1
        /**
         * Not a type read from an entry: getItemViewType produces it from a RELEASES entry whose
         * releaseType is 1.
         */
        val UPCOMING = -1
        val RESERVE = 2
        val SEARCH = 3
        val BROWSE = 4
        val BROWSE_WEB = 5
        val DEEP_LINK = 7
        val MY_STORE = 8
        val GRID_COMPONENT = 9
        val BROWSING = 10
        val COACHMARK = 11
        val PERKS  = 12
        val PERKS_FLX = 13
        val PROMO = 14

        /**
         * Accepts exactly the fourteen entry types listed below and rejects everything else,
         * including UPCOMING; for example supportedType(6) and supportedType(-1) are both false.
         */
        fun supportedType(type: Int): Boolean {
            return (type == VIP
                    || type == RELEASES
                    || type == RESERVE
                    || type == SEARCH
                    || type == BROWSE
                    || type == BROWSE_WEB
                    || type == DEEP_LINK
                    || type == MY_STORE
                    || type == GRID_COMPONENT
                    || type == BROWSING
                    || type == COACHMARK
                    || type == PROMO
                    || type == PERKS
                    || type == PERKS_FLX
                    )
        }
    }

    fun setCustomTabsManager(customTabsManager: CustomTabsManager) {
        this.customTabsManager = customTabsManager
    }

    /**
     * Built once from the activity and reused for every binding inflated in onCreateViewHolder.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears the screen.
     * notifyDataSetChanged rebinds every row because no per-item diff is computed.
     */
    fun updateHomeList(homePageList : List<HomeNavWS>?) {
        homePageList?.let {
            items = it
            notifyDataSetChanged()
        }
    }

    /**
     * A null or empty list means the entry has no country restriction.
     */
    private fun getItemCountries(position: Int): List<String>? =
        items[position].countries

    /**
     * For example, type 1 with releaseType 1 gives UPCOMING (-1), while type 1 with a null or
     * other releaseType gives RELEASES.
     */
    override fun getItemViewType(position: Int): Int {
        val type = items[position].type
        if (type == RELEASES) {
            val releaseType = items[position].releaseType
            if (releaseType != null && releaseType == 1) {
                return UPCOMING
            }
        }
        return when {
            type == RELEASES -> RELEASES
            type == SEARCH -> SEARCH
            // BROWSE_WEB (5) collapses into BROWSE (4), so both share one layout and holder class.
            type == BROWSE || type == BROWSE_WEB -> BROWSE
            type == VIP -> VIP
            type == RESERVE -> RESERVE
            type == DEEP_LINK -> DEEP_LINK
            type == MY_STORE -> MY_STORE
            type == GRID_COMPONENT -> GRID_COMPONENT
            type == BROWSING -> BROWSING
            type == COACHMARK -> COACHMARK
            type == PROMO -> PROMO
            type == PERKS -> PERKS
            type == PERKS_FLX -> PERKS_FLX
            else -> -1
        }
    }

    /**
     * The view type read from the holder decides which cast is made, so each branch must match the
     * holder class created for that type in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderType = holder.itemViewType
        val countries = getItemCountries(position)
        // items restricted to other countries are hidden
        if (!countries.isNullOrEmpty() && !countries.contains(
                CountryUtils.fromPrefs(context).code
            )
        ) {
            // For example, countries ["GB", "FR"] with a saved code of "DE" hides the row, but the
            // entry still counts in getItemCount.
            holder.itemView.visibility = View.GONE
            return
        }
        // Holders are recycled, so a view hidden for one position must be made visible again when
        // it is reused for an unrestricted entry.
        holder.itemView.visibility = View.VISIBLE
        if (holderType == RELEASES) {
            val recentHolder = holder as RecentReleasesViewHolder
            customTabsManager?.let {
                recentHolder.configureViewHolder(context, presenter, items[position], it )
            }

        } else if (holderType == UPCOMING) {
            val recentHolder = holder as UpcomingReleasesViewHolder
            customTabsManager?.let {
                recentHolder.configureViewHolder(context, presenter, items[position], it )
            }

        } else if (holderType == SEARCH) {
            val searchHolder = holder as HomeViewHolderSearch
            searchHolder.configureViewHolder(context, presenter, items[position])
        } else if (holderType == VIP) {
            val loyaltyHolder = holder as HomeViewHolderLoyalty
            loyaltyHolder.configureViewHolder(context, presenter, items[position])
        } else if (holderType == RESERVE) {
            val reserveHolder = holder as HomeViewHolderReserve
            reserveHolder.configureViewHolder(context, presenter, items[position])
        } else if (holderType == DEEP_LINK) {
            val deepLinkHolder = holder as HomeViewHolderDeepLink
            deepLinkHolder.configureViewHolder(context, presenter, items[position])
        } else if (holderType == MY_STORE) {
            val myStoreHolder = holder as HomeViewHolderMyStore
            // The my-store row is configured without its entry; only the activity and presenter
            // are passed.
            myStoreHolder.configureViewHolder(context, presenter)
        } else if (holderType == GRID_COMPONENT) {
            val gridComponentHolder = holder as HomeViewHolderGridView
            // The grid holder does not receive the manager, yet it is still configured only once
            // the manager has been set.
            customTabsManager?.let {
                gridComponentHolder.configureViewHolder(context, presenter, items[position] )
            }

        } else if (holderType == BROWSING) {
            val browsingHolder = holder as HomeViewHolderBrowsing
            browsingHolder.configureViewHolder(context, presenter, items[position])
        } else if (holderType == COACHMARK) {
            val coachmarkHolder = holder as HomeViewHolderCoachmark
            coachmarkHolder.configureViewHolder(context, presenter, items[position])
        } else if (holderType == BROWSE ) {
            val browseHolder = holder as HomeViewHolderBrowse
            browseHolder.configureViewHolder(context, presenter, items[position])
        } else if (holderType == PROMO) {
            val promoHolder = holder as HomeViewHolderPromo
            // The promo holder gets no presenter here because it receives the presenter when it is
            // constructed.
            promoHolder.configureViewHolder(context, items[position])
        } else if (holderType == PERKS || holderType == PERKS_FLX) {
            val perksHolder = holder as HomeViewHolderPerks
            perksHolder.configureViewHolder(context, presenter, items[position])
        }
    }

    /**
     * Every binding is inflated with attachToParent false, because RecyclerView attaches the row
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            RELEASES -> {
                val binding = RecyclerViewItemShopReleasesBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                RecentReleasesViewHolder(binding)
            }
            UPCOMING -> {
                // Upcoming releases reuse the releases layout but are configured by a different
                // holder class.
                val binding = RecyclerViewItemShopReleasesBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                UpcomingReleasesViewHolder(binding)
            }
            SEARCH -> {
                val binding = RecyclerViewItemShopSearchBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                HomeViewHolderSearch(binding)
            }
            VIP -> {
                // inflating loyalty item
                val binding = CardViewShopLandingLoyaltyBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                HomeViewHolderLoyalty(binding)
            }
            RESERVE -> {
                val binding = RecyclerViewItemShopReserveBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                HomeViewHolderReserve(binding)
            }
            DEEP_LINK -> {
                val binding = RecyclerViewItemShopDeeplinkBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                HomeViewHolderDeepLink(binding)
            }
            MY_STORE -> {
                val binding = RecyclerViewItemShopMystoreBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                HomeViewHolderMyStore(binding)
            }
            GRID_COMPONENT -> {
                val binding = RecyclerViewItemShopGridViewBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                HomeViewHolderGridView(binding)
            }
            BROWSING -> {
                val binding = RecyclerViewItemShopBrowsingBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                HomeViewHolderBrowsing(binding)
            }
            COACHMARK -> {
                val binding = RecyclerViewItemShopCoachmarkBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                HomeViewHolderCoachmark(binding)
            }
            PROMO -> {
                val binding = RecyclerViewItemHomePromoBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                HomeViewHolderPromo(binding, presenter)
            }
            PERKS, PERKS_FLX -> {
                val binding = RecyclerViewItemHomePerksBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                HomeViewHolderPerks(binding)
            }
            else -> {
                // default will be used for all navigations
                val binding = RecyclerViewItemShopBrowseBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                HomeViewHolderBrowse(binding)
            }
        }

        return view
    }

}
