/*
 * Shows a horizontal, snapping carousel of release calendar products in the shop landing list and
 * serves as the ReleasesView that the presenter drives. configureViewHolder builds the layout
 * manager, snap helper and adapter once; after that the presenter calls showProgressBar,
 * updateReleaseList or showErrorCard to switch between a shimmer, the list with its title and
 * button, and an error card. Click callbacks go through the presenter field, which setPresenter
 * fills, and the reservation flag from the latest list update decides what the more button opens.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopReleasesBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list.OnListFragmentInteractionListener
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list.ReleaseCalendarListRecyclerViewAdapter
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

class HomeViewHolderReleases(
    val binding: RecyclerViewItemShopReleasesBinding
) : BaseViewHolder(binding.root),
        ShopLandingContract.ReleasesView {

    private var adapter: ReleaseCalendarListRecyclerViewAdapter? = null
    /**
     * Every call goes through safe access, so clicks are ignored until setPresenter has run.
     */
    internal var presenter: ShopLandingContract.Presenter? = null
    private var isUserHasReservation: Boolean = false
    /**
     * Filled only on the first bind, so showErrorCard with useGenericError relies on
     * configureViewHolder having run already.
     */
    private var genericErrorMessage: String = ""

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ShopLandingContract.Presenter
    }

    fun configureViewHolder(
        context: Context,
        presenter: ShopLandingContract.Presenter,
        homeNavWS: HomeNavWS,
        customTabsManager: CustomTabsManager
    ) {
        with(binding) {
            // Need to make sure adapter is reused in view holder.
            if (adapter == null) {

                genericErrorMessage = context.getString(R.string.generic_error_message)

                val snapHelper = LinearSnapHelper()
                val linearLayoutManager = LinearLayoutManager(context)

                linearLayoutManager.orientation = RecyclerView.HORIZONTAL
                rvItemShopReleases.layoutManager = linearLayoutManager

                // Each bind would create a new snap helper, and attaching a second one to the same
                // RecyclerView throws IllegalStateException because it already has a fling
                // listener; the null guard keeps this to one attach.
                snapHelper.attachToRecyclerView(rvItemShopReleases)

                // The listener captures context and homeNavWS from the first bind; later binds
                // skip this block, so clicks keep tracking that first section.
                adapter = ReleaseCalendarListRecyclerViewAdapter(context, true, listener = object : OnListFragmentInteractionListener {
                    override fun onReleaseProductClicked(
                        pdpModel: PDPModel,
                        skuInfoWS: PCoreOutOfStock,
                        releaseCalendarProductWS: ReleaseCalendarProductWS
                    ) {
                        HomeAnalyticsHelper.trackItemClick(context, homeNavWS)
                        this@HomeViewHolderReleases.presenter?.showReleasePDP(pdpModel, skuInfoWS, releaseCalendarProductWS)
                    }

                    override fun onShareListFragmentInteraction(item: ReleaseCalendarProductWS) {
                        this@HomeViewHolderReleases.presenter?.shareReleasePDP(item)
                    }

                    override fun userAddedHeadStarts() {
                        // Not used by this view holder
                    }
                })

                adapter?.setRecyclable(false)
                adapter?.setCustomTabsManager(customTabsManager)
                rvItemShopReleases.adapter = adapter

                btnItemShopReleases.setOnClickListener {
                    // Reads isUserHasReservation at click time, so it gets the value from the
                    // latest updateReleaseList.
                    this@HomeViewHolderReleases.presenter?.showMoreReleases(isUserHasReservation)
                }

                Glide.get(context).clearMemory()
            }
        }
    }

    override fun refresh() {
        // Not used by this view holder
    }

    /**
     * Hides the list and title behind the error card; the retry button and warning icon appear
     * only for the generic message, and tapping the card hides it and brings the list and title
     * back without reloading anything.
     */
    override fun showErrorCard(errorMessage: String, useGenericError: Boolean) {

        with(binding) {
            rvItemShopReleases.visibility = GONE
            tvItemShopReleases.visibility = GONE
            includeItemShopReleasesInfoCardError.root.visibility = VISIBLE

            includeItemShopReleasesInfoCardError.tvSystemErrorInfo.text = if (useGenericError) genericErrorMessage else errorMessage
            includeItemShopReleasesInfoCardError.btnSystemError.visibility = if (useGenericError) VISIBLE else GONE
            includeItemShopReleasesInfoCardError.ivSystemErrorWarning.visibility = if (useGenericError) VISIBLE else GONE

            includeItemShopReleasesInfoCardError.root.setOnClickListener {
                includeItemShopReleasesInfoCardError.root.visibility = GONE
                rvItemShopReleases.visibility = VISIBLE
                tvItemShopReleases.visibility = VISIBLE
            }
        }
    }

    /**
     * Showing the shimmer also hides any error card; hiding it shows the list and title again but
     * leaves the error card hidden.
     */
    override fun showProgressBar(show: Boolean) {
        with(binding) {
            if (show) {
                includeItemShopReleasesInfoCardError.root.visibility = View.GONE
                rvItemShopReleases.visibility = GONE
                tvItemShopReleases.visibility = GONE
                itemShopReleasesFrameLayoutShimmer.visibility = VISIBLE
            } else {
                itemShopReleasesFrameLayoutShimmer.visibility = GONE
                rvItemShopReleases.visibility = VISIBLE
                tvItemShopReleases.visibility = VISIBLE
            }
        }
    }

    override fun updateReleaseList(
            context: Context,
            products: MutableList<ReleaseCalendarProductWS>,
            isUserHasReservation: Boolean
    ) {
        this.isUserHasReservation = isUserHasReservation
        with(binding) {
            // With a reservation the section is titled as the user's releases and the button reads
            // see all; otherwise it reads recently launched and more.
            if (isUserHasReservation) {
                binding.tvItemShopReleases.text = context.getText(R.string.release_calendar_section_my_releases)
                binding.btnItemShopReleases.text = context.getString(R.string.native_shopping_shop_landing_see_all)
            } else {
                binding.tvItemShopReleases.text = context.getText(R.string.native_shopping_shop_landing_recently_launched)
                binding.btnItemShopReleases.text = context.getString(R.string.native_shopping_shop_landing_more)
            }

            // The button is made visible here, once a list has arrived.
            binding.btnItemShopReleases.visibility = VISIBLE
        }

        // Does nothing before configureViewHolder has created the adapter.
        adapter?.updateList(products, true)

        Glide.get(context).clearMemory()
    }
}
