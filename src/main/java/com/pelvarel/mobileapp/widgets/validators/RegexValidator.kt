/*
 * Checks a form field's text against a pattern that each subclass supplies through getRegex, and
 * returns a ValidationResult. The missing and invalid messages are built once during construction,
 * with the field name put into the resource text. validate asks getRegex for the pattern again on
 * every call.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.widgets.validation.FormFieldValidator
import com.pelvarel.mobileapp.widgets.validation.ValidationResult

abstract class RegexValidator @JvmOverloads constructor(
    var context: Context,
    private val fieldName: String = context.resources.getString(R.string.error_generic_field_name)
) :
    FormFieldValidator {

    var countryIsoCode: String? = null
    private lateinit var missingMessage: String
    /**
     * This is public and mutable, so outside code can replace the text after construction;
     * validate reads it at call time.
     */
    lateinit var invalidMessage: String
    private var regexExpression: String? = null

    init {
        initMessages()
    }

    private fun initMessages() {

        missingMessage = context.getString(R.string.error_missing_field_name)
            .formatWithMap(mapOf(StringResourceTokenConstants.FIELD_NAME to fieldName))

        invalidMessage = context.getString(R.string.error_invalid_field_name)
            .formatWithMap(mapOf(StringResourceTokenConstants.FIELD_NAME to fieldName))
    }

    override fun validate(inputValue: String?): ValidationResult {
        regexExpression = getRegex()
        // Blank input is checked first, so it reports the missing message even when getRegex
        // returns null. A null pattern or a failing validateRegex on the trimmed text gives the
        // invalid message. Only a pass carries an empty message.
        return when {
            inputValue == null || inputValue.isBlankOrNull() -> ValidationResult(false, missingMessage)
            regexExpression == null || !validateRegex(regexExpression!!, inputValue.trim()) ->
                ValidationResult(false, invalidMessage)
            else -> ValidationResult(true, "")
        }
    }

    internal abstract fun getRegex(): String?
}
