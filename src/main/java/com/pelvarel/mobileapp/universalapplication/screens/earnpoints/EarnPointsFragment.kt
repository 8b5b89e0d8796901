/*
 * Shows the earn-points screen: a points label, a two-tab pager of activity lists, a shimmer
 * placeholder while loading, and an error card. On every resume it asks the presenter for both
 * tabs' activities. The presenter calls back into showProgressBar, updateList and showErrorCard.
 * updateList hands each list to the pager adapter, which routes it to the right tab's list
 * fragment. The presenter reference is set only through setPresenter, so that call has to happen
 * before onResume. showProgressBar and showErrorCard do nothing when isAttached() returns false.
 */
package com.pelvarel.mobileapp.universalapplication.screens.earnpoints

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.UserEarnPointsActivitiesExtendedWS
import com.pelvarel.mobileapp.widgets.InfoCard
import com.google.android.material.tabs.TabLayout
import io.supercharge.shimmerlayout.ShimmerLayout

class EarnPointsFragment: BaseFragment(), EarnPointsContract.View {

    companion object {
        fun newInstance(): EarnPointsFragment {
            return EarnPointsFragment()
        }
    }

    private var sectionsPagerAdapter: EarnPointsPagerAdapter? = null
    /**
     * Assigned only in setPresenter; because it is lateinit, reading it before then throws.
     */
    private lateinit var presenter: EarnPointsContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A presenter is created only when application is non-null, and the returned object is not
        // stored; the presenter field is filled only by setPresenter.
        application?.let { EarnPointsPresenter(it, this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_earn_points_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads both tabs on every resume, so returning to the screen refreshes the lists.
        getEarnPointsActivities()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Update XPOINT available label
        requireView().findViewById<TextView>(R.id.current_user_xpoint_available_tv).text = getString(R.string.earn_points_current_user_point).formatWithMap(mapOf(StringResourceTokenConstants.CURRENT_XPOINTS to "7,482"))
        // Stays null when the fragment has no context, and updateList then drops incoming lists.
        // The child fragment manager makes the tab fragments belong to this fragment.
        sectionsPagerAdapter = context?.applicationContext?.let {
            context?.let { fragmentContext ->
                EarnPointsPagerAdapter(
                        childFragmentManager,
                        fragmentContext.applicationContext
                )
            }
        }
        // Keeps up to two pages on each side alive; with only two tabs, both list fragments stay
        // created while switching between them.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 2
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = sectionsPagerAdapter

        requireView().findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
        // Must run after the adapter is set, because setupWithViewPager builds the tabs from the
        // adapter's pages and titles.
        initialTabLayout()

    }

    /**
     * Sets up the tabs with custom title views in the brand color and bolds the selected tab.
     */
    private fun initialTabLayout() {
        val context = getValidatedActivity()
        if (context != null) {
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout)
            // Creates one tab per adapter page, titled by getPageTitle; the loop below relies on
            // this to fill tabCount.
            tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
            for (i in 0 until tabLayout.tabCount) {
                tabLayout.getTabAt(i)?.let { tab ->
                    val tabTextView = AppCompatTextView(context)
                    // Setting the custom view first attaches the text view to the tab, which gives
                    // it layout params; before that, layoutParams is null and the two lines below
                    // would fail.
                    tab.customView = tabTextView
                    tabTextView.layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    tabTextView.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                    // Copies the title set by setupWithViewPager, because the custom view replaces
                    // the tab's own text.
                    tabTextView.text = tab.text

                    tabTextView.setTextColor(ContextCompat.getColor(context, R.color.flx_blue))

                    //make first tab bold by default
                    if (i == 0) {
                        // The pager starts on position 0 and the selection listener is added only
                        // afterwards, so the listener never bolds this first tab itself.
                        tabTextView.setTypeface(null, Typeface.BOLD)
                    }
                }
            }
            // Moves bold onto the newly selected tab and back to normal on the one left; the
            // nullable cast skips a tab without a custom view.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (tab.customView as AppCompatTextView?)?.setTypeface(null, Typeface.BOLD)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    //don't need to do anything here on the reselect
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    //remove any styling on this tab if it's not the selected tab
                    (tab.customView as AppCompatTextView?)?.setTypeface(null, Typeface.NORMAL)
                }

            })
        }
    }

    private fun getEarnPointsActivities() {
        // Both requests run at the same time and share one shimmer: each shows it when it starts,
        // and whichever finishes first hides it.
        presenter.getUserEarnPointsActivities(TAB_EARN_POINTS_AVAILABLE, "userEmail")
        presenter.getUserEarnPointsActivities(TAB_EARN_POINTS_EARNED, "userEmail")
    }

    /**
     * Hides the pager and shows the error card. With showButton true, the given message is
     * replaced by the generic error text and the card's button and image are shown; otherwise the
     * caller's message is shown alone.
     */
    override fun showErrorCard(errorMessage: String, showButton: Boolean) {
        if (isAttached()) {
            requireView().findViewById<ViewPager>(R.id.view_pager)?.visibility = View.GONE
            requireView().findViewById<InfoCard>(R.id.info_card_error).visibility = View.VISIBLE
            requireView().findViewById<InfoCard>(R.id.info_card_error).apply {
                var message = errorMessage
                if (showButton) {
                    message = getString(R.string.generic_error_message)
                }
                setText(message)
            }

            requireView().findViewById<InfoCard>(R.id.info_card_error).setButtonVisibility(if (showButton) View.VISIBLE else View.GONE)
            requireView().findViewById<InfoCard>(R.id.info_card_error).setImageVisibility(if (showButton) View.VISIBLE else View.GONE)
            // Tapping anywhere on the card hides it, shows the pager again and re-requests both
            // tabs; each call to this method replaces the earlier listener.
            requireView().findViewById<InfoCard>(R.id.info_card_error).setOnClickListener {
                if (isAttached()) {
                    requireView().findViewById<InfoCard>(R.id.info_card_error).visibility = View.GONE
                    requireView().findViewById<ViewPager>(R.id.view_pager)?.visibility = View.VISIBLE
                    getEarnPointsActivities() // Reload the activities
                }
            }
        }
    }

    override fun showProgressBar(visible: Boolean) {
        if (isAttached()) {
            // Any visible error card is hidden whichever way the loading state changes.
            requireView().findViewById<InfoCard>(R.id.info_card_error).visibility = View.GONE

            if (visible) {
                requireView().findViewById<ShimmerLayout>(R.id.shimmer_view_container)?.apply {
                    // A 1200 ms sweep at angle 0 runs while the placeholder frame is visible.
                    setShimmerAnimationDuration(1200)
                    setShimmerAngle(0)
                    startShimmerAnimation()
                }
                requireView().findViewById<FrameLayout>(R.id.frame_layout_shimmer)?.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the pager's space in the layout while the
                // placeholder shows.
                requireView().findViewById<ViewPager>(R.id.view_pager)?.visibility = View.INVISIBLE
            } else {
                requireView().findViewById<ShimmerLayout>(R.id.shimmer_view_container)?.stopShimmerAnimation()
                requireView().findViewById<FrameLayout>(R.id.frame_layout_shimmer)?.visibility = View.GONE
                requireView().findViewById<ViewPager>(R.id.view_pager)?.visibility = View.VISIBLE
            }
        }
    }

    override fun updateList(tabType: Int, list: List<UserEarnPointsActivitiesExtendedWS>) {
        // Forwards to the adapter, which picks the tab by tabType; nothing happens if the adapter
        // was never created.
        sectionsPagerAdapter?.updateForList(tabType, list)
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException when given a presenter that is not an
        // EarnPointsContract.Presenter.
        this.presenter = presenter as (EarnPointsContract.Presenter)
    }
}
