/*
 * Binds each entry of one ShippingMode to a review-screen row. The entry title is split into name
 * and category, and the row shows its width, a product image loaded through Glide from the SKU,
 * and a size and quantity line. For ship-to-store and pickup-today groups the row also shows a
 * timeframe line and the store address from the entry's delivery point of service. Every optional
 * view is set to shown or hidden on each bind, because RecyclerView reuses rows.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.reviewform

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.cart.models.ShippingMode
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants.CART_ITEM_QUANTITY
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants.CART_ITEM_SIZE
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants.CART_QUANTITY
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants.CITY
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants.STATE
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants.ZIP_CODE
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupEnum
import kotlinx.android.synthetic.main.recycler_view_review_shipping_item.view.*

class ReviewShippingMethodItemAdapter(val shippingModeItemData: ShippingMode) : RecyclerView.Adapter<ReviewShippingMethodItemAdapter.ViewHolder>() {

    // Reads shippingModeItemData.entries again on every access, so the item count and each bind
    // follow whatever list the ShippingMode holds at that moment.
    private val shipModeItemData: List<Entry>?
        get() = shippingModeItemData.entries

    // A null entries list gives zero rows, so onBindViewHolder is never called for it.
    override fun getItemCount(): Int = shipModeItemData?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cartEntries = shipModeItemData?.get(position)
        holder.itemView.apply {
            // Both strings start empty, so a null title hides the name and category views below.
            var name = ""
            var category = ""
            cartEntries?.title?.let {
                val separatedValue = it.separateNameAndCategory()
                name = separatedValue.first.orEmpty()
                category = separatedValue.second.orEmpty()
            }

            // Each branch either sets the text and shows the view or hides it, so a reused row
            // never keeps the previous entry's name.
            this.tv_shipping_method_name.apply {
                if (name.isNotNullOrBlank()) {
                    this.visibility = View.VISIBLE
                    this.text = name
                } else {
                    this.visibility = View.GONE
                }
            }

            this.tv_shipping_method_category.apply {
                if (category.isNotNullOrBlank()) {
                    this.visibility = View.VISIBLE
                    this.text = category
                } else {
                    this.visibility = View.GONE
                }
            }

            // A null entry or a blank width hides the view. The text is set only when the view is
            // shown.
            tv_shipping_method_width.let {
                if (cartEntries?.width.isNotNullOrBlank()){
                    it.visibility = View.VISIBLE
                    it.text = cartEntries?.width
                } else {
                    it.visibility = View.GONE
                }
            }

            cartEntries?.sku?.let {
                // The URL is built for the SKU at the cart image size taken from the integer
                // resources.
                val url = ProductImageUtils.getStandardImageFullUrl(context, it,
                        context.resources.getInteger(R.integer.native_shopping_cart_image_width_int),
                        context.resources.getInteger(R.integer.native_shopping_cart_image_height_int))
                // thumbnail(0.1f) loads a tenth-size preview first, then the full bitmap, fitted
                // by the shared logo options.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .thumbnail(0.1f)
                        .apply(optionsFitCenterLogo())
                        .into(this.iv_shipping_method_image)
            } ?: run {
                // With no SKU, any pending Glide load into this reused ImageView is cancelled and
                // its drawable is removed, so the previous product's image cannot appear.
                Glide.with(context).clear(this@apply.iv_shipping_method_image)
                this@apply.iv_shipping_method_image.setImageDrawable(null)
            }

            // A null entry still builds the line, and its quantity renders as "null". An entry
            // with quantity 0 clears the size and quantity text.
            if (cartEntries == null || cartEntries.quantity != 0) {
                // With a size, the text reads as the size phrase, two spaces, the divider, two
                // spaces, then the quantity phrase. Without a size, only the quantity phrase is
                // shown.
                val sizeQtyFormat = StringBuilder()

                if (cartEntries?.size.isNotNullOrBlank()) {
                    sizeQtyFormat.append(context.getString(R.string.generic_size_selection).formatWithMap(
                            mapOf(CART_ITEM_SIZE to cartEntries?.size)).plus("  ${this@apply.context.getString(R.string.divider_item)}  "))
                }
                sizeQtyFormat.append(context.getString(R.string.checkout_review_quantity_text).formatWithMap(
                        mapOf(CART_ITEM_QUANTITY to "${cartEntries?.quantity}")))

                tv_shipping_method_qty_size.text = sizeQtyFormat.toString()
                // The accessibility text leaves out the divider and uses the cart_qty_a11y
                // template with CART_QUANTITY, so it can differ from the visible wording.
                tv_shipping_method_qty_size.contentDescription = (if (cartEntries?.size.isNotNullOrBlank()) context.getString(R.string.generic_size_selection).formatWithMap(
                        mapOf(CART_ITEM_SIZE to cartEntries?.size)) else "") +  context.getString(R.string.cart_qty_a11y).formatWithMap(
                        mapOf(CART_QUANTITY to "${cartEntries?.quantity}"))
            } else {
                tv_shipping_method_qty_size.text = ""
                tv_shipping_method_qty_size.contentDescription = null
            }

            // The timeframe and store views are changed only for these two delivery groups.
            if (shippingModeItemData.type == DeliveryModeGroupEnum.SHIP_TO_STORE || shippingModeItemData.type == DeliveryModeGroupEnum.PICKUP_TODAY) {
                val availableTimeframe = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_available_timeframe)
                val availableTodayTimeframe = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_available_today_timeframe)

                // Ship-to-store also requires the delivery group code to end with "-standard-s2s".
                // nullSafe turns the nullable endsWith result into the Boolean that && needs.
                val isShipToStore = shippingModeItemData.type == DeliveryModeGroupEnum.SHIP_TO_STORE &&
                        shippingModeItemData.deliveryModeGroupWS?.code?.endsWith("-standard-s2s").nullSafe()

                //determine if we display the timeframe line
                when {
                    // The else branch covers a SHIP_TO_STORE group whose code lacks the suffix,
                    // and it hides both timeframe lines.
                    isShipToStore  -> {
                        availableTimeframe.visibility = View.VISIBLE
                        availableTodayTimeframe.visibility = View.GONE
                    }
                    shippingModeItemData.type == DeliveryModeGroupEnum.PICKUP_TODAY -> {
                        availableTimeframe.visibility = View.GONE
                        availableTodayTimeframe.visibility = View.VISIBLE
                    }
                    else -> {
                        availableTimeframe.visibility = View.GONE
                        availableTodayTimeframe.visibility = View.GONE
                    }
                }

                //determine if we display the store line
                cartEntries?.deliveryPointOfService?.address?.let { address ->

                    holder.itemView.cl_bopis_store.visibility = View.VISIBLE

                    // Both address views are made visible before their text is known. A blank
                    // line1 leaves the street view empty.
                    holder.itemView.tv_bopis_store_street_address.visibility = View.VISIBLE
                    // The address texts and description are cleared first, so missing parts leave
                    // them empty instead of holding the previous row's store.
                    holder.itemView.tv_bopis_store_street_address.text = ""
                    holder.itemView.tv_bopis_store_city_state.visibility = View.VISIBLE
                    holder.itemView.tv_bopis_store_city_state.text = ""
                    holder.itemView.tv_bopis_store_city_state.contentDescription = null
                    address.line1.let { line1 ->
                        if (line1.isNotNullOrBlank()) {
                            holder.itemView.tv_bopis_store_street_address.text = line1.toTitleCase()
                        }
                    }
                    // A blank town leaves the city line empty, even when a state or postal code
                    // exists.
                    address.town.let { town ->
                        if (town.isNotNullOrBlank()) {
                            // The full city, state and ZIP format is used only when state code and
                            // postal code are both non-blank. Otherwise control falls through to
                            // the city and ZIP form.
                            address.region?.isocodeShort?.let { stateCode ->
                                if(stateCode.isNotNullOrBlank()) {
                                    address.postalCode.let { postalCode ->
                                        if (postalCode.isNotNullOrBlank()) {
                                            // The town is title-cased and the state code is
                                            // upper-cased with the locale from LocaleUtils before
                                            // being put into the template.
                                            holder.itemView.tv_bopis_store_city_state.text = context.getString(R.string.generic_city_state_zipcode).formatWithMap(
                                                    mapOf(CITY to address.town.toTitleCase(),
                                                    STATE to stateCode.uppercase(LocaleUtils.getLocaleEncode(context)),
                                                    ZIP_CODE to address.postalCode))
                                            // The spoken form uses the town as stored, not
                                            // title-cased, and passes the postal code through
                                            // formatSpacingNumbers.
                                            holder.itemView.tv_bopis_store_city_state.contentDescription =
                                                    "${address.town} ${stateCode.uppercase(LocaleUtils.getLocaleEncode(context))} ${address.postalCode.formatSpacingNumbers()}"
                                            // This return leaves onBindViewHolder, which skips the
                                            // city and ZIP fallback below. Nothing else follows
                                            // this block in the method.
                                            return
                                        }
                                    }
                                }
                            }
                            // Reached when the state code is missing or blank, or when the postal
                            // code is blank. A blank postal code here leaves the city line empty.
                            address.postalCode.let { postalCode ->
                                if (postalCode.isNotNullOrBlank()) {
                                    holder.itemView.tv_bopis_store_city_state.text = context.getString(R.string.generic_city_zip).formatWithMap(
                                            mapOf(CITY to address.town.toTitleCase(),
                                            ZIP_CODE to address.postalCode))
                                    holder.itemView.tv_bopis_store_city_state.contentDescription =
                                            "${address.town} ${address.postalCode.formatSpacingNumbers()}"
                                }
                            }
                        }
                    }
                } ?: run{
                    // An entry without a store address hides the whole store block.
                    holder.itemView.cl_bopis_store.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row uses the same layout, and the view type is ignored.
        return ViewHolder(parent.inflate(R.layout.recycler_view_review_shipping_item))
    }

    // Holds only the item view. Binding reaches its children through the synthetic view properties
    // on itemView.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
