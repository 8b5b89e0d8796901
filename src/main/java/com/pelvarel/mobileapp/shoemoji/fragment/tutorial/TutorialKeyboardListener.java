/*
 * Click listener that asks the tutorial activity to enable the keyboard and records result OK with
 * buttonClicked set to 1.
 */
package com.pelvarel.mobileapp.shoemoji.fragment.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class TutorialKeyboardListener implements View.OnClickListener {

    final TutorialActivity tutorialActivity;

    TutorialKeyboardListener(TutorialActivity tutorialActivity) {
        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void onClick(View view) {
        tutorialActivity.enableKeyboard();
        // The activity is not finished here, so the result reaches the caller only when the
        // activity finishes later.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("buttonClicked", 1);
        tutorialActivity.setResult(Activity.RESULT_OK, returnIntent);
    }
}
