// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout activity_cart for CartActivity, named after the view ids and
// looked up by id on the Activity / Fragment (what the plugin generated).
@file:JvmName("ActivityCartKt")

package kotlinx.android.synthetic.main.activity_cart

import com.pelvarel.mobileapp.universalapplication.R

@PublishedApi
internal fun <T : android.view.View> android.app.Activity.syntheticView(id: Int, name: String): T =
    findViewById(id) ?: throw IllegalStateException("View $name not found in the layout of ${javaClass.simpleName}")

@PublishedApi
internal fun <T : android.view.View> androidx.fragment.app.Fragment.syntheticView(id: Int, name: String): T =
    view?.findViewById(id) ?: throw IllegalStateException("View $name not found in the view of ${javaClass.simpleName}")

val android.app.Activity.btn_checkout: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_checkout, "btn_checkout")
val androidx.fragment.app.Fragment.btn_checkout: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_checkout, "btn_checkout")
val android.app.Activity.btn_checkout_paypal: android.view.View get() = syntheticView(R.id.btn_checkout_paypal, "btn_checkout_paypal")
val androidx.fragment.app.Fragment.btn_checkout_paypal: android.view.View get() = syntheticView(R.id.btn_checkout_paypal, "btn_checkout_paypal")
val android.app.Activity.btn_flx_callout_learn_more: androidx.appcompat.widget.AppCompatImageButton get() = syntheticView(R.id.btn_flx_callout_learn_more, "btn_flx_callout_learn_more")
val androidx.fragment.app.Fragment.btn_flx_callout_learn_more: androidx.appcompat.widget.AppCompatImageButton get() = syntheticView(R.id.btn_flx_callout_learn_more, "btn_flx_callout_learn_more")
val android.app.Activity.card_view_flx_call_out: android.view.View get() = syntheticView(R.id.card_view_flx_call_out, "card_view_flx_call_out")
val androidx.fragment.app.Fragment.card_view_flx_call_out: android.view.View get() = syntheticView(R.id.card_view_flx_call_out, "card_view_flx_call_out")
val android.app.Activity.card_view_shimmer_root_cart_item: android.view.View get() = syntheticView(R.id.card_view_shimmer_root_cart_item, "card_view_shimmer_root_cart_item")
val androidx.fragment.app.Fragment.card_view_shimmer_root_cart_item: android.view.View get() = syntheticView(R.id.card_view_shimmer_root_cart_item, "card_view_shimmer_root_cart_item")
val android.app.Activity.cl_checkout: android.view.View get() = syntheticView(R.id.cl_checkout, "cl_checkout")
val androidx.fragment.app.Fragment.cl_checkout: android.view.View get() = syntheticView(R.id.cl_checkout, "cl_checkout")
val android.app.Activity.count_down_timer: com.pelvarel.mobileapp.widgets.CountDownTimerView get() = syntheticView(R.id.count_down_timer, "count_down_timer")
val androidx.fragment.app.Fragment.count_down_timer: com.pelvarel.mobileapp.widgets.CountDownTimerView get() = syntheticView(R.id.count_down_timer, "count_down_timer")
val android.app.Activity.info_card_error: com.pelvarel.mobileapp.widgets.InfoCard get() = syntheticView(R.id.info_card_error, "info_card_error")
val androidx.fragment.app.Fragment.info_card_error: com.pelvarel.mobileapp.widgets.InfoCard get() = syntheticView(R.id.info_card_error, "info_card_error")
val android.app.Activity.layout_promo_banner: android.view.View get() = syntheticView(R.id.layout_promo_banner, "layout_promo_banner")
val androidx.fragment.app.Fragment.layout_promo_banner: android.view.View get() = syntheticView(R.id.layout_promo_banner, "layout_promo_banner")
val android.app.Activity.ll_message_container: android.view.View get() = syntheticView(R.id.ll_message_container, "ll_message_container")
val androidx.fragment.app.Fragment.ll_message_container: android.view.View get() = syntheticView(R.id.ll_message_container, "ll_message_container")
val android.app.Activity.promo_chevron_left: android.view.View get() = syntheticView(R.id.promo_chevron_left, "promo_chevron_left")
val androidx.fragment.app.Fragment.promo_chevron_left: android.view.View get() = syntheticView(R.id.promo_chevron_left, "promo_chevron_left")
val android.app.Activity.promo_chevron_right: android.view.View get() = syntheticView(R.id.promo_chevron_right, "promo_chevron_right")
val androidx.fragment.app.Fragment.promo_chevron_right: android.view.View get() = syntheticView(R.id.promo_chevron_right, "promo_chevron_right")
val android.app.Activity.promo_padding_left: android.view.View get() = syntheticView(R.id.promo_padding_left, "promo_padding_left")
val androidx.fragment.app.Fragment.promo_padding_left: android.view.View get() = syntheticView(R.id.promo_padding_left, "promo_padding_left")
val android.app.Activity.promo_padding_right: android.view.View get() = syntheticView(R.id.promo_padding_right, "promo_padding_right")
val androidx.fragment.app.Fragment.promo_padding_right: android.view.View get() = syntheticView(R.id.promo_padding_right, "promo_padding_right")
val android.app.Activity.promotions_pager: androidx.viewpager.widget.ViewPager get() = syntheticView(R.id.promotions_pager, "promotions_pager")
val androidx.fragment.app.Fragment.promotions_pager: androidx.viewpager.widget.ViewPager get() = syntheticView(R.id.promotions_pager, "promotions_pager")
val android.app.Activity.recycler_view_cart_items: androidx.recyclerview.widget.RecyclerView get() = syntheticView(R.id.recycler_view_cart_items, "recycler_view_cart_items")
val androidx.fragment.app.Fragment.recycler_view_cart_items: androidx.recyclerview.widget.RecyclerView get() = syntheticView(R.id.recycler_view_cart_items, "recycler_view_cart_items")
val android.app.Activity.shimmer_view_container: io.supercharge.shimmerlayout.ShimmerLayout get() = syntheticView(R.id.shimmer_view_container, "shimmer_view_container")
val androidx.fragment.app.Fragment.shimmer_view_container: io.supercharge.shimmerlayout.ShimmerLayout get() = syntheticView(R.id.shimmer_view_container, "shimmer_view_container")
val android.app.Activity.toolbar: androidx.appcompat.widget.Toolbar get() = syntheticView(R.id.toolbar, "toolbar")
val androidx.fragment.app.Fragment.toolbar: androidx.appcompat.widget.Toolbar get() = syntheticView(R.id.toolbar, "toolbar")
val android.app.Activity.tv_flx_callout_description: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_flx_callout_description, "tv_flx_callout_description")
val androidx.fragment.app.Fragment.tv_flx_callout_description: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_flx_callout_description, "tv_flx_callout_description")
val android.app.Activity.view_empty_cart: android.view.View get() = syntheticView(R.id.view_empty_cart, "view_empty_cart")
val androidx.fragment.app.Fragment.view_empty_cart: android.view.View get() = syntheticView(R.id.view_empty_cart, "view_empty_cart")
