package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation.selectsize

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentReservationSelectSizeBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductSizeSystem
import com.pelvarel.mobileapp.universalapplication.utils.SpacesItemDecoration
import com.google.android.material.tabs.TabLayout

class ReservationSelectSizeFragment : BaseFragment(), ReservationSelectSizeContract.ReservationSelectSizeView, OnProductSizeSystemListener {

    // Presenter.
    lateinit var presenter: ReservationSelectSizeContract.ReservationSelectSizePresenter

    private val SPACE = 12
    private val LEFT_SPACE = 48

    // ViewBinding.
    private var _binding: FragmentReservationSelectSizeBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding
        get() = _binding!!

    // Product size adapter.
    private lateinit var productSizeSystemAdapter: ProductSizeSystemAdapter

    private lateinit var selectedProductSizeSystem: ProductSizeSystem

    // Selected size bucket position, starting at 0.
    private var selectedProductSizePosition: Int? = null

    // Current PDPModel.
    private var currentPDPModel: PDPModel? = null

    companion object {
        // Value used to represent non-selected size.
        const val SIZE_NOT_SELECTED = -1

        /**
         * Get new instance of ReservationSelectSizeFragment.
         *
         * @return new instance of ReservationSelectSizeFragment
         */
        fun newInstance(
            pdpModel: PDPModel?,
            selectedProductSizePosition: Int,
            sizeSystem: ProductSizeSystem?
        ): ReservationSelectSizeFragment {
            // These argument keys must match the ones read in onCreate.
            val fragment = ReservationSelectSizeFragment()
            val args = Bundle()
            args.putParcelable("PDP_MODEL_KEY", pdpModel)
            args.putInt("SelectedProductSizePositionKey", selectedProductSizePosition)
            args.putSerializable("SelectedProductSizeSystemKey", sizeSystem)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            currentPDPModel = args.getParcelable("PDP_MODEL_KEY")
            // Falls back to EU when the extra is missing or is not a ProductSizeSystem.
            selectedProductSizeSystem =
                (args.getSerializable("SelectedProductSizeSystemKey") as? ProductSizeSystem)
                    ?: ProductSizeSystem.EU
            // getInt yields 0 when the key is absent. Whenever arguments exist, the position is
            // therefore never null.
            selectedProductSizePosition = args.getInt("SelectedProductSizePositionKey")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReservationSelectSizeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter registers itself with this view.
        application?.let { ReservationSelectSizePresenter(it, this) }
        initView()
    }

    /**
     * Initializing step's views.
     */
    fun initView() {
        binding.tvSizeGender.text = currentPDPModel?.gender

        // If a size is already selected then enable save button.
        if (selectedProductSizePosition != null && selectedProductSizePosition != SIZE_NOT_SELECTED) binding.btnSaveEntrySize.isEnabled = true

        binding.btnSaveEntrySize.setOnClickListener {
            presenter.updateProductSizeSelection()
        }

        validatedActivity?.let { context ->
            val sizeSystemArray =
                resources.getStringArray(R.array.reservation_size_system)
            val appSizeSystemLists =
                PDPUtils.getSizeSystemLists(currentPDPModel?.eventReservationInfo?.sizes)

            // Checks whether the requested system has any sizes. If it has none, the code falls
            // back to the first non-empty system in EU, UK, US order. If all three are empty, the
            // requested system is kept.
            val isUserSizeSystemAvailable = when (selectedProductSizeSystem) {
                ProductSizeSystem.EU -> appSizeSystemLists.first.isNotEmpty()
                ProductSizeSystem.UK -> appSizeSystemLists.second.isNotEmpty()
                else -> appSizeSystemLists.third.isNotEmpty()
            }
            if (!isUserSizeSystemAvailable) {
                selectedProductSizeSystem = when {
                    appSizeSystemLists.first.isNotEmpty() -> ProductSizeSystem.EU
                    appSizeSystemLists.second.isNotEmpty() -> ProductSizeSystem.UK
                    appSizeSystemLists.third.isNotEmpty() -> ProductSizeSystem.US
                    else -> selectedProductSizeSystem
                }
            }

            // Checking for size systems with available sizes.
            sizeSystemArray.forEach { sizeSystem ->
                if ((sizeSystem.contentEquals(getString(R.string.reservation_entry_select_size_tab_system_eu)) && appSizeSystemLists.first.isNotEmpty()) ||
                    (sizeSystem.contentEquals(getString(R.string.reservation_entry_select_size_tab_system_uk)) && appSizeSystemLists.second.isNotEmpty()) ||
                    (sizeSystem.contentEquals(getString(R.string.reservation_entry_select_size_tab_system_us)) && appSizeSystemLists.third.isNotEmpty())
                ) {
                    binding.tabLayout.apply {
                        val tab = newTab()
                        tab.text = sizeSystem
                        tab.contentDescription =
                            PDPUtils.getRegionNameContentDescription(context, sizeSystem)
                        // Only the first tab added is selected. The tab listener is attached
                        // afterwards, so this initial selection does not reach the adapter through
                        // onTabSelected.
                        addTab(tab, this.tabCount == 0)
                    }
                }
            }
        }
        // Set up product sizes.
        setUpProductSizeList(currentPDPModel)

        // Adds a callback function to listen for tab selections.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab callbacks can arrive after detach, when the binding must not be touched.
                if (!isAttached()) {
                    return
                }
                // The size system is matched by the tab text, since only systems with sizes have tabs.
                selectedProductSizeSystem = ProductSizeSystem.values()
                    .firstOrNull { tabTextFor(it) == tab.text.toString() } ?: selectedProductSizeSystem
                // Get product size adapter.
                val productSizeAdapter =
                    binding.rvSizes.adapter as ProductSizeSystemAdapter
                // Notify size adapter about new selected product size system.
                productSizeAdapter.updateProductSizeSystem(selectedProductSizeSystem)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // This runs after the tab listener is attached, so any tab selection it causes goes
        // through onTabSelected and updates the adapter.
        presenter.setSelectedProductSizeSystem(selectedProductSizeSystem)
    }

    /**
     * Bind product size adapter to rv_sizes, and set its layout manager and item decoration.
     *
     * @param productDetailModel The PDPModel used to set up product size list
     */
    private fun setUpProductSizeList(productDetailModel: PDPModel?) {
        // If no productDetailModel is found then return.
        if (productDetailModel == null) return

        val mLayoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Set size bucket recycler view's layout manager.
        // Setting size bucket recycler view to have a fixed size will prevent
        // it from being remeasured.
        binding.rvSizes.setHasFixedSize(true)
        // Each call adds another decoration on top of any already present. This runs once per view
        // creation through initView.
        binding.rvSizes.addItemDecoration(SpacesItemDecoration(SPACE, LEFT_SPACE))
        binding.rvSizes.itemAnimator = DefaultItemAnimator()
        binding.rvSizes.layoutManager = mLayoutManager

        // Retrieve size buckets from productDetailModel.
        val sizeBuckets = productDetailModel.eventReservationInfo?.sizes

        // Instantiate product size adapter.
        productSizeSystemAdapter = ProductSizeSystemAdapter(
            activity as FragmentActivity, sizeBuckets, selectedProductSizeSystem, this
        )

        // Set size buckets to size adapter.
        binding.rvSizes.adapter = productSizeSystemAdapter.apply {
            // A null position is passed as -1, the same value as SIZE_NOT_SELECTED.
            this.selectedProductSizePosition = this@ReservationSelectSizeFragment.selectedProductSizePosition ?: -1
        }
        binding.rvSizes.visibility = View.VISIBLE
    }

    /**
     * Handle ProductSize click event.
     *
     * @param position Position of clicked ProductSize
     */
    override fun onProductSizeBucketClick(position: Int) {
        // Ignores clicks after detach. Any click both records the position and enables saving.
        if (!isAttached()) {
            return
        }
        selectedProductSizePosition = position
        binding.btnSaveEntrySize.isEnabled = true
    }

    /**
     * Returns the selected size and size system to the target fragment and closes this screen.
     */
    override fun navigateBackToReservationEntry() {
        // With no validated activity, no result is sent and the screen stays open.
        validatedActivity?.let { context ->
            val intent = Intent(
                context,
                ReservationSelectSizeFragment::class.java
            ).apply {
                // Attaching current selected size bucket position and size system to return intent extra.
                putExtra("SelectedProductSizePositionKey", selectedProductSizePosition)
                putExtra("SelectedProductSizeSystemKey", selectedProductSizeSystem)
            }
            // The result is returned under request code 2 with RESULT_OK. The target fragment has
            // to check for that code.
            targetFragment?.onActivityResult(
                2,
                Activity.RESULT_OK, intent
            )
            // Close current fragment.
            fragmentManager?.popBackStack()
        }
    }

    /**
     * Update View Selected Product Size System
     *
     * @param sizeSystem The current selected product size system
     */
    override fun showSelectedProductSizeSystem(sizeSystem: ProductSizeSystem) {
        // Skips the call after detach, since the binding is no longer valid then.
        if (!isAttached()) {
            return
        }
        // The tab is matched by its text. When no tab shows this system, nothing is selected.
        (0 until binding.tabLayout.tabCount)
            .mapNotNull { binding.tabLayout.getTabAt(it) }
            .firstOrNull { it.text.toString() == tabTextFor(sizeSystem) }
            ?.select()
    }

    private fun tabTextFor(sizeSystem: ProductSizeSystem): String = getString(
        when (sizeSystem) {
            ProductSizeSystem.EU -> R.string.reservation_entry_select_size_tab_system_eu
            ProductSizeSystem.UK -> R.string.reservation_entry_select_size_tab_system_uk
            else -> R.string.reservation_entry_select_size_tab_system_us
        }
    )

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ReservationSelectSizeContract.ReservationSelectSizePresenter
    }
}
