package com.welsavel.pelvarel.launchlocator.launch;

import android.view.View;

/**
 * Listener that handles the confirmation of the {@link com.welsavel.pelvarel.launchlocator.launch.SelectValueDialog}
 * value and dismissing the dialog
 */
class ConfirmClickListener implements View.OnClickListener {
    final SelectValueDialog dialog;

    ConfirmClickListener(SelectValueDialog selectValueDialog) {
        this.dialog = selectValueDialog;
    }

    @Override
    public void onClick(View v) {
        // The value is handed over before the dialog is dismissed.
        dialog.onFinish();

        // finish dismissing the dialog
        dialog.dismissAllowingStateLoss();
    }
}
