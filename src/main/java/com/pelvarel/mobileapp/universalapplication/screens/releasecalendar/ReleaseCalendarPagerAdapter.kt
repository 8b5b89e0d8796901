package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list.ReleaseCalendarListFragment
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.models.ReleaseTab
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

/**
 * Adapter to handle the Release Calendar base and item fragments
 *
 * @param fm FragmentManager control to support pagination behavior with  release calendar view pager
 *           individual fragments
 */
class ReleaseCalendarPagerAdapter(fm: FragmentManager, context: Context) : FragmentPagerAdapter(fm) {
    /**
     * Tabs in display order: upcoming, then my releases when launch reservation is on, then
     * launched. The index in this list is the pager position. The list is only filled in init, so
     * the count never changes afterwards.
     */
    private val releaseFragList = ArrayList<ReleaseTab>()

    init {
        //Create data and add new release tab fragments to the adapter
        val upcomingFrag = ReleaseCalendarListFragment.newInstance()
        // The type is 0 for upcoming, 1 for my releases and 2 for launched. getReleaseTab and
        // updateForList look tabs up by this type, not by position.
        upcomingFrag.setTabType(0)
        releaseFragList.add(ReleaseTab(context.getString(R.string.release_calendar_section_upcoming), context.getString(R.string.release_calendar_section_upcoming), upcomingFrag, 0))

        // With launch reservation off there are two tabs, so launched sits at position 1 while its
        // type stays 2.
        if (isLaunchReservation(context)) {
            val myReleaseFrag = ReleaseCalendarListFragment.newInstance()
            myReleaseFrag.setTabType(1)
            val releaseTab = ReleaseTab(context.getString(R.string.release_calendar_section_my_releases),
                    context.getString(R.string.release_calendar_section_my_releases_a11y),
                    myReleaseFrag,
                    1)
            releaseTab.contentDescription = context.getString(R.string.release_calendar_section_my_releases_a11y)
            releaseFragList.add(releaseTab)
        }

        val launchedFrag = ReleaseCalendarListFragment.newInstance()
        launchedFrag.setTabType(2)
        releaseFragList.add(ReleaseTab(context.getString(R.string.release_calendar_section_launched), context.getString(R.string.release_calendar_section_launched), launchedFrag, 2))
    }

    override fun getCount() = releaseFragList.size

    override fun getItem(position: Int) = releaseFragList[position].frag

    override fun getPageTitle(position: Int) = releaseFragList[position].title

    /**
     * Finds the release tab whose type matches the given type.
     * @param type value representing the tab type to look for
     * @return ReleaseTab object that matches the type given through param, or null
     */
    fun getReleaseTab(type: Int) : ReleaseTab? = releaseFragList.firstOrNull { it.type == type }

    /**
     * Update the list of products that need to be associated with the upcoming release product list
     * @param context : Used to resolve the title of the upcoming tab
     * @param productId Release ID passed in to set the list for that release
     */
    fun setProductId(context: Context, productId: String) {
        // The upcoming tab is found by comparing its title with the string resolved from the given
        // context. Only the first match is updated. If no title matches, nothing changes.
        for (tab in releaseFragList) {
            val (title, _, frag) = tab
            if (title == context.getString(R.string.release_calendar_section_upcoming)) {
                frag?.setProductId(productId)
                break
            }
        }
    }

    /**
     * Update the list of products that need to be associated with the launched release product list
     * @param context : Used to resolve the title of the launched tab
     * @param sku SKU passed in to spec the list of products that need to be pulled from
     */
    fun setSku(context: Context, sku: String) {
        // The launched tab is matched by title the same way; only the first match gets the sku.
        for (tab in releaseFragList) {
            val (title, _, frag) = tab
            if (title == context.getString(R.string.release_calendar_section_launched)) {
                frag?.setSku(sku)
                break
            }
        }
    }

    /**
     * Updates the product list of the tab with the given type
     */
    fun updateForList(type: Int, productList: List<ReleaseCalendarProductWS>) {
        // A type with no tab, such as 1 when launch reservation is off, does nothing.
        getReleaseTab(type)?.frag?.updateForList(productList)
    }

}
