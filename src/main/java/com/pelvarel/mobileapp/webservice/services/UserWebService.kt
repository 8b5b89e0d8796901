/*
 * Gives the app one static entry point per account operation (sign-in, auto-login, logout,
 * registration, activation, profile edits, loyalty, VIP, orders and preferred store). Each entry
 * point picks an endpoint on the request instance of getInstance(context), wraps the returned
 * Retrofit Call in MyCall and enqueues it with a CallFinishedCallback. Most operations choose
 * among V5, V4 and V3 variants: V5 when WebServiceSharedPrefManager reports isV5Migration or the
 * manifest site id is "fleu", V4 when the site id is "flca", and V3 otherwise. Persisted state
 * goes through WebServiceSharedPrefManager: login and autoLogin write auth values there before
 * reporting success, and logout reads isZuulLogout from it. If the request instance or an endpoint
 * method yields null, nothing is sent and the caller's callback is never called.
 */
package com.pelvarel.mobileapp.webservice.services

import android.content.Context

import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.webservice.models.APIResponseWrapper
import com.pelvarel.mobileapp.webservice.models.ActivationResendWS
import com.pelvarel.mobileapp.webservice.models.LogoutBaseModel
import com.pelvarel.mobileapp.webservice.models.ActivationStatusWS
import com.pelvarel.mobileapp.webservice.models.ActivationWS
import com.pelvarel.mobileapp.webservice.models.AuthWS
import com.pelvarel.mobileapp.webservice.models.AutoLoginStatusWS
import com.pelvarel.mobileapp.webservice.models.AutoLoginWS
import com.pelvarel.mobileapp.webservice.models.CCoreAuthMigrationWS
import com.pelvarel.mobileapp.webservice.models.CTLoginWS
import com.pelvarel.mobileapp.webservice.models.ChangeBirthdayWS
import com.pelvarel.mobileapp.webservice.models.ChangeLoginWS
import com.pelvarel.mobileapp.webservice.models.ChangeNameWS
import com.pelvarel.mobileapp.webservice.models.ChangePasswordWS
import com.pelvarel.mobileapp.webservice.models.ChangePhoneNumberWS
import com.pelvarel.mobileapp.webservice.models.ChangePostalCodeWS
import com.pelvarel.mobileapp.webservice.models.CompleteAccountWS
import com.pelvarel.mobileapp.webservice.models.ForgotPasswordWS
import com.pelvarel.mobileapp.webservice.models.InitiateEmailWS
import com.pelvarel.mobileapp.webservice.models.LoginWS
import com.pelvarel.mobileapp.webservice.models.LogoutWS
import com.pelvarel.mobileapp.webservice.models.LoyaltyInfoWS
import com.pelvarel.mobileapp.webservice.models.MergeAccountWS
import com.pelvarel.mobileapp.webservice.models.OAuthWS
import com.pelvarel.mobileapp.webservice.models.OrderDetailsWS
import com.pelvarel.mobileapp.webservice.models.OrderHistoryWS
import com.pelvarel.mobileapp.webservice.models.OrderStatusWS
import com.pelvarel.mobileapp.webservice.models.PotentialLoyaltyPointsResponseWS
import com.pelvarel.mobileapp.webservice.models.PotentialLoyaltyPointsWS
import com.pelvarel.mobileapp.webservice.models.PreferredStoreWS
import com.pelvarel.mobileapp.webservice.models.RegisterLoyaltyWS
import com.pelvarel.mobileapp.webservice.models.RegisterVipWS
import com.pelvarel.mobileapp.webservice.models.RegisterWS
import com.pelvarel.mobileapp.webservice.models.SetPreferredStoreWS
import com.pelvarel.mobileapp.webservice.models.UserCatalog
import com.pelvarel.mobileapp.webservice.models.UserWS
import com.pelvarel.mobileapp.webservice.models.VipOfferResponseWS
import com.pelvarel.mobileapp.webservice.services.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

import com.squareup.moshi.Moshi

import java.util.Date

import retrofit2.Call

/**
 * Every operation lives in the companion object, so callers use UserWebService.login(...) and the
 * like without creating an instance; the class body itself adds only the OnUserLogoutCallback
 * interface.
 */
