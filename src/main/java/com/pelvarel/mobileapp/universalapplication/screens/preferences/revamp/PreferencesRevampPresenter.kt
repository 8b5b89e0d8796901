/*
 * Presenter typed to the revamp contract that removes the preferred store with the same flow as
 * PreferencesPresenter. It has no change-store analytics method, so it sends only the removal
 * event. Loading is left to the base presenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.preferences.revamp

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

class PreferencesRevampPresenter(application: Application, preferencesView: PreferencesRevampContract.View) :
    BasePresenter<PreferencesRevampContract.View>(application), PreferencesRevampContract.Presenter {

    init {
        // Registers the view during construction, so `view` is usable by the delete callbacks.
        setView(preferencesView, this)
    }

    override fun getPreferredStore() {
        super.getPreferredStore()
    }

    override fun context(): Context {
        return applicationContext
    }

    override fun view(): PreferencesRevampContract.View {
        return view
    }

    override fun deletePreferredStore() {
        // Signed-in users must have the server deletion confirmed before anything local changes.
        if (WebService.isAuthenticated(applicationContext)) {
            UserWebService.deletePreferredStore(applicationContext, object : CallFinishedCallback<Unit> {
                override fun onFailure(error: WebServiceError) {
                    Timber.d(error.displayMessage())
                }

                // Clears the Realm record, then the saved id, then the view. On failure nothing is
                // cleared and the error is only logged.
                override fun onSuccess(result: Unit) {
                    PreferredStoreTransactions.deletePreferredStoreDB(Realm.getDefaultInstance())
                    WebServiceSharedPrefManager(applicationContext).preferredStoreId = null
                    view.updateForNoPreferredStore()
                }
            })
        } else {
            // Guest path: the same three steps run at once, with no server call.
            PreferredStoreTransactions.deletePreferredStoreDB(Realm.getDefaultInstance())
            WebServiceSharedPrefManager(applicationContext).preferredStoreId = null
            view.updateForNoPreferredStore()
        }

        // Sent whether or not the remote delete later succeeds, since it does not wait for the
        // callback.
        val detailedMap = HashMap<String, String>()
        detailedMap["&&events"] = "event197"

        AppAnalytics.getInstance(applicationContext).trackEvent("my-store-action", detailedMap)
    }

}
