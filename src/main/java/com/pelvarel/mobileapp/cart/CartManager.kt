/*
 * Keeps one app-wide cart state and routes cart operations to CartWebService. Most mutations pass
 * getDefaultCallback, which refetches the cart through getCart on success. getCart caches a copy
 * in currentCart and pushes quantity and total to the status LiveData through postUpdate before
 * the caller's callback runs. subscribe attaches an observer and immediately republishes the
 * cached values. Reservation time-to-live details sit apart in reservationTTLSecondsData, filled
 * from add-to-cart responses. Checkout success publishes an empty, completed cart.
 */
package com.pelvarel.mobileapp.cart

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.ReservationTTLSecondsData
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.CartAddWS
import com.pelvarel.mobileapp.webservice.models.CartEditWS
import com.pelvarel.mobileapp.webservice.models.CartGiftCardWS
import com.pelvarel.mobileapp.webservice.models.CartWS
import com.pelvarel.mobileapp.webservice.models.CheckoutWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeUpdateWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.OrderSummaryWS
import com.pelvarel.mobileapp.webservice.models.PaymentDetailWS
import com.pelvarel.mobileapp.webservice.models.PaypalResponseWS
import com.pelvarel.mobileapp.webservice.models.PromoCodeWS
import com.pelvarel.mobileapp.webservice.models.ShippingAddressWS
import com.pelvarel.mobileapp.webservice.models.UpdateShippingAddressWS
import com.pelvarel.mobileapp.webservice.services.CartWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import kotlin.Unit

/**
 * The Cart Manager
 */
class CartManager private constructor() {

    /**
     * Created on first access. postUpdate assigns value directly, which LiveData allows only on
     * the main thread, so every path into postUpdate has to run there.
     */
    val status: MutableLiveData<CartObservableData> by lazy { MutableLiveData<CartObservableData>() }

    /**
     * Null until the first successful getCart and again after clearCartData; subscribe and
     * copyOfCart read it.
     */
    var currentCart: Cart? = null
    /**
     * postUpdate mutates this one object and republishes it, so observers receive the same
     * instance each time.
     */
    var cartObservableData = CartObservableData()
    /**
     * Changed field by field through updateReservationTTLSecondsData and replaced whole only by
     * clearReservationTTLSecondsData.
     */
    var reservationTTLSecondsData: ReservationTTLSecondsData = ReservationTTLSecondsData()


    companion object {
        // Renaming the getter to instance() keeps it from clashing on the JVM with the explicit
        // getInstance() below.
        @get:JvmName("instance")
        val instance: CartManager by lazy { Holder.INSTANCE }

        // Makes getInstance a static method for Java callers; Kotlin code uses
        // CartManager.instance.
        @JvmStatic
        fun getInstance(): CartManager = instance
    }

    /**
     * INSTANCE is built when Holder is first touched, and with the private constructor it is the
     * only CartManager.
     */
    object Holder {
        val INSTANCE = CartManager()
    }

    /**
     * Returns true if the name is null
     */
    fun isOnBlacklist(name: String?): Boolean {
        // Only null counts as blacklisted; any non-null name returns false.
        return (name == null)
    }

    /**
     * Clears the cart
     */
    fun clearCartData() {
        currentCart = null
        // A fresh holder is assigned without posting, so observers keep the last published values
        // until the next postUpdate.
        cartObservableData = CartObservableData()
    }

    /**
     * Clears the reservation data
     */
    fun clearReservationTTLSecondsData() {
        reservationTTLSecondsData = ReservationTTLSecondsData()
    }

    /**
     * Each argument left null keeps the current field, so one call can change a single field. For
     * example, passing only reservationTTLSecondsUpdated = true sets just the flag.
     * isReservationTTLSecondsUpdated defaults to reservationTTLSecondsUpdated, so callers may use
     * either name, and the explicit one wins. No field can be set back to null through this
     * method.
     */
    fun updateReservationTTLSecondsData(reservationTTLSeconds: Long? = null,
                                        reservationTTLSecondsLeft: Long? = null,
                                        inMemorySku: String? = null,
                                        inMemoryProductName: String? = null,
                                        reservationTTLSecondsUpdated: Boolean? = null,
                                        isReservationTTLSecondsUpdated: Boolean? = reservationTTLSecondsUpdated) {

        reservationTTLSeconds?.let { reservationTTLSecondsData.reservationTTLSeconds = it }
        reservationTTLSecondsLeft?.let { reservationTTLSecondsData.reservationTTLSecondsLeft = it }
        inMemorySku?.let { reservationTTLSecondsData.inMemorySku = it }
        inMemoryProductName?.let { reservationTTLSecondsData.inMemoryProductName = it }
        isReservationTTLSecondsUpdated?.let { reservationTTLSecondsData.reservationTTLSecondsUpdated = it }
    }

    /**
     * Returns a copy of the cart, which can be compared to the latest in [getCart]
     */
    fun copyOfCart(): Cart? {
        // Returns null when nothing is cached. getCart assigns a new object to currentCart rather
        // than changing it, so the returned value keeps the state at call time for comparison.
        return currentCart?.copy(currentCart!!.cartWS)
    }

