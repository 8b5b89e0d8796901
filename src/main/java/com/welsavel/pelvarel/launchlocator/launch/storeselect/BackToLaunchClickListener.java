/*
 * Forwards a click on the back-to-launch button to the store selection fragment's backToLaunch
 * method, whichever view is passed in.
 */
package com.welsavel.pelvarel.launchlocator.launch.storeselect;

import android.view.View;

/**
 * Handles the back-to-launch button click of the {@link StoreSelectionFragment}
 */
class BackToLaunchClickListener implements View.OnClickListener {
    final StoreSelectionFragment fragment;

    BackToLaunchClickListener(StoreSelectionFragment storeSelectionFragment) {
        this.fragment = storeSelectionFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.backToLaunch();
    }
}
