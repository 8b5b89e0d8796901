/*
 * Switches the store selection screen between its store list and its no-stores message, based on
 * the selected-store adapter's count, by changing the fragment's views directly.
 */
package com.welsavel.pelvarel.launchlocator.launch.storeselect;

import android.view.View;

/**
 * Updates the correct visibilities for the {@link com.welsavel.pelvarel.launchlocator.launch.storeselect.StoreSelectionFragment}
 */
class UpdateVisibilityRunnable implements Runnable {
    final StoreSelectionFragment fragment;

    UpdateVisibilityRunnable(StoreSelectionFragment storeSelectionFragment) {
        this.fragment = storeSelectionFragment;
    }

    @Override
    public void run() {
        // A count of zero or less shows the message; in both branches the back-to-launch button
        // ends up hidden.
        if (fragment.storeSelectedAdapter.getCount() <= 0) {

            fragment.storeListView.setVisibility(View.GONE);
            fragment.noStoresInRange.setVisibility(View.VISIBLE);
            fragment.btnBackToLaunch.setVisibility(View.GONE);

        } else {
            fragment.storeListView.setVisibility(View.VISIBLE);
            fragment.noStoresInRange.setVisibility(View.GONE);

            fragment.btnLaunchLocator.setVisibility(View.GONE);
            fragment.btnBackToLaunch.setVisibility(View.GONE);
        }
    }
}
