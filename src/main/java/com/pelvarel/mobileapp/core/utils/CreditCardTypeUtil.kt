/*
 * Maps a card number to a card type by testing it against one regular expression per type, and
 * maps a type code to its icon. getCreditCardTypeName and getCreditCardTypeCode both run
 * detectCardType and read the name or code of the returned entry, and that code is the key
 * getCardDrawable switches on. Each pattern is compiled once per enum entry, when the enum is
 * first used.
 */
package com.pelvarel.mobileapp.core.utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.pelvarel.mobileapp.core.R
import java.util.regex.Pattern

/**
 * Credit card type identification class
 */
object CreditCardTypeUtil {

    const val VISA_CARD_CODE = "visa"
    const val MASTER_CARD_CODE = "master"
    const val AMEX_CARD_CODE = "amex"
    const val DISCOVER_CARD_CODE = "discover"
    const val JCB_CARD_CODE = "jcb"
    const val DINNER_CARD_CODE = "diners"
    const val MAESTRO_CARD_CODE = "maestro"
    const val PAYPAL_CODE = "paypal"

    fun getCreditCardTypeName(text: String): String {
        return CreditCardTypeEnum.detectCardType(text).creditCardTypeName
    }

    fun getCreditCardTypeCode(text: String): String {
        return CreditCardTypeEnum.detectCardType(text).creditCardTypeCode
    }

    /**
     * Any code not listed, including UNKNOWN's code "Unknown", falls back to the Visa icon.
     */
    fun getCardDrawable(context: Context, cardCode: String): Drawable? = when (cardCode) {
        VISA_CARD_CODE -> context.getDrawable(R.drawable.ic_visa_24dp)
        MASTER_CARD_CODE -> context.getDrawable(R.drawable.ic_mastercard_24_dp)
        AMEX_CARD_CODE -> context.getDrawable(R.drawable.ic_amex_24dp)
        DISCOVER_CARD_CODE -> context.getDrawable(R.drawable.ic_discover_24dp)
        MAESTRO_CARD_CODE -> context.getDrawable(R.drawable.ic_maestro_24)
        JCB_CARD_CODE -> context.getDrawable(R.drawable.ic_jcb_24dp)
        DINNER_CARD_CODE -> context.getDrawable(R.drawable.ic_diners_club_24dp)
        PAYPAL_CODE -> context.getDrawable(R.drawable.ic_paypal_payment)


        else -> context.getDrawable(R.drawable.ic_visa_24dp)
    }





    /**
     * Enum to store credit card types and respective regex patterns to match them with card numbers.
     * Note: use [Pattern.matches] instead of [String.matches], as String.matches
     * is ridiculous (parsing regex in each call).
     */
    enum class CreditCardTypeEnum(val creditCardTypeName: String, val creditCardTypeCode: String, regex: String) {

        UNKNOWN("Unknown", "Unknown", "Unknown"),
        /**
         * Example: "4" followed by fifteen digits, 16 in all, fits 4 plus 12 digits plus an
         * optional 1 to 6, so lengths 13 to 19 match.
         */
        VISA("Visa", VISA_CARD_CODE,"^4[0-9]{12}(?:[0-9]{1,6})?$"),
        MASTERCARD("Mastercard", MASTER_CARD_CODE,"^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}(?:[0-9]{1,3})?$"),
        AMERICAN_EXPRESS("Amex", AMEX_CARD_CODE, "^3[47][0-9]{13}(?:[0-9]{1,4})?$"),
        DINERS_CLUB("MC Dinner", DINNER_CARD_CODE, "^3(?:0[0-59]{1}|[689])[0-9]{0,}$"),
        DISCOVER("Discover", DISCOVER_CARD_CODE, "^65[4-9][0-9]{13,16}|64[4-9][0-9]{13,16}|6011[0-9]{12,15}|(622(?:12[6-9]|1[3-9][0-9]|[2-8][0-9][0-9]|9[01][0-9]|92[0-5])[0-9]{10,13})\$"),
        JCB("JCB", JCB_CARD_CODE, "^(?:2131|1800|35[0-9]{3})[0-9]{11,14}$"),
        MAESTRO("Maestro", MAESTRO_CARD_CODE, "^(((50|5[6-9]|6[0-9])[0-9]{6,18}))$");

        /**
         * Compiled from the constructor's regex; UNKNOWN's pattern matches only the literal text
         * "Unknown", so card numbers never match it.
         */
        var pattern: Pattern = Pattern.compile(regex)

        companion object {
            // Tests entries in declaration order and returns the first whose pattern matches the
            // whole input, so order decides overlaps: "6011" followed by twelve digits fits both
            // DISCOVER and MAESTRO but yields DISCOVER. Input containing spaces or dashes matches
            // no pattern and returns UNKNOWN.
            fun detectCardType(cardNumber: String): CreditCardTypeEnum {
                values().forEach {
                    if (it.pattern.matcher(cardNumber).matches()) {
                        return it
                    }
                }
                return UNKNOWN
            }
        }

    }

}
