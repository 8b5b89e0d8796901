/*
 * Binds the shop landing releases row: a horizontally snapping carousel of release products, a
 * title, a more button, a shimmer loading state and an error card. configureViewHolder builds the
 * list once and registers this holder with the presenter as its releases view. The presenter then
 * drives the row through showProgressBar, showErrorCard and updateReleaseList. The reservation
 * flag passed to updateReleaseList is kept so that the more button can later forward it to
 * showMoreReleases.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list.ReleaseCalendarListFragment
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list.ReleaseCalendarListRecyclerViewAdapter
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import io.supercharge.shimmerlayout.ShimmerLayout

class ShopLandingViewHolderReleases(view: View) : BaseViewHolder(view), ShopLandingContract.ReleasesView {

    /**
     * Non-null once configureViewHolder has run, and its presence makes any later configure call
     * return early.
     */
    private var adapter: ReleaseCalendarListRecyclerViewAdapter? = null
    /**
     * Assigned only through setPresenter, not from the configureViewHolder parameter. Every use is
     * a safe call, so taps, refresh and retries do nothing while it is null.
     */
    private var presenter: ShopLandingContract.Presenter? = null
    private var genericErrorMessage: String = ""
    /**
     * Holds the last value from updateReleaseList. It is false until the first list arrives, so an
     * early tap on the more button passes false.
     */
    private var isUserHasReservation = false

    private val shopReleasesRecyclerView = view.findViewById<RecyclerView>(R.id.rv_item_shop_releases)
    private val shopReleasesTitle = view.findViewById<AppCompatTextView>(R.id.tv_item_shop_releases)
    private val shopReleasesMoreButton = view.findViewById<AppCompatButton>(R.id.btn_item_shop_releases)
    private val shopReleasesInfoCard = view.findViewById<View>(R.id.item_shop_releases_info_card_error)
    private val shopReleasesShimmerCardViewRoot = view.findViewById<FrameLayout>(R.id.item_shop_releases_frame_layout_shimmer)
    private val shopReleasesShimmerLayout = view.findViewById<ShimmerLayout>(R.id.shimmer_view_container)

    fun configureViewHolder(context: Context, presenter: ShopLandingContract.Presenter, homeNavWS: HomeNavWS, customTabsManager: CustomTabsManager) {
        // A second call, for example when the row is bound again, keeps the existing adapter,
        // listeners and data and also skips the fetch.
        if (adapter != null) return

        presenter.setReleasesView(this)

        // Cached here because showErrorCard has no Context to resolve the string itself.
        genericErrorMessage = context.getString(R.string.generic_error_message)

        // horizontal scroll list with snap
        val snapHelper = LinearSnapHelper()
        val horizontalLayoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }

        shopReleasesRecyclerView.layoutManager = horizontalLayoutManager
        snapHelper.attachToRecyclerView(shopReleasesRecyclerView)

        // A product tap is tracked against this row's homeNavWS before the product page opens,
        // while a share tap goes straight to the presenter.
        adapter = ReleaseCalendarListRecyclerViewAdapter(context, 0, true, object : ReleaseCalendarListFragment.OnListFragmentInteractionListener {
            override fun onShareListFragmentInteraction(item: ReleaseCalendarProductWS) {
                this@ShopLandingViewHolderReleases.presenter?.shareReleasePDP(item)
            }

            override fun onReleaseProductClicked(pdpModel: PDPModel) {
                ShopLandingAnalyticsHelper.trackItemClick(homeNavWS)
                this@ShopLandingViewHolderReleases.presenter?.showReleasePDP(pdpModel)
            }
        })

        adapter?.setRecyclable(false)
        adapter?.setCustomTabsManager(customTabsManager)

        shopReleasesRecyclerView.adapter = adapter

        shopReleasesMoreButton.setOnClickListener {
            this.presenter?.showMoreReleases(isUserHasReservation)
        }

        // Starts the first load. The result comes back later through showProgressBar,
        // showErrorCard or updateReleaseList.
        this.presenter?.getReleaseCalendar()
        Glide.get(context).clearMemory()
    }

    override fun refresh() {
        presenter?.getReleaseCalendar()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ShopLandingContract.Presenter
    }

    override fun showProgressBar(show: Boolean) {
        if (show) {
            shopReleasesInfoCard.visibility = View.GONE
            shopReleasesRecyclerView.visibility = View.GONE

            shopReleasesShimmerLayout.setShimmerAnimationDuration(1200)
            shopReleasesShimmerLayout.setShimmerAngle(0)
            shopReleasesShimmerLayout.startShimmerAnimation()
            shopReleasesShimmerCardViewRoot.visibility = View.VISIBLE
        } else {
            shopReleasesShimmerLayout.stopShimmerAnimation()
            shopReleasesShimmerCardViewRoot.visibility = View.GONE
            shopReleasesRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * A generic error shows the cached generic message with the retry button and the warning icon.
     * Otherwise the caller's text is shown with neither of them. For example, isGenericError =
     * true ignores errorMessage entirely.
     */
    override fun showErrorCard(errorMessage: String, isGenericError: Boolean) {
        shopReleasesRecyclerView.visibility = View.GONE
        shopReleasesInfoCard.visibility = View.VISIBLE

        val shopReleasesErrorTv = shopReleasesInfoCard.findViewById<AppCompatTextView>(R.id.tv_system_error_info)
        shopReleasesErrorTv.text = if (isGenericError) {
            genericErrorMessage
        } else {
            errorMessage
        }
        val shopReleasesErrorRetry = shopReleasesInfoCard.findViewById<AppCompatButton>(R.id.btn_system_error)
        shopReleasesErrorRetry.visibility = if (isGenericError) View.VISIBLE else View.GONE
        val shopReleasesErrorImage = shopReleasesInfoCard.findViewById<AppCompatImageView>(R.id.iv_system_error_warning)
        shopReleasesErrorImage.visibility = if (isGenericError) View.VISIBLE else View.GONE

        // The whole card, not only the retry button, restarts the load, and it does so for both
        // kinds of error. The list is shown again at once, before any new data arrives.
        shopReleasesInfoCard.setOnClickListener {
            shopReleasesInfoCard.visibility = View.GONE
            shopReleasesRecyclerView.visibility = View.VISIBLE
            presenter?.getReleaseCalendar()
        }
    }

    /**
     * With a reservation the row shows "my releases" and a see-all label. Without one it shows
     * recently launched items and a more label. This class makes the button visible nowhere else,
     * so the button only appears after the first list update.
     */
    override fun updateReleaseList(context: Context, products: MutableList<ReleaseCalendarProductWS?>, isUserHasReservation: Boolean) {
        this.isUserHasReservation = isUserHasReservation

        if (isUserHasReservation) {
            shopReleasesTitle.text = context.getText(R.string.release_calendar_section_my_releases)
            shopReleasesMoreButton.text = context.getString(R.string.native_shopping_shop_landing_see_all)
        } else {
            shopReleasesTitle.text = context.getText(R.string.native_shopping_shop_landing_recently_launched)
            shopReleasesMoreButton.text = context.getString(R.string.native_shopping_shop_landing_more)
        }

        shopReleasesMoreButton.visibility = View.VISIBLE

        adapter?.updateList(products, true)
        // Drops Glide's in-memory cache after each list update, as configureViewHolder does after
        // the first fetch request.
        Glide.get(context).clearMemory()
    }
}
