/*
 * Accepts a gift card PIN of four to eight digits by handing an anchored pattern to the
 * RegexValidator base through getRegex.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R

/**
 * A gift card PIN: 4 to 8 digits.
 */
class GiftCardPinValidator @JvmOverloads constructor(
    context: Context,
    fieldName: String = context.resources.getString(R.string.error_generic_field_name)
) : RegexValidator(context, fieldName) {

    override fun getRegex(): String = PATTERN

    companion object {
        const val PATTERN = "^[0-9]{4,8}$"
    }
}
