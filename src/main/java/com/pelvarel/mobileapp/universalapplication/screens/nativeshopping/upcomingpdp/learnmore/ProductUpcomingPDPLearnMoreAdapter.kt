/*
 * Supplies the learn-more pages for a pager: position 0 is the delivery options page and every
 * other position is the tips page. The page count comes from the length of layouts. Each page's
 * look comes from its binding and from the two eligibility strings, which decide which groups are
 * shown. getPageTitle uses the same position rule, so tab labels match the pages.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.upcomingpdp.learnmore

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutUpcomingLearnMoreOptionsBinding
import com.pelvarel.mobileapp.universalapplication.databinding.LayoutUpcomingLearnMoreTipsBinding

class ProductUpcomingPDPLearnMoreAdapter(
    private val context: Context,
    private val onlineEligible: String?,
    private val storeEligible: String?,
    private val layouts : IntArray
) :
    RecyclerView.Adapter<ProductUpcomingPDPLearnMoreAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * These values serve both as positions and as view types.
     */
    companion object {
        private const val OPTIONS = 0
        private const val TIPS = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = when (viewType) {
            OPTIONS -> {
                val binding = LayoutUpcomingLearnMoreOptionsBinding.inflate(inflater, parent, false)
                OptionsViewHolder(binding)
            }
            else -> {
                val binding = LayoutUpcomingLearnMoreTipsBinding.inflate(inflater, parent, false)
                TipsViewHolder(binding)
            }
        }
        return viewHolder
    }

    /**
     * Only position 0 maps to OPTIONS. With two layouts, position 1 yields TIPS, and any extra
     * entries would also be tips pages.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == OPTIONS)
            OPTIONS
        else
            TIPS
    }

    /**
     * Only the array's size is used; its resource ids are never read, since inflation uses the
     * fixed bindings.
     */
    override fun getItemCount(): Int
    {
        return layouts.size
    }

    inner class OptionsViewHolder(val binding: LayoutUpcomingLearnMoreOptionsBinding) : ViewHolder(binding.root)
    inner class TipsViewHolder(val binding: LayoutUpcomingLearnMoreTipsBinding) : ViewHolder(binding.root)

    fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            OPTIONS ->
                context.getString(R.string.upcoming_pdp_learn_more_tab_title_options)
            else ->  context.getString(R.string.upcoming_pdp_learn_more_tab_title_tips)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(holder) {
            is OptionsViewHolder -> {
                holder.binding.groupStorePickup.visibility = if (storeEligible.isNotNullOrBlank()) View.VISIBLE else View.GONE
                holder.binding.groupShipToMe.visibility = if (onlineEligible.isNotNullOrBlank()) View.VISIBLE else View.GONE

                // Unlike the blank checks above, this uses isNullOrEmpty, so a value of only
                // spaces counts as present here. When either string is missing, the suggestion
                // text is swapped and the tip is hidden; with both present, the layout defaults
                // stay.
                if (storeEligible.isNullOrEmpty() || onlineEligible.isNullOrEmpty())
                {
                    holder.binding.tvLearnMoreOptionsSuggestion1.text =
                            context.getString(R.string.upcoming_pdp_learn_more_options_for_chance_to_win)
                    holder.binding.clLearnMoreOptionsTipNoMatter.visibility = View.GONE
                }
            }
            is TipsViewHolder -> {
                // Store only hides the online-excluded group and the tips block, and online only
                // hides the store-excluded group instead. With both or neither set, nothing
                // changes.
                if (storeEligible.isNotNullOrBlank() && onlineEligible.isNullOrBlank())
                {
                    holder.binding.groupOnlineExcluded.visibility = View.GONE
                    holder.binding.clLearnMoreTips.visibility = View.GONE
                }
                if (storeEligible.isNullOrBlank() && onlineEligible.isNotNullOrBlank())
                {
                    holder.binding.groupStoreExcluded.visibility = View.GONE
                    holder.binding.clLearnMoreTips.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Open so the two page holders can extend it and onBindViewHolder can tell them apart by type.
     */
    open class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
