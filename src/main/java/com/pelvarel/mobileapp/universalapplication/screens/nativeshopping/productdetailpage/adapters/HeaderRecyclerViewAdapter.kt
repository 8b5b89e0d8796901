/*
 * Backs a where-to-buy list that mixes HeaderModel rows and StoreWS store rows in one list,
 * choosing a layout and binder by each element's class. Header rows show a title and, for the
 * reservation title, wire a reserve button. Store rows show the name, the address or the distance
 * and town, and a sweepstakes callout. Every tap goes to the single OnHeaderActionListener, and
 * setItems swaps the whole list and refreshes all rows.
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.listeners.OnHeaderActionListener
import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.models.HeaderModel
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.StoreWS
import com.pelvarel.mobileapp.widgets.TextInfoCallout

class HeaderRecyclerViewAdapter(private val context: Context,
                                private var items: List<Any>?,
                                private val headerActionListener: OnHeaderActionListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type codes returned by getItemViewType; elements of any other class get -1.
     */
    private var HEADER = 0
    private val ITEM = 1

    /**
     * Reached only for positions that getItemViewType classified as HeaderModel, so the cast
     * matches the element.
     */
    private fun configureViewHolderHeader(holder: ViewHolderHeader, pos: Int) {
        val headerModel = items?.get(pos) as HeaderModel?
        if (null != headerModel) {
            holder.bind(context, headerModel, headerActionListener)
        }
    }

    private fun configureViewHolderItem(itemHolder: ViewHolderItem, pos: Int) {
        val storeWS = items?.get(pos) as StoreWS?
        if (null != storeWS) {
            itemHolder.bind(context, storeWS, headerActionListener)
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val currentItem: Int
        currentItem = if (items?.get(position) is HeaderModel) {
            HEADER
        } else if (items?.get(position) is StoreWS) {
            ITEM
        } else {
            -1
        }

        return currentItem
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            HEADER -> {
                configureViewHolderHeader(viewHolder as ViewHolderHeader, position)
            }
            ITEM -> {
                configureViewHolderItem(viewHolder as ViewHolderItem, position)
            }
            else -> {
            }
        }

    }

    /**
     * Any view type other than HEADER, including -1, gets the store row layout; onBindViewHolder
     * then leaves a -1 row unbound.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER) {
            ViewHolderHeader(viewGroup.inflate(R.layout.recycler_view_item_where_to_buy_list_header, false))
        } else ViewHolderItem(viewGroup.inflate(R.layout.recycler_view_item_where_to_buy_list_section, false))
    }

    class ViewHolderHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(context: Context, headerModel: HeaderModel, headerActionListener: OnHeaderActionListener) {
            itemView?.findViewById<AppCompatTextView>(R.id.tv_pdp_app_reservation)?.text = headerModel.titleText.toTitleCase()
            // Matches the localized reservation title ignoring case; only then is the reserve
            // button relabeled and set to call onWhereToBuyReserveSelected.
            if (headerModel.titleText.equals(context.getString(R.string.native_shopping_pdp_reservation), true)) {
                itemView?.findViewById<AppCompatButton>(R.id.button_pdp_app_reservation_action)?.text = context.getString(R.string.native_shopping_pdp_wtb_reserve_uppercased)
                itemView?.findViewById<AppCompatButton>(R.id.button_pdp_app_reservation_action)?.apply {
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            headerActionListener.onWhereToBuyReserveSelected()
                        }
                    })
                }
            }
        }
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(context: Context, storeWS: StoreWS, headerActionListener: OnHeaderActionListener) {
            // Both branches set the title and click listener because holders are recycled; a blank
            // name clears them so an earlier store's text and tap action do not carry over.
            if (storeWS.displayName.isNotNullOrBlank()) {
                itemView?.findViewById<AppCompatTextView>(R.id.tv_store_title)?.text = storeWS.displayName.toTitleCase()
                itemView.setOnClickListener {
                    // adapterPosition is read when the tap happens, not at bind time, so it
                    // reflects the row's position at click.
                    headerActionListener.onWhereToBuyStoreSelected(storeWS, adapterPosition)
                }
            } else {
                itemView?.findViewById<AppCompatTextView>(R.id.tv_store_title)?.text = null
                itemView.setOnClickListener(null)
            }
            // Hidden first so a recycled row loses an earlier callout; it is shown again only when
            // the first sku procedure is SWEEPSTAKES (ignoring case) and has non-empty text.
            itemView.findViewById<TextInfoCallout>(R.id.tic_more_info)?.visibility = View.GONE
            storeWS?.skusProcedures?.takeIf { it.isNotEmpty() }?.let {
                val skuProcedure = it[0]
                val text = skuProcedure.procedureText.ifNull()
                val proceduresMode = skuProcedure.procedure
                if ((PDPUtils.SkuProcedureMode.SWEEPSTAKES.toString().equals(proceduresMode, true)) && text.length > 0) {
                    itemView.findViewById<TextInfoCallout>(R.id.tic_more_info).visibility = View.VISIBLE
                    itemView.findViewById<TextInfoCallout>(R.id.tic_more_info).setCallOutMessageText(text, true)
                    itemView.findViewById<TextInfoCallout>(R.id.tic_more_info).setIconStyle(R.style.FillColorPrimary)
                }
            }
            // Address line1 is written first, then replaced by the formatted distance-and-town
            // string when both town and formattedDistance are non-blank.
            storeWS?.address?.let {
                itemView?.findViewById<AppCompatTextView>(R.id.tv_store_address)?.text = it.line1.toTitleCase()
                if (it.town?.isNotNullOrBlank() == true && storeWS.formattedDistance?.isNotNullOrBlank() == true) {
                    itemView?.findViewById<AppCompatTextView>(R.id.tv_store_address)?.text =
                            context.getString(R.string.native_shopping_pdp_where_to_buy_distance_town).formatWithMap(
                                    mapOf(
                                            StringResourceTokenConstants.PRODUCT_WHERE_TO_BUY_DISTANCE to storeWS.formattedDistance.toTitleCase(),
                                            StringResourceTokenConstants.PRODUCT_WHERE_TO_BUY_TOWN to it.town.toTitleCase()
                                    )
                            )
                }
            }
        }
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * and view types are recomputed.
     */
    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }


}
