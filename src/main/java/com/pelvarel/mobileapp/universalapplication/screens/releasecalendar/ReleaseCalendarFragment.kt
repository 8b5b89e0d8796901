/*
 * Shows the release calendar as a tabbed ViewPager2 whose pages come from
 * ReleaseCalendarStateAdapter. Loading is handed to a ReleaseCalendarContract presenter, which
 * sends results back through updateList, showProgressBar and showErrorCard. The binding exists
 * from onCreateView to onDestroyView. In between, onViewCreated wires the adapter, tabs, toolbar
 * and any deep-link arguments, then asks for a fresh load. Brand filters go out to
 * ReleaseCalendarFilterActivity and come back through onActivityResult, and every load request
 * sends that selection. Each resume subscribes the presenter and binds a new custom tabs manager,
 * which the next pause unbinds.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentReleaseCalendarBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productcorepdp.ProductCorePDPActivity
import com.pelvarel.mobileapp.universalapplication.screens.releasecalendar.filter.ReleaseCalendarFilterActivity
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.ReleaseCalendarUtils
import com.pelvarel.mobileapp.universalapplication.utils.outOfStock
import com.pelvarel.mobileapp.universalapplication.utils.ToolBarUtils
import com.pelvarel.mobileapp.webservice.models.ReleaseCalendarProductWS
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ReleaseCalendarFragment : BaseFragment(), ReleaseCalendarContract.View {

    /**
     * Null until onViewCreated builds it with a valid activity and an application context. Every
     * use goes through a safe call, so page updates and titles are dropped while it is null.
     */
    private var sectionsStateAdapter: ReleaseCalendarStateAdapter? = null
    private var _binding: FragmentReleaseCalendarBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be read while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * Assigned only through setPresenter. onResume, onFilterClicked and getReleaseCalendar all
     * read it, and any read before that assignment throws.
     */
    lateinit var presenter: ReleaseCalendarContract.Presenter
    /**
     * Replaced with a fresh instance on every resume. The toolbar menu gets whichever instance is
     * current when the menu is created.
     */
    private var customTabsManager = CustomTabsManager()

    /**
     * Starts empty, so the first load asks for no brand filter. A filter result that lacks the
     * list sets it to null, and getReleaseCalendar then sends nothing until a later result
     * restores a list.
     */
    private var selectedFilters: ArrayList<String>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        application?.let { app ->
            ReleaseCalendarPresenter(app, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentReleaseCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // With no validated activity, nothing in this block runs: no page view, no presenter
        // subscription and no custom tabs binding.
        getValidatedActivity()?.let { activity ->
            refresh(binding.includeCountDownTimer)
            AppAnalytics.getInstance(requireContext()).trackPageView("release_calendar")
            presenter.subscribe()
            // A new manager on each resume pairs with the unbindService call in onPause, so each
            // resume and pause cycle binds and unbinds its own instance.
            customTabsManager = CustomTabsManager()
            customTabsManager.setupCustomTab(activity)
        }
    }

    override fun onPause() {
        getValidatedActivity()?.let { activity ->
            Glide.get(activity).clearMemory()
            customTabsManager.unbindService(activity)
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // Drops the view tree. Any later read of binding throws until the next onCreateView.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getValidatedActivity()?.let { activity ->
            sectionsStateAdapter = context?.applicationContext?.let {
                ReleaseCalendarStateAdapter(activity, it)
            }
            // Keeps up to three pages on each side of the current one alive, so switching tabs
            // does not rebuild them.
            binding.viewPager.offscreenPageLimit = 3
            binding.viewPager.adapter = sectionsStateAdapter
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The title is converted to text even when the adapter is missing; in that
                    // case the event carries the string "null".
                    writeAnalyticsTagReleaseToggleEvent(sectionsStateAdapter?.getPageTitle(position).toString())
                }
            })
            // Must follow the adapter assignment, because TabLayoutMediator.attach requires the
            // pager to already have an adapter. The styling loop inside also needs the tabs that
            // attach creates.
            initialTabLayout()
            baseActivity?.initToolbarFromFragment(
                binding.includeToolbarScrolling.toolbar,
                R.string.release_calendar_title,
                R.string.release_calendar_title_a11y
            )
            setHasOptionsMenu(true)
            // Runs after initialTabLayout, so the bold-styling listener is already registered when
            // the requested tab becomes selected.
            selectTab()
            // Only on the first build: restored pages keep a release not yet opened themselves,
            // and one already opened is not opened again.
            if(arguments != null && savedInstanceState == null){
                // Both keys fall back to a default when missing, and that default fails the
                // isNotNullOrBlank checks below just as a blank value does.
                val deeplinkId=arguments?.getString("deeplink_upcoming_item", "")
                val launchedDeepLinkId=arguments?.getString("deeplink_launched_item", "")
                if (deeplinkId.isNotNullOrBlank()){
                    context?.let {
                        // The id is handed to the adapter rather than used here. Nothing happens
                        // when the context or the adapter is missing.
                        sectionsStateAdapter?.setProductId(it,deeplinkId.toString())
                    }
                }
                if (launchedDeepLinkId.isNotNullOrBlank()){

                    // The launched tab sits at a different position for the "fleu" brand
                    if("pelvarel"=="fleu"){
                        binding.viewPager.setCurrentItem(2, true)

                    }else{
                        binding.viewPager.setCurrentItem(1, true)

                    }
                    context?.let {
                        // Passed after the pager switch is requested, with the same null guards as
                        // the upcoming id.
                        sectionsStateAdapter?.setSku(it,launchedDeepLinkId.toString())
                    }
                }

            }
        }
        // Runs on every view creation, including restores and cases where no validated activity
        // was found. It always asks the presenter for a refreshed load with the current filters.
        getReleaseCalendar(true)
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws if any other presenter type is passed in.
        this.presenter = presenter as ReleaseCalendarContract.Presenter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // With no activity or base activity, the menu is left uninflated and the filter action
        // does not appear.
        val activity = activity ?: return
        val baseActivity = baseActivity ?: return

        ToolBarUtils.setUpToolBarMenuItem(
            menu,
            inflater,
            activity,
            baseActivity,
            customTabsManager,
            R.menu.menu_release_calendar
        )
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val context = context ?: return
        // Called each time the menu is about to be shown, so item visibility is recomputed rather
        // than fixed at creation.
        ToolBarUtils.setupToolbarItemVisibility(menu, context)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Pops the fragment but still falls through to super, whose result is returned for
            // every item.
            android.R.id.home -> popFragment()
            R.id.action_filter -> {
                onFilterClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onFilterClicked() {
        // Copies the presenter's lists into ArrayLists at click time so they can travel as
        // serializable intent extras.
        val filterList: ArrayList<String> = java.util.ArrayList()
        filterList.addAll(presenter.getBrandList())
        val imageList: ArrayList<String> = java.util.ArrayList()
        imageList.addAll(presenter.getBrandImagesList())
        val intent = Intent(context, ReleaseCalendarFilterActivity::class.java).apply {
            putExtra(ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_LIST, filterList)
            putExtra(
                ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_LIST_SELECTED,
                selectedFilters
            )
            putExtra(ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_LIST_IMAGES, imageList)
        }
        startActivityForResult(
            intent,
            ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_REQUEST_CODE) {
            // Only RESULT_OK replaces the filters and triggers a refreshed load. A cancelled or
            // any other result keeps the previous selection.
            if (resultCode == Activity.RESULT_OK) {
                selectedFilters =
                    data?.extras?.getStringArrayList(ReleaseCalendarFilterActivity.RELEASE_CALENDAR_FILTER_LIST_SELECTED)
                getReleaseCalendar(true)
            }
        }
    }

    override fun showProgressBar(show: Boolean) {
        if (isAttached()) {
            if (show) {
                // Loading hides any earlier error card. The pager is made INVISIBLE rather than
                // GONE, so it keeps its place in the layout.
                binding.infoCardError.visibility = View.GONE
                binding.frameLayoutShimmer.visibility = View.VISIBLE
                binding.viewPager.visibility = View.INVISIBLE
            } else {
                binding.frameLayoutShimmer.visibility = View.GONE
                binding.viewPager.visibility = View.VISIBLE
            }
        }
    }

    override fun showErrorCard(errorMessage: String, unexpected: Boolean) {
        if (isAttached()) {
            binding.apply {
                viewPager.visibility = View.GONE
                infoCardError.visibility = View.VISIBLE
                // Unexpected errors replace the given message with the generic one and show the
                // card's button and image. Expected errors show the presenter's message alone.
                infoCardError.setText(if (unexpected) getString(R.string.generic_error_message) else errorMessage)
                infoCardError.setButtonVisibility(if (unexpected) View.VISIBLE else View.GONE)
                infoCardError.setImageVisibility(if (unexpected) View.VISIBLE else View.GONE)
                // The whole card acts as a retry control, and each call replaces the previous
                // listener. The retry reloads with refresh set to false.
                infoCardError.setOnClickListener {
                    if (isAttached()) {
                        infoCardError.visibility = View.GONE
                        viewPager.visibility = View.VISIBLE

                        getReleaseCalendar(false)
                    }
                }
            }
        }
    }

    private fun initialTabLayout() {
        if (isAttached()) {
            TabLayoutMediator(
                binding.tabLayout, binding.viewPager
            ) { tab, position -> tab.text = sectionsStateAdapter?.getPageTitle(position).toString() }.attach()
            for (i in 0 until binding.tabLayout.tabCount) {
                binding.tabLayout.getTabAt(i)?.let { tab ->
                    val customView = LayoutInflater.from(context).inflate(R.layout.custom_tab, null)
                        .findViewById<AppCompatTextView>(R.id.tv_text)
                    customView.text = tab.text
                    // Only the first tab starts bold, because position 0 is selected when the tabs
                    // are built. The listener below moves the bold style as the selection changes.
                    if (i == 0) {
                        customView.setTypeface(null, Typeface.BOLD)
                    }
                    tab.customView = customView
                }
            }

            val tabOnSelectedListener=object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    (tab.customView as AppCompatTextView?)?.setTypeface(null, Typeface.BOLD)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    (tab.customView as AppCompatTextView?)?.setTypeface(null, Typeface.NORMAL)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            }

            binding.tabLayout.addOnTabSelectedListener(
                tabOnSelectedListener
            )
        }
    }

    private fun selectTab() {
        if (isAttached() && arguments != null) {
            // When the key is absent, tab 0 is chosen, which is the pager's starting page.
            val tab = arguments?.getInt("arg_myreleases_tab", 0)
            binding.apply {
                tab?.let { tabNumber ->
                    viewPager.post {
                        viewPager.setCurrentItem(tabNumber, true)
                    }
                }
            }
        }
    }

    override fun updateList(index: Int, products: List<ReleaseCalendarProductWS>) {
        // Forwards the presenter's list for the page at index. It is dropped when the adapter was
        // never created.
        sectionsStateAdapter?.updateForList(index, products)
    }

    override fun navigateToUpcomingPdp(product: ReleaseCalendarProductWS) {
        context?.let {
            // Only the model's currentSku is used to open the product page; the out-of-stock flag
            // is read directly from the product.
            val productModel = ReleaseCalendarUtils.constructPdpModel(it, product)
            startActivity(
                ProductCorePDPActivity.newIntent(
                    it,
                    productModel.currentSku,
                    outOfStock = product.outOfStock()
                )
            )
        }
    }

    private fun writeAnalyticsTagReleaseToggleEvent(tagReleaseToggle: String) {
        // The validated activity serves as the context, and without one the event is not sent.
        val appContext = getValidatedActivity() ?: return
        val params = hashMapOf(
            "eVar58" to tagReleaseToggle
        )
        AppAnalytics.getInstance(appContext)
            .trackEvent("Release_Toggle_Event", params)
    }

    /**
     * A null filter list skips the request entirely and leaves the screen as it is. refresh is
     * passed through unchanged: it is true from view creation and filter results, and false from
     * the error card retry.
     */
    fun getReleaseCalendar(refresh: Boolean) {
        selectedFilters?.let {
            presenter.getReleaseCalendar(it, refresh)
        }
    }

    companion object {
        fun newInstance() = ReleaseCalendarFragment()
    }
}
