/*
 * Lets screens ask each feature check from a Context in two forms, as a read-only extension
 * property and as a no-argument extension function. Both forms forward the Context to the
 * one-argument check of the same name and add no logic, caching or state of their own. Each pair
 * needs distinct JVM names because the two forms would otherwise compile to the same Java method.
 */
package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context

/*
 * The feature checks of FeatureUtils in the two other forms the screens call them by: as a
 * Context property (`context.isLoyalty`) and as a Context extension (`context.isLoyalty()`). Both
 * answer the same as `isLoyalty(context)`.
 */

@get:JvmName("isFLXRebrandProperty")
val Context.isFLXRebrand: Boolean
    get() = isFLXRebrand(this)

/**
 * A Boolean property whose name starts with "is" keeps that name for its getter, and an extension
 * receiver becomes the first parameter. Without the two JvmName annotations, the property getter
 * and this function would both compile to static isFLXRebrand(Context) in the same file class,
 * which is a platform declaration clash. Any new pair added here needs its own distinct Property
 * and Extension names for the same reason.
 */
@JvmName("isFLXRebrandExtension")
fun Context.isFLXRebrand(): Boolean = isFLXRebrand(this)

/**
 * The getter runs the underlying check on every read, so each access re-reads whatever that check
 * reads. Keep the value in a local when it is used several times in one pass.
 */
@get:JvmName("isZuulPaymentProperty")
val Context.isZuulPayment: Boolean
    get() = isZuulPayment(this)

/**
 * The body passes one argument, so it cannot resolve to this no-argument extension and does not
 * recurse. If the one-argument function were renamed or removed, this line would stop compiling
 * rather than call itself.
 */
@JvmName("isZuulPaymentExtension")
fun Context.isZuulPayment(): Boolean = isZuulPayment(this)

@get:JvmName("isNPSInMomentSurveyProperty")
val Context.isNPSInMomentSurvey: Boolean
    get() = isNPSInMomentSurvey(this)

@JvmName("isNPSInMomentSurveyExtension")
fun Context.isNPSInMomentSurvey(): Boolean = isNPSInMomentSurvey(this)

/**
 * Java code sees these under their JvmName names on the file class FeatureExtensionsKt, for
 * example FeatureExtensionsKt.isOnlineReservationProperty(context), because this file sets no
 * file-level JvmName.
 */
@get:JvmName("isOnlineReservationProperty")
val Context.isOnlineReservation: Boolean
    get() = isOnlineReservation(this)

@JvmName("isOnlineReservationExtension")
fun Context.isOnlineReservation(): Boolean = isOnlineReservation(this)

@get:JvmName("isTwilioProperty")
val Context.isTwilio: Boolean
    get() = isTwilio(this)

@JvmName("isTwilioExtension")
fun Context.isTwilio(): Boolean = isTwilio(this)

@get:JvmName("isOTPProperty")
val Context.isOTP: Boolean
    get() = isOTP(this)

@JvmName("isOTPExtension")
fun Context.isOTP(): Boolean = isOTP(this)

@get:JvmName("isOTPCountryProperty")
val Context.isOTPCountry: Boolean
    get() = isOTPCountry(this)

@JvmName("isOTPCountryExtension")
fun Context.isOTPCountry(): Boolean = isOTPCountry(this)

@get:JvmName("isEDDSpecificMessagingProperty")
val Context.isEDDSpecificMessaging: Boolean
    get() = isEDDSpecificMessaging(this)

@JvmName("isEDDSpecificMessagingExtension")
fun Context.isEDDSpecificMessaging(): Boolean = isEDDSpecificMessaging(this)

@get:JvmName("isPrivacyUpdatesEnabledProperty")
val Context.isPrivacyUpdatesEnabled: Boolean
    get() = isPrivacyUpdatesEnabled(this)

@JvmName("isPrivacyUpdatesEnabledExtension")
fun Context.isPrivacyUpdatesEnabled(): Boolean = isPrivacyUpdatesEnabled(this)

@get:JvmName("isFeatureIdentityCoreSessionEnabledProperty")
val Context.isFeatureIdentityCoreSessionEnabled: Boolean
    get() = isFeatureIdentityCoreSessionEnabled(this)

@JvmName("isFeatureIdentityCoreSessionEnabledExtension")
fun Context.isFeatureIdentityCoreSessionEnabled(): Boolean = isFeatureIdentityCoreSessionEnabled(this)

@get:JvmName("isV5MigrationProperty")
val Context.isV5Migration: Boolean
    get() = isV5Migration(this)

