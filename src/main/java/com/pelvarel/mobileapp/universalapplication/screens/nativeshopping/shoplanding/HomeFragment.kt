/*
 * Shows the shop landing screen as a list of home-navigation sections, with a search bar, an
 * optional barcode-scanner button, a policy-update bottom sheet and an error card. A
 * ShopLandingPresenter is created in onCreate and registers itself through setPresenter; onResume
 * then subscribes it and asks it for the home navigation and cancelled reasons. The presenter
 * calls back through the ShopLandingContract.View methods here, which build or refresh the
 * RecyclerView adapter and start the product, release, browse, search, deep-link and store-locator
 * screens. A CustomTabsManager is rebuilt on every resume and unbound on every pause, and the view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.arch.BaseViewHolder
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentShopLandingBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.launchreservationresult.LaunchReservationResultActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.browse.BrowseActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.browse.BrowseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.ProductCorePDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.ProductUpcomingPDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.reservationresults.ReservationResultsActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.NewStoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.screens.verificationdeeplink.DeepLinkVerificationActivity
import com.pelvarel.mobileapp.universalapplication.screens.vipsummary.VIPSummaryActivity
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreDB
import com.pelvarel.mobileapp.universalapplication.utils.BarcodeUtils
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.HelpURL
import com.pelvarel.mobileapp.universalapplication.utils.PolicyUpdateUtil
import com.pelvarel.mobileapp.universalapplication.utils.ShareUtils
import com.pelvarel.mobileapp.universalapplication.utils.ToolBarUtils
import com.pelvarel.mobileapp.universalapplication.utils.isOnlineReservation
import com.pelvarel.mobileapp.universalapplication.utils.isScanLearn
import com.pelvarel.mobileapp.universalapplication.utils.isStoreLocatorRefactor
import com.pelvarel.mobileapp.universalapplication.utils.showWebView
import com.pelvarel.mobileapp.universalapplication.utils.toLaunchReservationResultModel
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.google.android.material.bottomsheet.BottomSheetBehavior

import timber.log.Timber

/**
 * Fragment side of the shop-landing contract; the hosting activity must implement
 * OnShopLandingFragmentInteractionListener or attaching fails.
 */
class HomeFragment : BaseFragment(), ShopLandingContract.View {

    /**
     * Set in onAttach from the host context and cleared in onDetach, so calls through it are
     * skipped while detached.
     */
    private var onShopLandingFragmentInteractionListener: OnShopLandingFragmentInteractionListener? = null
    /**
     * Assigned only through setPresenter, which the presenter built in onCreate triggers; using it
     * before then throws for an uninitialised lateinit.
     */
    private lateinit var presenter: ShopLandingContract.Presenter
    /**
     * Survives view recreation, unlike the binding, so refreshAdapter can reuse it and reattach it
     * to a new RecyclerView.
     */
    private var adapter: HomeRecyclerViewAdapter? = null
    /**
     * Lets onResume skip refreshing view holders on the first resume and do it on every later one.
     */
    private var isFirstRun = true
    /**
     * Replaced with a fresh instance on each resume, because onPause unbinds the current one from
     * its service.
     */
    private var customTabsManager: CustomTabsManager = CustomTabsManager()
    /**
     * Backing field for binding; it is non-null only from onCreateView until onDestroyView.
     */
    private var _binding: FragmentShopLandingBinding? = null

