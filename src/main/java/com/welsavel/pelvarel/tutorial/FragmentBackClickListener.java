/*
 * Click handler for the tutorial screen that asks Navigator to go back one step, whichever view
 * was tapped.
 */
package com.welsavel.pelvarel.tutorial;

import android.view.View;

import com.welsavel.pelvarel.Navigator;

class FragmentBackClickListener implements View.OnClickListener {

    final TutorialFragment tutorialFragment;

    FragmentBackClickListener(TutorialFragment tutorialFragment) {
        this.tutorialFragment = tutorialFragment;
    }

    @Override
    public void onClick(View view) {
        Navigator.navigate().back();
    }
}
