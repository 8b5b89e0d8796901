package com.pelvarel.mobileapp.universalapplication.utils

import androidx.appcompat.app.AlertDialog

/**
 * Holds the one alert dialog shown app-wide, so a second alert is not stacked on top of a showing
 * one and the dialog can be dismissed when its activity pauses.
 */
object AlertManager {
    @JvmStatic
    @set:JvmName("assignAlertDialog")
    var alertDialog: AlertDialog? = null

    /** The Java-style setter some callers use. */
    fun setAlertDialog(dialog: AlertDialog?) {
        alertDialog = dialog
    }
}
