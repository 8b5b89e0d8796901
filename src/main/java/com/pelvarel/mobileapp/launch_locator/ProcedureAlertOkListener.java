/*
 * Handles the OK button of the launch procedure alert by turning the procedure image back with the
 * fragment's shared rotateRight animation.
 */
package com.pelvarel.mobileapp.launch_locator;

import android.content.DialogInterface;

class ProcedureAlertOkListener implements DialogInterface.OnClickListener
{
    final ProcedureClickListener listener;
    ProcedureAlertOkListener( ProcedureClickListener listener )
    {
        this.listener = listener;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        listener.launchProcedureImage.startAnimation( listener.fragment.rotateRight );
    }
}
