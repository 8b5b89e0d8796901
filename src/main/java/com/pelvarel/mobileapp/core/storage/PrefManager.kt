/*
 * Persists app flags and small settings in one private SharedPreferences file, reached through two
 * paths that share that file. An instance opens the file once in init, reads a few flags through
 * getters that fall back to a default, and writes through setters; most setters stage one put in
 * an androidx edit block, which applies asynchronously. The companion offers key-agnostic getters
 * and setters that reopen the file on each call and commit synchronously, returning whether the
 * write succeeded. Many features have both an ENABLE_ key and a FIREBASE_ENABLE_ key, each written
 * by its own setter, and nothing here derives one from the other.
 */
package com.pelvarel.mobileapp.core.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.pelvarel.mobileapp.core.utils.ManifestUtils

/**
 * The context is held for the instance's lifetime because isProd passes it to
 * ManifestUtils.isDebug on every read where no IsProd value is stored.
 */
class PrefManager(private val context: Context) {
	/**
	 * Assigned once in init; every instance getter and setter goes through this handle, so
	 * separate PrefManager instances still read and write the same file.
	 */
	private val pref: SharedPreferences
	
	init {
		// Mode 0 is Context.MODE_PRIVATE. The companion helpers open the same name, and Android
		// keeps one cached SharedPreferences object per file name in a process, so a value staged
		// with apply here is visible to them in memory before it reaches disk.
		pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
	}
	
	/**
	 * Returns false until setShownFirstTimeLaunch has stored a value; the stored flag is returned
	 * unchanged, so storing false makes this report false again.
	 */
	fun hasShownFirstTimeLaunch(): Boolean {
		return pref.getBoolean(HAS_SHOWN_FIRST_TIME_LAUNCH, false)
	}
	
	/**
	 * Defaults to false while the key is absent, so on an empty file the onboarding reads as not
	 * shown until setOnlineResOnboardingShown(true) runs.
	 */
	val isOnlineResOnboardingShown: Boolean
		get() = pref.getBoolean(IS_ONLINE_RES_ONBOARDING_SHOWN, false)
	
	val isLaunchReservationOnBoardingShown: Boolean
		get() = pref.getBoolean(IS_LAUNCH_RESERVATION_ONBOARDING_SHOWN, false)
	
	/**
	 * The manifest check is only the default: it applies while IsProd has never been written.
	 * Example: nothing stored and isDebug returning true gives false; after setProd(true) the
	 * result is true whatever isDebug returns.
	 */
	val isProd: Boolean
		get() = pref.getBoolean(IS_PROD, !ManifestUtils.isDebug(context))
	
	/**
	 * Null rather than an empty set when nothing is stored or the key was removed. The returned
	 * set belongs to SharedPreferences and should not be modified; build a new set with the added
	 * id and pass it to setCoachmarkIdsDismissed.
	 */
	val coachmarkIdsDismissed: Set<String>?
		get() = pref.getStringSet(COACHMARK_IDS_DISMISSED, null)
	
	/**
	 * False until setUpcomingPdpAgreement writes the pdpAgreement key.
	 */
	val upcomingPdpAgreement: Boolean
		get() = pref.getBoolean(UPCOMING_PDP_AGREEMENT, false)
	
	/**
	 * Stored exactly as passed under HasShownFirstTimeLaunch; nothing inverts the parameter,
	 * whatever its name suggests.
	 */
	fun setShownFirstTimeLaunch(isFirstTime: Boolean) {
		pref.edit { putBoolean(HAS_SHOWN_FIRST_TIME_LAUNCH, isFirstTime) }
	}
	
	fun setOnlineResOnboardingShown(isShown: Boolean) {
		pref.edit { putBoolean(IS_ONLINE_RES_ONBOARDING_SHOWN, isShown) }
	}
	
	/**
	 * The countries value is kept as one string and is not parsed or validated here. No instance
	 * getter reads it back; getStringPreference with LAUNCH_RESERVATION_COUNTRIES_ARRAY returns
	 * it.
	 */
	fun setLaunchReservationCountries(launchReservationCountries: String) {
		pref.edit { putString(LAUNCH_RESERVATION_COUNTRIES_ARRAY, launchReservationCountries) }
	}
	
	fun setIsLaunchReservationOnBoardingAlreadyShown(isLaunchReservationOnBoardingShown: Boolean) {
		pref.edit { putBoolean(IS_LAUNCH_RESERVATION_ONBOARDING_SHOWN, isLaunchReservationOnBoardingShown) }
	}
	
