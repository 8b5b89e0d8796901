/*
 * Closes the select-value dialog when its view is clicked, without calling onFinish as
 * ConfirmClickListener does, so nothing is confirmed.
 */
package com.welsavel.pelvarel.launchlocator.launch;

import android.view.View;

/**
 * Listener to dismiss the {@link com.welsavel.pelvarel.launchlocator.launch.SelectValueDialog}
 */
class DismissClickListener implements View.OnClickListener {

    final SelectValueDialog dialog;

    DismissClickListener(SelectValueDialog sd) {
        this.dialog = sd;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }

}
