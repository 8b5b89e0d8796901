/*
 * Shows a browse category as a two-column grid of navigation items grouped under optional section
 * headers, and opens a tapped item's web page in a custom tab. onCreate builds an item adapter
 * wrapped by a sectioned adapter, and onViewCreated attaches it to the grid before reading the
 * title and sections from the arguments. updateSections flattens those sections into one item list
 * plus header positions. The tab manager is created in onResume and unbound in onPause, so the
 * menu and click handlers depend on onResume having run first.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.browse

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentBrowseBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.helpcontact.HelpActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.NewStoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.utils.CustomTabsManager
import com.pelvarel.mobileapp.universalapplication.utils.isStoreLocatorRefactor
import com.pelvarel.mobileapp.universalapplication.utils.ToolBarUtils
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionItemWS
import com.pelvarel.mobileapp.webservice.models.HomeNavSectionWS
import com.pelvarel.mobileapp.webservice.services.WebService
import com.pelvarel.mobileapp.widgets.SimpleSectionedRecyclerViewAdapter

class BrowseFragment : BaseFragment(), BrowseContract.View, BrowseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentBrowseBinding? = null

    private var browseRecyclerViewAdapter: BrowseRecyclerViewAdapter? = null
    private var sectionedAdapter: SimpleSectionedRecyclerViewAdapter? = null
    /**
     * Assigned in onResume, so any earlier use throws an uninitialized-property exception.
     */
    private lateinit var customTabsManager: CustomTabsManager
    /**
     * Assigned only through setPresenter, which must run before the first onResume calls
     * subscribe.
     */
    private lateinit var presenter: BrowseContract.Presenter
    private var categoryName = ""
    private var sections: List<HomeNavSectionWS> = ArrayList()

    companion object {
        // Bundle keys for newInstance: a title string and a parcelable list of sections.
        var BROWSE_TITLE = "BROWSE_TITLE"
        var BROWSE_SECTIONS = "BROWSE_SECTIONS"
        const val SORT_RELEVANCE = "relevance"

        fun newInstance(bundle: Bundle?): BrowseFragment {
            val fragment = BrowseFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        // The cast throws if a presenter of another contract is passed.
        this.presenter = presenter as BrowseContract.Presenter
    }

    private fun getArgumentsData() {
        val args = arguments
        if (args == null) {
            return
        }

        // Nothing loads unless the title is non-blank; a missing sections list falls back to
        // empty, which leaves the grid empty.
        if (isNotNullOrBlank(args.getString(BROWSE_TITLE))) {
            val title = args.getString(BROWSE_TITLE) ?: ""
            var sections: ArrayList<HomeNavSectionWS> = ArrayList()
            sections = args.getParcelableArrayList(BROWSE_SECTIONS) ?: sections

            this.sections = sections
            updateSections(title, sections)
        }
    }

    private fun setupAdapters() {
        context?.let {
            // The adapters are reused if they already exist, and the click listener is
            // re-registered each time; if context is null, neither adapter is created.
            if (browseRecyclerViewAdapter == null) {
                browseRecyclerViewAdapter = BrowseRecyclerViewAdapter(it)
            }
            browseRecyclerViewAdapter?.setOnItemClickListener(this)
            if (sectionedAdapter == null) {
                sectionedAdapter = SimpleSectionedRecyclerViewAdapter(it, R.layout.section_header_browse, R.id.section_text, browseRecyclerViewAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
            }
        }
    }

    /**
     * Sections become one flat list with a header index for each. Example: A with 3 items and B
     * with 2 gives header A at 0, placeholder 0, items 1–3, pad 4, header B at 5, placeholder 5,
     * items 6–7. With a single section, no headers or placeholders are added.
     */
    private fun updateSections(categoryName: String, items: List<HomeNavSectionWS>?) {
        this.categoryName = categoryName.toString()

        val sections = ArrayList<SimpleSectionedRecyclerViewAdapter.Section>()
        val itemsList: ArrayList<HomeNavSectionItemWS> = ArrayList()

        items?.forEach {
            if (items.size > 1) {
                // If there are more than 1 section (relative to children of this category),
                // set a section header.
                sections.add(SimpleSectionedRecyclerViewAdapter.Section(itemsList.size, it.name.toString()))
                // An empty placeholder item is added at the header's index in the flat list.
                itemsList.add(HomeNavSectionItemWS("", null, "", null, null, null, null, null, null))
            }

            val browseItems = it.items
            if (browseItems != null) {
                itemsList.addAll(browseItems)
                // Pad odd-sized sections so the two-column grid stays aligned.
                if (browseItems.size % 2 != 0) {
                    itemsList.add(HomeNavSectionItemWS("", null, "", null, null, null, null, null, null))
                }
            }
        }
        // Safe calls make this a no-op if the adapters were never created.
        browseRecyclerViewAdapter?.updateList(itemsList)
        sectionedAdapter?.setSections(sections.toTypedArray())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter instance is not kept here; the field is filled only by setPresenter.
        application?.let {
            BrowsePresenter(it, this)
        }

        setupAdapters()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Returns early when detached; otherwise passes customTabsManager, which onResume must
        // already have set.
        activity ?: return
        val baseActivity = baseActivity ?: return
        ToolBarUtils.setUpToolBarMenuItem(menu, inflater, activity!!, baseActivity, customTabsManager, R.menu.menu_search_and_cart)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentBrowseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view hierarchy while the fragment lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onItemClicked(item: HomeNavSectionItemWS) {
        val activity = validatedActivity ?: return
        var baseUrl = WebService.getBaseUrl(activity)
        item.path?.let {
            if (it.startsWith("/")) {
                baseUrl = baseUrl?.removeSuffix("/")
            }
            val urlStringToLoad = "$baseUrl${it}"
            customTabsManager.showUrl(activity, urlStringToLoad, urlStringToLoad, false, true, false)
            return
        }

        // The same slash joining is applied to the category when no path is present.
        if (item.category?.startsWith("/").nullSafe()) {
            baseUrl = baseUrl?.removeSuffix("/")
        }

        val urlStringToLoad = "$baseUrl${item.category}"
        customTabsManager.showUrl(activity, urlStringToLoad, urlStringToLoad, false, true, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a validated activity, the selection falls through to default handling.
        val activity = validatedActivity ?: return super.onOptionsItemSelected(item)
        with(binding) {
            when (item.itemId) {
                R.id.menu_help -> {
                    val helpIntent = Intent(activity, HelpActivity::class.java)
                    startActivity(helpIntent)
                }
                R.id.menu_store_locator -> {
                    // A flag decides which of the two store-locator screens opens.
                    if (isStoreLocatorRefactor(activity)) {
                        val intent = Intent(activity, NewStoreLocatorActivity::class.java)
                        startActivity(intent)
                    } else {
                        val intent = Intent(activity, StoreLocatorActivity::class.java)
                        startActivity(intent)
                    }
                }
                android.R.id.home -> {
                    // The superclass result is still returned after popping.
                    popFragment()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Pairs with the setup in onResume; each resume creates and binds a fresh manager.
        customTabsManager.unbindService(context)
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        context?.let {
            ToolBarUtils.setupToolbarItemVisibility(menu, it)
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = validatedActivity ?: return
        // Runs on every resume, together with a page-view event.
        presenter.subscribe()
        AppAnalytics.getInstance(activity).trackPageView("shop_category")

        customTabsManager = CustomTabsManager()
        customTabsManager.setupCustomTab(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The span count of 2 is what the odd-size padding in updateSections keeps aligned.
        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerViewBrowse.layoutManager = layoutManager
        binding.recyclerViewBrowse.adapter = sectionedAdapter

        // Arguments are read only after the sectioned adapter is attached, so the update reaches a
        // displayed list.
        getArgumentsData()
        setHasOptionsMenu(true)
    }
}
