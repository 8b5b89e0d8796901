/*
 * Click handler for the reservation card. A signed-in user goes straight to the reservation entry
 * screen, and anyone else gets the sign-in view.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelvarel.mobileapp.webservice.services.WebService

class ReservationCardClickListener(
        private val activity: FragmentActivity,
        val fragment: PDPFragment,
        private val displayReservationCard: Boolean
) : View.OnClickListener{
    override fun onClick(view: View) {
        if (WebService.isAuthenticated(activity)) {
            fragment.startAppReservationEntryActivity()
        } else {
            // The sign-in view receives a shouldNavigateToAppReservation flag set to true in its
            // options bundle.
            val options = Bundle()
            options.putBoolean("shouldNavigateToAppReservation", true)
            fragment.showSignInView(options)
        }
    }
}
