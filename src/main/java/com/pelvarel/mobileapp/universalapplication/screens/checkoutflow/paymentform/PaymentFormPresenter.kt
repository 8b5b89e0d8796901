/*
 * Drives the checkout payment form: it reads cart data from copies taken from CartManager, submits
 * the billing address and then the card, and loads saved payments, countries, regions and zip-code
 * locations for the view. Submission is a chain of callbacks. updatePaymentData saves the address.
 * Unless the card number contains '*' or isAdyen is true, getCreditCardToken then tokenizes or
 * encrypts the card. Finally updatePaymentDetail saves the card and opens the review page. Each
 * failure callback in that chain dismisses the progress dialog shown at the start. regionManager
 * is shared by the country and region loaders, and PaymentDetail carries the selected payment id
 * and saved payment between screens.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymentform

import android.app.Application
import com.pelvarel.mobileapp.cart.CartManager
import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.formatCreditCardExpiryYear
import com.pelvarel.mobileapp.creditcardtokenizer.CreditCardEncrypterCallback
import com.pelvarel.mobileapp.creditcardtokenizer.CreditCardTokenizer
import com.pelvarel.mobileapp.creditcardtokenizer.CreditCardTokenizerCallback
import com.pelvarel.mobileapp.creditcardtokenizer.models.EncryptedCard
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationHandler
import com.pelvarel.mobileapp.universalapplication.screens.addressverification.AddressVerificationListener
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.PaymentDetail
import com.pelvarel.mobileapp.universalapplication.utils.RegionManager
import com.pelvarel.mobileapp.universalapplication.utils.RiskifiedUtils
import com.pelvarel.mobileapp.universalapplication.utils.isAdyen
import com.pelvarel.mobileapp.webservice.models.AddressWS
import com.pelvarel.mobileapp.webservice.models.BillingAddressIdWS
import com.pelvarel.mobileapp.webservice.models.CountriesWS
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.PaymentDetailWS
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import com.pelvarel.mobileapp.webservice.models.RegionWS
import com.pelvarel.mobileapp.webservice.models.RegionsWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeResponseWS
import com.pelvarel.mobileapp.webservice.models.ZipCodeWS
import com.pelvarel.mobileapp.webservice.services.AddressWebService
import com.pelvarel.mobileapp.webservice.services.PaymentWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.getOriginalUrl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Every service call uses the application context rather than the fragment, and every UI update
 * goes through the view held by BasePresenter.
 */
