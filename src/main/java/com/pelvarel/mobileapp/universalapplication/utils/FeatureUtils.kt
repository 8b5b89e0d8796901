/*
 * Feature switches are resolved here from stored preferences, build-time BuildConfig flags and the
 * manifest site id, and the stored values are refreshed from two remote config maps. Most
 * predicates OR a locally named boolean key with a "firebase_"-prefixed key, each defaulting to
 * false, so either one alone turns the feature on. The country predicates instead search stored
 * strings for the current country code. The two update functions write incoming values through
 * PrefManager setters, then for selected features recompute the matching predicate and copy the
 * result into WebServiceSharedPrefManager, so each setter has to run before its recompute for
 * anything it changes to be seen.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.BuildConfig
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager

/**
 * Either key being true is enough; when neither key has been stored, both false defaults apply and
 * the result is false, the same rule as most of the two-key predicates that follow.
 */
fun isFLXRebrand(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_flx_rebrand", false) || PrefManager.getBooleanPreference(context, "firebase_flx_rebrand", false))

fun isZuulPayment(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "enable_zuul_payment", false) || PrefManager.getBooleanPreference(
        context, "firebase_zuul_payment", false
    )

fun isNPSInMomentSurvey(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "enable_nps_inmoment_survey", false) || PrefManager.getBooleanPreference(
        context, "firebase_nps_inmoment_survey", false
    )

/**
 * The "fleu" site id enables online reservation on its own, without any country check;
 * contentEquals compares the characters of the returned id with that literal.
 */
fun isOnlineReservation(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_online_reservation", false) ||
            PrefManager.getBooleanPreference(context, "firebase_online_reservation", false)) || (ManifestUtils.getSiteId(
                context
            )
            .contentEquals("fleu"))

fun isTwilio(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_twilio", false) || PrefManager.getBooleanPreference(
        context, "firebase_twilio", false
    ))

fun isOTP(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "enable_otp", false) || PrefManager.getBooleanPreference(context, "firebase_otp", false)

/**
 * ifNull wraps the nullable preference so contains can be called on it. The test is a substring
 * search, not a parsed list, so stored text "US,CA,MX" with a current code of "CA" gives true.
 */
fun isOTPCountry(context: Context): Boolean =
    (ifNull(PrefManager.getStringPreference(context, "firebase_otp_countries")).contains(
        CountryUtils.fromPrefs(context).code
    ) || ifNull(
        PrefManager.getStringPreference(
            context, "firebase_otp_countries"
        )
    ).contains(CountryUtils.fromPrefs(context).code))


fun isEDDSpecificMessaging(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "enable_feature_edd_specific_messaging", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_edd_specific_messaging", false
    )

fun isPrivacyUpdatesEnabled(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "enable_privacy_updates", false) || PrefManager.getBooleanPreference(
        context, "firebase_privacy_updates", false
    )

fun isFeatureIdentityCoreSessionEnabled(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_identity_core_session", false) || PrefManager.getBooleanPreference(
        context, "firebase_identity_core_session", false
    ))


fun isV5Migration(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "enable_v5_migration", false) || PrefManager.getBooleanPreference(
        context, "firebase_v5_migration", false
    )

fun isSatori(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_satori", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_satori", false
    ))

fun isNativeSSO(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "enable_sso_native", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_sso_native", false
    )

fun isNativeLoyalty(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "enable_flx_native", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_flx_native", false
    )

/**
 * Here the remote key is read before the local one, the reverse of its neighbours; since ||
 * short-circuits this only changes which read happens, never the result.
 */
fun isShopStoreInventory(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "firebase_enable_shop_my_store", false) || PrefManager.getBooleanPreference(
        context, "enable_shop_my_store", false
    )

fun isHomeView(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_home", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_home", false
    ))

fun isStoreLocatorRefactor(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_store_locator_refactor", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_store_locator_refactor", false
    ))

fun isMyStore(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_my_store", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_my_store", false
    ))

/**
 * Unlike the other predicates this reads a single key with a default of true, so account creation
 * stays allowed until a false value has actually been stored.
 */
