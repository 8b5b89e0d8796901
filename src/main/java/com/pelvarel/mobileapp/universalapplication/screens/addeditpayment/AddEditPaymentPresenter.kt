/*
 * Saves a new card by encrypting its fields on the device, posting the encrypted payment to the
 * payment service, and letting the reply decide the next step. If the reply carries a redirect
 * action, the presenter fetches a client key and hands both to the view for the 3DS redirect,
 * which later returns through completeAddCard. If it does not, the flow goes straight to the
 * address check. Both paths end in loadAllAddressData, which chooses between an address reminder
 * and the payment list. Every failure callback dismisses the view's progress dialog before
 * reporting the error.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment

import android.app.Application
import com.adyen.checkout.cse.EncryptedCard
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.pelvarel.mobileapp.analytics.AppAnalytics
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

open class AddEditPaymentPresenter(
    application: Application,
    addEditPaymentView: AddEditPaymentContract.View
) :
    BasePresenter<AddEditPaymentContract.View>(application),
    AddEditPaymentContract.Presenter {
    init {
        // Registers the constructor's view with the base presenter; every callback below reaches
        // it through view.
        setView(addEditPaymentView, this)
    }

    override fun onViewDestroyed() {}

    override fun savePayment(
        paymentObj: PaymentWS,
        clientKey: String?,
        otp: String?
    ) {
        // The event is tracked before saveAPayment checks the card fields, so it is logged even
        // when nothing is sent.
        AppAnalytics.getInstance(applicationContext).trackEvent("event-save-new-payment-method")
        saveAPayment(paymentObj, clientKey, otp)
    }

    /**
     * From paymentObj, only the card number, expiry and default flag are read; the request itself
     * is built from the tokenizer's encrypted output.
     */
    private fun saveAPayment(
        paymentObj: PaymentWS,
        clientKey: String?,
        otp: String? = null
    ) {
        val cardNumber = paymentObj.cardNumber
        val expiryMonth = paymentObj.expiryMonth
        val expiryYear = paymentObj.expiryYear

        // If any of these four values is null, no tokenization or request happens and no callback
        // runs.
        if (cardNumber != null && expiryMonth != null && expiryYear != null && clientKey != null) {
            CreditCardTokenizer.getEncryptedCard(
                applicationContext,
                cardNumber = cardNumber,
                expiryMonth = expiryMonth,
                expiryYear = expiryYear,
                securityCode = clientKey,
                callbackListener = object : CreditCardEncrypterCallback {
                    override fun onFailure(error: WebServiceError) {
                        view.dismissProgressDialog()
                        FirebaseCrashlytics.getInstance().log("Credit card tokenizer failed")
                        handleWebError(error, false)
                    }

                    override fun onSuccess(card: EncryptedCard) {
                        // The request holds only the encrypted card values plus the
                        // default-payment flag, not the plain card data.
                        val payment = toPaymentWS(
                            card.mEncryptedCardNumber,
                            card.mEncryptedExpiryMonth,
                            card.mEncryptedExpiryYear,
                            card.mEncryptedSecurityCode,
                            paymentObj.defaultPayment
                        )
                        // For Zuul payments, the request also carries holder name, country, email,
                        // customer id, method and currency, filled from the stored default user
                        // and the cached CREDITCARD payment method.
                        if (isZuulPayment(applicationContext)) {
                            val user: UserDB? = UserDB.getDefaultInstance()
                            // use closes the Realm once the currency is read, so only that value
                            // leaves the block; it stays null when no CREDITCARD method is stored.
                            val paymentMethodCurrency = Realm.getDefaultInstance().use { realm ->
                                PaymentMethodTransactions.getPaymentMethod(
                                    realm,
                                    "CREDITCARD"
                                )?.currency
                            }
                            payment.cardHolderName = "${user?.firstName} ${user?.lastName}"
                            payment.country = RegionManagerUtils.getDefaultCountry().isocode
                            payment.email = user?.emailAddress
                            payment.customerCoreId = user?.cCoreCustomerId
                            payment.paymentMethod = "CREDITCARD"
                            payment.currency = paymentMethodCurrency
                        }
                        addAUserPayment(payment, otp)
                    }
                }
            )
        }
    }

    fun addAUserPayment(paymentWS: PaymentWS, otp: String?) {
        // The OTP is attached only when non-blank, so a null or blank value leaves the payment's
        // existing otp untouched.
        if (isNotNullOrBlank(otp)) {
            paymentWS.otp = otp
        }

        PaymentWebService.addAUserPayment(
            applicationContext,
            paymentWS,
            object : CallFinishedCallback<PaymentWS> {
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

                    // getClientKey returns Unit, which is non-null, so the elvis branch runs only
                    // when action is null, meaning no redirect is needed.
                    redirectAction?.let {
                        getClientKey(redirectAction)
                    } ?: loadAllAddressData(result)
                }
            }
        )
    }

    /**
     * Called after the redirect with its MD and PaRes; a success joins the same address check used
     * by direct saves.
     */
    override fun completeAddCard(completeAddCardWS: CompleteAddCardWS) {
        PaymentWebService.completeAddCard(applicationContext, completeAddCardWS,
            object : CallFinishedCallback<PaymentWS> {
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

    /**
     * The redirect action is kept in the callback until the client key arrives, because the view
     * needs both to start the redirect.
     */
    private fun getClientKey(redirectAction: RedirectAction) {
        CreditCardWebService.fetchClientKey(applicationContext,
            object : CallFinishedCallback<PaymentClientKeyWS> {
                override fun onSuccess(result: PaymentClientKeyWS) {
                    view.adyenRedirectPayment(redirectAction, result.clientKey)
                }

                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    handleWebError(error, false)
                }
            })
    }

    private fun loadAllAddressData(payment: PaymentWS) {
        AddressWebService.getAddressAddress(applicationContext,
            object : CallFinishedCallback<AddressListWS> {
                override fun onSuccess(result: AddressListWS) {
                    // Example: a null additionalAddress and an empty addresses list give the
                    // reminder; a single entry in either list gives the payment list.
                    if (result.additionalAddress.isNullOrEmpty() && result.addresses.isNullOrEmpty()) {
                        view.showAddressReminderMessage(payment)
                    } else {
                        view.showPaymentList(payment)
                    }
                }

                override fun onFailure(error: WebServiceError) {
                    // A failed address fetch is not reported; the payment list is shown as if
                    // addresses existed.
                    view.showPaymentList(payment)
                }
            })
    }
}
