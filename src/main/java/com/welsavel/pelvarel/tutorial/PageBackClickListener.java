/*
 * Click handler for a single tutorial page that asks Navigator to go back one step; its onClick
 * does the same as the fragment-level back listener.
 */
package com.welsavel.pelvarel.tutorial;

import android.view.View;

import com.welsavel.pelvarel.Navigator;

class PageBackClickListener implements View.OnClickListener {

    final TutorialFragment.TutorialPageFragment tutorialPageFragment;

    PageBackClickListener(TutorialFragment.TutorialPageFragment tutorialPageFragment) {
        this.tutorialPageFragment = tutorialPageFragment;
    }

    @Override
    public void onClick(View view) {
        Navigator.navigate().back();
    }
}
