/*
 * Declares the create-account view and presenter. The presenter receives the form in pieces:
 * setInitialRegistrationInfo takes the core fields, the single setters add consent, VIP, country
 * and name choices, and createAccount sends the result. The view then moves to success, sign-in,
 * verification or finish-account.
 */
package com.pelvarel.mobileapp.universalapplication.screens.createaccount

import com.pelvarel.mobileapp.core.arch.BaseContract
import com.pelvarel.mobileapp.webservice.models.CountryWS
import com.pelvarel.mobileapp.webservice.models.RegisterWS

/**
 * Contract between the create-account form and its presenter. The presenter collects the form into
 * one RegisterWS and sends it on createAccount.
 */
interface CreateAccountContract {

    interface View : BaseContract.View {
        fun navigateToFinishAccount()
        fun navigateToSignIn()
        fun navigateToVerifyInfo(register: RegisterWS)
        fun onCreateAccountSuccess()
    }

    interface Presenter : BaseContract.Presenter {
        fun createAccount()

        /**
         * Only email, password, dob and the two names are required; the marketing opt-in defaults
         * to false, and phone and zip code default to null.
         */
        fun setInitialRegistrationInfo(
            email: String,
            password: String,
            dob: String,
            firstName: String,
            lastName: String,
            fl_marketing_opt_in: Boolean = false,
            phone: String? = null,
            zipCode: String? = null
        )

        fun setTermsAndCondition(termsAndCondition: Boolean)
        fun setLoyaltyFlxEmailOptIn(optIn: Boolean)
        fun setVipNumber(vipNumber: String?)
        fun setLoyaltyStatus(loyaltyStatus: Boolean)
        fun setRegisterVIP(alreadyVIP: Boolean)
        fun setFLEUNonFLXEmailOptIn(optIn: Boolean)
        fun setBannerEmailOptIn(optIn: Boolean)
        fun setCountry(country: CountryWS)
        fun setBecomeVIP(becomeVIP: Boolean)
        /**
         * These name setters take nullable values, unlike the non-null names that
         * setInitialRegistrationInfo requires.
         */
        fun setFirstName(firstName: String?)
        fun setLastName(lastName: String?)
        fun setGender(gender: String)
        fun setFlxTcVersion(flxTcVersion: String)
        fun getRegistrationInfo(): RegisterWS
        fun updateView(baseView: BaseContract.View)
    }
}
