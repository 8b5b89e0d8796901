/*
 * Shows a non-cancelable bottom sheet that lists the user's addresses for choosing a shipping or
 * billing address. It also opens the add-address screen when asked or when the list is empty. The
 * caller goes through the companion show(), which writes the arguments into companion fields
 * before the sheet is created; onViewCreated later reads those fields to set the titles, put the
 * default address first and build the adapter. A tap on a row's select button reaches the
 * callback's onSelectAddress, and the add-address screen's result comes back through
 * onActivityResult to the same callback's onNewAddress.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentSelectAddressBinding
import com.pelvarel.mobileapp.universalapplication.screens.addressbook.AddressBookPresenter
import com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.revamp.AddEditAddressBookRevampActivity as AddEditAddressBookActivity
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.entrysubmission.AddressPaymentBottomSheetCallback
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Collections

class SelectAddressBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "SelectAddressBottomSheetFragment"

        /**
         * These fields belong to the class, not to one sheet, so each show() call replaces the
         * values that any open or later sheet will read.
         */
        private var addressList: List<AddressWS>? = emptyList()
        private var defaultAddressId: String? = null
        private var selectedAddressId: String? = null
        private var isShipping: Boolean = false
        private var isCheckoutFlow: Boolean = false
        private var isLaunchReservationFlow: Boolean = false

        fun show(
            fragmentManager: FragmentManager,
            list: List<AddressWS>?,
            defaultAddressId: String?,
            isShipping: Boolean,
            isCheckoutFlow: Boolean = false,
            isLaunchReservationFlow: Boolean = false,
            selectedAddressId: String? = defaultAddressId,
            addressPaymentBottomSheetCallback: AddressPaymentBottomSheetCallback
        ) {
            this.addressList = list
            this.defaultAddressId = defaultAddressId
            this.selectedAddressId = selectedAddressId
            this.isShipping = isShipping
            this.isCheckoutFlow = isCheckoutFlow
            this.isLaunchReservationFlow = isLaunchReservationFlow
            // The callback is set on the new instance before show(), so it is in place by the time
            // onViewCreated builds the listener.
            SelectAddressBottomSheetFragment().apply {
                entrySubmissionCallback = addressPaymentBottomSheetCallback
                // With cancel turned off, back presses and outside taps do not close the sheet;
                // the close button and the companion dismiss() do.
                isCancelable = false
                show(fragmentManager, TAG)
            }
        }

        /**
         * Finds the sheet by the same tag that show() used; when none is shown, nothing happens.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as SelectAddressBottomSheetFragment?)?.dismiss()
        }
    }

    private var _binding: FragmentSelectAddressBinding? = null
    /**
     * Valid only between onCreateView and the view's destruction; reading it while _binding is
     * null throws.
     */
    private val binding get() = _binding!!
    private lateinit var entrySubmissionCallback: AddressPaymentBottomSheetCallback

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectAddressBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system restores, e.g. after a rotation, no longer has what show() gave it,
        // so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }

        val addressListener =
            object : SelectAddressBottomSheetAdapter.SelectAddressBottomSheetAdapterListener {
                override fun onSelectButtonClicked(address: AddressWS, isShipping: Boolean) {
                    entrySubmissionCallback.onSelectAddress(address, isShipping)
                }
            }

        // Without an attached context, none of the views are set up.
        context?.let { context ->
            with(binding) {

                if (isShipping) {
                    tvSubmitReservationAddressTitle.text =
                        getString(R.string.address_bottom_sheet_select_shipping_address)
                    tvAddNewAddress.text =
                        getString(R.string.address_bottom_sheet_add_new_shipping_address)
                } else {
                    tvSubmitReservationAddressTitle.text =
                        getString(R.string.address_bottom_sheet_select_billing_address)
                    tvAddNewAddress.text =
                        getString(R.string.address_bottom_sheet_add_new_billing_address)
                }

                // A null list skips both branches and reaches the adapter as null, which then
                // shows no rows.
                addressList?.let { addresses ->
                    if (addresses.isEmpty()) {
                        nsvAddressListRoot.visibility = View.GONE

                        // An empty list sends the user straight to the add-address screen.
                        addNewAddress()
                    } else {
                        nsvAddressListRoot.visibility = View.VISIBLE

                        // This reorders the list in place before the adapter is built, so the
                        // adapter receives the same list with the default address already first.
                        swapDefaultAddressToTop(addresses)
                    }
                }
                val adapter =
                    SelectAddressBottomSheetAdapter(
                        context = context,
                        addressList = addressList,
                        defaultAddressId = defaultAddressId,
                        isShipping = isShipping,
                        selectedAddressId = selectedAddressId,
                        selectAddressBottomSheetAdapterListener = addressListener
                    )
                rvAddressList.apply {
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(activity)
                    this.adapter = adapter
                }

                tvAddNewAddress.setOnClickListener {

                    addNewAddress()
                }

                btnClose.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    private fun addNewAddress() {
        val intent =
            Intent(context, AddEditAddressBookActivity::class.java).apply {
                // The flow flags, the shipping flag and the current address count (0 when the list
                // is null) go to the add-address screen as extras.
                putExtra("IS_LAUNCH_RESERVATION_FLOW", isLaunchReservationFlow)
                putExtra("CORE_CHECKOUT_FLOW", isCheckoutFlow)
                putExtra("ARGUMENT_IS_SHIPPING", isShipping)
                putExtra(
                    "ARGUMENT_NUMBER_ADDRESS_BOOK_TOTAL",
                    addressList?.size ?: 0
                )
            }
        // The result arrives in onActivityResult below with this request code.
        startActivityForResult(intent, AddressBookPresenter.REQUEST_ADD)
    }

    // Moves the default address to the front of the list
    private fun swapDefaultAddressToTop(list: List<AddressWS>) {
        // The default element is swapped with index 0, so the element that was first takes the
        // default's old slot and the rest keep their order; for example, [A, B, D] with D as
        // default becomes [D, B, A].
        list.forEach {
            if (it.id == defaultAddressId.ifNull())
                Collections.swap(list as MutableList<AddressWS>, list.indexOf(it), 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code, result code and data are forwarded unchanged; no filtering happens here.
        entrySubmissionCallback.onNewAddress(requestCode, resultCode, data)
    }
}
