/*
 * Drives one horizontal strip of release products on the shop landing list. configureViewHolder
 * builds the title, adapter and click handlers once, then subscribes an observer to the
 * presenter's release calendar data. When data arrives, the observer picks one list, hides the
 * shimmer and hands the list to updateReleaseList, which sets the header texts, fills the adapter
 * and unsubscribes, so each subscription delivers one update. refresh and a tap on the error card
 * subscribe again with the same observer. The click handlers reach the presenter only through the
 * field that setPresenter assigns, not through the argument given to configureViewHolder.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopReleasesBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list.OnListFragmentInteractionListener
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list.ReleaseCalendarListRecyclerViewAdapter
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.ListUtils
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

/**
 *  ViewHolder for the Recent Releases Home Nav item.
 */
class RecentReleasesViewHolder(val binding: RecyclerViewItemShopReleasesBinding) :
    BaseViewHolder(binding.root),
    ShopLandingContract.ReleasesView {

    /**
     * Non-null once configureViewHolder has run, so it also works as the already-configured flag.
     */
    private var adapter: ReleaseCalendarListRecyclerViewAdapter? = null
    /**
     * Kept so that refresh, the error card and updateReleaseList can subscribe and unsubscribe the
     * same instance.
     */
    private var observer: Observer<ReleaseCalendarObservableData>? = null
    private var presenter: ShopLandingContract.Presenter? = null
    /**
     * Filled from resources in configureViewHolder; showErrorCard shows it when asked for the
     * generic message.
     */
    private var genericErrorMessage = ""
    /**
     * The last value given to updateReleaseList; product taps and the more button pass it on to
     * the presenter.
     */
    private var isUserHasReservation = false

    /**
     * Chooses which sorted list to show: the second list, flagged true, when isLaunchReservation
     * is true and that list is non-empty; otherwise the third list, flagged false. For example,
     * with launch reservation on and an empty second list, the third list is used and the header
     * keeps the title from configureViewHolder. Either list goes through ListUtils.subset with 7.
     */
    private fun releaseCalendarObserver(context: Context): Observer<ReleaseCalendarObservableData> {
        return Observer<ReleaseCalendarObservableData> {
            val sortedReleases = if (context.isLaunchReservation() && it.sortedReleases.second.isNotEmpty()) {
                Pair(ListUtils.subset(it.sortedReleases.second, 7), true)
            } else {
                Pair(ListUtils.subset(it.sortedReleases.third, 7), false)
            }
            showProgressBar(false)
            updateReleaseList(context, sortedReleases.first, sortedReleases.second)
        }
    }

    fun configureViewHolder(
        context: Context,
        releasePresenter: ShopLandingContract.Presenter,
        model: HomeNavWS,
        manager: CustomTabsManager
    ) {
        // A recycled holder that is bound again keeps its first title, adapter and subscription,
        // because nothing after this point runs a second time.
        if (adapter != null) {
            return
        }

        releasePresenter.setRecentReleasesView(this)

        genericErrorMessage = context.getString(R.string.generic_error_message)

        binding.rvItemShopReleases.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // releaseType 2 is shown as recently launched, 1 as upcoming releases
        binding.tvItemShopReleases.text = when {
            // Branches are checked in order, so a blank name gives the recently launched title
            // even when releaseType is 1. Only a non-blank name with some other releaseType shows
            // the name itself.
            model.name.isBlankOrNull() -> context.getString(R.string.native_shopping_shop_landing_recently_launched)
            model.releaseType == 2 -> context.getString(R.string.native_shopping_shop_landing_recently_launched)
            model.releaseType == 1 -> context.getString(R.string.native_shopping_shop_landing_upcoming_releases)
            else -> model.name
        }

        adapter = ReleaseCalendarListRecyclerViewAdapter(context, true, false,
            object : OnListFragmentInteractionListener {
                override fun onReleaseProductClicked(
                    pdpModel: PDPModel,
                    pCoreOutOfStock: PCoreOutOfStock,
                    product: ReleaseCalendarProductWS
                ) {
                    // The analytics event uses the HomeNavWS this holder was first configured
                    // with, even after later binds.
                    HomeAnalyticsHelper.trackItemClick(context, model)
                    presenter?.showReleasePDP(pdpModel, pCoreOutOfStock, product, isUserHasReservation)
                }

                override fun userAddedHeadStarts() {}
                override fun onShareListFragmentInteraction(product: ReleaseCalendarProductWS) {
                    presenter?.shareReleasePDP(product)
                }
            })
        adapter?.isRecyclable = false
        adapter?.setCustomTabsManager(manager)
        binding.rvItemShopReleases.adapter = adapter

        binding.btnItemShopReleases.setOnClickListener {
            presenter?.showMoreReleases(isUserHasReservation)
        }

        observer = releaseCalendarObserver(context)
        observer?.let { releasePresenter.subscribeToReleaseCalendar(this, it) }

        Glide.get(context).clearMemory()
    }

    override fun refresh() {
        // Does nothing until an observer exists and setPresenter has been called.
        if (observer != null && presenter != null) {
            presenter?.subscribeToReleaseCalendar(this, observer ?: return)
        }
    }

    /**
     * Hides the list and title behind the error card. The retry button and warning icon appear
     * only with the generic message, so a custom message is shown without them.
     */
    override fun showErrorCard(errorMessage: String, useGenericMessage: Boolean) {
        binding.rvItemShopReleases.visibility = View.GONE
        binding.tvItemShopReleases.visibility = View.GONE
        binding.includeItemShopReleasesInfoCardError.root.visibility = View.VISIBLE
        binding.includeItemShopReleasesInfoCardError.tvSystemErrorInfo.text =
            if (useGenericMessage) genericErrorMessage else errorMessage
        binding.includeItemShopReleasesInfoCardError.btnSystemError.visibility =
            if (useGenericMessage) View.VISIBLE else View.GONE
        binding.includeItemShopReleasesInfoCardError.ivSystemErrorWarning.visibility =
            if (useGenericMessage) View.VISIBLE else View.GONE
        // Tapping the card undoes the hiding and subscribes again under the same guard as refresh;
        // the new data then arrives through the observer.
        binding.includeItemShopReleasesInfoCardError.root.setOnClickListener {
            binding.includeItemShopReleasesInfoCardError.root.visibility = View.GONE
            binding.rvItemShopReleases.visibility = View.VISIBLE
            binding.tvItemShopReleases.visibility = View.VISIBLE
            if (observer != null && presenter != null) {
                presenter?.subscribeToReleaseCalendar(this, observer ?: return@setOnClickListener)
            }
        }
        // Try again takes the tap itself, so it retries as the card does.
        binding.includeItemShopReleasesInfoCardError.btnSystemError.setOnClickListener { binding.includeItemShopReleasesInfoCardError.root.performClick() }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = (presenter as ShopLandingContract.Presenter)
    }

    /**
     * Loading hides everything, but the false branch does not touch the error card, which stays
     * hidden after a true call.
     */
    override fun showProgressBar(isShowing: Boolean) {
        when (isShowing) {
            true -> {
                binding.includeItemShopReleasesInfoCardError.root.visibility = View.GONE
                binding.tvItemShopReleases.visibility = View.GONE
                binding.rvItemShopReleases.visibility = View.GONE
                binding.itemShopReleasesFrameLayoutShimmer.visibility = View.VISIBLE
            }
            false -> {
                binding.itemShopReleasesFrameLayoutShimmer.visibility = View.GONE
                binding.rvItemShopReleases.visibility = View.VISIBLE
                binding.tvItemShopReleases.visibility = View.VISIBLE
            }
        }
    }

    override fun updateReleaseList(context: Context, releases: List<ReleaseCalendarProductWS>, isUserHasReservation: Boolean) {
        // Stored before the texts change, so later taps pass the flag that matches the list now
        // shown.
        this.isUserHasReservation = isUserHasReservation
        if (isUserHasReservation) {
            binding.tvItemShopReleases.text = context.getText(R.string.release_calendar_section_my_releases)
            // The title is set first, so the accessibility description is formatted from the new
            // text.
            binding.tvItemShopReleases.contentDescription = context.getString(R.string.native_shopping_section_a11y).formatWithMap(mapOf("title" to binding.tvItemShopReleases.text.toString()))
            binding.btnItemShopReleases.text = context.getString(R.string.native_shopping_shop_landing_see_all)
        } else {
            binding.btnItemShopReleases.text = context.getString(R.string.native_shopping_shop_landing_more)
            // In this branch the title is whatever configureViewHolder set, so the description is
            // built from that text.
            binding.tvItemShopReleases.contentDescription = context.getString(R.string.native_shopping_section_a11y).formatWithMap(mapOf("title" to binding.tvItemShopReleases.text.toString()))
        }
        binding.btnItemShopReleases.visibility = View.VISIBLE
        adapter?.updateList(releases, true)
        Glide.get(context).clearMemory()
        // Unsubscribing here means each subscription delivers one list; refresh or the error card
        // must subscribe again to get new data.
        presenter?.unsubscribeToReleaseCalendar(observer)
    }
}
