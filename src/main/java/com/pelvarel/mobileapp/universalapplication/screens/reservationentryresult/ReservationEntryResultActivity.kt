/*
 * Hosts the reservation entry result screen. On first creation it inflates the layout, turns the
 * toolbar into a close button, and adds a fragment built from the launching intent. Tapping that
 * close icon returns result code 4 to the caller and finishes.
 */
package com.pelvarel.mobileapp.universalapplication.screens.reservationentryresult

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class ReservationEntryResultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservation_head_start)
        initToolBar()
        // The fragment is added only when the content container is reported empty, so a restored
        // fragment is not stacked under a second copy after recreation.
        if (containerIsEmpty(com.pelvarel.approved.R.id.frame_layout_content)) {
            val intent = getIntent()
            addFragment(ReservationEntryResultFragment.newInstance(intent), com.pelvarel.approved.R.id.frame_layout_content)
        }
    }

    private fun initToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.apply {
            setNavigationContentDescription(getString(R.string.generic_close_a11y))
            // The toolbar has to become the support action bar before supportActionBar is
            // configured; otherwise supportActionBar is null and the whole block is skipped.
            setSupportActionBar(this)
            supportActionBar?.apply {
                setTitle(R.string.launch_reservation_entry_screen_title)
                setHomeAsUpIndicator(R.drawable.ic_close_24dp)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            // The home item sets result code 4 and finishes, yet still falls through to the super
            // call below.
            setResult(4)
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

}
