/*
 * Shows a fixed sweepstakes title above a message passed in through newInstance, and sets the same
 * title in the toolbar on each resume.
 */
package com.welsavel.pelvarel.launchlocator.launch.storeselect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.AppToolBarService;
import com.welsavel.pelvarel.WelsaVel;

/**
 * The in-store sweepstakes rules of a launch (the message its sweepstakes stores carry).
 */
public class SweepStakesDetailsFragment extends Fragment {

    static final String ARG_MESSAGE = "message";

    /**
     * The message is the only state, and it sits in the arguments so it survives the fragment
     * being recreated.
     */
    public static SweepStakesDetailsFragment newInstance(String message) {
        SweepStakesDetailsFragment f = new SweepStakesDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_text_welsavel, container, false);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setTypeface(WelsaVel.getDefaultTypeFace());
        title.setText(R.string.sweepstakesTitle);
        ((TextView) v.findViewById(R.id.message)).setText(getArguments().getString(ARG_MESSAGE));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on resume, so the toolbar title is correct again when the user returns to this
        // screen.
        AppToolBarService.setTitle(R.string.sweepstakesTitle);
    }
}
