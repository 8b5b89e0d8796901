/*
 * When tapped, asks the fragment's shippingFormListener, if set, to open the shipping notice
 * screen with bossProductList.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform

import android.view.View

class AddressLine1DetailsClickListener(private val watcher: AddressLine1FocusWatcher) : View.OnClickListener {

    override fun onClick(addressTwoDetailsBtn: View?) {
        watcher.fragment.shippingFormListener?.navigateToShippingNoticeFragment(watcher.fragment.bossProductList)
    }
}
