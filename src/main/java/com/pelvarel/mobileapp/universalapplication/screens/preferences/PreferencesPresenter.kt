/*
 * Presenter for the preferences screen: it registers itself with its view when built, hands
 * preferred-store loading to the base presenter, and removes the preferred store. Signed-in users'
 * stores are deleted on the server first, and the local Realm record and saved store id are
 * cleared only when that call succeeds. Guests have both cleared at once. Each removal attempt,
 * and each tap on the change-store button, sends an analytics event.
 */
package com.pelvarel.mobileapp.universalapplication.screens.preferences

import android.app.Application
import android.content.Context
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreTransactions
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import io.realm.Realm
import timber.log.Timber

class PreferencesPresenter(application: Application, preferencesView: PreferencesContract.View) :
    BasePresenter<PreferencesContract.View>(application), PreferencesContract.Presenter {

    init {
        // Runs during construction so the view is registered before any method below uses `view`.
        setView(preferencesView, this)
    }

    /**
     * Only delegates; the loading and the choice of view callback happen in BasePresenter.
     */
    override fun getPreferredStore() {
        super.getPreferredStore()
    }

    override fun context(): Context {
        return applicationContext
    }

    override fun view(): PreferencesContract.View {
        return view
    }

    override fun deletePreferredStore() {
        // The login state decides whether the server must confirm the deletion before local data
        // changes.
        if (WebService.isAuthenticated(applicationContext)) {
            UserWebService.deletePreferredStore(applicationContext, object : CallFinishedCallback<Unit> {
                override fun onFailure(error: WebServiceError) {
                    Timber.d(error.displayMessage())
                }

                // Local state is cleared only after the server confirms. On failure the error is
                // just logged, so the store stays on screen and in storage.
                override fun onSuccess(result: Unit) {
                    PreferredStoreTransactions.deletePreferredStoreDB(Realm.getDefaultInstance())
                    WebServiceSharedPrefManager(applicationContext).preferredStoreId = null
                    view.updateForNoPreferredStore()
                }
            })
        } else {
            // Guest path: nothing is held on the server, so the local record, saved id and view
            // are reset synchronously.
            PreferredStoreTransactions.deletePreferredStoreDB(Realm.getDefaultInstance())
            WebServiceSharedPrefManager(applicationContext).preferredStoreId = null
            view.updateForNoPreferredStore()
        }

        // This runs right after the request starts, not in a callback, so the event is sent even
        // when the remote delete later fails.
        val detailedMap = HashMap<String, String>()
        detailedMap["&&events"] = "event197"

        AppAnalytics.getInstance(applicationContext).trackEvent("my-store-action", detailedMap)
    }

    override fun sendChangeStoreEventAndPageViewAnalytic() {
        val detailedMap = HashMap<String, String>()
        detailedMap["&&events"] = "event254"
        // context() returns a non-null Context, so this block always runs.
        context()?.let {
            AppAnalytics.getInstance(it).trackEvent("change_my_store_button", detailedMap)
        }
    }

}
