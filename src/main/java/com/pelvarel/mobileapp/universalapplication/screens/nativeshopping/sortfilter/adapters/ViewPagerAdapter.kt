/*
 * Supplies a ViewPager2 with two pages, filter at position 0 and sort at position 1, each built
 * from the same optional bundle, with titles read from string resources through the given context.
 * The context must be a FragmentActivity, because its lifecycle is passed to the base adapter and
 * the cast throws otherwise. createFragment records each filter page it builds in filterFragment,
 * so the host reaches the live filter page through the adapter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adapters

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.FilterFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.SortFragment

/**
 * Class is a Adapter for filter and sort fragment
 *
 */
class ViewPagerAdapter(
        fragmentManager: FragmentManager,
        val context: Context,
        private val bundle: Bundle?
) : FragmentStateAdapter(fragmentManager, (context as FragmentActivity).lifecycle) {

    /**
     * getItemCount reports NUMBER_OF_TAB, so the pager only requests positions 0 and 1.
     */
    companion object {
        const val NUMBER_OF_TAB = 2
        const val POSITION_FILTER_TAB = 0
        const val POSITION_SORT_TAB = 1
    }

    /**
     * createFragment builds a new instance from the bundle on every call; filterFragment is the
     * filter page it built last, the one the host's Clear button reaches.
     */
    var filterFragment = FilterFragment.newInstance(bundle)
        private set

    /**
     * Any position other than 0 and 1 falls back to a filter page, which also replaces
     * filterFragment.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        POSITION_FILTER_TAB -> FilterFragment.newInstance(bundle).also { filterFragment = it }
        POSITION_SORT_TAB -> SortFragment.newInstance(bundle)
        else -> FilterFragment.newInstance(bundle).also { filterFragment = it }

    }

    /**
     * Not an override of FragmentStateAdapter, so a caller has to ask for titles itself; returns
     * null for any position other than the two tabs.
     */
    fun getPageTitle(position: Int): String? {
        return when (position) {
            POSITION_FILTER_TAB -> context.getString(R.string.generic_filter)
            POSITION_SORT_TAB -> context.getString(R.string.native_shopping_sort_tab_title)
            else -> null
        }
    }

    override fun getItemCount() = NUMBER_OF_TAB
}
