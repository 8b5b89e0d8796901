/*
 * Dialog button handler that closes the clicked dialog, then hides the loading overlay it reaches
 * through the given task's feedback field.
 */
package com.pelvarel.mobileapp.rate_the_app;

import android.content.DialogInterface;
import android.view.View;

class DismissLoadingListener implements DialogInterface.OnClickListener {

    final SendFeedbackTask task;

    DismissLoadingListener(SendFeedbackTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.feedback.loadingScreen.setVisibility(View.INVISIBLE);
    }
}
