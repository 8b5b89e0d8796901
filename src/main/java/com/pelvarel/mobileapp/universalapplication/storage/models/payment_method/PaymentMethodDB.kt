package com.pelvarel.mobileapp.universalapplication.storage.models.payment_method

import io.realm.RealmList
import io.realm.RealmObject

/**
 * A payment method the storefront offers (schema 9, currency from schema 14), cached so the
 * checkout knows the methods and their amount limits.
 */
open class PaymentMethodDB(
    var channel: String = "",
    var type: String = "",
    var key: String = "",
    var gatewayMerchantId: String = "",
    var brands: RealmList<String> = RealmList(),
    var merchantCapabilities: RealmList<String> = RealmList(),
    var displayName: String = "",
    var minAmount: Float = 0f,
    var maxAmount: Float = 0f,
    var details: RealmList<PaymentMethodDetailsDB> = RealmList(),
    var currency: String? = null
) : RealmObject()

/** One input a payment method asks for (schema 9, items from schema 15). */
open class PaymentMethodDetailsDB(
    var key: String? = null,
    var type: String? = null,
    var optional: Boolean = false,
    var items: RealmList<PaymentMethodDetailsItemsDB> = RealmList()
) : RealmObject()

/** One choice of a payment-method input, e.g. an issuer bank. */
open class PaymentMethodDetailsItemsDB(
    var id: String? = null,
    var name: String? = null
) : RealmObject()
