/*
 * Checks that a confirmation entry is non-blank and equals the linked new-password field's text,
 * reporting a missing or mismatch message otherwise.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.validation.FormFieldValidator
import com.pelvarel.mobileapp.widgets.validation.NewPasswordFormFieldView
import com.pelvarel.mobileapp.widgets.validation.ValidationResult

class ConfirmPasswordValidator(private val context: Context, private val passwordToValidateAgainst: NewPasswordFormFieldView?) : FormFieldValidator {
    override fun validate(value: String?): ValidationResult {
        // Starts valid with an empty message; every branch below overwrites both fields.
        val result = ValidationResult(true, "")

        if (value == null || value.isBlankOrNull()) {
            result.valid = false
            result.message = context.getString(R.string.error_missing_password)
        } else if (value == passwordToValidateAgainst?.text) {
            result.valid = true
            result.message = ""
        } else {
            result.valid = false
            result.message = context.getString(R.string.generic_password_confirm_error)
        }
        return result
    }
}
