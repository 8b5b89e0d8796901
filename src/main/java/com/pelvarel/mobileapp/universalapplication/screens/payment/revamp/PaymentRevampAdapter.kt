/*
 * Shows a list of PaymentWS entries as rows, each with the card's last four digits, card type
 * icon, expiry date and default badge. Each row's set-default, edit and delete taps go to the
 * listener along with that row's payment. Callers swap the whole list through
 * updatePaymentListItems, which rebinds every row.
 */
package com.pelvarel.mobileapp.universalapplication.screens.payment.revamp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemPaymentMethodRevampBinding
import com.pelvarel.mobileapp.webservice.models.PaymentWS

class PaymentRevampAdapter(
    private var paymentList: List<PaymentWS>,
    context: Context,
    private val paymentAdapterClickListener: PaymentAdapterClickListener
) : RecyclerView.Adapter<PaymentRevampAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    interface PaymentAdapterClickListener {
        fun onSetAsDefaultClicked(payment: PaymentWS)
        fun onEditUpdateClicked(payment: PaymentWS)
        fun onDeleteClicked(payment: PaymentWS)
    }

    override fun getItemCount(): Int = paymentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPaymentMethodRevampBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            val paymentData = paymentList[position]
            val context = holder.itemView.context
            // Rows are recycled, so each optional field is cleared before it is set. Without this,
            // a payment with no card number would show the previous row's digits.
            tvCardNumber.text = null
            // takeLast(4) of "4111111111111111" gives "1111". A value shorter than four characters
            // is used whole.
            paymentData.cardNumber?.let {
                tvCardNumber.text = context.getString(R.string.generic_payment_card_ending_number)
                    .formatWithMap(mapOf("cardLastFourDigits" to it.takeLast(4)))
            }
            ivCardTypeIcon.setImageDrawable(null)
            paymentData.cardTypeCode?.let {
                ivCardTypeIcon.setImageDrawable(
                    PaymentTypeUtil.getCardDrawable(
                        context,
                        it
                    )
                )
            }
            ivCardTypeIcon.contentDescription =
                "${paymentData.cardTypeCode} ${context.getString(R.string.generic_card)}"

            // The listeners are reassigned on every bind. Because they capture this position's
            // paymentData, a recycled row reports its current payment, not an earlier one.
            btnSetDefaultPayment.setOnClickListener {
                paymentAdapterClickListener.onSetAsDefaultClicked(paymentData)
            }
            clParentListItem.setOnClickListener {
                paymentAdapterClickListener.onEditUpdateClicked(paymentData)
            }
            btnDeletePayment.setOnClickListener {
                paymentAdapterClickListener.onDeleteClicked(paymentData)
            }
            // The expiry line is filled only when both month and year are present. Otherwise the
            // text and its accessibility description are cleared.
            if (paymentData.expiryMonth != null && paymentData.expiryYear != null) {
                val expireDate =
                    context.resources.getString(R.string.payment_methods_expires_date)
                        .formatWithMap(
                            mapOf(
                                "expiredMonth" to paymentData.expiryMonth,
                                "expiredYear" to paymentData.expiryYear
                            )
                        )
                tvCardExpireDate.text = expireDate
                tvCardExpireDate.contentDescription =
                    expireDate.replace("/", " / ")
            } else {
                tvCardExpireDate.text = ""
                tvCardExpireDate.contentDescription = null
            }

            tvDefaultPayment.visibility = if (paymentData.defaultPayment) {
                View.VISIBLE
            } else {
                // GONE, rather than INVISIBLE, means non-default rows reserve no space for the
                // badge.
                View.GONE
            }
        }
    }

    fun updatePaymentListItems(newPaymentList: List<PaymentWS>) {
        // The adapter stores its own copy of the list, so later changes to the caller's list do
        // not reach it until the next update. notifyDataSetChanged then rebinds all visible rows.
        paymentList = newPaymentList.toMutableList()
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemPaymentMethodRevampBinding) :
        RecyclerView.ViewHolder(binding.root)
}
