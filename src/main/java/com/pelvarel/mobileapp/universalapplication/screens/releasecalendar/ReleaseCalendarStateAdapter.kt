package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.list.ReleaseCalendarListFragment
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.models.ReleaseTab
import com.pelvarel.mobileapp.universalapplication.utils.isLaunchReservation
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS

/**
 * The release calendar's tabs for its ViewPager2: upcoming, my releases (when launch reservation
 * is on) and launched, each a [ReleaseCalendarListFragment] of the tab's type. Lists sent before a
 * tab's page is created are kept and handed over when it is. After the activity is recreated the
 * pages ViewPager2 restores (tagged "f" + position) are reused, so they get their tab type and lists.
 */
class ReleaseCalendarStateAdapter(activity: FragmentActivity, context: Context) : FragmentStateAdapter(activity) {

    private val releaseFragList = ArrayList<ReleaseTab>()

    init {
        val upcomingFrag = pageFragment(activity)
        upcomingFrag.setTabType(0)
        releaseFragList.add(ReleaseTab(context.getString(R.string.release_calendar_section_upcoming), context.getString(R.string.release_calendar_section_upcoming), upcomingFrag, 0))

        if (isLaunchReservation(context)) {
            val myReleaseFrag = pageFragment(activity)
            myReleaseFrag.setTabType(1)
            releaseFragList.add(ReleaseTab(context.getString(R.string.release_calendar_section_my_releases),
                    context.getString(R.string.release_calendar_section_my_releases_a11y), myReleaseFrag, 1))
        }

        val launchedFrag = pageFragment(activity)
        launchedFrag.setTabType(2)
        releaseFragList.add(ReleaseTab(context.getString(R.string.release_calendar_section_launched), context.getString(R.string.release_calendar_section_launched), launchedFrag, 2))
    }

    private fun pageFragment(activity: FragmentActivity) = activity.supportFragmentManager
            .findFragmentByTag("f${releaseFragList.size}") as? ReleaseCalendarListFragment ?: ReleaseCalendarListFragment.newInstance()

    override fun getItemCount() = releaseFragList.size

    override fun createFragment(position: Int): Fragment = releaseFragList[position].frag

    fun getPageTitle(position: Int): String? = releaseFragList.getOrNull(position)?.title

    private fun getReleaseTab(type: Int): ReleaseTab? = releaseFragList.firstOrNull { it.type == type }

    /** The release to open once the upcoming list arrives. */
    fun setProductId(context: Context, productId: String) {
        getReleaseTab(0)?.frag?.setProductId(productId)
    }

    /** The launched product to open once the launched list arrives. */
    fun setSku(context: Context, sku: String) {
        getReleaseTab(2)?.frag?.setSku(sku)
    }

    /** Updates the product list of the tab with the given type; a type with no tab does nothing. */
    fun updateForList(type: Int, productList: List<ReleaseCalendarProductWS>) {
        getReleaseTab(type)?.frag?.updateForList(productList)
    }
}
