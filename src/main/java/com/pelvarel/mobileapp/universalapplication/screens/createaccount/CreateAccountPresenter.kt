/*
 * Collects the create-account form into one RegisterWS that lives as long as the presenter, then
 * submits it through UserWebService.register when createAccount is called. The view calls the
 * setters first, in any order, and each overwrites its field; two of them also send an email
 * opt-in analytics event. The preferred language is filled in only at submit time. The outcome
 * goes back to the view: success, a screen chosen from specific error codes, or generic error
 * handling.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount

import android.app.Application

import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegisterWS
import com.pelvarel.mobileapp.webservice.services.UserWebService
import com.pelvarel.mobileapp.webservice.services.WebServiceError
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback

class CreateAccountPresenter(application: Application, view: CreateAccountContract.View) : BasePresenter<CreateAccountContract.View>(application), CreateAccountContract.Presenter {

    /**
     * The single request object that every setter writes into and that register sends;
     * getRegistrationInfo returns this same instance, not a copy.
     */
    private val registrationInfo = RegisterWS()

    init {
        // Binds the view through updateView, which calls setView(view, this) so the view is handed
        // this presenter.
        updateView(view)
    }

    override fun createAccount() {
        registerAccount()
    }

    private fun registerAccount() {
        // Computed from the site id at every submit, so it replaces any value already on
        // registrationInfo.
        registrationInfo.preferredLanguage = LocaleUtils.getLocaleCode(ManifestUtils.getSiteId(applicationContext))

        UserWebService.register(applicationContext, registrationInfo, object : CallFinishedCallback<Unit> {
            override fun onSuccess(result: Unit) {
                // Both callbacks dismiss the progress dialog before acting on the result.
                view.dismissProgressDialog()
                view.onCreateAccountSuccess()
            }

            override fun onFailure(error: WebServiceError) {
                view.dismissProgressDialog()
                // Codes are checked top to bottom and the first match wins. 13006 and 13010 both
                // lead to finishing the account, and any error matching none of the four goes to
                // handleWebError with false.
                when {
                    error.containsCode(13006) -> view.navigateToFinishAccount()

                    error.containsCode(13007) -> {
                        // Passes the same registrationInfo instance, so the next screen sees
                        // exactly what was submitted.
                        view.navigateToVerifyInfo(registrationInfo)
                    }

                    error.containsCode(13008) -> {
                        view.navigateToSignIn()
                    }

                    error.containsCode(13010) -> view.navigateToFinishAccount()

                    else -> handleWebError(error, false)
                }
            }
        })
    }

    /**
     * Overwrites eight fields in one call; phone and zipCode may be null and are stored as given.
     */
    override fun setInitialRegistrationInfo(email: String, password: String, dob: String, firstName: String, lastName: String, fl_marketing_opt_in: Boolean, phone: String?, zipCode: String?) {
        registrationInfo.uid = email
        registrationInfo.password = password
        registrationInfo.birthday = dob
        registrationInfo.firstName = firstName
        registrationInfo.lastName = lastName
        registrationInfo.optIn = fl_marketing_opt_in
        registrationInfo.phoneNumber = phone
        registrationInfo.postalCode = zipCode
    }

    override fun setTermsAndCondition(termsAndCondition: Boolean) {
        registrationInfo.termsAndCondition = termsAndCondition
    }

    override fun setLoyaltyFlxEmailOptIn(optIn: Boolean) {
        registrationInfo.loyaltyFlxEmailOptIn = optIn

        // The event is sent on every call, even when the value has not changed.
        sendEmailOptInTrackEvent(optIn)
    }

    override fun setVipNumber(vipNumber: String?) {
        // Null or blank input is stored as null, so "   " becomes null while "12345" is kept
        // unchanged.
        registrationInfo.vipNumber = if (vipNumber.isNullOrBlank()) {
            null
        } else {
            vipNumber
        }
    }

    override fun setLoyaltyStatus(loyaltyStatus: Boolean) {
        registrationInfo.loyaltyStatus = loyaltyStatus
    }

    override fun setRegisterVIP(alreadyVIP: Boolean) {
        registrationInfo.alreadyVip = alreadyVIP
    }

    override fun setFLEUNonFLXEmailOptIn(optIn: Boolean) {
        registrationInfo.setOptIn(optIn)

        sendEmailOptInTrackEvent(optIn)
    }

    override fun setBannerEmailOptIn(optIn: Boolean) {
        registrationInfo.bannerEmailOptIn = optIn
    }

    override fun setCountry(country: CountryWS) {
        registrationInfo.country = country
    }

    private fun sendEmailOptInTrackEvent(optIn: Boolean) {
        val attributes = HashMap<String, String>()

        // Both branches send event29, and only the second event differs with optIn.
        if (optIn) {
            attributes.put("&&events", "event29, event140")
        } else {
            attributes.put("&&events", "event29, event141")
        }

        AppAnalytics.getInstance(applicationContext).trackEvent("Email Promotion Checkbox", attributes)
    }

    override fun setBecomeVIP(becomeVIP: Boolean) {
        registrationInfo.setWantToBeVip(becomeVIP)
    }

    override fun setFirstName(firstName: String?) {
        // Accepts null here, unlike setInitialRegistrationInfo, which takes a non-null first name.
        registrationInfo.firstName = firstName
    }

    override fun setLastName(lastName: String?) {
        registrationInfo.lastName = lastName
    }

    override fun setGender(gender: String) {
        registrationInfo.gender = gender
    }

    override fun setFlxTcVersion(flxTcVersion: String) {
        registrationInfo.flxTcVersion = flxTcVersion
    }

    override fun getRegistrationInfo(): RegisterWS {
        return registrationInfo
    }

    override fun updateView(baseView: BaseContract.View) {
        // The cast throws ClassCastException if any other view type is passed.
        val view = baseView as CreateAccountContract.View
        setView(view, this)
    }
}