class UserWebService : WebService() {
    companion object {
        /**
         * Lifetime given to the fallback token built in autoLogin: 15 * 60 * 1000 = 900,000 ms,
         * computed as an Int and then widened to Long, well inside Int range.
         */
        private const val FIFTEEN_MINUTES_IN_MS = (15 * 60 * 1000).toLong()

        /**
         * Sends the auto-login request to the endpoint chosen by the migration flag and site id.
         * The caller's callback is replaced by a wrapper, so the caller's onSuccess runs only
         * after an auth token has been written to preferences.
         */
        fun autoLogin(context: Context, autoLogin: AutoLoginWS, callback: CallFinishedCallback<AutoLoginStatusWS>) {
            // Stays null when requestInstance is null; the request?.let below then skips the call
            // entirely and the callback is never invoked.
            var request: Call<AutoLoginStatusWS>? = null
            val webServiceSharedPreferenceManager = WebServiceSharedPrefManager(context)

            // The V5 test comes first, so a "flca" site with the migration flag set still goes to
            // V5; the V4 branch is reached only for "flca" without the flag. The same order holds
            // in every three-way method below.
            if (webServiceSharedPreferenceManager.isV5Migration || ManifestUtils.getSiteId(context) == "fleu" ) {
                request = getInstance(context).requestInstance?.autoLoginV5(autoLogin)
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    request = getInstance(context).requestInstance?.autoLoginV4(autoLogin)
                } else {
                    request = getInstance(context).requestInstance?.autoLoginV3(autoLogin)
                }
            }
            request?.let {
                // The anonymous callback sits between MyCall and the caller so the token can be
                // stored before the caller is told of success.
                MyCall(it).enqueue( object: CallFinishedCallback<AutoLoginStatusWS> {
                    override fun onSuccess(result: AutoLoginStatusWS) {
                        val webServiceSharedPrefManager = WebServiceSharedPrefManager(context)
                        // A server-issued OAuth token takes priority and is stored exactly as
                        // received.
                        if(result.oauthToken != null) {
                            webServiceSharedPrefManager.authToken = result.oauthToken
                        } else {
                            // Without an OAuth token, build a legacy session token from the session id
                            val sessionId = webServiceSharedPrefManager.sessionId
                            // When no session id is stored, the let yields null and null is
                            // assigned to authToken. Otherwise the session id is passed as both of
                            // the first two arguments, along with "bearer", the 900,000 ms value
                            // twice, "standard", the current epoch time in ms and true; e.g. a
                            // call at time T builds the token with T and a 900,000 ms span.
                            webServiceSharedPrefManager.authToken = sessionId?.let {
                                OAuthWS(it, it, "bearer", FIFTEEN_MINUTES_IN_MS, "standard", Date().time, true, FIFTEEN_MINUTES_IN_MS)
                            }
                        }
                        // Reached from both token branches, so the caller hears of success even
                        // when no session id was available and no token could be built.
                        callback.onSuccess(result)
                    }

                    // Failures pass through unchanged and write nothing to preferences.
                    override fun onFailure(error: WebServiceError) {
                        callback.onFailure(error)
                    }
                })
            }
        }

        /**
         * Not routed: the same endpoint is used for every site and migration state.
         */
        fun getVipOffers(context: Context, callback: CallFinishedCallback<VipOfferResponseWS>) {
            getInstance(context).requestInstance?.let {
                it.getVipOffers()?.let {
                    MyCall(it).enqueue(callback)
                }
            }
        }

