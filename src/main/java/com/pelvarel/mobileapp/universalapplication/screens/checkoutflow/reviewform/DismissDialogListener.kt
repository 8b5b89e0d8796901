/*
 * A single shared dialog click handler that closes the dialog whichever button was pressed.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }
}
