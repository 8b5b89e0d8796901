package com.pelvarel.mobileapp.widgets.validation

/**
 * A validator's verdict on a field value: valid or not, and the error message to show when not.
 */
data class ValidationResult(var valid: Boolean, var message: String) {
    val isValid: Boolean
        get() = valid
}
