/*
 * Accepts a VIP number of 6 to 20 ASCII letters or digits, given as the pattern the RegexValidator
 * base gets from getRegex.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R

/**
 * A VIP membership number: letters and digits, 6 to 20 characters.
 */
class VipValidator @JvmOverloads constructor(
    context: Context,
    fieldName: String = context.resources.getString(R.string.generic_vip_number_field_name)
) : RegexValidator(context, fieldName) {

    override fun getRegex(): String = VIP_REGEX

    companion object {
        /**
         * Spaces and dashes are not allowed, so "AB-123456" fails.
         */
        const val VIP_REGEX = "^[A-Za-z0-9]{6,20}$"
    }
}
