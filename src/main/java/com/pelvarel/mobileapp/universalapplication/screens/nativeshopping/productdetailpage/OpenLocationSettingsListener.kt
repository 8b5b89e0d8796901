/*
 * Dialog button listener that reaches the fragment through the given LocationResultHandler and
 * asks it to open the device location settings.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.content.DialogInterface

class OpenLocationSettingsListener(private val handler: LocationResultHandler) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        handler.fragment.launchDeviceLocationSetting()
    }
}
