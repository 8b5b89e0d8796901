package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R

/**
 * A promotion code: letters and digits (with dashes), 3 to 30 characters.
 */
class PromoCodeValidator @JvmOverloads constructor(
    context: Context,
    fieldName: String = context.resources.getString(R.string.error_generic_field_name)
) : RegexValidator(context, fieldName) {

    override fun getRegex(): String = PATTERN

    companion object {
        const val PATTERN = "^[A-Za-z0-9-]{3,30}$"
    }
}
