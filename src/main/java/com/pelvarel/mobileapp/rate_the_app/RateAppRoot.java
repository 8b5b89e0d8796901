/*
 * Branches the rating flow into one of two follow-up screens. onCreateView inflates the layout,
 * applies titleFont from BaseFragment to the title and both buttons, and wires the clicks. Yes
 * pushes RateAppYes and no pushes RateAppNo, both through the host RateAppActivity. The X button
 * finishes the activity, which closes the flow without a choice.
 */
package com.pelvarel.mobileapp.rate_the_app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;

public class RateAppRoot extends BaseFragment {

    @Override
    protected int getLayoutID() {
        return R.layout.rate_app_root;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rate_app_root, container, false);
        // Casting here requires the host to be a RateAppActivity, since both branch buttons call
        // its pushFragment.
        final RateAppActivity rateAppActivity = (RateAppActivity) getActivity();
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(titleFont);
        Button yesButton = (Button) view.findViewById(R.id.yes_button);
        yesButton.setTypeface(titleFont);
        Button noButton = (Button) view.findViewById(R.id.no_button);
        noButton.setTypeface(titleFont);
        ImageButton xButton = (ImageButton) view.findViewById(R.id.action_bar_x);
        xButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the whole flow by finishing the activity rather than popping a
                // fragment.
                rateAppActivity.finish();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new fragment instance, so repeated taps push separate
                // copies.
                rateAppActivity.pushFragment(new RateAppYes());
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateAppActivity.pushFragment(new RateAppNo());
            }
        });
        return view;
    }

}
