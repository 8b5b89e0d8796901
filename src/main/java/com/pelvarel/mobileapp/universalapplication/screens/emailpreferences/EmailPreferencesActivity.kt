/*
 * Hosts the email preferences screen: the activity inflates its layout and adds a new
 * EmailPreferencesFragment to the content frame only when that frame is empty, so it does not
 * stack a second copy.
 */
package com.pelvarel.mobileapp.universalapplication.screens.emailpreferences

import android.os.Bundle

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class EmailPreferencesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_preferences)
        if(containerIsEmpty(R.id.frame_layout_content)){
            addFragment(EmailPreferencesFragment.newInstance(),R.id.frame_layout_content)
        }
    }
}
