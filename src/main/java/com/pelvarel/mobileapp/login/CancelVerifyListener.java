/*
 * Dialog click handler that dismisses the dialog, then calls popFragment on the owner held by the
 * VerifyDeviceTask it was built with.
 */
package com.pelvarel.mobileapp.login;

import android.content.DialogInterface;

class CancelVerifyListener implements DialogInterface.OnClickListener {
    final VerifyDeviceTask task;

    CancelVerifyListener(VerifyDeviceTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.owner.popFragment();
    }
}
