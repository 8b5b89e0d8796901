/*
 * Lets the user enter or update a reservation for a product: choose stores, choose a size, then
 * submit. Arguments passed to newInstance are read in onCreate; initView then fills the screen
 * from the PDP model and from the state already held in fields. Store picks come back from
 * StoreLocatorActivity under request code 1, and size picks come back from
 * ReservationSelectSizeFragment under request code 2, both through onActivityResult. The submit
 * button asks the presenter for user info, and the presenter's createUpdateReservation callback
 * builds either an update or a create request. The success and failure callbacks either close the
 * host activity with the result or show an error dialog.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentReservationEntryBinding
import com.pelvarel.mobileapp.universalapplication.interfaces.OnItemClickListener
import com.pelvarel.mobileapp.universalapplication.screens.appsettings.AppSettingsActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters.PurchaseOptionStoreRVAdapter
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.PDPModel
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation.selectsize.ReservationSelectSizeFragment
import com.pelvarel.mobileapp.universalapplication.screens.storelocator.StoreLocatorActivity
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductSizeSystem
import com.pelvarel.mobileapp.universalapplication.utils.ua.UrbanAirshipAutoPilot
import com.pelvarel.mobileapp.webservice.models.EventReservationInfoWS
import com.pelvarel.mobileapp.webservice.models.SizeBySizeSystemWS
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.webservice.models.SubmitReservationAttributesWS
import com.pelvarel.mobileapp.webservice.models.SubmitReservationDataWS
import com.pelvarel.mobileapp.webservice.models.SubmitReservationWS
import com.pelvarel.mobileapp.webservice.services.WebServiceError

/**
 * Implements the reservation-entry view contract, so the presenter drives the progress dialog, the
 * name display, the submission step and its outcome through the overridden methods.
 */
class ReservationEntryFragment : BaseFragment(), ReservationEntryContract.ReservationEntryView {
    /**
     * Assigned only in setPresenter; any use before that throws because the property is lateinit.
     */
    lateinit var presenter: ReservationEntryContract.ReservationEntryPresenter
    private var currentSearchLocation: String? = null
    /**
     * The stores last chosen; null until a store result or the PDP model's selected stores pass
     * through updateSelectedStores.
     */
    private var currentSelectedStoreList: List<StoreWS>? = null
    private var currentPDPModel: PDPModel? = null
    private var productId: String? = null
    /**
     * A non-null value switches submission from create to update and relabels the submit button.
     */
    private var reservationId: String? = null
    private lateinit var purchaseOptionStoreRVAdapter: PurchaseOptionStoreRVAdapter
    /**
     * Rebuilt from the chosen stores on each updateSelectedStores call and sent as the stores
     * attribute of the request.
     */
    private var storeIdList = arrayListOf<String>()
    /**
     * Index into eventReservationInfo.sizes; -1 is passed to the size picker when it is null.
     */
    private var selectedProductSizePosition: Int? = null
    private var selectedProductSizeSystem: ProductSizeSystem? = null
    private var selectedSize: SizeBySizeSystemWS? = null
    /**
     * Display text for a size picked in the size fragment; initView shows it once the view is
     * rebuilt.
     */
    private var formattedSize: String? = null
    /**
     * Set once the user picks a size, so that initView stops overwriting that choice with the PDP
     * model's preselected size.
     */
    private var isSizeSelected: Boolean = false

    private var _binding: FragmentReservationEntryBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so views may only be touched while the
     * view exists.
     */
    private val binding get() = _binding!!

