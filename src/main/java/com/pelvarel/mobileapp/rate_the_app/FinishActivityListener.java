/*
 * Dialog button handler that finishes the rate-app activity, reached through the given task's
 * feedback field, closing the whole screen rather than only the dialog.
 */
package com.pelvarel.mobileapp.rate_the_app;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {

    final SendFeedbackTask task;

    FinishActivityListener(SendFeedbackTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.feedback.rateAppActivity.finish();
    }
}
