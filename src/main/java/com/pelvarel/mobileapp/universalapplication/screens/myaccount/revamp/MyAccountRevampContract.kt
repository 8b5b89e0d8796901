/*
 * Declares both halves of the account tab: the presenter loads the profile, latest order, order
 * details, loyalty record and cart count, and the view receives the results through its show and
 * load methods. Menu taps and sign-out run from presenter methods to the view's start and navigate
 * methods. Both halves also extend the preferred-store contracts, so the same view and presenter
 * handle the preferred store too.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myaccount.revamp

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStoreBaseContract
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStorePresenter
import com.pelvarel.mobileapp.webservice.models.LineItemWS
import com.pelvarel.mobileapp.webservice.models.OrderDetailsWS

/**
 * Contract between the account tab (profile summary, latest order, FLX banner, my store, sign out)
 * and its presenter.
 */
interface MyAccountRevampContract {

    interface View : BaseContract.View, PreferredStoreBaseContract.PreferredStoreBaseView {
        /**
         * The loyalty record may be null, so the view must also draw a profile that has no loyalty
         * data.
         */
        fun showUserProfileData(userDB: UserDB, loyaltyInfoDb: LoyaltyInfoDB?)
        fun hideUserProfile()
        fun showLoyaltyData(userDB: UserDB, loyaltyInfoDb: LoyaltyInfoDB?)
        /**
         * The latest order's line items arrive grouped under string keys, along with the order
         * number and a guest e-mail that may be null.
         */
        fun loadLatestOrderItems(lineItems: Map<String, List<LineItemWS>>, guestEmail: String?, orderNumber: String)
        fun showEmptyOrders()
        fun goToOrderDetails(result: OrderDetailsWS, guestEmail: String?)
        fun showMenuClickedPosition()
        fun showSignOutConfirmation()
        fun startDefault()
        fun onLearnMoreClicked()
        /**
         * The user may be null here, as in startJoinFLXNowActivity, so these paths must work
         * without a stored account.
         */
        fun onLoyaltyValidateNowClicked(user: UserDB?)
        fun navigateToDashboard()
        fun navigateToLoyaltyDashboard()
        fun navigateToLoyaltyDashboardWebView()
        fun showJoinFLXWebView(webJoinFLXURL: String)
        fun showCreateAccountWebView(webCreateAccountURL: String)
        fun startJoinFLXNowActivity(user: UserDB?)
        fun startAppSettingsActivity()
        fun startCreateAccountActivity()
        fun startEditProfileActivity()
        fun startMyOrdersActivity()
        fun startPreferencesActivity()
        fun startSignInActivity()
    }

    interface Presenter : BaseContract.Presenter, PreferredStorePresenter {
        fun getCartCount()
        fun loadUserProfileData()
        /**
         * The e-mail is nullable, so the latest order can be requested without one;
         * getOrderDetails takes it the same way.
         */
        fun getLatestOrder(emailAddress: String?)
        fun getOrderDetails(orderNumber: String, emailAddress: String?)
        /**
         * Unlike the view calls, this needs a non-null user.
         */
        fun getLoyaltyInfo(userDB: UserDB)
        fun navigateToEditProfile()
        fun navigateToMenuPosition()
        fun onItemClickSuccess(position: Int)
        fun performSignOut()
        fun sendFLXDashboardEventAnalytic()
        fun sendJoinFLXMyAccountEventAnalytic()
        fun sendShowFLXEventAnalytic()
        fun sendGuestCreateAccountEventAnalytic()
    }
}