    companion object {
        const val TAG = "reservation_entry"

        /**
         * The bundle keys written here must match the ones read back in onCreate.
         */
        fun newInstance(
                pdpModel: PDPModel?,
                productSku: String?,
                searchLocation: String?
        ): ReservationEntryFragment {
            return ReservationEntryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("PDP_MODEL_KEY", pdpModel)
                    putString("PRODUCT_SKU_KEY", productSku)
                    putString("CurrentPurchaseOptionSearchLocation", searchLocation)
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReservationEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The attachment check stops the dialog and alert calls from running on a fragment that is
        // no longer attached.
        if (isAttached()) {
            dismissProgressDialog()
            checkIfPushNotificationEnabled()
        }
    }

    private fun checkIfPushNotificationEnabled() {
        getValidatedActivity()?.let { activity ->
            val notificationManagerCompat = NotificationManagerCompat.from(activity)
            // Warns if either the Urban Airship setting or the system-level app notification
            // setting is off; both must be enabled to skip the dialog.
            if (!UrbanAirshipAutoPilot.isNotificationsEnabled(activity) || !notificationManagerCompat.areNotificationsEnabled()) {
                showWarningPushNotificationDialog()
            }
        }
    }

    private fun showWarningPushNotificationDialog() {
        if (isAttached()) {
            val message =
                    getString(R.string.reservation_entry_submit_reservation_push_notification_warning)
            // The positive button opens the in-app settings screen and the negative button only
            // dismisses the alert.
            showAlert(null, message, getString(R.string.generic_settings), { _, _ ->
                startActivity(Intent(context, AppSettingsActivity::class.java))
            }, getString(R.string.generic_cancel), { dialogInterface, _ -> dialogInterface.dismiss() })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The created presenter is not stored here, and the presenter field is set only via
        // setPresenter; that must have happened before the next line, or getFullName throws.
        getApplication()?.let { application -> ReservationEntryPresenter(application, this) }
        // The name arrives later through showFullName.
        presenter.getFullName()
        // This also runs when the view is recreated after returning from the size fragment, so the
        // size and store state held in fields is reapplied to the fresh views.
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the arguments here, before onViewCreated, makes the PDP model, SKU and search
        // location available to initView.
        arguments?.let { bundle ->
            currentSearchLocation = bundle.getString("CurrentPurchaseOptionSearchLocation")
            productId = bundle.getString("PRODUCT_SKU_KEY")
            currentPDPModel = bundle.getParcelable("PDP_MODEL_KEY")
        }
    }

    override fun showProgressDialogSubmitReservation() {
        if (isAttached()) {
            super.showProgressDialogWithMessage(getString(R.string.reservation_entry_submit_reservation_message))
        }
    }

    override fun hideProgressDialog() {
        if (isAttached()) super.dismissProgressDialog()
    }

    override fun showFullName(fullName: String?) {
        if (isAttached()) {
            binding.tvPickupPersonDetail.text = fullName
        }
    }

    /**
     * Rebuilds all view state from fields and the PDP model, and wires the store, size and submit
     * buttons. The order matters: the adapter must exist before updateSelectedStores uses it, and
     * any user-picked size (formattedSize) is applied last so it wins over the model's preselected
     * size.
     */
    fun initView() {
        getValidatedActivity()?.let { activity ->
            purchaseOptionStoreRVAdapter = PurchaseOptionStoreRVAdapter(
                    activity = activity, whereToBuyStoreList = null,
                    listener = object : View.OnClickListener, OnItemClickListener {
                        // Empty click handlers, so taps on the listed stores do nothing on this
                        // screen.
                        override fun onClick(v: View?) {
                        }

                        override fun onItemClick(
                                view: View,
                                itemType: Int,
                                position: Int
                        ) {
                        }
                    }
            )
            if (!currentPDPModel?.gender.isNullOrBlank()) {
                binding.tvGender.text = currentPDPModel?.gender?.trim()
                binding.tvGender.visibility = View.VISIBLE
            }

            // An existing reservationId means the user is editing a reservation, so the button
            // reads as an update.
            currentPDPModel?.eventReservationInfo?.let { eventReservationInfo ->
                eventReservationInfo.reservationId?.let { reservationId ->
                    this.reservationId = reservationId
                    binding.btnSubmitEntry.text =
                            getString(R.string.reservation_entry_update_entry)
                }
            }
            // Runs only until the user picks a size. After that, the fields set in
            // onActivityResult take precedence over the model's preselected size.
            currentPDPModel?.eventReservationInfo?.selectedSize?.let { selectedSize ->
                if (!isSizeSelected) {
                    binding.tvSelectedSize.text = getString(R.string.native_shopping_pdp_reserve_size).formatWithMap(
                            mapOf("selectedSize" to PDPUtils.getProductSelectedSize(activity, selectedSize))
                    )
                    binding.tvSelectedSize.contentDescription = getString(R.string.native_shopping_pdp_reserve_size).formatWithMap(
                            mapOf("selectedSize" to PDPUtils.getProductSelectedSizeContentDescription(activity, selectedSize))
                    )
                    this.selectedSize = selectedSize
                    selectedProductSizeSystem =
                            PDPUtils.getProductSelectedSizeSystem(selectedSize)
                    // Finds the preselected size's index in the size list, so the size picker can
                    // open on it.
                    currentPDPModel?.eventReservationInfo?.sizes?.let { sizes ->
                        selectedProductSizePosition =
                                PDPUtils.getPositionOfSelectedSize(sizes, selectedSize)
                    }

                    binding.btnSizeSelect.text = getString(R.string.reservation_entry_change_size)
                }
            }

            // Opens the store locator in reservation mode, passing the current picks so it can
            // show them; the result returns under request code 1.
            binding.btnStoreSelect.setOnClickListener {
                getValidatedActivity()?.let { activity ->
                    Intent(activity, StoreLocatorActivity::class.java).apply {
                        putExtra("IsAppReservationFlow", true)
                        putExtra(
                                "CurrentPurchaseOptionSearchLocation",
                                currentSearchLocation
                        )
                        putExtra(
                                "PRODUCT_SKU_KEY",
                                productId
                        )
                        currentSelectedStoreList?.let { selectedStores ->
                            putParcelableArrayListExtra(
                                    "SelectedStoreListKey",
                                    selectedStores as ArrayList<out Parcelable>
                            )
                        }
                    }.also { storeIntent ->
                        startActivityForResult(
                                storeIntent,
                                1
                        )
                    }
                }
            }

            // Shows the size picker in place of this fragment and puts the transaction on the back
            // stack. This fragment is set as the target with request code 2, so the pick reaches
            // onActivityResult.
            binding.btnSizeSelect.setOnClickListener {
                getValidatedActivity()?.let { activity ->
                    val reservationSelectSizeFragment = ReservationSelectSizeFragment.newInstance(
                            currentPDPModel,
                            selectedProductSizePosition ?: -1,
                            selectedProductSizeSystem
                    )

                    // Because the transaction uses replace, this fragment's view is destroyed,
                    // then rebuilt in onViewCreated when the user navigates back.
                    activity.supportFragmentManager.apply {
                        beginTransaction().apply {
                            reservationSelectSizeFragment.setTargetFragment(
                                    this@ReservationEntryFragment,
                                    2
                            )
                            addToBackStack(TAG)
                            replace(
                                    R.id.frame_layout_content,
                                    reservationSelectSizeFragment,
                                    null
                            )
                            commit()
                        }
                    }
                }
            }

            binding.rvSelectedStore.layoutManager = LinearLayoutManager(this@ReservationEntryFragment.activity)
            binding.rvSelectedStore.adapter = purchaseOptionStoreRVAdapter

            // An empty or null store list shows the placeholder text instead of the list.
            if (currentSelectedStoreList.isNullOrEmpty()) {
                binding.rvSelectedStore.visibility = View.GONE
                binding.tvStoreDetail.visibility = View.VISIBLE
            } else {
                updateSelectedStores(currentSelectedStoreList!!)
            }

            // Submission needs at least one store and a size: for example, two stores but no size
            // leaves the button disabled.
            binding.btnSubmitEntry.isEnabled =
                    currentSelectedStoreList.isNullOrEmpty().not() && selectedSize != null

            binding.btnSubmitEntry.setOnClickListener {
                // Only fetches user info here; the request itself is built later in
                // createUpdateReservation.
                presenter.getUserInfo()
            }

            // Reapplies the stores that updateSelectedStores wrote back into the model, so picks
            // survive the view being recreated.
            currentPDPModel?.eventReservationInfo?.selectedStores?.let { selectedStores ->
                updateSelectedStores(selectedStores)
            }

            // formattedSize is set only after the user picks a size, so this step overrides the
            // preselected-size text applied above.
            formattedSize?.let { formattedSize ->
                binding.tvSelectedSize.text = formattedSize
                binding.tvSelectedSize.contentDescription =
                        PDPUtils.getProductSelectedSizeContentDescription(
                                activity,
                                selectedSize
                        )
                binding.btnSizeSelect.text = getString(R.string.reservation_entry_change_size)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                // The list is read twice: once to check it is non-null, once to use it.
                if (data != null
                        && resultCode == Activity.RESULT_OK
                        && data.hasExtra("SelectedStoreListKey")
                        && data.getParcelableArrayListExtra<StoreWS>(
                                "SelectedStoreListKey"
                        ) != null
                ) {
                    val selectedStoreList =
                            (data.getParcelableArrayListExtra<StoreWS>("SelectedStoreListKey") as MutableList<StoreWS>)
                    updateSelectedStores(selectedStores = selectedStoreList)
                }
            }
            // Stores the picked size in fields only; the labels are updated when initView runs on
            // the recreated view.
            2 -> {
                if (data != null && resultCode == Activity.RESULT_OK) {

                    // Both extras are required; a result missing either one is ignored.
                    if (data.hasExtra("SelectedProductSizePositionKey") && data.hasExtra(
                                    "SelectedProductSizeSystemKey"
                            )
                    ) {

                        val selectedProductSizePosition =
                                data.getIntExtra(
                                        "SelectedProductSizePositionKey",
                                        -1
                                )
                        val selectedProductSizeSystem =
                                data.getSerializableExtra(
                                        "SelectedProductSizeSystemKey"
                                ) as? ProductSizeSystem
                        currentPDPModel?.apply {
                            eventReservationInfo?.apply {
                                sizes?.let { sizeList ->
                                    context?.let { context ->
                                        if (selectedProductSizeSystem != null && selectedProductSizePosition in 0..sizeList.size) {
                                            this@ReservationEntryFragment.selectedProductSizePosition =
                                                    selectedProductSizePosition
                                            this@ReservationEntryFragment.selectedProductSizeSystem =
                                                    selectedProductSizeSystem

                                            // The chosen size object comes from the model's size
                                            // list at the returned position.
                                            this@ReservationEntryFragment.selectedSize =
                                                    eventReservationInfo?.sizes?.get(
                                                            selectedProductSizePosition
                                                    )
                                            // Tags the size with the lowercased name of the size
                                            // system, using the app locale; for example, a name US
                                            // would become us.
                                            this@ReservationEntryFragment.selectedSize?.selectedRegion =
                                                    this@ReservationEntryFragment.selectedProductSizeSystem?.name?.lowercase(
                                                            LocaleUtils.getLocaleEncode(context)
                                                    )

                                            if (this@ReservationEntryFragment.selectedProductSizeSystem != null) {
                                                formattedSize = PDPUtils.getProductSelectedSize(
                                                        context,
                                                        this@ReservationEntryFragment.selectedSize
                                                )
                                            }

                                            // Stops initView from restoring the model's
                                            // preselected size over this pick.
                                            isSizeSelected = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Any other request code only reveals the placeholder when the store list has no
                // rows.
                if (purchaseOptionStoreRVAdapter.itemCount <= 0) {
                    binding.tvStoreDetail.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Does nothing when detached. Otherwise it records the stores, writes them back into the PDP
     * model, refreshes the list, and recomputes whether submission is allowed.
     */
    private fun updateSelectedStores(selectedStores: List<StoreWS>) {
        if (isAttached()) {
            storeIdList.clear()
            // Stores with a null id are skipped, so three stores where one has no id give two ids
            // in the request.
            selectedStores.forEach { store ->
                store.id?.let { storeId -> storeIdList.add(storeId) }
            }

            currentSelectedStoreList = selectedStores

            // Marks every chosen store object as reserved, which changes the objects passed in.
            selectedStores.forEach { it.storeReserved = true }
            // Writing the stores back into the model lets initView restore them after the view is
            // recreated.
            currentPDPModel?.eventReservationInfo?.selectedStores = currentSelectedStoreList
            purchaseOptionStoreRVAdapter.setWhereToBuyStoreList(whereToBuyStoreList = currentSelectedStoreList as ArrayList<StoreWS>)
            purchaseOptionStoreRVAdapter.notifyDataSetChanged()

            binding.rvSelectedStore.visibility = if (selectedStores.isEmpty()) View.GONE else View.VISIBLE
            binding.tvStoreDetail.visibility = if (selectedStores.isEmpty()) View.VISIBLE else View.GONE

            binding.btnStoreSelect.text = getString(R.string.reservation_entry_change_store)
            // Uses the same rule as initView: at least one store and a selected size.
            binding.btnSubmitEntry.isEnabled = selectedStores.isNotEmpty() && selectedSize != null
        }
    }

    /**
     * Returns the reservation info to the host activity's caller with RESULT_OK, then closes that
     * activity.
     */
    override fun submitReservationSuccess(eventReservationInfo: EventReservationInfoWS) {
        if (isAttached()) {
            Intent().apply {
                putExtra(
                        "eventReservationInfo",
                        eventReservationInfo
                )
            }.also { intent ->
                activity?.apply {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun submitReservationFail(error: WebServiceError) {
        if (isAttached()) {
            // Falls back to the generic failure text when the error has no display message or a
            // blank one.
            if (error.displayMessage().isNotNullOrBlank()) {
                error.displayMessage()?.let { displayMessage ->
                    showErrorDialog(displayMessage)
                }
            } else {
                showErrorDialog(getString(R.string.generic_service_fail))
            }
        }
    }

    /**
     * Called by the presenter's flow with an attId. It updates when both a reservationId and a
     * size exist, creates when only a size exists, and sends nothing without a size.
     */
    override fun createUpdateReservation(attId: String?) {
        // The local copy lets the null check smart-cast a mutable property.
        val reservationId = reservationId
        if (reservationId != null && selectedSize != null) {
            // UPDATE RESERVATION
            presenter.updateReservation(
                    reservationId,
                    SubmitReservationWS(
                            null,
                            null,
                            SubmitReservationDataWS(
                                    id = reservationId, attributes = SubmitReservationAttributesWS(
                                    sizes = selectedSize,
                                    stores = storeIdList,
                                    notifyFlag = true
                            )
                            )
                    )
            )
        } else if (selectedSize != null) {
            // CREATE RESERVATION
            presenter.submitReservation(
                    SubmitReservationWS(
                            attId,
                            null,
                            SubmitReservationDataWS(
                                    attributes = SubmitReservationAttributesWS(
                                            sku = productId,
                                            channel = "android",
                                            stores = storeIdList,
                                            sizes = selectedSize,
                                            notifyFlag = true
                                    )
                            )
                    ),
                    false
            )
        }
    }

    /**
     * The cast throws if the presenter does not implement the reservation-entry presenter
     * contract.
     */
    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = presenter as ReservationEntryContract.ReservationEntryPresenter
    }
}
