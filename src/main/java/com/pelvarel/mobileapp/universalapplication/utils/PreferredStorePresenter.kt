/*
 * Loads the user's preferred store for a view. The copy stored in Realm is shown at once, then the
 * server copy is fetched for an authenticated user. On success the store id goes to shared
 * preferences, and the store is saved in Realm and shown. On failure the local copy is read again,
 * its id is written to preferences, and it is shown. Each step opens its own default Realm and
 * closes it after use.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreTransactions
import com.pelvarel.mobileapp.webservice.models.PreferredStoreWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

import io.realm.Realm

import timber.log.Timber

interface PreferredStorePresenter : PreferredStoreBaseContract.PreferredStoreBasePresenter {

    //region Override Methods
    override fun getPreferredStore() {
        val realm = Realm.getDefaultInstance()

        val localPreferredStore = PreferredStoreTransactions.getPreferredStoreDB(realm)

        if (localPreferredStore != null) {
            view().updateForPreferredStore(localPreferredStore)
        } else {
            view().updateForNoPreferredStore()
        }

        realm.close()

        // Anonymous users see only the local result, so the view can be updated once or twice per
        // call.
        if (WebService.isAuthenticated(context()))
            UserWebService.getPreferredStore(context(), object : CallFinishedCallback<PreferredStoreWS> {
                override fun onFailure(error: WebServiceError) {
                    Timber.d(error.displayMessage())

                    val realm = Realm.getDefaultInstance()

                    val localPreferredStore = PreferredStoreTransactions.getPreferredStoreDB(realm)

                    if (localPreferredStore != null) {
                        val pref = WebServiceSharedPrefManager(context())

                        // On failure the stored id is made to match the locally saved store.
                        pref.setPreferredStoreId(localPreferredStore.storeId)

                        view().updateForPreferredStore(localPreferredStore)
                    } else {
                        view().updateForNoPreferredStore()
                    }

                    realm.close()
                }

                override fun onSuccess(result: PreferredStoreWS) {
                    val pref = WebServiceSharedPrefManager(context())

                    pref.setPreferredStoreId(result.storeId)

                    val preferredStore = PreferredStoreTransactions.convertFromWS(result)

                    val realm = Realm.getDefaultInstance()

                    // The converted store is saved before the view is updated, so a later call
                    // finds it in Realm even if that call's fetch fails.
                    PreferredStoreTransactions.save(realm, preferredStore)

                    view().updateForPreferredStore(preferredStore)

                    realm.close()
                }
            })
    }
    //endregion
}
