/*
 * Hosts the loyalty card screen: the activity adds a fragment built from its launching intent, and
 * only when the content frame is empty. The toolbar's back icon, title and countdown timer are set
 * up on every resume rather than once in onCreate.
 */
package com.pelvarel.mobileapp.universalapplication.screens.loyaltycard

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.widgets.CountDownTimerView

class LoyaltyCardActivity : BaseActivity() {
    private fun initToolBar() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_primary_24dp)
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.generic_flx_loyalty_program)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), findViewById<CountDownTimerView>(R.id.count_down_timer), true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loyalty_card)
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(LoyaltyCardFragment.newInstance(intent), R.id.frame_layout_content)
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Home triggers back handling, but the call still falls through to the superclass, whose
        // result is returned.
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        initToolBar()
    }


}
