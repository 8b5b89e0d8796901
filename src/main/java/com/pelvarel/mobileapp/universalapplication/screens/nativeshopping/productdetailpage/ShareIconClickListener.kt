/*
 * Click handler for the share icon that calls the fragment presenter's shareProduct, passing the
 * activity it was built with.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity

class ShareIconClickListener(
        val activity: FragmentActivity,
        val fragment: PDPFragment,
        val upcomingProduct: Boolean,
        val shareIcon: AppCompatImageButton
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.presenter.shareProduct(activity)
    }
}
