// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout activity_shopping_preferences for ShoppingPreferencesActivity, named after
// the view ids and looked up by id on the Activity (what the plugin generated).
@file:JvmName("ActivityShoppingPreferencesKt")

package kotlinx.android.synthetic.main.activity_shopping_preferences

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

val android.app.Activity.btn_clear: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_clear, "btn_clear")
val android.app.Activity.btn_apply: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_apply, "btn_apply")
