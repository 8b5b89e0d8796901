/*
 * A single shared instance keeps the Cart Core cart and its unit count. Every web-service call
 * that returns a whole cart goes through cartCallback, which stores the cart and posts its count
 * before the caller's callback runs. The item-count call and a placed order update the count the
 * same way. Observers attach through subscribe and get the same cartObservableData object on every
 * post, mutated in place by postUpdate.
 */
package com.pelvarel.mobileapp.cart

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelvarel.mobileapp.cart.models.ReservationTTLSecondsData
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.webservice.models.CCoreAddPayPalWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddGiftCardWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartAddressWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartEditItemWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemCountWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartPromoWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartUserWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.CCoreEditDeliveryModeWS
import com.pelvarel.mobileapp.webservice.services.CCoreCartWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

/**
 * The Cart Core (co-cart) manager: the app-wide cart state of the Cart Core checkout, as
 * CartManager is for the older cart. Requests go through CCoreCartWebService; every answer that
 * carries the cart or its item count updates [status], which the toolbar cart badge observes.
 */
class CCoreCartManager private constructor() {

    /**
     * Written with postValue, so callbacks on any thread can update it. Several posts before the
     * main thread runs may reach observers as one. The posted value is the shared
     * cartObservableData object, not a copy.
     */
    val status: MutableLiveData<CCoreCartObservableData> by lazy { MutableLiveData<CCoreCartObservableData>() }

    /**
     * Replaced on each successful whole-cart answer and set to null by clearCartData and
     * placeCCoreCartOrder. The item-count call leaves it as it is.
     */
    var currentCart: CCoreCartWS? = null
    /**
     * postUpdate changes this object's quantity in place. clearCartData swaps in a new one, so
     * observers still holding the old object keep its last quantity.
     */
    var cartObservableData = CCoreCartObservableData()
    /**
     * None of the cart calls here change it. Only clearReservationTTLSecondsData resets it, and
     * clearCartData leaves it alone.
     */
    var reservationTTLSecondsData: ReservationTTLSecondsData = ReservationTTLSecondsData()

    /** Units in the cart as last reported by the server (0 before the first answer). */
    val cartTotalUnitCount: Int
        get() = cartObservableData.quantity

