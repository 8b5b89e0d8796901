/*
 * Shows the cart's gift card payments as rows in a RecyclerView, each with a label plus the card
 * number's last four characters and the amount to be deducted. The list passed in at construction
 * is the adapter's only store: updateGiftCardsList rewrites it in place, and getItemCount and
 * onBindViewHolder read from it. Each row's remove button hands the card number to the listener,
 * which decides what removal means.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.bottomsheets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemSelectGiftcardBinding
import com.pelvarel.mobileapp.webservice.models.CCoreCartGiftCardPaymentInfoWS

class SelectGiftCardBottomSheetAdapter(
    private val context: Context,
    private val giftCardList: MutableList<CCoreCartGiftCardPaymentInfoWS>? = null,
    private val selectGiftCardsBottomSheetAdapterListener: SelectGiftCardsBottomSheetAdapterListener
) : RecyclerView.Adapter<SelectGiftCardBottomSheetAdapter.SelectAddressViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        // A null list gives zero rows, so nothing is ever bound.
        return giftCardList?.size ?: 0
    }

    fun updateGiftCardsList(giftCards: List<CCoreCartGiftCardPaymentInfoWS>) {
        // Replaces the contents in place rather than swapping the list; if the adapter was built
        // with a null list, both calls do nothing and the rows stay empty.
        giftCardList?.clear()
        giftCardList?.addAll(giftCards)

        // Redraws every row, since no per-item change is tracked.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SelectAddressViewHolder, position: Int) {

        val giftCard = giftCardList?.get(position)

        holder.binding.apply {

            // For example, a number ending "…12345678" shows as the label followed by "5678"; a
            // number shorter than four characters shows whole.
            tvGiftCard.text = context.getString(R.string.payment_method_bottom_sheet_gift_card) + " " + giftCard?.giftCardNumber?.takeLast(4)

            tvGiftCardTotal.text = giftCard?.amountToBeDeducted?.formattedValue
            btnRemoveGiftCards.setOnClickListener {
                // Only forwards the number, possibly null; this adapter does not drop the row
                // itself.
                selectGiftCardsBottomSheetAdapterListener.onGiftCardRemove(giftCard?.giftCardNumber)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectAddressViewHolder {
        val binding = ItemSelectGiftcardBinding.inflate(inflater, parent, false)

        return SelectAddressViewHolder(binding)
    }

    interface SelectGiftCardsBottomSheetAdapterListener {
        fun onGiftCardRemove(giftCardNumber: String?)

    }

    class SelectAddressViewHolder(val binding: ItemSelectGiftcardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
