/*
 * Click handler for the loading-error dialog's retry button: it dismisses the dialog, runs the
 * retry callback if the reference still yields one, then runs the dismiss callback.
 */
package com.welsavel.pelvarel.launchlocator;

import android.view.View;

class LoadingErrorDialogRetryListener
        implements View.OnClickListener
{

    final LoadingErrorDialog dialog;

    LoadingErrorDialogRetryListener(LoadingErrorDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismissAllowingStateLoss();
        Runnable retryCB = dialog.tryAgainRef.get();
        if (retryCB != null)
        {
            retryCB.run();
        }
        dialog.onDismissCB.run();
    }
}
