/*
 * Shows the delivery or pickup speed choices as a bottom sheet and reports the user's pick through
 * a DeliveryPickupSpeedBottomSheetCallback. show() builds the fragment, writes its inputs into
 * plain fields and then shows it, and onViewCreated reads those fields to set the title and build
 * the adapter. A picked mode whose code is not "standard", while some cart items cannot ship rush,
 * first goes to DeliveryPickupSpeedRushExclusionActivity. The sheet then reports and closes only
 * when that screen returns RESULT_OK. Every other pick is reported and the sheet closes at once.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentDeliveryPickupSpeedBinding
import com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets.deliverypickupspeed.DeliveryPickupSpeedBottomSheetAdapter.DeliverySpeedBottomSheetAdapterListener
import com.pelvarel.mobileapp.universalapplication.storage.models.user.userDB
import com.pelvarel.mobileapp.webservice.models.CCoreCartDeliveryModesWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeWS
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.realm.Realm
import java.util.ArrayList

class DeliveryPickupSpeedBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentDeliveryPickupSpeedBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window fails in
     * checkNotNull with an IllegalStateException.
     */
    private val binding
        get() = checkNotNull(_binding)

    // **************************************************************************************** **
    // Register
    // **************************************************************************************** **

    private val launcherRushShippingExclusion = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The mode comes from the result's "selectedDeliveryMode" extra. A RESULT_OK that
            // carries no data, such as the exclusion screen's back press, therefore reports null
            // to the callback before the sheet closes.
            deliverySpeedBottomSheetCallback.onDeliveryPickupSpeedSelected(result.data?.getParcelableExtra<CCoreCartDeliveryModesWS>("selectedDeliveryMode"))
            dismiss()
        }
    }

    // **************************************************************************************** **
    // Lifecycle
    // **************************************************************************************** **

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeliveryPickupSpeedBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its views, so the binding is released here rather than kept
        // until the fragment is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system restores, e.g. after a rotation, no longer has what show() gave it,
        // so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }

        binding.apply {
            val deliverySpeedBottomSheetAdapterListener: DeliverySpeedBottomSheetAdapterListener =
                object : DeliverySpeedBottomSheetAdapterListener {
                    override fun onSelectButtonClicked(deliverySpeed: CCoreCartDeliveryModesWS) {
                        // Nothing happens if the fragment is no longer attached to a context. Code
                        // "standard" is always reported directly. Any other code goes to the
                        // exclusion screen only when nonRushDeliverySpeedItems holds at least one
                        // item; with a null or empty list it is also reported directly.
                        context?.let { context ->
                            if (deliverySpeed.deliveryModeCode != "standard" && !nonRushDeliverySpeedItems.isNullOrEmpty()) {
                                // Show exclusion screen (RUSH Only)
                                val activity = Intent(
                                    context,
                                    DeliveryPickupSpeedRushExclusionActivity::class.java
                                )
                                activity.putExtra(
                                    "isPickup",
                                    isPickup
                                )
                                activity.putExtra(
                                    "selectedDeliveryMode",
                                    deliverySpeed
                                )
                                // The items are copied into a java.util.ArrayList because that
                                // class is Serializable and so matches a putExtra overload, which
                                // a Kotlin List type alone does not.
                                activity.putExtra(
                                    "nonRushShippingItems",
                                    nonRushDeliverySpeedItems?.let { ArrayList(it) }
                                )
                                // The sheet stays open while the exclusion screen runs, and
                                // launcherRushShippingExclusion handles its result.
                                launcherRushShippingExclusion.launch(activity)
                            } else {
                                // Regular
                                deliverySpeedBottomSheetCallback.onDeliveryPickupSpeedSelected(deliverySpeed)
                                dismiss()
                            }
                        }
                    }
                }

            // Title and list are set up only while attached to a context, and isPickup picks
            // between the pickup and delivery titles.
            context?.let { context ->

                if (isPickup) tvDeliveryPickupSpeedTitle.text = this@DeliveryPickupSpeedBottomSheetFragment.getString(R.string.speed_bottom_sheet_pickup_title)
                else tvDeliveryPickupSpeedTitle.text = this@DeliveryPickupSpeedBottomSheetFragment.getString(R.string.speed_bottom_sheet_delivery_title)

                rvDeliverySpeedList.apply {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context)

                    // With a null list no adapter is set and the list stays empty. The loyalty
                    // flag is read once from the stored user through a default Realm instance that
                    // use closes afterwards, so the adapter keeps that value for its lifetime.
                    deliverSpeedList?.let { deliveryModeWS ->
                        adapter = DeliveryPickupSpeedBottomSheetAdapter(
                            deliverySpeedList = deliveryModeWS,
                            selectedDeliverySpeed = selectedDeliverySpeed,
                            context = context,
                            deliverySpeedBottomSheetAdapterListener = deliverySpeedBottomSheetAdapterListener,
                            loyaltyStatus = Realm.getDefaultInstance().use { it.userDB?.loyaltyStatus.nullSafe() }
                        )
                    }
                }
            }

            btnClose.setOnClickListener { dismiss() }
        }
    }

    companion object {
        /**
         * Shared by show() and the companion dismiss(), which finds the sheet by this tag.
         */
        private const val TAG = "DeliverySpeedBottomSheetFragment"

        fun show(
            fragmentManager: FragmentManager,
            isPickup: Boolean,
            deliverSpeedList: List<CCoreCartDeliveryModesWS>?,
            selectedDeliverySpeed: DeliveryModeWS? = null,
            nonRushDeliverySpeedItems: List<CCoreCartItemsWS>?,
            deliverySpeedBottomSheetCallback: DeliveryPickupSpeedBottomSheetCallback
        ) {
            // The fields are set before show() adds the fragment, so they are in place when
            // onViewCreated reads them. They are not put into arguments, which is why a restored
            // sheet has nothing to show.
            DeliveryPickupSpeedBottomSheetFragment().apply {
                this.isPickup = isPickup
                this.deliverSpeedList = deliverSpeedList
                this.selectedDeliverySpeed = selectedDeliverySpeed
                this.nonRushDeliverySpeedItems = nonRushDeliverySpeedItems
                this.deliverySpeedBottomSheetCallback = deliverySpeedBottomSheetCallback
            }.show(fragmentManager, TAG)
        }

        fun dismiss(fragmentManager: FragmentManager) {
            // The nullable cast makes this a no-op when no fragment with the tag is found.
            val dialog = fragmentManager.findFragmentByTag(TAG) as DeliveryPickupSpeedBottomSheetFragment?
            dialog?.dismiss()
        }
    }

    private var isPickup: Boolean = false
    private var deliverSpeedList: List<CCoreCartDeliveryModesWS>? = null
    private var selectedDeliverySpeed: DeliveryModeWS? = null
    private var nonRushDeliverySpeedItems: List<CCoreCartItemsWS>? = null
    /**
     * Set only by show(). A sheet created any other way fails with
     * UninitializedPropertyAccessException when a pick is reported.
     */
    private lateinit var deliverySpeedBottomSheetCallback: DeliveryPickupSpeedBottomSheetCallback
}
