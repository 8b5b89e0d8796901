/*
 * Shows the shop screen: a tab bar and view pager built from the navigation entries the presenter
 * delivers, a search bar, an optional barcode scanner button and the toolbar menu. The fragment
 * asks the presenter for navigation in onViewCreated, and again when the error card is tapped. The
 * presenter answers through updateShopNavigation, showProgressBar and showErrorCard, which use the
 * view binding and so must run while a view exists. A starting tab index passed through the
 * newInstance arguments picks the first page shown, and each tab selection restyles its label and
 * records a page view. The custom tabs helper is replaced on every resume and unbound on every
 * pause.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.shop

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentShopBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productsearch.ProductSearchActivity
import com.pelvarel.mobileapp.universalapplication.utils.BarcodeUtils
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.ToolBarUtils
import com.pelvarel.mobileapp.universalapplication.utils.isScanLearn
import com.pelvarel.mobileapp.webservice.models.HomeNavWS
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ShopFragment : BaseFragment(), ShopContract.View {
    private var _binding: FragmentShopBinding? = null
    /**
     * Non-null view accessor that is valid only between onCreateView and onDestroyView; outside
     * that window _binding is null and this throws.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only in setPresenter; onViewCreated and onResume read it, so it must be set before
     * the view is created or the lateinit access throws.
     */
    private lateinit var presenter: ShopContract.Presenter

    /**
     * Replaced with a fresh instance on each resume and unbound on each pause; the options menu
     * receives whichever instance is current when the menu is built.
     */
    private var customTabsManager = CustomTabsManager()

    companion object {
        const val KEY_SELECTED_SHOP_TAB_INDEX = "selected_shop_tab_index_key"

        // Stores the starting tab index in the fragment arguments, where updateShopNavigation
        // reads it back and falls back to 0 when it is out of range.
        fun newInstance(selectedShopTabIndex: Int) = ShopFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_SELECTED_SHOP_TAB_INDEX, selectedShopTabIndex)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The created presenter is not kept here, because the presenter field is filled only
        // through setPresenter; nothing is created when application is null.
        application?.let { ShopPresenter(it, this) }
    }

    /**
     * Called because initToolBar enables setHasOptionsMenu; if either the activity or the base
     * activity is missing, the menu is left unpopulated.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val validatedActivity = activity
        val validatedBaseActivity = baseActivity
        if (validatedActivity != null && validatedBaseActivity != null) {
            ToolBarUtils.setUpToolBarMenuItem(
                menu,
                inflater,
                validatedActivity,
                validatedBaseActivity,
                customTabsManager
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentShopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the view hierarchy; any binding access after this point
        // throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        validatedActivity?.let {
            // Clears Glide's in-memory image cache and unbinds the custom tabs service each time
            // the screen leaves the foreground; onResume then sets up a new manager.
            Glide.get(it).clearMemory()
            customTabsManager.unbindService(it)
        }
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        validatedActivity?.let {
            ToolBarUtils.setupToolbarItemVisibility(menu, it)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribe()
        validatedActivity?.let { safeActivity ->
            refresh(binding.includeCountDownTimer)
            // A new manager is created before setup because the previous one was unbound in
            // onPause.
            customTabsManager = CustomTabsManager()
            customTabsManager.setupCustomTab(safeActivity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.fetchShopNavigation()
        initToolBar()
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // Throws ClassCastException if given a presenter that is not a ShopContract.Presenter.
        this.presenter = presenter as ShopContract.Presenter
    }

    /**
     * Hides the search bar and tabs and shows the error card. With isShowCommonError, the generic
     * message, retry button and image are shown; otherwise the given message is shown without a
     * button or image. Tapping the card hides it and requests navigation again.
     */
    override fun showErrorCard(errorMessage: String, isShowCommonError: Boolean) {
        if (isAttached) {
            with(binding) {
                includeSearchBar.clSearchView.visibility = View.GONE
                tabLayout.visibility = View.GONE
                infoCardError.apply {
                    visibility = View.VISIBLE
                    setText(if (isShowCommonError) getString(R.string.generic_error_message) else errorMessage)
                    setButtonText(getString(R.string.generic_try_again))
                    setButtonVisibility(if (isShowCommonError) View.VISIBLE else View.GONE)
                    setImageVisibility(if (isShowCommonError) View.VISIBLE else View.GONE)
                    setOnClickListener {
                        visibility = View.GONE
                        presenter.fetchShopNavigation()
                    }
                }
            }
        }
    }

    override fun showProgressBar(show: Boolean) {
        if (isAttached) {
            with(binding) {
                if (show) {
                    // Showing the shimmer hides any error card; hiding it leaves the error card
                    // and tabs as they are.
                    infoCardError.visibility = View.GONE
                    frameLayoutShimmer.visibility = View.VISIBLE
                } else {
                    frameLayoutShimmer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds the pager and tab labels from shopNavList, styles the starting tab, attaches the
     * selection listener and then moves the pager to the starting page.
     */
    override fun updateShopNavigation(shopNavList: List<HomeNavWS>) {
        validatedActivity?.let { safeActivity ->
            val selectedShopTabIndex = arguments?.getInt(KEY_SELECTED_SHOP_TAB_INDEX) ?: 0
            val safeSelectedShopTabIndex = when {
                // Out-of-range indexes fall back to the first tab, so an index of 3 with two
                // entries becomes 0. An empty list also yields 0, no tabs are built and the loop
                // below does nothing. Negative indexes are not caught here.
                selectedShopTabIndex >= shopNavList.size -> 0
                else -> selectedShopTabIndex
            }
            with(binding) {
                val tabTitles = shopNavList
                viewPager.adapter = ShopPagerAdapter(shopNavList, safeActivity)
                // Each tab takes the name of the entry at its position, so tabs and pages map
                // one-to-one onto shopNavList.
                TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    tab.text = tabTitles[position].name
                }.attach()

                // The selection listener is registered only after this loop. The starting tab's
                // bold style and accent color are therefore applied here directly; its page view
                // is tracked here only for the first tab, since setCurrentItem fires the listener
                // for any other starting tab.
                for (index in 0 until tabLayout.tabCount) {
                    // Tabs other than the starting one keep the layout's default style until the
                    // listener styles them on selection.
                    tabLayout.getTabAt(index)?.let { tab ->
                        // The tab's custom view is the text view itself, so the listener below can cast it back
                        tab.customView =
                            LayoutInflater.from(context).inflate(R.layout.tab_accent_selected, null)
                                .findViewById<AppCompatTextView>(R.id.tv_text).apply {
                                    text = tab.text
                                    if (index == safeSelectedShopTabIndex) {
                                        setTypeface(null, Typeface.BOLD)
                                        // A page view is tracked only when the entry has a
                                        // trackingId and the starting tab is the first one. It
                                        // fills the analyticsTag placeholder in
                                        // "shop-#{analyticsTag}".
                                        shopNavList[safeSelectedShopTabIndex].trackingId?.takeIf {
                                            safeSelectedShopTabIndex == 0
                                        }?.let {
                                            AppAnalytics.getInstance(requireContext())
                                                .trackPageView(
                                                    "shop-#{analyticsTag}".formatWithMap(
                                                        mapOf("analyticsTag" to it)
                                                    )
                                                )
                                        }
                                        setTextColor(
                                            ContextCompat.getColor(
                                                safeActivity, R.color.tab_accent_selected_color
                                            )
                                        )
                                    }
                                }
                    }
                }

                // Selecting a tab bolds its label and switches it to the accent color. It also
                // records a page view for the entry at that position when that entry has a
                // trackingId.
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // A null custom view yields null here and skips the styling; a custom view
                        // of any other type would throw.
                        val customView = tab.customView as AppCompatTextView?
                        customView?.setTypeface(null, Typeface.BOLD)
                        shopNavList[tab.position].trackingId?.let {
                            AppAnalytics.getInstance(requireContext()).trackPageView(
                                "shop-#{analyticsTag}".formatWithMap(mapOf("analyticsTag" to it))
                            )
                        }
                        customView?.setTextColor(
                            ContextCompat.getColor(
                                safeActivity, R.color.tab_accent_selected_color
                            )
                        )
                    }

                    // Restores normal weight and the unselected color, undoing what onTabSelected
                    // applied.
                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        (tab.customView as AppCompatTextView?)?.run {
                            setTypeface(null, Typeface.NORMAL)
                            setTextColor(
                                ContextCompat.getColor(
                                    safeActivity, R.color.tab_primary_active_unselected_color
                                )
                            )
                        }
                    }

                    // Reselecting the current tab neither restyles it nor records another page
                    // view.
                    override fun onTabReselected(tab: TabLayout.Tab) {}
                })

                viewPager.setCurrentItem(safeSelectedShopTabIndex)
            }
        }
    }

    /**
     * Sets the toolbar title and enables the options menu. Taps on the search bar open product
     * search. The barcode button is made visible only when the context's isScanLearn flag is set.
     */
    private fun initToolBar() {
        if (isAttached) {
            with(binding) {
                baseActivity?.initToolbarFromFragment(
                    includeToolbarScrolling.toolbar,
                    R.string.generic_shop
                )

                setHasOptionsMenu(true)
                includeSearchBar.clSearchView.setOnClickListener {
                    validatedActivity?.let {
                        startActivity(Intent(it, ProductSearchActivity::class.java))
                    }
                }

                context?.let {
                    if (it.isScanLearn) {
                        with(includeSearchBar.ivBarCodeScanner) {
                            visibility = View.VISIBLE
                            setOnClickListener {
                                if (isAttached) {
                                    // The scan event is sent before the camera permission flow
                                    // starts.
                                    presenter.sendUserTapsScanEvent()
                                    baseActivity?.let {
                                        BarcodeUtils.showCameraPermission(it, isAttached)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
