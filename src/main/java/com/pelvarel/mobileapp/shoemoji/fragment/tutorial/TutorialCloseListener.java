/*
 * Click listener that closes the tutorial screen by finishing its activity, without setting a
 * result of its own.
 */
package com.pelvarel.mobileapp.shoemoji.fragment.tutorial;

import android.view.View;

class TutorialCloseListener implements View.OnClickListener {

    final TutorialActivity tutorialActivity;

    TutorialCloseListener(TutorialActivity tutorialActivity) {
        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void onClick(View v) {
        tutorialActivity.finish();
    }
}
