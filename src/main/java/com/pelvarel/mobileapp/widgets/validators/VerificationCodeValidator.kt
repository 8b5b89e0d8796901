/*
 * Checks a one-time code against a pattern read from string resources, and gives the same passcode
 * error whether the value is missing or does not match.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.validation.FormFieldValidator
import com.pelvarel.mobileapp.widgets.validation.ValidationResult

class VerificationCodeValidator(private val context: Context) : FormFieldValidator {

    companion object {
        /**
         * This value is shared by every instance. Each constructor overwrites it, so all instances
         * use the value read by the most recent one.
         */
        private var REGEX_VERIFICATION_CODE = ""
    }

    init {
        REGEX_VERIFICATION_CODE =
            context.resources.getString(R.string.validation_regex_verification_code)
    }

    override fun validate(inputValue: String?): ValidationResult {
        return when {
            inputValue == null || inputValue.isBlankOrNull() ->
                ValidationResult(false, context.getString(R.string.error_one_time_passcode))
            // The predicate removes leading and trailing characters up to and including the space
            // character, the same way Java's String.trim does.
            !validateRegex(REGEX_VERIFICATION_CODE, inputValue.trim { it <= ' ' }) ->
                ValidationResult(false, context.getString(R.string.error_one_time_passcode))
            else -> ValidationResult(true, "")
        }
    }
}
