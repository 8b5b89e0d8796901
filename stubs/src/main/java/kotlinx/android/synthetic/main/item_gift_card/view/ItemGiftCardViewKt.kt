// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout item_gift_card for GiftCardAdapter, named after the view ids and
// looked up by id on the View (what the plugin generated).
@file:JvmName("ItemGiftCardViewKt")

package kotlinx.android.synthetic.main.item_gift_card.view

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

val android.view.View.tv_gift_number: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_gift_number, "tv_gift_number")
val android.view.View.tv_gift_price: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_gift_price, "tv_gift_price")
val android.view.View.tv_gift_remove: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_gift_remove, "tv_gift_remove")
