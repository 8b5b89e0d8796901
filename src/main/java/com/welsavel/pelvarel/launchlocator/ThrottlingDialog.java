/*
 * Builds a dialog whose only interaction is one dismiss button; the title uses the plug-in's
 * default typeface and everything else comes from the layout.
 */
package com.welsavel.pelvarel.launchlocator;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.WelsaVel;

/**
 * Shown when the server throttles the app's calls (api error 503): the user can only close it.
 */
public class ThrottlingDialog extends DialogFragment {

    public static ThrottlingDialog newInstance() {
        return new ThrottlingDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_throttling_welsavel, container, false);
        TextView title = (TextView) v.findViewById(R.id.dialogTitle);
        title.setTypeface(WelsaVel.getDefaultTypeFace());
        // The listener gets this dialog instance; no other view in the layout gets a click handler
        // here.
        v.findViewById(R.id.btnDismiss).setOnClickListener(new ThrottlingDialogDismissListener(this));
        return v;
    }
}
