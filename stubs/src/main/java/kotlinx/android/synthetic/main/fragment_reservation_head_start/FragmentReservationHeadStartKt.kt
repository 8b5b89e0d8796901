// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout fragment_reservation_head_start for ReservationEntryResultFragment, named after the view ids and
// looked up by id on the Activity / Fragment (what the plugin generated).
@file:JvmName("FragmentReservationHeadStartKt")

package kotlinx.android.synthetic.main.fragment_reservation_head_start

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

val android.app.Activity.button_add_head_starts: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.button_add_head_starts, "button_add_head_starts")
/**
 * Each property here has a non-null Kotlin type. The plugin's generated properties had platform
 * types instead, and they gave null when the view was missing. For example, a Fragment property
 * read before its view was created, or after the view was destroyed, returned null. Against this
 * stub, a null check or safe call on these properties is flagged as unnecessary, because the
 * declared type says the value is never null.
 */
val androidx.fragment.app.Fragment.button_add_head_starts: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.button_add_head_starts, "button_add_head_starts")
val android.app.Activity.button_flx_join_now: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.button_flx_join_now, "button_flx_join_now")
val androidx.fragment.app.Fragment.button_flx_join_now: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.button_flx_join_now, "button_flx_join_now")
val android.app.Activity.frame_layout_shimmer: android.widget.FrameLayout get() = syntheticView(R.id.frame_layout_shimmer, "frame_layout_shimmer")
val androidx.fragment.app.Fragment.frame_layout_shimmer: android.widget.FrameLayout get() = syntheticView(R.id.frame_layout_shimmer, "frame_layout_shimmer")
val android.app.Activity.group_flx: android.view.View get() = syntheticView(R.id.group_flx, "group_flx")
val androidx.fragment.app.Fragment.group_flx: android.view.View get() = syntheticView(R.id.group_flx, "group_flx")
val android.app.Activity.group_non_flx: android.view.View get() = syntheticView(R.id.group_non_flx, "group_non_flx")
val androidx.fragment.app.Fragment.group_non_flx: android.view.View get() = syntheticView(R.id.group_non_flx, "group_non_flx")
val android.app.Activity.head_start_available: android.view.View get() = syntheticView(R.id.head_start_available, "head_start_available")
val androidx.fragment.app.Fragment.head_start_available: android.view.View get() = syntheticView(R.id.head_start_available, "head_start_available")
val android.app.Activity.info_card_error: com.pelvarel.mobileapp.widgets.InfoCard get() = syntheticView(R.id.info_card_error, "info_card_error")
val androidx.fragment.app.Fragment.info_card_error: com.pelvarel.mobileapp.widgets.InfoCard get() = syntheticView(R.id.info_card_error, "info_card_error")
val android.app.Activity.progress_bar_head_start: android.widget.ProgressBar get() = syntheticView(R.id.progress_bar_head_start, "progress_bar_head_start")
val androidx.fragment.app.Fragment.progress_bar_head_start: android.widget.ProgressBar get() = syntheticView(R.id.progress_bar_head_start, "progress_bar_head_start")
val android.app.Activity.shimmer_view_container: io.supercharge.shimmerlayout.ShimmerLayout get() = syntheticView(R.id.shimmer_view_container, "shimmer_view_container")
val androidx.fragment.app.Fragment.shimmer_view_container: io.supercharge.shimmerlayout.ShimmerLayout get() = syntheticView(R.id.shimmer_view_container, "shimmer_view_container")
val android.app.Activity.tv_head_start_assignment_start_at: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_head_start_assignment_start_at, "tv_head_start_assignment_start_at")
val androidx.fragment.app.Fragment.tv_head_start_assignment_start_at: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_head_start_assignment_start_at, "tv_head_start_assignment_start_at")
val android.app.Activity.tv_head_start_not_available_text: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_head_start_not_available_text, "tv_head_start_not_available_text")
val androidx.fragment.app.Fragment.tv_head_start_not_available_text: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_head_start_not_available_text, "tv_head_start_not_available_text")
val android.app.Activity.tv_reservation_headstarts_added_head_starts_description: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_added_head_starts_description, "tv_reservation_headstarts_added_head_starts_description")
val androidx.fragment.app.Fragment.tv_reservation_headstarts_added_head_starts_description: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_added_head_starts_description, "tv_reservation_headstarts_added_head_starts_description")
val android.app.Activity.tv_reservation_headstarts_gender: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_gender, "tv_reservation_headstarts_gender")
val androidx.fragment.app.Fragment.tv_reservation_headstarts_gender: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_gender, "tv_reservation_headstarts_gender")
val android.app.Activity.tv_reservation_headstarts_product_size: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_product_size, "tv_reservation_headstarts_product_size")
val androidx.fragment.app.Fragment.tv_reservation_headstarts_product_size: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_product_size, "tv_reservation_headstarts_product_size")
val android.app.Activity.tv_reservation_headstarts_result_date: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_result_date, "tv_reservation_headstarts_result_date")
val androidx.fragment.app.Fragment.tv_reservation_headstarts_result_date: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_result_date, "tv_reservation_headstarts_result_date")
val android.app.Activity.tv_reservation_headstarts_selected_stores_list: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_selected_stores_list, "tv_reservation_headstarts_selected_stores_list")
val androidx.fragment.app.Fragment.tv_reservation_headstarts_selected_stores_list: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_selected_stores_list, "tv_reservation_headstarts_selected_stores_list")
val android.app.Activity.tv_reservation_headstarts_user_name: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_user_name, "tv_reservation_headstarts_user_name")
val androidx.fragment.app.Fragment.tv_reservation_headstarts_user_name: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_reservation_headstarts_user_name, "tv_reservation_headstarts_user_name")
val android.app.Activity.tv_your_head_start: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_your_head_start, "tv_your_head_start")
val androidx.fragment.app.Fragment.tv_your_head_start: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_your_head_start, "tv_your_head_start")
val android.app.Activity.scrollView_submission_success: android.widget.ScrollView get() = syntheticView(R.id.scrollView_submission_success, "scrollView_submission_success")
val androidx.fragment.app.Fragment.scrollView_submission_success: android.widget.ScrollView get() = syntheticView(R.id.scrollView_submission_success, "scrollView_submission_success")
