/*
 * Shows a shop landing section with a short vertical list of upcoming releases, fed by a release
 * calendar subscription through the shop landing presenter. configureViewHolder builds the list,
 * header and "more" button once, then subscribes an observer. Each delivery keeps the head-start
 * releases, hides the shimmer and hands the list to updateReleaseList, which then unsubscribes
 * that same observer. refresh and a tap on the error card subscribe it again. showErrorCard and
 * showProgressBar switch between the list, the error card and the shimmer.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemShopReleasesBinding
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list.OnListFragmentInteractionListener
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list.ReleaseCalendarListRecyclerViewAdapter
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.ListUtils
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

class UpcomingReleasesViewHolder(val binding: RecyclerViewItemShopReleasesBinding) : BaseViewHolder(binding.root), ShopLandingContract.ReleasesView {
    /**
     * Null until configureViewHolder runs; once set, it also marks this holder as already
     * configured.
     */
    private var adapter : ReleaseCalendarListRecyclerViewAdapter?
    private var presenter: ShopLandingContract.Presenter? = null
    /**
     * One instance is kept so that subscribing, resubscribing and unsubscribing all pass the same
     * observer to the presenter.
     */
    private var observer: Observer<ReleaseCalendarObservableData>? = null
    /**
     * Empty until configureViewHolder loads it, so an error card shown before then with the
     * default message has no text.
     */
    private var genericErrorMessage = ""
    /**
     * Null until the first empty list; it then holds the section's original size, which is
     * restored when products return.
     */
    private var expandedWidth: Int? = null
    private var expandedHeight: Int? = null

    init {
        adapter = null
    }

    /**
     * The presenter parameter is used only to register and subscribe; clicks and retries go
     * through the field set by setPresenter, and they do nothing while that field is null.
     */
    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNavWS: HomeNavWS, customTabsManager: CustomTabsManager) {
        with(binding){
            // A rebound holder returns here, so the adapter, listeners and subscription are not
            // created a second time.
            if (adapter != null) {
                return
            }

            presenter.setUpcomingReleasesView(this@UpcomingReleasesViewHolder)

            genericErrorMessage = context.getString(R.string.generic_error_message)

            val snapHelper = LinearSnapHelper()
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            rvItemShopReleases.layoutManager = layoutManager
            snapHelper.attachToRecyclerView(rvItemShopReleases)

            // A blank or null nav name falls back to the built-in "upcoming releases" title.
            tvItemShopReleases.text = if(homeNavWS.name.isBlankOrNull()) context.getText(R.string.native_shopping_shop_landing_upcoming_releases) else homeNavWS.name

            adapter = ReleaseCalendarListRecyclerViewAdapter(context,
                    true,
                    true,
                    object : OnListFragmentInteractionListener {
                        override fun userAddedHeadStarts() {
                        }

                        override fun onReleaseProductClicked(pdpModel: PDPModel, pCoreOutOfStock: PCoreOutOfStock, product: ReleaseCalendarProductWS) {
                            // The click is tracked against this section's nav item before the
                            // presenter opens the product page.
                            HomeAnalyticsHelper.trackItemClick(context, homeNavWS)
                            this@UpcomingReleasesViewHolder.presenter?.showReleasePDP(pdpModel, pCoreOutOfStock, product)
                        }

                        override fun onShareListFragmentInteraction(item: ReleaseCalendarProductWS) {
                            this@UpcomingReleasesViewHolder.presenter?.shareReleasePDP(item)
                        }

                    })

            adapter?.isRecyclable = false
            adapter?.setCustomTabsManager(customTabsManager)
            rvItemShopReleases.adapter = adapter

            btnItemShopReleases.setOnClickListener {
                this@UpcomingReleasesViewHolder.presenter?.showMoreReleases(false, true)
            }

            observer = releaseCalendarObserver(context)
            // Only the first subscription happens here; later ones come from refresh or the error
            // card.
            observer?.let { presenter.subscribeToReleaseCalendar(this@UpcomingReleasesViewHolder, it) }

            Glide.get(context).clearMemory()
        }
    }

    override fun refresh() {
        observer?.let {
            presenter?.subscribeToReleaseCalendar(this@UpcomingReleasesViewHolder, it)
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws ClassCastException for any presenter that is not a
        // ShopLandingContract.Presenter.
        this.presenter = presenter as ShopLandingContract.Presenter
    }

    /**
     * With showDefaultMessage true, the generic text shows with the retry button and warning icon.
     * With it false, the given message shows alone, yet a tap on the card still retries.
     */
    override fun showErrorCard(errorMessage: String, showDefaultMessage: Boolean) {
        with(binding) {
            rvItemShopReleases.visibility = View.GONE

            includeItemShopReleasesInfoCardError.root.visibility = View.VISIBLE
            tvItemShopReleases.visibility = View.GONE

            includeItemShopReleasesInfoCardError.tvSystemErrorInfo.text = if (showDefaultMessage) genericErrorMessage else errorMessage
            includeItemShopReleasesInfoCardError.btnSystemError.visibility = if (showDefaultMessage) View.VISIBLE else  View.GONE
            includeItemShopReleasesInfoCardError.ivSystemErrorWarning.visibility = if (showDefaultMessage) View.VISIBLE else View.GONE

            // A tap restores the list and header before resubscribing, so the next delivery lands
            // in a visible list.
            includeItemShopReleasesInfoCardError.root.setOnClickListener {
                includeItemShopReleasesInfoCardError.root.visibility = View.GONE
                rvItemShopReleases.visibility = View.VISIBLE
                tvItemShopReleases.visibility = View.VISIBLE

                observer?.let {
                    presenter?.subscribeToReleaseCalendar(this@UpcomingReleasesViewHolder, it)
                }
            }
            // Try again takes the tap itself, so it retries as the card does.
            includeItemShopReleasesInfoCardError.btnSystemError.setOnClickListener { includeItemShopReleasesInfoCardError.root.performClick() }
        }
    }

    /**
     * Showing the shimmer also hides the error card, but hiding it does not bring the card back.
     */
    override fun showProgressBar(boolean: Boolean) {
        with(binding){
            if (boolean) {
                includeItemShopReleasesInfoCardError.root.visibility = View.GONE
                rvItemShopReleases.visibility = View.GONE
                tvItemShopReleases.visibility = View.GONE
                itemShopReleasesFrameLayoutShimmer.visibility = View.VISIBLE
            } else {
                itemShopReleasesFrameLayoutShimmer.visibility = View.GONE
                rvItemShopReleases.visibility = View.VISIBLE
                tvItemShopReleases.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The "more" button is relabelled and shown on every call, even when the section then
     * collapses.
     */
    override fun updateReleaseList(context: Context, products: List<ReleaseCalendarProductWS>, isUserRemovedHeadStarts: Boolean) {
        with(binding){
            btnItemShopReleases.text = context.getString(R.string.native_shopping_shop_landing_more)
            btnItemShopReleases.visibility = View.VISIBLE
            // Making the section GONE and zeroing its layout size collapses it. For example, a
            // height of 480 is saved, set to 0, and set back to 480 when a later list has
            // products.
            if (products.isEmpty()) {
                clItemShopReleases.visibility = View.GONE
                val param: ViewGroup.LayoutParams = clItemShopReleases.layoutParams
                // The size is saved only on the first collapse, so a second empty list does not
                // overwrite it with 0.
                if (expandedHeight == null) {
                    expandedHeight = param.height
                    expandedWidth = param.width
                }
                param.height = 0
                param.width = 0
                clItemShopReleases.layoutParams = param
            } else {
                clItemShopReleases.visibility = View.VISIBLE
                val param: ViewGroup.LayoutParams = clItemShopReleases.layoutParams
                expandedHeight?.let { param.height = it }
                expandedWidth?.let { param.width = it }
                clItemShopReleases.layoutParams = param

                adapter?.updateList(products, true)
                Glide.get(context).clearMemory()
            }

            // Both branches end by dropping the observer, so one subscription yields one update
            // here until refresh or a retry subscribes again.
            presenter?.unsubscribeToReleaseCalendar(observer)
        }
    }

    private fun releaseCalendarObserver(context: Context) : Observer<ReleaseCalendarObservableData> {
        // Only the first element of the sortedReleases pair is read.
        return Observer {releaseCalendarObservableData ->
            val products: List<ReleaseCalendarProductWS> = releaseCalendarObservableData.sortedReleases.first
            // Keep only releases whose reservation status is 1, at most three of them
            val headStarts = products.filter{ it.reservation?.statusCode ?: 0 == 1 }
            val top3HeadSartProducts = ListUtils.subset(headStarts, 3)

            // The shimmer is cleared before the list update, so the list and header are made
            // visible even when the filtered list turns out empty and the section collapses.
            showProgressBar(false)
            updateReleaseList(context, top3HeadSartProducts, false)
        }
    }
}
