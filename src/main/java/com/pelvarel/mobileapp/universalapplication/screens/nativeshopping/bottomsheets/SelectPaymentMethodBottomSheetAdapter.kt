/*
 * Fills a bottom-sheet list with saved payment methods. Each row shows a card icon, the last four
 * digits, the expiry date and a default tag, plus either a selected tag or a select button. The
 * fragment supplies the list, the id of the current payment and a listener. Each row compares its
 * payment's id with that id to choose between the tag and the button. A press on the button hands
 * the row's PaymentWS back through the listener. The adapter keeps no state beyond its constructor
 * values, so showing a different selection takes a new adapter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemSelectPaymentMethodBinding
import com.pelvarel.mobileapp.webservice.models.PaymentWS

class SelectPaymentMethodBottomSheetAdapter(
    private val paymentList: List<PaymentWS>,
    context: Context,
    private val selectedPaymentId: String? = null,
    private val selectPaymentBottomSheetAdapterListener: SelectPaymentBottomSheetAdapterListener
) : RecyclerView.Adapter<SelectPaymentMethodBottomSheetAdapter.ViewHolder>() {

    /**
     * Built once from the constructor context and reused by onCreateViewHolder for every row.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return paymentList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val context = holder.itemView.context
        val paymentWS = paymentList[position]

        // Card details show only when a card number is present; otherwise the last-four text is
        // hidden.
        if (paymentWS.cardNumber.isNotNullOrBlank()) {
            // The icon and its spoken description are set only when a card type code exists.
            val cardCode = paymentWS.cardTypeCode
            if (cardCode != null && context != null) {
                binding.ivCardTypeIcon.setImageDrawable(PaymentTypeUtil.getCardDrawable(context, cardCode))
                binding.ivCardTypeIcon.contentDescription = PaymentTypeUtil.getPaymentTypeDescription(context, cardCode)
            }
            binding.tvCardLast4.visibility = View.VISIBLE
            // Shows the last four characters, e.g. "4111111111111234" gives "1234"; a shorter
            // number is shown whole.
            binding.tvCardLast4.text =
                holder.itemView.context.getString(R.string.generic_payment_card_ending_number).formatWithMap(mapOf("cardLastFourDigits" to paymentWS.cardNumber?.takeLast(4)))
            // Same template as the visible text, but the digits pass through formatSpacingNumbers,
            // so the screen-reader text can differ from what is shown.
            binding.tvCardLast4.contentDescription =
                holder.itemView.context.getString(R.string.generic_payment_card_ending_number).formatWithMap(mapOf("cardLastFourDigits" to paymentWS.cardNumber?.takeLast(4).formatSpacingNumbers()))
        } else {
            binding.tvCardLast4.visibility = View.GONE
        }

        // A null or blank month or year becomes "", so the check below hides the expiry line
        // unless both parts are present.
        val mm = if (paymentWS.expiryMonth.isNotNullOrBlank()) paymentWS.expiryMonth else ""
        val yy = if (paymentWS.expiryYear.isNotNullOrBlank()) paymentWS.expiryYear else ""
        if (mm.isNotNullOrBlank() && yy.isNotNullOrBlank()) {
            binding.tvCardExpireDate.visibility = View.VISIBLE
            binding.tvCardExpireDate.text =
                context.getString(R.string.payment_method_bottom_sheet_card_expires).formatWithMap(mapOf("expiryMonth" to mm, "expiryYear" to yy?.takeLast(2)))
            binding.tvCardExpireDate.contentDescription =
                context.getString(R.string.payment_method_bottom_sheet_expires_date_a11y).formatWithMap(mapOf("expiryMonth" to mm, "expiryYear" to yy)).replace("/", " / ")
        } else {
            binding.tvCardExpireDate.visibility = View.GONE
        }

        if (paymentWS.defaultPayment) {
            binding.tvIsDefault.visibility = View.VISIBLE
        } else {
            binding.tvIsDefault.visibility = View.GONE
        }

        // Plain equality: when selectedPaymentId is null, only a payment whose id is also null
        // shows as selected.
        if (paymentWS.id == selectedPaymentId) {
            binding.tvIsSelected.visibility = View.VISIBLE
            binding.btnSelect.visibility = View.GONE
        } else {
            binding.tvIsSelected.visibility = View.GONE
            binding.btnSelect.visibility = View.VISIBLE
        }

        // Set again on every bind, so a recycled holder reports the payment at its current
        // position rather than an earlier one.
        binding.btnSelect.setOnClickListener {
            selectPaymentBottomSheetAdapterListener.onSelectButtonClicked(paymentWS)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSelectPaymentMethodBinding.inflate(inflater, parent, false))
    }

    inner class ViewHolder(val binding: ItemSelectPaymentMethodBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Implemented by the hosting sheet to learn which payment the user picked.
     */
    interface SelectPaymentBottomSheetAdapterListener {
        fun onSelectButtonClicked(paymentWS: PaymentWS)
    }
}
