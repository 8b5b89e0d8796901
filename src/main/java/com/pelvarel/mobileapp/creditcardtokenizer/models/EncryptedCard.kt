/*
 * Holds a card whose number, expiry month, expiry year and security code are each encrypted
 * separately, and turns it into the webservice payment models. encrypt builds one small JSON
 * payload per field, each stamped with the same UTC generation time, and passes each through
 * ClientSideEncrypter with the given pKey. The secondary constructor instead copies the four
 * values from an Adyen EncryptedCard, turning nulls into empty strings.
 */
package com.pelvarel.mobileapp.creditcardtokenizer.models

import com.pelvarel.mobileapp.creditcardtokenizer.encrypter.ClientSideEncrypter
import com.pelvarel.mobileapp.webservice.models.BillingAddressIdWS
import com.pelvarel.mobileapp.webservice.models.PaymentDetailWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

class EncryptedCard(
    val number: String,
    val expMonth: String,
    val expYear: String,
    val securityCode: String
) {
    /** The fields as the card encrypter (Adyen client-side encryption) answers them. */
    constructor(card: com.adyen.checkout.cse.EncryptedCard) : this(
        card.mEncryptedCardNumber.orEmpty(), card.mEncryptedExpiryMonth.orEmpty(),
        card.mEncryptedExpiryYear.orEmpty(), card.mEncryptedSecurityCode.orEmpty()
    )

    /**
     * Only the billing address varies; the four encrypted strings go into the card fields, with
     * the security code as cvn.
     */
    fun toPaymentDetailWS(billingAddress: BillingAddressIdWS? = null) =
        PaymentDetailWS(
            billingAddress = billingAddress,
            cardNumber = number,
            expiryMonth = expMonth,
            expiryYear = expYear,
            cvn = securityCode
        )

    /**
     * The six leading positional arguments are passed as null; isFromShop is always true and saved
     * defaults to false.
     */
    fun toPaymentWS(saveToAccount: Boolean = false) =
        PaymentWS(
            null,
            null,
            null,
            null,
            null,
            null,
            saved = saveToAccount,
            cardNumber = number,
            expiryMonth = expMonth,
            expiryYear = expYear,
            cvn = securityCode,
            isFromShop = true
        )

    companion object {
        // JSON keys for the four payloads; each payload holds one of them next to the
        // generationtime entry.
        val CARD_NUMBER = "number"
        val CARD_EXPIRY_MONTH = "expiryMonth"
        val CARD_EXPIRY_YEAR = "expiryYear"
        val CARD_CVC = "cvc"
        private val CARD_GENERATION_TIME = "generationtime"
        // the pattern marks the time as UTC, so it must be formatted in UTC
        private val GENERATION_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        // On a JSONException it prints the stack trace and returns an empty string instead of
        // throwing.
        fun createJson(key: String, value: String, generationTime: Date): String {
            try {
                val obj = JSONObject()
                obj.put(CARD_GENERATION_TIME, GENERATION_DATE_FORMAT.format(generationTime))
                obj.put(key, value)
                return obj.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return ""
        }

        fun encrypt(
            pKey: String,
            number: String,
            expMonth: String,
            expYear: String,
            securityCode: String
        ): EncryptedCard {
            val encryptorService = ClientSideEncrypter(pKey)
            // One Date is taken and shared, so all four payloads carry the same generation time.
            val generationDate = Date()
            return EncryptedCard(
                encryptorService.encrypt(createJson(CARD_NUMBER, number, generationDate)),
                encryptorService.encrypt(createJson(CARD_EXPIRY_MONTH, expMonth, generationDate)),
                encryptorService.encrypt(createJson(CARD_EXPIRY_YEAR, expYear, generationDate)),
                encryptorService.encrypt(createJson(CARD_CVC, securityCode, generationDate))
            )
        }
    }
}
