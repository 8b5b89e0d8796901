package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R

/**
 * A phone number of the given country: US and Canada take 10 digits, written as the phone field
 * formats them ("(555) 555-0100"); other countries take 6 to 15 digits with an optional leading
 * "+".
 */
class PhoneValidator @JvmOverloads constructor(
    context: Context,
    fieldName: String = context.resources.getString(R.string.generic_phone_number_field_name),
    private val countryCode: String = "US"
) : RegexValidator(context, fieldName) {

    init {
        countryIsoCode = countryCode
    }

    override fun getRegex(): String = when (countryCode.uppercase()) {
        "US", "CA" -> NORTH_AMERICA_REGEX
        else -> INTERNATIONAL_REGEX
    }

    companion object {
        const val NORTH_AMERICA_REGEX = "^\\(?[2-9][0-9]{2}\\)?[ .-]?[0-9]{3}[ .-]?[0-9]{4}$"
        const val INTERNATIONAL_REGEX = "^\\+?(?=[0-9 ()-]{6,20}$)(?:[ ()-]*[0-9]){6,15}[ ()-]*$"
    }
}
