/*
 * Static cart helpers that test an address against a PO box regex and sum gift card deductions for
 * two response shapes. They also keep one TTL product SKU in preferences under a single key. The
 * store, clear and get methods share that key, and the two removal checks read it back to tell
 * whether that SKU is still among the cart items sent.
 */
package com.pelvarel.mobileapp.cart

import android.content.Context

import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartOrderGiftCardPaymentInfoWS
import com.pelvarel.mobileapp.webservice.models.GiftCardPaymentInfoWS

import java.util.regex.Pattern

class CartUtils {
    companion object {
        /**
         * The regex is compiled on each call, and lookingAt needs a match only at the start of
         * input. With pattern PO BOX, "PO BOX 12" gives true and "12 PO BOX" gives false. Null or
         * blank input gives false without compiling.
         */
        fun checkForPOBoxAddress(input: String?, regex: String): Boolean {
            var isPOBox = false
            if (input.isNotNullOrBlank()) {
                val REG_EX = Pattern.compile(regex)
                isPOBox = REG_EX.matcher(input.toString()).lookingAt()
            }
            return isPOBox
        }

        /**
         * Counts a null amount as zero, and a null or empty list gives 0.0. For example, 10.0,
         * null and 5.5 total 15.5.
         */
        fun getGiftCardPaymentInfoTotal(giftCardPaymentInfoList: List<GiftCardPaymentInfoWS>?): Double {
            var total = 0.0

            if (giftCardPaymentInfoList != null) {
                for (paymentInfo in giftCardPaymentInfoList) {
                    total += (paymentInfo.deducedAmount ?: 0.00)
                }
            }

            return total
        }


        /**
         * Same sum, read from amountToBeDeducted.value, where a null amount or value counts as
         * zero.
         */
        fun getCCoreGiftCardPaymentInfoTotal(giftCardPaymentInfoList: List<CCoreCartOrderGiftCardPaymentInfoWS>?): Double {
            var total = 0.0

            if (giftCardPaymentInfoList != null) {
                for (paymentInfo in giftCardPaymentInfoList) {
                    total += (paymentInfo.amountToBeDeducted?.value ?: 0.00)
                }
            }

            return total
        }

        fun clearTTLSKU(context: Context) {
            PrefManager.setStringPreference(context, "TTL_PRODUCT_SKU", null)
        }

        fun storeTTLSKU(context: Context, sku: String?) {
            PrefManager.setStringPreference(context, "TTL_PRODUCT_SKU", sku)
        }

        fun getStoredTTLSKU(context: Context): String? {
            return PrefManager.getStringPreference(context, "TTL_PRODUCT_SKU")
        }

        /**
         * True unless some sent item's sku equals the stored SKU, so no stored SKU or a null list
         * also gives true.
         */
        fun isTTLCCoreProductRemoved(context: Context, sentCartItems: List<CCoreCartItemsWS>?): Boolean {
            var isFound = false
            var storedTTLSKU = getStoredTTLSKU(context)

            if (storedTTLSKU != null && sentCartItems != null) {
                for (entry in sentCartItems) {
                    if (entry.sku.equals(storedTTLSKU)) {
                        isFound = true
                        break
                    }
                }
            }

            return !isFound
        }

        fun isTTLProductRemoved(context: Context, sentCartItems: List<Entry>?): Boolean {
            var isFound = false
            var storedTTLSKU = getStoredTTLSKU(context)

            if (storedTTLSKU != null && sentCartItems != null) {
                for (entry in sentCartItems) {
                    if (entry.sku.equals(storedTTLSKU)) {
                        isFound = true
                        break
                    }
                }
            }

            return !isFound
        }
    }
}
