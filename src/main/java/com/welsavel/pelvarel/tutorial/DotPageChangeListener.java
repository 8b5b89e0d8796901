/*
 * Moves the tutorial's active-page indicator dot when the pager settles on a page; scroll-progress
 * and scroll-state callbacks do nothing.
 */
package com.welsavel.pelvarel.tutorial;

import android.support.v4.view.ViewPager;

class DotPageChangeListener implements ViewPager.OnPageChangeListener {

    final TutorialFragment tutorialFragment;

    DotPageChangeListener(TutorialFragment tutorialFragment) {
        this.tutorialFragment = tutorialFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The offset is measured from dots[0], so the indicator lands on the selected dot only if
        // its untranslated position lines up with the first dot; position must also be a valid
        // index into dots.
        tutorialFragment.activePageDot.animate().translationX(tutorialFragment.dots[position].getX() - tutorialFragment.dots[0].getX()).start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
