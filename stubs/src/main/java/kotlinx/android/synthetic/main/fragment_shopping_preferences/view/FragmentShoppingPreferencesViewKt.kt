// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout fragment_shopping_preferences for ShoppingPreferencesFragment, named after
// the view ids and looked up by id on the View (what the plugin generated).
@file:JvmName("FragmentShoppingPreferencesViewKt")

package kotlinx.android.synthetic.main.fragment_shopping_preferences.view

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

val android.view.View.toolbar: androidx.appcompat.widget.Toolbar get() = syntheticView(R.id.toolbar, "toolbar")
val android.view.View.count_down_timer: com.pelvarel.mobileapp.widgets.CountDownTimerView get() = syntheticView(R.id.count_down_timer, "count_down_timer")
val android.view.View.frame_layout_shimmer: android.widget.FrameLayout get() = syntheticView(R.id.frame_layout_shimmer, "frame_layout_shimmer")
val android.view.View.shimmer_view_container: io.supercharge.shimmerlayout.ShimmerLayout get() = syntheticView(R.id.shimmer_view_container, "shimmer_view_container")
val android.view.View.info_card_error: com.pelvarel.mobileapp.widgets.InfoCard get() = syntheticView(R.id.info_card_error, "info_card_error")
val android.view.View.rv_shop_shoes: androidx.recyclerview.widget.RecyclerView get() = syntheticView(R.id.rv_shop_shoes, "rv_shop_shoes")
