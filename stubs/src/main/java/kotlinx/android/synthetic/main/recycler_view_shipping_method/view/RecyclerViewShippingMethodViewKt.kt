// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout recycler_view_shipping_method for ReviewShippingMethodAdapter, named after the view ids and
// looked up by id on the View (what the plugin generated).
@file:JvmName("RecyclerViewShippingMethodViewKt")

package kotlinx.android.synthetic.main.recycler_view_shipping_method.view

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

val android.view.View.btn_flx_join_now: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_flx_join_now, "btn_flx_join_now")
val android.view.View.clg_flx_callout: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.clg_flx_callout, "clg_flx_callout")
val android.view.View.rv_shipping_method_items: androidx.recyclerview.widget.RecyclerView get() = syntheticView(R.id.rv_shipping_method_items, "rv_shipping_method_items")
val android.view.View.spinner_delivery_modes: androidx.appcompat.widget.AppCompatSpinner get() = syntheticView(R.id.spinner_delivery_modes, "spinner_delivery_modes")
val android.view.View.tv_shipping_method_expected_ship_date: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_shipping_method_expected_ship_date, "tv_shipping_method_expected_ship_date")
val android.view.View.tv_shipping_method_type: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_shipping_method_type, "tv_shipping_method_type")
val android.view.View.tv_shipping_restriction: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_shipping_restriction, "tv_shipping_restriction")
val android.view.View.tv_shipping_speed_num_items: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_shipping_speed_num_items, "tv_shipping_speed_num_items")