class PaymentFormPresenter(
    application: Application,
    paymentFormFragment: PaymentFormContract.View
) : BasePresenter<PaymentFormContract.View>(application), PaymentFormContract.Presenter {
    /**
     * Both getCountryData and getRegionData set this to the RegionManager object when it is still
     * null. Because it is a public var, a value assigned from outside before those calls is kept
     * and used instead.
     */
    var regionManager: RegionManager? = null

    init {
        // Registers the view during construction, so the view property is already set when later
        // network callbacks use it.
        setView(paymentFormFragment, this)
    }

    override fun getFormData() {
        // If CartManager has no cart, populateFormData is never called and the form keeps its
        // current contents.
        CartManager.getInstance().copyOfCart()?.let { cart ->
            view.populateFormData(cart)
        }
    }

    override fun getShippingAddressFromCart(): AddressWS? {
        // This is null both when there is no cart and when the cart has no delivery address.
        return CartManager.getInstance().copyOfCart()?.deliveryAddress
    }

    override fun getSubTotal(): String {
        val cart = CartManager.getInstance().copyOfCart()
        val subTotalPrice = cart?.subTotal
        val price = subTotalPrice?.value
        return price.toString()
    }

    override fun getCurrencyCode(): String? {
        val cart = CartManager.getInstance().copyOfCart()
        // The return inside let leaves the method with the subtotal's ISO currency code. The null
        // below is reached only when the cart or its subtotal is missing.
        cart?.subTotal?.let { subtotalPrice ->
            return subtotalPrice.currencyIso
        }
        return null
    }

    override fun updatePaymentData(
        address: AddressWS?,
        paymentDetail: PaymentDetailWS?,
        securityCode: String?
    ) {
        // Unless both the address and the card details are present, nothing happens: no dialog is
        // shown and no request is sent.
        if (address != null && paymentDetail != null) {
            view.showProgressDialogWithMessage(getString(R.string.generic_updating_cart))
            // The isFPO flag is read through nullSafe, and regionFPO is cleared on the caller's
            // own address object before it is sent.
            if (address.isFPO.nullSafe()) {
                address.regionFPO = null
            }
            // The expiry year is rewritten in place through formatCreditCardExpiryYear. Both the
            // Adyen encryption and the tokenized update later read this rewritten value.
            paymentDetail.expiryYear = paymentDetail.expiryYear.formatCreditCardExpiryYear()
            // Logs the full set-billing URL, which is the manifest base URL followed by the path
            // from getOriginalUrl, before the address request starts. updatePaymentDetail logs the
            // same URL again before the second request.
            RiskifiedUtils.logRiskifiedRequest("${ManifestUtils.getBaseURL(applicationContext)}${"api/users/carts/{guid}/set-billing".getOriginalUrl()}")
            CartManager.getInstance().updatePaymentAddress(applicationContext, address,
                object : CallFinishedCallback<Cart> {
                    override fun onFailure(error: WebServiceError) {
                        view.dismissProgressDialog()
                        Timber.e(error.displayMessage())
                        FirebaseCrashlytics.getInstance().log("Update payment address failed: ${error.displayMessage()!!}")
                        handleWebError(error, false)
                    }

                    override fun onSuccess(result: Cart) {
                        // If the card number contains '*', or isAdyen returns true, the address
                        // update alone finishes the flow. No card request follows, and the cart
                        // returned by the server goes to the review page.
                        if (paymentDetail.flApiCCNumber?.contains("*").nullSafe() || isAdyen(
                                applicationContext
                            )
                        ) {
                            view.dismissProgressDialog()
                            view.navigateToReviewPage(shouldAddHiddenPax = false, cart = result)
                        } else {
                            // The id comes from the payment address in the cart the server just
                            // returned, so the card refers to the address saved a moment ago. The
                            // id is null when that cart has no payment address.
                            paymentDetail.billingAddress =
                                BillingAddressIdWS(id = result.paymentAddress?.id)
                            getCreditCardToken(paymentDetail, securityCode)
                        }
                    }
                })
        }
    }

    /**
     * Call tokenizer api to convert cc to a token, or encrypt the card when Adyen is enabled
     * @param paymentDetail : payment details parameter
     */
    private fun getCreditCardToken(
        paymentDetail: PaymentDetailWS,
        securityCode: String?
    ) {
        // With Adyen, the number, month, year and security code are encrypted together. The
        // resulting card is converted to a new PaymentDetailWS that copies over the billing
        // address id set after the address update.
        if (isAdyen(applicationContext)) {
            val ccNumber = paymentDetail.flApiCCNumber
            val expMonth = paymentDetail.expiryMonth
            val expYear = paymentDetail.expiryYear
            if (ccNumber != null && expMonth != null && expYear != null && securityCode != null) {
                CreditCardTokenizer.getEncryptedCard(
                    applicationContext,
                    ccNumber,
                    expMonth,
                    expYear,
                    securityCode,
                    object : CreditCardEncrypterCallback {

                        override fun onFailure(error: WebServiceError) {
                            view.dismissProgressDialog()
                            FirebaseCrashlytics.getInstance().log("Credit card tokenizer failed")
                            handleWebError(error, false)
                        }

                        override fun onSuccess(card: com.adyen.checkout.cse.EncryptedCard) {
                            updatePaymentDetail(EncryptedCard(card).toPaymentDetailWS(paymentDetail.billingAddress))
                        }
                    })
            }
        } else {
            // Without Adyen, only the card number is sent to the tokenizer. On success the token
            // replaces the number inside the same paymentDetail, so the expiry fields and billing
            // id set earlier are sent along with it.
            paymentDetail.flApiCCNumber?.let { ccNumber ->
                CreditCardTokenizer.getToken(
                    applicationContext,
                    creditCardNumber = ccNumber,
                    creditCardTokenizerCallback = object : CreditCardTokenizerCallback {
                        // This tokenizer reports a plain error string. The string is shown
                        // directly in an error dialog instead of going through handleWebError as
                        // web errors do.
                        override fun onFailure(error: String) {
                            view.dismissProgressDialog()
                            Timber.e(error)
                            FirebaseCrashlytics.getInstance()
                                .log("Credit card tokenizer failed: $error")
                            view.showErrorDialog(error)
                        }

                        override fun onSuccess(token: String) {
                            paymentDetail.flApiCCNumber = token
                            updatePaymentDetail(paymentDetail)
                        }
                    })
            }
        }
    }

    private fun updatePaymentDetail(paymentDetail: PaymentDetailWS) {
        RiskifiedUtils.logRiskifiedRequest("${ManifestUtils.getBaseURL(applicationContext)}${"api/users/carts/{guid}/set-billing".getOriginalUrl()}")
        // The cart that the server returns from this update, not a local copy, is the one passed
        // to the review page.
        CartManager.getInstance().updatePaymentDetail(applicationContext, paymentDetail,
            object : CallFinishedCallback<Cart> {
                override fun onFailure(error: WebServiceError) {
                    view.dismissProgressDialog()
                    Timber.e(error.displayMessage())
                    FirebaseCrashlytics.getInstance()
                        .log("Update payment detail failed: ${error.displayMessage()!!}")
                    handleWebError(error, false)
                }

                override fun onSuccess(result: Cart) {
                    view.dismissProgressDialog()
                    view.navigateToReviewPage(shouldAddHiddenPax = false, cart = result)
                }
            })
    }

    override fun defaultPayment() {
        PaymentWebService.getUserPaymentList(applicationContext, callback = object :
            CallFinishedCallback<PaymentResponseWS> {
            override fun onFailure(error: WebServiceError) {
                handleWebError(error, false)
            }

            override fun onSuccess(result: PaymentResponseWS) {
                // A non-empty PaymentDetail.paymentId takes priority over the default flag. For
                // example, with saved payments a and b and paymentId equal to b's id, b is chosen.
                // With an empty paymentId, the payment flagged as default is chosen.
                val defaultPayment = result.payments?.filter {
                    if (PaymentDetail.paymentId.isNotEmpty()) {
                        it.id == PaymentDetail.paymentId
                    } else {
                        it.defaultPayment
                    }
                }
                val savedPayment = defaultPayment?.firstOrNull()
                // If no payment matches, or the list is null, both PaymentDetail.savedPayment and
                // the view are left unchanged.
                if (savedPayment != null) {
                    PaymentDetail.savedPayment = savedPayment
                    view.updatePayment(savedPayment)
                }
            }
        })
    }

    override fun getAddressLocation(pinCodeWS: ZipCodeWS) {
        AddressWebService.zipLocation(applicationContext, pinCodeWS, object :
            CallFinishedCallback<ZipCodeResponseWS> {
            // A failed zip lookup is not shown as an error. The view is only told to adjust its
            // fields for the failure.
            override fun onFailure(errors: WebServiceError) {
                view.updateFieldWhenAddressLocationFailed()
            }

            override fun onSuccess(result: ZipCodeResponseWS) {
                view.getAddressLocationResponse(result)
            }
        })
    }

    override fun getCountryData(country: CountryWS?) {
        if (regionManager == null) {
            regionManager = RegionManager
        }
        // The listener is registered before the request so the result reaches it. The view gets
        // country data only when the list is non-empty and a selected country is present.
        regionManager?.setCountryDataReadyListener(object : RegionManager.CountryDataReadyListener {
            override fun onCountryListReady(countries: CountriesWS?, selectedCountry: CountryWS?) {
                if (countries != null && selectedCountry != null && !(countries.countries.isNullOrEmpty())) {
                    view.displayCountryData(countries, selectedCountry)
                }
            }
        })
        regionManager?.getCountryData(applicationContext, country)
    }

    override fun getRegionData(country: CountryWS, region: RegionWS?) {
        if (regionManager == null) {
            regionManager = RegionManager
        }
        regionManager?.setRegionDataReadyListener(object : RegionManager.RegionDataReadyListener {
            // Unlike countries, regions are shown even when selectedRegion is null or the list is
            // empty, provided a regions object arrives.
            override fun onRegionListReady(regions: RegionsWS?, selectedRegion: RegionWS?) {
                if (regions != null) {
                    view.displayRegionData(regions, selectedRegion)
                }
            }
        })
        regionManager?.getRegionData(applicationContext, country, region)
    }

    override fun verifyAddress(address: AddressWS) {
        // The view is cast to AddressVerificationListener, so any view passed to this presenter
        // must also implement that interface, or the cast throws a ClassCastException here.
        AddressVerificationHandler.verifyAddress(
            applicationContext,
            view as AddressVerificationListener,
            AddressVerificationHandler.buildVerificationAddressWS(address)
        )
    }
}