fun isAccountCreationAllowed(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "firebase_account_creation", true)

/**
 * Scan & learn is on if either key is true, or if the site id is "fleu" and the country matches a
 * scan-learn list; for any other site, && skips the country lookup entirely.
 */
fun isScanLearn(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_scan_learn", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_scan_learn", false
    )
            || (ManifestUtils.getSiteId(context)
        .contentEquals("fleu") && isScanLearnCountry(context)))

/**
 * Two stored strings are searched, the remote-prefixed one first and then the "dct_" one. For
 * example, with the first holding "GB,IE", the second "FR,DE" and a current code of "DE", the
 * first test fails and the second gives true.
 */
fun isScanLearnCountry(context: Context): Boolean =
    (ifNull(PrefManager.getStringPreference(context, "firebase_enable_scan_learn_countries"))
        .contains(CountryUtils.fromPrefs(context).code) || ifNull(
        PrefManager.getStringPreference(
            context, "dct_scan_learn_countries_array"
        )
    ).contains(CountryUtils.fromPrefs(context).code))

/**
 * Only the remote key is read, with no local override, so ttl stays off until that key is stored
 * as true.
 */
fun isTtl(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "firebase_enable_ttl", false)

/**
 * BuildConfig.FEATURE_BOPIS is fixed when the app is built; when it is true, || never reaches the
 * preferences, and no stored value can switch bopis off.
 */
fun isBopis(context: Context): Boolean =
    (BuildConfig.FEATURE_BOPIS || PrefManager.getBooleanPreference(context, "enable_bopis", false) ||
            PrefManager.getBooleanPreference(context, "firebase_enable_bopis", false))

/**
 * Loyalty has four independent routes: the local key, "firebase_enable_flx", the "fleu" site
 * together with isFLXCountry, or the build flag. For instance, with both keys false, site "fleu"
 * and the current code found in "firebase_flx_countries", the third route makes the result true.
 */
fun isLoyalty(context: Context): Boolean =
    ((PrefManager.getBooleanPreference(context, "enable_loyalty", false)) || (PrefManager.getBooleanPreference(
        context, "firebase_enable_flx", false
    ) || (ManifestUtils.getSiteId(context)
        .contentEquals("fleu") && isFLXCountry(context))) || BuildConfig.FEATURE_LOYALTY)

/**
 * Only the build flag and a local key are consulted; head start has no remote-prefixed key.
 */
fun isHeadStart(context: Context): Boolean =
    (BuildConfig.FEATURE_HEAD_START || PrefManager.getBooleanPreference(context, "enable_head_start", false))

fun isFLXCash(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_flx_cash", false) ||
            PrefManager.getBooleanPreference(context, "firebase_flx_cash", false))


fun isFLXCashDiscount(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_flx_cash_discount", false) ||
            PrefManager.getBooleanPreference(context, "firebase_flx_cash_discount", false))

/**
 * No preference of its own is read: the result is true whenever isHeadStart is true or the
 * launch-reservation build flag is set.
 */
fun isLaunchReservation(context: Context): Boolean =
    (isHeadStart(context) || BuildConfig.FEATURE_LAUNCH_RESERVATION)


/**
 * A single local key, defaulting to false, with no remote counterpart.
 */
fun isApiSimulation(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_api_simulation", false))

fun isExpLayerApi(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_exp_layer_api", false) ||
            PrefManager.getBooleanPreference(context, "firebase_experience_layer", false))


/**
 * Searches the remote FLX country text first, then the "dct_" array; isLoyalty relies on this only
 * for the "fleu" site.
 */
fun isFLXCountry(context: Context): Boolean =
    (ifNull(PrefManager.getStringPreference(context, "firebase_flx_countries"))
        .contains(CountryUtils.fromPrefs(context).code) || ifNull(
        PrefManager.getStringPreference(
            context, "dct_flx_countries_array"
        )
    ).contains(CountryUtils.fromPrefs(context).code))

/**
 * Here the local array is searched before the remote one; as with the other country checks, a
 * substring match in either string is enough.
 */
fun isFLXCashCountry(context: Context): Boolean =
    (ifNull(PrefManager.getStringPreference(context, "flx_cash_countries_array"))
        .contains(CountryUtils.fromPrefs(context).code) || ifNull(
        PrefManager.getStringPreference(
            context, "firebase_flx_cash_countries_array"
        )
    ).contains(CountryUtils.fromPrefs(context).code))

fun isWebEnrollment(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "feature_web_enrollment", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_web_enrollment", false
    ))

