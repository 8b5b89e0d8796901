package com.pelvarel.mobileapp.webservice.models

/**
 * The kinds of delivery-mode group a (legacy) cart answers under deliveryModeGroups: email
 * delivery, ship from store, ship to home, ship to store and pick up today (the last two both come
 * in shipToStoreDeliveryMode and are told apart by the code suffix "-s2s" / "-pickup-today").
 */
enum class DeliveryModeGroupEnum {
    EMAIL_DELIVERY,
    SHIP_FROM_STORE,
    SHIP_TO_HOME,
    SHIP_TO_STORE,
    PICKUP_TODAY
}
