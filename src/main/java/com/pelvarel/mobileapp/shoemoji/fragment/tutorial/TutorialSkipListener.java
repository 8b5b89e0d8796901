/*
 * Click listener that records result OK with buttonClicked set to 2, then finishes the tutorial
 * activity.
 */
package com.pelvarel.mobileapp.shoemoji.fragment.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class TutorialSkipListener implements View.OnClickListener {

    final TutorialActivity tutorialActivity;

    TutorialSkipListener(TutorialActivity tutorialActivity) {
        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void onClick(View view) {

        // The result is set before finish so that it is delivered to the caller.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("buttonClicked", 2);
        tutorialActivity.setResult(Activity.RESULT_OK, returnIntent);
        tutorialActivity.finish();
    }
}
