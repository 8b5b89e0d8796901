/*
 * On click, asks the shared Navigator to open the launch locator screen, regardless of which view
 * was clicked.
 */
package com.welsavel.pelvarel.launchlocator.launch.storeselect;

import android.view.View;

import com.welsavel.pelvarel.Navigator;

class LaunchLocatorClickListener implements View.OnClickListener {
    final StoreSelectionFragment fragment;

    LaunchLocatorClickListener(StoreSelectionFragment storeSelectionFragment) {
        this.fragment = storeSelectionFragment;
    }

    @Override
    public void onClick(View v) {
        Navigator.navigate().toLaunchLocator();
    }
}
