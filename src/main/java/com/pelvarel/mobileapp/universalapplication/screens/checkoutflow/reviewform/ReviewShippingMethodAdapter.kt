/*
 * Binds one row per ShippingMode in a checkout review list, showing the mode name, a nested list
 * of its items, the total item quantity and a loyalty callout. Depending on the row's type, it
 * shows either a delivery-mode spinner or static mode text. The rows come from the constructor
 * list. Every spinner row builds its spinner from the same shared deliveryModeGroupWSList, which
 * setDeliveryModeWSList can replace. Spinner changes made after the first load go to
 * onSpinnerDeliveryModeSelected, and loyalty button taps go to listener.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.cart.models.ShippingMode
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.adapters.DeliveryModeSpinnerAdapter
import com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.listeners.OnSpinnerDeliveryModeSelected
import com.pelvarel.mobileapp.universalapplication.storage.models.user.UserDB
import com.pelvarel.mobileapp.universalapplication.utils.DeliveryUtils
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupEnum
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeUpdateWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeWS
import kotlinx.android.synthetic.main.recycler_view_shipping_method.view.*

class ReviewShippingMethodAdapter(
        private val shippingModeData: List<ShippingMode>?,
        private var deliveryModeGroupWSList: MutableList<DeliveryModeGroupWS>,
        private val onSpinnerDeliveryModeSelected: OnSpinnerDeliveryModeSelected,
        private val userDB: UserDB?,
        internal var listener: JoinLoyaltyNavigationListener,
        val isExpressShippingNotAllowed: Boolean) : RecyclerView.Adapter<ReviewShippingMethodAdapter.ViewHolder>() {

    // Holds the row count reported when shippingModeData is null.
    companion object {
        const val EMPTY = 0
    }

    // Set again on every bind from the whole shipping list, not from the bound row. It is true
    // when no row has a ship-to-home product, and only then do ship-to-store rows get the spinner.
    private var displayAllShipToStoreShippingMethods: Boolean = false
    // Holds only the item adapter of the row bound most recently, because each bind replaces it.
    private var shippingItemAdapter: ReviewShippingMethodItemAdapter? = null

    override fun getItemCount(): Int {
        return shippingModeData?.size ?: EMPTY
    }

    // A null list is ignored and the current groups stay. A non-null list is regrouped and becomes
    // the shared list that spinner rows use when they are next bound.
    fun setDeliveryModeWSList(list: List<DeliveryModeWS>?) {
        if (list != null) {
            deliveryModeGroupWSList = DeliveryUtils.buildDeliveryModeGroupWS(list)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        shippingModeData?.let {
            // Checks every shipping mode, so the result is the same whichever position is bound.
            displayAllShipToStoreShippingMethods = !DeliveryUtils.containsShipToHomeProduct(shippingModeData)

            shippingModeData[position].apply {
                with(holder.itemView) {
                    tv_shipping_method_type.text = shippingModeData[position].name
                    rv_shipping_method_items.layoutManager = LinearLayoutManager(context)
                    rv_shipping_method_items.itemAnimator = DefaultItemAnimator()
                    // Nested scrolling is off so the inner item list moves with the outer list
                    // instead of scrolling on its own.
                    rv_shipping_method_items.setHasFixedSize(true)
                    rv_shipping_method_items.isNestedScrollingEnabled = false

                    /* Displays the delivery mode spinner for ship to home, or for ship to store when the order does not
                       contain any ship to home products.
                    */
                    val deliveryModeGroupWS = shippingModeData[position].deliveryModeGroupWS
                    val type = shippingModeData[position].type

                    // Rows with a null type or a blank group name or code show no spinner, no
                    // static mode text and no item count.
                    if (type != null && deliveryModeGroupWS != null && deliveryModeGroupWS.name.isNotNullOrBlank() && deliveryModeGroupWS.code.isNotNullOrBlank()) {
                        // Shows the spinner only when express shipping is allowed and the row is
                        // ship-to-home, or is ship-to-store in an order with no ship-to-home
                        // product. For example, if the rows are SHIP_TO_STORE and SHIP_TO_HOME,
                        // the ship-to-store row falls through to the static text.
                        if (!isExpressShippingNotAllowed && (type == DeliveryModeGroupEnum.SHIP_TO_HOME || displayAllShipToStoreShippingMethods && type == DeliveryModeGroupEnum.SHIP_TO_STORE)) {
                            // If the shared list is empty, this row's current group is added to
                            // it, so the spinner offers at least that mode. A list that already
                            // has entries is left as it is.
                            if (deliveryModeGroupWSList != null) {
                                if (deliveryModeGroupWSList?.size == 0) {
                                    deliveryModeGroupWSList?.add(deliveryModeGroupWS)
                                }
                            } else {
                                deliveryModeGroupWSList = mutableListOf(deliveryModeGroupWS)
                            }
                            val adapter = DeliveryModeSpinnerAdapter(holder.itemView.context, R.layout.custom_delivery_mode_spinner_items, deliveryModeGroupWSList)
                            spinner_delivery_modes.adapter = adapter // adapter that fills the spinner with the delivery modes
                            // Preselects the first entry whose code matches the row's group code,
                            // ignoring case. A row code "standard" matches an entry "STANDARD" at
                            // index 1, giving setSelection(1). If nothing matches, the spinner
                            // keeps its default position.
                            deliveryModeGroupWSList?.let { deliveryModeList ->
                                for (i in 0 until deliveryModeList.size) {
                                    if (deliveryModeGroupWS.code.equals(deliveryModeList[i].code, ignoreCase = true)) {
                                        spinner_delivery_modes.setSelection(i)
                                        break
                                    }

                                }
                            }
                            spinner_delivery_modes.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                // Each listener has its own flag. The first onItemSelected
                                // callback, fired when the spinner settles on its initial
                                // selection, is not reported, so only later changes send a
                                // DeliveryModeUpdateWS.
                                var isLoaded = false
                                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {

                                    // Indexes the same shared list that the spinner adapter was
                                    // built from, so the position lines up with the item the user
                                    // chose.
                                    val selectedItem = deliveryModeGroupWSList?.get(position)

                                    selectedItem?.let {
                                        if (isLoaded) {
                                            onSpinnerDeliveryModeSelected.onSpinnerDeliveryModeSelected(DeliveryModeUpdateWS(it.code))
                                        }
                                        // Runs on every selection, including the unreported first
                                        // one, so accessibility text always names the shown mode.
                                        spinner_delivery_modes.contentDescription = "${holder.itemView.context.getString(R.string.checkout_shipping_method)} ${it.name} ${it.formattedValue}"
                                        isLoaded = true
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>) {
                                }
                            }

                            // In spinner mode, the spinner takes the place of the static mode text
                            // and the restriction notice.
                            tv_shipping_method_expected_ship_date.visibility = View.GONE
                            tv_shipping_restriction.visibility = View.GONE
                            spinner_delivery_modes.visibility = View.VISIBLE
                        } else {
                            spinner_delivery_modes.visibility = View.GONE
                            // Hides the restriction notice for pickup-today, ship-to-store and
                            // email delivery. It is shown for any other type, such as ship-to-home
                            // when express shipping is not allowed.
                            if (type == DeliveryModeGroupEnum.PICKUP_TODAY
                                    || type == DeliveryModeGroupEnum.SHIP_TO_STORE
                                    || type == DeliveryModeGroupEnum.EMAIL_DELIVERY) {
                                tv_shipping_restriction.visibility = View.GONE
                            } else
                                tv_shipping_restriction.visibility = View.VISIBLE

                            // Builds the static text by putting the group's name and formatted
                            // cost into the tokens of the string resource.
                            tv_shipping_method_expected_ship_date.text = context.getString(R.string.checkout_delivery_mode_spinner).formatWithMap(mapOf(
                                    StringResourceTokenConstants.DELIVERY_MODE_NAME to deliveryModeGroupWS.name,
                                    StringResourceTokenConstants.DELIVERY_MODE_COST to deliveryModeGroupWS.formattedValue))
                            tv_shipping_method_expected_ship_date.contentDescription = "${deliveryModeGroupWS.name} ${deliveryModeGroupWS.formattedValue}"
                        }

                        // Adds up quantities across the row's entries. For example, entries with
                        // quantities 2 and 3 give 5, and null entries leave 0.
                        var totalItems = 0
                        shippingModeData[position].entries?.let {
                            val iterator = it.iterator()
                            while (iterator.hasNext()) {
                                val item = iterator.next()
                                totalItems += item.quantity
                            }
                        }

                        tv_shipping_speed_num_items.text = context.getString(R.string.checkout_review_shipping_speed_num_items).formatWithMap(mapOf(
                                StringResourceTokenConstants.NUM_ITEMS to totalItems.toString()))
                    } else {
                        // Clears the listener, visibility and texts so that a recycled view bound
                        // earlier to a spinner row does not keep stale state.
                        spinner_delivery_modes.onItemSelectedListener = null
                        spinner_delivery_modes.visibility = View.GONE
                        tv_shipping_restriction.visibility = View.GONE
                        tv_shipping_method_expected_ship_date.text = ""
                        tv_shipping_method_expected_ship_date.contentDescription = null
                        tv_shipping_speed_num_items.text = ""
                    }

                    // A fresh LinearLayoutManager has its default vertical orientation, so
                    // dividers go between the stacked items.
                    val dividerItemDecoration = DividerItemDecoration(context, LinearLayoutManager(context).orientation)
                    val drawable = context.resources.getDrawable(R.drawable.divider_list)
                    dividerItemDecoration.setDrawable(drawable)
                    // Builds a new item adapter from this row's ShippingMode on every bind.
                    shippingItemAdapter = ReviewShippingMethodItemAdapter(shippingModeData[position])
                    rv_shipping_method_items.adapter = shippingItemAdapter
                    // Recycled holders keep their decorations, so the divider is added only once.
                    // Without this check, dividers would pile up on each rebind.
                    if (rv_shipping_method_items.itemDecorationCount == 0) {
                        rv_shipping_method_items.addItemDecoration(dividerItemDecoration)
                    }

                    // The callout is shown only in a loyalty context and when the user's loyalty
                    // status, as nullSafe resolves it, is false.
                    if (context.isLoyalty() && !userDB?.loyaltyStatus.nullSafe()) {
                        clg_flx_callout.visibility = View.VISIBLE
                        // VIP users get the upgrade label and go to the merge flow with their
                        // UserDB. Other users go to the join flow.
                        if (userDB?.isVipUser.nullSafe()) {
                            btn_flx_join_now.setText(R.string.generic_flx_upgrade_now)
                            btn_flx_join_now.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    listener.navigateToMergeLoyalty(userDB)
                                }
                            })
                        } else {
                            btn_flx_join_now.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    listener.navigateToJoinLoyalty()
                                }
                            })
                        }
                    } else clg_flx_callout.visibility = View.GONE

                }
            }
        }
    }

    // Inflates a fresh row layout for each holder the RecyclerView asks for.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.recycler_view_shipping_method))
    }

    // Implemented by the host screen to run the loyalty navigation triggered from the callout
    // button.
    interface JoinLoyaltyNavigationListener {
        fun navigateToJoinLoyalty()
        fun navigateToMergeLoyalty(userDB: UserDB?)
    }

    // Holds no fields. Binding reaches the row's views through synthetic properties on itemView.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
