/*
 * Hosts the shipping notice screen. It copies the entry list, edit request, check-address flag and
 * address ID from the launching intent into a ShippingNoticeFragment, and it sets up the
 * back-arrow toolbar with its countdown timer. The fragment does the work and ends this activity
 * with a result.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingnotice

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.widgets.CountDownTimerView

class ShippingNoticeActivity : BaseActivity() {

    companion object {
        const val ARGUMENT_SHIPPING_NOTICE = "ARGUMENT_SHIPPING_NOTICE"
        const val ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS = "ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS"
        const val ARGUMENT_EDIT_REQUEST = "ARGUMENT_EDIT_REQUEST"
        /**
         * This is not an extra key; it is the value of the ARGUMENT_EDIT_REQUEST string that makes
         * the fragment's edit button cancel the activity instead of returning the navigate flag.
         */
        const val ARGUMENT_SHIPPING_NOTICE_EDIT_ADDRESS = "ARGUMENT_SHIPPING_NOTICE_EDIT_ADDRESS"
        /**
         * Passed as a Boolean extra; when true, the result sent after all items are removed also
         * carries this flag set to true.
         */
        const val ARGUMENT_SHIPPING_NOTICE_CHECK_ADDRESS = "ARGUMENT_SHIPPING_NOTICE_CHECK_ADDRESS"
        const val ARGUMENT_SHIPPING_NOTICE_NAVIGATE_SHIPPING_SCREEN = "ARGUMENT_SHIPPING_NOTICE_NAVIGATE_SHIPPING_SCREEN"

        const val REQUEST_SHIPPING_NOTICE = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shipping_notice)
        // The fragment is only added when containerIsEmpty reports an empty container, so a
        // fragment restored with saved state is not stacked a second time.
        if (containerIsEmpty(R.id.frame_layout_content)) {

            val entries: ArrayList<Entry>? = intent?.getParcelableArrayListExtra(ARGUMENT_SHIPPING_NOTICE_ENTRY_ITEMS)
            val editRequest: String? = intent?.getStringExtra(ARGUMENT_EDIT_REQUEST)
            val checkAddress: Boolean = intent?.getBooleanExtra(ARGUMENT_SHIPPING_NOTICE_CHECK_ADDRESS, false).nullSafe()
            // The address ID is read with a literal key that the fragment also stores and returns,
            // so all of these strings must stay identical.
            val shippingEditAddressID: String? = intent?.getStringExtra("ARGUMENT_EDIT_SHIPPING_ADDRESS_ID")

            addFragment(
                ShippingNoticeFragment.newInstance(entries, editRequest, checkAddress, shippingEditAddressID),
                R.id.frame_layout_content
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title, the back icon and the timer setup are applied again
        // each time the screen comes back to the front.
        initToolBar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The toolbar's up arrow behaves like the system back key.
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun initToolBar() {
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_primary_24dp)
            title = getString(R.string.checkout_shipping_notice_title)
        }
        setupToolbar(
            findViewById<Toolbar>(R.id.toolbar),
            findViewById<CountDownTimerView>(R.id.count_down_timer),
            true
        )
    }
}
