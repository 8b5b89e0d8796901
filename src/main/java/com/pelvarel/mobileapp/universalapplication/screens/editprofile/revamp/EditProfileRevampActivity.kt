/*
 * Hosts profile editing in one content frame, under a toolbar with the edit-name title and a back
 * icon. On first creation it places EditNameRevampFragment in that frame. The activity requires an
 * authenticated user, and on every resume it passes the app bar's countdown timer to refresh.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp

import android.os.Bundle

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityEditProfileRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

/**
 * Activity that hosts the profile editing screen
 * Shows the edit name fragment in its content frame
 */
class EditProfileRevampActivity : BaseActivity() {

    private lateinit var binding: ActivityEditProfileRevampBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditProfileRevampBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding) {
            toolbar(includeAppBar, R.string.edit_name_title, BackIconConfig())
            // Only on first creation; after recreation the fragment manager restores the existing
            // fragment, and adding another would stack a second copy.
            if (savedInstanceState == null) {
                addFragment(EditNameRevampFragment.newInstance(), R.id.frame_layout_content)
            }
        }
    }

    override fun mustBeAuthenticated(): Boolean = true

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }
}
