/*
 * Validates a name field by presence and a resource-supplied pattern on the trimmed value, with
 * error messages built once at construction around a caller-given or default field label.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.widgets.validation.FormFieldValidator
import com.pelvarel.mobileapp.widgets.validation.ValidationResult

class NameValidator @JvmOverloads constructor(private val context: Context, private val mFieldName : String = context.resources.getString(R.string.error_generic_field_name)) : FormFieldValidator {

    private lateinit var mMissingMessage : String
    private lateinit var mInvalidMessage : String

    companion object {
        /**
         * Lives in the companion, so every NameValidator shares it; each init overwrites it from
         * its own context's resources.
         */
        private var REGEX_NAME = ""
    }

    init {
        REGEX_NAME = context.resources.getString(R.string.validation_regex_name)
        // Must run in init so both lateinit messages are set before validate reads them.
        initMessages()
    }
    private fun initMessages() {
        mMissingMessage = context.getString(R.string.error_missing_field_name).formatWithMap(mapOf(StringResourceTokenConstants.FIELD_NAME to mFieldName))
        this.mInvalidMessage = context.getString(R.string.error_invalid_first_last_name, mFieldName)
    }

    override fun validate(value: String?): ValidationResult {
        return if (value == null || value.isBlankOrNull()) {
            ValidationResult(false, mMissingMessage)
        } else if (!validateRegex(REGEX_NAME, value.trim { it <= ' ' })) {
            ValidationResult(false, mInvalidMessage)
        } else {
            ValidationResult(true, "")
        }
    }
}