@JvmName("isV5MigrationExtension")
fun Context.isV5Migration(): Boolean = isV5Migration(this)

/**
 * This pair and the isFeatureSatori pair further down give the same answer, because
 * isFeatureSatori(context) only returns isSatori(context).
 */
@get:JvmName("isSatoriProperty")
val Context.isSatori: Boolean
    get() = isSatori(this)

@JvmName("isSatoriExtension")
fun Context.isSatori(): Boolean = isSatori(this)

@get:JvmName("isNativeSSOProperty")
val Context.isNativeSSO: Boolean
    get() = isNativeSSO(this)

@JvmName("isNativeSSOExtension")
fun Context.isNativeSSO(): Boolean = isNativeSSO(this)

@get:JvmName("isNativeLoyaltyProperty")
val Context.isNativeLoyalty: Boolean
    get() = isNativeLoyalty(this)

@JvmName("isNativeLoyaltyExtension")
fun Context.isNativeLoyalty(): Boolean = isNativeLoyalty(this)

@get:JvmName("isShopStoreInventoryProperty")
val Context.isShopStoreInventory: Boolean
    get() = isShopStoreInventory(this)

@JvmName("isShopStoreInventoryExtension")
fun Context.isShopStoreInventory(): Boolean = isShopStoreInventory(this)

@get:JvmName("isHomeViewProperty")
val Context.isHomeView: Boolean
    get() = isHomeView(this)

@JvmName("isHomeViewExtension")
fun Context.isHomeView(): Boolean = isHomeView(this)

@get:JvmName("isStoreLocatorRefactorProperty")
val Context.isStoreLocatorRefactor: Boolean
    get() = isStoreLocatorRefactor(this)

@JvmName("isStoreLocatorRefactorExtension")
fun Context.isStoreLocatorRefactor(): Boolean = isStoreLocatorRefactor(this)

@get:JvmName("isMyStoreProperty")
val Context.isMyStore: Boolean
    get() = isMyStore(this)

@JvmName("isMyStoreExtension")
fun Context.isMyStore(): Boolean = isMyStore(this)

@get:JvmName("isAccountCreationAllowedProperty")
val Context.isAccountCreationAllowed: Boolean
    get() = isAccountCreationAllowed(this)

@JvmName("isAccountCreationAllowedExtension")
fun Context.isAccountCreationAllowed(): Boolean = isAccountCreationAllowed(this)

@get:JvmName("isScanLearnProperty")
val Context.isScanLearn: Boolean
    get() = isScanLearn(this)

@JvmName("isScanLearnExtension")
fun Context.isScanLearn(): Boolean = isScanLearn(this)

@get:JvmName("isScanLearnCountryProperty")
val Context.isScanLearnCountry: Boolean
    get() = isScanLearnCountry(this)

@JvmName("isScanLearnCountryExtension")
fun Context.isScanLearnCountry(): Boolean = isScanLearnCountry(this)

@get:JvmName("isTtlProperty")
val Context.isTtl: Boolean
    get() = isTtl(this)

@JvmName("isTtlExtension")
fun Context.isTtl(): Boolean = isTtl(this)

@get:JvmName("isBopisProperty")
val Context.isBopis: Boolean
    get() = isBopis(this)

@JvmName("isBopisExtension")
fun Context.isBopis(): Boolean = isBopis(this)

@get:JvmName("isLoyaltyProperty")
val Context.isLoyalty: Boolean
    get() = isLoyalty(this)

@JvmName("isLoyaltyExtension")
fun Context.isLoyalty(): Boolean = isLoyalty(this)

@get:JvmName("isHeadStartProperty")
val Context.isHeadStart: Boolean
    get() = isHeadStart(this)

@JvmName("isHeadStartExtension")
fun Context.isHeadStart(): Boolean = isHeadStart(this)

@get:JvmName("isFLXCashProperty")
val Context.isFLXCash: Boolean
    get() = isFLXCash(this)

@JvmName("isFLXCashExtension")
fun Context.isFLXCash(): Boolean = isFLXCash(this)

@get:JvmName("isFLXCashDiscountProperty")
val Context.isFLXCashDiscount: Boolean
    get() = isFLXCashDiscount(this)

@JvmName("isFLXCashDiscountExtension")
fun Context.isFLXCashDiscount(): Boolean = isFLXCashDiscount(this)

/**
 * isNALaunchReservation builds on this check, so turning launch reservations off also turns off
 * the North American variant below.
 */
