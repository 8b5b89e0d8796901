package com.pelvarel.mobileapp.cart.models

import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupEnum
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeWS

/**
 * One way of getting part of the cart (ship to home, ship to store, pick up today, email
 * delivery, ...): the cart entries that go this way, the delivery mode chosen for them (none
 * until the customer picks one), the server's delivery-mode group and its kind.
 */
data class ShippingMode(
    val entries: List<Entry>,
    var selectedDeliveryMode: DeliveryModeWS?,
    val deliveryModeGroupWS: DeliveryModeGroupWS?,
    val type: DeliveryModeGroupEnum
) {
    /** The group's display name, shown as the title of its section. */
    val name: String?
        get() = deliveryModeGroupWS?.name
}
