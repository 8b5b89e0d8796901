/*
 * Hosts EditPhoneRevampFragment in frame_layout_content under a toolbar with the edit-phone title
 * and a back icon, and declares through mustBeAuthenticated that it needs a signed-in user. The
 * fragment is added only when the container is empty, so a recreated activity keeps the restored
 * fragment instead of stacking a second one. onResume refreshes the app bar's countdown timer and
 * relies on binding having been set in onCreate.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp

import android.os.Bundle

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityEditProfileRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class EditPhoneRevampActivity : BaseActivity() {

    private lateinit var binding: ActivityEditProfileRevampBinding
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileRevampBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        toolbar(binding.includeAppBar, R.string.edit_phone_title, BackIconConfig())
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(EditPhoneRevampFragment.newInstance(), R.id.frame_layout_content)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }

    override fun mustBeAuthenticated(): Boolean = true
}
