// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout fragment_pdp for PDPFragment, named after the view ids and
// looked up by id on the View (what the plugin generated).
@file:JvmName("FragmentPdpViewKt")

package kotlinx.android.synthetic.main.fragment_pdp.view

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

val android.view.View.btn_add_to_cart: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_add_to_cart, "btn_add_to_cart")
val android.view.View.card_view_flx_call_out: android.view.View get() = syntheticView(R.id.card_view_flx_call_out, "card_view_flx_call_out")
val android.view.View.ffv_gf_recipient_email: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_gf_recipient_email, "ffv_gf_recipient_email")
val android.view.View.group_e_gift_card: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.group_e_gift_card, "group_e_gift_card")
val android.view.View.group_non_where_to_buy: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.group_non_where_to_buy, "group_non_where_to_buy")
val android.view.View.group_purchase_option: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.group_purchase_option, "group_purchase_option")
val android.view.View.ll_save_button: android.view.View get() = syntheticView(R.id.ll_save_button, "ll_save_button")
val android.view.View.pdp_detail_include: android.view.View get() = syntheticView(R.id.pdp_detail_include, "pdp_detail_include")
val android.view.View.product_view_pager: com.pelvarel.mobileapp.widgets.CustomViewPager get() = syntheticView(R.id.product_view_pager, "product_view_pager")
