package com.pelvarel.mobileapp.cart.models

/**
 * The launch-reservation hold of the product in the cart: its full time-to-live, the seconds left
 * as last counted down by the toolbar timer, the product held, and whether a new hold replaced the
 * previous one (then the countdown restarts from the full TTL).
 */
data class ReservationTTLSecondsData(
    var reservationTTLSeconds: Long = 0L,
    var reservationTTLSecondsLeft: Long = 0L,
    var inMemorySku: String = "",
    var inMemoryProductName: String = "",
    var isReservationTTLSecondsUpdated: Boolean = false
) {
    /** The updated flag under the name CartManager sets it by. */
    var reservationTTLSecondsUpdated: Boolean
        @JvmName("getReservationTTLSecondsUpdatedFlag") get() = isReservationTTLSecondsUpdated
        @JvmName("setReservationTTLSecondsUpdatedFlag") set(value) {
            isReservationTTLSecondsUpdated = value
        }
}
