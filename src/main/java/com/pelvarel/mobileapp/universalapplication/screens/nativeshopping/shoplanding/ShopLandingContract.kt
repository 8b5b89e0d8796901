/*
 * Declares the contract between the shop landing presenter and its views: one Presenter, a
 * screen-level View, and six per-section view interfaces. The presenter receives each section view
 * through its set…View methods. Many navigation calls, such as showMoreReleases, showReleasePDP
 * and showDeepLinkView, appear on both Presenter and View with the same signatures, so the same
 * request can be expressed at both layers. Release sections subscribe to the presenter's release
 * calendar data with an observer and unsubscribe through the presenter as well.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding

import android.content.Context
import androidx.lifecycle.Observer
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.storage.models.PCoreOutOfStock
import com.pelvarel.mobileapp.universalapplication.storage.models.browsed_product.BrowsedProductDB
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStoreBaseContract
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStorePresenter
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.pelvarel.mobileapp.webservice.models.ProductSearchWS
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

/**
 * Serves only as a namespace; it has no members besides the nested interfaces.
 */
class ShopLandingContract {
    interface Presenter : BaseContract.Presenter,
            PreferredStorePresenter {
        fun fetchHomeNavigation()
        fun showVIPView()
        /**
         * Callers using this interface get shouldRefresh false unless they pass it, and
         * implementations cannot declare a different default.
         */
        fun showMoreReleases(isUserHasReservation: Boolean, shouldRefresh: Boolean = false)
        /**
         * The flag is nullable with a false default; the recent releases holder always passes its
         * stored Boolean.
         */
        fun showReleasePDP(pdpModel: PDPModel, pCoreOutOfStock: PCoreOutOfStock, product: ReleaseCalendarProductWS, isUserHasReservation: Boolean? = false)
        fun shareReleasePDP(product: ReleaseCalendarProductWS)
        fun showBrowseView(categories: List<HomeNavSectionWS>, urlOrActionType: String)
        fun showProductSearchView(query: String?, category: String?, sortingType: String?)
        fun showPDPView(pdpModel: PDPModel?, pCoreOutOfStock: PCoreOutOfStock)
        /**
         * Takes a nullable observer so a holder can pass its field as it is; the recent releases
         * holder calls this after each list update.
         */
        fun unsubscribeToReleaseCalendar(observer: Observer<ReleaseCalendarObservableData>?)
        /**
         * The recent releases holder calls this again with the same observer on refresh and on
         * error-card taps.
         */
        fun subscribeToReleaseCalendar(view: ReleasesView, observer: Observer<ReleaseCalendarObservableData>)
        /**
         * The upcoming and recent release sections share ReleasesView but register through
         * separate setters.
         */
        fun setUpcomingReleasesView(view: ReleasesView)
        fun setRecentReleasesView(view: ReleasesView)
        fun setBrowsedView(view: BrowsedProductView)
        fun setVIPView(view: VIPView)
        fun setSearchView(view: SearchView)
        fun setMyStoreView(view: MyStoreView)
        fun setLoyaltyView(view: LoyaltyView)
        fun showDeepLinkView(urlAndroid: String, title: String)
        fun updateMyStoreView(store: PreferredStoreDB?)
        fun goToSelectedStorePLP(storeNumber: String?)
        fun getCartCount()
        fun setUserLoyaltyDB()
        fun goToStoreLocator()
        /**
         * Both fetchers take a nullable view, unlike the set…View registrations.
         */
        fun getBrowsedProducts(view: BrowsedProductView?)
        fun getProductSearch(view: SearchView?, query: String?, category: String?)
        fun showUserAccountInfoBanner()
        fun getCancelledReasons()
        fun removeCoachmark()
        fun trackDHSGreetingTile()
        fun trackDHSSignInButton()
        fun trackDHSCreateAccountButton()
        fun trackDHSCreateAccountButtonForEnrollments()
        fun trackDHSFlxButtonForEnrollments()
        fun sendUserTapsScanEvent()
        fun trackCopyCodeButton()
    }

    interface View : BaseContract.View,
            PreferredStoreBaseContract.PreferredStoreBaseView {
        fun refreshAdapter(navList: List<HomeNavWS>)
        /**
         * Matches the presenter's signature, including its default values.
         */
        fun showMoreReleases(isUserHasReservation: Boolean, shouldRefresh: Boolean = false)
        fun showReleasePDP(pdpModel: PDPModel, pCoreOutOfStock: PCoreOutOfStock, product: ReleaseCalendarProductWS, isUserHasReservation: Boolean? = false)
        fun shareReleasePDP(product: ReleaseCalendarProductWS)
        fun showPDPView(pdpModel: PDPModel?, pCoreOutOfStock: PCoreOutOfStock)
        fun showProgressBar(isShowing: Boolean)
        fun showVIPView()
        fun showBrowseView(categories: List<HomeNavSectionWS>, urlOrActionType: String)
        fun showProductSearchView(query: String?, category: String?, sortingType: String?)
        fun showDeepLinkView(urlAndroid: String, title: String)
        fun showReleaseAlert(message: String)
        fun goToSelectedStorePLP(storeNumber: String?)
        fun goToStoreLocator()
        fun onLearnMoreClicked()
        fun removeCoachmark()
    }

    /**
     * Implemented by the recent releases holder, which receives data through an observer and calls
     * updateReleaseList on itself.
     */
    interface ReleasesView : BaseContract.View {
        fun updateReleaseList(context: Context, releases: List<ReleaseCalendarProductWS>, isUserHasReservation: Boolean)
        fun showProgressBar(isShowing: Boolean)
    }

    interface VIPView : BaseContract.View {
        fun setupVIPBanner(context: Context, imageUrl: String)
        fun setupPlatinumVIPBanner(context: Context, imageUrl: String)
        fun userVIPBanner(context: Context, userGreeting: String, cashRewards: String, cashRewardAmount: Double, totalSpent: Double)
        fun hideUserVIPBanner()
    }
    interface SearchView : BaseContract.View {
        fun updateSearchList(context: Context, products: List<ProductSearchWS>)
        fun showProgressBar(isShowing: Boolean)
    }
    interface MyStoreView : BaseContract.View {
        fun updateMyStore(store: PreferredStoreDB?)
    }
    /**
     * Uses showShimmerLayout rather than showProgressBar for its loading state.
     */
    interface BrowsedProductView : BaseContract.View {
        fun updateBrowsedList(context: Context, products: List<BrowsedProductDB>)
        fun showShimmerLayout(isShowing: Boolean)
    }
    /**
     * Both values are nullable, so implementations must handle a missing user or loyalty record.
     */
    interface LoyaltyView : BaseContract.View {
        fun userLoyaltyBanner(userDB: UserDB?, loyaltyInfo: LoyaltyInfoDB?)
    }
}