fun isZGWPhase0(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "enable_zgw_phase0", false) || PrefManager.getBooleanPreference(
        context, "firebase_zgw_phase0", false
    ))

fun isFeaturePreAuth(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "feature_pre_auth", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_pre_auth", false
    ))

fun isRevealTiming(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "feature_reveal_timing", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_reveal_timing", false
    ))

fun isEditMobileNumber(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "feature_edit_mobile_number", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_edit_mobile_number", false
    ))

fun isEditEmail(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "feature_edit_email", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_edit_email", false
    ))

fun isEastbayShutdown(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "feature_eastbay_shutdown", false) || PrefManager.getBooleanPreference(
        context, "feature_enable_eastbay_shutdown", false
    ))

fun isSSOPasswordUpdateDisabled(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "feature_sso_password_update_disabled", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_sso_password_update_disabled", false
    ))

/**
 * Both stored strings are searched for the current country code, the remote list first; a match in
 * either makes the result true.
 */
fun isLowestPriceCountry(context: Context): Boolean =
    (ifNull(PrefManager.getStringPreference(context, "firebase_lowest_price_countries"))
        .contains(CountryUtils.fromPrefs(context).code) ||
            ifNull(PrefManager.getStringPreference(context, "feature_pdp_lowest_price"))
                .contains(CountryUtils.fromPrefs(context).code) )

fun isFeatureFavorites(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "feature_favorites", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_favorites", false
    ))

fun isFeatureRatingsAndReviews(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "feature_ratings_and_reviews", false) || PrefManager.getBooleanPreference(
        context, "firebase_enable_ratings_and_reviews", false
    ))

/**
 * The result is true for every caller, whatever the context or the stored values, so no config can
 * switch this check off.
 */
fun isFeatureDCTNativeCountry(context: Context): Boolean =
    true

/**
 * The result is always false; the PXD country text stored by
 * updateFeaturesStringFromFirebaseConfig is not consulted here.
 */
fun isFeaturePXDCountry(context: Context): Boolean =
    false

fun isFeatureOrderNumberBarcode(context: Context): Boolean =
    (PrefManager.getBooleanPreference(context, "feature_order_number_barcode", false) || PrefManager.getBooleanPreference(
        context, "firebase_feature_order_number_barcode", false
    ))

/**
 * The remote country text is searched first, then the local one; a substring match in either gives
 * true.
 */
fun isFeatureOrderNumberBarcodeCountries(context: Context): Boolean =
    (ifNull(PrefManager.getStringPreference(context, "firebase_order_number_barcode_countries"))
        .contains(CountryUtils.fromPrefs(context).code) ||
            ifNull(PrefManager.getStringPreference(context, "feature_order_number_barcode_countries"))
                .contains(CountryUtils.fromPrefs(context).code))

/**
 * The result is always false; the edit-shipping-speed country text stored further down is not read
 * by this predicate.
 */
fun isFeatureEditShippingSpeed(context: Context): Boolean =
    false


/**
 * Every value is pulled from the map before anything is written, so a required key that is absent
 * makes !! throw NullPointerException before any preference changes, and a partial update cannot
 * come from a missing key. Callers must therefore supply every key read with !!; only the
 * zuul-payments and web-enrollment keys may be left out.
 */
