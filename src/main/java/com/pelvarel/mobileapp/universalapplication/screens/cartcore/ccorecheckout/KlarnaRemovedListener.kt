package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout

import androidx.fragment.app.FragmentActivity
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.NotificationBottomSheet
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.NotificationBottomSheetCallback

/**
 * The "Klarna was removed" sheet's button: the sheet closes and the checkout opens its payment
 * choice so the shopper can pick another way to pay.
 */
class KlarnaRemovedListener(
    private val activity: FragmentActivity,
    private val fragment: CCoreCheckoutFlowFragment
) : NotificationBottomSheetCallback {
    override fun onBottomSheetButtonClicked() {
        NotificationBottomSheet.dismiss(activity.supportFragmentManager)
        fragment.showPaymentChoice(activity)
    }
}
