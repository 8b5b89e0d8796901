/*
 * Activity shell for changing the sign-in e-mail: it sets up the layout and a toolbar with a back
 * icon, then adds the e-mail fragment built from the launching intent's extras.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.email

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityEditProfileRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

/** Hosts the change e-mail screen; the intent's extras ("EMAIL") become its arguments. */
class AddEditEmailRevampActivity : BaseActivity() {

    private lateinit var binding: ActivityEditProfileRevampBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileRevampBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.edit_email_title, BackIconConfig())
        if (containerIsEmpty(R.id.frame_layout_content)) {
            // The fragment is added only into an empty frame, so a restored fragment is not
            // duplicated; intent.extras may be null and is passed to newInstance unchanged.
            addFragment(AddEditEmailRevampFragment.newInstance(intent.extras), R.id.frame_layout_content)
        }
    }

    override fun mustBeAuthenticated(): Boolean = true

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }
}
