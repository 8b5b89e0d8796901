package com.pelvarel.mobileapp.widgets.validation

/**
 * Checks the value of one form field.
 */
interface FormFieldValidator {
    fun validate(value: String?): ValidationResult

    /** True when the whole value matches [regex]. */
    fun validateRegex(regex: String, value: String): Boolean = Regex(regex).matches(value)
}
