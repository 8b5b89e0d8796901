/*
 * Hosts a BrowseFragment in fcv_content under a toolbar with a back icon, and passes the intent
 * extras on to that fragment. It also uses one of those extras as the title.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.browse

import android.os.Bundle
import android.view.Menu

import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityBrowseBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class BrowseActivity : BaseActivity()  {

    private lateinit var binding: ActivityBrowseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(
            binding.includeAppBar, BackIconConfig()
        )

        // A missing extra becomes "", and a blank title leaves the toolbar's existing title in
        // place.
        val title = intent.extras?.getString(BrowseFragment.BROWSE_TITLE)?:""
        if (title.isNotNullOrBlank()) {
            supportActionBar?.title = title
        }
        // Adds the fragment only when the container is empty, so one that is restored on
        // recreation is not added a second time.
        if (containerIsEmpty(R.id.fcv_content)) {
            addFragment(
                BrowseFragment.newInstance(intent.extras),
                R.id.fcv_content
            )
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_main, menu)
        // Returning true displays the inflated menu.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the app bar's countDownTimer is refreshed each time the screen
        // returns.
        refresh(binding.includeAppBar.countDownTimer)
    }
}