fun updateFeaturesBooleanFromFirebaseConfig(context: Context, featureMap: Map<String, Boolean>){
    val flx = featureMap["feature_flx"]!!
    val flxNative = featureMap["feature_flx_native"]!!
    val flxCash = featureMap["feature_flx_cash"]!!
    val flxRebrand = featureMap["feature_flx_rebrand"]!!
    val flxCashDiscount = featureMap["feature_flx_cash_discount"]!!
    val experienceLayer = featureMap["feature_experience_layer"]!!
    val ttl = featureMap["feature_ttl"]!!
    val bopis = featureMap["feature_bopis"]!!
    val sso = featureMap["feature_sso_native"]!!
    val accountCreation = featureMap["feature_account_creation"]!!
    val myStore= featureMap["feature_my_store"]!!
    val home= featureMap["feature_home"]!!
    val satori= featureMap["feature_satori"]!!
    val shopStoreInventory = featureMap["feature_shop_store_inventory"]!!
    // Required to be present, but not stored
    val productCorePDP = featureMap["feature_product_core_pdp"]!!
    val storeCore = featureMap["feature_stores_core"]!!
    val storeLocatorRefactor= featureMap["feature_store_locator_refactor"]!!
    val cartCore = featureMap["feature_cart_core"]!!
    val scanLearn = featureMap["feature_scan_learn"]!!
    val privacyUpdates = featureMap["feature_privacy_updates"]!!
    val onlineReservation = featureMap["feature_online_reservation"]!!
    val identityCoreSession = featureMap["feature_identity_core_session"]!!
    val twilio = featureMap["feature_twilio"]!!
    val Otp = featureMap["feature_otp"]!!
    val v5Migration = featureMap["feature_v5_migration"]!!
    // Without !!, this value and the web-enrollment one below stay nullable Boolean? and are only
    // converted by nullSafe() when they are stored.
    val zuulPayments = featureMap["feature_zuul_payments"]
    val webEnrollment = featureMap["feature_web_enrollment"]
    val preAuth = featureMap["feature_pre_auth"]!!
    val revealTiming = featureMap["feature_reveal_timing"]!!
    val editMobileNumber = featureMap["feature_edit_mobile_number"]!!
    val sSOPasswordUpdateDisabled = featureMap["feature_sso_password_update_disabled"]!!
    val editEmail = featureMap["feature_edit_email"]!!
    val ratingReview = featureMap["feature_ratings_reviews"]!!
    val eastbayShutdown = featureMap["feature_eastbay_shutdown"]!!
    val favourites = featureMap["feature_favorites"]!!
    val zgwPhase0 = featureMap["feature_zgw_phase0"]!!
    val npsSurvey = featureMap["feature_nps_survey"]!!
    val eddMessaging = featureMap["feature_edd"]!!
    val orderNumBarcode = featureMap["feature_order_number_barcode"]!!


    // Writing starts only once every required read above has succeeded; each line builds its own
    // PrefManager from the context.
    PrefManager(context).setLoyaltyFeatureFireBaseRemoteConfig(flx)
    // isLoyalty is recomputed right after the remote flx value is stored, so
    // WebServiceSharedPrefManager receives the combined result of keys, site, country and build
    // flag rather than the raw remote value; each later "let" line follows the same pattern.
    isLoyalty(context).let { WebServiceSharedPrefManager(context).setLoyalty(it) }
    PrefManager(context).setTtlFeatureFirebaseRemoteConfig(ttl)
    PrefManager(context).setBopisFeatureFirebaseRemoteConfig(bopis)
    PrefManager(context).setSSONativeFeatureFirebaseRemoteConfig(sso)
    PrefManager(context).setFLXNativeFeatureFirebaseRemoteConfig(flxNative)
    PrefManager(context).setAccountCreationFeatureFirebaseRemoteConfig(accountCreation)
    PrefManager(context).setMyStoreFeatureFirebaseRemoteConfig(myStore)
    // My Store is mirrored immediately after its setter, so the copy reflects the value just
    // written.
    isMyStore(context).let { WebServiceSharedPrefManager(context).setMyStore(it) }
    PrefManager(context).setHomeFeatureFirebaseRemoteConfig(home)
    PrefManager(context).setSatoriFeatureFirebaseRemoteConfig(satori)
    PrefManager(context).setShopStoreInventoryFirebaseConfig(shopStoreInventory)
    PrefManager(context).setStoreLocatorRefactorFeatureFirebaseRemoteConfig(storeLocatorRefactor)
    PrefManager(context).setZGWPhase0FirebaseRemoteConfig(zgwPhase0)
    PrefManager(context).setNPSInMomentSurveyFirebaseRemoteConfig(npsSurvey)
    PrefManager(context).setOrderNumBarcodeFirebaseRemoteConfig(orderNumBarcode)
    PrefManager(context).setCartCoreFeatureFirebaseRemoteConfig(cartCore)
    PrefManager(context).setScanLearnFeatureFirebaseRemoteConfig(scanLearn)
    PrefManager(context).setPrivacyUpdatesFirebaseRemoteConfig(privacyUpdates)
    PrefManager(context).setOnlineReservationFirebaseRemoteConfig(onlineReservation)
    PrefManager(context).setIdentityCoreSessionFirebaseRemoteConfig(identityCoreSession)
    // The identity core session predicate is re-read after its setter and copied into
    // WebServiceSharedPrefManager.
    isFeatureIdentityCoreSessionEnabled(context).let { WebServiceSharedPrefManager(context).setIdentityCoreSessionEnabled(it) }
    PrefManager(context).setTwilioFirebaseRemoteConfig(twilio)
    PrefManager(context).setOtpFirebaseRemoteConfig(Otp)
    PrefManager(context).setV5MigrationFirebaseRemoteConfig(v5Migration)
    isV5Migration(context).let { WebServiceSharedPrefManager(context).setV5Migration(it) }
    // The zuul logout flag is taken from isZGWPhase0, whose remote value was already stored by the
    // ZGW phase 0 setter earlier in this function.
    isZGWPhase0(context).let { WebServiceSharedPrefManager(context).setZuulLogout(it) }
    // nullSafe() turns the optional value into a plain Boolean before it is stored, and
    // isZuulPayment is then recomputed and mirrored.
    PrefManager(context).setZuulPaymentFirebaseRemoteConfig(zuulPayments.nullSafe())
    isZuulPayment(context).let { WebServiceSharedPrefManager(context).setZuulPayment(it) }
    PrefManager(context).setWebEnrollmentFirebaseRemoteConfig(webEnrollment.nullSafe())
    isWebEnrollment(context).let { WebServiceSharedPrefManager(context).setWebEnrollment(it) }
    PrefManager(context).setPreAuthFirebaseRemoteConfig(preAuth)
    PrefManager(context).setRevealTimingFirebaseRemoteConfig(revealTiming)
    isRevealTiming(context).let { WebServiceSharedPrefManager(context).setRevealTiming(it) }
    PrefManager(context).setEditMobileNumberFirebaseRemoteConfig(editMobileNumber)
    isEditMobileNumber(context).let { WebServiceSharedPrefManager(context).setEditMobileNumber(it) }
    PrefManager(context).setEditEmailFirebaseRemoteConfig(editEmail)
    isEditEmail(context).let { WebServiceSharedPrefManager(context).setEditEmail(it) }
    PrefManager(context).setEastbayShutdownFirebaseRemoteConfig(eastbayShutdown)
    isEastbayShutdown(context).let { WebServiceSharedPrefManager(context).setEastBayShutdown(it) }
    // This setter's name lacks the FirebaseRemoteConfig suffix of its neighbours, but it is
    // followed by the same recompute-and-mirror step.
    PrefManager(context).setSSOPasswordUpdateDisabled(sSOPasswordUpdateDisabled)
    isSSOPasswordUpdateDisabled(context).let { WebServiceSharedPrefManager(context).setSSOPasswordUpdateDisabled(it) }
    PrefManager(context).setRatingsAndReviewsFirebaseRemoteConfig(ratingReview)
    isFeatureRatingsAndReviews(context).let { WebServiceSharedPrefManager(context).setRatingsAndReviews(it) }
    // Favorites is stored with no WebServiceSharedPrefManager copy, unlike the ratings flag just
    // above it.
    PrefManager(context).setFavoritesFirebaseRemoteConfig(favourites)
    PrefManager(context).setFLXCashFirebaseRemoteConfig(flxCash)
    isFLXCash(context).let { WebServiceSharedPrefManager(context).setFLXCash(it) }
    PrefManager(context).setFLXRebrandFirebaseRemoteConfig(flxRebrand)
    isFLXRebrand(context).let { WebServiceSharedPrefManager(context).setFLXRebrand(it) }
    PrefManager(context).setFLXCashDiscountFirebaseRemoteConfig(flxCashDiscount)
    isFLXCashDiscount(context).let { WebServiceSharedPrefManager(context).setFLXCashDiscount(it) }
    PrefManager(context).setExpLayerApiFirebaseRemoteConfig(experienceLayer)
    isExpLayerApi(context).let { WebServiceSharedPrefManager(context).setExpLayerApi(it) }
    // EDD messaging is stored last and has no mirrored copy.
    PrefManager(context).setEnableFeatureEddSpecificMessagingFirebaseRemoteConfig(eddMessaging)
}


