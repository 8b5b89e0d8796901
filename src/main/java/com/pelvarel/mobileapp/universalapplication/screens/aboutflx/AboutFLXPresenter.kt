/*
 * Serves the About FLX view from the default Realm. loadUserProfile opens the Realm, starts
 * getLoyaltyInfo when nullSafe of the user's loyaltyStatus is true, then reads the cached user and
 * loyalty records, hands the view copies and closes the Realm.
 */
package com.pelvarel.mobileapp.universalapplication.screens.aboutflx

import android.app.Application
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm

/**
 * Shows the cached user and loyalty record on the About FLX screen; a loyalty member's record is
 * refreshed from the server as well.
 */
class AboutFLXPresenter(application: Application, aboutFLXView: AboutFLXContract.View) :
    BasePresenter<AboutFLXContract.View>(application), AboutFLXContract.Presenter {

    init {
        setView(aboutFLXView, this)
    }

    override fun loadUserProfile() {
        val realm = Realm.getDefaultInstance()
        val userDB = UserTransactions.getUserDB(realm)
        if ((userDB?.loyaltyStatus).nullSafe()) {
            getLoyaltyInfo()
        }
        val loyaltyInfoDB = LoyaltyInfoTransactions.getLoyaltyDB(realm)
        if (userDB != null) {
            // copyFromRealm makes unmanaged copies that stay readable after realm.close() below;
            // the loyalty copy is made only when a record exists, otherwise null is passed.
            view.updateViewUserProfileInfo(realm.copyFromRealm(userDB), loyaltyInfoDB?.let { realm.copyFromRealm(it) })
        } else {
            // Without a cached user, the view is not updated at all; only a Crashlytics log line
            // is written.
            FirebaseCrashlytics.getInstance().log("No account data found for authenticated user. UserTransactions.getUserDB returned null.")
        }
        realm.close()
    }
}
