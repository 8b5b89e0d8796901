package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.revamp

import android.app.Application
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.adyen.checkout.cse.EncryptedCard
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.creditcardtokenizer.CreditCardEncrypterCallback
import com.pelvarel.mobileapp.creditcardtokenizer.CreditCardTokenizer
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodTransactions
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.isZuulPayment
import com.pelvarel.mobileapp.webservice.models.AddressListWS
import com.pelvarel.mobileapp.webservice.models.CompleteAddCardWS
import com.pelvarel.mobileapp.webservice.models.PaymentClientKeyWS
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import com.pelvarel.mobileapp.webservice.models.toPaymentWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.CreditCardWebService
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.realm.Realm

/**
 * Adds a card: encrypts it on the device, posts it with the OTP the customer entered, runs the
 * 3-D Secure redirect when the server asks for one, then returns to the list (with a reminder when
 * the customer has no address yet).
 */
class AddEditPaymentRevampPresenter(
    application: Application,
    view: AddEditPaymentRevampContract.View
) : BasePresenter<AddEditPaymentRevampContract.View>(application), AddEditPaymentRevampContract.Presenter {

    init {
        setView(view, this)
    }

    override fun onViewDestroyed() {}

    override fun savePayment(paymentWS: PaymentWS, securityCode: String?, otp: String?) {
        AppAnalytics.getInstance(applicationContext).trackEvent("event-save-new-payment-method")
        val cardNumber = paymentWS.cardNumber
        val expiryMonth = paymentWS.expiryMonth
        val expiryYear = paymentWS.expiryYear
        if (cardNumber == null || expiryMonth == null || expiryYear == null) {
            view.dismissProgressDialog()
            return
        }
        CreditCardTokenizer.getEncryptedCard(
            applicationContext,
            cardNumber = cardNumber,
            expiryMonth = expiryMonth,
            expiryYear = expiryYear,
            securityCode = securityCode.ifNull(),
            callbackListener = object : CreditCardEncrypterCallback {
                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    FirebaseCrashlytics.getInstance().log("Credit card tokenizer failed")
                    handleWebError(error, false)
                }

                override fun onSuccess(card: EncryptedCard) {
                    // Only the encrypted fields and the default flag are sent
                    val payment = toPaymentWS(
                        card.mEncryptedCardNumber,
                        card.mEncryptedExpiryMonth,
                        card.mEncryptedExpiryYear,
                        card.mEncryptedSecurityCode,
                        paymentWS.defaultPayment
                    )
                    if (isZuulPayment(applicationContext)) {
                        val user = UserDB.getDefaultInstance()
                        val paymentMethod = PaymentMethodTransactions.getPaymentMethod(Realm.getDefaultInstance(), "CREDITCARD")
                        payment.cardHolderName = "${user?.firstName} ${user?.lastName}"
                        payment.country = RegionManagerUtils.getDefaultCountry().isocode
                        payment.email = user?.emailAddress
                        payment.customerCoreId = user?.cCoreCustomerId
                        payment.paymentMethod = "CREDITCARD"
                        payment.currency = paymentMethod?.currency
                    }
                    addAUserPayment(payment, otp)
                }
            }
        )
    }

    private fun addAUserPayment(paymentWS: PaymentWS, otp: String?) {
        if (otp.isNotNullOrBlank()) {
            paymentWS.otp = otp
        }
        PaymentWebService.addAUserPayment(applicationContext, paymentWS, object : CallFinishedCallback<PaymentWS> {
            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                // 90305: the OTP was rejected
                if (error.containsCode(90305)) {
                    view.showInvalidOtpError(error.displayMessage())
                } else {
                    handleWebError(error, false)
                }
            }

            override fun onSuccess(result: PaymentWS) {
                val redirectAction = result.action
                if (redirectAction != null) getClientKey(redirectAction) else loadAllAddressData(result)
            }
        })
    }

    override fun completeAddCard(completeAddCardWS: CompleteAddCardWS) {
        PaymentWebService.completeAddCard(applicationContext, completeAddCardWS, object : CallFinishedCallback<PaymentWS> {
            override fun onSuccess(result: PaymentWS) {
                loadAllAddressData(result)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                FirebaseCrashlytics.getInstance().log("3DS credit card add failed")
                handleWebError(error, false)
            }
        })
    }

    private fun getClientKey(redirectAction: RedirectAction) {
        CreditCardWebService.fetchClientKey(applicationContext, object : CallFinishedCallback<PaymentClientKeyWS> {
            override fun onSuccess(result: PaymentClientKeyWS) {
                view.adyenRedirectPayment(redirectAction, result.clientKey)
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                handleWebError(error, false)
            }
        })
    }

    /**
     * No saved address at all shows the reminder; a failed address fetch still returns the saved card.
     */
    private fun loadAllAddressData(payment: PaymentWS) {
        AddressWebService.getAddressAddress(applicationContext, object : CallFinishedCallback<AddressListWS> {
            override fun onSuccess(result: AddressListWS) {
                if (result.additionalAddress.isNullOrEmpty() && result.addresses.isNullOrEmpty()) {
                    view.showAddressReminderMessage(payment)
                } else {
                    view.showPaymentList(payment)
                }
            }

            override fun onFailure(error: WebServiceError) {
                view.showPaymentList(payment)
            }
        })
    }
}
