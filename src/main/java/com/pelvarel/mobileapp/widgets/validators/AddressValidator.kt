package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R

/**
 * A street address line: letters, digits, spaces and common punctuation, 1 to 35 characters, starting with a letter or digit.
 */
class AddressValidator @JvmOverloads constructor(
    context: Context,
    fieldName: String = context.resources.getString(R.string.error_generic_field_name)
) : RegexValidator(context, fieldName) {

    override fun getRegex(): String = PATTERN

    companion object {
        const val PATTERN = "^[\\p{L}0-9][\\p{L}0-9 .,#/'&()-]{0,34}$"
    }
}
