package com.pelvarel.mobileapp.universalapplication.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.storage.models.payment_method.PaymentMethodTransactions
import io.realm.Realm

/*
 * Feature checks beside FeatureUtils, in its style: a local switch (enable_*) or the value copied
 * from Remote Config (firebase_*), and per-country lists for the EU storefront.
 */

private const val SITE_EUROPE = "fleu"
private const val PAYMENT_TYPE_PAYPAL = "paypal"

/**
 * EU storefront only: the selected country is on the DCT (native checkout) country list, from
 * Remote Config or set locally.
 */
fun isFeatureDCTCountry(context: Context): Boolean =
    ManifestUtils.getSiteId(context) == SITE_EUROPE &&
        (ifNull(PrefManager.getStringPreference(context, "firebase_enable_dct_countries"))
            .contains(CountryUtils.fromPrefs(context).code) || ifNull(
            PrefManager.getStringPreference(context, "dct_countries_array")
        ).contains(CountryUtils.fromPrefs(context).code))

/** Launch reservations on the North American storefronts (US, Canada). */
fun isNALaunchReservation(context: Context): Boolean =
    ManifestUtils.getSiteId(context) != SITE_EUROPE && isLaunchReservation(context)

/**
 * PayPal is offered: always on the North American storefronts; in the EU when the storefront's
 * cached payment methods include PayPal.
 */
fun isPaypal(context: Context): Boolean {
    if (ManifestUtils.getSiteId(context) != SITE_EUROPE) return true
    val realm = Realm.getDefaultInstance()
    return try {
        PaymentMethodTransactions.getPaymentMethod(realm, PAYMENT_TYPE_PAYPAL) != null
    } finally {
        realm.close()
    }
}

/** Adobe Target product recommendations on the product page. */
fun isProductRecommendations(context: Context): Boolean =
    PrefManager.getBooleanPreference(context, "enable_product_recommendations", false) ||
        PrefManager.getBooleanPreference(context, "firebase_product_recommendations", false)

/** The storefront's customer service phone number. */
fun customerServiceNumber(context: Context): String =
    context.getString(R.string.generic_customer_service_number)

@JvmName("customerServiceNumberExtension")
fun Context.customerServiceNumber(): String = customerServiceNumber(this)

/** Opens the dialer with [phoneNumber] filled in. */
fun customerServiceDialogIntent(phoneNumber: String): Intent =
    Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))

/** Card payments go through Adyen (client-side card encryption): the EU storefront. */
fun isAdyen(context: Context): Boolean =
    ManifestUtils.getSiteId(context) == SITE_EUROPE ||
        PrefManager.getBooleanPreference(context, "enable_adyen", false)

/** Address verification (Satori) of shipping and billing addresses. */
fun isFeatureSatori(context: Context): Boolean = isSatori(context)

/** True while a screen reader (TalkBack) explores the screen by touch. */
fun Context.isEnableTalkBack(): Boolean {
    val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? android.view.accessibility.AccessibilityManager
    return manager?.isEnabled == true && manager.isTouchExplorationEnabled
}

/**
 * One of four equal instalments of [amount] (Klarna / Clearpay "4 payments of ..."), in the
 * storefront's currency format.
 */
fun equalPaymentFormatted(amount: Double?, context: Context?): String =
    com.pelvarel.mobileapp.core.utils.currentCurrencyFormat((amount ?: 0.0) / NUMBER_OF_INSTALMENTS, context)

private const val NUMBER_OF_INSTALMENTS = 4
