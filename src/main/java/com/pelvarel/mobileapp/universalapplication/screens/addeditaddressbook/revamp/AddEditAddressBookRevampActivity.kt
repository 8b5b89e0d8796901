/*
 * Shows the add or edit address form inside this screen, with a toolbar title chosen from the
 * intent extras. onCreate reads the core-checkout flag, the shipping flag and the optional address
 * to edit, then picks one of six title strings. It adds the form fragment only when the content
 * container is empty and hands it all of the intent's extras. onResume refreshes the app bar's
 * countdown timer.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addeditaddressbook.revamp

import android.os.Bundle
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityAddEditAddressBookRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.webservice.models.AddressWS

class AddEditAddressBookRevampActivity : BaseActivity() {
    override fun mustBeAuthenticated() = false

    private lateinit var binding: ActivityAddEditAddressBookRevampBinding

    companion object {
        const val REQUEST_EDIT_ADDRESS_BOOK = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditAddressBookRevampBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A non-null address means editing, and null means adding. This choice feeds every title
        // branch below.
        val addressToBeUpdated = intent.getParcelableExtra<AddressWS>("ARGUMENT_EDIT_ADDRESS_BOOK")
        val IS_CORE_ENABLED = intent.getBooleanExtra("CORE_CHECKOUT_FLOW",
            false).nullSafe()
        val IS_SHIPPING_FLOW = intent.getBooleanExtra("ARGUMENT_IS_SHIPPING",
            false).nullSafe()
        // Core checkout picks a shipping or billing title, and otherwise the generic address-book
        // title is used. For example, core on, shipping off and an address present gives the edit
        // billing address title.
        val title: Int = if (IS_CORE_ENABLED) {
            if (IS_SHIPPING_FLOW) {
                if (addressToBeUpdated != null)
                    R.string.ccore_checkout_flow_edit_shipping_address
                else
                    R.string.ccore_checkout_flow_add_shipping_address
            } else {
                if (addressToBeUpdated != null)
                    R.string.ccore_checkout_flow_edit_billing_address
                else
                    R.string.ccore_checkout_flow_add_billing_address
            }
        } else {
            if (addressToBeUpdated != null)
                R.string.address_book_edit_address
            else
                R.string.address_book_add_address
        }

        binding.includeAppBar.toolbar(titleRes = title, navIconConfig = BackIconConfig())

        // After a recreation such as rotation, the restored fragment already fills the container,
        // so this check stops a second copy from being stacked on top.
        if (this.containerIsEmpty(R.id.frame_layout_content)) {
            // The fragment gets the full extras bundle, so it reads the same keys this activity
            // read.
            val fragment = AddEditAddressBookRevampFragment.newInstance(intent.extras)
            this.addFragment(fragment, R.id.frame_layout_content)
        }
    }

    override fun onResume() {
        super.onResume()

        binding.includeAppBar.countDownTimer.refresh()
    }
}
