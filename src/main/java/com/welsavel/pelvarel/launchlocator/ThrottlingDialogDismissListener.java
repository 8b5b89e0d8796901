/*
 * Click handler that dismisses the throttling dialog, allowing state loss so the dismiss still
 * works after the host has saved its state.
 */
package com.welsavel.pelvarel.launchlocator;

import android.view.View;

class ThrottlingDialogDismissListener
        implements View.OnClickListener {

    final ThrottlingDialog dialog;

    ThrottlingDialogDismissListener(ThrottlingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
