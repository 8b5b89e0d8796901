/*
 * Keeps the tutorial's page indicator and playing video in step with the pager.
 */
package com.pelvarel.mobileapp.shoemoji.fragment.tutorial;

import android.support.v4.view.ViewPager;

class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {

    final TutorialActivity tutorialActivity;

    TutorialPageChangeListener(TutorialActivity tutorialActivity) {
        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tutorialActivity.setPageIndicator(position);
        tutorialActivity.tutorialAdapter.setVideoPlaying(position);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
