/*
 * Drives the My Account screen for a signed-in user and handles its menu actions. On subscribe it
 * shows the cached user and loyalty records from Realm, requests the newest order, and then
 * refreshes the account from the web service. A successful refresh saves the account, redraws the
 * profile and stores the customer IDs. When loyalty is enabled and the user has a loyalty status,
 * it also fetches loyalty data. Menu taps arrive as integer positions and map to navigation on the
 * view. Sign-out clears local data and restarts whether or not the server logout succeeds.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myaccount.revamp

import android.app.Application
import android.content.Context
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.PreferredStoreBaseContract
import com.pelvarel.mobileapp.universalapplication.utils.getJoinFLXURL
import com.pelvarel.mobileapp.universalapplication.utils.getWebCreateAccountURL
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isWebEnrollment
import com.pelvarel.mobileapp.webservice.models.LogoutWS
import com.pelvarel.mobileapp.webservice.models.LoyaltyInfoWS
import com.pelvarel.mobileapp.webservice.models.OrderActivityItemWS
import com.pelvarel.mobileapp.webservice.models.OrderDetailsWS
import com.pelvarel.mobileapp.webservice.models.OrderHistoryWS
import com.pelvarel.mobileapp.webservice.models.UserWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.pelvarel.mobileapp.widgets.CountDownTimerManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm

class MyAccountRevampPresenter(application: Application) : BasePresenter<MyAccountRevampContract.View>(application), MyAccountRevampContract.Presenter {

    /**
     * Binds the view as soon as the presenter is built, so the callbacks below can use `view`
     * without a separate attach step.
     */
    constructor(application: Application, myAccountView: MyAccountRevampContract.View) : this(application) {
        setView(myAccountView, this)
    }

    override fun subscribe(realm: Realm?) {
        // The base subscription runs before any data is loaded.
        super.subscribe(realm)
        loadUserProfileData()
    }

    companion object {
        // list of presses
        const val MY_ORDERS = 0
        /**
         * Position codes are not contiguous, so match them by name and never by order.
         */
        const val LOYALTY_VALIDATE_NOW = 5
        const val FLX_REWARDS_PROGRAM = 6
        const val BECOME_VIP = 1
        const val JOIN_NOW = 7
        const val APP_SETTINGS = 8
        const val SIGN_OUT = 9
        const val SIGN_IN = 10
        const val CREATE_ACCOUNT = 11
        const val PREFERENCES = 12
    }

    override fun getCartCount() {
        // Delegates to the base presenter's slim cart count request.
        getSlimCartCount()
    }

    private fun getUserInfo(loyaltyDB: LoyaltyInfoDB?) {
        UserWebService.getUserAccountInfo(applicationContext, object : CallFinishedCallback<UserWS> {
            override fun onSuccess(result: UserWS) {
                // `userDB` is the in-memory conversion that is handed to the view, which is
                // separate from whatever `save` stores.
                val userDB = UserTransactions.convertFromWS(result)
                val realm = Realm.getDefaultInstance()
                UserTransactions.save(realm,
                        UserTransactions.convertFromWS(result))
                realm.close()
                view.showUserProfileData(userDB, loyaltyDB)

                // Both customer IDs are rewritten on every successful account fetch.
                WebServiceSharedPrefManager(applicationContext).setCustomerID(result.customerID)
                WebServiceSharedPrefManager(applicationContext).setCCoreCustomerID(result.cCoreCustomerId)

                if (applicationContext.isLoyalty() && userDB.loyaltyStatus.nullSafe()) {
                    // If it does not exist
                    if (WebServiceSharedPrefManager(applicationContext).getCrowdTwistId().isNullOrBlank()) {
                        WebServiceSharedPrefManager(applicationContext).setCrowdTwistId(result.crowdTwistId)
                    }
                    getLoyaltyInfo(userDB)
                }
            }

            // Failures are ignored, so the view keeps whatever cached profile it already shows.
            override fun onFailure(error: WebServiceError) {}
        })
    }

    override fun getLatestOrder(emailAddress: String?) {
        // Unauthenticated callers get no request and no progress-dialog dismissal.
        if (WebService.isAuthenticated(applicationContext)) {
            UserWebService.postOrderHistory(applicationContext, object : CallFinishedCallback<OrderHistoryWS> {
                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    // The error card appears only when the error has a display message; the flag
                    // tells the view whether the error includes the `unexpected_error` type.
                    error.displayMessage()?.let {
                        view.showErrorCard(it, error.containsType("unexpected_error"))
                    }
                }

                override fun onSuccess(result: OrderHistoryWS) {
                    view.dismissProgressDialog()
                    result.activities?.let {
                        if (it.isNotEmpty()) {
                            // Picks the activity with the greatest `number`; the list is non-empty
                            // at this point, so `first()` cannot throw.
                            val shipment: OrderActivityItemWS = it.sortedByDescending { activity -> activity.number }.first()
                            shipment.lineItems?.let { lineItems ->
                                view.loadLatestOrderItems(lineItems.groupBy { lineItem -> lineItem.itemGroupStatus }, emailAddress, shipment.number.ifNull())

                            }
                        } else view.showEmptyOrders()
                    } ?: view.showEmptyOrders()

                }
            })
        }
    }

    private fun stopCountDownTimer() {
        CountDownTimerManager.getInstance(0, 0, null)?.start()
    }

    /**
     * No authentication check is made here, and failures go through the base `handleWebError` with
     * `false`.
     */
    override fun getOrderDetails(orderNumber: String, emailAddress: String?) {
        UserWebService.getOrderDetails(applicationContext, orderNumber, object : CallFinishedCallback<OrderDetailsWS> {
            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }

            override fun onSuccess(result: OrderDetailsWS) {
                view.dismissProgressDialog()
                view.goToOrderDetails(result, emailAddress)
            }
        })
    }

    override fun loadUserProfileData() {
        if (WebService.isAuthenticated(applicationContext)) {
            // `use` closes the Realm instance when the block ends, even if it throws.
            Realm.getDefaultInstance().use {
                // get the user data and display whatever is there
                val userDB = UserTransactions.getUserDB(it)?.let { user -> it.copyFromRealm(user) }
                val loyaltyDB = LoyaltyInfoTransactions.getLoyaltyDB(it)?.let { loyalty -> it.copyFromRealm(loyalty) }
                // A missing cached user is only logged, and the latest-order request is skipped
                // for lack of an email.
                if (userDB == null) FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. " +
                        "UserTransactions.getUserDB returned null.")
                else {
                    view.showUserProfileData(userDB, loyaltyDB)
                    getLatestOrder(userDB.emailAddress)
                }
                // Runs whether or not a cached user exists; on success it draws the profile from
                // fresh data.
                getUserInfo(loyaltyDB)
            }
        } else view.hideUserProfile()
    }

    override fun navigateToEditProfile() {
        view.startEditProfileActivity()
    }

    override fun navigateToMenuPosition() {
        view.showMenuClickedPosition()
    }

    override fun performSignOut() {
        // Both outcomes run the same teardown, so local sign-out never depends on the server call
        // succeeding.
        UserWebService.getUserLogout(applicationContext, object : CallFinishedCallback<LogoutWS> {
            override fun onSuccess(result: LogoutWS) {
                stopCountDownTimer()
                deleteUserData()
                view.startDefault()
            }

            override fun onFailure(error: WebServiceError) {
                stopCountDownTimer()
                deleteUserData()
                view.startDefault()
            }
        })
    }

    override fun getLoyaltyInfo(userDB: UserDB) {
        UserWebService.getUserLoyaltyInfo(applicationContext, object : CallFinishedCallback<LoyaltyInfoWS> {
            override fun onSuccess(ws: LoyaltyInfoWS) {
                val realm = Realm.getDefaultInstance()
                // Starts from the stored loyalty record, which is then replaced by the converted
                // response and saved before the view is updated.
                var loyaltyInfoDB: LoyaltyInfoDB? = LoyaltyInfoTransactions.getLoyaltyDB(realm)
                ws?.let {
                    loyaltyInfoDB = LoyaltyInfoTransactions.convertFromWS(it)
                    LoyaltyInfoTransactions.save(realm, loyaltyInfoDB)
                }
                view.showLoyaltyData(userDB, loyaltyInfoDB)
                realm.close()
            }

            // Loyalty fetch failures are ignored and the view is left as it is.
            override fun onFailure(error: WebServiceError) {
                return
            }

        })
    }

    override fun onItemClickSuccess(position: Int) {
        // Reads a fresh detached copy of the user on each tap; it may be null, and the branches
        // below must allow for that.
        val userDB = Realm.getDefaultInstance().use { realm -> UserTransactions.getUserDB(realm)?.let { realm.copyFromRealm(it) } }
        // Positions without a branch, such as `BECOME_VIP`, fall to the `else` branch.
        when (position) {
            MY_ORDERS -> view.startMyOrdersActivity()
            LOYALTY_VALIDATE_NOW -> view.onLoyaltyValidateNowClicked(userDB)
            // Only a stored `loyaltyStatus` of true opens the dashboard; false, null or no user
            // all show the learn-more page.
            FLX_REWARDS_PROGRAM -> if (userDB?.loyaltyStatus != null) if (!userDB.loyaltyStatus!!) { view.onLearnMoreClicked() } else { view.navigateToLoyaltyDashboard() } else { view.onLearnMoreClicked() }
            // A web enrollment build opens the join URL in a web view, and any other build opens
            // the native join screen with the user record.
            JOIN_NOW -> if (applicationContext.isWebEnrollment()) {
                view.showJoinFLXWebView(getJoinFLXURL(applicationContext))
            } else {
                view.startJoinFLXNowActivity(userDB)
            }
            APP_SETTINGS -> view.startAppSettingsActivity()
            SIGN_OUT -> view.showSignOutConfirmation()
            SIGN_IN -> {
                // Three analytics calls are sent before the sign-in screen opens.
                AppAnalytics.getInstance(applicationContext).trackEvent("event-sign-in")
                AppAnalytics.getInstance(applicationContext).trackPageView("sign_in")
                val data = hashMapOf<String, String>()
                data["&&events"] = "event149"
                AppAnalytics.getInstance(applicationContext).trackEvent("Sign-In-My-Account-Event", data)
                view.startSignInActivity()
            }
            // Follows the same web-versus-native split as `JOIN_NOW`, but for account creation.
            CREATE_ACCOUNT -> if (applicationContext.isWebEnrollment()) {
                view.showCreateAccountWebView(getWebCreateAccountURL(applicationContext))
            } else {
                view.startCreateAccountActivity()
            }
            PREFERENCES -> view.startPreferencesActivity()
            else -> view.showMenuClickedPosition()
        }
    }

    /**
     * Each analytics sender builds a fresh map with only the events key; the first three share one
     * value and differ only by event name.
     */
    override fun sendFLXDashboardEventAnalytic() {
        val data = hashMapOf<String, String>()
        data["&&events"] = "event173"
        AppAnalytics.getInstance(context()).trackEvent("FLX Dashboard", data)
    }

    override fun sendJoinFLXMyAccountEventAnalytic() {
        val data = hashMapOf<String, String>()
        data["&&events"] = "event173"
        AppAnalytics.getInstance(context()).trackEvent("Join FLX", data)
    }

    override fun sendShowFLXEventAnalytic() {
        val data = hashMapOf<String, String>()
        data["&&events"] = "event173"
        AppAnalytics.getInstance(context()).trackEvent("Show FLX Card", data)
    }

    override fun sendGuestCreateAccountEventAnalytic() {
        val data = hashMapOf<String, String>()
        data["&&events"] = "event175"
        AppAnalytics.getInstance(context()).trackEvent("Create Account", data)
    }

    /**
     * Exposes the application context and view through the preferred-store contract.
     */
    override fun context(): Context {
        return applicationContext
    }

    /**
     * Returns the same bound view, typed as the preferred-store base view.
     */
    override fun view(): PreferredStoreBaseContract.PreferredStoreBaseView {
        return view
    }
}
