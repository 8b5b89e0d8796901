// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// view properties of layout fragment_payment_form for PaymentFormFragment, named after the view ids and
// looked up by id on the Activity / Fragment (what the plugin generated).
@file:JvmName("FragmentPaymentFormKt")

package kotlinx.android.synthetic.main.fragment_payment_form

import com.pelvarel.mobileapp.universalapplication.R

@PublishedApi
internal fun <T : android.view.View> android.app.Activity.syntheticView(id: Int, name: String): T =
    findViewById(id) ?: throw IllegalStateException("View $name not found in the layout of ${javaClass.simpleName}")

@PublishedApi
internal fun <T : android.view.View> androidx.fragment.app.Fragment.syntheticView(id: Int, name: String): T =
    view?.findViewById(id) ?: throw IllegalStateException("View $name not found in the view of ${javaClass.simpleName}")

val android.app.Activity.btn_continue_payment_form: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_continue_payment_form, "btn_continue_payment_form")
val androidx.fragment.app.Fragment.btn_continue_payment_form: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_continue_payment_form, "btn_continue_payment_form")
val android.app.Activity.btn_continue_paypal_form: androidx.appcompat.widget.AppCompatImageButton get() = syntheticView(R.id.btn_continue_paypal_form, "btn_continue_paypal_form")
val androidx.fragment.app.Fragment.btn_continue_paypal_form: androidx.appcompat.widget.AppCompatImageButton get() = syntheticView(R.id.btn_continue_paypal_form, "btn_continue_paypal_form")
val android.app.Activity.btn_credit: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_credit, "btn_credit")
val androidx.fragment.app.Fragment.btn_credit: androidx.appcompat.widget.AppCompatButton get() = syntheticView(R.id.btn_credit, "btn_credit")
val android.app.Activity.btn_paypal: androidx.appcompat.widget.AppCompatImageButton get() = syntheticView(R.id.btn_paypal, "btn_paypal")
val androidx.fragment.app.Fragment.btn_paypal: androidx.appcompat.widget.AppCompatImageButton get() = syntheticView(R.id.btn_paypal, "btn_paypal")
val android.app.Activity.checkbox_apo_fpo: androidx.appcompat.widget.AppCompatCheckBox get() = syntheticView(R.id.checkbox_apo_fpo, "checkbox_apo_fpo")
val androidx.fragment.app.Fragment.checkbox_apo_fpo: androidx.appcompat.widget.AppCompatCheckBox get() = syntheticView(R.id.checkbox_apo_fpo, "checkbox_apo_fpo")
val android.app.Activity.checked_box_same_as_shipping: androidx.appcompat.widget.AppCompatCheckBox get() = syntheticView(R.id.checked_box_same_as_shipping, "checked_box_same_as_shipping")
val androidx.fragment.app.Fragment.checked_box_same_as_shipping: androidx.appcompat.widget.AppCompatCheckBox get() = syntheticView(R.id.checked_box_same_as_shipping, "checked_box_same_as_shipping")
val android.app.Activity.constraint_layout_payment_form: androidx.constraintlayout.widget.ConstraintLayout get() = syntheticView(R.id.constraint_layout_payment_form, "constraint_layout_payment_form")
val androidx.fragment.app.Fragment.constraint_layout_payment_form: androidx.constraintlayout.widget.ConstraintLayout get() = syntheticView(R.id.constraint_layout_payment_form, "constraint_layout_payment_form")
val android.app.Activity.ffv_address_city: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_address_city, "ffv_address_city")
val androidx.fragment.app.Fragment.ffv_address_city: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_address_city, "ffv_address_city")
val android.app.Activity.ffv_address_two: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_address_two, "ffv_address_two")
val androidx.fragment.app.Fragment.ffv_address_two: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_address_two, "ffv_address_two")
val android.app.Activity.ffv_address_zip: com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView get() = syntheticView(R.id.ffv_address_zip, "ffv_address_zip")
val androidx.fragment.app.Fragment.ffv_address_zip: com.pelvarel.mobileapp.widgets.validation.ZipCodeFormFieldView get() = syntheticView(R.id.ffv_address_zip, "ffv_address_zip")
val android.app.Activity.ffv_card_number: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_card_number, "ffv_card_number")
val androidx.fragment.app.Fragment.ffv_card_number: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_card_number, "ffv_card_number")
val android.app.Activity.ffv_cc_expiration_date: com.pelvarel.mobileapp.widgets.validation.CreditCardExpireDateFormFieldView get() = syntheticView(R.id.ffv_cc_expiration_date, "ffv_cc_expiration_date")
val androidx.fragment.app.Fragment.ffv_cc_expiration_date: com.pelvarel.mobileapp.widgets.validation.CreditCardExpireDateFormFieldView get() = syntheticView(R.id.ffv_cc_expiration_date, "ffv_cc_expiration_date")
val android.app.Activity.ffv_cc_security_code: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_cc_security_code, "ffv_cc_security_code")
val androidx.fragment.app.Fragment.ffv_cc_security_code: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_cc_security_code, "ffv_cc_security_code")
val android.app.Activity.ffv_first_name: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_first_name, "ffv_first_name")
val androidx.fragment.app.Fragment.ffv_first_name: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_first_name, "ffv_first_name")
val android.app.Activity.ffv_last_name: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_last_name, "ffv_last_name")
val androidx.fragment.app.Fragment.ffv_last_name: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_last_name, "ffv_last_name")
val android.app.Activity.ffv_phone_number: com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView get() = syntheticView(R.id.ffv_phone_number, "ffv_phone_number")
val androidx.fragment.app.Fragment.ffv_phone_number: com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView get() = syntheticView(R.id.ffv_phone_number, "ffv_phone_number")
val android.app.Activity.ffv_postal_address: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_postal_address, "ffv_postal_address")
val androidx.fragment.app.Fragment.ffv_postal_address: com.pelvarel.mobileapp.widgets.validation.TextFormFieldView get() = syntheticView(R.id.ffv_postal_address, "ffv_postal_address")
val android.app.Activity.group_payment_address: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.group_payment_address, "group_payment_address")
val androidx.fragment.app.Fragment.group_payment_address: androidx.constraintlayout.widget.Group get() = syntheticView(R.id.group_payment_address, "group_payment_address")
val android.app.Activity.image_button_card_capture: androidx.appcompat.widget.AppCompatImageButton get() = syntheticView(R.id.image_button_card_capture, "image_button_card_capture")
val androidx.fragment.app.Fragment.image_button_card_capture: androidx.appcompat.widget.AppCompatImageButton get() = syntheticView(R.id.image_button_card_capture, "image_button_card_capture")
val android.app.Activity.scrollView: android.view.View get() = syntheticView(R.id.scrollView, "scrollView")
val androidx.fragment.app.Fragment.scrollView: android.view.View get() = syntheticView(R.id.scrollView, "scrollView")
val android.app.Activity.spinner_city: androidx.appcompat.widget.AppCompatSpinner get() = syntheticView(R.id.spinner_city, "spinner_city")
val androidx.fragment.app.Fragment.spinner_city: androidx.appcompat.widget.AppCompatSpinner get() = syntheticView(R.id.spinner_city, "spinner_city")
val android.app.Activity.spinner_country: androidx.appcompat.widget.AppCompatSpinner get() = syntheticView(R.id.spinner_country, "spinner_country")
val androidx.fragment.app.Fragment.spinner_country: androidx.appcompat.widget.AppCompatSpinner get() = syntheticView(R.id.spinner_country, "spinner_country")
val android.app.Activity.spinner_state: androidx.appcompat.widget.AppCompatSpinner get() = syntheticView(R.id.spinner_state, "spinner_state")
val androidx.fragment.app.Fragment.spinner_state: androidx.appcompat.widget.AppCompatSpinner get() = syntheticView(R.id.spinner_state, "spinner_state")
val android.app.Activity.text_view_state: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.text_view_state, "text_view_state")
val androidx.fragment.app.Fragment.text_view_state: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.text_view_state, "text_view_state")
val android.app.Activity.tv_payment_methods: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_payment_methods, "tv_payment_methods")
val androidx.fragment.app.Fragment.tv_payment_methods: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_payment_methods, "tv_payment_methods")
val android.app.Activity.tv_paypal: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_paypal, "tv_paypal")
val androidx.fragment.app.Fragment.tv_paypal: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_paypal, "tv_paypal")
val android.app.Activity.tv_paypal_email: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_paypal_email, "tv_paypal_email")
val androidx.fragment.app.Fragment.tv_paypal_email: androidx.appcompat.widget.AppCompatTextView get() = syntheticView(R.id.tv_paypal_email, "tv_paypal_email")
