/*
 * Validates a password field and shows the outcome on a length icon inside a hint view: a grey dot
 * for missing input, a red mark when the length rule fails, and a green check when it passes. Each
 * validate call both returns a ValidationResult and changes that icon.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.validation.FormFieldValidator
import com.pelvarel.mobileapp.widgets.validation.ValidationResult
import java.util.regex.Pattern

class NewEuropePasswordValidator(val context: Context, val passwordHintView: View): FormFieldValidator {
    /**
     * Looked up once at construction, so passwordHintView must already contain this icon view.
     */
    val passwordLengthIconImageView: AppCompatImageView = passwordHintView.findViewById(R.id.iv_password_length_icon)

    override fun validate(input: String?): ValidationResult {
        var validationResult = ValidationResult(true, "")
        var isValid = false
        if(input != null && !input.isBlankOrNull()) {
            // Length is checked on the input with leading and trailing control/space characters removed
            if (!isPasswordLength(input.trim { it <= ' ' })) {
                updatePasswordLengthIcon(R.drawable.ic_invalid_red_16dp)
                validationResult = ValidationResult(false, context.getString(R.string.error_invalid_password))
            } else {
                updatePasswordLengthIcon(R.drawable.ic_checkmark_green_16dp)
                isValid = true
            }

        } else {
            validationResult = ValidationResult(false, context.getString(R.string.error_missing_password))
            updatePasswordLengthIcon(R.drawable.ic_default_dot_grey_16dp)
        }

        // Only the passing branch sets isValid, so both failing branches keep their error result.
        if (isValid) {
            validationResult = ValidationResult(true, "")
        }
        return validationResult
    }

    private fun isPasswordLength(input: String): Boolean {
        // The whole string must be 7 to 256 non-whitespace characters: "abcdefg" passes, but "abc
        // defg" fails because of its inner space.
        return Pattern.matches("^\\S{7,256}\$", input)
    }

    private fun updatePasswordLengthIcon(drawableId: Int) {
        passwordLengthIconImageView.setImageResource(drawableId)
    }
}
