// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout activity_review for ReviewActivity, named after the view ids and
// looked up by id on the Activity / Fragment (what the plugin generated).
@file:JvmName("ActivityReviewKt")

package kotlinx.android.synthetic.main.activity_review

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

val android.app.Activity.count_down_timer: com.pelvarel.mobileapp.widgets.CountDownTimerView get() = syntheticView(R.id.count_down_timer, "count_down_timer")
val androidx.fragment.app.Fragment.count_down_timer: com.pelvarel.mobileapp.widgets.CountDownTimerView get() = syntheticView(R.id.count_down_timer, "count_down_timer")
val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = syntheticView(R.id.toolbar, "toolbar")
val androidx.fragment.app.Fragment.toolbar: androidx.appcompat.widget.Toolbar get() = syntheticView(R.id.toolbar, "toolbar")