/**
 * Unlike the boolean update, no key is required here: a missing key yields null, which goes
 * straight to the setter, and PrefManager decides what storing null means. Each value is written
 * as soon as it is read, so the writes happen in the order below.
 */
fun updateFeaturesStringFromFirebaseConfig(context: Context, featureMap: Map<String, String>) {
    val DctCountries = featureMap["feature_dct_countries"]
    PrefManager(context).setDCTCountriesFirebaseConfig(DctCountries)

    val ScanCountries= featureMap["feature_scan_learn_countries"]
    PrefManager(context).setScanLearnCountriesFirebaseRemoteConfig(ScanCountries)
    val FlxCountries= featureMap["feature_flx_countries"]
    PrefManager(context).setFLXCountriesFirebaseRemoteConfig(FlxCountries)
    // Loyalty is recomputed after the FLX countries are stored, because isLoyalty consults
    // isFLXCountry for the "fleu" site. The boolean update mirrors loyalty too, so whichever of
    // the two functions runs later sets the final copy.
    isLoyalty(context).let { WebServiceSharedPrefManager(context).setLoyalty(it) }

    val FlxCashCountries= featureMap["feature_flx_cash_countries"]
    PrefManager(context).setFLXCashCountriesFirebaseRemoteConfig(FlxCashCountries)
    // The PXD country text is stored even though isFeaturePXDCountry returns a constant and does
    // not read it.
    val PXDCountries= featureMap["feature_pxd_countries"]
    PrefManager(context).setPXDCountriesFirebaseRemoteConfig(PXDCountries)
    val WebEnrollmentCountries= featureMap["feature_web_enrollment_countries"]
    PrefManager(context).setWebEnrollmentCountriesFirebaseRemoteConfig(WebEnrollmentCountries)
    val OtpCountries= featureMap["feature_otp_countries"]
    PrefManager(context).setOtpCountriesConfig(OtpCountries)
    val HeadStartCountries= featureMap["feature_head_starts_countries"]
    PrefManager(context).setHeadStartCountriesFirebaseRemoteConfig(HeadStartCountries)
    val LaunchReservationCountries= featureMap["feature_launch_reservation_countries"]
    PrefManager(context).setLaunchReservationCountriesFirebaseRemoteConfig(LaunchReservationCountries)
    // The edit-shipping-speed country text is stored, while isFeatureEditShippingSpeed returns
    // false regardless.
    val EditShippingSpeedCountries= featureMap["feature_edit_shipping_speed_countries"]
    PrefManager(context).setEditShipppingSpeedCountriesFirebaseConfig(EditShippingSpeedCountries)
    // The lowest-price country text is passed on as received, with null allowed when the map lacks
    // the key.
    val FeatureLowestPriceCountries = featureMap["feature_pdp_lowest_price"]
    PrefManager(context).setLowestPriceFirebaseConfig(FeatureLowestPriceCountries)
    // The barcode country text is stored last, and isFeatureOrderNumberBarcodeCountries later
    // searches stored strings for the current country code.
    val OrderNumBarcodeCountries = featureMap["feature_order_number_barcode_countries"]
    PrefManager(context).setOrderNumBarcodeCountriesFirebaseRemoteConfig(OrderNumBarcodeCountries)
}
