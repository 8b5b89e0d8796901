/*
 * Drives the shop landing screen by loading home navigation tiles from the mobile config service
 * and filtering them by feature flags, local browsing history, dismissed coachmarks and loyalty
 * state before the main view shows them. Release calendar data takes two calls: first the server
 * time, then the calendar, which ReleaseCalendarUtils splits into three lists. The result goes
 * into one LiveData that every release subview observes, and a failed fetch sets a flag so the
 * next subscriber starts a new fetch. Subviews register through setters that also give them this
 * presenter, and each must be set before any method that uses it runs. Most other methods pass
 * navigation requests to the main view or send analytics events.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.Triplet
import com.pelvarel.mobileapp.core.webservice.WebServiceCore
import com.pelvarel.mobileapp.core.webservice.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isMyStore
import com.pelvarel.mobileapp.universalapplication.utils.ListUtils
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStorePresenter
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarSortCallback
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchPaginatedResponseWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.pelvarel.mobileapp.webservice.models.ReleaseListWS
import com.pelvarel.mobileapp.webservice.services.MobileConfigWebService
import com.pelvarel.mobileapp.webservice.services.ProductWebService
import com.pelvarel.mobileapp.webservice.services.ReleaseWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback as WSCallFinishedCallback

import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

/**
 * Passes the screen view to BasePresenter in init, and implements both
 * ShopLandingContract.Presenter and PreferredStorePresenter.
 */
class ShopLandingPresenter(application: Application, shopLandingView: ShopLandingContract.View) : BasePresenter<ShopLandingContract.View>(application), ShopLandingContract.Presenter, PreferredStorePresenter {

    /**
     * The subviews below are lateinit, so a method that reads one before its setter runs throws
     * UninitializedPropertyAccessException; for example, setUserLoyaltyDB needs loyaltyView and
     * showUserAccountInfoBanner needs vipView.
     */
    private lateinit var recentReleasesView: ShopLandingContract.ReleasesView
    private lateinit var upcomingReleasesView: ShopLandingContract.ReleasesView
    private lateinit var loyaltyView: ShopLandingContract.LoyaltyView
    private lateinit var browsedView: ShopLandingContract.BrowsedProductView
    private lateinit var vipView: ShopLandingContract.VIPView
    private lateinit var searchView: ShopLandingContract.SearchView
    /**
     * Nullable rather than lateinit, so updateMyStoreView quietly does nothing until
     * setMyStoreView has run.
     */
    private var myStoreView: ShopLandingContract.MyStoreView? = null
    /**
     * Holds the last parsed server time from either release fetch path. postUpdate re-splits a
     * cached calendar against whatever value is stored here, so it is not refreshed on that path.
     */
    private var serverTime: Date? = null
    /**
     * Overwritten by the loyalty filter in fetchHomeNavigation and by showUserAccountInfoBanner,
     * each time from a fresh Realm read.
     */
    private var currentUser: UserDB? = null
    /**
     * Shared by all release subviews; each value pairs the raw calendar with its three-way split.
     * observeForever hands the current value to a new observer straight away, so a late subscriber
     * gets the cached data without a network call.
     */
    private val releaseCalendarStatus by lazy {
        MutableLiveData<ReleaseCalendarObservableData>()
    }
    /** Set when the last calendar fetch failed; its subscribers stay registered, so a retry fetches again. */
    private var releaseCalendarFailed = false

    /**
     * The view is attached during construction, so view is usable from the first call on.
     */
    init {
        setView(shopLandingView, this)
    }

