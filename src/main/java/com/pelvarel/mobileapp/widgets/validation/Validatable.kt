package com.pelvarel.mobileapp.widgets.validation

/**
 * A form field a ValidationForm can check.
 */
interface Validatable {
    fun setValidationForm(validationForm: ValidationForm?)

    /** Runs the field's validators without showing anything. */
    fun isValid(): Boolean

    /** Shows the first failing validator's message under the field. */
    fun showErrorMessage()

    /** The first failing validator's result, or a valid result. */
    fun validateFormField(): ValidationResult?

    fun isRequired(): Boolean

    /** Shows ([isError]) or clears the error [message], in the text appearance [styleRes]. */
    fun displayFormField(isError: Boolean, message: String?, styleRes: Int)
}
