/*
 * Persists the web services' session data and feature flags, mostly in one private
 * SharedPreferences file and one value in SecurePreferences. Tokens, session ids, the GUID and the
 * current UID are encrypted with EncryptionUtils before writing and read back through
 * EncryptionUtils.decryptOrNull. Boolean flags read false when absent, and plain string fields
 * read either "" or null depending on the property. Writes go through the androidx edit extension,
 * which batches the changes in the block into one editor and applies them when the block ends.
 * deleteAuthToken clears the logged-in user's data and removes Twilio factors, while reset wipes
 * the whole preferences file.
 */
package com.pelvarel.mobileapp.webservice.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.pelvarel.mobileapp.core.utils.HashingUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.webservice.models.OAuthWS
import com.pelvarel.mobileapp.webservice.utils.EncryptionUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twilio.verify.TwilioVerify
import de.adorsys.android.securestoragelibrary.SecurePreferences
import de.adorsys.android.securestoragelibrary.SecureStorageException
import timber.log.Timber

/**
 * Stores and removes the shared pref information used by the web services
 */
@SuppressLint("ApplySharedPref")
class WebServiceSharedPrefManager(
  private val context: Context
) {

    /**
     * The string values are the stored preference names, so renaming one leaves values saved under
     * the old name unreadable on existing installs. CURRENT_MOCK_UID and IS_MOCK are public, so
     * code outside this class can refer to those keys.
     */
    companion object {
        private const val WEBSERVICE_SP_DATA = "webservice_sp_data"
        private const val AUTH_TOKEN = "AuthToken"
        private const val REFRESH_TOKEN = "RefreshToken"
        private const val CSRF_TOKEN = "CsrfToken"
        private const val SESSION_ID = "SessionId"
        private const val X_ZGWID = "zgwid"
        private const val GUID = "Guid"
        private const val MD5_USER_EMAIL = "md5UserEmail"
        private const val LOYALTY = "loyalty"
        private const val VIP = "vip"
        private const val FLX = "flx"
        private const val FLX_NUMBER = "flxNumber"
        const val CURRENT_MOCK_UID = "CURRENT_MOCK_UID"
        private const val REDIRECT_URL = "redirectUrl"
        private const val CUSTOMER_ID = "customerID"
        private const val CROWDTWIST_ID = "crowdTwistId"
        private const val PREFERRED_STORE_ID = "preferredStoreId"
        private const val CCORE_CUSTOMER_ID = "cCoreCustomerID"
        private const val CART_CORE = "cart_core"
        private const val UA_CHANNEL_ID = "uaChannelId"
        private const val INSTANCE_ID = "InstanceId"
        private const val BASE_URL = "BaseURL"
        private const val QUEUE_IT_INFO = "queueIt_info"
        private const val IS_FIRST_LAUNCHED = "isFirstLaunched"
        private const val DATE_WHEN_APP_LAUNCHED = "DateWhenAppLaunched"
        private const val REQUIRED_VERSION = "RequiredVersion"
        private const val IS_APP_WENT_BACKGROUND = "IsAppWentBackground"
        /**
         * The stored name is "getCardCount"; the getCartCount property reads and writes it, and
         * renaming the string would drop values already saved under it.
         */
        private const val GET_CART_COUNT = "getCardCount"
        private const val EASTBAY_SHUTDOWN = "eastbay_shutdown"
        private const val SSO_PASSWORD_UPDATE_DISABLED = "sso_password_update_disabled"
        private const val FLX_CASH = "flx_cash"
        private const val FLX_CASH_DISCOUNT = "flx_cash_discount"
        private const val FLX_REBRAND = "flx_rebrand"
        private const val NA_LAUNCH_RESERVATION = "nALaunchReservation"
        private const val V5_MIGRATION = "v5_migration"
        private const val WEB_ENROLLMENT = "web_enrollment"
        private const val EXP_LAYER_API = "exp_layer_api"
        private const val EDIT_EMAIL = "edit_email"
        private const val EDIT_MOBILE_NUMBER = "edit_mobile_number"
        private const val EDIT_SHIPPING_SPEED = "edit_shipping_speed"
        private const val MY_STORE = "myStore"
        private const val REVEAL_TIMING = "reveal_timing"
        private const val ZUUL_LOGOUT = "zuul_logout"
        private const val ZUUL_PAYMENT = "zuul_payment"
        private const val RATINGS_AND_REVIEWS = "ratings_and_reviews"
        private const val IS_KILL_SWITCH_REQUIRED_TRIGGERED = "IsKillSwitchRequiredTriggered"
        private const val IS_KILL_SWITCH_RECOMMEND_TRIGGERED = "IsKillSwitchRecommendTriggered"
        private const val IS_IDENTITY_CORE_SESSION_ENABLED = "IsIdentityCoreSessionEnabled"
        private const val IS_MOBILE_CONFIG_FLX_ENABLE_TRIGGERED = "IsMobileConfigFLXEnableTriggered"
        private const val IS_URBAN_AIRSHIP_PROD_TRIGGERED = "IsUrbanAirshipSetToProdTriggered"
        private const val MOCK_LOWEST_PRICE = "mockLowestPrice"
        const val IS_MOCK = "IsMock"
        private const val API_SIMULATION = "api_simulation"
        private const val FASTLY_WAITING_ROOM = "fastlyWaitingRoom"
        /**
         * Used only as a SecurePreferences key, never in pref, which is why both deleteAuthToken
         * and reset remove it separately.
         */
        private const val RESOURCE_ID = "resourceId"

    }

    // Unit tests get an in-memory stand-in instead of the real shared prefs
    private var pref: SharedPreferences = if (ManifestUtils.isUnitTest(context)) {
        MockSharedPreferences()
    } else {
        context.getSharedPreferences(WEBSERVICE_SP_DATA, Context.MODE_PRIVATE)
    }
    /**
     * Removes the stored tokens and user session data from shared pref
     */
    fun deleteAuthToken() {
        // The resource id lives in SecurePreferences, so the pref editor below cannot remove it;
        // it has to be removed in its own call.
        SecurePreferences.removeValue(context, RESOURCE_ID)
        // Every removal in this block goes through one editor and is applied once, when the block
        // ends. LOYALTY and the feature flags are not in the list, so they survive a logout.
        pref.edit {
            remove(AUTH_TOKEN)
            remove(REFRESH_TOKEN)
            remove(CSRF_TOKEN)
            remove(SESSION_ID)
            remove(X_ZGWID)
            remove(GUID)
            remove(MD5_USER_EMAIL)
            remove(VIP)
            remove(FLX)
            remove(FLX_NUMBER)
            remove(CURRENT_MOCK_UID)
            remove(REDIRECT_URL)
            remove(CUSTOMER_ID)
            remove(CROWDTWIST_ID)
            remove(PREFERRED_STORE_ID)
            remove(CCORE_CUSTOMER_ID)
            // This runs inside the edit block but never touches the editor. Its results come back
            // through callbacks, so this method returns without waiting for the factors to be
            // deleted.
            deleteTwilioFactors()
        }
    }

    /**
     * Builds a new TwilioVerify client, lists all factors and deletes each one by its sid. Each
     * delete gets empty success and error callbacks, so the outcome of a single delete is not
     * reported. If listing fails, the error is only logged to Timber at debug level.
     */
    private fun deleteTwilioFactors() {
        TwilioVerify.Builder(context).build().run {
            getAllFactors(
                { factors ->
                    factors.forEach { factor ->
                        deleteFactor(factor.sid, {}, {})
                    }
                },
                { error ->
                    Timber.d("Get all factors failed: $error")
                }
            )
        }
    }
    /**
     * Removes the guid from shared pref
     */
    fun deleteGuid() {
        // Removes only the GUID. Tokens, session ids and the other user fields stay in place.
        pref.edit {
            remove(GUID)
        }
    }

    /**
     * Read-only here and written by setMD5UserEmail; it is null until an email has been hashed,
     * and deleteAuthToken removes it again.
     */
    val md5UserEmail: String?
        get() = pref.getString(MD5_USER_EMAIL, null)

    /**
     * Each Boolean property below maps to one key, reads false when the key is absent, and writes
     * through a single-key edit. The setters never remove the key, so once a flag is set the
     * default stops applying until reset clears the file.
     */
    var isApiSimulation: Boolean
        get() = pref.getBoolean(API_SIMULATION, false)
        set(value) = pref.edit {
            putBoolean(API_SIMULATION, value)
        }

    var isAppWentBackground: Boolean
        get() = pref.getBoolean(IS_APP_WENT_BACKGROUND, false)
        set(value) = pref.edit {
            putBoolean(IS_APP_WENT_BACKGROUND, value)
        }

    var isIdentityCoreSessionEnabled: Boolean
        get() = pref.getBoolean(IS_IDENTITY_CORE_SESSION_ENABLED, false)
        set(value) = pref.edit {
            putBoolean(IS_IDENTITY_CORE_SESSION_ENABLED, value)
        }

    var isKillSwitchRequiredTriggered: Boolean
        get() = pref.getBoolean(IS_KILL_SWITCH_REQUIRED_TRIGGERED, false)
        set(value) = pref.edit {
            putBoolean(IS_KILL_SWITCH_REQUIRED_TRIGGERED, value)
        }

    var isKillSwitchRecommendTriggered: Boolean
        get() = pref.getBoolean(IS_KILL_SWITCH_RECOMMEND_TRIGGERED, false)
        set(value) = pref.edit {
            putBoolean(IS_KILL_SWITCH_RECOMMEND_TRIGGERED, value)
        }

    var isMobileConfigFLXEnableTriggered: Boolean
        get() = pref.getBoolean(IS_MOBILE_CONFIG_FLX_ENABLE_TRIGGERED, false)
        set(value) = pref.edit {
            putBoolean(IS_MOBILE_CONFIG_FLX_ENABLE_TRIGGERED, value)
        }

    var isUrbanAirshipSetToProdTriggered: Boolean
        get() = pref.getBoolean(IS_URBAN_AIRSHIP_PROD_TRIGGERED, false)
        set(value) = pref.edit {
            putBoolean(IS_URBAN_AIRSHIP_PROD_TRIGGERED, value)
        }

    var isLoyalty: Boolean
        get() = pref.getBoolean(LOYALTY, false)
        set(value) = pref.edit {
            putBoolean(LOYALTY, value)
        }

    var isExpLayerApi: Boolean
        get() = pref.getBoolean(EXP_LAYER_API, false)
        set(value) = pref.edit {
            putBoolean(EXP_LAYER_API, value)
        }

    var isEditEmail: Boolean
        get() = pref.getBoolean(EDIT_EMAIL, false)
        set(value) = pref.edit {
            putBoolean(EDIT_EMAIL, value)
        }

    var isEditMobileNumber: Boolean
        get() = pref.getBoolean(EDIT_MOBILE_NUMBER, false)
        set(value) = pref.edit {
            putBoolean(EDIT_MOBILE_NUMBER, value)
        }

    var isEditShippingSpeed: Boolean
        get() = pref.getBoolean(EDIT_SHIPPING_SPEED, false)
        set(value) = pref.edit {
            putBoolean(EDIT_SHIPPING_SPEED, value)
        }

    var isMyStore: Boolean
        get() = pref.getBoolean(MY_STORE, false)
        set(value) = pref.edit {
            putBoolean(MY_STORE, value)
        }

    var isRevealTiming: Boolean
        get() = pref.getBoolean(REVEAL_TIMING, false)
        set(value) = pref.edit {
            putBoolean(REVEAL_TIMING, value)
        }

    var isZuulLogout: Boolean
        get() = pref.getBoolean(ZUUL_LOGOUT, false)
        set(value) = pref.edit {
            putBoolean(ZUUL_LOGOUT, value)
        }

    var isZuulPayment: Boolean
        get() = pref.getBoolean(ZUUL_PAYMENT, false)
        set(value) = pref.edit {
            putBoolean(ZUUL_PAYMENT, value)
        }

    var isRatingsAndReviews: Boolean
        get() = pref.getBoolean(RATINGS_AND_REVIEWS, false)
        set(value) = pref.edit {
            putBoolean(RATINGS_AND_REVIEWS, value)
        }

    var isSSOPasswordUpdateDisabled: Boolean
        get() = pref.getBoolean(SSO_PASSWORD_UPDATE_DISABLED, false)
        set(value) = pref.edit {
            putBoolean(SSO_PASSWORD_UPDATE_DISABLED, value)
        }

    var isFLXCash: Boolean
        get() = pref.getBoolean(FLX_CASH, false)
        set(value) = pref.edit {
            putBoolean(FLX_CASH, value)
        }

    var isFLXCashDiscount: Boolean
        get() = pref.getBoolean(FLX_CASH_DISCOUNT, false)
        set(value) = pref.edit {
            putBoolean(FLX_CASH_DISCOUNT, value)
        }

    var isFLXRebrand: Boolean
        get() = pref.getBoolean(FLX_REBRAND, false)
        set(value) = pref.edit {
            putBoolean(FLX_REBRAND, value)
        }

    var isMockLowestPrice: Boolean
        get() = pref.getBoolean(MOCK_LOWEST_PRICE, false)
        set(value) = pref.edit {
            putBoolean(MOCK_LOWEST_PRICE, value)
        }

    var isV5Migration: Boolean
        get() = pref.getBoolean(V5_MIGRATION, false)
        set(value) = pref.edit {
            putBoolean(V5_MIGRATION, value)
        }

    var isEastBayShutdown: Boolean
        get() = pref.getBoolean(EASTBAY_SHUTDOWN, false)
        set(value) = pref.edit {
            putBoolean(EASTBAY_SHUTDOWN, value)
        }

    /**
     * Uses the public IS_MOCK key, which other code can read under the same name.
     */
    var isMock: Boolean
        get() = pref.getBoolean(IS_MOCK, false)
        set(value) = pref.edit {
            putBoolean(IS_MOCK, value)
        }

    var isWebEnrollment: Boolean
        get() = pref.getBoolean(WEB_ENROLLMENT, false)
        set(value) = pref.edit {
            putBoolean(WEB_ENROLLMENT, value)
        }

    /**
     * VIP and FLX are the only flags that deleteAuthToken removes, so after a logout both read
     * false again.
     */
    var isUserVIP: Boolean
        get() = pref.getBoolean(VIP, false)
        set(value) = pref.edit {
            putBoolean(VIP, value)
        }

    var isUserFLX: Boolean
        get() = pref.getBoolean(FLX, false)
        set(value) = pref.edit {
            putBoolean(FLX, value)
        }

    var guid: String?
        get() {
            // Reading isAuthenticated first also decrypts and parses the stored auth token on
            // every GUID read.
            val encryptedGuid = pref.getString(GUID, null)
            // With nothing stored, both branches return null. With a stored value, the condition
            // is true and the value is decrypted, so the result is null when the decryption fails.
            return if(isAuthenticated || encryptedGuid != null) encryptedGuid?.let { EncryptionUtils.decryptOrNull(context, it) } else encryptedGuid
        }
        set(value) {
            // A null value is ignored rather than removing the key; the GUID can only be cleared
            // by deleteGuid, deleteAuthToken or reset.
            value?.also {
                pref.edit {
                    putString(GUID, EncryptionUtils.encrypt(context, it))
                }
            }
        }

    /**
     * Checks only that ciphertext is present, so this can be true while guid returns null because
     * decryption failed.
     */
    fun hasGuid(): Boolean = pref.getString(GUID, null) != null

    /**
     * Stored encrypted under the public CURRENT_MOCK_UID key. Setting null is ignored, and
     * deleteAuthToken removes the value.
     */
    var sCurrentUID: String?
        get() = pref.getString(CURRENT_MOCK_UID, null)?.let { EncryptionUtils.decryptOrNull(context, it) }
        set(value) {
            value?.also {
                pref.edit {
                    putString(CURRENT_MOCK_UID, EncryptionUtils.encrypt(context, it))
                }
            }
        }

    /**
     * This and the next five string properties read "" when absent and store values as plain text.
     * Setting null removes the key in SharedPreferences, so a later read returns "" again rather
     * than null.
     */
    var userFLXNumber: String?
        get() = pref.getString(FLX_NUMBER, "")
        set(value) {
            pref.edit {
                putString(FLX_NUMBER, value)
            }
        }

    var redirectUrl: String?
        get() = pref.getString(REDIRECT_URL, "")
        set(value) {
            pref.edit {
                putString(REDIRECT_URL, value)
            }
        }

    var customerID: String?
        get() = pref.getString(CUSTOMER_ID, "")
        set(value) {
            pref.edit {
                putString(CUSTOMER_ID, value)
            }
        }

    var crowdTwistId: String?
        get() = pref.getString(CROWDTWIST_ID, "")
        set(value) {
            pref.edit {
                putString(CROWDTWIST_ID, value)
            }
        }

    /**
     * Cleared by deleteAuthToken, as are customerID, crowdTwistId, cCoreCustomerID and
     * redirectUrl, so they all read "" after a logout.
     */
    var preferredStoreId: String?
        get() = pref.getString(PREFERRED_STORE_ID, "")
        set(value) {
            pref.edit {
                putString(PREFERRED_STORE_ID, value)
            }
        }

    var cCoreCustomerID: String?
        get() = pref.getString(CCORE_CUSTOMER_ID, "")
        set(value) {
            pref.edit {
                putString(CCORE_CUSTOMER_ID, value)
            }
        }

    var getCartCount: Boolean
        get() = pref.getBoolean(GET_CART_COUNT, false)
        set(value) = pref.edit {
            putBoolean(GET_CART_COUNT, value)
        }

    // Kept in SecurePreferences instead of the plain shared prefs
    var resourceId: String?
        get() = try {
            // The read uses the application context, while the setter and both removals pass
            // context directly.
            context.applicationContext.let {
                // A SecureStorageException becomes null without logging. Any other exception
                // reaches the outer catch, which logs it to Crashlytics and also returns null, so
                // callers cannot tell "never stored" from "could not read".
                try {
                    SecurePreferences.getStringValue(it, RESOURCE_ID, null)
                } catch (e: SecureStorageException) {
                    null
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .log("Cannot get resource id by SecurePreferences: ${e.message}")
            null
        }
        set(value) {
            // Null is ignored, and a failed save is only logged to Crashlytics and never thrown,
            // so a caller cannot detect that nothing was saved.
            value?.also {
                try {
                    SecurePreferences.setValue(context, RESOURCE_ID, it)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance()
                        .log("Cannot save resource id by SecurePreferences: ${e.message}")
                }
            }
        }

    /**
     * The same pattern applies to refreshToken, csrfToken, sessionId and zgwid: each is encrypted
     * on write and decrypted on read, returns null when absent or undecryptable, and ignores null
     * writes.
     */
    var refreshToken: String?
        get() = pref.getString(REFRESH_TOKEN, null)?.let { EncryptionUtils.decryptOrNull(context, it) }
        set(value) {
            value?.also {
                pref.edit {
                    putString(REFRESH_TOKEN, EncryptionUtils.encrypt(context, it))
                }
            }
        }

    var csrfToken: String?
        get() = pref.getString(CSRF_TOKEN, null)?.let { EncryptionUtils.decryptOrNull(context, it) }
        set(value) {
            value?.also {
                pref.edit {
                    putString(CSRF_TOKEN, EncryptionUtils.encrypt(context, it))
                }
            }
        }
    /**
     * Also written together with the CSRF token and zgwid by setSessionIdAndCsrfToken.
     */
    var sessionId: String?
        get() = pref.getString(SESSION_ID, null)?.let { EncryptionUtils.decryptOrNull(context, it) }
        set(value) {
            value?.also {
                pref.edit {
                    putString(SESSION_ID, EncryptionUtils.encrypt(context, it))
                }
            }
        }
    var zgwid: String?
        get() = pref.getString(X_ZGWID, null)?.let { EncryptionUtils.decryptOrNull(context, it) }
        set(value) {
            value?.also {
                pref.edit {
                    putString(X_ZGWID, EncryptionUtils.encrypt(context, it))
                }
            }
        }
    /**
     * True only when authToken yields an object, which needs a stored, decryptable value that
     * OAuthWS.fromJson turns into an OAuthWS. Each check repeats the decrypt and parse.
     */
    val isAuthenticated: Boolean
        get() = authToken != null

    /**
     * The token is kept as encrypted JSON from OAuthWS.toJson. On read, fromJson receives null
     * both when nothing is stored and when decryption fails.
     */
    var authToken: OAuthWS?
        get() = OAuthWS.fromJson(pref.getString(AUTH_TOKEN, null)?.let { EncryptionUtils.decryptOrNull(context, it) })
        set(value) {
            // Passing null does not log the user out; deleteAuthToken or reset is needed to remove
            // the token.
            value?.also {
                pref.edit {
                    putString(AUTH_TOKEN, EncryptionUtils.encrypt(context, OAuthWS.toJson(it)))
                }
            }
        }

    var baseUrl: String?
        get() = pref.getString(BASE_URL, ManifestUtils.getBaseURL(context))
        set(value) {
            pref.edit {
                putString(BASE_URL, value)
            }
        }

    var isFirstLaunched: Boolean
        get() = pref.getBoolean(IS_FIRST_LAUNCHED, false)
        set(value) = pref.edit {
            putBoolean(IS_FIRST_LAUNCHED, value)
        }

    /**
     * Stores the caller's launch-time text as given, with no parsing or format check.
     */
    fun setDateWhenAppLaunched(currentTimeWhenAppLaunched: String) = pref.edit {
        putString(DATE_WHEN_APP_LAUNCHED, currentTimeWhenAppLaunched).apply()
    }

    fun getDateWhenAppLaunched(): String =
        pref.getString(DATE_WHEN_APP_LAUNCHED, TimeUtils.getCurrentDateTime()) ?: TimeUtils.getCurrentDateTime()

    /**
     * Unlike the "" group above, this and the following string properties read null when absent
     * and store plain text; setting null removes the key.
     */
    var requiredVersion: String?
        get() = pref.getString(REQUIRED_VERSION, null)
        set(value) {
            pref.edit {
                putString(REQUIRED_VERSION, value)
            }
        }

    var instanceID: String?
        get() = pref.getString(INSTANCE_ID, null)
        set(value) {
            pref.edit {
                putString(INSTANCE_ID, value)
            }
        }

    var channelID: String?
        get() = pref.getString(UA_CHANNEL_ID, null)
        set(value) {
            pref.edit {
                putString(UA_CHANNEL_ID, value)
            }
        }

    var fastlyWaitingRoom: String?
        get() = pref.getString(FASTLY_WAITING_ROOM, null)
        set(value) {
            pref.edit {
                putString(FASTLY_WAITING_ROOM, value)
            }
        }
    /**
     * Kept as one string exactly as the caller supplies it; this class does not parse it.
     */
    var queueItList: String?
        get() = pref.getString(QUEUE_IT_INFO, null)
        set(value) {
            pref.edit {
                putString(QUEUE_IT_INFO, value)
            }
        }

    /**
     * Removes the SecurePreferences resource id and clears every key in the pref file, including
     * flags, the stored base URL, the launch date and LOYALTY. Unlike deleteAuthToken, it leaves
     * Twilio factors alone.
     */
    fun reset() {
        SecurePreferences.removeValue(context, RESOURCE_ID)
        pref.edit {
            clear()
        }
    }

    fun setMD5UserEmail(userEmailParam: String) {
        // Blank input is ignored, so the previous hash is kept.
        if (userEmailParam.isNotNullOrBlank()) {
            val email = userEmailParam.lowercase().trim { inputChar -> inputChar <= ' ' }
            pref.edit {
                putString(MD5_USER_EMAIL, HashingUtils.getMD5HashFromString(email))
            }
        }
    }

    /**
     * All three values are written in one editor, so they are applied together. The parameters
     * come in the order session, token, zgdwid, which is not the order in which they are written.
     */
    fun setSessionIdAndCsrfToken(session: String, token: String, zgdwid: String) {
        pref.edit {
            putString(SESSION_ID, EncryptionUtils.encrypt(context, session))
            putString(X_ZGWID, EncryptionUtils.encrypt(context, zgdwid))
            putString(CSRF_TOKEN, EncryptionUtils.encrypt(context, token))
        }
    }

    // Names the callers use for the values above (Java-style accessors and property names without
    // "is"); each reads and writes the one stored value. JVM names differ so they don't clash.
    @JvmName("getBaseUrlValue") fun getBaseUrl(): String? = baseUrl
    @JvmName("getCrowdTwistIdValue") fun getCrowdTwistId(): String? = crowdTwistId
    @JvmName("getPreferredStoreIdValue") fun getPreferredStoreId(): String? = preferredStoreId
    @JvmName("getResourceIdValue") fun getResourceId(): String? = resourceId
    @JvmName("isAppWentBackgroundValue") fun isAppWentBackground(): Boolean = isAppWentBackground
    @JvmName("isAuthenticatedValue") fun isAuthenticated(): Boolean = isAuthenticated
    @JvmName("isExpLayerApiValue") fun isExpLayerApi(): Boolean = isExpLayerApi
    @JvmName("isFirstLaunchedValue") fun isFirstLaunched(): Boolean = isFirstLaunched
    @JvmName("isMockValue") fun isMock(): Boolean = isMock
    @JvmName("isMockLowestPriceValue") fun isMockLowestPrice(): Boolean = isMockLowestPrice
    @JvmName("isUrbanAirshipSetToProdTriggeredValue") fun isUrbanAirshipSetToProdTriggered(): Boolean = isUrbanAirshipSetToProdTriggered
    @JvmName("isZuulPaymentValue") fun isZuulPayment(): Boolean = isZuulPayment
    /**
     * These wrappers go through the properties, so setAuthToken(null) and the encrypted-string
     * setters ignore null, while the plain-string setters remove their key.
     */
    @JvmName("getAuthTokenValue") fun getAuthToken(): OAuthWS? = authToken
    @JvmName("setBaseUrlValue") fun setBaseUrl(value: String?) { baseUrl = value }
    @JvmName("setCrowdTwistIdValue") fun setCrowdTwistId(value: String?) { crowdTwistId = value }
    @JvmName("setPreferredStoreIdValue") fun setPreferredStoreId(value: String?) { preferredStoreId = value }
    @JvmName("setAppWentBackgroundValue") fun setAppWentBackground(value: Boolean) { isAppWentBackground = value }
    @JvmName("setExpLayerApiValue") fun setExpLayerApi(value: Boolean) { isExpLayerApi = value }
    @JvmName("setFirstLaunchedValue") fun setFirstLaunched(value: Boolean) { isFirstLaunched = value }
    @JvmName("setMockValue") fun setMock(value: Boolean) { isMock = value }
    @JvmName("setMockLowestPriceValue") fun setMockLowestPrice(value: Boolean) { isMockLowestPrice = value }
    @JvmName("setUrbanAirshipSetToProdTriggeredValue") fun setUrbanAirshipSetToProdTriggered(value: Boolean) { isUrbanAirshipSetToProdTriggered = value }
    @JvmName("setZuulPaymentValue") fun setZuulPayment(value: Boolean) { isZuulPayment = value }
    @JvmName("setCCoreCustomerIDValue") fun setCCoreCustomerID(value: String?) { cCoreCustomerID = value }
    /**
     * A null CSRF token is ignored by the csrfToken property, so this cannot clear it.
     */
    @JvmName("setCsrfTokenValue") fun setCsrfToken(value: String?) { csrfToken = value }
    @JvmName("setCustomerIDValue") fun setCustomerID(value: String?) { customerID = value }
    @JvmName("setEastBayShutdownValue") fun setEastBayShutdown(value: Boolean) { isEastBayShutdown = value }
    @JvmName("setEditEmailValue") fun setEditEmail(value: Boolean) { isEditEmail = value }
    @JvmName("setEditMobileNumberValue") fun setEditMobileNumber(value: Boolean) { isEditMobileNumber = value }
    @JvmName("setFLXCashValue") fun setFLXCash(value: Boolean) { isFLXCash = value }
    @JvmName("setFLXCashDiscountValue") fun setFLXCashDiscount(value: Boolean) { isFLXCashDiscount = value }
    @JvmName("setFLXRebrandValue") fun setFLXRebrand(value: Boolean) { isFLXRebrand = value }
    @JvmName("setFastlyWaitingRoomValue") fun setFastlyWaitingRoom(value: String?) { fastlyWaitingRoom = value }
    @JvmName("setIdentityCoreSessionEnabledValue") fun setIdentityCoreSessionEnabled(value: Boolean) { isIdentityCoreSessionEnabled = value }
    @JvmName("setLoyaltyValue") fun setLoyalty(value: Boolean) { isLoyalty = value }
    @JvmName("setMyStoreValue") fun setMyStore(value: Boolean) { isMyStore = value }
    @JvmName("setRatingsAndReviewsValue") fun setRatingsAndReviews(value: Boolean) { isRatingsAndReviews = value }
    /**
     * Null here removes the stored redirect URL, so a later read returns "".
     */
    @JvmName("setRedirectUrlValue") fun setRedirectUrl(value: String?) { redirectUrl = value }
    @JvmName("setRevealTimingValue") fun setRevealTiming(value: Boolean) { isRevealTiming = value }
    @JvmName("setSSOPasswordUpdateDisabledValue") fun setSSOPasswordUpdateDisabled(value: Boolean) { isSSOPasswordUpdateDisabled = value }
    @JvmName("setSessionIdValue") fun setSessionId(value: String?) { sessionId = value }
    @JvmName("setV5MigrationValue") fun setV5Migration(value: Boolean) { isV5Migration = value }
    @JvmName("setWebEnrollmentValue") fun setWebEnrollment(value: Boolean) { isWebEnrollment = value }
    @JvmName("setZgwidValue") fun setZgwid(value: String?) { zgwid = value }
    @JvmName("setZuulLogoutValue") fun setZuulLogout(value: Boolean) { isZuulLogout = value }
    @JvmName("setAuthTokenValue") fun setAuthToken(value: OAuthWS?) { authToken = value }
    @JvmName("setRefreshTokenValue") fun setRefreshToken(value: String?) { refreshToken = value }
    /**
     * These properties and their accessors read and write the same keys as the matching
     * is-prefixed properties. The explicit JVM names stop their generated accessors from clashing
     * with the wrapper functions above.
     */
    var apiSimulation: Boolean @JvmName("apiSimulationGet") get() = isApiSimulation
        @JvmName("apiSimulationSet") set(value) { isApiSimulation = value }
    var identityCoreSessionEnabled: Boolean @JvmName("identityCoreSessionEnabledGet") get() = isIdentityCoreSessionEnabled
        @JvmName("identityCoreSessionEnabledSet") set(value) { isIdentityCoreSessionEnabled = value }
    var loyalty: Boolean @JvmName("loyaltyGet") get() = isLoyalty
        @JvmName("loyaltySet") set(value) { isLoyalty = value }
    var myStore: Boolean @JvmName("myStoreGet") get() = isMyStore
        @JvmName("myStoreSet") set(value) { isMyStore = value }
    var v5Migration: Boolean @JvmName("v5MigrationGet") get() = isV5Migration
        @JvmName("v5MigrationSet") set(value) { isV5Migration = value }
    var zuulLogout: Boolean @JvmName("zuulLogoutGet") get() = isZuulLogout
        @JvmName("zuulLogoutSet") set(value) { isZuulLogout = value }
    var zuulPayment: Boolean @JvmName("zuulPaymentGet") get() = isZuulPayment
        @JvmName("zuulPaymentSet") set(value) { isZuulPayment = value }
    var firstLaunched: Boolean @JvmName("firstLaunchedGet") get() = isFirstLaunched
        @JvmName("firstLaunchedSet") set(value) { isFirstLaunched = value }
    /**
     * Reads through getDateWhenAppLaunched, so an unset value returns the current date-time on
     * each read and is not saved.
     */
    var dateWhenAppLaunched: String @JvmName("dateWhenAppLaunchedGet") get() = getDateWhenAppLaunched()
        @JvmName("dateWhenAppLaunchedSet") set(value) { setDateWhenAppLaunched(value) }
}
