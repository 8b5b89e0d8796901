/*
 * Gives screen presenters a shared base built on AndroidViewModel that also observes the view's
 * lifecycle. setView must be called first: it stores the view, hands the presenter to it and
 * registers this object as a lifecycle observer. onCleared undoes that registration and closes any
 * Realm handed in through subscribe. Web errors flow through handleWebError, which first calls
 * isUnauthenticatedFailure; that check signs the user out through deleteUserData as a side effect.
 * The remaining methods start web service calls whose results go to shared preferences, logs or
 * the cart manager rather than back to the view.
 */
package com.pelvarel.mobileapp.universalapplication.screens.base

import android.app.Application
import android.content.Context
import android.webkit.CookieManager

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.storage.models.loyalty.LoyaltyInfoTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserTransactions
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.webservice.mock.MockUserResponse
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemCountWS
import com.pelvarel.mobileapp.webservice.models.CTLoginWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.urbanairship.UAirship

import io.realm.Realm

import timber.log.Timber

abstract class BasePresenter<T : BaseContract.View>(application: Application) : AndroidViewModel(application),
    LifecycleObserver {

    /**
     * Once passed to subscribe, this presenter closes it in unSubscribe and drops the reference.
     */
    var realmInstance: Realm? = null
    /**
     * lateinit, so reading it before setView throws; this also applies to onCleared and
     * isSubscribed.
     */
    lateinit var view: T

    open fun subscribe() {
        subscribe(null)
    }

    /**
     * Stores the given Realm as is; subscribe() with no argument stores null.
     */
    open fun subscribe(inRealmInstance: Realm?) {
        realmInstance = inRealmInstance
    }

    fun unSubscribe() {
        realmInstance?.close()
        realmInstance = null
    }

    public override fun onCleared() {
        super.onCleared()
        unSubscribe()

        // Skipped under unit tests, mirroring the registration step in setView.
        if (!ManifestUtils.isUnitTest(applicationContext)) {
            view.lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

    /**
     * Generic error card response
     */
    fun handleError(error: String) {
        // Passes false as the second argument, the same flag that handleWebError sets from the
        // unexpected_error type.
        view.showErrorCard(error, false)
    }

    /**
     * This function will be called if a web service error has been found.
     * If the item is contained in the "unexpected_error" type, generic error will be shown
     * If not, a message will show
     * parameter asCard - if true, will show a card message, if not will show a dialog
     * optional parameter onDismiss - meant to be used if there's any remaining logic after the card/dialog is dismissed
     */
    fun handleWebError(error: WebServiceError?, asCard: Boolean, title: String? = null, onDismiss: () -> Unit = {}) {
        // isUnauthenticatedFailure runs only for a non-null error, and when it returns true it has
        // already sent the user to sign-in; a null displayMessage shows nothing in either branch.
        if (error != null && !isUnauthenticatedFailure(error)) {
            if (asCard) {
                error.displayMessage()
                        ?.let { view.showErrorCard(it, error.containsType("unexpected_error")) }
            } else {
                error.displayMessage()
                        ?.let { view.showErrorDialog(it, title, onDismiss) }
            }
        } else {
            // Reached for a null error or an auth failure, and shows an empty card with the flag
            // set to true.
            view.showErrorCard("", true)
        }
    }

    open fun getRedirectURL() {
        UserWebService.ctLoginURL(applicationContext, object : CallFinishedCallback<CTLoginWS> {
            override fun onSuccess(result: CTLoginWS) {
                // Failures are ignored, so the stored redirect URL keeps its previous value.
                WebServiceSharedPrefManager(applicationContext).redirectUrl = result.redirectUrl
            }

            override fun onFailure(error: WebServiceError) {}
        })
    }

    /**
     * Signs the user out locally by clearing the push named user, the token, the guid and the mock
     * login flags, logging the sign-out event, emptying the user, preferred store and loyalty
     * tables, and then clearing cookies and cart state. It opens and closes its own default Realm,
     * separate from realmInstance.
     */
    fun deleteUserData() {
        val namedUser = UAirship.shared().namedUser
        namedUser.id = null
        WebService.deleteAuthToken(applicationContext)
        WebService.deleteGuid(applicationContext)
        MockUserResponse.IS_LOGGED_IN_MOCK = false
        MockUserResponse.sCurrentUID = null
        AppAnalytics.getInstance(applicationContext).trackEvent("button-sign-out")
        val realm = Realm.getDefaultInstance()
        UserTransactions.deleteUserDB(realm)
        PreferredStoreTransactions.deletePreferredStoreDB(realm)
        LoyaltyInfoTransactions.deleteLoyaltyInfoDB(realm)
        realm.close()
        CookieManager.getInstance().removeAllCookies(null)
        CCoreCartManager.getInstance().clearCartData()
        CartUtils.clearTTLSKU(applicationContext)
    }

    fun isUnauthenticatedFailure(error: WebServiceError?): Boolean {
        // For example, an auth error whose message is empty returns false and leaves the user
        // signed in.
        if (error != null && error.isAnAuthError() && error.displayMessage()?.isNotEmpty().nullSafe()) {
            deleteUserData()
            view.dismissProgressDialog()
            view.showSignInView()
            return true
        }
        return false
    }

    /**
     * Hands the PerimeterX challenge carried by error (see WebServiceError.pxResponse) to the bot
     * manager SDK. The outcome is only logged; the user repeats the blocked action afterwards.
     */
    fun callBotManager(error: WebServiceError) {
        // Nothing happens when the error carries no challenge.
        error.pxResponse?.let { pxResponse ->
            com.pelvarel.mobileapp.botmanager.BotManager.handleResponse(pxResponse, object : com.perimeterx.msdk.ActionResultCallback {
                override fun onSuccess() {
                    Timber.d("Bot manager challenge passed")
                }

                override fun onFailure(exception: java.io.IOException) {
                    Timber.e(exception)
                }
            })
        }
    }

    open fun getSlimCartCount() {
        // The URL is only logged through RiskifiedUtils; the count itself is requested by
        // CCoreCartManager.
        val url = getOriginalUrl("/zgw/carts/co-cart-aggregation-service/site/{site}/cart/getTotalIemCount")
        RiskifiedUtils.logRiskifiedRequest(applicationContext, url)

        CCoreCartManager.getInstance().getCCoreItemCount(applicationContext, object : CallFinishedCallback<CCoreCartItemCountWS> {
            override fun onSuccess(result: CCoreCartItemCountWS) {

            }

            // Failures go to Timber and the Crashlytics log and are not shown to the view.
            override fun onFailure(error: WebServiceError) {
                Timber.e(error.displayMessage())
                FirebaseCrashlytics.getInstance().log("Getting the current cart failed: ${error.displayMessage()}")
            }
        })
    }

    open fun getLoyaltyInfo() {
        UserWebService.getUserLoyaltyInfo(applicationContext, LoyaltyInfoCallback())
    }

    /**
     * Resolves through the application context, so it works without an activity; it is open, so
     * subclasses can replace it.
     */
    open fun getString(@StringRes id: Int) : String {
        return applicationContext.getString(id)
    }

    /**
     * Recomputed on each read from the Application that this ViewModel holds.
     */
    val applicationContext: Context
        get() = getApplication<Application>().applicationContext


    /**
     * Call this before anything that reads view; the view is given presenter, whose type S is
     * separate from this class.
     */
    fun <S : BaseContract.Presenter> setView(view: T, presenter: S) {
        this.view = view
        this.view.setPresenter(presenter)

        if (!ManifestUtils.isUnitTest(applicationContext)) {
            view.lifecycleOwner.lifecycle.addObserver(this)
        }
    }

    /**
     * True in CREATED, STARTED or RESUMED, and false while the lifecycle is INITIALIZED or
     * DESTROYED.
     */
    fun isSubscribed(): Boolean {
        return view.lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
    }
}
