package com.pelvarel.mobileapp.widgets.validation

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.validators.NewPasswordValidator

/**
 * The new-password field (create account, password change), with the password rules shown under
 * it while it has focus and ticked off as they are met.
 */
class NewPasswordFormFieldView : NewPasswordFormFieldViewBase {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initAdditionalListeners(context: Context) {
        textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    override fun getPasswordHintLayout(): Int = R.layout.view_form_field_password_hint

    override fun getPasswordValidator(context: Context, passwordHintView: View): FormFieldValidator =
        NewPasswordValidator(context, passwordHintView)

    override fun getPasswordHintAccessibilityMessage(): String =
        context.getString(R.string.generic_password_requirements_a11y)
}
