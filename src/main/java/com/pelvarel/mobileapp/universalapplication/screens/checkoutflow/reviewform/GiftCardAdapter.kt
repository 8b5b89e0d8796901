package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.GiftCardPaymentInfoWS
import kotlinx.android.synthetic.main.item_gift_card.view.*

class GiftCardAdapter(
    items: MutableList<GiftCardPaymentInfoWS>,
    private val context: Context,
    private val listener: GiftCardAdapterListener?
) : RecyclerView.Adapter<GiftCardAdapter.ViewHolder>() {

    // Assigning a new list redraws every row. removeAt changes the current list in place and
    // tells the adapter which row went.
    var items = items
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.apply {
            // Only the last four digits of the card number are shown
            tv_gift_number.text = this@GiftCardAdapter.context.getString(R.string.checkout_review_discount_applied).formatWithMap(
                mapOf(StringResourceTokenConstants.GIFT_CARD_CODE to item.svcNumber?.length?.let { length -> item.svcNumber?.substring(length - 4) })
            )
            tv_gift_price.text = item.formattedDeducedAmount
            // The handler reads the row's current adapter position when tapped; a row already
            // removed has none.
            tv_gift_remove.setOnClickListener { holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { removeAt(it) } }
        }
    }

    private fun removeAt(position: Int) {
        // The card leaves the backing list even when no listener is set. With a listener, the
        // removed card is passed to it.
        listener?.onRemoveSelected(items.removeAt(position))
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent.inflate(R.layout.item_gift_card))

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface GiftCardAdapterListener {
        fun onRemoveSelected(item: GiftCardPaymentInfoWS)
    }
}
