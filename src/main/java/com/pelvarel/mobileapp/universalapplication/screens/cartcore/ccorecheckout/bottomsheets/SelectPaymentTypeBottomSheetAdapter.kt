/*
 * Shows each payment type key from paymentList as one row of the select payment type bottom sheet
 * and reports taps on a row to the listener. RecyclerView calls onCreateViewHolder to inflate a
 * row binding with the shared inflater, then onBindViewHolder to fill it. Binding matches the key
 * against a fixed set of case-sensitive strings and chooses which views show: the saved card
 * details, the Google Pay image or a generic icon with a label. The row whose key equals
 * selectedPaymentType gets the selected label instead of the select button. The list, the selected
 * key and the card are fixed at construction and are read on every bind.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.bottomsheets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.utils.PaymentTypeUtil
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemSelectPaymentTypeBinding
import com.pelvarel.mobileapp.webservice.models.PaymentWS
import java.util.Locale

/**
 * This class initializes the payment type items of the select payment type bottom sheet
 *
 * @param paymentList list of payment types
 * @param selectedPaymentType selected payment type
 * @param selectedCC the chosen card
 * @param selectPaymentBottomSheetAdapterListener listener to handle user interactions
 */
class SelectPaymentTypeBottomSheetAdapter(
    private val paymentList: List<String>?,
    private val selectedPaymentType: String?,
    private val selectedCC: PaymentWS?,
    context: Context,
    private val selectPaymentBottomSheetAdapterListener: SelectPaymentBottomSheetAdapterListener
) : RecyclerView.Adapter<SelectPaymentTypeBottomSheetAdapter.ViewHolder>() {

    /**
     * Built once from the constructor context and reused by every onCreateViewHolder call, so the
     * context is not stored in the adapter.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * RecyclerView needs a non-null Int, so checkForNull turns the nullable size into the count
     * reported here.
     */
    override fun getItemCount() = paymentList?.size.checkForNull()

    /**
     * Rows are recycled, so each branch below sets the visibility of the card info group, the
     * Google Pay image, the generic icon and the label. It does not rely on what a previous
     * binding left in the view.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        with(holder) {
            with(binding) {
                // The context is read from the row view at bind time and is used for string and
                // drawable lookups.
                val context = holder.itemView.context

                // The safe call only guards a null paymentList. Elements are non-null Strings, and
                // from here on `it` is the payment key for this row.
                paymentList?.get(position)?.let {

                    // This is plain case-sensitive equality, so a selectedPaymentType of "paypal"
                    // would not mark a "PAYPAL" row as selected.
                    if (selectedPaymentType == it) {
                        binding.tvSelected.visibility = View.VISIBLE
                        binding.btnSelect.visibility = View.GONE
                    } else {
                        binding.tvSelected.visibility = View.GONE
                        binding.btnSelect.visibility = View.VISIBLE
                    }

                    // The keys differ in case: "CREDITCARD" and "PAYPAL" are upper case, while
                    // "paywithgoogle", "klarna_account" and "ideal" are lower case. Any other
                    // spelling falls to the else branch. Most branches lowercase the key with
                    // Locale.ROOT before PaymentTypeUtil lookups, so "PAYPAL" is looked up as
                    // "paypal".
                    when (it) {
                        "CREDITCARD" -> {
                            // With a saved card, the row shows its details in place of the generic
                            // icon and label. The null case is handled separately further down.
                            selectedCC?.let { creditCard ->

                                // Show credit card details on the item view
                                binding.clgCreditCardInfo.visibility = View.VISIBLE
                                binding.ivGooglePay.visibility = View.GONE
                                binding.ivPaymentTypeIcon.visibility = View.GONE
                                binding.tvPaymentType.visibility = View.GONE

                                with(binding) {
                                    // The card type icon is set only when the card has a type
                                    // code. The key itself is not used for this icon.
                                    creditCard.cardTypeCode?.let { cardTypeCode ->
                                        // The card type icon is derived from the card type code
                                        ivCardTypeIcon.setImageDrawable(
                                            PaymentTypeUtil.getCardDrawable(
                                                context,
                                                cardTypeCode
                                            )
                                        )
                                    }

                                    // Inside this block, cardNumberLastFour resolves to the card's
                                    // property. Local copies of the expiry fields let the null
                                    // check smart-cast them.
                                    with(creditCard) {
                                        val expiryMonth = this.expiryMonth
                                        val expiryYear = this.expiryYear

                                        // Both parts are needed. The visible text keeps only the
                                        // last two characters of the year ("2027" becomes "27"),
                                        // while the content description uses the full year.
                                        if (expiryMonth != null && expiryYear != null) {
                                            tvCardExpireDate.text = context.getString(
                                                R.string.payment_method_bottom_sheet_card_expires
                                            ).formatWithMap(mapOf("expiryMonth" to expiryMonth, "expiryYear" to expiryYear.takeLast(2)))

                                            // Spaces around the slash separate the card month & year for accessibility reading
                                            binding.tvCardExpireDate.contentDescription =

                                                context.getString(R.string.payment_method_bottom_sheet_card_expires).formatWithMap(mapOf("expiryMonth" to expiryMonth, "expiryYear" to expiryYear)).replace("/", " / ")
                                        }
                                        // The visible text uses the last four characters, so
                                        // "************1234" shows "1234". The description strips
                                        // the asterisks and then replaces the empty string with a
                                        // space, which puts a space around every character: "1234"
                                        // becomes " 1 2 3 4 ", and a screen reader reads the
                                        // digits one by one.
                                        if (this.cardNumber != null) {
                                            binding.tvCardLast4.text = context.getString(
                                                R.string.generic_payment_card_ending_number
                                            ).formatWithMap(
                                                mapOf(
                                                    "cardLastFourDigits" to this.cardNumber?.takeLast(
                                                        4
                                                    )
                                                )
                                            )

                                            // prepend the card digits with the word "card number"
                                            binding.tvCardLast4.contentDescription =
                                                context.getString(R.string.payment_methods_card_number) + this.cardNumber?.replace(
                                                    "*",
                                                    ""
                                                )?.replace("", " ")
                                        }

                                        // This runs after the cardNumber block. When both fields
                                        // are set, these values overwrite the text and description
                                        // written above. Here the description reads the digits
                                        // unspaced.
                                        if (cardNumberLastFour != null) {
                                            binding.tvCardLast4.text = context.getString(
                                                R.string.generic_payment_card_ending_number
                                            ).formatWithMap(
                                                mapOf(
                                                    "cardLastFourDigits" to cardNumberLastFour
                                                )
                                            )

                                            // prepend the last 4 digits with the word "card number"
                                            binding.tvCardLast4.contentDescription =
                                                context.getString(R.string.payment_methods_card_number) + cardNumberLastFour
                                        }
                                    }
                                }
                            }

                            // Without a saved card, the credit card row falls back to the generic
                            // icon and label. It also forces the select button visible and hides
                            // the selected label, overriding the selection state set at the top of
                            // the bind.
                            if (selectedCC == null) {
                                binding.clgCreditCardInfo.visibility = View.GONE
                                binding.ivGooglePay.visibility = View.GONE
                                binding.ivPaymentTypeIcon.visibility = View.VISIBLE
                                binding.tvPaymentType.visibility = View.VISIBLE
                                binding.tvSelected.visibility = View.GONE
                                binding.btnSelect.visibility = View.VISIBLE

                                // "CREDITCARD" is looked up as "creditcard" for both the icon and
                                // the description.
                                binding.ivPaymentTypeIcon.setImageDrawable(
                                    PaymentTypeUtil.getCardDrawable(context, it.lowercase(Locale.ROOT))
                                )
                                binding.tvPaymentType.text = PaymentTypeUtil.getPaymentTypeDescription(
                                    context,
                                    it.lowercase(Locale.ROOT)
                                )
                                binding.ivPaymentTypeIcon.contentDescription = PaymentTypeUtil.getPaymentTypeDescription(
                                    context,
                                    it.lowercase(Locale.ROOT)
                                )
                            }
                        }

                        "paywithgoogle" -> {
                            // Google Pay uses its own image view instead of the generic icon. The
                            // key is passed unchanged because it is already lower case.
                            binding.clgCreditCardInfo.visibility = View.GONE
                            binding.ivGooglePay.visibility = View.VISIBLE
                            binding.ivPaymentTypeIcon.visibility = View.GONE
                            binding.tvPaymentType.visibility = View.VISIBLE
                            binding.tvPaymentType.text = PaymentTypeUtil.getPaymentTypeDescription(
                                context,
                                it
                            )
                            binding.ivGooglePay.contentDescription =
                                PaymentTypeUtil.getPaymentTypeDescription(
                                    context,
                                    it
                                )
                        }

                        "klarna_account" -> {
                            binding.clgCreditCardInfo.visibility = View.GONE
                            binding.ivGooglePay.visibility = View.GONE
                            binding.ivPaymentTypeIcon.visibility = View.VISIBLE
                            binding.tvPaymentType.visibility = View.VISIBLE
                            binding.ivPaymentTypeIcon.setImageDrawable(
                                PaymentTypeUtil.getCardDrawable(context, it.lowercase(Locale.ROOT))
                            )
                            // The Klarna label comes from a fixed string resource, not from
                            // PaymentTypeUtil. The icon's content description still comes from the
                            // util.
                            binding.tvPaymentType.text =
                                context.getString(R.string.ccore_checkout_flow_klarna_payment)
                            binding.ivPaymentTypeIcon.contentDescription =
                                PaymentTypeUtil.getPaymentTypeDescription(
                                    context,
                                    it.lowercase(Locale.ROOT)
                                )
                        }

                        "PAYPAL" -> {
                            binding.clgCreditCardInfo.visibility = View.GONE
                            binding.ivGooglePay.visibility = View.GONE
                            binding.ivPaymentTypeIcon.visibility = View.VISIBLE
                            binding.tvPaymentType.visibility = View.VISIBLE
                            binding.ivPaymentTypeIcon.setImageDrawable(
                                PaymentTypeUtil.getCardDrawable(context, it.lowercase(Locale.ROOT))
                            )
                            binding.tvPaymentType.text = PaymentTypeUtil.getPaymentTypeDescription(
                                context,
                                it.lowercase(Locale.ROOT)
                            )
                            binding.ivPaymentTypeIcon.contentDescription =
                                PaymentTypeUtil.getPaymentTypeDescription(
                                    context,
                                    it.lowercase(Locale.ROOT)
                                )
                        }

                        "ideal" -> {
                            binding.clgCreditCardInfo.visibility = View.GONE
                            binding.ivGooglePay.visibility = View.GONE
                            binding.ivPaymentTypeIcon.visibility = View.VISIBLE
                            binding.tvPaymentType.visibility = View.VISIBLE
                            binding.ivPaymentTypeIcon.setImageDrawable(
                                PaymentTypeUtil.getCardDrawable(context, it.lowercase(Locale.ROOT))
                            )
                            // The text lookup passes the key as is. Since "ideal" is already lower
                            // case, this gives the same key as the lowercased lookup below.
                            binding.tvPaymentType.text =
                                PaymentTypeUtil.getPaymentTypeDescription(context, it)
                            binding.ivPaymentTypeIcon.contentDescription =
                                PaymentTypeUtil.getPaymentTypeDescription(
                                    context,
                                    it.lowercase(Locale.ROOT)
                                )
                        }

                        else -> {
                            // Any key not matched above is lowercased for the icon, the
                            // description and the label alike.
                            binding.clgCreditCardInfo.visibility = View.GONE
                            binding.ivGooglePay.visibility = View.GONE
                            binding.ivPaymentTypeIcon.visibility = View.VISIBLE
                            binding.tvPaymentType.visibility = View.VISIBLE
                            binding.ivPaymentTypeIcon.setImageDrawable(
                                PaymentTypeUtil.getCardDrawable(context, it.lowercase(Locale.ROOT))
                            )
                            binding.ivPaymentTypeIcon.contentDescription =
                                PaymentTypeUtil.getPaymentTypeDescription(
                                    context,
                                    it.lowercase(Locale.ROOT)
                                )
                            binding.tvPaymentType.text =
                                PaymentTypeUtil.getPaymentTypeDescription(context, it.lowercase(Locale.ROOT))
                        }
                    }

                    // The lambda parameter is ignored so that `it` still refers to the row's key.
                    // The listener gets the key exactly as it appears in paymentList, without
                    // lowercasing. The listener is set again on every bind, so a recycled row
                    // reports its current key.
                    binding.btnSelect.setOnClickListener { _ ->
                        this@SelectPaymentTypeBottomSheetAdapter.selectPaymentBottomSheetAdapterListener.onSelectButtonClicked(
                            it
                        )
                    }

                    // This is wired on every row whatever the payment type. Its visibility is not
                    // set in this adapter.
                    binding.btnChangeCreditCard.setOnClickListener {
                        this@SelectPaymentTypeBottomSheetAdapter.selectPaymentBottomSheetAdapterListener.onChangeCreditCardClicked()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The parent is passed so that the row's layout params resolve, and attachToRoot is false
        // because RecyclerView adds the view itself.
        val binding = ItemSelectPaymentTypeBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Keeps the generated binding so that onBindViewHolder reaches the row's views directly.
     */
    inner class ViewHolder(val binding: ItemSelectPaymentTypeBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Handles user interactions on the payment type items
     */
    interface SelectPaymentBottomSheetAdapterListener {
        /**
         * Receives the raw key of the tapped row, for example "PAYPAL" or "paywithgoogle".
         */
        fun onSelectButtonClicked(payment: String)
        /**
         * Takes no argument, so the receiver gets no information about which row or card was
         * tapped.
         */
        fun onChangeCreditCardClicked()
    }
}
