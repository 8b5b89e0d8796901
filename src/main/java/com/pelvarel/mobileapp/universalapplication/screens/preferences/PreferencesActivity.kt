/*
 * Hosts the store preferences screen: it inflates the layout, sets the toolbar title and close
 * icon, puts a PreferencesFragment in the content frame, and refreshes the app bar countdown timer
 * on each resume.
 */
package com.pelvarel.mobileapp.universalapplication.screens.preferences

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityPreferencesBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig

class PreferencesActivity : BaseActivity() {

    private lateinit var binding: ActivityPreferencesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Toolbar, icon on toolbar
        binding.includeAppBar.toolbar(
            R.string.my_account_store_preferences,
            CloseIconConfig()
        )

        // The fragment is added only when the frame is empty, so a fragment already in the
        // container is not added a second time.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(PreferencesFragment.newInstance(), R.id.frame_layout_content)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }
}
