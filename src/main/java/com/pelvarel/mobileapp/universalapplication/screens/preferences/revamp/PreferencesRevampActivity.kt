/*
 * Activity that hosts the preferred-store screen: it inflates its layout, sets up the app bar with
 * a back icon and the store title, and places PreferencesRevampFragment in the content frame.
 */
package com.pelvarel.mobileapp.universalapplication.screens.preferences.revamp

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityPreferencesBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class PreferencesRevampActivity : BaseActivity() {

    private lateinit var binding: ActivityPreferencesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.generic_my_store_title, BackIconConfig())

        // The fragment is added only when the frame is empty, so a recreated activity whose
        // restored fragment already fills it does not get a second copy.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(
                PreferencesRevampFragment.newInstance(),
                R.id.frame_layout_content)
                }
            }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, passing the app bar's countdown timer to the base activity's
        // refresh.
        refresh(binding.includeAppBar.countDownTimer)
        }
    }
