/*
 * Checks a typed money amount. After trimming and dropping one leading "$", it must be a plain
 * number with at most two decimals and lie between the minimum and maximum, both bounds included.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.validation.FormFieldValidator
import com.pelvarel.mobileapp.widgets.validation.ValidationResult

/**
 * A gift-card amount: a whole or two-decimal number between [minAmount] and [maxAmount].
 */
class PriceAmountValidator @JvmOverloads constructor(
    private val context: Context,
    private val minAmount: Double = DEFAULT_MIN_AMOUNT,
    private val maxAmount: Double = DEFAULT_MAX_AMOUNT
) : FormFieldValidator {

    override fun validate(value: String?): ValidationResult {
        // Only one "$" is removed, and only after trimming, so " $25" becomes "25".
        val text = value?.trim()?.removePrefix("$")
        if (text.isNullOrEmpty()) {
            return ValidationResult(false, context.getString(R.string.error_missing_amount))
        }
        // A shape failure and an unparsable number both give null and the invalid message, so
        // "12.345" fails on its three decimals.
        val amount = if (validateRegex(AMOUNT_REGEX, text)) text.toDoubleOrNull() else null
        return if (amount == null || amount < minAmount || amount > maxAmount) {
            ValidationResult(false, context.getString(R.string.error_invalid_amount))
        } else {
            ValidationResult(true, "")
        }
    }

    companion object {
        const val AMOUNT_REGEX = "^[0-9]+(\\.[0-9]{1,2})?$"
        const val DEFAULT_MIN_AMOUNT = 10.0
        const val DEFAULT_MAX_AMOUNT = 500.0
    }
}
