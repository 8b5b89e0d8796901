/*
 * Hosts the size-and-quantity fragment under a toolbar with a close icon and passes the launching
 * intent's extras to the fragment as its arguments.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.sizeandquantity

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivitySizeAndQuantityBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.ToolbarConfig
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils

class SizeAndQuantityActivity : BaseActivity() {

    private lateinit var binding: ActivitySizeAndQuantityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySizeAndQuantityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, ToolbarConfig(R.string.size_and_quantity_title), CloseIconConfig(), null)
        // After recreation the fragment manager already holds the fragment, so adding only into an
        // empty container avoids a second copy.
        if (containerIsEmpty(R.id.fl_content)) {
            addFragment(SizeAndQuantityFragment.newInstance(intent.extras), R.id.fl_content, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the toolbar's countdown timer each time the screen returns to the foreground.
        refresh(binding.includeAppBar.countDownTimer)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so the init repeats whenever the activity comes back from
        // being stopped.
        RiskifiedUtils.init(this)
    }
}
