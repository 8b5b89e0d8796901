// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout fragment_create_account_europe for CreateAccountFragmentEurope, named after
// the view ids and looked up by id on the Fragment's view (what the plugin generated).
@file:JvmName("FragmentCreateAccountEuropeKt")

package kotlinx.android.synthetic.main.fragment_create_account_europe

import com.pelvarel.mobileapp.universalapplication.R
import kotlinx.android.synthetic.syntheticView

/**
 * Before the Fragment has a view, or when the id is absent, these getters throw
 * IllegalStateException naming the view. The plugin's generated access gives null instead, which
 * fails only where the value is then used.
 */
val androidx.fragment.app.Fragment.rg_gender: android.widget.RadioGroup get() = syntheticView(R.id.rg_gender, "rg_gender")
val androidx.fragment.app.Fragment.rb_mr: androidx.appcompat.widget.AppCompatRadioButton get() = syntheticView(R.id.rb_mr, "rb_mr")
val androidx.fragment.app.Fragment.rb_ms: androidx.appcompat.widget.AppCompatRadioButton get() = syntheticView(R.id.rb_ms, "rb_ms")
val androidx.fragment.app.Fragment.ffv_email: com.pelvarel.mobileapp.widgets.validation.FormFieldView get() = syntheticView(R.id.ffv_email, "ffv_email")
val androidx.fragment.app.Fragment.ffv_password: com.pelvarel.mobileapp.widgets.validation.FormFieldView get() = syntheticView(R.id.ffv_password, "ffv_password")
val androidx.fragment.app.Fragment.ffv_first_name: com.pelvarel.mobileapp.widgets.validation.FormFieldView get() = syntheticView(R.id.ffv_first_name, "ffv_first_name")
val androidx.fragment.app.Fragment.ffv_last_name: com.pelvarel.mobileapp.widgets.validation.FormFieldView get() = syntheticView(R.id.ffv_last_name, "ffv_last_name")
val androidx.fragment.app.Fragment.ffv_date_of_birth: com.pelvarel.mobileapp.widgets.validation.FormFieldView get() = syntheticView(R.id.ffv_date_of_birth, "ffv_date_of_birth")
val androidx.fragment.app.Fragment.cb_terms_condition: androidx.appcompat.widget.AppCompatCheckBox get() = syntheticView(R.id.cb_terms_condition, "cb_terms_condition")
val androidx.fragment.app.Fragment.btn_create_account: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_create_account, "btn_create_account")
val androidx.fragment.app.Fragment.btn_sign_in: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_sign_in, "btn_sign_in")
