/*
 * Tells RecyclerView's DiffUtil how two lists of payment cards differ. Items match by id, and
 * their contents match on expiry month, expiry year, card number and default flag. A change to the
 * default flag alone is passed on as a partial-bind payload. A null list counts as empty, because
 * the size methods return 0, so DiffUtil never asks for positions in it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.payment

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.pelvarel.mobileapp.webservice.models.PaymentWS

/**
 * Class for updating payment list items using RecyclerView DiffUtil
 */
class PaymentDiffCallback(private val mOldPaymentDBList: List<PaymentWS>?,
                     private val mNewPaymentDBList: List<PaymentWS>?)
    : DiffUtil.Callback() {
    companion object {
        /**
         * getChangePayload stores the new item's default flag under this key, and a binder reading
         * the payload looks it up by the same key.
         */
        val KEY_DEFAULT_PAYMENT = "DEFAULT PAYMENT"
    }

    override fun getOldListSize() = mOldPaymentDBList?.size ?: 0

    override fun getNewListSize() = mNewPaymentDBList?.size ?: 0

    /**
     * Text fields compare case-insensitively, so "ab" and "AB" count as equal. A null field on
     * either side makes the contents differ, even when both sides are null, and that leads to a
     * rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldPayment = mOldPaymentDBList?.get(oldItemPosition)
        val newPayment = mNewPaymentDBList?.get(newItemPosition)

        return ((oldPayment != null && newPayment != null)
                && oldPayment.expiryMonth != null && oldPayment.expiryYear != null
                && newPayment.expiryYear != null && newPayment.expiryMonth != null
                && oldPayment.cardNumber != null && newPayment.cardNumber != null
                && oldPayment.expiryMonth.equals(newPayment.expiryMonth, ignoreCase = true)
                && oldPayment.expiryYear.equals(newPayment.expiryYear, ignoreCase = true)
                && oldPayment.cardNumber.equals(newPayment.cardNumber, ignoreCase = true)
                && oldPayment.defaultPayment == newPayment.defaultPayment)
    }

    /**
     * Equal ids, including both null, mean the same item; DiffUtil then calls areContentsTheSame
     * for that pair.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        var sameList = true

        val oldPayment = mOldPaymentDBList?.get(oldItemPosition)
        val newPayment = mNewPaymentDBList?.get(newItemPosition)

        if (oldPayment?.id != newPayment?.id) {
            sameList = false
        }
        return sameList
    }

    /**
     * DiffUtil asks for a payload only for matching items whose contents differ. If only the
     * expiry changed, the flag is unchanged and null is returned, so the adapter gets no payload
     * and binds the row in full. If the flag flips from false to true, the bundle holds true under
     * KEY_DEFAULT_PAYMENT.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {

        val newPayment = mNewPaymentDBList?.get(newItemPosition)
        val oldPayment = mOldPaymentDBList?.get(oldItemPosition)

        val diff = Bundle()
        if(newPayment?.defaultPayment != oldPayment?.defaultPayment){
            newPayment?.let { diff.putBoolean(KEY_DEFAULT_PAYMENT, it.defaultPayment) }
        }
        return if(diff.size()==0) null else diff
    }

}