    /**
     * Sends no result to the release views: every failure is only logged, and a blank server date
     * ends the chain silently. The server time is stored in serverTime before the calendar
     * request, because separateReleases needs it to split the products.
     */
    private fun showReleaseAlerts(view: ShopLandingContract.View) {
        WebServiceCore.getCurrentServerTime(applicationContext, object : CallFinishedCallback<String> {
            override fun onFailure(message: String?) {
                Timber.e(message)
            }

            override fun onSuccess(serverDate: String) {
                if (serverDate.isNotNullOrBlank()) {
                    serverTime = TimeUtils.getDateFromGMTGoogle(serverDate)
                    ReleaseWebService.getReleaseCalendar(applicationContext, object : WSCallFinishedCallback<ReleaseListWS> {
                        override fun onFailure(error: WebServiceError) {
                            Timber.e(error.displayMessage() ?: "")
                        }

                        override fun onSuccess(releaseCalendar: ReleaseListWS) {
                            if (!ListUtils.isEmpty(releaseCalendar.releaseCalendarProducts)) {
                                ReleaseCalendarUtils.separateReleases(releaseCalendar.releaseCalendarProducts, serverTime, object : ReleaseCalendarSortCallback {
                                    override fun onSortComplete(results: Triplet<List<ReleaseCalendarProductWS>, List<ReleaseCalendarProductWS>, List<ReleaseCalendarProductWS>>) {
                                        // Only the second list of the split is checked; a product
                                        // counts as cancelled when its reservation carries any
                                        // reasonCanceled.
                                        if (results.second.isNotEmpty()) {
                                            val cancelledProducts = ArrayList<ReleaseCalendarProductWS>()
                                            results.second.forEach {
                                                if (it.reservation?.reasonCanceled != null) {
                                                    cancelledProducts.add(it)
                                                }
                                            }
                                            if (cancelledProducts.isNotEmpty()) {
                                                var removedCount = 0
                                                var reason = ""

                                                // The two checks may match different products. If
                                                // one cancelled product has removedSize and another
                                                // has removedStores, removedCount reaches 2 and the
                                                // combined message wins. If only sizes were removed,
                                                // the no-size text stays. If neither field is set
                                                // anywhere, showReleaseAlert still runs with reason
                                                // left as its initial empty value.
                                                if (cancelledProducts.any { it.reservation?.reasonCanceled?.removedSize != null }) {
                                                    reason = getString(R.string.cancellation_reason_no_size)
                                                    ++removedCount
                                                }
                                                if (cancelledProducts.any { it.reservation?.reasonCanceled?.removedStores != null }) {
                                                    reason = getString(R.string.cancellation_reason_no_store)
                                                    ++removedCount
                                                }
                                                if (removedCount > 1) {
                                                    reason = getString(R.string.cancellation_reason_no_store_and_size)
                                                }
                                                view.showReleaseAlert(reason)
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * Each filter below tests only one tile type and keeps every other type, so the steps can be
     * read on their own and the order of the remaining tiles is kept. Unsupported types are
     * dropped first. The my-store tile stays only while isMyStore holds for this context.
     */
    override fun fetchHomeNavigation() {
        view.showProgressBar(true)
        MobileConfigWebService.getHomeNav(applicationContext, object : WSCallFinishedCallback<List<HomeNavWS>> {
            override fun onSuccess(homeNav: List<HomeNavWS>) {
                val filterSupportedType = homeNav.filter {
                    HomeRecyclerViewAdapter.supportedType(it.type)
                }
                val filteredMyStoreNav = filterSupportedType.filter {
                    if (it.type == HomeRecyclerViewAdapter.MY_STORE) isMyStore(applicationContext)
                    else true
                }
                val filteredBrowseHist = filteredMyStoreNav.filter {
                    // The browsing tile needs at least five stored browsed products; four or fewer
                    // drop it. A Realm is opened for each matching tile and closed by use.
                    if (it.type == HomeRecyclerViewAdapter.BROWSING) Realm.getDefaultInstance().use { realm -> BrowsedProductTransactions.getBrowsedProductsFromDB(realm).size >= 5 }
                    else true
                }
                val filteredCoachmark = filteredBrowseHist.filter {
                    // A coachmark tile is dropped once the dismissed ids saved in PrefManager
                    // contain its id as text.
                    if (it.type == HomeRecyclerViewAdapter.COACHMARK) !(PrefManager(applicationContext).coachmarkIdsDismissed?.contains(it.id.toString()).nullSafe())
                    else true
                }
                // Nested ifs for the perks tile. With loyalty off, it is dropped. With loyalty on
                // and no signed-in user, it is kept. With a signed-in user, the stored user is
                // loaded into currentUser, and the tile is dropped when that user's loyaltyStatus
                // is true.
                val filteredLoyalty = filteredCoachmark.filter {
                    if (it.type == HomeRecyclerViewAdapter.PERKS_FLX)
                        if (isLoyalty(applicationContext))
                            if (WebService.isAuthenticated(applicationContext)) {
                                Realm.getDefaultInstance().use { realm ->
                                    currentUser = UserTransactions.getUserDB(realm)
                                    !(currentUser?.loyaltyStatus.nullSafe())
                                }
                            } else {
                                true
                            }
                        else false
                    else true
                }
                // The progress bar is hidden before the adapter gets the list, on success and on
                // failure alike.
                view.showProgressBar(false)
                view.refreshAdapter(filteredLoyalty)
            }

            override fun onFailure(error: WebServiceError) {
                view.showProgressBar(false)
                handleWebError(error, true)
            }
        })
    }

    /**
     * Does the same server-time and calendar requests as showReleaseAlerts, but every failure
     * reaches this release view as an error card. A failed server-time call or a blank date sends
     * a null error.
     */
    private fun getReleaseCalendar(view: ShopLandingContract.ReleasesView) {
        view.showProgressBar(true)
        WebServiceCore.getCurrentServerTime(applicationContext, object : CallFinishedCallback<String> {
            override fun onFailure(message: String?) {
                hideReleaseViewProgressBarAndHandleError(view, null)
            }

            override fun onSuccess(serverDate: String) {
                if (serverDate.isNotNullOrBlank()) {
                    serverTime = TimeUtils.getDateFromGMTGoogle(serverDate)
                    ReleaseWebService.getReleaseCalendar(applicationContext, object : WSCallFinishedCallback<ReleaseListWS> {
                        override fun onFailure(error: WebServiceError) {
                            hideReleaseViewProgressBarAndHandleError(view, error)
                        }

                        override fun onSuccess(releaseCalendar: ReleaseListWS) {
                            onReleaseCalendarAcquired(releaseCalendar, view)
                        }
                    })
                } else hideReleaseViewProgressBarAndHandleError(view, null)
            }
        }
        )
    }

    /**
     * Setting releaseCalendarFailed lets the next subscribeToReleaseCalendar call fetch again even
     * while observers remain. A card with the error's displayMessage is shown only when that
     * message is non-null, flagged by whether the error has type unexpected_error. Otherwise,
     * including for a null error, the card gets an empty message and true.
     */
    internal fun hideReleaseViewProgressBarAndHandleError(view: ShopLandingContract.ReleasesView, error: WebServiceError?) {
        releaseCalendarFailed = true
        view.showProgressBar(false)
        var handledError = false
        if (error != null) {
            error.displayMessage()?.let {
                handledError = true
                view.showErrorCard(it, error.containsType("unexpected_error"))
            }
        }
        if (!handledError) {
            view.showErrorCard("", true)
        }
    }

    /**
     * Used both after a fresh fetch and for a cached calendar from postUpdate. A non-empty product
     * list is split against serverTime and posted with the raw calendar. An empty list only hides
     * the progress bar, so observers keep whatever value they had before.
     */
    internal fun onReleaseCalendarAcquired(releaseCalendar: ReleaseListWS, view: ShopLandingContract.ReleasesView) {
        if (!ListUtils.isEmpty(releaseCalendar.releaseCalendarProducts)) {
            ReleaseCalendarUtils.separateReleases(releaseCalendar.releaseCalendarProducts, serverTime, object : ReleaseCalendarSortCallback {
                override fun onSortComplete(results: Triplet<List<ReleaseCalendarProductWS>, List<ReleaseCalendarProductWS>, List<ReleaseCalendarProductWS>>) {
                    view.showProgressBar(false)
                    // postValue hands the value to observers on the main thread later. If several
                    // posts come before delivery, only the last one reaches observers.
                    releaseCalendarStatus.postValue(ReleaseCalendarObservableData(releaseCalendar, results))
                }
            })
        } else {
            view.showProgressBar(false)
            view.showProgressBar(false)
        }
    }

    /**
     * A null view is ignored. The browsed list is read from the default Realm instance and passed
     * to the view together with the application context.
     */
    override fun getBrowsedProducts(view: ShopLandingContract.BrowsedProductView?) {
        if (view == null) return

        val array = BrowsedProductTransactions.getBrowsedProductsFromDB(Realm.getDefaultInstance())
        view.updateBrowsedList(applicationContext, array)
    }

    /**
     * Each tracking method below sends one fixed event name with a one-entry map built just before
     * the call; the values go to AppAnalytics exactly as written.
     */
    override fun trackCopyCodeButton() {
        val values = HashMap<String, String>()
        values["&&events"] = "event278"
        AppAnalytics.getInstance(applicationContext).trackEvent("DHS-Promo-Copy Code", values)
    }

    override fun trackDHSCreateAccountButton() {
        val values = HashMap<String, String>()
        values["&&events"] = "event261"
        AppAnalytics.getInstance(applicationContext).trackEvent("dhs-greeting-create-account", values)
    }

    override fun trackDHSFlxButtonForEnrollments() {
        val values = HashMap<String, String>()
        values["&&events"] = "event173"
        AppAnalytics.getInstance(applicationContext).trackEvent("dhs-flx-clickstodashboard", values)
    }

    override fun trackDHSCreateAccountButtonForEnrollments() {
        val values = HashMap<String, String>()
        // The tag is dhs-, then the current date as eight digits in yyyyMMdd form, then
        // -flx-createaccount. SimpleDateFormat uses the device's default locale and time zone
        // here. Unlike the other events, the tag goes under eVar85 rather than &&events.
        val tagPrefix = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
        val tag = String.format("dhs-%s-flx-createaccount", tagPrefix)
        values.put("eVar85", tag)
        AppAnalytics.getInstance(applicationContext).trackEvent("home-tile", values)
    }

    override fun trackDHSGreetingTile() {
        val values = HashMap<String, String>()
        values["&&events"] = "event262"
        AppAnalytics.getInstance(applicationContext).trackEvent("dhs-greeting-impression", values)
    }

    override fun trackDHSSignInButton() {
        val values = HashMap<String, String>()
        values["&&events"] = "event260"
        AppAnalytics.getInstance(applicationContext).trackEvent("dhs-greeting-sign-in", values)
    }

    override fun sendUserTapsScanEvent() {
        val values = HashMap<String, String>()
        values["&&events"] = "event206"
        AppAnalytics.getInstance(applicationContext).trackEvent("scan-learn", values)
    }

    override fun context(): Context {
        return applicationContext
    }

    override fun view(): ShopLandingContract.View {
        return view
    }

    /**
     * A null view is ignored. The query string and sort go into the paginated request object and
     * are also passed separately to getNextPage, along with an empty parameter map.
     * ProductSearchCallback gets both the view and this presenter so it can report results.
     */
    override fun getProductSearch(view: ShopLandingContract.SearchView?, queryString: String?, sort: String?) {
        if (view == null) return
        view.showProgressBar(true)
        val query = ProductSearchPaginatedResponseWS(queryString,
                sort)
        ProductWebService.getNextPage(applicationContext, query,
                ProductSearchCallback(view, this), HashMap(), queryString, sort)
    }

    override fun showMoreReleases(showRecent: Boolean, showUpcoming: Boolean) {
        view.showMoreReleases(showRecent, showUpcoming)
    }

    override fun showReleasePDP(pdpModel: PDPModel, pCoreOutOfStock: PCoreOutOfStock, product: ReleaseCalendarProductWS, isWishlisted: Boolean?) {
        view.showReleasePDP(pdpModel, pCoreOutOfStock, product, isWishlisted)
    }

    override fun showPDPView(pdpModel: PDPModel?, pCoreOutOfStock: PCoreOutOfStock) {
        view.showPDPView(pdpModel, pCoreOutOfStock)
    }

    /**
     * copyFromRealm returns detached copies, so the user and loyalty objects given to loyaltyView
     * stay readable after realm.close(). Either one is null when nothing is stored.
     */
    override fun setUserLoyaltyDB() {
        val realm = Realm.getDefaultInstance()
        val userDB = UserTransactions.getUserDB(realm)?.let { realm.copyFromRealm(it) }
        val loyaltyDB = LoyaltyInfoTransactions.getLoyaltyDB(realm)?.let { realm.copyFromRealm(it) }
        loyaltyView.userLoyaltyBanner(userDB, loyaltyDB)
        realm.close()
    }

    /**
     * The banner is hidden when no one is signed in or no user is stored. Otherwise every field is
     * read inside the use block, before the Realm closes. Missing spend amounts or thresholds
     * become 0.0, and the text fields go through ifNull.
     */
    override fun showUserAccountInfoBanner() {
        if (WebService.isAuthenticated(applicationContext)) {
            Realm.getDefaultInstance().use { realm ->
                currentUser = UserTransactions.getUserDB(realm)
                if (currentUser != null) {
                    val loyaltyLevel = currentUser?.loyaltyLevel.ifNull()
                    val dollarsNeedToSpend = currentUser?.dollarsNeedToSpend?.formattedValue.ifNull()
                    val dollarsSpent = currentUser?.dollarsSpent?.value?.toDouble() ?: 0.0
                    val loyaltyTargetThreshold = currentUser?.loyaltyTargetThreshold?.value?.toDouble() ?: 0.0
                    vipView.userVIPBanner(applicationContext, loyaltyLevel, dollarsNeedToSpend,
                            dollarsSpent, loyaltyTargetThreshold)
                } else {
                    vipView.hideUserVIPBanner()
                }
            }
        } else {
            vipView.hideUserVIPBanner()
        }
    }

    override fun removeCoachmark() {
        view.removeCoachmark()
    }

    override fun goToStoreLocator() {
        view.goToStoreLocator()
    }

    override fun shareReleasePDP(release: ReleaseCalendarProductWS) {
        view.shareReleasePDP(release)
    }

    override fun showProductSearchView(queryString: String?, query: String?, sort: String?) {
        view.showProductSearchView(queryString, query, sort)
    }

    override fun getCartCount() {
        getSlimCartCount()
    }

    override fun updateMyStoreView(preferredStoreDB: PreferredStoreDB?) {
        myStoreView?.updateMyStore(preferredStoreDB)
    }

    override fun goToSelectedStorePLP(preferredStoreId: String?) {
        view.goToSelectedStorePLP(preferredStoreId)
    }

    override fun showDeepLinkView(url: String, title: String) {
        view.showDeepLinkView(url, title)
    }

    override fun showBrowseView(sections: List<HomeNavSectionWS>, title: String) {
        view.showBrowseView(sections, title)
    }

    override fun showVIPView() {
        view.showVIPView()
    }

    /**
     * Each setter below stores its subview and calls setPresenter(this) on it, so a subview can
     * call back into this presenter only after its own setter has run.
     */
    override fun setRecentReleasesView(releasesView: ShopLandingContract.ReleasesView) {
        recentReleasesView = releasesView
        releasesView.setPresenter(this)
    }

    override fun setUpcomingReleasesView(releasesView: ShopLandingContract.ReleasesView) {
        upcomingReleasesView = releasesView
        releasesView.setPresenter(this)
    }

    override fun setLoyaltyView(loyaltyView: ShopLandingContract.LoyaltyView) {
        this.loyaltyView = loyaltyView
        loyaltyView.setPresenter(this)
    }

    override fun setBrowsedView(browsedProductView: ShopLandingContract.BrowsedProductView) {
        browsedView = browsedProductView
        browsedProductView.setPresenter(this)
    }

    override fun setMyStoreView(myStoreView: ShopLandingContract.MyStoreView) {
        this.myStoreView = myStoreView
        this.myStoreView?.setPresenter(this)
    }

    override fun setVIPView(vipView: ShopLandingContract.VIPView) {
        this.vipView = vipView
        vipView.setPresenter(this)
    }

    override fun setSearchView(searchView: ShopLandingContract.SearchView) {
        this.searchView = searchView
        searchView.setPresenter(this)
    }

    /**
     * Both supertypes supply getPreferredStore, so Kotlin requires this override and the explicit
     * choice of the ShopLandingContract.Presenter implementation.
     */
    override fun getPreferredStore() {
        super<ShopLandingContract.Presenter>.getPreferredStore()
    }

    override fun getCancelledReasons() {
        showReleaseAlerts(view)
    }

    /**
     * The failure flag is cleared before the new fetch starts, so each failure leads to at most
     * one refetch. Later subscribers only observe: they get the cached value at once, or the
     * pending result when it is posted.
     */
    override fun subscribeToReleaseCalendar(releasesView: ShopLandingContract.ReleasesView, observer: Observer<ReleaseCalendarObservableData>) {
        // Only the first subscriber, or the first after a failed fetch, triggers loading of the release calendar
        if (!releaseCalendarStatus.hasObservers() || releaseCalendarFailed) {
            releaseCalendarFailed = false
            releaseCalendarStatus.observeForever(observer)
            postUpdate(releasesView)
        } else {
            releaseCalendarStatus.observeForever(observer)
        }
    }

    /**
     * Observers added with observeForever are not tied to a lifecycle, so they stay registered
     * until removed here. A null observer is ignored.
     */
    override fun unsubscribeToReleaseCalendar(observer: Observer<ReleaseCalendarObservableData>?) {
        if (observer != null) {
            releaseCalendarStatus.removeObserver(observer)
        }
    }

    /**
     * With a cached value, the stored calendar is split again and posted again, so every current
     * observer gets it once more and the release view's progress bar is hidden. Without one, the
     * full server-time and calendar fetch runs.
     */
    private fun postUpdate(view: ShopLandingContract.ReleasesView) {
        val currentValue = releaseCalendarStatus.value
        if (currentValue != null) {
            onReleaseCalendarAcquired(currentValue.releaseCalendar, view)
        } else {
            getReleaseCalendar(view)
        }
    }

    companion object {
        const val MAX_HOME_UPCOMING_RELEASES_SIZE = 3
        const val MAX_LIST_SIZE = 7
        const val MAX_SEARCH_SIZE = 8
    }
}