    /**
     * Returns a callback to be used for mutation, which calls [getCart] using [callback]
     */
    private fun getDefaultCallback(context: Context, callback: CallFinishedCallback<Cart>?): CallFinishedCallback<Unit> {
        // The mutation's Unit success triggers a full refetch, so the caller receives the
        // refreshed Cart and observers get postUpdate. A mutation failure skips the refetch. A
        // failed refetch also reaches callback.onFailure. With a null callback the refetch and
        // update still happen.
        return object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                getCart(context, callback)
            }

            override fun onFailure(error: WebServiceError) {
                callback?.onFailure(error)
            }
        }
    }

    /**
     * Update to the observable data. This should only be called after the cart has been updated to refresh the UI
     */
    private fun postUpdate(quantity: Long? = null, total: String? = null, checkoutComplete: Boolean = false, extra: Long? = null) {
        // Null quantity becomes 0 and null total becomes "$0.00". For example, subscribe with no
        // cached cart publishes 0 and "$0.00".
        cartObservableData.quantity = quantity ?: 0L
        cartObservableData.total = total ?: "$0.00"
        // Every caller except checkout passes false, so any later update clears a completed flag.
        cartObservableData.checkoutComplete = checkoutComplete
        status.value = cartObservableData
    }

    /**
     * Subscribe to the observable data and triggers an update to the observable data with the current cart
     */
    fun subscribe(context: Context, lifecycleOwner: LifecycleOwner, observer: Observer<CartObservableData>) {

        // observeForever ignores lifecycle, and unsubscribe(owner) does not remove such observers,
        // because removeObservers only drops those bound to that owner.
        if (ManifestUtils.isUnitTest(context)) {
            status.observeForever(observer)
        } else {
            status.observe(lifecycleOwner, observer)
        }
        // Republishing the cached values gives a new subscriber current numbers without a network
        // call, and it resets checkoutComplete to false.
        val quantity = currentCart?.totalUnitCount
        val total = currentCart?.totalPriceWithTax?.formattedValue
        postUpdate(quantity, total, false)
    }

    fun unsubscribe(owner: LifecycleOwner?) {
        // A null owner removes nothing.
        owner?.let {
            status.removeObservers(owner)
        }
    }

    //region cart requests
    /**
     * Returns the latest cart. All requests in this class should wrap this function via [getDefaultCallback] to keep the cart updated
     */
    fun getCart(context: Context, callback: CallFinishedCallback<Cart>?) {
        CartWebService.getCurrentCart(context, object : CallFinishedCallback<CartWS> {
            override fun onFailure(error: WebServiceError) {
                callback?.onFailure(error)
            }

            override fun onSuccess(result: CartWS) {
                // Observers are updated before the caller's callback sees the cart.
                postUpdate(result.totalUnitCount, result.totalPriceWithTax?.formattedValue, false)
                val cart = Cart(result)
                // The cache holds cart.copy(...), which subscribe and copyOfCart read later, while
                // callback receives cart.
                currentCart = cart.copy(cart.cartWS)
                callback?.onSuccess(cart)

            }
        })
    }

    /**
     * Adds a cart entry and updates ReservationTTL
     */
    fun addCartEntry(context: Context, cartAddWS: CartAddWS, callback: CallFinishedCallback<Cart>?) {
        // Two callbacks are passed. The inline one receives the CartWS response and only records
        // reservation data. The last argument is the default callback that refetches the cart and
        // reports to the caller.
        CartWebService.addCurrentCartEntry(context, cartAddWS, object: CallFinishedCallback<CartWS> {
            /**
             * Tracks ReservationTTL when the response carries one
             */
            override fun onSuccess(result: CartWS) {
                // When the response has no reservationTTLSeconds, nothing changes, including the
                // flag. For example, 900 sets reservationTTLSeconds to 900 and then the flag to
                // true.
                result.reservationTTLSeconds?.toLong()?.let {
                    // CartManager.instance is this same singleton. The first call sets only the
                    // seconds, and the next sets only the updated flag.
                    CartManager.instance.updateReservationTTLSecondsData(it)
                    CartManager.instance.updateReservationTTLSecondsData(reservationTTLSecondsUpdated = true)
                }
            }

            // Errors are not reported from here; the caller's callback is wired only through
            // getDefaultCallback.
            override fun onFailure(error: WebServiceError) {
                // Nothing to do on failure
            }
        }, getDefaultCallback(context, callback))
    }

    /**
     * Deletes a cart entry
     */
    fun deleteCartEntry(context: Context, position: Int, callback: CallFinishedCallback<Cart>?) {
        // The entry position is passed through unchanged, followed by the usual refetch.
        CartWebService.deleteCurrentCartEntry(context, position, getDefaultCallback(context, callback))
    }

    fun editCartEntry(context: Context, cartEditWS: CartEditWS, callback: CallFinishedCallback<Cart>?) {
        CartWebService.editCurrentCartEntry(context, cartEditWS, getDefaultCallback(context, callback))
    }

    /**
     * Sets the email to the cart as a guest
     */
    fun setGuestEmail(context: Context, email: String, callback: CallFinishedCallback<Cart>?) {
        CartWebService.setGuestEmail(context, email, getDefaultCallback(context, callback))
    }

    /**
     * Adds a promo code to the cart
     */
    fun addPromoCode(context: Context, promoCodeWS: PromoCodeWS, callback: CallFinishedCallback<Cart>?) {
        CartWebService.addPromoCode(context, promoCodeWS, getDefaultCallback(context, callback))
    }

    /**
     * Removes a promo code from the cart
     */
    fun removePromoCode(context: Context, promoCode: String, callback: CallFinishedCallback<Cart>?) {
        CartWebService.removePromoCode(context, promoCode, getDefaultCallback(context, callback))
    }

    /**
     * Adds a gift card to the cart
     */
    fun addGiftCard(context: Context, giftCardWS: CartGiftCardWS, callback: CallFinishedCallback<Cart>?) {
        CartWebService.addGiftCard(context, giftCardWS, getDefaultCallback(context, callback))
    }

    /**
     * Removes a gift card from the cart
     */
    fun removeGiftCard(context: Context, giftCardWS: CartGiftCardWS, callback: CallFinishedCallback<Cart>?) {
        CartWebService.removeGiftCard(context, giftCardWS, getDefaultCallback(context, callback))
    }

    /**
     * Adds a shipping address to the cart
     */
    fun addShippingAddress(context: Context, shippingAddressWS: ShippingAddressWS, callback: CallFinishedCallback<Cart>?) {
        CartWebService.addShippingAddress(context, shippingAddressWS, getDefaultCallback(context, callback))
    }

    /**
     * Updates the delivery mode on the cart
     */
    fun updateDeliveryMode(context: Context, deliveryModeUpdateWS: DeliveryModeUpdateWS, callback: CallFinishedCallback<Cart>?) {
        CartWebService.updateDeliveryMode(context, deliveryModeUpdateWS, getDefaultCallback(context, callback))
    }

    /**
     * Updates the shipping address on the cart
     */
    fun updateShippingAddress(context: Context, updateShippingAddressWS: UpdateShippingAddressWS, callback: CallFinishedCallback<Cart>?) {
        CartWebService.updateShippingAddress(context, updateShippingAddressWS, getDefaultCallback(context, callback))
    }

    /**
     * Updates the payment address on the cart
     */
    fun updatePaymentAddress(context: Context, paymentAddressWS: AddressWS, callback: CallFinishedCallback<Cart>?) {
        CartWebService.updatePaymentAddress(context, paymentAddressWS, getDefaultCallback(context, callback))
    }

    /**
     * Updates the payment detail on the cart
     */
    fun updatePaymentDetail(context: Context, paymentDetailWS: PaymentDetailWS, callback: CallFinishedCallback<Cart>?) {
        CartWebService.updatePaymentDetail(context, paymentDetailWS, getDefaultCallback(context, callback))
    }

    fun updateCartToPaypal(context: Context, paypalResponseWS: PaypalResponseWS, callback: CallFinishedCallback<Unit>?) {
        // Unlike the cart mutations, this neither refetches the cart nor posts an update; the
        // result is only forwarded, and dropped when callback is null.
        CartWebService.updateCartToPaypal(context, paypalResponseWS, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                callback?.onSuccess(result)
            }

            override fun onFailure(error: WebServiceError) {
                callback?.onFailure(error)
            }
        })
    }

    fun deletePaypalFromCart(context: Context, callback: CallFinishedCallback<Unit>?) {
        // Same plain forwarding as updateCartToPaypal, with no refetch and no posted update.
        CartWebService.deletePaypalFromCart(context, object: CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                callback?.onSuccess(result)
            }

            override fun onFailure(error: WebServiceError) {
                callback?.onFailure(error)
            }
        })
    }

    /**
     * Gets the order summary
     */
    fun getOrderSummary(context: Context, cartId: String, userId: String, callback: CallFinishedCallback<OrderSummaryWS>) {
        // The caller's callback is passed straight through, and cart state is untouched.
        CartWebService.getOrderSummary(context, cartId, userId, callback)
    }

    /**
     * Checkout
     */
    fun checkout(context: Context, checkoutWS: CheckoutWS, callback: CallFinishedCallback<OrderSummaryWS>) {
        CartWebService.checkout(context, checkoutWS, object: CallFinishedCallback<OrderSummaryWS> {
            override fun onSuccess(result: OrderSummaryWS) {
                // Publishes zero quantity, "$0.00" and checkoutComplete true before notifying the
                // caller. currentCart is not cleared here, so a later subscribe republishes the
                // cached values with checkoutComplete false unless clearCartData has run.
                postUpdate(0L, "$0.00", true)
                callback.onSuccess(result)
            }

            override fun onFailure(error: WebServiceError) {
                // A failure leaves the published data as it was.
                callback.onFailure(error)
            }
        })
    }

    fun getDeliveryModes(context: Context, callback: CallFinishedCallback<DeliveryModesWS>) {
        // Plain pass-through; the cart cache and observers are not touched.
        CartWebService.getDeliveryModes(context, callback)
    }
    //endregion
}