	/**
	 * Writes only the local key; setZGWPhase0FirebaseRemoteConfig writes firebase_zgw_phase0, and
	 * neither setter touches the other's value.
	 */
	fun setZGWPhase0(zgwEnabled: Boolean) {
		pref.edit { putBoolean(ENABLE_ZGW_PHASE0, zgwEnabled) }
	}
	
	/**
	 * Stores the remote-config value under its FIREBASE_ key; the matching local flag is written
	 * separately by setEnableOnlineReservation, and this class never copies one into the other.
	 */
	fun setOnlineReservationFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_ONLINE_RESERVATION, value) }
	}
	
	fun setFavoritesFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_FAVORITES, value) }
	}
	
	fun setRatingsAndReviewsFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_RATINGS_AND_REVIEWS, value) }
	}
	
	fun setPreAuthFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_PRE_AUTH, value) }
	}
	
	fun setLoyaltyFeatureFireBaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_FLX, value) }
	}
	
	fun setTwilioFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_TWILIO, value) }
	}
	
	fun setScanLearnFeatureFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_SCAN_LEARN, value) }
	}
	
	/**
	 * A null value removes the key, as SharedPreferences treats putString with null as a removal,
	 * so a later getStringPreference returns null rather than an empty string.
	 */
	fun setScanLearnCountriesFirebaseRemoteConfig(value: String?) {
		pref.edit { putString(FIREBASE_ENABLE_SCAN_LEARN_COUNTRIES, value) }
	}
	
	fun setSatoriFeatureFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_SATORI, value) }
	}
	
	fun setIdentityCoreSessionFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_IDENTITY_CORE_SESSION, value) }
	}
	
	fun setV5MigrationFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_V5_MIGRATION, value) }
	}
	
	fun setSSONativeFeatureFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_SSO_NATIVE, value) }
	}
	
	fun	setZGWPhase0FirebaseRemoteConfig(value:Boolean){
		pref.edit { putBoolean(FIREBASE_ENABLE_ZGW_PHASE0, value) }
	}
	
	fun setExpLayerApi(value: Boolean) {
		pref.edit { putBoolean(ENABLE_EXP_LAYER_API, value) }
	}
	
	fun setExpLayerApiFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_EXP_LAYER_API, value) }
	}
	
	fun setEnablePrivacyUpdates(value: Boolean) {
		pref.edit { putBoolean(ENABLE_PRIVACY_UPDATES, value) }
	}
	
	fun setEnableIdentityCoreSession(value: Boolean) {
		pref.edit { putBoolean(ENABLE_IDENTITY_CORE_SESSION, value) }
	}
	
	fun setEnableV5Migration(value: Boolean) {
		pref.edit { putBoolean(ENABLE_V5_MIGRATION, value) }
	}
	
	fun setPrivacyUpdatesFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_PRIVACY_UPDATES, value) }
	}
	
	fun setEnableRatingsAndReviews(value: Boolean) {
		pref.edit { putBoolean(ENABLE_RATINGS_AND_REVIEWS, value) }
	}
	
	fun setLowestPriceCountries(dctLowestPriceCountries: String) {
		pref.edit { putString(ENABLE_LOWEST_PRICE_COUNTRIES, dctLowestPriceCountries) }
	}
	
	fun setLowestPriceFirebaseConfig(value: String?) {
		pref.edit { putString(FIREBASE_ENABLE_LOWEST_PRICE_COUNTRIES, value) }
	}
	
	fun setEnableOrderNumBarcodeCountries(value: String?) {
		pref.edit { putString(ENABLE_ORDER_NUMBER_BARCODE_COUNTRIES, value) }
	}
	
	fun setEnableSatori(value: Boolean) {
		pref.edit { putBoolean(ENABLE_SATORI, value) }
	}
	
	
	fun setOtpFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_OTP, value) }
	}
	
	fun setEnableApiSimulation(value: Boolean) {
		pref.edit { putBoolean(ENABLE_API_SIMULATION, value) }
	}
	
	/**
	 * Writes only when the key is absent, so an existing value, even false, is kept. Example: key
	 * stored as false and called with true leaves false; key missing and called with true stores
	 * true.
	 */
	fun setBooleanKeyDefaultValue(key: String, value: Boolean) {
		if (!pref.contains(key)) {
			pref.edit { putBoolean(key, value) }
		}
	}
	
	/**
	 * Once written, isProd returns this value and stops consulting the manifest default.
	 */
	fun setProd(value: Boolean) {
		pref.edit { putBoolean(IS_PROD, value) }
	}
	
	fun setFLXCash(value: Boolean) {
		pref.edit { putBoolean(ENABLE_FLX_CASH, value) }
	}
	
	fun setFLXCashDiscount(value: Boolean) {
		pref.edit { putBoolean(ENABLE_FLX_CASH_DISCOUNT, value) }
	}
	
	fun setFLXCashFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_FLX_CASH, value) }
	}
	
	fun setFLXCashDiscountFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_FLX_CASH_DISCOUNT, value) }
	}
	
	fun setEnableStoreLocatorRefactor(value: Boolean) {
		pref.edit { putBoolean(ENABLE_STORE_LOCATOR_REFACTOR, value) }
	}
	
	fun setStoreLocatorRefactorFeatureFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_STORE_LOCATOR_REFACTOR, value) }
	}
	
	fun setTtlFeatureFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_TTL, value) }
	}
	
	fun setEnableShopStoreInventory(value: Boolean) {
		pref.edit { putBoolean(ENABLE_SHOP_STORE_INVENTORY, value) }
	}
	
	fun setShopStoreInventoryFirebaseConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_SHOP_STORE_INVENTORY, value) }
	}
	
	fun setDCTCountries(dctCountries: String) {
		pref.edit { putString(DCT_NATIVE_COUNTRIES_ARRAY, dctCountries) }
	}
	
	fun setDCTCountriesFirebaseConfig(value: String?) {
		pref.edit { putString(FIREBASE_ENABLE_DCT_COUNTRIES, value) }
	}
	
	fun setPXDCountries(dctCountries: String) {
		pref.edit { putString(PXD_COUNTRIES_ARRAY, dctCountries) }
	}
	
	fun setDCTFLXCountries(dctFLXCountries: String) {
		pref.edit { putString(DCT_FLX_COUNTRIES_ARRAY, dctFLXCountries) }
	}
	
	fun setDCTScanLearnCountries(dctScanLearnCountries: String) {
		pref.edit { putString(DCT_SCAN_LEARN_COUNTRIES_ARRAY, dctScanLearnCountries) }
	}
	
	/**
	 * Uses an explicit editor and apply, which has the same effect as the edit block used
	 * elsewhere. Passing null removes the key, after which coachmarkIdsDismissed reads null.
	 */
	fun setCoachmarkIdsDismissed(set: Set<String>?) {
		val editor = pref.edit()
		editor.putStringSet(COACHMARK_IDS_DISMISSED, set)
		editor.apply()
	}
	
	
	fun setPXDCountriesFirebaseRemoteConfig(value: String?) {
		pref.edit { putString(FIREBASE_ENABLE_PXD_COUNTRIES, value) }
	}
	
	fun setFLXRebrand(value: Boolean) {
		pref.edit { putBoolean(ENABLE_FLX_REBRAND, value) }
	}
	
	fun setFLXRebrandFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_FLX_REBRAND, value) }
	}
	
	fun setEnableOtp(value: Boolean) {
		pref.edit { putBoolean(ENABLE_OTP, value) }
	}
	
	fun setEnableFavorites(value: Boolean) {
		pref.edit { putBoolean(ENABLE_FAVORITES, value) }
	}
	
	fun setEnableOnlineReservation(value: Boolean) {
		pref.edit { putBoolean(ENABLE_ONLINE_RESERVATION, value) }
	}
	
	fun setOtpCountriesConfig(value: String?) {
		pref.edit { putString(FIREBASE_OTP_COUNTRIES, value) }
	}
	
	fun setEnableTwilio(value: Boolean) {
		pref.edit { putBoolean(ENABLE_TWILIO, value) }
	}
	
	fun setEnablePreAuth(value: Boolean) {
		pref.edit { putBoolean(ENABLE_PRE_AUTH, value) }
	}
	
	fun setCartCoreFeatureFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_CART_CORE, value) }
	}
	
	/**
	 * Stored as given under BUILD_TYPE; it is a separate key from IsProd, so isProd is unaffected.
	 */
	fun setBuildTypeFireBaseRemoteConfig(buildType: String) {
		pref.edit { putString(BUILD_TYPE, buildType) }
	}
	
	fun setAccountCreationFeatureFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_ACCOUNT_CREATION, value) }
	}
	
	/**
	 * Writes the firebase_ key; setEnableSsoPasswordUpdate writes the feature_ key with the same
	 * DISABLED suffix, and both store the value unchanged.
	 */
	fun setSSOPasswordUpdateDisabled(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_SSO_PASSWORD_UPDATE_DISABLED, value) }
	}
	
	fun setEnableCartCore(value: Boolean) {
		pref.edit { putBoolean(ENABLE_CART_CORE, value) }
	}
	
	fun setEastbayShutdownFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_EASTBAY_SHUTDOWN, value) }
	}
	
	fun setEnableEastbayShutdown(value: Boolean) {
		pref.edit { putBoolean(ENABLE_EASTBAY_SHUTDOWN, value) }
	}
	
	fun setEditEmailFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_EDIT_EMAIL, value) }
	}
	
	fun setEnableEditEmail(value: Boolean) {
		pref.edit { putBoolean(ENABLE_EDIT_EMAIL, value) }
	}
	
	fun setEditMobileNumberFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_EDIT_MOBILE_NUMBER, value) }
	}
	
	fun setEnableEditMobileNumber(value: Boolean) {
		pref.edit { putBoolean(ENABLE_EDIT_MOBILE_NUMBER, value) }
	}
	
	fun setEditShipppingSpeedCountriesFirebaseConfig(value: String?) {
		pref.edit { putString(FIREBASE_FEATURE_ENABLE_EDIT_SHIPPING_SPEED_COUNTRIES_ARRAY, value) }
	}
	
	fun setEnableFeatureEddSpecificMessaging(value: Boolean) {
		pref.edit { putBoolean(ENABLE_FEATURE_EDD_SPECIFIC_MESSAGING, value) }
	}
	
	fun setEnableFeatureEddSpecificMessagingFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_FEATURE_EDD_SPECIFIC_MESSAGING, value) }
	}
	
	fun setNPSInMomentSurveyFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_NPS_INMOMENT_SURVEY, value) }
	}
	
	fun setNPSInMomentSurvey(value: Boolean) {
		pref.edit { putBoolean(ENABLE_NPS_INMOMENT_SURVEY, value) }
	}
	
	fun setEnableLoyalty(value: Boolean) {
		pref.edit { putBoolean(ENABLE_LOYALTY, value) }
	}
	
	/**
	 * setBopisFeature and setEnableBOPIS both write ENABLE_BOPIS, so whichever runs last decides
	 * the stored value; the remote value goes to FIREBASE_ENABLE_BOPIS instead.
	 */
	fun setBopisFeature(value: Boolean) {
		pref.edit { putBoolean(ENABLE_BOPIS, value) }
	}
	
	fun setEnableBOPIS(value: Boolean) {
		pref.edit { putBoolean(ENABLE_BOPIS, value) }
	}
	
	fun setBopisFeatureFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_BOPIS, value) }
	}
	
	fun setMyStoreFeatureFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_MY_STORE, value) }
	}
	
	fun setRevealTimingFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_REVEAL_TIMING, value) }
	}
	
	fun setOrderNumBarcodeFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_ORDER_NUMBER_BARCODE, value) }
	}
	
	fun setOrderNumBarcodeCountriesFirebaseRemoteConfig(value: String?) {
		pref.edit { putString(FIREBASE_ENABLE_ORDER_NUMBER_BARCODE_COUNTRIES, value) }
	}
	
	fun setFLXCountriesFirebaseRemoteConfig(value: String?) {
		pref.edit { putString(FIREBASE_ENABLE_FLX_COUNTRIES, value) }
	}
	
	fun setEnableOrderNumberBarcode(value: Boolean) {
		pref.edit { putBoolean(ENABLE_ORDER_NUMBER_BARCODE, value) }
	}
	
	fun setFLXCashCountriesFirebaseRemoteConfig(value: String?) {
		pref.edit { putString(FIREBASE_ENABLE_FLX_CASH_COUNTRIES_ARRAY, value) }
	}
	
	fun setHeadStartCountriesFirebaseRemoteConfig(value: String?) {
		pref.edit { putString(FIREBASE_ENABLE_HEAD_STARTS_COUNTRIES, value) }
	}
	
	fun setLaunchReservationCountriesFirebaseRemoteConfig(value: String?) {
		pref.edit { putString(FIREBASE_ENABLE_LAUNCH_RESERVATION_COUNTRIES, value) }
	}
	
	fun setEnableWebEnrollment(value: Boolean) {
		pref.edit { putBoolean(ENABLE_WEB_ENROLLMENT, value) }
	}
	
	fun setWebEnrollmentFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_WEB_ENROLLMENT, value) }
	}
	
	fun setWebEnrollmentCountriesFirebaseRemoteConfig(value: String?) {
		pref.edit { putString(FIREBASE_ENABLE_WEB_ENROLLMENT_COUNTRIES, value) }
	}
	
	fun setFLXNativeFeatureFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_FLX_NATIVE, value) }
	}
	
	fun setEnableFLXNative(value: Boolean) {
		pref.edit { putBoolean(ENABLE_FLX_NATIVE, value) }
	}
	
	fun setEnableZuulPayments(value: Boolean) {
		pref.edit { putBoolean(ENABLE_ZUUL_PAYMENT, value) }
	}
	
	fun setZuulPaymentFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_ZUUL_PAYMENT, value) }
	}
	
	fun setUpcomingPdpAgreement(value: Boolean) {
		pref.edit { putBoolean(UPCOMING_PDP_AGREEMENT, value) }
	}
	
	
	/**
	 * The string is stored under SELECTED_COUNTRY without any check of its content.
	 */
	fun setSelectedCountryFireBaseRemoteConfig(selectedCountry: String) {
		pref.edit { putString(SELECTED_COUNTRY, selectedCountry) }
	}
	
	fun setEnableHome(value: Boolean) {
		pref.edit { putBoolean(ENABLE_HOME, value) }
	}
	
	fun setEnableHeadStart(value: Boolean) {
		pref.edit { putBoolean(ENABLE_HEAD_START, value) }
	}
	
	fun setHomeFeatureFirebaseRemoteConfig(value: Boolean) {
		pref.edit { putBoolean(FIREBASE_ENABLE_HOME, value) }
	}
	
	fun setEnableMyStore(value: Boolean) {
		pref.edit { putBoolean(ENABLE_MY_STORE, value) }
	}
	
	fun setEnableSsoNative(value: Boolean) {
		pref.edit { putBoolean(ENABLE_SSO_NATIVE, value) }
	}
	
	fun setEnableSsoPasswordUpdate(value: Boolean) {
		pref.edit { putBoolean(ENABLE_SSO_PASSWORD_UPDATE_DISABLED, value) }
	}
	
	fun setEnableScanLearn(value: Boolean) {
		pref.edit { putBoolean(ENABLE_SCAN_LEARN, value) }
	}
	
	fun setEnableRevealTiming(value: Boolean) {
		pref.edit { putBoolean(ENABLE_REVEAL_TIMING, value) }
	}
	
	/**
	 * Stores whatever Long the caller passes. No instance getter reads it; getLongPreference with
	 * POLICY_AGREEMENT_TIMESTAMP and a default returns it.
	 */
	fun setPolicyAgreementTimestamp(timestamp: Long) {
		val editor = pref.edit()
		editor.putLong(POLICY_AGREEMENT_TIMESTAMP, timestamp) // value to store
		editor.apply()
	}
	
	// Stores the campaign id together with the current time, separated by ';'
	fun setSidAndTimeStamp(pushCampaignId: String) {
		val editor = pref.edit()
		// Example: id abc written when currentTimeMillis returns 1000 stores abc;1000. The id is
		// not escaped, so a reader should split on the last ';' to recover the time.
		editor.putString(SID_DATA, pushCampaignId + ";" + System.currentTimeMillis()) // value to store
		editor.apply()
	}
	
	/**
	 * All keys live in the one file, so two constants with equal strings would share a slot, and
	 * changing a string leaves values stored under the old name unread. Public keys can be passed
	 * to the generic helpers below.
	 */
	companion object {
		const val SP_USER_FIRST_NAME = "sp_user_first_name"
		const val SP_USER_LAST_NAME = "sp_user_last_name"
		const val SP_USER_EMAIL = "sp_user_email"
		const val SP_DOB = "sp_user_dob"
		const val SP_USER_VIP_STATUS = "sp_user_vip_status"
		const val SP_GIMBAL_STORE_ID = "SP_GIMBAL_STORE_ID"
		/**
		 * Every accessor in this class opens this single name, so instance and companion reads and
		 * writes see the same data.
		 */
		private const val PREF_NAME = "initial-launch"
		private const val HAS_SHOWN_FIRST_TIME_LAUNCH = "HasShownFirstTimeLaunch"
		private const val IS_ONLINE_RES_ONBOARDING_SHOWN = "IS_ONLINE_RES_ONBOARDING_SHOWN"
		/**
		 * Written by setProd and read by isProd; while it is absent isProd uses the manifest-based
		 * default.
		 */
		private const val IS_PROD = "IsProd"
		private const val IS_LAUNCH_RESERVATION_ONBOARDING_SHOWN = "IS_LAUNCH_RESERVATION_ONBOARDING_SHOWN"
		const val BUILD_TYPE = "build_type"
		const val COACHMARK_IDS_DISMISSED = "coachmarkIdsDismissed"
		const val SELECTED_COUNTRY = "selected_country"
		const val DCT_NATIVE_COUNTRIES_ARRAY = "dct_countries_array"
		const val DCT_FLX_COUNTRIES_ARRAY = "dct_flx_countries_array"
		const val DCT_SCAN_LEARN_COUNTRIES_ARRAY = "dct_scan_learn_countries_array"
		const val ENABLE_FLX_CASH = "enable_flx_cash"
		const val ENABLE_FLX_REBRAND = "enable_flx_rebrand"
		const val ENABLE_EXP_LAYER_API = "enable_exp_layer_api"
		const val ENABLE_FAVORITES = "feature_favorites"
		const val ENABLE_IDENTITY_CORE_SESSION = "enable_identity_core_session"
		const val ENABLE_V5_MIGRATION = "enable_v5_migration"
		const val ENABLE_PRIVACY_UPDATES = "enable_privacy_updates"
		const val ENABLE_NPS_INMOMENT_SURVEY = "enable_nps_inmoment_survey"
		const val ENABLE_WEB_ENROLLMENT = "feature_web_enrollment"
		const val ENABLE_SSO_NATIVE = "enable_sso_native"
		const val ENABLE_RATINGS_AND_REVIEWS = "feature_ratings_and_reviews"
		const val ENABLE_BOPIS = "enable_bopis"
		const val ENABLE_ORDER_NUMBER_BARCODE_COUNTRIES = "feature_order_number_barcode_countries"
		const val ENABLE_ZGW_PHASE0 = "enable_zgw_phase0"
		const val ENABLE_FLX_NATIVE = "enable_flx_native"
		const val ENABLE_ORDER_NUMBER_BARCODE = "feature_order_number_barcode"
		const val ENABLE_EASTBAY_SHUTDOWN = "feature_eastbay_shutdown"
		const val ENABLE_STORE_LOCATOR_REFACTOR = "enable_store_locator_refactor"
		const val ENABLE_PRE_AUTH = "feature_pre_auth"
		const val ENABLE_TWILIO = "enable_twilio"
		const val ENABLE_HOME = "enable_home"
		const val ENABLE_HEAD_START = "enable_head_start"
		const val ENABLE_ZUUL_PAYMENT = "enable_zuul_payment"
		const val ENABLE_REVEAL_TIMING = "feature_reveal_timing"
		const val ENABLE_SCAN_LEARN = "enable_scan_learn"
		const val ENABLE_LOYALTY = "enable_loyalty"
		const val ENABLE_API_SIMULATION = "enable_api_simulation"
		const val ENABLE_MY_STORE = "enable_my_store"
		const val ENABLE_FLX_CASH_DISCOUNT = "enable_flx_cash_discount"
		const val ENABLE_CART_CORE = "enable_cart_core"
		const val ENABLE_EDIT_EMAIL = "feature_edit_email"
		const val ENABLE_EDIT_MOBILE_NUMBER = "feature_edit_mobile_number"
		const val ENABLE_FLX_CASH_COUNTRIES_ARRAY = "flx_cash_countries_array"
		const val ENABLE_FEATURE_EDD_SPECIFIC_MESSAGING = "enable_feature_edd_specific_messaging"
		const val FIREBASE_ENABLE_FEATURE_EDD_SPECIFIC_MESSAGING = "firebase_enable_edd_specific_messaging"
		const val ENABLE_LOWEST_PRICE_COUNTRIES = "feature_pdp_lowest_price"
		const val FIREBASE_ENABLE_LOWEST_PRICE_COUNTRIES = "firebase_lowest_price_countries"
		/**
		 * Stored as enable_shop_my_store, which differs from ENABLE_MY_STORE's enable_my_store, so
		 * the two flags stay independent.
		 */
		const val ENABLE_SHOP_STORE_INVENTORY = "enable_shop_my_store"
		const val PXD_COUNTRIES_ARRAY = "pxd_countries_array"
		const val HEAD_STARTS_COUNTRIES_ARRAY = "head_starts_countries_array"
		const val POLICY_AGREEMENT_TIMESTAMP = "policyAgreementTimestamp"
		const val EDIT_SHIPPING_SPEED_COUNTRIES_ARRAY = "feature_edit_shipping_speed_countries"
		const val LAUNCH_RESERVATION_COUNTRIES_ARRAY = "launch_reservation_countries_array"
		const val ENABLE_ONLINE_RESERVATION = "enable_online_reservation"
		const val UPCOMING_PDP_AGREEMENT = "pdpAgreement"
		//satori
		const val ENABLE_SATORI = "enable_satori"
		const val ENABLE_OTP = "enable_otp"
		const val DEEPLINK_SHOULD_BE_AUTHENTICATED = "Deeplink_should_be_authenticated"
		const val WEB_ENROLLMENT_COUNTRIES_ARRAY = "web_enrollment_countries_array"
		const val FIREBASE_ENABLE_IDENTITY_CORE_SESSION = "firebase_identity_core_session"
		const val FIREBASE_ENABLE_CART_CORE = "firebase_enable_cart_core"
		const val FIREBASE_ENABLE_FLX_NATIVE = "firebase_enable_flx_native"
		const val FIREBASE_ENABLE_FLX_COUNTRIES = "firebase_flx_countries"
		const val FIREBASE_ENABLE_FLX_CASH = "firebase_flx_cash"
		const val FIREBASE_ENABLE_FLX_CASH_DISCOUNT = "firebase_flx_cash_discount"
		const val FIREBASE_ENABLE_FLX_CASH_COUNTRIES_ARRAY = "firebase_flx_cash_countries_array"
		const val FIREBASE_ENABLE_FAVORITES = "firebase_enable_favorites"
		const val FIREBASE_ENABLE_BOPIS = "firebase_enable_bopis"
		const val FIREBASE_ENABLE_ORDER_NUMBER_BARCODE = "firebase_feature_order_number_barcode"
		const val FIREBASE_ENABLE_ORDER_NUMBER_BARCODE_COUNTRIES = "firebase_order_number_barcode_countries"
		const val FIREBASE_ENABLE_ONLINE_RESERVATION = "firebase_online_reservation"
		const val FIREBASE_ENABLE_NPS_INMOMENT_SURVEY = "firebase_nps_inmoment_survey"
		const val FIREBASE_ENABLE_WEB_ENROLLMENT = "firebase_enable_web_enrollment"
		const val FIREBASE_ENABLE_WEB_ENROLLMENT_COUNTRIES = "firebase_web_enrollment_countries"
		const val FIREBASE_ENABLE_SSO_PASSWORD_UPDATE_DISABLED = "firebase_enable_sso_password_update_disabled"
		const val ENABLE_SSO_PASSWORD_UPDATE_DISABLED = "feature_sso_password_update_disabled"
		const val FIREBASE_ENABLE_SSO_NATIVE = "firebase_enable_sso_native"
		const val FIREBASE_ENABLE_ZGW_PHASE0 = "firebase_zgw_phase0"
		const val FIREBASE_ENABLE_EXP_LAYER_API = "firebase_experience_layer"
		const val FIREBASE_ENABLE_PRIVACY_UPDATES = "firebase_privacy_updates"
		const val FIREBASE_ENABLE_EDIT_EMAIL = "firebase_enable_edit_email"
		const val FIREBASE_ENABLE_EDIT_MOBILE_NUMBER = "firebase_enable_edit_mobile_number"
		/**
		 * This key and the next are stored with a feature_enable prefix despite the FIREBASE_
		 * name; they still differ from EDIT_SHIPPING_SPEED_COUNTRIES_ARRAY and
		 * ENABLE_EASTBAY_SHUTDOWN, which lack the enable part, so local and remote values do not
		 * overwrite each other.
		 */
		const val FIREBASE_FEATURE_ENABLE_EDIT_SHIPPING_SPEED_COUNTRIES_ARRAY = "feature_enable_edit_shipping_speed_countries"
		const val FIREBASE_ENABLE_EASTBAY_SHUTDOWN = "feature_enable_eastbay_shutdown"
		const val FIREBASE_ENABLE_DCT_COUNTRIES = "firebase_enable_dct_countries"
		const val FIREBASE_ENABLE_MY_STORE = "firebase_enable_my_store"
		const val FIREBASE_ENABLE_HOME = "firebase_enable_home"
		const val FIREBASE_ENABLE_REVEAL_TIMING = "firebase_enable_reveal_timing"
		const val FIREBASE_ENABLE_RATINGS_AND_REVIEWS = "firebase_enable_ratings_and_reviews"
		const val FIREBASE_ENABLE_PRE_AUTH = "firebase_enable_pre_auth"
		const val FIREBASE_ENABLE_LAUNCH_RESERVATION_COUNTRIES = "firebase_enable_launch_reservation_countries"
		const val FIREBASE_ENABLE_FLX = "firebase_enable_flx"
		const val FIREBASE_ENABLE_FLX_REBRAND = "firebase_flx_rebrand"
		const val FIREBASE_OTP_COUNTRIES = "firebase_otp_countries"
		const val FIREBASE_ENABLE_SCAN_LEARN_COUNTRIES = "firebase_enable_scan_learn_countries"
		const val FIREBASE_ENABLE_SCAN_LEARN = "firebase_enable_scan_learn"
		const val FIREBASE_ENABLE_SHOP_STORE_INVENTORY = "firebase_enable_shop_my_store"
		const val FIREBASE_ENABLE_STORE_LOCATOR_REFACTOR = "firebase_enable_store_locator_refactor"
		const val FIREBASE_ENABLE_SATORI = "firebase_enable_satori"
		const val FIREBASE_ENABLE_TTL = "firebase_enable_ttl"
		const val FIREBASE_ENABLE_TWILIO = "firebase_twilio"
		const val FIREBASE_ENABLE_OTP = "firebase_otp"
		const val FIREBASE_ENABLE_ACCOUNT_CREATION = "firebase_account_creation"
		const val FIREBASE_ENABLE_V5_MIGRATION = "firebase_v5_migration"
		const val TTL_PRODUCT_SKU = "TTL_PRODUCT_SKU"
		const val SID_DATA = "sid_data"
		/**
		 * Zero is Context.MODE_PRIVATE; being const, it can be declared after its first use in
		 * init.
		 */
		private const val PRIVATE_MODE = 0
		const val CIAM_USER_EMAIL = "ciam_user_email"
		const val FIREBASE_ENABLE_PXD_COUNTRIES = "firebase_pxd_countries"
		const val FIREBASE_ENABLE_ZUUL_PAYMENT = "firebase_zuul_payment"
		const val FIREBASE_ENABLE_HEAD_STARTS_COUNTRIES = "firebase_enable_head_starts_countries"
		/**
		 * Opens the file on every call, so it works without a PrefManager instance. commit writes
		 * synchronously on the calling thread and returns false when the write fails, unlike the
		 * instance setters, which return nothing.
		 */
		fun setLongPreference(context: Context, key: String, value: Long): Boolean {
			val pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
			// getSharedPreferences returns a platform type, so the result is checked; a null
			// handle returns false without writing.
			if (pref != null) {
				val editor = pref.edit()
				editor.putLong(key, value)
				return editor.commit()
			}
			return false
		}


		fun setFloatPreference(context: Context, key: String, value: Float): Boolean {
			val pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
			if (pref != null) {
				val editor = pref.edit()
				editor.putFloat(key, value)
				return editor.commit()
			}
			return false
		}

		/**
		 * Unlike setBooleanKeyDefaultValue, this overwrites any existing value and reports the
		 * commit result.
		 */
		fun setBooleanPreference(context: Context, key: String, value: Boolean): Boolean {
			val pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
			if (pref != null) {
				val editor = pref.edit()
				editor.putBoolean(key, value)
				return editor.commit()
			}
			return false
		}

		@Suppress("UsePropertyAccessSyntax")
		fun setIntegerPreference(context: Context, key: String, value: Int): Boolean {
			val pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
			if (pref != null) {
				val editor = pref.edit()
				editor.putInt(key, value)
				return editor.commit()
			}
			return false
		}

		@Suppress("UsePropertyAccessSyntax")
		fun setStringPreference(context: Context, key: String, value: String?): Boolean {
			val pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
			// An empty key is refused and returns false without writing, a check the other setters
			// lack. A null value with a non-empty key removes the key.
			if (pref != null && key.isNotEmpty()) {
				val editor = pref.edit()
				editor.putString(key, value)
				return editor.commit()
			}
			return false
		}

		/**
		 * Always uses null as the default, so absent and removed keys both read as null; unlike
		 * the other getters, no caller default is accepted.
		 */
		fun getStringPreference(context: Context, key: String): String? {
			val pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
			return pref?.getString(key, null)
		}

		/**
		 * The value parameter is the default, returned when the key is absent or the handle is
		 * null. A key stored with another type makes SharedPreferences throw ClassCastException
		 * instead of returning the default.
		 */
		fun getIntegerPreference(context: Context, key: String, value: Int): Int {
			val pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
			return pref?.getInt(key, value) ?: value
		}


		fun getLongPreference(context: Context, key: String, value: Long): Long {
			val pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
			return pref?.getLong(key, value) ?: value
		}

		fun getFloatPreference(context: Context, key: String, value: Float): Float {
			val pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
			return pref?.getFloat(key, value) ?: value
		}

		/**
		 * Example: with IsProd unset, passing "IsProd" and false returns false, while the isProd
		 * property would return the manifest-based default instead.
		 */
		fun getBooleanPreference(context: Context, key: String, value: Boolean): Boolean {
			val pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
			return pref?.getBoolean(key, value) ?: value
		}

		/**
		 * A null context yields false instead of throwing. A key stored with any type counts as
		 * set, including a stored false.
		 */
		fun isSet(context: Context?, key: String): Boolean {
			val pref = context?.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
			return pref != null && pref.contains(key)
		}
	}
}
