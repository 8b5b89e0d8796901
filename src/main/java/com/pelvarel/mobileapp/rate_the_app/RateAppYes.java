/*
 * Both buttons end by finishing the hosting activity, so the rating flow closes whichever one is
 * chosen. getTitle returns null, and that null is what BaseFragment gets as this screen's title.
 */
package com.pelvarel.mobileapp.rate_the_app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;

/**
 * "Yes, I like the app": asks for a store rating. "Rate now" opens the app's store page (the
 * market app, else the store's web page) and ends the flow; "No thanks" ends it.
 */
public class RateAppYes extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView title = (TextView) view.findViewById(R.id.rate_app_yes_title);
        title.setTypeface(titleFont);
        Button rateButton = (Button) view.findViewById(R.id.rate_now_button);
        rateButton.setTypeface(titleFont);
        Button noThanksButton = (Button) view.findViewById(R.id.no_thanks_button);
        noThanksButton.setTypeface(titleFont);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app's own package name identifies its store listing in both addresses, so no
                // listing id is written into the code.
                String packageName = getActivity().getPackageName();
                try {
                    // The market: scheme is handled only by an installed store app; when no
                    // activity handles it, startActivity throws ActivityNotFoundException.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // The fallback opens the same listing as a web page in whatever app handles
                    // https links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                // The activity finishes after the store is launched, so going back from the store
                // does not return to this prompt.
                getActivity().finish();
            }
        });
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.rate_app_yes;
    }

    @Override
    protected String getTitle() {
        return null;
    }
}
