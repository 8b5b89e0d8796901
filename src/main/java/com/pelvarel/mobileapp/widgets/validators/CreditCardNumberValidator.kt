/*
 * Validates a card number in order: presence, a resource pattern on the trimmed number, then
 * card-type detection, with the site id choosing the FLEU detector or the general one; each
 * failure has its own message.
 */
package com.pelvarel.mobileapp.widgets.validators

import android.content.Context
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.widgets.R
import com.pelvarel.mobileapp.widgets.validation.FormFieldValidator
import com.pelvarel.mobileapp.widgets.validation.ValidationResult

class CreditCardNumberValidator(private val context: Context) : FormFieldValidator {

    /**
     * Loaded once per instance at construction.
     */
    private val mRegexCreditCardValidationValue : String = context.resources.getString(R.string.validation_regex_credit_card_number)

    override fun validate(value: String?): ValidationResult {
        if (value == null || value.isBlankOrNull()) {
            return ValidationResult(false, context.getString(R.string.error_missing_credit_card_number))
        } else if (!validateRegex(mRegexCreditCardValidationValue, value.trim { it <= ' ' })) {
            return ValidationResult(false, context.getString(R.string.error_invalid_credit_card_number))
        } else {
            // The "fleu" site uses its own card type detection
            if (ManifestUtils.getSiteId(context) == "fleu" && PaymentTypeUtil.CreditCardTypeEnum.detectFLEUCardType(value.trim { it <= ' ' }) != PaymentTypeUtil.CreditCardTypeEnum.UNKNOWN) {
                return ValidationResult(true, "")
            }

            // A "fleu" number whose FLEU detection returned UNKNOWN reaches here, fails the site
            // check, and gets the invalid-type message, not a general-detector retry.
            return if (ManifestUtils.getSiteId(context) != "fleu" && PaymentTypeUtil.CreditCardTypeEnum.detectCardType(value.trim { it <= ' ' }) != PaymentTypeUtil.CreditCardTypeEnum.UNKNOWN) {
                ValidationResult(true, "")
            } else {
                ValidationResult(false, context.getString(R.string.error_invalid_credit_card_type))
            }
        }
    }

}
