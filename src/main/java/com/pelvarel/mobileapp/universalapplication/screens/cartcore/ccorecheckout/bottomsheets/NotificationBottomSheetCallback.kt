package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

/**
 * Told when the user taps the action button of [NotificationBottomSheet].
 */
interface NotificationBottomSheetCallback {
    fun onBottomSheetButtonClicked()
}
