package com.pelvarel.mobileapp.universalapplication

import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityMainBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding.HomeFragment
import com.pelvarel.mobileapp.universalapplication.utils.isHomeView
import timber.log.Timber

/**
 * The home host: a bottom tab bar (home, shop, releases, inbox, my account) over a container that
 * shows the selected tab's fragment.
 *
 * Callers pick the tab with the "arg_selected_item" extra (a menu item id, e.g. R.id.menu_releases);
 * the other extras of the intent (e.g. "deeplink_upcoming_item", "deeplink_launched_item",
 * "selected_shop_tab_index_key") become the arguments of that tab's fragment. Without the extra the
 * default tab opens: home when the home view is on, shop otherwise (the home tab is hidden then).
 */
class MainActivity : BaseActivity(), MainActivityCallbacks,
    HomeFragment.OnShopLandingFragmentInteractionListener {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding.bottomNavigation) {
            if (menu.size() == 0) {
                inflateMenu(R.menu.menu_bottom_navigation)
            }
            menu.findItem(R.id.menu_home)?.isVisible = isHomeView(this@MainActivity)
        }

        val selectedItem = if (savedInstanceState == null) {
            selectedItemFrom(intent)
        } else {
            savedInstanceState.getInt(ARG_SELECTED_ITEM, defaultItemId())
        }
        binding.bottomNavigation.selectedItemId = selectedItem
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            showTab(item.itemId, null)
            true
        }
        // A restored activity already has its tab fragment in the container.
        if (savedInstanceState == null || containerIsEmpty(R.id.layout_container)) {
            showTab(selectedItem, intent.extras)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra(ARG_SELECTED_ITEM)) {
            val selectedItem = selectedItemFrom(intent)
            showTab(selectedItem, intent.extras)
            binding.bottomNavigation.menu.findItem(selectedItem)?.isChecked = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_SELECTED_ITEM, binding.bottomNavigation.selectedItemId)
    }

    override fun navigateToDefault() {
        binding.bottomNavigation.selectedItemId = defaultItemId()
    }

    /** The home tab's "more releases": the releases tab. */
    override fun showMoreReleases(show: Boolean, openCalendar: Boolean) {
        binding.bottomNavigation.selectedItemId = R.id.menu_releases
    }

    /** The home tab found cancelled reservations: tell the user why. */
    override fun getCancelledReleases(cancelledReleases: String) {
        showAlert(null, cancelledReleases, getString(R.string.generic_ok))
    }

    private fun defaultItemId(): Int = if (isHomeView(this)) R.id.menu_home else R.id.menu_shop

    /** The tab asked for by the intent; a hidden or unknown item falls back to the default tab. */
    private fun selectedItemFrom(intent: Intent?): Int {
        val requested = intent?.getIntExtra(ARG_SELECTED_ITEM, 0) ?: 0
        val item = binding.bottomNavigation.menu.findItem(requested)
        return if (item != null && item.isVisible) requested else defaultItemId()
    }

    /**
     * Replaces the container's content with the tab's fragment, built by the fragment factory from
     * the tab's class with the given arguments. A tab whose screen is not in this build stays empty.
     */
    private fun showTab(@IdRes itemId: Int, arguments: Bundle?) {
        val className = TAB_FRAGMENTS[itemId] ?: return
        val fragment: Fragment = try {
            supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        } catch (e: Fragment.InstantiationException) {
            Timber.w("Tab screen %s is not available: %s", className, e.message)
            supportFragmentManager.findFragmentById(R.id.layout_container)?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
            return
        }
        fragment.arguments = Bundle(arguments ?: Bundle())
        supportFragmentManager.beginTransaction()
            .replace(R.id.layout_container, fragment, TAB_TAG_PREFIX + itemId)
            .commit()
    }

    companion object {
        const val ARG_SELECTED_ITEM = "arg_selected_item"
        private const val TAB_TAG_PREFIX = "main_tab_"

        /** The screen shown by each tab. */
        private val TAB_FRAGMENTS: Map<Int, String> = mapOf(
            R.id.menu_home to "com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shoplanding.HomeFragment",
            R.id.menu_shop to "com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop.ShopFragment",
            R.id.menu_releases to "com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.ReleaseCalendarFragment",
            R.id.menu_inbox to "com.pelvarel.mobileapp.universalapplication.screens.messagecenter.inbox.MessageCenterInboxFragment",
            R.id.menu_myaccount to "com.pelvarel.mobileapp.universalapplication.screens.myaccount.revamp.MyAccountRevampFragment"
        )
    }
}
