/*
 * Feeds the tutorial's ViewPager with page fragments taken from the owning TutorialFragment's
 * prebuilt tutorialPages array.
 */
package com.welsavel.pelvarel.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    final TutorialFragment tutorialFragment;

    TutorialPagerAdapter(TutorialFragment tutorialFragment, FragmentManager fm) {
        super(fm);
        this.tutorialFragment = tutorialFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns existing fragment instances instead of creating new ones per position.
        return tutorialFragment.tutorialPages[position];
    }

    @Override
    public int getCount() {
        // The count is fixed at four, so tutorialPages needs at least four entries or getItem
        // throws ArrayIndexOutOfBoundsException.
        return 4;
    }
}
