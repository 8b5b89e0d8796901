/*
 * Shows saved payment cards in a RecyclerView. Each row shows the card's last four digits, a
 * card-type icon, the expiry date and whether it is the default. The set-default and delete
 * buttons pass the row's PaymentWS to the listener. The whole list is swapped through
 * updatePaymentListItems. Because holders are recycled, each bound field is cleared or set on
 * every bind.
 */
package com.pelvarel.mobileapp.universalapplication.screens.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemPaymentMethodBinding
import com.pelvarel.mobileapp.webservice.models.PaymentWS

class PaymentAdapter(
    private var paymentList: List<PaymentWS>,
    context: Context,
    private val paymentAdapterClickListener: PaymentAdapterClickListener
) :
    RecyclerView.Adapter<PaymentAdapter.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return paymentList.size
    }

    /**
     * toMutableList copies the list, so later changes to the caller's list do not reach the
     * adapter. notifyDataSetChanged rebinds every row.
     */
    fun updatePaymentListItems(newPaymentList: List<PaymentWS>) {
        paymentList = newPaymentList.toMutableList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val payment = paymentList[position]

        val context = holder.itemView.context
        // Clearing first stops a recycled row from keeping the previous card's text when this card
        // has no number.
        binding.tvCardNumber.text = null
        binding.tvCardNumber.contentDescription = null
        payment.cardNumber?.run {
            // takeLast(4) of "4111111111111111" gives "1111". A shorter number is used whole.
            binding.tvCardNumber.text = context.getString(R.string.generic_payment_card_ending_number).formatWithMap(
                mapOf(
                    "cardLastFourDigits" to payment.cardNumber?.takeLast(4)
                )
            )
            // The description is the label string followed by the same last four digits, passed
            // through formatSpacingNumbers.
            binding.tvCardNumber.contentDescription =
                context.getString(R.string.payment_methods_card_number) +
                        payment.cardNumber.toString().takeLast(4).formatSpacingNumbers()
        }
        // This variable holds the card type code. The icon is cleared first and stays empty when
        // the code is null.
        val cardNumber = payment.cardTypeCode
        binding.ivCardTypeIcon.setImageDrawable(null)
        cardNumber?.let {
            context?.let {
                binding.ivCardTypeIcon.setImageDrawable(PaymentTypeUtil.getCardDrawable(it, cardNumber))
            }
        }

        // INVISIBLE keeps the button's space, so rows line up whether or not a card is the
        // default. The default row hides this button and shows tvDefaultPayment instead.
        binding.btnSetDefaultPayment.visibility =
            if (payment.defaultPayment) View.INVISIBLE else View.VISIBLE
        binding.btnSetDefaultPayment.setOnClickListener {
            paymentAdapterClickListener.onSetAsDefaultClicked(payment)
        }
        binding.btnDeletePayment.setOnClickListener {
            paymentAdapterClickListener.onDeleteClicked(payment)
        }

        // A date is shown only when both month and year are present. Spaces around the slash
        // change text such as "04/27" into "04 / 27" for the description.
        if (payment.expiryMonth != null && payment.expiryYear != null) {
            val dateExpires =
                context.resources.getString(R.string.payment_methods_expires_date).formatWithMap(
                    mapOf(
                        "expiredMonth" to payment.expiryMonth,
                        "expiredYear" to payment.expiryYear
                    )
                )
            binding.tvCardExpireDate.text = dateExpires
            binding.tvCardExpireDate.contentDescription = dateExpires.replace("/", " / ")
        } else {
            binding.tvCardExpireDate.text = null
            binding.tvCardExpireDate.contentDescription = null
        }
        binding.tvDefaultPayment.visibility =
            if (payment.defaultPayment) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPaymentMethodBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemPaymentMethodBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    /**
     * Implemented by the screen that owns the list. Each callback receives the PaymentWS bound to
     * the tapped row.
     */
    interface PaymentAdapterClickListener {
        fun onDeleteClicked(paymentWS: PaymentWS)
        fun onSetAsDefaultClicked(paymentWS: PaymentWS)
    }
}
