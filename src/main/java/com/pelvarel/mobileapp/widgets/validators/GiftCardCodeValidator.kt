package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R

/**
 * A gift card number: 16 to 19 digits, with optional dashes or spaces between groups.
 */
class GiftCardCodeValidator @JvmOverloads constructor(
    context: Context,
    fieldName: String = context.resources.getString(R.string.error_generic_field_name)
) : RegexValidator(context, fieldName) {

    override fun getRegex(): String = PATTERN

    companion object {
        const val PATTERN = "^[0-9]{4}([ -]?[0-9]{4}){3}([ -]?[0-9]{1,3})?$"
    }
}
