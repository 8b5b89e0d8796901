/*
 * Turns a store picked on a results screen into a cart request and sends it through
 * CCoreCartManager, then reports the outcome to the view. On success the progress dialog and the
 * activity are closed; on failure the message goes to onProductAddToCartFailure or
 * onEditCartProductFailure. Callers show a progress dialog before calling, as StoreListFragment
 * does, because the callbacks only ever dismiss it. Failures for which isUnauthenticatedFailure is
 * true leave both the dialog and the view untouched. The analytics call stands apart and needs no
 * cart call around it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.storelocator.search

import android.app.Application
import android.content.Context
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.cart.CCoreCartManager
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.ua.UrbanAirshipAutoPilot
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * What the two result screens of a store search (the list and the map) do alike: a store picked
 * for pickup puts the product in the bag or moves a bag entry there, and choosing "my store" is
 * tracked.
 */
abstract class StoreResultsPresenter<V : StoreResultsPresenter.ResultsView>(application: Application) :
    BasePresenter<V>(application) {

    /**
     * The callbacks that the cart requests answer with, which every subclass view must provide on
     * top of the base view.
     */
    interface ResultsView : BaseContract.View {
        fun dismissActivity()
        fun onProductAddToCartFailure(message: String)
        fun onEditCartProductFailure(message: String)
    }

    /**
     * The quantity is sent as text, so a CartAddWS with productQuantity 2 gives "2". The entry
     * type is copied as it is, and the pickup store is passed on only in the PICK branch.
     */
    fun addCCoreCartEntry(cartAddWS: CartAddWS, productSku: String, productSize: String) {
        // A pickup store makes this a "PICK" entry for that store; without one it is "SHIP".
        val cCoreCartAddWS = if (cartAddWS.pickupStore != null) {
            CCoreCartAddWS(productSku, productSize, null, null, cartAddWS.productQuantity.toString(),
                cartAddWS.entryType, null, "PICK", cartAddWS.pickupStore)
        } else {
            CCoreCartAddWS(productSku, productSize, null, null, cartAddWS.productQuantity.toString(),
                cartAddWS.entryType, null, "SHIP", null)
        }
        CCoreCartManager.getInstance().addCCoreCartEntry(applicationContext, cCoreCartAddWS, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                view.dismissActivity()
                // Reports the product of the returned cart's last line. Nothing is sent when the
                // cart has no lines or when that line has no product info.
                result.cartItems?.lastOrNull()?.productInfo?.let { product ->
                    UrbanAirshipAutoPilot.onAddToCart(product)
                }
            }

            override fun onFailure(error: WebServiceError) {
                if (!isUnauthenticatedFailure(error)) {
                    view.dismissProgressDialog()
                    error.displayMessage()?.let { view.onProductAddToCartFailure(it) }
                }
            }
        })
    }

    /**
     * The given item is rebuilt rather than sent as it is. The sku, size, quantity, type and
     * cartItemId are copied, the sixth and ninth values are always null, and locationId survives
     * only in the PICK branch. So a set locationId goes as PICK at that id, and a null one goes as
     * SHIP with no location.
     */
    fun editCCoreCartEntry(cCoreCartEditItemWS: CCoreCartEditItemWS) {
        // Rebuilt as "PICK" when a store is set and "SHIP" otherwise.
        val editItem = if (cCoreCartEditItemWS.locationId != null) {
            CCoreCartEditItemWS(cCoreCartEditItemWS.sku, cCoreCartEditItemWS.size, cCoreCartEditItemWS.productQuantity,
                cCoreCartEditItemWS.productType, cCoreCartEditItemWS.cartItemId, null, "PICK", cCoreCartEditItemWS.locationId, null)
        } else {
            CCoreCartEditItemWS(cCoreCartEditItemWS.sku, cCoreCartEditItemWS.size, cCoreCartEditItemWS.productQuantity,
                cCoreCartEditItemWS.productType, cCoreCartEditItemWS.cartItemId, null, "SHIP", null, null)
        }
        CCoreCartManager.getInstance().editCCoreCartEntry(applicationContext, editItem, object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                view.dismissProgressDialog()
                view.dismissActivity()
            }

            override fun onFailure(error: WebServiceError) {
                if (!isUnauthenticatedFailure(error)) {
                    view.dismissProgressDialog()
                    error.displayMessage()?.let { view.onEditCartProductFailure(it) }
                }
            }
        })
    }

    /** event185 when a preferred store was set before, event186 when none was. */
    fun sendPreferredStoreAnalytics(storeID: String?, context: Context) {
        val params = HashMap<String, String>()
        // storeID is the store held before this choice. StoreListFragment passes
        // preferredStoreId.orEmpty(), so a user with no store gives "" and the blank check picks
        // event186.
        params["&&events"] = if (storeID.isNotNullOrBlank()) "event185" else "event186"
        AppAnalytics.getInstance(context).trackEvent("my-store-action", params)
    }
}
