package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R

/**
 * A card security code (CVV/CVC): 3 digits, or 4 for American Express.
 */
class SecurityCodeValidator @JvmOverloads constructor(
    context: Context,
    fieldName: String = context.resources.getString(R.string.error_generic_field_name)
) : RegexValidator(context, fieldName) {

    override fun getRegex(): String = PATTERN

    companion object {
        const val PATTERN = "^[0-9]{3,4}$"
    }
}