        /**
         * Chooses the logout endpoint in four tiers: isZuulLogout first, then the usual V5/V4/V3
         * rule. The caller's callback is enqueued directly, so this method neither stores nor
         * clears any saved token itself.
         */
        fun getUserLogout(context: Context, callback: CallFinishedCallback<LogoutWS>) {
            val webServiceSharedPreferenceManager = WebServiceSharedPrefManager(context)
            // Checked before the V5 flag, so a Zuul logout is used even on migrated or "fleu"
            // installs.
            if (webServiceSharedPreferenceManager.isZuulLogout) {
                getInstance(context).requestInstance?.let {
                    it.logoutZuul()?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                // Only reached when isZuulLogout is false; from here the routing matches
                // autoLogin.
                if (webServiceSharedPreferenceManager.isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                    getInstance(context).requestInstance?.let {
                        it.logoutV5()?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    // Only "flca" without the migration flag lands on V4; every other site id
                    // falls to V3.
                    if (ManifestUtils.getSiteId(context) == "flca") {
                        getInstance(context).requestInstance?.let {
                            it.logoutV4()?.let {
                                MyCall(it).enqueue(callback)
                            }
                        }
                    } else {
                        getInstance(context).requestInstance?.let {
                            it.logoutV3()?.let {
                                MyCall(it).enqueue(callback)
                            }
                        }
                    }
                }
            }
        }

        /** Signs out and reports through the listener-style [OnUserLogoutCallback]. */
        fun getUserLogout(context: Context, callback: OnUserLogoutCallback) {
            // Delegates to the CallFinishedCallback overload above, so endpoint routing stays in
            // one place and this overload only converts the outcome.
            getUserLogout(context, object : CallFinishedCallback<LogoutWS> {
                override fun onSuccess(result: LogoutWS) {
                    // Success is reported with a fixed status of 200, not a code taken from the
                    // response; the status and message of LogoutWS are copied into
                    // LogoutBaseModel.
                    callback.onLoginSuccessCallback(APIResponseWrapper(200, LogoutBaseModel(result.status, result.message)))
                }

                override fun onFailure(error: WebServiceError) {
                    // The status code is the httpCode of the first entry in errorList; with no
                    // list, an empty list or no code it becomes 0. The exception argument is
                    // always null, and the raw JSON body, which may be null, is passed as the
                    // response string.
                    callback.onErrorCallback(error.errorList?.firstOrNull()?.httpCode ?: 0, null, error.rawJson)
                }
            })
        }

        /**
         * With isAuthMigration true, the request goes to authMigration whatever the site id or V5
         * flag; otherwise the usual three-way routing applies with the old and new passwords in
         * ChangePasswordWS. uid defaults to null and is only sent on the migration path.
         */
        fun changePassword(context: Context, oldPassword: String?, newPassword: String, callback: CallFinishedCallback<Unit>, uid: String? = null, isAuthMigration: Boolean = false) {
            if(isAuthMigration) {
                getInstance(context).requestInstance?.let {
                    // newPassword fills both password arguments of CCoreAuthMigrationWS, alongside
                    // the uid.
                    it.authMigration(CCoreAuthMigrationWS(uid, newPassword, newPassword))?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                // A fresh WebServiceSharedPrefManager is built just to read the flag; the same
                // one-off read pattern repeats in the routed methods below.
                if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                    getInstance(context).requestInstance?.let {
                        it.changePasswordV5(ChangePasswordWS(oldPassword, newPassword))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    // Same ChangePasswordWS body on each branch; only the endpoint version
                    // differs.
                    if (ManifestUtils.getSiteId(context) == "flca") {
                        getInstance(context).requestInstance?.let {
                            it.changePasswordV4(ChangePasswordWS(oldPassword, newPassword))?.let {
                                MyCall(it).enqueue(callback)
                            }
                        }
                    } else {
                        getInstance(context).requestInstance?.let {
                            it.changePasswordV3(ChangePasswordWS(oldPassword, newPassword))?.let {
                                MyCall(it).enqueue(callback)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Delivers ActivationStatusWS through the V5/V4/V3 endpoint chosen by the usual rule; the
         * ActivationWS is forwarded untouched.
         */
        fun activation(context: Context, activation: ActivationWS, callback: CallFinishedCallback<ActivationStatusWS>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.activationV5(activation)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.activationV4(activation)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.activationV3(activation)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Routed like activation. Success carries only Unit, so callers learn that the resend was
         * accepted and nothing more.
         */
        fun activationResend(context: Context, activationResend: ActivationResendWS, callback: CallFinishedCallback<Unit>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.activationResendV5(activationResend)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.activationResendV4(activationResend)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.activationResendV3(activationResend)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Creates an account through the routed register endpoint. Unlike login, nothing is
         * written to WebServiceSharedPrefManager on success.
         */
        fun register(context: Context, register: RegisterWS, callback: CallFinishedCallback<Unit>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.registerV5(register)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.registerV4(register)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.registerV3(register)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Has only V4 and V3 variants and never reads isV5Migration, so a "fleu" site or a
         * migrated install falls through to V3.
         */
        fun registerVip(context: Context, registerVip: RegisterVipWS, callback: CallFinishedCallback<Unit>) {
            // Only the site id decides here; e.g. site "fleu" with the migration flag on still
            // calls registerVipV3.
            if (ManifestUtils.getSiteId(context) == "flca") {
                getInstance(context).requestInstance?.let {
                    it.registerVipV4(registerVip)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                getInstance(context).requestInstance?.let {
                    it.registerVipV3(registerVip)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            }
        }

        /**
         * Routed like autoLogin. On success it clears the zgwid value, stores the OAuth token,
         * refresh token and redirect URL when present, and saves the login request as JSON, all
         * before the caller's onSuccess runs.
         */
        fun login(context: Context, login: LoginWS, callback: CallFinishedCallback<AuthWS>) {
            var request : Call<AuthWS>? = null

            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                request = getInstance(context).requestInstance?.loginV5(login)
            } else {
                // Reached only when neither the migration flag nor "fleu" applies.
                if (ManifestUtils.getSiteId(context) == "flca") {
                    request = getInstance(context).requestInstance?.loginV4(login)
                } else {
                    request = getInstance(context).requestInstance?.loginV3(login)
                }
            }
            // A null request (no request instance) sends nothing and leaves every stored value as
            // it was.
            request?.let {
                MyCall(it).enqueue( object: CallFinishedCallback<AuthWS> {
                    override fun onSuccess(result: AuthWS) {
                        // Cleared first on every successful login, even when no OAuth token comes
                        // back.
                        WebServiceSharedPrefManager(context).setZgwid(null)
                        // With no oauthToken in the response, the earlier authToken and
                        // refreshToken stay as they were.
                        if(result.oauthToken != null){
                            WebServiceSharedPrefManager(context).authToken = result.oauthToken
                            // A null or blank refresh token is skipped so it cannot overwrite one
                            // saved earlier; e.g. a response whose refreshToken is "" keeps the
                            // stored value.
                            if(result.oauthToken.refreshToken.isNotNullOrBlank()) {
                                WebServiceSharedPrefManager(context).refreshToken = result.oauthToken.refreshToken
                            }
                        }
                        // Likewise a missing or blank redirect URL leaves any stored one in place.
                        if(result.redirectUrl.isNotNullOrBlank()) {
                            WebServiceSharedPrefManager(context).redirectUrl = result.redirectUrl
                        }

                        // Serializes the same LoginWS that was sent into a JSON string and stores
                        // it as resourceId; a new Moshi instance and adapter are built on each
                        // successful login.
                        WebServiceSharedPrefManager(context).resourceId = Moshi.Builder().build().run {
                            adapter(LoginWS::class.java)
                        }.toJson(login)
                        // Called last, so the caller can read the stored token and redirect URL
                        // right away.
                        callback.onSuccess(result)
                    }

                    // Forwards the error without writing any stored value; zgwid is only cleared
                    // on success.
                    override fun onFailure(error: WebServiceError) {
                        callback.onFailure(error)
                    }
                })
            }
        }

        /**
         * Not routed: always calls the auth-migration resend endpoint with the email wrapped in
         * InitiateEmailWS. The anonymous callback forwards both outcomes unchanged, so the caller
         * sees the same results as with a direct enqueue.
         */
        fun resendCiamEmailConfirmation(context: Context, email: String, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.let {
                it.authMigrationInitiateResendEmail(InitiateEmailWS(email))?.let {
                    MyCall(it).enqueue( object: CallFinishedCallback<Unit> {
                        override fun onSuccess(result: Unit) {
                            callback.onSuccess(result)
                        }

                        override fun onFailure(error: WebServiceError) {
                            callback.onFailure(error)
                        }
                    })
                }
            }
        }

        /**
         * Not routed. The order history comes back as OrderHistoryWS to the caller as it is.
         */
        fun postOrderHistory(context: Context, callback: CallFinishedCallback<OrderHistoryWS>) {
            getInstance(context).requestInstance?.let {
                // A new Object() with no fields is sent as the request body, so the request
                // carries nothing from the caller.
                it.postOrderHistory(Object())?.let {
                    MyCall(it).enqueue(callback)
                }
            }
        }

        /**
         * Both order lookups deliver OrderDetailsWS: this one sends an OrderStatusWS body, while
         * getOrderDetails takes only the order number string.
         */
        fun getOrderStatus(context: Context, orderStatusWS: OrderStatusWS, callback: CallFinishedCallback<OrderDetailsWS>) {
            getInstance(context).requestInstance?.let {
                it.getOrderStatus(orderStatusWS)?.let {
                    MyCall(it).enqueue(callback)
                }
            }
        }

        fun getOrderDetails(context: Context, orderNumber: String, callback: CallFinishedCallback<OrderDetailsWS>) {
            getInstance(context).requestInstance?.let {
                it.getOrderDetails(orderNumber)?.let {
                    MyCall(it).enqueue(callback)
                }
            }
        }

        /**
         * Fetches the profile as UserWS through the routed endpoint; the result goes straight to
         * the caller and is not stored by this method.
         */
        fun getUserAccountInfo(context: Context, callback: CallFinishedCallback<UserWS>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.getUserAccountInfoV5()?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.getUserAccountInfoV4()?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.getUserAccountInfoV3()?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Routed like the profile fetch and likewise passes LoyaltyInfoWS to the caller without
         * storing it.
         */
        fun getUserLoyaltyInfo(context: Context, callback: CallFinishedCallback<LoyaltyInfoWS>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.getUserLoyaltyInfoV5()?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.getUserLoyaltyInfoV4()?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.getUserLoyaltyInfoV3()?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Wraps the single string in ChangePostalCodeWS; no format check is made here, so any
         * string the caller passes is sent.
         */
        fun changePostalCode(context: Context, postalCode: String, callback: CallFinishedCallback<Unit>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.changePostalCodeV5(ChangePostalCodeWS(postalCode))?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.changePostalCodeV4(ChangePostalCodeWS(postalCode))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.changePostalCodeV3(ChangePostalCodeWS(postalCode))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * As with the postal code, the phone number string is sent as given, with no trimming or
         * formatting in this method.
         */
        fun changePhoneNumber(context: Context, phoneNumber: String, callback: CallFinishedCallback<Unit>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.changePhoneNumberV5(ChangePhoneNumberWS(phoneNumber))?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.changePhoneNumberV4(ChangePhoneNumberWS(phoneNumber))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.changePhoneNumberV3(ChangePhoneNumberWS(phoneNumber))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * The three preferred-store calls are not routed: get delivers PreferredStoreWS, set sends
         * SetPreferredStoreWS and delivers the PreferredStoreWS the server returns, and delete
         * delivers Unit.
         */
        fun getPreferredStore(context: Context, callback: CallFinishedCallback<PreferredStoreWS>) {
            getInstance(context).requestInstance?.let {
                it.getPreferredStore()?.let {
                    MyCall(it).enqueue(callback)
                }
            }
        }

        fun setPreferredStore(context: Context, setPreferredStoreWS: SetPreferredStoreWS, callback: CallFinishedCallback<PreferredStoreWS>) {
            getInstance(context).requestInstance?.let {
                it.savePreferredStore(setPreferredStoreWS)?.let {
                    MyCall(it).enqueue(callback)
                }
            }
        }

        fun deletePreferredStore(context: Context, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.let {
                it.deletePreferredStore()?.let {
                    MyCall(it).enqueue(callback)
                }
            }
        }

        /**
         * dob is sent as a string in whatever format the caller passes; nothing here parses or
         * checks it.
         */
        fun changeBirthday(context: Context, dob: String, callback: CallFinishedCallback<Unit>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.changeBirthdayV5(ChangeBirthdayWS(dob))?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.changeBirthdayV4(ChangeBirthdayWS(dob))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.changeBirthdayV3(ChangeBirthdayWS(dob))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Both names travel in one ChangeNameWS, so each call sends first and last name together.
         */
        fun changeName(context: Context, firstName: String, lastName: String, callback: CallFinishedCallback<Unit>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.changeNameV5(ChangeNameWS(firstName, lastName))?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.changeNameV4(ChangeNameWS(firstName, lastName))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.changeNameV3(ChangeNameWS(firstName, lastName))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Sends the current password with the new email address in ChangeLoginWS; stored auth
         * tokens and resourceId are not touched here.
         */
        fun changeLogin(context: Context, currentPassword: String, newEmailAddress: String, callback: CallFinishedCallback<Unit>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.changeLoginV5(ChangeLoginWS(currentPassword, newEmailAddress))?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.changeLoginV4(ChangeLoginWS(currentPassword, newEmailAddress))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.changeLoginV3(ChangeLoginWS(currentPassword, newEmailAddress))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Not routed: sends the UserCatalog to catalogSignUp; success carries Unit.
         */
        fun updateCatalogRequestAddress(context: Context, userCatalog: UserCatalog, callback: CallFinishedCallback<Unit>) {
            getInstance(context).requestInstance?.let {
                it.catalogSignUp(userCatalog)?.let {
                    MyCall(it).enqueue(callback)
                }
            }
        }

        /**
         * Fetches a CTLoginWS through the routed endpoint and hands it to the caller unread;
         * nothing is stored.
         */
        fun ctLoginURL(context: Context, callback: CallFinishedCallback<CTLoginWS>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.ctLoginUrlV5()?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.ctLoginUrlV4()?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.ctLoginUrlV3()?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Routed like changePassword's non-migration path; uid is the only input, wrapped in
         * ForgotPasswordWS.
         */
        fun forgotPassword(context: Context, uid: String, callback: CallFinishedCallback<Unit>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.forgotPasswordV5(ForgotPasswordWS(uid))?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.forgotPasswordV4(ForgotPasswordWS(uid))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.forgotPasswordV3(ForgotPasswordWS(uid))?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Like registerVip, only V4 ("flca") or V3 exist; the V5 flag and "fleu" are never
         * consulted, so both of those cases end on V3.
         */
        fun saveVIPAccount(context: Context, registerVipWS: RegisterVipWS, callback: CallFinishedCallback<Unit>) {
            if (ManifestUtils.getSiteId(context) == "flca") {
                getInstance(context).requestInstance?.let {
                    it.saveVIPV4(registerVipWS)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                getInstance(context).requestInstance?.let {
                    it.saveVIPV3(registerVipWS)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            }
        }

        /**
         * Unlike the VIP save above, this has a V5 variant and uses the full three-way rule.
         */
        fun saveLoyaltyAccount(context: Context, registerLoyaltyWS: RegisterLoyaltyWS, callback: CallFinishedCallback<Unit>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.saveLoyaltyV5(registerLoyaltyWS)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.saveLoyaltyV4(registerLoyaltyWS)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.saveLoyaltyV3(registerLoyaltyWS)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Routed three ways; the CompleteAccountWS is forwarded untouched and success carries
         * Unit.
         */
        fun completeAccount(context: Context, completeAccount: CompleteAccountWS, callback: CallFinishedCallback<Unit>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.completeAccountV5(completeAccount)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.completeAccountV4(completeAccount)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.completeAccountV3(completeAccount)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }

        /**
         * Two-way like the VIP calls: "flca" uses V4 and every other site, including "fleu" or a
         * migrated install, uses V3.
         */
        fun completeLoyaltyMergeAccount(context: Context, mergeAccountWS: MergeAccountWS, callback: CallFinishedCallback<Unit>) {
            if (ManifestUtils.getSiteId(context) == "flca") {
                getInstance(context).requestInstance?.let {
                    it.loyaltyMergeAccountV4(mergeAccountWS)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                getInstance(context).requestInstance?.let {
                    it.loyaltyMergeAccountV3(mergeAccountWS)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            }
        }

        /**
         * Sends the PotentialLoyaltyPointsWS query through the routed endpoint and delivers
         * PotentialLoyaltyPointsResponseWS unchanged.
         */
        fun getPotentialLoyaltyPoints(context: Context, potentialLoyaltyPointsWS: PotentialLoyaltyPointsWS, callback: CallFinishedCallback<PotentialLoyaltyPointsResponseWS>) {
            if (WebServiceSharedPrefManager(context).isV5Migration || ManifestUtils.getSiteId(context) == "fleu") {
                getInstance(context).requestInstance?.let {
                    it.getPotentialLoyaltyPointsV5(potentialLoyaltyPointsWS)?.let {
                        MyCall(it).enqueue(callback)
                    }
                }
            } else {
                if (ManifestUtils.getSiteId(context) == "flca") {
                    getInstance(context).requestInstance?.let {
                        it.getPotentialLoyaltyPointsV4(potentialLoyaltyPointsWS)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                } else {
                    getInstance(context).requestInstance?.let {
                        it.getPotentialLoyaltyPointsV3(potentialLoyaltyPointsWS)?.let {
                            MyCall(it).enqueue(callback)
                        }
                    }
                }
            }
        }
    }

    /** Listener for [getUserLogout]: success with the wrapped answer, or the HTTP status and body of the failure. */
    interface OnUserLogoutCallback {
        /**
         * When called from getUserLogout, the wrapper is never null and always carries code 200,
         * though the parameter type allows null.
         */
        fun onLoginSuccessCallback(responseWrapper: APIResponseWrapper<LogoutBaseModel>?)
        /**
         * From getUserLogout, exception is always null and statusCode falls back to 0 when no HTTP
         * code was available.
         */
        fun onErrorCallback(statusCode: Int, exception: Exception?, responseString: String?)
    }
}