    companion object {
        /**
         * lazy is synchronized by default, and the constructor is private. So every caller on
         * every thread shares this one instance.
         */
        private val sharedInstance: CCoreCartManager by lazy { CCoreCartManager() }

        /**
         * JvmStatic lets Java call CCoreCartManager.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance(): CCoreCartManager = sharedInstance
    }

    /** True when the product has no sku, which cannot be added to the cart. */
    fun isOnBlacklist(name: String?): Boolean = (name == null)

    /** Forgets the cart, e.g. on sign-out; the badge shows no count on the next update. */
    fun clearCartData() {
        currentCart = null
        // The new object is swapped in before postUpdate, so the value posted is a fresh object
        // with quantity 0.
        cartObservableData = CCoreCartObservableData()
        postUpdate(0)
    }

    /**
     * Resets to 0 TTL, 0 seconds left, empty sku and name, and not updated.
     */
    fun clearReservationTTLSecondsData() {
        reservationTTLSecondsData = ReservationTTLSecondsData()
    }

    /**
     * Observes the cart state and posts the current one at once, so a new observer sees the
     * current count.
     */
    fun subscribe(context: Context, lifecycleOwner: LifecycleOwner, observer: Observer<CCoreCartObservableData>) {
        // With the unit-test manifest flag, the observer ignores lifecycles. unsubscribe(owner)
        // does not remove it, because it is tied to no owner.
        if (ManifestUtils.isUnitTest(context)) {
            status.observeForever(observer)
        } else {
            status.observe(lifecycleOwner, observer)
        }
        // Reposts the current quantity so the new observer gets a value. Every other active
        // observer is notified again too.
        postUpdate(cartObservableData.quantity)
    }

    /**
     * Removes all observers registered with this owner. A null owner does nothing.
     */
    fun unsubscribe(owner: LifecycleOwner?) {
        owner?.let { status.removeObservers(it) }
    }

    private fun postUpdate(quantity: Int?) {
        // A missing server count becomes 0, e.g. totalUnitCount null gives quantity 0. The
        // quantity is set at once, even though the post reaches observers later.
        cartObservableData.quantity = quantity ?: 0
        status.postValue(cartObservableData)
    }

    /** Wraps [callback] so a returned cart becomes the current cart first. */
    private fun cartCallback(callback: CallFinishedCallback<CCoreCartWS>?): CallFinishedCallback<CCoreCartWS> =
        object : CallFinishedCallback<CCoreCartWS> {
            override fun onSuccess(result: CCoreCartWS) {
                // Stores and posts before calling back, so the caller's onSuccess already sees
                // currentCart and cartTotalUnitCount. For example, an answer with 3 units gives 3.
                currentCart = result
                postUpdate(result.totalUnitCount?.toInt())
                callback?.onSuccess(result)
            }

            override fun onFailure(error: WebServiceError) {
                // On failure the stored cart and count stay as they were.
                callback?.onFailure(error)
            }
        }

    fun getCCoreItemCount(context: Context, callback: CallFinishedCallback<CCoreCartItemCountWS>?) {
        CCoreCartWebService.getCCoreItemCount(context, object : CallFinishedCallback<CCoreCartItemCountWS> {
            // Only the count changes; currentCart keeps the last whole cart.
            override fun onSuccess(result: CCoreCartItemCountWS) {
                postUpdate(result.totalUnitCount?.toInt())
                callback?.onSuccess(result)
            }

            override fun onFailure(error: WebServiceError) {
                callback?.onFailure(error)
            }
        })
    }

    fun getCCoreUpdatedCart(context: Context, callback: CallFinishedCallback<CCoreCartWS>?) {
        // Whether the updated cart or the experience variant answers, a successful cart replaces
        // the stored one.
        CCoreCartWebService.getCCoreUpdatedCart(context, cartCallback(callback))
    }

    fun getCCoreUpdatedCartExperience(context: Context, callback: CallFinishedCallback<CCoreCartWS>?) {
        CCoreCartWebService.getCCoreUpdatedCartExperience(context, cartCallback(callback))
    }

    fun addCCoreCartEntry(context: Context, cCoreCartAddWS: CCoreCartAddWS, callback: CallFinishedCallback<CCoreCartWS>?) {
        // Like every method below up to setCCoreCartUserInfo, a successful answer becomes
        // currentCart and the count follows its totalUnitCount.
        CCoreCartWebService.addCCoreCurrentCartEntry(context, cCoreCartAddWS, cartCallback(callback))
    }

    fun editCCoreCartEntry(context: Context, cCoreCartEditItemWS: CCoreCartEditItemWS, callback: CallFinishedCallback<CCoreCartWS>?) {
        CCoreCartWebService.editCCoreCartItem(context, cCoreCartEditItemWS, cartCallback(callback))
    }

    fun deleteCCoreCartEntry(context: Context, cartItemId: String, callback: CallFinishedCallback<CCoreCartWS>?) {
        CCoreCartWebService.deleteCCoreCartEntry(context, cartItemId, cartCallback(callback))
    }

    fun addCCoreCartGiftCard(context: Context, giftCardWS: CCoreCartAddGiftCardWS, callback: CallFinishedCallback<CCoreCartWS>?) {
        CCoreCartWebService.addCCoreGiftCard(context, giftCardWS, cartCallback(callback))
    }

    fun addCCoreCartPayPal(context: Context, addPayPalWS: CCoreAddPayPalWS, callback: CallFinishedCallback<CCoreCartWS>?) {
        CCoreCartWebService.addCCorePayPal(context, addPayPalWS, cartCallback(callback))
    }

    fun addCCoreCartPromoCode(context: Context, promoWS: CCoreCartPromoWS, callback: CallFinishedCallback<CCoreCartWS>?) {
        CCoreCartWebService.addCCorePromo(context, promoWS, cartCallback(callback))
    }

    fun removeCCoreCartPromoCode(context: Context, promoCode: String, callback: CallFinishedCallback<CCoreCartWS>?) {
        CCoreCartWebService.removeCCorePromo(context, promoCode, cartCallback(callback))
    }

    fun setShippingBillingAddress(context: Context, address: CCoreCartAddressWS, callback: CallFinishedCallback<CCoreCartWS>?) {
        CCoreCartWebService.setCCoreShippingBillingAddress(context, address, cartCallback(callback))
    }

    fun updateCCoreCartDeliveryMode(context: Context, cCoreEditDeliveryModeWS: CCoreEditDeliveryModeWS, callback: CallFinishedCallback<CCoreCartWS>?) {
        CCoreCartWebService.updateCCoreDeliveryMode(context, cCoreEditDeliveryModeWS, cartCallback(callback))
    }

    fun setCCoreCartUserInfo(context: Context, cCoreCartUserWS: CCoreCartUserWS, callback: CallFinishedCallback<Unit>) {
        // Not wrapped, so success changes neither currentCart nor the count.
        CCoreCartWebService.setCCoreCartUser(context, cCoreCartUserWS, callback)
    }

    /** After a placed order the cart is empty, so the badge count is cleared. */
    fun placeCCoreCartOrder(context: Context, cCoreCartOrderWS: CCoreCartOrderWS, callback: CallFinishedCallback<CCoreCartOrderSummaryWS>) {
        CCoreCartWebService.placeCCoreOrder(context, cCoreCartOrderWS, object : CallFinishedCallback<CCoreCartOrderSummaryWS> {
            override fun onSuccess(result: CCoreCartOrderSummaryWS) {
                // The stored cart and count are cleared before the caller's onSuccess runs. A
                // failure leaves both unchanged.
                currentCart = null
                postUpdate(0)
                callback.onSuccess(result)
            }

            override fun onFailure(error: WebServiceError) {
                callback.onFailure(error)
            }
        })
    }
}
