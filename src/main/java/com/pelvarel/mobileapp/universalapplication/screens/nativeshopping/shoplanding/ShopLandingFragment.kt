/*
 * Runs the shop landing screen, a list of navigation rows with a promotions pager, a shimmer
 * loading placeholder and an error card above it. The fragment is the View for a
 * ShopLandingContract presenter. onCreate builds a ShopLandingPresenter, and the lateinit
 * presenter field is assigned only through setPresenter. Each onResume subscribes the presenter
 * and refetches home navigation. The presenter then calls back into refreshAdapter,
 * setupPromotions, showProgressBar, showErrorCard and the show* methods, which start other
 * activities. The host activity must implement OnShopLandingFragmentInteractionListener, or
 * attaching fails.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.browse.BrowseActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.browse.BrowseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.PDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.promotions.PromoBannersInfo
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.promotions.PromoPagerAdapter
import com.pelvarel.mobileapp.universalapplication.screens.verificationdeeplink.DeepLinkVerificationActivity
import com.pelvarel.mobileapp.universalapplication.screens.vipsummary.VIPSummaryActivity
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureDCTCountry
import com.pelvarel.mobileapp.universalapplication.utils.ShareUtils
import com.pelvarel.mobileapp.universalapplication.utils.ToolBarUtils
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.PromotionDialogFragment

import io.supercharge.shimmerlayout.ShimmerLayout

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_shop_landing.view.*

import timber.log.Timber

class ShopLandingFragment : BaseFragment(), ShopLandingContract.View {
    private var onShopLandingFragmentInteractionListener: OnShopLandingFragmentInteractionListener? = null
    /**
     * Tells the first onResume apart from later returns to the screen, when existing rows need
     * refreshing.
     */
    private var isFirstRun = true

    /**
     * Callback the host activity must provide. showMoreReleases forwards to it while attached.
     */
    interface OnShopLandingFragmentInteractionListener {
        fun showMoreReleases(showNewReleases: Boolean)
    }

    /**
     * Replaced with a new instance on every onResume, so any holder of the old instance, such as
     * the adapter, must be updated.
     */
    private var customTabsManager: CustomTabsManager = CustomTabsManager()

    private lateinit var presenter: ShopLandingContract.Presenter
    private lateinit var promotionsPager: ViewPager
    private lateinit var shimmerLayout: ShimmerLayout
    private lateinit var frameLayoutShimmer: FrameLayout

    /**
     * Stays null until the first refreshAdapter call. It lives on the fragment, not the view, so
     * it outlives a recreated RecyclerView and is reattached there.
     */
    private var adapter: ShopLandingRecyclerViewAdapter? = null

    /**
     * Reads the pager position directly. It throws if initViews has not yet assigned
     * promotionsPager.
     */
    override val currentPromoItem: Int
        get() = promotionsPager.currentItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_shop_landing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate, so the listener is known before any presenter exists. A
        // host that does not implement the interface gets a RuntimeException built from the
        // context string and an error resource.
        if (context is OnShopLandingFragmentInteractionListener) {
            onShopLandingFragmentInteractionListener = context
        } else {
            throw RuntimeException(context.toString() + getString(R.string.error_must_implement_fragment_listener))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If application is null, no presenter is built, and later uses of the lateinit presenter
        // in onResume, onPause or onDetach throw.
        application?.let { ShopLandingPresenter(it, this) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val activity = activity
        val baseActivity = baseActivity
        if (activity != null && baseActivity != null) {
            ToolBarUtils.setUpToolBarMenuItem(menu, inflater, activity, baseActivity)
        }
    }

    override fun onDetach() {
        super.onDetach()
        onShopLandingFragmentInteractionListener = null
        // Stops the promo timer on detach as well as in onPause.
        presenter.removePromoTimer()
    }

    override fun onLearnMoreClicked() {
        activity?.let {
            // The URL is the WebService base URL followed by a relative path from resources.
            val learnMoreURL = WebService.getBaseUrl(it) + getString(R.string.url_learn_more)

            // Signed-in users get the in-app web view. Everyone else gets a custom tab through
            // customTabsManager.
            if (WebService.isAuthenticated(it)) {
                showWebView(it, learnMoreURL, getString(R.string.generic_loyalty_welcome_to_flx_title), false, true, null)
            } else {
                customTabsManager.showUrl(it, learnMoreURL, getString(R.string.generic_loyalty_welcome_to_flx_title), stringRes = true)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when {
            // Home pops this fragment but still falls through to super, whose result is returned.
            item.itemId == android.R.id.home -> popFragment()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        activity?.let {
            // Frees Glide's in-memory image cache whenever the screen is paused.
            Glide.get(it).clearMemory()
        }

        // Pausing stops promo rotation and unbinds the custom tab service. onResume builds a fresh
        // manager rather than rebinding this one.
        presenter.removePromoTimer()
        customTabsManager.unbindService(context)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        context?.let {
            ToolBarUtils.setupToolbarItemVisibility(menu, it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is subscribed before the navigation fetch, so fetch results arrive while
        // it is subscribed.
        presenter.subscribe()

        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(activity)

        // Navigation is fetched on every resume, not only the first, and the shimmer or error card
        // may reappear each time.
        presenter.fetchHomeNavigation()
        Analytics.trackPageView("shop_landing")

        if (isFirstRun) {
            isFirstRun = false
        } else {
            // Returning to the screen: hand the new tabs manager to the adapter and refresh visible rows
            adapter?.let {
                it.customTabsManager = customTabsManager
                val itemCount = it.itemCount
                for (i in 0 until itemCount) {
                    val holder = requireView().recycler_view_shop_landing.findViewHolderForAdapterPosition(i)
                    (holder as? BaseViewHolder)?.refresh()
                }
            }
        }

        setUpToolBar()
    }

    /**
     * Must run before anything touches promotionsPager, shimmerLayout or frameLayoutShimmer, since
     * they are lateinit and assigned only here.
     */
    private fun initViews() {
        requireView().recycler_view_shop_landing.layoutManager = LinearLayoutManager(context)
        // Caps the recycled holders kept per row type. For example, at most 3 BROWSE holders are
        // pooled, while RELEASES and DEEP_LINK keep 1 each.
        requireView().recycler_view_shop_landing.recycledViewPool.setMaxRecycledViews(ShopLandingRecyclerViewAdapter.RELEASES, 1)
        requireView().recycler_view_shop_landing.recycledViewPool.setMaxRecycledViews(ShopLandingRecyclerViewAdapter.SEARCH, 2)
        requireView().recycler_view_shop_landing.recycledViewPool.setMaxRecycledViews(ShopLandingRecyclerViewAdapter.BROWSE, 3)
        requireView().recycler_view_shop_landing.recycledViewPool.setMaxRecycledViews(ShopLandingRecyclerViewAdapter.DEEP_LINK, 1)
        promotionsPager = requireView().promotions_pager
        shimmerLayout = requireView().shimmer_view_container
        frameLayoutShimmer = requireView().frame_layout_shimmer

        // The chevrons only ask the presenter to move, and the presenter applies the position
        // through setCurrentPromoItem.
        requireView().promo_chevron_left.setOnClickListener {
            presenter.showPreviousPromo()
        }
        requireView().promo_chevron_right.setOnClickListener {
            presenter.showNextPromo()
        }
    }

    /**
     * The first call builds the adapter from homeNavList and hands it the current tabs manager.
     * Later calls keep that adapter and reattach it only when the RecyclerView holds a different
     * one, for example after the view was recreated. Nothing happens if getValidatedActivity
     * returns null.
     */
    override fun refreshAdapter(homeNavList: List<HomeNavWS>) {
        getValidatedActivity()?.let {
            if (adapter == null) {
                adapter = ShopLandingRecyclerViewAdapter(it, presenter, homeNavList)
                adapter?.customTabsManager = customTabsManager
                requireView().recycler_view_shop_landing.adapter = adapter
            } else if (requireView().recycler_view_shop_landing.adapter !== adapter) {
                requireView().recycler_view_shop_landing.adapter = adapter
            }
            requireView().recycler_view_shop_landing.visibility = View.VISIBLE
            // Shows the list, which showProgressBar(true) hid, and redraws every row.
            adapter?.notifyDataSetChanged()
            // Only DCT-feature countries also load the cart count and promotions. setupPromotions
            // therefore follows only in those countries.
            if (it.isFeatureDCTCountry) {
                presenter.getCartCount()
                presenter.getPromo()
            }
        }
    }

    override fun setCurrentPromoItem(item: Int) {
        promotionsPager.currentItem = item
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // A presenter of any other type fails here with a ClassCastException.
        this.presenter = presenter as ShopLandingContract.Presenter
    }

    override fun setupPromotions(promoBannersInfo: PromoBannersInfo, showArrows: Boolean) {
        // Skipped when the fragment is not attached, so a late presenter callback does not touch a
        // missing view.
        if (isAttached()) {
            requireView().layout_promo_banner.visibility = View.VISIBLE
            setupArrows(showArrows)

            // If there is no activity, it returns before replacing the pager adapter and leaves
            // the old banners in place.
            val promoPagerAdapter: PromoPagerAdapter = activity?.let {
                val onPromoClickListener = View.OnClickListener {
                    // The position is read when the banner is clicked, so the description matches
                    // the banner currently shown.
                    presenter.getPromotionsDescription(promotionsPager.currentItem)
                }
                PromoPagerAdapter(it, promoBannersInfo, onPromoClickListener)
            } ?: return

            promotionsPager.adapter = promoPagerAdapter
            // Each new banner set starts from the first banner.
            promotionsPager.currentItem = 0
        }
    }

    override fun shareReleasePDP(release: ReleaseCalendarProductWS) {
        getValidatedActivity()?.let {
            // Without a product link, the shared URL falls back to the base URL plus the release
            // calendar path.
            val url: String = release.pdpLink
                    ?: WebService.getBaseUrl(it) + getString(R.string.url_release_calendar)

            ShareUtils.share(it, release.name.ifNull(), url.ifNull(), release.image.ifNull())
        }
    }

    override fun showBrowseView(sections: List<HomeNavSectionWS>, title: String) {
        val intent = Intent(context, BrowseActivity::class.java)
        intent.putExtra(BrowseFragment.BROWSE_TITLE, title)
        // Copied into an ArrayList so the value matches putExtra's Serializable overload, which a
        // plain List does not.
        intent.putExtra(BrowseFragment.BROWSE_SECTIONS, ArrayList(sections))
        startActivity(intent)
        Timber.v("Browse: %s", title)
    }

    override fun showDeepLinkView(url: String, title: String) {
        val intent = Intent(context, DeepLinkVerificationActivity::class.java)
        // Only the URL is passed on, as the intent data. The title parameter is not sent.
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * An unexpected error shows the generic message with a retry button and image. Otherwise the
     * given message is shown without them. Tapping the card in either case hides it and refetches
     * navigation.
     */
    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {
        if (isAdded) {
            requireView().info_card_error.visibility = View.VISIBLE
            requireView().info_card_error.setText(if (unexpected) getString(R.string.generic_error_message) else errorMessage)
            requireView().info_card_error.setButtonText(getString(R.string.generic_try_again))
            requireView().info_card_error.setButtonVisibility(if (unexpected) View.VISIBLE else View.GONE)
            requireView().info_card_error.setImageVisibility(if (unexpected) View.VISIBLE else View.GONE)
            requireView().info_card_error.setOnClickListener {
                requireView().info_card_error.visibility = View.GONE
                presenter.fetchHomeNavigation()
            }
        }
    }

    override fun showMoreReleases(showNewReleases: Boolean) {
        onShopLandingFragmentInteractionListener?.showMoreReleases(showNewReleases)
    }

    override fun showPDPView(pdpModel: PDPModel?) {
        val intent = Intent(activity, PDPActivity::class.java)
        // The extra key is the same literal that showReleasePDP uses. Here the model may be null.
        intent.putExtra("PDP_MODEL_KEY", pdpModel)
        startActivity(intent)
    }

    override fun showProductSearchView(searchQuery: String?, sort: String?, searchQueryTitle: String?) {
        val intent = Intent(activity, ProductSearchActivity::class.java)
        intent.putExtra("PRODUCT_SEARCH_QUERY", searchQuery)
        intent.putExtra("PRODUCT_SEARCH_QUERY_SORT", sort)
        intent.putExtra("PRODUCT_SEARCH_QUERY_TITLE", searchQueryTitle)
        startActivity(intent)
    }

    override fun showProgressBar(display: Boolean) {
        // Loading hides both the error card and the list, then runs a 1200 ms shimmer at angle 0.
        // Hiding only stops the shimmer, and the list becomes visible again when refreshAdapter
        // runs.
        if (display) {
            requireView().info_card_error.visibility = View.GONE
            requireView().recycler_view_shop_landing.visibility = View.GONE
            shimmerLayout.setShimmerAnimationDuration(1200)
            shimmerLayout.setShimmerAngle(0)
            shimmerLayout.startShimmerAnimation()
            frameLayoutShimmer.visibility = View.VISIBLE
        } else {
            shimmerLayout.stopShimmerAnimation()
            frameLayoutShimmer.visibility = View.GONE
        }
    }

    override fun showPromotionDialog(promoDescription: String) {
        val promotionDialogFragment = PromotionDialogFragment.newInstance(promoDescription, R.style.PromoAlertDialogTheme)
        baseActivity?.let {
            // No dialog is shown if baseActivity is null.
            promotionDialogFragment.show(it.supportFragmentManager, "Promotion_Dialog")
        }
    }

    override fun showReleasePDP(pdpModel: PDPModel) {
        val intent = Intent(activity, PDPActivity::class.java)
        intent.putExtra("PDP_MODEL_KEY", pdpModel)
        startActivity(intent)
    }

    override fun showVIPView() {
        startActivity(Intent(context, VIPSummaryActivity::class.java))
    }

    private fun setUpToolBar() {
        if (isAttached()) {
            // The toolbar is set up on every resume, and only while attached.
            baseActivity?.setupToolbar(requireView().toolbar, requireView().count_down_timer, false, true, true)
            setHasOptionsMenu(true)
            toolbarEnableLogo()
        }
    }

    /**
     * Places the pager between the chevrons when arrows are shown and between the padding views
     * otherwise. addRule overwrites any earlier rule with the same verb, so switching back and
     * forth leaves no stale anchor.
     */
    private fun setupArrows(showArrows: Boolean) {
        val lp: RelativeLayout.LayoutParams?
        if (showArrows) {
            requireView().promo_chevron_left.visibility = View.VISIBLE
            requireView().promo_chevron_right.visibility = View.VISIBLE
            requireView().promo_padding_left.visibility = View.GONE
            requireView().promo_padding_right.visibility = View.GONE

            lp = promotionsPager.layoutParams as RelativeLayout.LayoutParams
            lp.addRule(RelativeLayout.END_OF, requireView().promo_chevron_left.id)
            lp.addRule(RelativeLayout.START_OF, requireView().promo_chevron_right.id)
        } else {
            requireView().promo_chevron_left.visibility = View.GONE
            requireView().promo_chevron_right.visibility = View.GONE
            requireView().promo_padding_left.visibility = View.VISIBLE
            requireView().promo_padding_right.visibility = View.VISIBLE

            lp = promotionsPager.layoutParams as RelativeLayout.LayoutParams
            lp.addRule(RelativeLayout.END_OF, requireView().promo_padding_left.id)
            lp.addRule(RelativeLayout.START_OF, requireView().promo_padding_right.id)
        }
        // Assigning the params back applies the changed rules to the pager.
        promotionsPager.layoutParams = lp

    }
}
