/*
 * Shows FlxCash reward coupons in a RecyclerView and lets the user pick at most one. The adapter
 * tracks the pick in selectedCoupon, which binding and clicks both change. On a click it toggles
 * the pick by couponId, announces the change for accessibility, tells the listener, then rebinds
 * every row. A row is drawn as selected only when its couponId matches selectedCoupon and that
 * coupon's own selected flag is true.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters

import android.content.Context
import android.support.customtabs.ICustomTabsCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ItemFlxCashCouponsBinding
import com.pelvarel.mobileapp.webservice.models.FlxCashCouponWS

class FlxCashCouponsAdapter(context: Context, private var rewardItems: List<FlxCashCouponWS>, private val listener: FlxCashCouponSelectedListener) : RecyclerView.Adapter<FlxCashCouponsAdapter.ViewHolder>() {
    private val context = context
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Shared by all rows. It is set from the data during binding and from taps in the click
     * listener.
     */
    private var selectedCoupon: FlxCashCouponWS? = null

    override fun getItemCount(): Int {
        return rewardItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val coupon = rewardItems[position]

        holder.binding.run {
            // The selected flag becomes "Selected" or "Unselected" under the "selected" key,
            // together with the value and expiry, so screen readers announce the row's state.
            root.contentDescription = context.getString(R.string.checkout_flx_cash_reward_item_a11y_discount).formatWithMap(mapOf("selected" to coupon.selected.let {
                if (it) "Selected"
                else "Unselected"
            }, "dollar" to coupon.formattedValue, "expires" to coupon.expiration))

            tvFlxCashDollar.text = coupon.formattedValue
            tvFlxCashExpires.text = context.getString(R.string.checkout_flx_cash_expires).formatWithMap(mapOf("expires" to coupon.expiration))
            tvFlxCashSave.text = context.getString(R.string.checkout_flx_cash_save_discount).formatWithMap(mapOf("save" to coupon.formattedValue))

            // Every bound row whose selected flag is true claims selectedCoupon, so when several
            // are flagged, whichever row was bound last holds it.
            if (coupon.selected) selectedCoupon = coupon

            // Rows are matched by couponId here, so only the chosen coupon is highlighted. The
            // highlight also requires the stored coupon's own selected flag to be
            // true.
            if (coupon.couponId == selectedCoupon?.couponId) {
                if (selectedCoupon?.selected == true) {
                    ivSelected.visibility = View.VISIBLE
                    clFlxCashRewardItem.background = ContextCompat.getDrawable(context, R.drawable.border_squared_selected_white_background)
                    tvFlxCashDollar.setTextColor(ContextCompat.getColor(context, R.color.white))
                    tvFlxCashDollar.background = ContextCompat.getDrawable(context, R.drawable.border_squared_selected)
                } else {
                    ivSelected.visibility = View.GONE
                    clFlxCashRewardItem.background = ContextCompat.getDrawable(context, R.drawable.border_squared_unselected_white_background)
                    tvFlxCashDollar.setTextColor(ContextCompat.getColor(context, R.color.black))
                    tvFlxCashDollar.background = ContextCompat.getDrawable(context, R.drawable.border_squared_unselected)
                }
            } else {
                // Rows with any other couponId always get the unselected look. Setting both states
                // in full matters because recycled holders keep the previous row's styling.
                ivSelected.visibility = View.GONE
                clFlxCashRewardItem.background = ContextCompat.getDrawable(context, R.drawable.border_squared_unselected_white_background)
                tvFlxCashDollar.setTextColor(ContextCompat.getColor(context, R.color.black))
                tvFlxCashDollar.background = ContextCompat.getDrawable(context, R.drawable.border_squared_unselected)
            }

            root.setOnClickListener {
                // Tapping the coupon that is already chosen clears the pick, and tapping any other
                // coupon replaces it. This makes each coupon a toggle.
                if (coupon.couponId == selectedCoupon?.couponId) {
                    root.announceForAccessibility(context.getString(R.string.checkout_flx_cash_reward_item_removed_discount).formatWithMap(mapOf("rewardValue" to coupon.formattedValue)))
                    selectedCoupon = null
                    listener.onCouponRemoved(coupon)
                } else {
                    root.announceForAccessibility(context.getString(R.string.checkout_flx_cash_reward_item_applied_discount).formatWithMap(mapOf("rewardValue" to coupon.formattedValue)))
                    selectedCoupon = coupon
                    listener.onCouponSelected(coupon)
                }
                // Rebinding every row redraws all highlights. It also re-runs the line above, so
                // any coupon whose own selected flag is still true takes selectedCoupon again as
                // it is bound.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The binding is inflated without attaching it to the parent, which is what RecyclerView
     * expects.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFlxCashCouponsBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemFlxCashCouponsBinding) : RecyclerView.ViewHolder(binding.root)
}
