/*
 * Binds a list of UserEarnPointsActivitiesExtendedWS items to rows inflated from a single item
 * layout. updateList swaps in the whole list and a tab flag, then notifies the RecyclerView so
 * every visible row rebinds. getItemCount and onBindViewHolder both read that same list. bind
 * reads the tab flag through the inner holder's access to the adapter. Each row shows an image
 * loaded with Glide, a description, and a points label filled into a string resource template.
 */
package com.pelvarel.mobileapp.universalapplication.screens.earnpoints.list

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenter
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.UserEarnPointsActivitiesExtendedWS

class EarnPointsListRecyclerViewAdapter(
    val context: Context,
    val tabPosition: Int = 0,
    val listener: EarnPointsListFragment.OnListFragmentInteractionListener?
) :
    RecyclerView.Adapter<EarnPointsListRecyclerViewAdapter.BaseViewHolder>() {
    /**
     * Read by every holder's bind: 0 hides the checked icon and any other value shows it. It stays
     * 0 until updateList sets it.
     */
    var typeTab = 0
    var userEarnPointsActivitiesList: List<UserEarnPointsActivitiesExtendedWS> =
        mutableListOf()

    /**
     * The list is stored by reference, not copied, so later changes to items appear only after
     * another notify.
     */
    fun updateList(typeTab: Int, items: List<UserEarnPointsActivitiesExtendedWS>) {
        this.typeTab = typeTab
        userEarnPointsActivitiesList = items
        notifyDataSetChanged()
    }

    fun handleClick(userActivitiesExtendedWS: UserEarnPointsActivitiesExtendedWS) {
    }

    /**
     * Indexes the list directly; the positions the RecyclerView asks for are bounded by
     * getItemCount, which reads the same list.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        holder.bind(context, userEarnPointsActivitiesList[position])

    /**
     * viewType is ignored, so every row is a DefaultViewHolder over the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        DefaultViewHolder(parent.inflate(R.layout.recyclerview_view_item_earn_points, false))


    @Suppress("UNUSED_PARAMETER")
    open inner class BaseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        open fun bind(context: Context, userEarnPointsActivitiesList: UserEarnPointsActivitiesExtendedWS) {
            if (typeTab == 0) {

                // Visibility is set in both branches because a recycled row keeps the value from
                // its previous binding.
                itemView.findViewById<AppCompatImageView>(R.id.earn_point_checked_iv).visibility = View.GONE
            }
            else {
                itemView.findViewById<AppCompatImageView>(R.id.earn_point_checked_iv).visibility = View.VISIBLE
            }
            // A null field clears whatever image or text the recycled view last showed.
            userEarnPointsActivitiesList.image?.let {
                // thumbnail(0.1f) shows a tenth-size version while the full bitmap loads.
                Glide.with(context).asBitmap().load(it).thumbnail(0.1f).apply(
                    optionsFitCenter()).into(itemView.findViewById<AppCompatImageView>(R.id.earn_point_image_view))
            } ?: run {
                // Clearing cancels any pending Glide load on this view, so a late result cannot
                // overwrite the emptied image.
                Glide.with(context).clear(itemView.findViewById<AppCompatImageView>(R.id.earn_point_image_view))
                itemView.findViewById<AppCompatImageView>(R.id.earn_point_image_view).setImageDrawable(null)
            }

            userEarnPointsActivitiesList.description?.let {
                itemView.findViewById<AppCompatTextView>(R.id.earn_points_description_tv).text = it
            } ?: run {
                itemView.findViewById<AppCompatTextView>(R.id.earn_points_description_tv).text = ""
            }

            userEarnPointsActivitiesList.num_points?.let {
                // num_points is converted with toInt() and then to text. That text replaces the
                // ACTIVITY_POINT token in the earn_points_number_each_activity string.
                itemView.findViewById<AppCompatTextView>(R.id.earn_points_points_tv).text =
                    context.getString(R.string.earn_points_number_each_activity).formatWithMap(
                        mapOf(StringResourceTokenConstants.ACTIVITY_POINT to it.toInt().toString()))
            } ?: run {
                itemView.findViewById<AppCompatTextView>(R.id.earn_points_points_tv).text = ""
            }
        }
    }


    /**
     * Adds nothing to BaseViewHolder; all binding happens in the base bind.
     */
    inner class DefaultViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(
            context: Context,
            userEarnPointsActivitiesList: UserEarnPointsActivitiesExtendedWS
        ) = super.bind(context, userEarnPointsActivitiesList)
    }

    override fun getItemCount(): Int = userEarnPointsActivitiesList.size
}
