// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout recycler_view_item_cart for CartRecyclerViewAdapter, named after the view ids and
// looked up by id on the View (what the plugin generated).
@file:JvmName("RecyclerViewItemCartViewKt")

package kotlinx.android.synthetic.main.recycler_view_item_cart.view

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

/**
 * These View properties are declared non-null. The plugin's properties were platform types that
 * became null when the id was not found under the receiver view. So a safe call on them is flagged
 * as unnecessary here.
 */
val android.view.View.btn_bopis_change_store: android.view.View get() = syntheticView(R.id.btn_bopis_change_store, "btn_bopis_change_store")
val android.view.View.btn_remove: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_remove, "btn_remove")
val android.view.View.btn_shipping_options: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_shipping_options, "btn_shipping_options")
val android.view.View.cl_bopis_store: android.view.View get() = syntheticView(R.id.cl_bopis_store, "cl_bopis_store")
val android.view.View.iv_item_image: androidx.appcompat.widget.AppCompatImageView get() = syntheticView(R.id.iv_item_image, "iv_item_image")
val android.view.View.spinner_quantity: androidx.appcompat.widget.AppCompatSpinner get() = syntheticView(R.id.spinner_quantity, "spinner_quantity")
val android.view.View.spinner_size: androidx.appcompat.widget.AppCompatSpinner get() = syntheticView(R.id.spinner_size, "spinner_size")
val android.view.View.tv_bopis_one_day_pickup_message: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_bopis_one_day_pickup_message, "tv_bopis_one_day_pickup_message")
val android.view.View.tv_bopis_standard_pickup_message: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_bopis_standard_pickup_message, "tv_bopis_standard_pickup_message")
val android.view.View.tv_bopis_store_city_state: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_bopis_store_city_state, "tv_bopis_store_city_state")
val android.view.View.tv_bopis_store_street_address: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_bopis_store_street_address, "tv_bopis_store_street_address")
val android.view.View.tv_excludes_free_shipping: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_excludes_free_shipping, "tv_excludes_free_shipping")
val android.view.View.tv_expected_ship_date: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_expected_ship_date, "tv_expected_ship_date")
val android.view.View.tv_item_name: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_item_name, "tv_item_name")
val android.view.View.tv_price: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_price, "tv_price")
val android.view.View.tv_product_category: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_product_category, "tv_product_category")
val android.view.View.tv_restriction: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_restriction, "tv_restriction")
val android.view.View.tv_width: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_width, "tv_width")
