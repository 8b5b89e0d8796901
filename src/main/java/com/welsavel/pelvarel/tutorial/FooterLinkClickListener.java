/*
 * Handles taps on a tutorial page's footer link by reading the link address from the page
 * fragment's string resources and opening it in the app's web view through Navigator.
 */
package com.welsavel.pelvarel.tutorial;

import android.view.View;

import com.pelvarel.approved.R;
import com.welsavel.pelvarel.Navigator;

class FooterLinkClickListener implements View.OnClickListener {
    final TutorialFragment.TutorialPageFragment tutorialPageFragment;

        FooterLinkClickListener(TutorialFragment.TutorialPageFragment tutorialPageFragment) {
            this.tutorialPageFragment = tutorialPageFragment;
        }

        @Override
        public void onClick(View view) {
            // getString resolves through the page fragment, so that fragment must still be
            // attached to its host when the tap arrives.
            String url = tutorialPageFragment.getString(R.string.tutorial_footer_link_url);
            Navigator.navigate().toWebView(url);
        }
    }
