/*
 * Binds a nullable list of VIP offers into RecyclerView cards. Each card shows a title, a
 * description and optional start and expiry lines, and reports taps to an optional listener. A
 * null list is treated as empty, so the adapter then shows no cards. Dates go from a UTC string to
 * a month, day and year string through TimeUtils. That string is then placed into a localized
 * template with formatWithMap.
 */
package com.pelvarel.mobileapp.universalapplication.screens.vipsummary

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.CardVipOfferRewardBinding
import com.pelvarel.mobileapp.webservice.models.VipOfferWS

class VIPOfferRewardAdapter(
    private val context: Context,
    private val resources: List<VipOfferWS>?,
    private val mListener: VIPOfferRewardAdapterListener?
) :
    RecyclerView.Adapter<VIPOfferRewardAdapter.OfferViewHolder>() {

    interface VIPOfferRewardAdapterListener {
        fun onOfferSelected(offer: VipOfferWS)
    }

    /**
     * Created once from the constructor context and reused by every onCreateViewHolder call.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        // Positions come from getItemCount, so a null list is never indexed here.
        val offerWS = resources?.get(position)
        offerWS?.let { offer ->

            holder.binding.apply {
                tvOfferTitle.text = offer.sourceCodeTitle
                tvOfferDescription.text = offer.discountDesc

                // Only a non-blank effectiveDate produces text. It is parsed as UTC, formatted,
                // and passed to the start template under the key offerStartDate. A null or blank
                // date gives null.
                val startText = if (offer.effectiveDate.isNotNullOrBlank()) {
                    val effectiveDate = TimeUtils.getDateFromUTC(context, offer.effectiveDate)
                    val monthDay = TimeUtils.getMonthDayYearString(context, effectiveDate)
                    context.getString(R.string.vip_summary_offers_start_date).formatWithMap(
                        mapOf(Pair("offerStartDate", monthDay))
                    )
                } else {
                    null
                }

                // Works the same way as the start date, using expirationDate and the key
                // offerExpireDate.
                val expirationText = if (offer.expirationDate.isNotNullOrBlank()) {
                    val expirationDate =
                        TimeUtils.getDateFromUTC(context, offer.expirationDate)
                    val monthDay = TimeUtils.getMonthDayYearString(context, expirationDate)
                    context.getString(R.string.vip_summary_offers_expire_date).formatWithMap(
                        mapOf(Pair("offerExpireDate", monthDay))
                    )
                } else {
                    null
                }

                // Assigning null clears text left by a recycled holder, so a card for an offer
                // without dates never shows another offer's dates.
                tvOfferStart.text = startText
                tvOfferExpiration.text = expirationText

                // The listener is set again on every bind, so a tap reports the offer currently
                // shown rather than one bound earlier to this holder.
                cvRootOffer.setOnClickListener {
                    mListener?.onOfferSelected(offer)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return resources?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val binding = CardVipOfferRewardBinding.inflate(inflater, parent, false)
        return OfferViewHolder(binding)
    }

    class OfferViewHolder(val binding: CardVipOfferRewardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