    /**
     * Keeps the policy sheet's arrow in step with its state: down while expanded, up while
     * collapsed; other states such as dragging or hidden leave the icon as it is.
     */
    private fun agreementSheetBehavior(state: Int) {
        validatedActivity?.let { context ->
            with(binding) {
                when (state) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        includePolicyUpdateSheet.ivArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_24dp))
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        includePolicyUpdateSheet.ivArrow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_24dp))
                    }
                }
            }
        }
    }


    /**
     * Builds a link span that opens clickableStringURL in a custom tab titled with title, drawn in
     * a bold medium accent colour with no underline.
     */
    private fun getClickableSpan(title: String, clickableStringURL: String) =
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                customTabsManager.showUrl(context, clickableStringURL, title)
            }

            override fun updateDrawState(textPaint: TextPaint) {
                // If the fragment has no validated activity, the paint keeps its default link
                // styling.
                validatedActivity?.let { context ->
                    textPaint.typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                    textPaint.color = ContextCompat.getColor(context, R.color.borderless_button_accent)
                    textPaint.isUnderlineText = false
                }
            }
        }

    /**
     * Does nothing unless attached; sets up the app bar with the logo, turns on the options menu
     * and makes the search bar open ProductSearchActivity.
     */
    private fun initToolBar() {
        if (isAttached) {
            with(binding) {
                toolbar(includeAppBar)
                toolbarEnableLogo()
                setHasOptionsMenu(true)

                includeSearchBar.clSearchView.setOnClickListener {
                    validatedActivity?.let { context ->
                        val intentSearch = Intent(context, ProductSearchActivity::class.java)
                        startActivity(intentSearch)
                    }
                }
            }
        }
    }

    /**
     * Sets up the home list, the scanner button and the policy sheet; runs from onViewCreated, so
     * binding is already available.
     */
    private fun initViews() {
        with(binding) {
            rvHome.layoutManager = LinearLayoutManager(context)
            // Caps how many detached holders of each view type the pool keeps for reuse, for
            // example at most three browse holders and one releases holder.
            rvHome.recycledViewPool.setMaxRecycledViews(HomeRecyclerViewAdapter.RELEASES, 1)
            rvHome.recycledViewPool.setMaxRecycledViews(HomeRecyclerViewAdapter.SEARCH, 2)
            rvHome.recycledViewPool.setMaxRecycledViews(HomeRecyclerViewAdapter.BROWSE, 3)
            rvHome.recycledViewPool.setMaxRecycledViews(HomeRecyclerViewAdapter.DEEP_LINK, 1)
            validatedActivity?.let { context ->
                if (isScanLearn(context)) {
                    includeSearchBar.ivBarCodeScanner.visibility = View.VISIBLE
                }
            }
            includeSearchBar.ivBarCodeScanner.setOnClickListener {
                // Records the scan tap through the presenter before the camera permission flow
                // starts, and only while attached with a base activity present.
                if (isAttached) {
                    getBaseActivity()?.let {
                        presenter.sendUserTapsScanEvent()
                        BarcodeUtils.showCameraPermission(it, isAttached)
                    }
                }
            }
            setupAgreementBottomSheet()
        }
    }

    /**
     * Shows the policy-agreement sheet collapsed when PolicyUpdateUtil says the user still has to
     * agree, and hides it otherwise.
     */
    private fun setupAgreementBottomSheet() {
        validatedActivity?.let { context ->
            with(binding) {
                val behaviour = BottomSheetBehavior.from(includePolicyUpdateSheet.flTermsBottomSheet)
                if (PolicyUpdateUtil.shouldShowPolicyAgreementSheet(context)) {
                    // The page view is tracked only when the sheet is actually going to be
                    // displayed.
                    PolicyUpdateUtil.trackPageViewWhenPolicyUpdateDisplay(context)
                    behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                    val termsOfUseString = getString(R.string.generic_terms_of_use)
                    val privacyStatementString = getString(R.string.help_privacy_statement)
                    // The message template gets the two link titles substituted through its
                    // termsOfUse and privacyStatement keys, so both titles appear in the final
                    // text.
                    val termsUpdateString = getString(R.string.policy_agreement_updates_message)
                        .formatWithMap(mapOf("termsOfUse" to termsOfUseString, "privacyStatement" to privacyStatementString))

                    val spannableString = SpannableStringBuilder(termsUpdateString)

                    val termsSpanClickable = getClickableSpan(
                        termsOfUseString,
                        HelpURL.getTermsOfUse(context)
                    )
                    // Each span covers the first occurrence of its title: if the terms title is 12
                    // characters long and first appears at index 9, the span covers indices 9 up
                    // to 21, end excluded.
                    spannableString.setSpan(
                        termsSpanClickable,
                        termsUpdateString.indexOf(termsOfUseString),
                        termsUpdateString.indexOf(termsOfUseString) + termsOfUseString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    val privacyStatementClickable = getClickableSpan(
                        privacyStatementString,
                        HelpURL.getPrivacyPolicy(context)
                    )

                    spannableString.setSpan(
                        privacyStatementClickable,
                        termsUpdateString.indexOf(privacyStatementString),
                        termsUpdateString.indexOf(privacyStatementString) + privacyStatementString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    includePolicyUpdateSheet.tvTermsUpdateMessage.text = spannableString
                    // LinkMovementMethod is what makes the clickable spans respond to taps inside
                    // the TextView.
                    includePolicyUpdateSheet.tvTermsUpdateMessage.movementMethod = LinkMovementMethod.getInstance()

                    includePolicyUpdateSheet.btnTermsUpdatesAgree.setOnClickListener {
                        // Records the agreement first, so later calls to
                        // shouldShowPolicyAgreementSheet can reflect it.
                        PolicyUpdateUtil.userAgreedToPolicyUpdate(context)
                        // BottomSheetBehavior only moves to STATE_HIDDEN when the sheet is
                        // hideable, so the flag is set right before the state change here and in
                        // the else branch.
                        behaviour.isHideable = true
                        behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                } else {
                    behaviour.isHideable = true
                    behaviour.state = BottomSheetBehavior.STATE_HIDDEN
                }

                // Registered in both branches, so every state change updates the arrow icon
                // through agreementSheetBehavior.
                behaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        agreementSheetBehavior(newState)
                    }
                })
            }
        }
    }

    /**
     * Opens the product search screen limited to a store's inventory; storeId may be null and is
     * passed on unchanged.
     */
    override fun goToSelectedStorePLP(storeId: String?) {
        validatedActivity?.let { context ->
            startActivity(ProductSearchFragment.shopStoreInventoryIntent(context, storeId))
        }
    }

    /**
     * A feature check picks the newer or older store-locator activity; both receive the same extra
     * marking that the screen was opened from preferences.
     */
    override fun goToStoreLocator() {
        validatedActivity?.let { context ->
            if (isStoreLocatorRefactor(context)) {
                val intent = Intent(context, NewStoreLocatorActivity::class.java).apply {
                    putExtra("STORE_LOCATOR_FROM_PREFERENCES", true)
                }
                startActivity(intent)
            } else {
                val intent = Intent(context, StoreLocatorActivity::class.java).apply {
                    putExtra("STORE_LOCATOR_FROM_PREFERENCES", true)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * The host context must implement OnShopLandingFragmentInteractionListener, or a
     * RuntimeException is thrown whose message is the context's string followed by a localized
     * error text.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnShopLandingFragmentInteractionListener) {
            onShopLandingFragmentInteractionListener = context
        } else {
            throw RuntimeException(context.toString() + getString(R.string.error_must_implement_fragment_listener))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter hands itself to this view through setPresenter
        application?.let {
            // Built only when application is non-null; if it is null, no presenter is registered
            // and later uses of presenter fail.
            ShopLandingPresenter(it, this)
        }
    }

    /**
     * Menu items are added by ToolBarUtils only when both the activity and the base activity are
     * available.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        activity?.let { activity ->
            getBaseActivity()?.let { baseActivity ->
                ToolBarUtils.setUpToolBarMenuItem(
                    menu, inflater, activity,
                    baseActivity, customTabsManager
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is inflated without attaching to the container; the fragment manager adds
        // the returned root view.
        _binding = FragmentShopLandingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding here means any use of binding after the view is gone fails through
        // the non-null assertion in its getter.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        onShopLandingFragmentInteractionListener = null
        super.onDetach()
    }

    /**
     * Builds the learn-more URL from the web service base URL plus a localized path whose lang key
     * comes from the site's locale code.
     */
    override fun onLearnMoreClicked() {
        validatedActivity?.let { context ->
            val learnFlxURL = WebService.getBaseUrl(context) + getString(R.string.url_learn_more)
                .formatWithMap(mapOf("lang" to LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(context))))
            // Signed-in users get the in-app web view; others get the page in a custom tab.
            if (WebService.isAuthenticated(context)) {
                showWebView(context, learnFlxURL, getString(R.string.generic_loyalty_welcome_to_flx_title), false, true, null)
            } else {
                customTabsManager.showUrl(
                    context, learnFlxURL, getString(R.string.generic_loyalty_welcome_to_flx_title),
                    false,
                    false,
                    true
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button pops this fragment, and the call still falls through to the default
        // handling.
        if (item.itemId == android.R.id.home) popFragment()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Frees Glide's in-memory image cache and unbinds the custom tab service; onResume creates a
     * new manager to replace the unbound one.
     */
    override fun onPause() {
        validatedActivity?.let { context ->
            Glide.get(context).clearMemory()
            customTabsManager.unbindService(context)
        }
        super.onPause()
    }

    /**
     * Lets ToolBarUtils show or hide the toolbar items for the current context each time the menu
     * is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        validatedActivity?.let { context ->
            with(binding) {
                ToolBarUtils.setupToolbarItemVisibility(menu, context)
            }
        }
    }

    /**
     * On every resume the presenter is subscribed and asked again for home navigation and
     * cancelled reasons, so the list and alerts are rebuilt each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        validatedActivity?.let { context ->
            showFinalSaleMessageForEB()
            presenter.subscribe()
            // A new manager is needed because onPause unbound the previous one.
            customTabsManager = CustomTabsManager()
            customTabsManager.setupCustomTab(context)
            presenter.fetchHomeNavigation()
            presenter.getCancelledReasons()
            AppAnalytics.getInstance(context).trackPageView("home")

            // View holders are only refreshed on resumes after the first one
            if (isFirstRun) {
                isFirstRun = false
            } else {
                adapter?.let {
                    // The adapter is handed the new manager, since it still holds the one unbound
                    // in onPause.
                    adapter?.setCustomTabsManager(customTabsManager)
                    // Only holders currently bound on screen are found, so positions without a
                    // holder yield null and are skipped by the safe cast.
                    val count = it.itemCount
                    repeat(count) { index ->
                        (binding.rvHome.findViewHolderForAdapterPosition(index) as? BaseViewHolder)
                            ?.refresh()
                    }
                }
            }
            // The app bar countdown timer is refreshed on every resume, including the first.
            binding.includeAppBar.countDownTimer.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolBar()
        initViews()
    }

    /**
     * Called by the presenter with the home sections; the first call builds the adapter, later
     * calls swap the list into the existing one.
     */
    override fun refreshAdapter(homeNavList: List<HomeNavWS>) {
        validatedActivity?.let { context ->
            with(binding) {
                val presenterAdapter = adapter
                if (presenterAdapter == null) {
                    adapter = HomeRecyclerViewAdapter(context, presenter, homeNavList).apply {
                        setCustomTabsManager(this@HomeFragment.customTabsManager)
                    }
                    rvHome.adapter = adapter
                } else {
                    presenterAdapter.updateHomeList(homeNavList)
                    // The adapter outlives the view, so after the view is recreated the new
                    // RecyclerView has to be given it again.
                    if (rvHome.adapter !== presenterAdapter) rvHome.adapter = presenterAdapter
                    // Rebinds every row, since the whole list may have changed.
                    presenterAdapter.notifyDataSetChanged()
                }
                // Makes the list visible again after showProgressBar hid it.
                rvHome.visibility = View.VISIBLE
            }
            // Asks the presenter for the cart count once the list is shown.
            presenter.getCartCount()
        }
    }

    /**
     * Rebuilds the adapter's item list without its first coachmark item and reassigns it, then
     * rebinds all rows.
     */
    override fun removeCoachmark() {
        if (validatedActivity != null) {
            val coachmarkView =
                adapter?.items?.toMutableList()?.filter { it.type == HomeRecyclerViewAdapter.COACHMARK }
                    ?.get(0)

            adapter?.items?.toMutableList()?.let {
                if (coachmarkView != null) {
                    it.remove(coachmarkView)
                }

                adapter?.items = it.toList()
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The presenter arrives as the base contract type and is cast to the shop-landing presenter;
     * any other presenter type makes the cast throw.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ShopLandingContract.Presenter
    }

    /**
     * Shares the release's PDP link, or, when it has none, the base URL plus the release calendar
     * path; missing name and image are passed on through ifNull.
     */
    override fun shareReleasePDP(release: ReleaseCalendarProductWS) {
        validatedActivity?.let { context ->
            val shareText =
                release.pdpLink ?: WebService.getBaseUrl(context) + getString(R.string.url_release_calendar)
            ShareUtils.share(
                context,
                release.name.ifNull(),
                shareText.ifNull(),
                release.image.ifNull()
            )
        }
    }

    /**
     * Opens BrowseActivity with the section title and the list of sections as intent extras.
     */
    override fun showBrowseView(sections: List<HomeNavSectionWS>, title: String) {
        val intent = Intent(context, BrowseActivity::class.java)
        intent.putExtra(BrowseFragment.BROWSE_TITLE, title)

        // The sections go into the intent as a serializable ArrayList
        val homeNavSectionArrayList = ArrayList<HomeNavSectionWS>().apply { addAll(sections) }
        intent.putParcelableArrayListExtra(BrowseFragment.BROWSE_SECTIONS, homeNavSectionArrayList)

        startActivity(intent)
        Timber.v("Browse: %s", title)
    }

    override fun showDeepLinkView(url: String, title: String) {
        val deepLinkIntent = Intent(context, DeepLinkVerificationActivity::class.java)
        // The link itself travels as the intent's data URI for DeepLinkVerificationActivity to
        // read.
        deepLinkIntent.data = Uri.parse(url)
        startActivity(deepLinkIntent)
    }

    /**
     * For unexpected errors the card shows the generic message, the retry button and the image;
     * otherwise it shows only the supplied message.
     */
    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {
        if (isAttached) {
            with(binding) {
                infoCardError.visibility = View.VISIBLE
                infoCardError.setText(if (unexpected) getString(R.string.generic_error_message) else errorMessage)
                infoCardError.setButtonText(getString(R.string.generic_try_again))
                infoCardError.setButtonVisibility(if (unexpected) View.VISIBLE else View.GONE)
                infoCardError.setImageVisibility(if (unexpected) View.VISIBLE else View.GONE)
                infoCardError.setImageTopMargin(R.dimen.info_card_image_margin_large)
                // Tapping the card hides it and asks the presenter to load the home navigation
                // again.
                infoCardError.setOnClickListener {
                    infoCardError.visibility = View.GONE
                    presenter.fetchHomeNavigation()
                }
            }
        }
    }

    /**
     * Passes the release flags on to the hosting activity through the listener; nothing happens
     * while detached.
     */
    override fun showMoreReleases(hasMoreReleases: Boolean, goToReleaseCalendar: Boolean) {
        onShopLandingFragmentInteractionListener?.showMoreReleases(hasMoreReleases, goToReleaseCalendar)
    }

    /**
     * Opens the core PDP only when the model has a non-blank current SKU; a null model or blank
     * SKU leaves the screen where it is.
     */
    override fun showPDPView(pdpModel: PDPModel?, pCoreOutOfStock: PCoreOutOfStock) {
        validatedActivity?.let { context ->
            val sku = pdpModel?.currentSku.ifNull()
            if (sku.isNotNullOrBlank()) {
                val intent = ProductCorePDPActivity.newIntent(context, sku, pCoreOutOfStock = pCoreOutOfStock)
                startActivity(intent)
            }
        }
    }

    /**
     * Query, sort filters and title go into the search intent as nullable string extras.
     */
    override fun showProductSearchView(query: String?, filters: String?, title: String?) {
        val intent = Intent(activity, ProductSearchActivity::class.java)
        intent.putExtra("PRODUCT_SEARCH_QUERY", query)
        intent.putExtra("PRODUCT_SEARCH_QUERY_SORT", filters)
        intent.putExtra("PRODUCT_SEARCH_QUERY_TITLE", title)
        startActivity(intent)
    }

    /**
     * Showing the shimmer hides both the error card and the list; hiding it leaves the list hidden
     * until refreshAdapter makes it visible.
     */
    override fun showProgressBar(show: Boolean) {
        if (isAttached) {
            with(binding) {
                if (show) {
                    infoCardError.visibility = View.GONE
                    rvHome.visibility = View.GONE
                    frameLayoutShimmer.visibility = View.VISIBLE
                } else {
                    frameLayoutShimmer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Forwards the cancelled-reason text to the hosting activity.
     */
    override fun showReleaseAlert(cancelledReason: String) {
        onShopLandingFragmentInteractionListener?.getCancelledReleases(cancelledReason)
    }

    /**
     * Picks the screen for a release: a launched product the user has not reserved goes straight
     * to the core PDP; otherwise the reservation status code decides.
     */
    override fun showReleasePDP(pdpModel: PDPModel, pCoreOutOfStock: PCoreOutOfStock, product: ReleaseCalendarProductWS, isReservedByUser: Boolean?) {
        validatedActivity?.let { context ->
            val userStatus = product.reservation?.statusCode ?: -99
            val sku = pdpModel.currentSku.ifNull()
            when {
                // A null isReservedByUser counts as not reserved through nullSafe.
                pdpModel.isProductLaunched && !isReservedByUser.nullSafe() -> {
                    if (sku.isNotNullOrBlank()) {
                        startActivity(
                            ProductCorePDPActivity.newIntent(context, sku, pCoreOutOfStock = pCoreOutOfStock)
                        )
                    }
                }

                context.isOnlineReservation() -> {
                    when {
                        // With online reservation on, a status of 3, 5 through 11 or 13 through 15
                        // opens the reservation results, for example a status of 7.
                        userStatus == 3 -> {
                            startActivity(ReservationResultsActivity.newIntent(context, product))
                        }
                        userStatus in 5..11 -> {
                            startActivity(ReservationResultsActivity.newIntent(context, product))
                        }
                        userStatus in 13..15 -> {
                            startActivity(ReservationResultsActivity.newIntent(context, product))
                        }
                        else -> {
                            // Any other status opens the core PDP when the product has launched,
                            // and the upcoming PDP when it has not.
                            if (pdpModel.isProductLaunched) {
                                if (sku.isNotNullOrBlank()) {
                                    startActivity(
                                        ProductCorePDPActivity.newIntent(
                                            context,
                                            sku,
                                            pCoreOutOfStock = pCoreOutOfStock
                                        )
                                    )
                                }
                            } else {
                                startActivity(ProductUpcomingPDPActivity.newIntent(context, product = product))
                            }
                        }
                    }
                }

                else -> {
                    // Without online reservation, a status inside the results range opens the
                    // launch reservation result with the product converted to its result model;
                    // anything else opens the core PDP if a SKU exists.
                    when (userStatus) {
                        in Constants.USER_STATUS_RESULTS_RANGE -> {
                            startActivity(
                                Intent(this@HomeFragment.context, LaunchReservationResultActivity::class.java).apply {
                                    putExtra(
                                        "reserved_product_for_launch_reservation_result",
                                        product.toLaunchReservationResultModel(context)
                                    )
                                }
                            )
                        }

                        else -> {
                            if (sku.isNotNullOrBlank()) {
                                startActivity(
                                    ProductCorePDPActivity.newIntent(context, sku, pCoreOutOfStock = pCoreOutOfStock)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the VIP summary screen.
     */
    override fun showVIPView() {
        val intent = Intent(context, VIPSummaryActivity::class.java)
        startActivity(intent)
    }

    /**
     * Both store callbacks pass the store, or null when there is no preferred one, to the
     * presenter, but only while attached.
     */
    override fun updateForNoPreferredStore() {
        if (isAttached) presenter.updateMyStoreView(null)
    }

    override fun updateForPreferredStore(preferredStoreDB: PreferredStoreDB) {
        if (isAttached) presenter.updateMyStoreView(preferredStoreDB)
    }

    /**
     * The final-sale notice belongs to the EB site only; this app's sites have none to show.
     */
    private fun showFinalSaleMessageForEB() {
    }

    /**
     * Implemented by the hosting activity; the fragment forwards cancelled releases and the
     * more-releases request to it.
     */
    interface OnShopLandingFragmentInteractionListener {
        fun getCancelledReleases(cancelledReleases: String)
        /**
         * The calendar flag defaults to false when a caller leaves it out.
         */
        fun showMoreReleases(show: Boolean, openCalendar: Boolean = false)
    }

    /**
     * Throws through the non-null assertion if used outside the view's lifetime, that is before
     * onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
}
