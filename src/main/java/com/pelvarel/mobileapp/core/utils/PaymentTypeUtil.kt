/*
 * Turns payment and card-brand codes into accessibility text and icons, and guesses a card brand
 * from a raw card number. Card detection runs the regular expressions held by CreditCardTypeEnum
 * and returns the first brand that matches. getCreditCardTypeName and getCreditCardTypeCode expose
 * that brand's name or code. Feeding a detected code into getPaymentTypeDescription or
 * getCardDrawable lands on that brand's text and icon, with Visa reached through the fallback
 * branch. UNKNOWN's code also falls into that Visa fallback.
 */
package com.pelvarel.mobileapp.core.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.pelvarel.mobileapp.core.R
import java.util.regex.Pattern

object PaymentTypeUtil {

    private const val PAYPAL_CODE = "paypal"
    private const val APPLE_PAY = "applepay"
    private const val CLEAR_PAY = "clearpay"
    private const val GPAY_CODE = "paywithgoogle"
    private const val KLARNA_CODE = "klarna_account"
    private const val IDEAL_PAY = "ideal"
    private const val SOFORT = "directebanking"
    private const val MASTER_CARD_CODE = "master"
    private const val MASTER_CARD_ORDER_DETAILS_CODE = "mastercard"
    private const val DINNER_CARD_CODE = "diners"
    private const val DINNER_CARD_ORDER_DETAILS_CODE = "diners_club_international"
    private const val DISCOVER_CARD_CODE = "discover"
    private const val AMEX_CARD_CODE = "amex"
    private const val JCB_CARD_CODE = "jcb"
    private const val MAESTRO_CARD_CODE = "maestro"
    private const val VISA_CARD_CODE = "visa"
    private const val GENERIC_CC_PAYMENT_METHOD = "creditcard"

    /**
     * Both spellings for Mastercard, and both for Diners, give the same text. No branch names
     * Visa, so its code and every unlisted code, including UNKNOWN's, reach else and get the Visa
     * description.
     */
    fun getPaymentTypeDescription(context: Context, paymentName: String): String {
        return when (paymentName) {
            PAYPAL_CODE -> context.getString(R.string.cart_paypal_icon_a11y)
            KLARNA_CODE -> context.getString(R.string.cart_klarna_icon_a11y)
            APPLE_PAY -> context.getString(R.string.cart_apple_pay_icon_a11y)
            GPAY_CODE -> context.getString(R.string.cart_gpay_icon_a11y)
            IDEAL_PAY -> context.getString(R.string.cart_idealpay_icon_a11y)
            SOFORT -> context.getString(R.string.cart_sofort_icon_a11y)
            CLEAR_PAY -> context.getString(R.string.cart_clearpay_icon_a11y)
            MASTER_CARD_CODE, MASTER_CARD_ORDER_DETAILS_CODE -> context.getString(R.string.cart_mastercard_icon_a11y)
            DINNER_CARD_CODE, DINNER_CARD_ORDER_DETAILS_CODE -> context.getString(R.string.cart_diners_icon_a11y)
            DISCOVER_CARD_CODE -> context.getString(R.string.cart_discover_icon_a11y)
            AMEX_CARD_CODE -> context.getString(R.string.cart_amex_icon_a11y)
            JCB_CARD_CODE -> context.getString(R.string.cart_jcb_icon_a11y)
            MAESTRO_CARD_CODE -> context.getString(R.string.cart_maestro_icon_a11y)
            GENERIC_CC_PAYMENT_METHOD -> context.getString(R.string.cart_generic_cc_icon_a11y)
            else -> context.getString(R.string.cart_visa_icon_a11y)
        }
    }

    /**
     * Every pattern except UNKNOWN's accepts digits only, so a number containing spaces or dashes
     * gives UNKNOWN. Allowed lengths include Visa 13 to 19 digits, Mastercard 16 to 19 and Amex 15
     * to 19.
     */
    enum class CreditCardTypeEnum(val creditCardTypeName: String, val creditCardTypeCode: String, patternString: String) {
        UNKNOWN("Unknown", "Unknown", "Unknown"),
        VISA("Visa", VISA_CARD_CODE, "^4[0-9]{12}(?:[0-9]{1,6})?$"),
        MASTERCARD("Mastercard", MASTER_CARD_CODE, "^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}(?:[0-9]{1,3})?$"),
        AMERICAN_EXPRESS(
            "Amex",
            AMEX_CARD_CODE,
            "^3[47][0-9]{13}(?:[0-9]{1,4})?$"
        ),
        /**
         * [0-59] is the class 0 to 5 or 9, and the digits after the prefix may be none, so a bare
         * 36 already counts as Diners.
         */
        DINERS_CLUB("MC Dinner", DINNER_CARD_CODE, "^3(?:0[0-59]{1}|[689])[0-9]{0,}$"),
        /**
         * The ^ binds only to the first alternative and the $ only to the last. Because matches()
         * demands the whole input, every alternative is still effectively anchored.
         */
        DISCOVER("Discover", DISCOVER_CARD_CODE, "^65[4-9][0-9]{13,16}|64[4-9][0-9]{13,16}|6011[0-9]{12,15}|(622(?:12[6-9]|1[3-9][0-9]|[2-8][0-9][0-9]|9[01][0-9]|92[0-5])[0-9]{10,13})$"),
        JCB("JCB", JCB_CARD_CODE, "^(?:2131|1800|35[0-9]{3})[0-9]{11,14}$"),
        /**
         * Its 6x prefix overlaps Discover: for 6011 followed by 12 digits (16 in all) both
         * patterns match. detectCardType returns DISCOVER only because it is declared first.
         */
        MAESTRO("Maestro", MAESTRO_CARD_CODE, "^(((50|5[6-9]|6[0-9])[0-9]{6,18}))$")
        ;
        /**
         * Compiled once per constant when the enum is initialised; detection only reads it.
         */
        var pattern: Pattern = Pattern.compile(patternString)

