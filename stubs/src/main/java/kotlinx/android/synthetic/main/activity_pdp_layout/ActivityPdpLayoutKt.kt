// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout activity_pdp_layout for PDPActivity, named after the view ids and
// looked up by id on the Activity / Fragment (what the plugin generated).
@file:JvmName("ActivityPdpLayoutKt")

package kotlinx.android.synthetic.main.activity_pdp_layout

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

val android.app.Activity.frame_layout_content: android.widget.FrameLayout get() = syntheticView(R.id.frame_layout_content, "frame_layout_content")
val androidx.fragment.app.Fragment.frame_layout_content: android.widget.FrameLayout get() = syntheticView(R.id.frame_layout_content, "frame_layout_content")
val android.app.Activity.include_toolbar: android.view.View get() = syntheticView(R.id.include_toolbar, "include_toolbar")
val androidx.fragment.app.Fragment.include_toolbar: android.view.View get() = syntheticView(R.id.include_toolbar, "include_toolbar")
val android.app.Activity.shimmer_view_container: io.supercharge.shimmerlayout.ShimmerLayout get() = syntheticView(R.id.shimmer_view_container, "shimmer_view_container")
val androidx.fragment.app.Fragment.shimmer_view_container: io.supercharge.shimmerlayout.ShimmerLayout get() = syntheticView(R.id.shimmer_view_container, "shimmer_view_container")
val android.app.Activity.view_info_card: com.pelvarel.mobileapp.widgets.InfoCard get() = syntheticView(R.id.view_info_card, "view_info_card")
val androidx.fragment.app.Fragment.view_info_card: com.pelvarel.mobileapp.widgets.InfoCard get() = syntheticView(R.id.view_info_card, "view_info_card")
