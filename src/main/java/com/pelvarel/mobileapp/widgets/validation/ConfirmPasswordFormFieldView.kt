package com.pelvarel.mobileapp.widgets.validation

import android.content.Context
import android.content.res.TypedArray
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.pelvarel.mobileapp.widgets.validators.ConfirmPasswordValidator

/**
 * The repeat-password field: hidden text with a show/hide toggle, checked against the new
 * password field set with setViewToValidateAgainst (see ConfirmPasswordValidator).
 */
class ConfirmPasswordFormFieldView : FormFieldView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun performAdditionalInitialization(attrs: TypedArray) {
        textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
    }

    override fun setViewToValidateAgainst(view: View?) {
        super.setViewToValidateAgainst(view)
        clearValidators().addValidator(ConfirmPasswordValidator(context, view as? NewPasswordFormFieldView))
    }
}
