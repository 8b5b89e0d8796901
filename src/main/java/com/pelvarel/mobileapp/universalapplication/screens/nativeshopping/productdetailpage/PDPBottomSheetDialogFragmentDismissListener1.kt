/*
 * Dismisses the dialog on a button press, whatever the button index; a null dialog throws.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.content.DialogInterface

object PDPBottomSheetDialogFragmentDismissListener1 : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di!!.dismiss()
    }
}
