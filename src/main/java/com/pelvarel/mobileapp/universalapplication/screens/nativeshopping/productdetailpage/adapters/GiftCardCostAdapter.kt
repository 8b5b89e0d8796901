/*
 * Lists preset gift card amounts as buttons, with at most one of them marked. selectedPosition is
 * the only state. A click moves it, rebinds both the old and the new cell, and reports the
 * amount's text to the listener, while clearPosition resets it. Binding styles each button from
 * that state, so a rebind is what changes a button's look.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnGiftCardCostListener

/**
 * The preset gift card amounts of the product page. Picking one marks it and hands its value to
 * the listener (which fills the amount field); typing an own amount clears the mark.
 */
class GiftCardCostAdapter(
        val context: Context,
        private val giftCardAmounts: DoubleArray,
        private val onGiftCardCostListener: OnGiftCardCostListener
) : RecyclerView.Adapter<GiftCardCostAdapter.ViewHolder>() {

    /**
     * NO_POSITION means no amount is marked, and the adapter starts that way.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = giftCardAmounts.size

    /**
     * Reuses the age list item layout, and bind looks up its btn_pdp_age_value button.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(parent.inflate(R.layout.list_item_product_age, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(amountText(giftCardAmounts[position]), position == selectedPosition)
    }

    /**
     * Whole amounts are shown without decimals (25.0 → "25").
     */
    private fun amountText(amount: Double): String =
            if (amount % 1.0 == 0.0) amount.toLong().toString() else amount.toString()

    fun clearPosition() {
        val old = selectedPosition
        selectedPosition = RecyclerView.NO_POSITION
        // Only the formerly marked cell needs rebinding, so calling this with nothing marked does
        // nothing.
        if (old != RecyclerView.NO_POSITION) notifyItemChanged(old)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(value: String, selected: Boolean) {
            val button = itemView.findViewById<AppCompatButton>(R.id.btn_pdp_age_value) ?: return
            button.text = value
            // The button gets the same click handler as the row, so a tap on either one selects
            // the amount.
            button.setOnClickListener(this)
            if (selected) {
                button.setBackgroundResource(R.drawable.button_aux_rounded)
                button.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary_aux))
            } else {
                button.setBackgroundResource(R.drawable.button_rounded)
                button.setTextColor(ContextCompat.getColor(context, R.color.text_color_accent))
            }
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // adapterPosition is negative while the cell is not bound to a position, for example
            // during removal, and such clicks are ignored.
            if (position < 0) return
            val old = selectedPosition
            selectedPosition = position
            if (old != RecyclerView.NO_POSITION) notifyItemChanged(old)
            notifyItemChanged(position)
            // The listener gets the amount as displayed: 25.0 becomes "25", and 12.5 stays "12.5".
            onGiftCardCostListener.onGiftCardCostSelected(amountText(giftCardAmounts[position]))
        }
    }
}
