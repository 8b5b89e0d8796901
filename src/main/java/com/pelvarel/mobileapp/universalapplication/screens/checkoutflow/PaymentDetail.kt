package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow

import com.pelvarel.mobileapp.webservice.models.PaymentDetailWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS

/**
 * The payment chosen in the older checkout, kept between its pages: either a saved payment of the
 * account ([savedPayment]) or a card typed on the payment page ([setPayment]). [clear] forgets it
 * once the order is placed.
 */
object PaymentDetail {

    var savedPayment: PaymentWS? = null
        set(value) {
            field = value
            value?.let {
                ccNumber = it.cardNumber.orEmpty()
                month = it.expiryMonth.orEmpty()
                year = it.expiryYear.orEmpty()
                cardType = it.cardType?.code ?: it.cardTypeCode
            }
        }

    var ccNumber: String = ""
        private set
    private var month: String = ""
    private var year: String = ""
    val expiryMonth: String
        @JvmName("expiryMonthValue") get() = month
    val expiryYear: String
        @JvmName("expiryYearValue") get() = year
    var securityCode: String = ""
        private set
    private var cardType: String? = null

    /** The id of the saved payment in use, empty for a card typed on the payment page. */
    val paymentId: String
        get() = savedPayment?.id.orEmpty()

    fun setPayment(paymentDetailWS: PaymentDetailWS, securityCode: String) {
        savedPayment = null
        ccNumber = paymentDetailWS.flApiCCNumber.orEmpty()
        month = paymentDetailWS.expiryMonth.orEmpty()
        year = paymentDetailWS.expiryYear.orEmpty()
        cardType = paymentDetailWS.cardType?.code
        this.securityCode = securityCode
    }

    fun hasEnteredPaymentMethod(): Boolean = paymentId.isNotEmpty() || ccNumber.isNotEmpty()

    fun cardTypeCode(): String = cardType.orEmpty()

    /** The card number with all but its last four digits hidden. */
    fun maskedCCNumber(): String = "*".repeat(maxOf(ccNumber.length - 4, 0)) + ccNumber.takeLast(4)

    fun getExpiryMonth(): String = month

    fun getExpiryYear(): String = year

    fun clear() {
        savedPayment = null
        ccNumber = ""
        month = ""
        year = ""
        securityCode = ""
        cardType = null
    }
}
