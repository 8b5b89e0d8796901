/*
 * Activity shell for profile editing: it inflates the layout, sets up a toolbar with a back icon,
 * and places EditProfileFragment in the content frame.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityEditProfileBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

/**
 * Hosts the edit profile screen (EditProfileFragment) in its content frame; the almost-done screen
 * after an e-mail change is pushed into the same frame.
 */
class EditProfileActivity : BaseActivity() {

    private lateinit var binding: ActivityEditProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.edit_profile_title, BackIconConfig())

        // The fragment is added only when the frame is empty, so no second copy stacks on top of
        // the fragment Android restores after the activity is recreated.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(EditProfileFragment(), R.id.frame_layout_content)
        }
    }

    override fun mustBeAuthenticated(): Boolean = true

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the app bar's countdown timer is refreshed each time the screen
        // comes back.
        refresh(binding.includeAppBar.countDownTimer)
    }
}
