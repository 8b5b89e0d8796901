package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R

/**
 * A zip / postal code of the given country: US "12345" or "12345-6789", Canada "A1A 1A1", United
 * Kingdom outward and inward code, the EU countries' formats; other countries 3 to 10 letters or
 * digits.
 */
class ZipCodeValidator @JvmOverloads constructor(
    context: Context,
    fieldName: String = context.resources.getString(R.string.generic_zip_code_field_name),
    private val countryCode: String = "US"
) : RegexValidator(context, fieldName) {

    init {
        countryIsoCode = countryCode
    }

    override fun getRegex(): String = POSTAL_CODE_REGEX[countryCode.uppercase()] ?: DEFAULT_REGEX

    /** Whether the text is a zip / postal code of this validator's country. */
    fun isInputZipCode(input: String?): Boolean = input != null && Regex(getRegex()).matches(input.trim())

    companion object {
        const val DEFAULT_REGEX = "^[A-Za-z0-9 -]{3,10}$"
        val POSTAL_CODE_REGEX = mapOf(
            "US" to "^[0-9]{5}(-[0-9]{4})?$",
            "CA" to "^[ABCEGHJ-NPRSTVXYabceghj-nprstvxy][0-9][A-Za-z] ?[0-9][A-Za-z][0-9]$",
            "GB" to "^[A-Za-z]{1,2}[0-9][A-Za-z0-9]? ?[0-9][A-Za-z]{2}$",
            "DE" to "^[0-9]{5}$",
            "FR" to "^[0-9]{5}$",
            "IT" to "^[0-9]{5}$",
            "ES" to "^[0-9]{5}$",
            "NL" to "^[0-9]{4} ?[A-Za-z]{2}$",
            "BE" to "^[0-9]{4}$",
            "LU" to "^(L-)?[0-9]{4}$",
            "DK" to "^[0-9]{4}$",
            "NO" to "^[0-9]{4}$",
            "SE" to "^[0-9]{3} ?[0-9]{2}$"
        )
    }
}
