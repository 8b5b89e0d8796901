/*
 * Supplies the pager's two tabs, available and earned, each backed by a list fragment built once
 * in init together with its title and tab type. FragmentPagerAdapter calls getItem only when its
 * FragmentManager has no fragment for that position, so after a restore the pager may show other
 * instances than those built here. instantiateItem records the instance actually used at each
 * position in attachedFrags. updateForList looks up the tab by type and sends the list to that
 * instance, falling back to the one from init.
 */
package com.pelvarel.mobileapp.universalapplication.screens.earnpoints

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.earnpoints.list.EarnPointsListFragment
import com.pelvarel.mobileapp.universalapplication.screens.earnpoints.models.EarnPointsTab
import com.pelvarel.mobileapp.webservice.models.UserEarnPointsActivitiesExtendedWS

class EarnPointsPagerAdapter(
    fm: FragmentManager,
    context: Context
) : FragmentPagerAdapter(fm) {

    /**
     * Index order is page order: index 0 is available and index 1 is earned.
     */
    private val earnPointsFragList = mutableListOf<EarnPointsTab>()

    /**
     * Maps each position to the list fragment the pager really shows; filled by instantiateItem.
     */
    private val attachedFrags = mutableMapOf<Int, EarnPointsListFragment>()

    init {
        // Each fragment is created once here. getItem returns these same instances; updateForList
        // updates the instance the pager actually holds at that position.
        val availableFrag = EarnPointsListFragment.newInstance()
        earnPointsFragList.add(
                EarnPointsTab(
                        context.getString(R.string.earn_points_section_available),
                        context.getString(R.string.earn_points_section_available),
                        availableFrag,
                        TAB_EARN_POINTS_AVAILABLE
                )
        )


        val earnedFrag = EarnPointsListFragment.newInstance()
        earnedFrag.tabType = 2
        earnPointsFragList.add(
                EarnPointsTab(
                        context.getString(R.string.earn_points_section_earned),
                        context.getString(R.string.earn_points_section_earned),
                        earnedFrag,
                        TAB_EARN_POINTS_EARNED
                )
        )
    }

    private fun getEarnPointsTab(tabType: Int): EarnPointsTab? {
        // Returns the first tab with the given type, or null for an unknown type, which makes
        // updateForList a no-op.
        return earnPointsFragList.find { it.type != null && it.type == tabType }
    }

    override fun getCount(): Int = earnPointsFragList.size

    /**
     * Returns the instance built in init, so calling it again never creates a new fragment.
     */
    override fun getItem(index: Int): Fragment = earnPointsFragList[index].frag

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val frag = super.instantiateItem(container, position)
        // Fresh and restored fragments alike get the tab type of the init instance at that
        // position before being recorded.
        if (frag is EarnPointsListFragment) {
            // A fragment restored by the fragment manager has lost its tab type.
            frag.tabType = earnPointsFragList[position].frag.tabType
            attachedFrags[position] = frag
        }
        return frag
    }

    override fun getPageTitle(position: Int): CharSequence? = earnPointsFragList[position].title

    /**
     * Example: updateForList(TAB_EARN_POINTS_EARNED, list) finds the tab at index 1. It then
     * updates attachedFrags[1] if the pager has instantiated that page, and otherwise the earned
     * fragment built in init.
     */
    fun updateForList(tabType: Int, list: List<UserEarnPointsActivitiesExtendedWS>) {
        getEarnPointsTab(tabType)?.let {
            (attachedFrags[earnPointsFragList.indexOf(it)] ?: it.frag).updateForList(list)
        }
    }
}
