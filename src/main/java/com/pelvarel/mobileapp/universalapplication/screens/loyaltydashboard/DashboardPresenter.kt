/*
 * Backs the loyalty dashboard screen. On subscribe it reads the menu titles, has the view build
 * the menu, and shows the stored user and loyalty records from Realm. If the user's loyaltyStatus
 * passes nullSafe(), it then asks the server for a fresh loyalty record, saves it and shows it
 * again. The menu rows come from getViewModelList, which needs the titleList that subscribe fills.
 * onItemClickSuccess turns a tapped menu id into a view navigation call.
 */
package com.pelvarel.mobileapp.universalapplication.screens.loyaltydashboard

import android.app.Application
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.myaccount.ViewModel
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoDB
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.webservice.models.LoyaltyInfoWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm

/**
 * Loyalty (FLX) dashboard: shows the cached user and loyalty record, refreshes the loyalty record
 * from the server, and routes the menu rows to their web pages.
 */
class DashboardPresenter(application: Application, dashboardView: DashboardContract.View) :
    BasePresenter<DashboardContract.View>(application), DashboardContract.Presenter {

    /**
     * Menu ids; each is also the index into the titles array and imageList.
     */
    companion object {
        const val GET_REWARDED: Int = 0
        const val EARN_POINTS: Int = 1
        const val POINTS_HISTORY: Int = 2
        const val FAQ: Int = 3
    }

    /**
     * Stays null until subscribe runs. Because getViewModel reads it with getOrNull, a missing
     * array or an array shorter than the ids gives a row with null text instead of an exception.
     */
    private var titleList: Array<String>? = null
    /**
     * Must stay in menu-id order, because getViewModel indexes it directly. Any id of 4 or more
     * throws ArrayIndexOutOfBoundsException here.
     */
    private val imageList: IntArray = intArrayOf(
        R.drawable.ic_my_account_flx_rewards, R.drawable.ic_my_account_join_flx_program,
        R.drawable.ic_my_orders, R.drawable.home_faqs
    )

    init {
        setView(dashboardView, this)
    }

    override fun subscribe(realm: Realm?) {
        super.subscribe(realm)
        // Titles must be loaded before the menu is built.
        titleList = applicationContext.resources.getStringArray(R.array.array_loyalty_dashboard_menu)
        view.loadDashboardMenu()
        loadUserProfileLoyaltyData()
    }

    private fun loadUserProfileLoyaltyData() {
        val realm = Realm.getDefaultInstance()
        // copyFromRealm detaches the user, so it can still be read after realm.close() below and
        // later inside the server callback.
        val userDB = UserTransactions.getUserDB(realm)?.let { realm.copyFromRealm(it) }
        // When no user is stored, nothing is shown and no server call is made, but the realm is
        // still closed.
        if (userDB == null) {
            FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
            realm.close()
            return
        }
        // The cached records are shown first; the server answer replaces them when it arrives.
        view.updateUserProfileLoyaltyData(userDB, LoyaltyInfoTransactions.getLoyaltyDB(realm)?.let { realm.copyFromRealm(it) })
        realm.close()

        // Only when this check passes is the server asked; otherwise the stored record shown above
        // is all the screen gets.
        if (userDB.loyaltyStatus.nullSafe()) {
            UserWebService.getUserLoyaltyInfo(applicationContext, object : CallFinishedCallback<LoyaltyInfoWS> {
                override fun onSuccess(result: LoyaltyInfoWS) {
                    val loyaltyInfoDB: LoyaltyInfoDB = LoyaltyInfoTransactions.convertFromWS(result)
                    // The record is saved even when the screen has gone, so the next subscribe
                    // reads it from the cache; only the view update waits for isSubscribed().
                    LoyaltyInfoTransactions.save(Realm.getDefaultInstance(), loyaltyInfoDB)
                    if (isSubscribed()) {
                        view.updateUserProfileLoyaltyData(userDB, loyaltyInfoDB)
                    }
                }

                override fun onFailure(error: WebServiceError) {
                    // The cached record stays on screen; an auth failure signs the user out.
                    isUnauthenticatedFailure(error)
                }
            })
        }
    }

    /**
     * Rows are built in id order, so each row's position equals its menu id. This must run after
     * subscribe, or every title is null.
     */
    override fun getViewModelList(): MutableList<ViewModel> =
        mutableListOf(
            getViewModel(GET_REWARDED),
            getViewModel(EARN_POINTS),
            getViewModel(POINTS_HISTORY),
            getViewModel(FAQ)
        )

    override fun onItemClickSuccess(itemId: Int) {
        // Any id other than the four constants does nothing.
        when (itemId) {
            GET_REWARDED -> view.startGetRewardedActivity()
            EARN_POINTS -> view.startEarnPointsActivity()
            POINTS_HISTORY -> view.startPointsHistoryActivity()
            FAQ -> view.startFaqActivity()
        }
    }

    /**
     * For example, id 2 gives the third title in the array with R.drawable.ic_my_orders.
     */
    private fun getViewModel(id: Int): ViewModel = ViewModel(id, titleList?.getOrNull(id), imageList[id])
}
