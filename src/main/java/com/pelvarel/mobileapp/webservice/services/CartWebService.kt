/*
 * Sends cart and checkout requests through getInstance(context).requestInstance and a MyCall,
 * choosing the cart path segment with guid() on each call. guid() reads isAuthenticated and the
 * stored guid afresh every time, so a sign-in or sign-out between calls changes which cart the
 * next call reaches. addCurrentCartEntry is the only method here that writes stored state: for a
 * guest, it saves the cart guid from the answer, and later calls then use it. checkout and
 * getOrderSummary take their ids from the caller and never consult guid().
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context
import com.pelvarel.mobileapp.webservice.models.PaymentMethodWS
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
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

/**
 * The (legacy) cart API under api/users/carts/{guid}: {guid} is the guest cart's guid when one is
 * stored, else "current" (the signed-in customer's cart). Mutations answer no cart (Unit); callers
 * read the cart again. Nothing is sent while no request object exists.
 */
class CartWebService : WebService() {
    companion object {
        /**
         * This value serves both the signed-in case and the guest fallback, so a guest with no
         * stored guid hits the same path as a signed-in customer.
         */
        private const val CURRENT_CART = "current"

        /**
         * Signing in takes precedence over a stored guid. Signed in with guid "abc", the result is
         * still "current". A guest with "abc" gets "abc", and a guest with null gets "current".
         */
        private fun guid(context: Context): String =
            WebServiceSharedPrefManager(context).let { prefs ->
                if (prefs.isAuthenticated) CURRENT_CART else prefs.guid ?: CURRENT_CART
            }

        /**
         * Reads the cart at the path guid() gives at call time, so call it after
         * addCurrentCartEntry succeeds to see a new guest cart.
         */
        fun getCurrentCart(context: Context, callback: CallFinishedCallback<CartWS>) {
            getInstance(context).requestInstance?.getCurrentCart(guid(context))?.let { MyCall(it).enqueue(callback) }
        }

        /** Adds an entry: [cartCallback] gets the answered cart, then [callback] is told of the outcome. */
        fun addCurrentCartEntry(
            context: Context,
            cartAddWS: CartAddWS,
            cartCallback: CallFinishedCallback<CartWS>,
            callback: CallFinishedCallback<Unit>
        ) {
            // When no request object exists, neither cartCallback nor callback is invoked.
            getInstance(context).requestInstance?.addCurrentCartEntry(guid(context), cartAddWS)?.let {
                MyCall(it).enqueue(object : CallFinishedCallback<CartWS> {
                    override fun onSuccess(result: CartWS) {
                        // The guid is stored before either callback runs, so a getCurrentCart
                        // issued from inside them already targets the guest cart. A null guid
                        // leaves the stored value unchanged, and so does a user who is signed in
                        // when the answer arrives, not when the request left.
                        result.guid?.takeIf { !WebServiceSharedPrefManager(context).isAuthenticated }
                            ?.let { guid -> WebServiceSharedPrefManager(context).guid = guid }
                        // cartCallback runs before callback on both success and failure.
                        cartCallback.onSuccess(result)
                        callback.onSuccess(Unit)
                    }

                    // Both callbacks get the same error in the same order as on success, and
                    // nothing is stored.
                    override fun onFailure(error: WebServiceError) {
                        cartCallback.onFailure(error)
                        callback.onFailure(error)
                    }
                })
            }
        }

        /**
         * entryNumber goes into the request as given; no range check happens here.
         */
        fun deleteCurrentCartEntry(context: Context, entryNumber: Int, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.deleteCurrentCartEntry(guid(context), entryNumber)?.let { MyCall(it).enqueue(callback) }
        }

        fun editCurrentCartEntry(context: Context, cartEditWS: CartEditWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.editCurrentCartEntry(guid(context), cartEditWS)?.let { MyCall(it).enqueue(callback) }
        }

        /**
         * Sets the email on whichever cart guid() picks, including "current" when the user is
         * signed in.
         */
        fun setGuestEmail(context: Context, email: String, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.setGuestEmail(guid(context), email)?.let { MyCall(it).enqueue(callback) }
        }

        fun addPromoCode(context: Context, promoCodeWS: PromoCodeWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.addPromoCode(guid(context), promoCodeWS)?.let { MyCall(it).enqueue(callback) }
        }

        /**
         * Removal names the promo code as a plain string, while adding sends a PromoCodeWS body.
         */
        fun removePromoCode(context: Context, promoCode: String, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.removePromoCode(guid(context), promoCode)?.let { MyCall(it).enqueue(callback) }
        }

        fun addGiftCard(context: Context, giftCardWS: CartGiftCardWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.addGiftCard(guid(context), giftCardWS)?.let { MyCall(it).enqueue(callback) }
        }

        /**
         * Removal sends the same CartGiftCardWS shape as addGiftCard.
         */
        fun removeGiftCard(context: Context, giftCardWS: CartGiftCardWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.removeGiftCard(guid(context), giftCardWS)?.let { MyCall(it).enqueue(callback) }
        }

        fun addShippingAddress(context: Context, shippingAddressWS: ShippingAddressWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.addShippingAddress(guid(context), shippingAddressWS)?.let { MyCall(it).enqueue(callback) }
        }

        /**
         * Points shipping at a saved address by its id, while addShippingAddress sends the address
         * itself.
         */
        fun updateShippingAddress(context: Context, updateShippingAddressWS: UpdateShippingAddressWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.updateShippingAddress(guid(context), updateShippingAddressWS)?.let { MyCall(it).enqueue(callback) }
        }

        fun updateDeliveryMode(context: Context, deliveryModeUpdateWS: DeliveryModeUpdateWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.updateDeliveryMode(guid(context), deliveryModeUpdateWS)?.let { MyCall(it).enqueue(callback) }
        }

        fun updatePaymentAddress(context: Context, paymentAddressWS: AddressWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.updatePaymentAddress(guid(context), paymentAddressWS)?.let { MyCall(it).enqueue(callback) }
        }

        fun updatePaymentDetail(context: Context, paymentDetailWS: PaymentDetailWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.updatePaymentDetail(guid(context), paymentDetailWS)?.let { MyCall(it).enqueue(callback) }
        }

        fun updateCartToPaypal(context: Context, paypalResponseWS: PaypalResponseWS, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.updateCartToPaypal(guid(context), paypalResponseWS)?.let { MyCall(it).enqueue(callback) }
        }

        /**
         * Takes no body; the cart path alone identifies what to clear.
         */
        fun deletePaypalFromCart(context: Context, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.deletePaypalFromCart(guid(context))?.let { MyCall(it).enqueue(callback) }
        }

        /** Payment methods offered for the current cart, with their amount limits. */
        fun getAvailablePaymentMethods(context: Context, callback: CallFinishedCallback<List<PaymentMethodWS?>>) {
            // Entries of the answered list may be null, so callers must skip null methods.
            getInstance(context).requestInstance?.getAvailablePaymentMethods(guid(context))?.let { MyCall(it).enqueue(callback) }
        }

        fun getDeliveryModes(context: Context, callback: CallFinishedCallback<DeliveryModesWS>) {
            getInstance(context).requestInstance?.getDeliveryModes(guid(context))?.let { MyCall(it).enqueue(callback) }
        }

        /**
         * Unlike the cart calls above, this sends no guid; everything the request needs travels in
         * checkoutWS.
         */
        fun checkout(context: Context, checkoutWS: CheckoutWS, callback: CallFinishedCallback<OrderSummaryWS>) {
            getInstance(context).requestInstance?.checkout(checkoutWS)?.let { MyCall(it).enqueue(callback) }
        }

        /**
         * Both ids come from the caller, so stored session state plays no part.
         */
        fun getOrderSummary(context: Context, cartId: String, userId: String, callback: CallFinishedCallback<OrderSummaryWS>) {
            getInstance(context).requestInstance?.getOrderSummary(cartId, userId)?.let { MyCall(it).enqueue(callback) }
        }
    }
}
