/*
 * Click handler for the loading-error dialog's navigate button: it runs the dismiss callback,
 * opens the launch locator, then dismisses the dialog even if its state has been saved.
 */
package com.welsavel.pelvarel.launchlocator;

import android.view.View;

import com.welsavel.pelvarel.Navigator;

class LoadingErrorDialogNavigateListener
        implements View.OnClickListener
{

    final LoadingErrorDialog dialog;

    LoadingErrorDialogNavigateListener(LoadingErrorDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.onDismissCB.run();
        Navigator.navigate().toLaunchLocator();
        dialog.dismissAllowingStateLoss();
    }
}
