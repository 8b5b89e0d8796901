/*
 * Hosts the address verification screen. It inflates the layout and sets up the app bar. On first
 * creation it unpacks the suggested-address response, the entered address and a location string
 * from the launching intent. It passes these to a new AddressVerificationFragment, which it places
 * in the content frame. The fragment, not this activity, sets the result and finishes.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressverification

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityAddressVerificationBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.VerificationAddressResponseWS

/**
 *  This is the address verification activity
 * */

class AddressVerificationActivity : BaseActivity() {
    private lateinit var binding: ActivityAddressVerificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar(binding.includeAppBar, R.string.address_verification_title, BackIconConfig())

        // The fragment is created only when containerIsEmpty reports the content frame empty, so a
        // fragment already there, such as one restored after recreation, does not get a second
        // copy added beside it.
        if (containerIsEmpty(R.id.frame_layout_content)) {

            // Either parcelable is null when its extra is missing, and the fragment accepts null
            // for both.
            val suggestedAddresses = intent?.extras?.getParcelable<VerificationAddressResponseWS>(AddressVerificationFragment.SUGGESTED_ADDRESSES)
            val enteredAddress = intent?.extras?.getParcelable<AddressWS>(AddressVerificationFragment.ADDRESS_ENTERED)
            // When this extra is absent, an empty string is passed rather than the text "null".
            val addressVerificationLocation = intent?.extras?.get("address-verification-location")?.toString() ?: ""
            addFragment(
                    AddressVerificationFragment.newInstance(suggestedAddresses, enteredAddress, addressVerificationLocation),
                    R.id.frame_layout_content
            )

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the app bar's countdown timer is handed to refresh each time
        // the screen comes back to the foreground.
        refresh(binding.includeAppBar.countDownTimer)
    }

}
