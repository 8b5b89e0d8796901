/*
 * Builds the share screen: onCreateView styles the message and button with the base fragment's
 * fonts and logs a page view. It wires the button to log a click and open a chooser over
 * shareIntent. The layout id and title come from the overrides at the end.
 */
package com.pelvarel.mobileapp.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;

/**
 * "Share this app": a short message and a button that hands a link to the app's store page to
 * whatever app the user picks (mail, messages, social apps).
 */
public class SocialFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class must contain social_message and social_share_button,
        // since both are cast and used right away.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        CoreMetrics.firePageView("share-app", "MOBILEAPP_SETTINGS");

        TextView message = (TextView) view.findViewById(R.id.social_message);
        message.setTypeface(standardFont);
        Button shareButton = (Button) view.findViewById(R.id.social_share_button);
        shareButton.setTypeface(titleFont);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreMetrics.fireOnClick("Share App", "SETTINGS", null);
                // A new chooser is built on each click, so the user picks the target app every
                // time instead of a remembered default.
                startActivity(Intent.createChooser(shareIntent(), getString(R.string.social_share_chooser_title)));
            }
        });
        return view;
    }

    /**
     * Sends plain text with a subject and the share text followed by the app's store-page link,
     * whose id is this activity's package name. It reads getActivity(), so the fragment must be
     * attached when it runs.
     */
    Intent shareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.social_share_subject));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.social_share_text)
                + " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.social_fragment;
    }

    @Override
    protected int getMenuID() {
        return 0;
    }

    @Override
    protected String getTitle() {
        return "SHARE THIS APP";
    }
}
