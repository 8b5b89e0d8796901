/*
 * Validates a date-of-birth string in order: presence, format via TimeUtils, then a minimum age
 * from an integer resource; the first failing check sets the message, and a pass returns true with
 * an empty message.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.widgets.validation.FormFieldValidator
import com.pelvarel.mobileapp.widgets.validation.ValidationResult
import kotlin.math.abs

class DobValidator(private val context: Context) : FormFieldValidator {

    override fun validate(value: String?): ValidationResult {
        var result: ValidationResult

        if (value == null || value.isBlankOrNull()) {
            result = ValidationResult(false, context.getString(R.string.error_missing_dob))
        } else if (!TimeUtils.isValidDOBFormat(context, value)) {
            result = ValidationResult(false, context.getString(R.string.error_invalid_dob))
        } else if (!TimeUtils.isValidAge(context, value, context.resources.getInteger(R.integer.min_age))) {
            // The MIN_AGE token is filled with abs(min_age), so a resource of -18 still shows
            // "18".
            result = ValidationResult(false, context.getString(R.string.error_invalid_age).formatWithMap(mapOf(StringResourceTokenConstants.MIN_AGE to (abs(context.resources.getInteger(R.integer.min_age))).toString())))
        } else {
            result = ValidationResult(true, "")
        }

        return result
    }
}
