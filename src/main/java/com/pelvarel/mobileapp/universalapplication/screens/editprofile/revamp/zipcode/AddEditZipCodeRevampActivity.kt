/*
 * Hosts the zip code editing screen: it sets up the toolbar and places an
 * AddEditZipCodeRevampFragment in the content container. The ZIPCODE and COUNTRY_ISO_CODE intent
 * extras are passed on to that fragment as its arguments.
 */
package com.pelvarel.mobileapp.universalapplication.screens.editprofile.revamp.zipcode

import android.os.Bundle

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityAddEditZipcodeRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class AddEditZipCodeRevampActivity : BaseActivity() {
    private lateinit var binding: ActivityAddEditZipcodeRevampBinding

    override fun mustBeAuthenticated(): Boolean = false

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditZipcodeRevampBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.generic_zip_code, BackIconConfig() )

        // The fragment is added only when the container is empty. After the activity is recreated,
        // a fragment that was restored is kept and no second copy is stacked on top of it.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            val args = Bundle()
            // Extras that are missing become null arguments. The fragment then shows an empty
            // field and falls back to the default country.
            args.putString("ZIPCODE", intent.getStringExtra("ZIPCODE"))
            args.putString("COUNTRY_ISO_CODE", intent.getStringExtra("COUNTRY_ISO_CODE"))
            val fragment = AddEditZipCodeRevampFragment()
            fragment.arguments = args
            addFragment(fragment, R.id.frame_layout_content)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh(binding.includeAppBar.countDownTimer)
    }
}
