/*
 * Password form field that supplies its base class with a hint layout, a validator and an
 * accessibility message. Every constructor only forwards to the matching base constructor.
 */
package com.pelvarel.mobileapp.widgets.validation

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.validators.NewEuropePasswordValidator

class NewEuropePasswordFormFieldView : NewPasswordFormFieldViewBase {

    constructor(context: Context) : super(context)

    override fun getPasswordHintLayout(): Int = R.layout.view_form_field_fleu_password_hint

    /**
     * Builds a new validator on each call from the context and view the caller passes in.
     */
    override fun getPasswordValidator(context: Context, it: View): FormFieldValidator =
        NewEuropePasswordValidator(context, it)

    override fun getPasswordHintAccessibilityMessage(): String =
        context.getString(R.string.generic_password_requirements_a11y)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