@get:JvmName("isLaunchReservationProperty")
val Context.isLaunchReservation: Boolean
    get() = isLaunchReservation(this)

@JvmName("isLaunchReservationExtension")
fun Context.isLaunchReservation(): Boolean = isLaunchReservation(this)

@get:JvmName("isApiSimulationProperty")
val Context.isApiSimulation: Boolean
    get() = isApiSimulation(this)

@JvmName("isApiSimulationExtension")
fun Context.isApiSimulation(): Boolean = isApiSimulation(this)

@get:JvmName("isExpLayerApiProperty")
val Context.isExpLayerApi: Boolean
    get() = isExpLayerApi(this)

@JvmName("isExpLayerApiExtension")
fun Context.isExpLayerApi(): Boolean = isExpLayerApi(this)

@get:JvmName("isFLXCountryProperty")
val Context.isFLXCountry: Boolean
    get() = isFLXCountry(this)

@JvmName("isFLXCountryExtension")
fun Context.isFLXCountry(): Boolean = isFLXCountry(this)

@get:JvmName("isFLXCashCountryProperty")
val Context.isFLXCashCountry: Boolean
    get() = isFLXCashCountry(this)

@JvmName("isFLXCashCountryExtension")
fun Context.isFLXCashCountry(): Boolean = isFLXCashCountry(this)

@get:JvmName("isWebEnrollmentProperty")
val Context.isWebEnrollment: Boolean
    get() = isWebEnrollment(this)

@JvmName("isWebEnrollmentExtension")
fun Context.isWebEnrollment(): Boolean = isWebEnrollment(this)

@get:JvmName("isZGWPhase0Property")
val Context.isZGWPhase0: Boolean
    get() = isZGWPhase0(this)

@JvmName("isZGWPhase0Extension")
fun Context.isZGWPhase0(): Boolean = isZGWPhase0(this)

@get:JvmName("isFeaturePreAuthProperty")
val Context.isFeaturePreAuth: Boolean
    get() = isFeaturePreAuth(this)

@JvmName("isFeaturePreAuthExtension")
fun Context.isFeaturePreAuth(): Boolean = isFeaturePreAuth(this)

@get:JvmName("isRevealTimingProperty")
val Context.isRevealTiming: Boolean
    get() = isRevealTiming(this)

@JvmName("isRevealTimingExtension")
fun Context.isRevealTiming(): Boolean = isRevealTiming(this)

@get:JvmName("isEditMobileNumberProperty")
val Context.isEditMobileNumber: Boolean
    get() = isEditMobileNumber(this)

@JvmName("isEditMobileNumberExtension")
fun Context.isEditMobileNumber(): Boolean = isEditMobileNumber(this)

@get:JvmName("isEditEmailProperty")
val Context.isEditEmail: Boolean
    get() = isEditEmail(this)

@JvmName("isEditEmailExtension")
fun Context.isEditEmail(): Boolean = isEditEmail(this)

@get:JvmName("isEastbayShutdownProperty")
val Context.isEastbayShutdown: Boolean
    get() = isEastbayShutdown(this)

@JvmName("isEastbayShutdownExtension")
fun Context.isEastbayShutdown(): Boolean = isEastbayShutdown(this)

@get:JvmName("isSSOPasswordUpdateDisabledProperty")
val Context.isSSOPasswordUpdateDisabled: Boolean
    get() = isSSOPasswordUpdateDisabled(this)

@JvmName("isSSOPasswordUpdateDisabledExtension")
fun Context.isSSOPasswordUpdateDisabled(): Boolean = isSSOPasswordUpdateDisabled(this)

@get:JvmName("isLowestPriceCountryProperty")
val Context.isLowestPriceCountry: Boolean
    get() = isLowestPriceCountry(this)

@JvmName("isLowestPriceCountryExtension")
fun Context.isLowestPriceCountry(): Boolean = isLowestPriceCountry(this)

@get:JvmName("isFeatureFavoritesProperty")
val Context.isFeatureFavorites: Boolean
    get() = isFeatureFavorites(this)

@JvmName("isFeatureFavoritesExtension")
fun Context.isFeatureFavorites(): Boolean = isFeatureFavorites(this)

@get:JvmName("isFeatureRatingsAndReviewsProperty")
val Context.isFeatureRatingsAndReviews: Boolean
    get() = isFeatureRatingsAndReviews(this)

@JvmName("isFeatureRatingsAndReviewsExtension")
fun Context.isFeatureRatingsAndReviews(): Boolean = isFeatureRatingsAndReviews(this)

