/*
 * Dialog click handler that asks PopupActivity to show the VERIFY_DEVICE screen for the fragment
 * held by the VerifyDeviceTask it was built with.
 */
package com.pelvarel.mobileapp.login;

import android.content.DialogInterface;

import com.pelvarel.mobileapp.base.navigation.PopupActivity;

class ShowVerifyDeviceListener implements DialogInterface.OnClickListener {
    final VerifyDeviceTask task;

    ShowVerifyDeviceListener(VerifyDeviceTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PopupActivity.showPopup(task.fragment, PopupActivity.Screen.VERIFY_DEVICE, null);
    }
}
