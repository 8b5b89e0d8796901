// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout recycler_view_review_shipping_item for ReviewShippingMethodItemAdapter, named after the view ids and
// looked up by id on the View (what the plugin generated).
@file:JvmName("RecyclerViewReviewShippingItemViewKt")

package kotlinx.android.synthetic.main.recycler_view_review_shipping_item.view

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

val android.view.View.cl_bopis_store: android.view.View get() = syntheticView(R.id.cl_bopis_store, "cl_bopis_store")
val android.view.View.iv_shipping_method_image: androidx.appcompat.widget.AppCompatImageView get() = syntheticView(R.id.iv_shipping_method_image, "iv_shipping_method_image")
val android.view.View.tv_bopis_store_city_state: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_bopis_store_city_state, "tv_bopis_store_city_state")
val android.view.View.tv_bopis_store_street_address: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_bopis_store_street_address, "tv_bopis_store_street_address")
val android.view.View.tv_shipping_method_category: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_shipping_method_category, "tv_shipping_method_category")
val android.view.View.tv_shipping_method_name: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_shipping_method_name, "tv_shipping_method_name")
val android.view.View.tv_shipping_method_qty_size: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_shipping_method_qty_size, "tv_shipping_method_qty_size")
val android.view.View.tv_shipping_method_width: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_shipping_method_width, "tv_shipping_method_width")
