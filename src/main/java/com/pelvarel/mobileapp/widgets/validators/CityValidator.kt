package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R

/**
 * A city name: letters, spaces, dots, apostrophes and hyphens, 1 to 30 characters.
 */
class CityValidator @JvmOverloads constructor(
    context: Context,
    fieldName: String = context.resources.getString(R.string.error_generic_field_name)
) : RegexValidator(context, fieldName) {

    override fun getRegex(): String = PATTERN

    companion object {
        const val PATTERN = "^[\\p{L}][\\p{L} .'-]{0,29}$"
    }
}
