package com.pelvarel.mobileapp.universalapplication.utils

import java.util.Locale

object AfterpayUtil {

    private val AUSTRALIA: Locale = Locale("en", "AU")
    private val CANADA: Locale = Locale.CANADA
    private val NEW_ZEALAND: Locale = Locale("en", "NZ")
    private val UK: Locale = Locale.UK
    private val US: Locale = Locale.US

    private val validSet: Set<Locale> = setOf(AUSTRALIA, CANADA, UK, NEW_ZEALAND, US)

    fun validateLocale(locale: Locale): Locale {
        // Exact Locale equality, so fr_CA or a bare "en" miss the set and fall back to UK.
        return if (validSet.contains(locale))
            locale
        else
            UK
    }
}
