/*
 * Computes item counts and checkout rules for the cart screens: the total quantity across shipping
 * groups shown as a formatted label, whether a shipping notice applies, and whether the cart may
 * use an installment plan. Each function is stateless and reads only its arguments and the
 * context's resources.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.pelvarel.mobileapp.cart.CartUtils
import com.pelvarel.mobileapp.cart.DeliveryUtils
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.cart.models.ShippingMode
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.webservice.models.CCoreCartWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupEnum

object CheckoutFlowUtil {

    fun checkoutShippingNumItems(
        context: Context?,
        div: List<ShippingMode>?,
        tv_numberItems: AppCompatTextView
    ) {
        // Sums entry quantities over every shipping mode; a null list or modes with null or empty
        // entries add nothing, so the label can read zero. Two modes holding quantities 2 and 1, 3
        // give 6.
        var numItems = 0
        div?.forEach { shipping: ShippingMode ->
            if (nullSafe(shipping.entries?.let { entries -> entries.isNotEmpty() })) {
                shipping.entries?.forEach { entry: Entry -> numItems += entry.quantity }
            }
        }
        // The view is made visible even when context is null, and in that case its text is set to
        // null.
        tv_numberItems.visibility = View.VISIBLE
        tv_numberItems.text = context?.let {
            it.getString(R.string.checkout_shipping_num_items)
                .formatWithMap(mapOf("numItems" to numItems.toString()))
        }
    }

    /**
     * Uses the same string template as checkoutShippingNumItems, but for a count the caller
     * already has.
     */
    fun numberofItems(context: Context, quantity: Int): String {
        return context.getString(R.string.checkout_shipping_num_items)
            .formatWithMap(mapOf("numItems" to quantity.toString()))
    }

    // Shown for PO box or armed forces addresses when the cart holds a BOSS item
    fun shouldShowShippingNotice(context: Context, cart: CCoreCartWS?) =
        (CartUtils.checkForPOBoxAddress(cart?.shippingAddress?.line1, context.getString(R.string.checkout_po_box_regex)) ||
                CartUtils.checkForPOBoxAddress(cart?.shippingAddress?.line2, context.getString(R.string.checkout_po_box_regex)) ||
                RegionManagerUtils.isAddressArmedForcesRegionCode(cart?.shippingAddress?.regionIsocodeShort.ifNull()))
                && nullSafe(cart?.cartItems?.any { it.fulfillmentType == "BOSS" })

    fun supportsInstallmentPlan(cart: Cart?): Boolean {
        // Starts true and only ever flips to false, so a null cart or one with no entries allows
        // installments.
        var supports = true
       cart?.let {
           if (cart.entries.isNotEmpty()) {
               // Any built delivery mode of type PICKUP_TODAY or SHIP_TO_STORE disables
               // installments; other types leave the flag unchanged.
               val deliveryMethods= DeliveryUtils.buildDeliveryModesList(cart.deliveryModeGroups, cart.entries)
               if(deliveryMethods.isNotEmpty()) {
                   deliveryMethods.forEach { deliveryMode ->
                       when(deliveryMode.type) {
                           DeliveryModeGroupEnum.PICKUP_TODAY -> {
                               supports = false
                           }
                           DeliveryModeGroupEnum.SHIP_TO_STORE -> {
                               supports = false
                           }
                           else -> {}
                       }
                   }
               }
               // The gift card check runs even when no delivery modes were built; a null sku goes
               // through ifNull first. A cart with one shipped item and one gift card therefore
               // returns false.
               cart.entries.forEach {
                   if(PDPUtils.isGiftCard(it.sku.ifNull())) {
                       supports = false
                   }
               }
           }
       }
        return supports
    }
}
