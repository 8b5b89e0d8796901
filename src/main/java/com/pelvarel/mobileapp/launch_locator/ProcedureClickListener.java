/*
 * Opens the launch procedure. Tapping the row turns the procedure image with the fragment's
 * rotateDown animation, then shows the downloaded text in an alert whose OK listener turns the
 * image back.
 */
package com.pelvarel.mobileapp.launch_locator;

import android.view.View;
import android.widget.ImageView;

class ProcedureClickListener implements View.OnClickListener
{
    final LaunchDetailsFragment fragment;

    final ImageView launchProcedureImage;

    final String procedureText;

    ProcedureClickListener( LaunchDetailsFragment fragment, ImageView launchProcedureImage, String procedureText )
    {
        this.fragment = fragment;
        this.launchProcedureImage = launchProcedureImage;
        this.procedureText = procedureText;
    }

    @Override
    public void onClick( View v )
    {
        launchProcedureImage.startAnimation( fragment.rotateDown );

        fragment.showAlert( null, procedureText, "OK", new ProcedureAlertOkListener( this ) );
    }
}
