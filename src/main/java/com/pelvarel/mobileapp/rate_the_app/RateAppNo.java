/*
 * Shows a yes/no screen in the rating flow, reached from RateAppRoot's no button. onCreateView
 * inflates the layout, applies the fonts inherited from BaseFragment to the title, description and
 * both buttons, and wires three click handlers. Yes pushes RateAppFeedback onto the host activity.
 * No and the X button both finish the host activity, which ends the flow.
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

public class RateAppNo extends BaseFragment {

    @Override
    protected int getLayoutID() {
        return R.layout.rate_app_no;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rate_app_no, container, false);
        // The host must be a RateAppActivity, or this cast throws when the view is built; it is
        // final so the anonymous listeners can capture it.
        final RateAppActivity rateAppActivity = (RateAppActivity) getActivity();
        TextView title = (TextView) view.findViewById(R.id.title);
        // titleFont and standardFont are not declared here, so they come from BaseFragment.
        title.setTypeface(titleFont);
        TextView description = (TextView) view.findViewById(R.id.rate_app_no_description);
        description.setTypeface(standardFont);
        Button yesButton = (Button) view.findViewById(R.id.yes_button);
        yesButton.setTypeface(titleFont);
        Button noButton = (Button) view.findViewById(R.id.no_button);
        noButton.setTypeface(titleFont);
        ImageButton xButton = (ImageButton) view.findViewById(R.id.action_bar_x);
        xButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole activity instead of stepping back, so the flow closes from
                // this screen.
                rateAppActivity.finish();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes the feedback screen onto the activity's fragment stack.
                rateAppActivity.pushFragment(new RateAppFeedback());
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reaches the same host activity through getActivity() and finishes it, with the
                // same effect as the X button.
                getActivity().finish();
            }
        });
        return view;
    }

}
