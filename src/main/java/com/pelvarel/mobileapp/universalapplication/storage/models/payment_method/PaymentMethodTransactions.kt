/*
 * Keeps the stored payment methods in step with the web service and answers whether a price fits a
 * method's amount limits. replaceAll and deleteAll clear the Realm tables for methods, their
 * details and detail items inside one asynchronous transaction. replaceAll then inserts fresh
 * records built by the private converters, which turn the web-service tree into Realm objects with
 * empty lists in place of null lists. The range checks read back a stored method by type, so they
 * only see data once an earlier replace has committed.
 */
package com.pelvarel.mobileapp.universalapplication.storage.models.payment_method

import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.webservice.models.CCoreCartTotalsPriceWS
import com.pelvarel.mobileapp.webservice.models.PaymentMethodDetailsItemsWS
import com.pelvarel.mobileapp.webservice.models.PaymentMethodDetailsWS
import com.pelvarel.mobileapp.webservice.models.PaymentMethodWS
import com.pelvarel.mobileapp.webservice.models.PriceWS

import io.realm.Realm
import io.realm.RealmList

object PaymentMethodTransactions {

    fun replaceAll(realmInstance: Realm, paymentMethods: List<PaymentMethodWS>) {
        realmInstance.executeTransactionAsync { item ->
            item.checkIfValid()
            // Each table is cleared on its own because Realm does not cascade deletes, so removing
            // only the methods would leave their details and items behind.
            item.where(PaymentMethodDB::class.java).findAll().deleteAllFromRealm()
            item.checkIfValid()
            item.where(PaymentMethodDetailsDB::class.java).findAll().deleteAllFromRealm()
            item.checkIfValid()
            item.where(PaymentMethodDetailsItemsDB::class.java).findAll().deleteAllFromRealm()
            // Inserts follow the clears in the same transaction, so readers see either the old set
            // or the new one, never a mix.
            for (i in paymentMethods.indices) item.insert(convertToDB(paymentMethods[i]))
        }
    }

    fun deleteAll(realmInstance: Realm) {
        realmInstance.executeTransactionAsync { item ->
            item.checkIfValid()
            item.where(PaymentMethodDB::class.java).findAll().deleteAllFromRealm()
            item.checkIfValid()
            item.where(PaymentMethodDetailsDB::class.java).findAll().deleteAllFromRealm()
            item.checkIfValid()
            item.where(PaymentMethodDetailsItemsDB::class.java).findAll().deleteAllFromRealm()
        }
    }

    /**
     * Returns the first stored method whose type matches, or null when none does.
     */
    fun getPaymentMethod(realmInstance: Realm, type: String): PaymentMethodDB? {
        try {
            realmInstance.checkIfValid()
            val query = realmInstance.where(PaymentMethodDB::class.java)
            query.equalTo("type", type)
            return query.findFirst()
        } catch (error: IndexOutOfBoundsException) {
            return null
        }
    }

    fun priceInPaymentMethodRange(realmInstance: Realm, type: String, price: PriceWS?): Boolean {
        val paymentMethodDB = getPaymentMethod(realmInstance, type)
        val amount = price?.value?.toFloat()
        if (paymentMethodDB != null && amount != null) {
            val minAmount = paymentMethodDB.minAmount
            val maxAmount = paymentMethodDB.maxAmount
            // Bounds are inclusive: with minAmount 10 and maxAmount 100, a price of 100 passes and
            // 100.5 fails. A missing method or a null price also gives false.
            if (amount >= minAmount && amount <= maxAmount)
                return true
        }
        return false
    }

    /**
     * Same inclusive check as above, for cart totals prices.
     */
    fun priceInPaymentMethodRange(realmInstance: Realm, type: String, price: CCoreCartTotalsPriceWS?): Boolean {
        val paymentMethodDB = getPaymentMethod(realmInstance, type)
        val amount = price?.value?.toFloat()
        if (paymentMethodDB != null && amount != null) {
            val minAmount = paymentMethodDB.minAmount
            val maxAmount = paymentMethodDB.maxAmount
            if (amount >= minAmount && amount <= maxAmount)
                return true
        }
        return false
    }

    private fun convertToDB(ws: PaymentMethodWS): PaymentMethodDB {
        val db = PaymentMethodDB()
        db.channel = ws.channel.ifNull()
        db.type = ws.type.ifNull()
        db.key = ws.key.ifNull()
        db.gatewayMerchantId = ws.gatewayMerchantId.ifNull()
        db.brands = ws.brands.ifNull()
        db.merchantCapabilities = ws.merchantCapabilities.ifNull()
        db.displayName = ws.displayName.ifNull()
        db.minAmount = ws.minAmount
        db.maxAmount = ws.maxAmount
        db.details = convertToDB(ws.details)
        db.currency = ws.currency
        return db
    }

    /**
     * Builds one details record per input entry, in order, each with its own converted items; a
     * null list gives an empty RealmList.
     */
    private fun convertToDB(list: List<PaymentMethodDetailsWS>?): RealmList<PaymentMethodDetailsDB> {
        return if (list == null) {
            RealmList()
        } else {
            var result = RealmList<PaymentMethodDetailsDB>()
            for (i in list.indices) {
                val item = list[i]
                val db = PaymentMethodDetailsDB()
                db.key = item.key
                db.type = item.type
                db.optional = item.optional.nullSafe()
                db.items = convertToDBPaymentMethodDetailsItemsWS(item.items)
                result.add(db)
            }
            result
        }
    }

    private fun convertToDBPaymentMethodDetailsItemsWS(list: List<PaymentMethodDetailsItemsWS>?): RealmList<PaymentMethodDetailsItemsDB> {
        return if (list == null) {
            RealmList()
        } else {
            var result = RealmList<PaymentMethodDetailsItemsDB>()
            for (i in list.indices) {
                val item = list[i]
                val db = PaymentMethodDetailsItemsDB()
                db.id = item.id
                db.name = item.name
                result.add(db)
            }
            result
        }
    }

    /**
     * Copies a nullable string list into a RealmList, keeping order and duplicates; null becomes
     * an empty list.
     */
    private fun List<String>?.ifNull(): RealmList<String> {
        return if (this == null) {
            RealmList()
        } else {
            var result = RealmList<String>()
            for (i in this.indices) {
                result.add(this[i])
            }
            result
        }
    }
}
