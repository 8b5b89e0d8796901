/*
 * Shows FlxCash rewards as tappable tiles, each labelled with its point cost and saving, and keeps
 * at most one of them selected. The selection lives in selectedReward. Binding seeds it from any
 * item whose own selected flag is set, and the tile click handler toggles it. Each click then
 * tells the listener and rebinds the whole list, so the highlights follow the new selection. The
 * layout must be a StaggeredGridLayoutManager, because an odd last tile is stretched through its
 * layout params.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemFlxCashXpointsBinding
import com.pelvarel.mobileapp.webservice.models.FlxCashRewardWS

class FlxCashRewardsAdapter(
    private val context: Context,
    private var rewardItems: List<FlxCashRewardWS>,
    private val listener: FlxCashRewardSelectedListener,
) : RecyclerView.Adapter<FlxCashRewardsAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Current selection, shared by binding and click handling; null means nothing is chosen. It is
     * compared by id, not by reference.
     */
    private var selectedReward: FlxCashRewardWS? = null

    override fun getItemCount() = rewardItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFlxCashXpointsBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rewardItem = rewardItems[position]
        val binding = holder.binding

        // Spoken label built from the same values as the visible texts. "%,d" groups digits in the
        // default locale, so 12500 points becomes "12,500" with comma grouping.
        binding.root.contentDescription =
            context.getString(R.string.checkout_flx_cash_reward_item_a11y).formatWithMap(
                (mapOf(
                    "xpoints" to "%,d".format(rewardItem.numberOfPoints),
                    "save" to "${rewardItem.value}",
                )),
            )

        binding.tvFlxCashXpoints.text =
            context.getString(R.string.checkout_flx_cash_xpoints).formatWithMap(
                mapOf("xpoints" to "%,d".format(rewardItem.numberOfPoints)),
            )
        binding.tvFlxCashSave.text =
            context.getString(R.string.checkout_flx_cash_save).formatWithMap(
                mapOf("save" to "${rewardItem.value}"),
            )
        // When several items carry the selected flag, the last one bound becomes the selection,
        // and each rebind after a click may set it again.
        if (rewardItem.selected) selectedReward = rewardItem
        // A tile is highlighted only when its id equals the selection's id and the selection's
        // own selected flag is set. The click handler matches by id too.
        if (selectedReward != null && (rewardItem.id == selectedReward!!.id) &&
            selectedReward!!.selected
        ) {
            binding.ivSelected.visibility = View.VISIBLE
            binding.clFlxCashRewardItem.background =
                ContextCompat.getDrawable(context, R.drawable.border_squared_tertiary_white_background)
        } else {
            binding.ivSelected.visibility = View.GONE
            binding.clFlxCashRewardItem.background =
                ContextCompat.getDrawable(context, R.drawable.border_squared_light_white_background)
        }
        // An odd count leaves the last tile alone in its row, so it spans every column. With 5
        // items position 4 is full span; with 4 items no tile is.
        if (position == rewardItems.size - 1 && rewardItems.size % 2 != 0) {
            val layoutParams = (binding.clFlxCashRewardItem.layoutParams) as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
            binding.clFlxCashRewardItem.layoutParams = layoutParams
        } else {
            // Holders are recycled, so a holder that was once the full-span last tile must be
            // reset here, or it would stay stretched at another position.
            val layoutParams = (binding.clFlxCashRewardItem.layoutParams) as? StaggeredGridLayoutManager.LayoutParams
            if (layoutParams != null && layoutParams.isFullSpan) {
                layoutParams.isFullSpan = false
                binding.clFlxCashRewardItem.layoutParams = layoutParams
            }
        }

        binding.root.setOnClickListener {
            // Tapping the selected tile again clears the selection, and tapping any other tile
            // replaces it. Both paths announce the change for accessibility before updating state
            // and the listener.
            if (rewardItem.id == selectedReward?.id) {
                binding.root.announceForAccessibility(
                    context.getString(R.string.checkout_flx_cash_reward_item_removed)
                        .formatWithMap(mapOf("rewardValue" to "${rewardItem.value}")),
                )
                selectedReward = null
                listener.onRewardRemoved(rewardItem)
            } else {
                binding.root.announceForAccessibility(
                    context.getString(R.string.checkout_flx_cash_reward_item_applied)
                        .formatWithMap(mapOf("rewardValue" to "${rewardItem.value}")),
                )
                selectedReward = rewardItem
                listener.onRewardSelected(rewardItem)
            }
            // Rebinds every tile so the previously highlighted one is redrawn as unselected.
            notifyDataSetChanged()
        }
    }

    class ViewHolder(val binding: ItemFlxCashXpointsBinding) : RecyclerView.ViewHolder(binding.root)
}