@get:JvmName("isFeatureDCTNativeCountryProperty")
val Context.isFeatureDCTNativeCountry: Boolean
    get() = isFeatureDCTNativeCountry(this)

@JvmName("isFeatureDCTNativeCountryExtension")
fun Context.isFeatureDCTNativeCountry(): Boolean = isFeatureDCTNativeCountry(this)

@get:JvmName("isFeaturePXDCountryProperty")
val Context.isFeaturePXDCountry: Boolean
    get() = isFeaturePXDCountry(this)

@JvmName("isFeaturePXDCountryExtension")
fun Context.isFeaturePXDCountry(): Boolean = isFeaturePXDCountry(this)

@get:JvmName("isFeatureOrderNumberBarcodeProperty")
val Context.isFeatureOrderNumberBarcode: Boolean
    get() = isFeatureOrderNumberBarcode(this)

@JvmName("isFeatureOrderNumberBarcodeExtension")
fun Context.isFeatureOrderNumberBarcode(): Boolean = isFeatureOrderNumberBarcode(this)

@get:JvmName("isFeatureOrderNumberBarcodeCountriesProperty")
val Context.isFeatureOrderNumberBarcodeCountries: Boolean
    get() = isFeatureOrderNumberBarcodeCountries(this)

@JvmName("isFeatureOrderNumberBarcodeCountriesExtension")
fun Context.isFeatureOrderNumberBarcodeCountries(): Boolean = isFeatureOrderNumberBarcodeCountries(this)

@get:JvmName("isFeatureEditShippingSpeedProperty")
val Context.isFeatureEditShippingSpeed: Boolean
    get() = isFeatureEditShippingSpeed(this)

@JvmName("isFeatureEditShippingSpeedExtension")
fun Context.isFeatureEditShippingSpeed(): Boolean = isFeatureEditShippingSpeed(this)

/**
 * The result is false on any storefront other than the EU one. On the EU storefront each read
 * fetches two preference strings and the selected country, then tests whether either string
 * contains the country code.
 */
@get:JvmName("isFeatureDCTCountryProperty")
val Context.isFeatureDCTCountry: Boolean
    get() = isFeatureDCTCountry(this)

@JvmName("isFeatureDCTCountryExtension")
fun Context.isFeatureDCTCountry(): Boolean = isFeatureDCTCountry(this)

/**
 * The result is true only when the site id is not the EU storefront and launch reservations are
 * on. For example, a US build with launch reservations enabled gives true, and the same flag on
 * the EU build gives false.
 */
@get:JvmName("isNALaunchReservationProperty")
val Context.isNALaunchReservation: Boolean
    get() = isNALaunchReservation(this)

@JvmName("isNALaunchReservationExtension")
fun Context.isNALaunchReservation(): Boolean = isNALaunchReservation(this)

/**
 * On non-EU storefronts this returns true without touching Realm. On the EU storefront each read
 * opens the default Realm instance, looks up the cached PayPal payment method and closes the
 * instance. It therefore depends on PaymentMethodManager having filled the cache, and it repeats
 * that lookup on every access.
 */
@get:JvmName("isPaypalProperty")
val Context.isPaypal: Boolean
    get() = isPaypal(this)

@JvmName("isPaypalExtension")
fun Context.isPaypal(): Boolean = isPaypal(this)

/**
 * The result is true when either the local switch enable_product_recommendations or the Remote
 * Config copy firebase_product_recommendations is set. Both default to false when absent.
 */
@get:JvmName("isProductRecommendationsProperty")
val Context.isProductRecommendations: Boolean
    get() = isProductRecommendations(this)

@JvmName("isProductRecommendationsExtension")
fun Context.isProductRecommendations(): Boolean = isProductRecommendations(this)

/**
 * The result is always true on the EU storefront. Elsewhere it follows the enable_adyen
 * preference, which defaults to false.
 */
@get:JvmName("isAdyenProperty")
val Context.isAdyen: Boolean
    get() = isAdyen(this)

@JvmName("isAdyenExtension")
fun Context.isAdyen(): Boolean = isAdyen(this)

/**
 * This pair reads the same value as the Context.isSatori pair above, since the underlying function
 * forwards to isSatori.
 */
@get:JvmName("isFeatureSatoriProperty")
val Context.isFeatureSatori: Boolean
    get() = isFeatureSatori(this)

@JvmName("isFeatureSatoriExtension")
fun Context.isFeatureSatori(): Boolean = isFeatureSatori(this)
