/*
 * Hosts the help and contact pages in one container: the top-level HelpFragment is added on first
 * creation, and showSubheadingsPage pushes a HelpFragment for a chosen section. selectedHelpItem
 * holds that section, and a back stack listener sets the toolbar title from it, so it is set
 * before pushing and cleared before popping.
 */
package com.pelvarel.mobileapp.universalapplication.screens.helpcontact

import android.os.Bundle
import android.view.MenuItem
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityHelpBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import kotlin.Pair

class HelpActivity : BaseActivity() {
    private lateinit var binding: ActivityHelpBinding
    /**
     * Section id and title of the open subheading page, or null while the top-level list is shown.
     */
    private var selectedHelpItem: Pair<Int, String>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(includeAppBarBinding = binding.includeAppBar,
                menuItemId = R.string.menu_item_help_contact,
                navigationIconConfig = BackIconConfig())
        // Keep the toolbar title in sync with the fragment back stack
        supportFragmentManager.addOnBackStackChangedListener { updateToolbarTitle() }

        if (containerIsEmpty(R.id.frame_layout_content)) {
            this.addFragment(HelpFragment.newInstance(), R.id.frame_layout_content, true)
        }
    }

    /**
     * Runs on every back stack change: shows the selected section's title, or the default help
     * title when none is selected.
     */
    private fun updateToolbarTitle() {
        if (selectedHelpItem != null && supportActionBar != null)
            supportActionBar?.title = selectedHelpItem?.second
        else
            supportActionBar?.setTitle(R.string.menu_item_help_contact)
    }

    override fun onBackPressed() {
        // Clearing the selection before popping lets the back stack listener restore the default
        // title once the section page is gone.
        if (selectedHelpItem != null) {
            selectedHelpItem = null
        }
        // With an empty back stack the press falls through to the superclass handling.
        if (supportFragmentManager.backStackEntryCount > 0) {
            popFragment()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (selectedHelpItem != null) {
                selectedHelpItem = null
            }
            popFragment()
        }
        return super.onOptionsItemSelected(item)
    }

    fun showSubheadingsPage(item: Pair<Int, String>) {
        selectedHelpItem = item
        this.addFragment(HelpFragment.newInstance(item.first), R.id.frame_layout_content, true)
        // The title is also set directly, without waiting for the back stack listener to run.
        binding.includeAppBar.toolbar.toolbar.title = item.second
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }
}
