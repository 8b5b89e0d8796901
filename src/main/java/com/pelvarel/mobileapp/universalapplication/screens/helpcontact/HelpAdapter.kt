/*
 * Renders a flat list of (id, text) pairs as help rows: the id decides whether a row is a section
 * header, an empty header or a clickable item, and items with certain ids also get an icon and
 * description lines. getItemViewType maps ids to the three view types, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the holder back to that type and fills it.
 * Clicks on item rows pass the whole pair to the RecyclerViewClickListener.
 */
package com.pelvarel.mobileapp.universalapplication.screens.helpcontact

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.HelpEmptyHeaderItemBinding
import com.pelvarel.mobileapp.universalapplication.databinding.HelpHeaderItemBinding
import com.pelvarel.mobileapp.universalapplication.databinding.HelpItemBinding
import kotlin.Pair

class HelpAdapter(val context: Context, private val list: List<Pair<Int, String>>, private val onClickListener: RecyclerViewClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once from the given context and reused for every row inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * For example, a pair whose first value is HelpPresenter.CONTACT_HEADER becomes TYPE_HEADER,
     * and any id not listed here becomes TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position].first) {
            HelpPresenter.HELP_HEADER, HelpPresenter.PRIVACY_HEADER, HelpPresenter.CONTACT_HEADER -> TYPE_HEADER
            HelpPresenter.EMPTY_HEADER -> TYPE_EMPTY_HEADER
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because the holder was created in onCreateViewHolder for the same view
        // type that getItemViewType returns here.
        when (getItemViewType(position)) {
            TYPE_HEADER -> bindHeader(holder as HeaderViewHolder, position)
            TYPE_ITEM -> bindItem(holder as ItemViewHolder, position)
            TYPE_EMPTY_HEADER -> bindEmptyHeader(holder as EmptyHeaderViewHolder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> ItemViewHolder(HelpItemBinding.inflate(inflater, parent, false))
            TYPE_EMPTY_HEADER -> EmptyHeaderViewHolder(HelpEmptyHeaderItemBinding.inflate(inflater, parent, false))
            else -> HeaderViewHolder(HelpHeaderItemBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * View type codes; they only need to differ from each other, since RecyclerView uses them to
     * match recycled holders to rows.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_EMPTY_HEADER = 2
    }

    private fun bindItem(holder: ItemViewHolder, position: Int) {
        val binding = holder.binding
        val currentItem = list[position]

        binding.rvHelpItem.text = currentItem.second
        // The listener captures this row's pair; rebinding a recycled holder replaces the
        // listener, so a click reports the pair last bound to it.
        holder.itemView.setOnClickListener {
            onClickListener.onItemClick(currentItem)
        }

        // Populate icons and description text where applicable
        when(currentItem.first){
            HelpPresenter.CALL_CUSTOMER_SERVICE -> {
                binding.menuIcon.visibility = View.VISIBLE
                binding.menuIcon.setImageResource(R.drawable.ic_phone)
                binding.tvHelpItemDescription1.visibility = View.GONE
                binding.tvHelpItemDescription2.visibility = View.GONE
            }
            HelpPresenter.EMAIL_CUSTOMER_SERVICE -> {
                binding.menuIcon.visibility = View.VISIBLE
                binding.menuIcon.setImageResource(R.drawable.ic_email)
                binding.tvHelpItemDescription1.visibility = View.GONE
                binding.tvHelpItemDescription2.visibility = View.GONE
            }
            HelpPresenter.CHAT_CUSTOMER_SERVICE -> {
                binding.menuIcon.visibility = View.VISIBLE
                binding.menuIcon.setImageResource(R.drawable.ic_chat)
                binding.tvHelpItemDescription1.visibility = View.VISIBLE
                binding.tvHelpItemDescription2.visibility = View.VISIBLE
                // The first hour pair fills the Sunday line's keys and the second pair the Monday
                // to Saturday line's keys; both lines share the same time zone value.
                val customerChatHours = TimeUtils.getLocalCustomerChatHours()
                val chatSundayHours=formatWithMap(context.getString(R.string.help_chat_hours_line1),
                    mapOf(
                        "chatStartSun" to customerChatHours.startingHour1,
                        "chatEndSun" to customerChatHours.endingHour1,
                        "timeZone" to customerChatHours.timeZone))


                val chatMondayToSaturdayHours=formatWithMap(context.getString(R.string.help_chat_hours_line2),
                    mapOf(
                        "chatStartMonSat" to customerChatHours.startingHour2,
                        "chatEndMonSat" to customerChatHours.endingHour2,
                        "timeZone" to customerChatHours.timeZone))
                // The two lines are joined with a newline so they appear as two lines in the first
                // description view.
                val chatHoursString = StringBuilder(chatSundayHours).append("\n").append(chatMondayToSaturdayHours).toString()

                binding.tvHelpItemDescription1.text = chatHoursString
                binding.tvHelpItemDescription2.text = context.getString(R.string.help_chat_browser_recommendation)
            }
            else -> {
                binding.menuIcon.visibility = View.GONE
                binding.tvHelpItemDescription1.visibility = View.GONE
                binding.tvHelpItemDescription2.visibility = View.GONE
            }
        }
    }

    private fun bindHeader(holder: HeaderViewHolder, position: Int) {
        val binding = holder.binding
        val currentItem = list[position]

        binding.tvHelpHeader.text = currentItem.second
    }

    private fun bindEmptyHeader(holder: EmptyHeaderViewHolder) {
        // Make sure the empty header layout is shown
        holder.binding.clEmptyHeader.visibility = View.VISIBLE
    }

    /**
     * ViewHolders that keep the ViewBinding of their item layout.
     */
    class HeaderViewHolder(val binding: HelpHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)
    class ItemViewHolder(val binding: HelpItemBinding) : RecyclerView.ViewHolder(binding.root)
    class EmptyHeaderViewHolder(val binding: HelpEmptyHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)
}
