/*
 * Shows the entered address and, depending on the first error code in the verification response, a
 * group of suggested addresses as radio buttons, then returns the user's choice to the launching
 * activity. Arguments from newInstance are read in onCreate, where the presenter is also built,
 * and the view is filled in onViewCreated. Listeners keep the suggestion group and the separate
 * entered-address button from being checked together. On save, the checked button's id serves as
 * an index into the suggestion list. Edit closes the screen without a result, and save sets result
 * code 11 with the chosen address.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressverification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.FragmentAddressVerificationBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseFragment
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressResponseWS

/**
 *  This is the address verification fragment
 * */

class AddressVerificationFragment : BaseFragment(), AddressVerificationContract.View {

    /**
     * Assigned only through setPresenter. It must be set before onViewCreated, because reading an
     * unset lateinit property throws.
     */
    private lateinit var presenter: AddressVerificationContract.Presenter
    /**
     * Non-null only between onCreateView and onDestroyView, and the binding getter throws outside
     * that window.
     */
    private var _binding : FragmentAddressVerificationBinding? = null
    private val binding : FragmentAddressVerificationBinding
    get() = _binding!!

    private var verificationAddressResponseWS : VerificationAddressResponseWS? = null
    private var addressEntered: AddressWS? = null
    private var addressVerificationLocation: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        verificationAddressResponseWS = arguments?.getParcelable(SUGGESTED_ADDRESSES)
        addressEntered = arguments?.getParcelable(ADDRESS_ENTERED)
        // Falls back to an empty string, so the let blocks below always run. The presenter itself
        // skips blank values.
        addressVerificationLocation = arguments?.getString("address-verification-location") ?: ""

        //Set the appropriate presenter here
        application?.let {
            // The new instance is not stored here. Its init calls setView with this fragment, and
            // the presenter field is filled only by setPresenter. When application is null, no
            // presenter is built.
            AddressVerificationPresenter(it, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddressVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the binding lets the old view hierarchy go, since the fragment can outlive its
        // view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        displayAddresses()
        setupButtons()

        //Tracking
        addressVerificationLocation?.let {
            presenter.sendPageViewAnalyticsToAdobe(it)
        }
    }

    override fun setPresenter(presenter: BaseContract.Presenter) {
        this.presenter = (presenter as AddressVerificationContract.Presenter)
    }

    /**
     * Display addresses and set up radio buttons for each address above the address entered.
     */
    private fun displayAddresses() {
        val context: Context = getValidatedActivity() ?: return
        var i = 0

        // Branches on the first error's subject parsed as an Int. With no error, the suggestion
        // group stays empty. A code of 100 or more, such as 492, swaps the instruction text, hides
        // the suggestion title and divider and pre-checks the entered address. Any lower code,
        // such as 25, lists every suggestion.
        when (verificationAddressResponseWS?.errors?.errors?.get(0)?.subject?.toInt()) {
            // without an error code no suggested addresses are shown
            null -> Unit
            in 100..Int.MAX_VALUE -> {
                binding.tvVerificationInstruction.text = getString(R.string.address_verification_unrecognized)
                binding.tvSuggestedAddressTitle.visibility = View.GONE
                binding.divider.visibility = View.GONE
                binding.rbAddressEntered.isChecked = true
            }
            else -> {
                verificationAddressResponseWS?.suggestedAddresses?.forEach {
                    val radioButton = RadioButton(context)
                    radioButton.text = presenter.formatAddress(it, false)
                    radioButton.contentDescription = presenter.formatAddress(it, true)
                    // The id equals the suggestion's index in suggestedAddresses, which
                    // saveSelectedAddress uses to map the checked id back to an address. Only the
                    // first button, id 0, starts checked.
                    radioButton.id = i
                    radioButton.isChecked = i == 0

                    radioButton.setOnClickListener {
                        // The entered-address button sits outside the group, so the group cannot
                        // uncheck it, and this listener does so when a suggestion is checked.
                        if (binding.rgSuggestedAddresses.checkedRadioButtonId != -1) {
                            binding.rbAddressEntered.isChecked = false
                        }
                    }
                    i++

                    val radioPadding = resources.getDimension(R.dimen.default_margin_large).toInt()
                    radioButton.setPadding(0, radioPadding, 0, radioPadding)

                    binding.rgSuggestedAddresses.addView(radioButton)
                }
            }
        }

        // display entered address
        binding.rbAddressEntered.text = addressEntered?.let { address ->
            presenter.formatAddress(address, false)
        }

        binding.rbAddressEntered.contentDescription = addressEntered?.let { address ->
            presenter.formatAddress(address, true)
        }

        // Checking the entered address clears the group, leaving checkedRadioButtonId at -1, which
        // saveSelectedAddress reads as choosing the entered address.
        binding.rbAddressEntered.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.rgSuggestedAddresses.clearCheck()
            }
        }

    }

    private fun saveSelectedAddress() {
        val activity = getValidatedActivity() ?: return

        val selectedAddressId = binding.rgSuggestedAddresses.checkedRadioButtonId
        // A non-negative id is a suggestion index, and -1 means nothing in the group is checked.
        // Either way, the response's recordType is written onto the chosen object itself before it
        // is returned.
        val selectedAddress = if (selectedAddressId >= 0) {
            verificationAddressResponseWS?.suggestedAddresses?.get(selectedAddressId)
                .also {
                    it?.recordType = verificationAddressResponseWS?.recordType
                }
        }
        else{
              addressEntered.also {
                    it?.recordType = verificationAddressResponseWS?.recordType
                }
        }

        val intent = Intent().apply {
            putExtra(SELECTED_ADDRESS, selectedAddress)
        }
        // The caller receives result code 11 with the address under SELECTED_ADDRESS, which is
        // null when the chosen source was null.
        activity.setResult(11, intent)
        activity.finish() // finish activity and go back to previous activity
    }

    private fun setupButtons() {
        getValidatedActivity() ?: return // activity is not attached yet!
        binding.btnEditAddress.setOnClickListener {
            // Finishing without setResult leaves the caller with the platform's default cancelled
            // result.
            getValidatedActivity()?.finish() // finish activity and go back to previous activity
        }
        binding.btnSave.setOnClickListener {

            // Analytics is sent first, because saveSelectedAddress then finishes the activity.
            if(isAttached()) {
                    //Tracking
                    addressVerificationLocation?.let {
                        presenter.sendSaveButtonAnalyticsToAdobe(it)
                    }
                    saveSelectedAddress()

            }
        }
    }

    companion object {
        const val ADDRESS_ENTERED = "address_entered"
        const val SUGGESTED_ADDRESSES = "suggested_addresses"
        const val SELECTED_ADDRESS = "selected_address"

        /**
         * Writes the same keys that onCreate reads back. The location key is a literal shared with
         * the hosting activity's intent extra.
         */
        fun newInstance(verificationAddressResponse: VerificationAddressResponseWS?, enteredAddress: AddressWS?, addressVerificationAnalyticsData: String): AddressVerificationFragment {
            val fragment = AddressVerificationFragment()
            val bundle = Bundle()
            bundle.putParcelable(SUGGESTED_ADDRESSES, verificationAddressResponse)
            bundle.putParcelable(ADDRESS_ENTERED, enteredAddress)
            bundle.putString("address-verification-location", addressVerificationAnalyticsData)
            fragment.arguments = bundle
            return fragment
        }
    }
}
