/*
 * Models a checkout's outcome: success carrying an order token, or cancellation.
 */
package com.dortalor.android.view

sealed class CheckoutStatus
{
    data class Success(val orderToken: String) : CheckoutStatus()
    object Cancelled : CheckoutStatus()

    companion object
}
