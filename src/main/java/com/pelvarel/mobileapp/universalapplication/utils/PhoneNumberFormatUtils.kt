/*
 * Formats a phone number as "(555) 123-4567" when its normalized form has exactly ten characters.
 * Otherwise it returns the number normalized with "+1" removed; null gives "".
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.telephony.PhoneNumberUtils

fun formatPhoneNumber(phoneNumber: String?): String {
    return if (phoneNumber == null) {
        ""
    } else {
        if (PhoneNumberUtils.normalizeNumber(phoneNumber).length == 10) {
            val number: String = PhoneNumberUtils.normalizeNumber(phoneNumber)

            val areaCode: String = number.substring(0, 3)
            val prefix: String = number.substring(3, 6)
            val lineNumber: String = number.substring(6, number.length)

            "($areaCode) $prefix-$lineNumber"
        } else {
            // A number with a country code, such as "+1 555 123 4567", normalizes to 12
            // characters. It therefore lands here and comes back as "5551234567", unformatted.
            PhoneNumberUtils.normalizeNumber(phoneNumber.replace("+1", ""))
        }
    }
}

/** Receiver form of formatPhoneNumber: `phone.formatPhoneNumber()`. */
@JvmName("formatPhoneNumberOf")
fun String?.formatPhoneNumber(): String = formatPhoneNumber(this)
