// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout fragment_pdp for PDPFragment, named after the view ids and
// looked up by id on the Activity / Fragment (what the plugin generated).
@file:JvmName("FragmentPdpKt")

package kotlinx.android.synthetic.main.fragment_pdp

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

/**
 * Each read calls findViewById again, unlike the plugin, which caches found views per Activity or
 * Fragment, clearing a Fragment's cache in onDestroyView. A missing view throws
 * IllegalStateException naming it, where the plugin gives null.
 */
val android.app.Activity.btn_add_to_cart: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_add_to_cart, "btn_add_to_cart")
val androidx.fragment.app.Fragment.btn_add_to_cart: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_add_to_cart, "btn_add_to_cart")
val android.app.Activity.card_view_flx_call_out: android.view.View get() = syntheticView(R.id.card_view_flx_call_out, "card_view_flx_call_out")
val androidx.fragment.app.Fragment.card_view_flx_call_out: android.view.View get() = syntheticView(R.id.card_view_flx_call_out, "card_view_flx_call_out")
val android.app.Activity.ffv_gf_recipient_email: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_gf_recipient_email, "ffv_gf_recipient_email")
val androidx.fragment.app.Fragment.ffv_gf_recipient_email: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_gf_recipient_email, "ffv_gf_recipient_email")
val android.app.Activity.group_e_gift_card: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.group_e_gift_card, "group_e_gift_card")
val androidx.fragment.app.Fragment.group_e_gift_card: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.group_e_gift_card, "group_e_gift_card")
val android.app.Activity.group_non_where_to_buy: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.group_non_where_to_buy, "group_non_where_to_buy")
val androidx.fragment.app.Fragment.group_non_where_to_buy: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.group_non_where_to_buy, "group_non_where_to_buy")
val android.app.Activity.group_purchase_option: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.group_purchase_option, "group_purchase_option")
val androidx.fragment.app.Fragment.group_purchase_option: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.group_purchase_option, "group_purchase_option")
val android.app.Activity.ll_save_button: android.view.View get() = syntheticView(R.id.ll_save_button, "ll_save_button")
val androidx.fragment.app.Fragment.ll_save_button: android.view.View get() = syntheticView(R.id.ll_save_button, "ll_save_button")
val android.app.Activity.pdp_detail_include: android.view.View get() = syntheticView(R.id.pdp_detail_include, "pdp_detail_include")
val androidx.fragment.app.Fragment.pdp_detail_include: android.view.View get() = syntheticView(R.id.pdp_detail_include, "pdp_detail_include")
val android.app.Activity.product_view_pager: com.pelvarel.mobileapp.widgets.CustomViewPager get() = syntheticView(R.id.product_view_pager, "product_view_pager")
val androidx.fragment.app.Fragment.product_view_pager: com.pelvarel.mobileapp.widgets.CustomViewPager get() = syntheticView(R.id.product_view_pager, "product_view_pager")
