/*
 * Dialog click handler that finishes the activity passed to it on any button tap, ignoring the
 * dialog argument.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform

import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

class FinishActivityOnClickListener(private val activity: FragmentActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, i: Int) = activity.finish()
}
