package com.pelvarel.mobileapp.widgets.validation

import android.view.View

/**
 * A set of form fields checked together, with the control (usually the submit button) that acts
 * on the form. The listener hears whether the whole form is valid after each change.
 */
abstract class ValidationForm(private val control: View) {

    interface ValidationFormListener {
        fun onFormValidated(isValid: Boolean)
    }

    var validationFormListener: ValidationFormListener? = null

    abstract fun add(formField: Validatable)

    abstract fun remove(formField: FormFieldView)

    /** Checks every field; true when all are valid. */
    abstract fun validateForm(): Boolean
}
