/*
 * Runs when a bottom sheet dialog is shown. It sets the sheet's behavior to the expanded state and
 * turns hiding off. The cast assumes the dialog is a BottomSheetDialog, so any other
 * DialogInterface throws ClassCastException.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

// Opens the bottom sheet fully expanded and keeps it from being dragged away.
object PDPBottomSheetDialogFragmentShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheetBehavior: BottomSheetBehavior<FrameLayout?> = bottomSheetDialog.getBehavior()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.isHideable = false
    }
}
