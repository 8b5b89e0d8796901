// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout recycler_view_item_payment_options for CartRecyclerViewAdapter, named after the view ids and
// looked up by id on the View (what the plugin generated).
@file:JvmName("RecyclerViewItemPaymentOptionsViewKt")

package kotlinx.android.synthetic.main.recycler_view_item_payment_options.view

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

val android.view.View.img_paypal: androidx.appcompat.widget.AppCompatImageView get() = syntheticView(R.id.img_paypal, "img_paypal")