        companion object {
            // Tries constants in declaration order and returns the first full match, so reordering
            // constants changes results wherever patterns overlap. UNKNOWN is tried first but
            // matches only the literal text Unknown.
            fun detectCardType(cardNumber: String): CreditCardTypeEnum {
                CreditCardTypeEnum.values().forEach {
                    if (it.pattern.matcher(cardNumber).matches()) {
                        return it
                    }
                }
                return UNKNOWN
            }
            // Only Visa and Mastercard are recognised here. An Amex or any other number returns
            // UNKNOWN even when detectCardType would name it.
            fun detectFLEUCardType(cardNumber: String): CreditCardTypeEnum {
                    if (VISA.pattern.matcher(cardNumber).matches()){
                        return VISA
                    } else if(MASTERCARD.pattern.matcher(cardNumber).matches()){
                        return MASTERCARD
                    }
                return UNKNOWN

            }
        }
    }
    /**
     * Kotlin's infix and binds tighter than ==, so the night bits are masked before comparing.
     * Night mode set to no, or undefined, counts as light.
     */
    private fun isDarkThemeOn(context: Context): Boolean {
        return context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
    /**
     * Uses the same code mapping as getPaymentTypeDescription. The result is nullable because
     * ContextCompat.getDrawable can return null.
     */
    fun getCardDrawable(context: Context, cardCode: String): Drawable? {
        return when (cardCode) {
            PAYPAL_CODE -> ContextCompat.getDrawable(context, R.drawable.ic_paypal)
            KLARNA_CODE -> ContextCompat.getDrawable(context, R.drawable.ic_klarna)
            IDEAL_PAY -> ContextCompat.getDrawable(context, R.drawable.ic_ideal)
            SOFORT -> ContextCompat.getDrawable(context, R.drawable.ic_sofort)
            CLEAR_PAY -> ContextCompat.getDrawable(context, R.drawable.ic_clearpay)
            APPLE_PAY -> ContextCompat.getDrawable(context, R.drawable.ic_apple_pay)
            GPAY_CODE -> ContextCompat.getDrawable(context, R.drawable.ic_gpay_mark)
            MASTER_CARD_CODE, MASTER_CARD_ORDER_DETAILS_CODE -> {
                ContextCompat.getDrawable(context, R.drawable.ic_mastercard_24_dp)
            }
            DINNER_CARD_CODE, DINNER_CARD_ORDER_DETAILS_CODE -> {
                ContextCompat.getDrawable(context, R.drawable.ic_diners_club_24dp)
            }
            DISCOVER_CARD_CODE -> ContextCompat.getDrawable(context, R.drawable.ic_discover_24dp)
            AMEX_CARD_CODE -> ContextCompat.getDrawable(context, R.drawable.ic_amex_24dp)
            JCB_CARD_CODE -> ContextCompat.getDrawable(context, R.drawable.ic_jcb_24dp)
            MAESTRO_CARD_CODE -> ContextCompat.getDrawable(context, R.drawable.ic_maestro_24)
            GENERIC_CC_PAYMENT_METHOD -> ContextCompat.getDrawable(context, R.drawable.ic_credit_card_payment)
            else -> {
                if (isDarkThemeOn(context)) {
                    ContextCompat.getDrawable(context, R.drawable.ic_new_visa_logo_white)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.ic_new_visa_logo_blue)
                }
            }
        }
    }

    /**
     * Runs full detection on every call; an unmatched number yields Unknown.
     */
    fun getCreditCardTypeName(text: String): String {
        return CreditCardTypeEnum.detectCardType(text).creditCardTypeName
    }
    /**
     * The returned code is what getCardDrawable and getPaymentTypeDescription expect, for example
     * master for a Mastercard number.
     */
    fun getCreditCardTypeCode(text: String): String {
        return CreditCardTypeEnum.detectCardType(text).creditCardTypeCode
    }
}
