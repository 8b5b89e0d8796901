/*
 * Shows the saved payment cards in a RecyclerView and lets the user pick one with a radio button
 * per row. The constructor and updatePaymentEditListItems both sort the payment list by modified
 * date before any row is bound, so positions follow the sorted order. Binding and radio clicks
 * share selectedId and radioButtonLast. The row whose id equals selectedId is checked, or the
 * server's default row when no id is set, and each selection is reported to
 * PaymentEditClickListener.onDefaultPayment.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.paymenteditform

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.utils.CreditCardTypeUtil
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.PaymentResponseWS
import java.util.Collections

class PaymentEditAdapter(
        val context: Context,
        var paymentResponseWS: PaymentResponseWS?,
        var selectedId: String?,
        val paymentItemClickListener: PaymentEditClickListener
) :
        RecyclerView.Adapter<PaymentEditAdapter.ViewHolder>() {

    /**
     * Radio button of the row checked most recently. The radios sit in separate item views and
     * form no group, so a click unchecks this one before checking the new one.
     */
    private var radioButtonLast: AppCompatRadioButton? = null

    init {
        sortPaymentMethodList()
    }

    /**
     * Sorts the payments list in place using TimeUtils.dateCompare. A pair where either
     * modifiedDate is null or blank compares equal, and a null response or list leaves nothing to
     * sort.
     */
    private fun sortPaymentMethodList() {
        paymentResponseWS?.payments?.let { payments ->
            Collections.sort(payments, { payment, payment2 ->
                if (payment.modifiedDate.isNotNullOrBlank() && payment2.modifiedDate.isNotNullOrBlank()) {
                    TimeUtils.dateCompare(payment.modifiedDate, payment2.modifiedDate)
                } else {
                    0
                }
            })
        }
    }

    /**
     * A null response or a null payments list gives zero rows.
     */
    override fun getItemCount() = if (paymentResponseWS?.payments != null)
        paymentResponseWS?.payments!!.size
    else
        0

    /**
     * Replaces the data and the selection, then re-sorts before notifying, so the rebinding reads
     * positions in the new order.
     */
    fun updatePaymentEditListItems(paymentDetailsWS: PaymentResponseWS, selectedId: String) {
        this.selectedId = selectedId
        this.paymentResponseWS = paymentDetailsWS
        sortPaymentMethodList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_paymentedit))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        paymentResponseWS?.payments?.let {

            val paymentWS = it[position]
            val paymentId = paymentWS.id
            val iconCardUrl = paymentWS.cardType?.code
            val context: Context? = context
            // The icon and the number appear only when the card number is not blank. The icon
            // comes from the card type code and is left as it was when that code is null.
            if (paymentWS.cardNumber.isNotNullOrBlank()) {
                if (iconCardUrl != null && context != null) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_payment_edit_card_type_icon).setImageDrawable(CreditCardTypeUtil.getCardDrawable(context, iconCardUrl))
                }
                val cardNumber = paymentWS.cardNumber
                holder.itemView.findViewById<AppCompatTextView>(R.id.text_view_payment_edit_card_number).visibility = View.VISIBLE
                // strip the asterisks that mask the card number
                holder.itemView.findViewById<AppCompatTextView>(R.id.text_view_payment_edit_card_number).text = cardNumber?.replace("\\u002A".toRegex(), "")
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.text_view_payment_edit_card_number).visibility = View.GONE
            }
            val isDefaultPayment = paymentWS.defaultPayment
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_default_payment).visibility = if (isDefaultPayment) View.VISIBLE else View.GONE
            // Blank parts become empty strings, so the expiry line shows when at least one part is
            // present. For example, month "03" with a blank year shows the line with an empty year
            // token.
            val expMonth = if (paymentWS.expiryMonth.isNotNullOrBlank()) paymentWS.expiryMonth
            else ""
            val expYear = if (paymentWS.expiryYear.isNotNullOrBlank()) paymentWS.expiryYear
            else ""
            if ((expMonth + expYear).isNotNullOrBlank()) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.text_view_payment_edit_card_expire_date).visibility = View.VISIBLE
                holder.itemView.findViewById<AppCompatTextView>(R.id.text_view_payment_edit_card_expire_date).text = this.context.getString(R.string.checkout_cart_expires).formatWithMap(
                        mapOf(StringResourceTokenConstants.CARD_EXPIRY_MONTH to expMonth,
                                StringResourceTokenConstants.CARD_EXPIRY_YEAR to expYear
                        ))
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.text_view_payment_edit_card_expire_date).visibility = View.GONE
            }
            // Once selectedId is set, it wins over the server flag. For example, with selectedId
            // null and the second row flagged defaultPayment, that row is checked and its id is
            // stored, so later binds match by id only.
            val isDefault: Boolean = if (selectedId != null) {
                paymentId == selectedId
            } else {
                isDefaultPayment
            }
            // Binding the selected row also reports it to the listener, so onDefaultPayment runs
            // on every bind of that row and not only on clicks.
            if (isDefault) {
                radioButtonLast = holder.itemView.findViewById(R.id.select_default_card)
                selectedId = paymentId
                paymentItemClickListener.onDefaultPayment(paymentWS)
            }
            // Set explicitly on each bind because a recycled view keeps the checked state of the
            // row it showed before.
            holder.itemView.findViewById<AppCompatRadioButton>(R.id.select_default_card).isChecked = isDefault
            // A click moves the single checked state to this row: it unchecks the previous radio,
            // records this id and radio, and notifies the listener.
            holder.itemView.findViewById<AppCompatRadioButton>(R.id.select_default_card).setOnClickListener {
                if (radioButtonLast != null) {
                    radioButtonLast?.isChecked = false
                }
                selectedId = paymentWS.id
                holder.itemView.findViewById<AppCompatRadioButton>(R.id.select_default_card).isChecked = true
                radioButtonLast = holder.itemView.findViewById(R.id.select_default_card)
                paymentItemClickListener.onDefaultPayment(paymentWS)
            }
        }
    }

    /**
     * Payloads are ignored and every partial update does a full rebind.
     */
    override fun onBindViewHolder(paymentHolder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(paymentHolder, position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    private fun getDefaultPayment(isDefaultPayment: Boolean) = if (isDefaultPayment) R.drawable.checkmark_active else R.drawable.checkmark_default
}
