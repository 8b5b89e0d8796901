/*
 * Checks a card expiry typed as month, slash and a two- or four-digit year. Blank input fails as
 * missing, while a bad shape or a month before the device's current one fails as invalid.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.validation.FormFieldValidator
import com.pelvarel.mobileapp.widgets.validation.ValidationResult
import java.util.Calendar

/**
 * A card expiry date typed as "MM/YY" (or "MM/YYYY"): a real month, and not before the current
 * month.
 */
class CreditCardExpiredDateValidator(private val context: Context) : FormFieldValidator {

    override fun validate(value: String?): ValidationResult {
        val text = value?.trim()
        if (text.isNullOrEmpty()) {
            return ValidationResult(false, context.getString(R.string.error_missing_expiration_date))
        }
        // Months need two digits, so "7/29" fails here, and the year takes exactly two or four
        // digits.
        val match = Regex("^(0[1-9]|1[0-2])/([0-9]{2}|[0-9]{4})$").matchEntire(text)
            ?: return ValidationResult(false, context.getString(R.string.error_invalid_expiration_date))
        val month = match.groupValues[1].toInt()
        val yearText = match.groupValues[2]
        // A two-digit year is read in the 2000s, so "29" becomes 2029.
        val year = if (yearText.length == 2) 2000 + yearText.toInt() else yearText.toInt()
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        // Calendar counts months from zero, hence the +1.
        val currentMonth = now.get(Calendar.MONTH) + 1
        // The current month itself still passes.
        return if (year < currentYear || (year == currentYear && month < currentMonth)) {
            ValidationResult(false, context.getString(R.string.error_invalid_expiration_date))
        } else {
            ValidationResult(true, "")
        }
    }
}
