/*
 * Hosts the personal info screen. It inflates its binding, sets a back-arrow toolbar with the
 * personal info title, and places `PersonalInfoFragment` in the content frame. The screen also
 * declares that it needs an authenticated user.
 */
package com.pelvarel.mobileapp.universalapplication.screens.myaccount.revamp

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityPersonalInfoBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class PersonalInfoActivity : BaseActivity() {
    /**
     * Set in `onCreate` before any use; reading it earlier throws.
     */
    private lateinit var binding: ActivityPersonalInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.my_account_personal_info, BackIconConfig()).apply {
            // The fragment is added only when the frame is empty, so a recreated activity does not
            // stack a second copy.
            if (containerIsEmpty(R.id.frame_layout_content))
                addFragment(PersonalInfoFragment.newInstance(), R.id.frame_layout_content)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun mustBeAuthenticated(): Boolean {
        // Returning true marks this screen as needing an authenticated user for `BaseActivity`.
        return true
    }
}
