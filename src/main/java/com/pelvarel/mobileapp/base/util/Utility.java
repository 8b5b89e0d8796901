package com.pelvarel.mobileapp.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Small UI helpers of the legacy screens.
 */
public final class Utility {
    private Utility() {
    }

    /** Shows message in an alert with an OK button that closes it. Does nothing without an activity. */
    public static void badInfoDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
