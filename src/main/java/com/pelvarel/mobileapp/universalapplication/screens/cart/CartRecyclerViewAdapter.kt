/*
 * Renders the cart as one row per Entry followed by a single payment-options row, and sends the
 * user's edits, removals and shipping choices back through cartItemClickListener.
 * onCreateViewHolder picks a layout from getItemViewType. onBindViewHolder fills the text, product
 * image and delivery or pickup details, then calls setupSpinners to build the size and quantity
 * dropdowns. spinnerQuantity and spinnerSizeSelected are per-position counters shared by
 * setupSpinners and updateCartListItems, and they must stay the same length as cartData. The
 * loyaltyStatus and acceptPaypal flags are read only while binding, so a change shows on rows
 * bound after it.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cart

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.analytics.Analytics
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isBlankOrNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.separateNameAndCategory
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.Constants
import com.pelvarel.mobileapp.universalapplication.utils.isBopis
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isPaypal
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo
import com.pelvarel.mobileapp.universalapplication.utils.PDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.webservice.models.EntryOptionWS

import kotlinx.android.synthetic.main.recycler_view_item_cart.view.*
import kotlinx.android.synthetic.main.recycler_view_item_payment_options.view.*

class CartRecyclerViewAdapter(
    private var cartData: List<Entry>?,
    private val context: Context,
    private var loyaltyStatus: Boolean,
    private var acceptPaypal: Boolean,
    val cartItemClickListener: CartItemClickListener
) : RecyclerView.Adapter<CartRecyclerViewAdapter.ViewHolder>() {

    // View-type codes. EMPTY is also the item count for a null or empty cart, and it is the type
    // returned when cartData is null. onCreateViewHolder rejects EMPTY, which is harmless because
    // getItemCount is 0 in that case.
    companion object {
        const val EMPTY = 0
        const val TYPE_CART_ITEM = 1
        const val TYPE_PAYMENT_OPTIONS = 2
    }

    // Upper bound of the quantity dropdown: setupSpinners offers the values 1 through 100, so list
    // position p holds quantity p + 1.
    private val maximumQuantity = 100
    // Per-row selection counters; the first callback of a spinner comes from its initial selection
    private var spinnerQuantity: IntArray? = cartData?.run { IntArray(size) }
    // Created from cartData at construction and null when cartData is null. In that case the ?.let
    // blocks in the listeners skip counting, so no edit is ever sent. Indexes are adapter
    // positions, so updateCartListItems recreates both arrays for each new list.
    private var spinnerSizeSelected: IntArray? = cartData?.run { IntArray(size) }

    // Linear search of the quantity adapter for the entry's quantity. Quantity 3 returns position
    // 2. A value not in 1..100, such as 150, falls back to position 0, which displays 1.
    private fun getQuantity(adapter: ArrayAdapter<Int>?, spinner: AppCompatSpinner, searchConstraint: Int): Int {
        for (position in 0 until spinner.count) {
            if (adapter?.getItem(position) != null && adapter.getItem(position) == searchConstraint) {
                return position
            }
        }
        return 0
    }

    // Finds the variant whose size matches ignoring case, so "m" matches "M". Variants with a null
    // size are skipped. With no match it returns position 0, the first variant.
    private fun getSize(adapter: ArrayAdapter<EntryOptionWS>?, spinner: AppCompatSpinner, size: String?): Int {
        for (position in 0 until spinner.count) {
            if (adapter?.getItem(position)?.size != null && adapter.getItem(position)?.size.equals(size, ignoreCase = true)) {
                return position
            }
        }
        return 0
    }

    // Rebuilds both spinners on every bind. The counter for this position is reset to 0 each time,
    // so each rebind again ignores the programmatic first selection and only later user picks call
    // onEdit.
    private fun setupSpinners(holder: ViewHolder, entry: Entry, position: Int, spinnersEnabled: Boolean) {
        spinnerQuantity?.let { it[position] = 0 }
        val quantityList = ArrayList<Int>()
        for (quantity in 1..maximumQuantity) {
            quantityList.add(quantity)
        }
        // The first branch runs when there are no variants or the first variant has no size. There
        // the size spinner is shown only if the entry itself has a size. The else branch runs when
        // the variants carry sizes.
        if (entry.sizeVariants.isNullOrEmpty() || entry.sizeVariants?.get(0)?.size == null) {
            if (entry.size != null) {
                holder.itemView.spinner_size.visibility = View.VISIBLE
                spinnerSizeSelected?.let { it[position] = 0 }
                val sizeVariantList = ArrayList<EntryOptionWS>()
                entry.sizeVariants?.let { sizeVariantList.addAll(it.toTypedArray()) }
                if (sizeVariantList.isEmpty()) {
                    // With no variants, the spinner gets a single option built from the entry's
                    // own fields, so it shows just the current size.
                    sizeVariantList.add(EntryOptionWS(
                    false,
                    entry.code,
                    false,
                    null,
                    null,
                    entry.isLaunchProduct,
                    false,
                    null,
                    entry.title,
                    false,
                    entry.priceData,
                    false,
                    false,
                    false,
                    entry.shipRestrictionDescription,
                    entry.shipRestrictionMessage,
                    entry.shippingRestrictionExists,
                    entry.size,
                    false,
                    entry.sku,
                    entry.stock,
                    entry.style,
                    entry.sizeVariants,
                    entry.width))
                }
                holder.sizeAdapter = ArrayAdapter(context, R.layout.spinner_cart_selected_text_view_item, sizeVariantList)
                holder.sizeAdapter?.setDropDownViewResource(R.layout.spinner_cart_drop_down_text_view_item)
                // sizeVariantList holds at least one item at this point, so whether the spinner is
                // enabled depends only on spinnersEnabled.
                holder.itemView.spinner_size.isEnabled = sizeVariantList.size >= 1 && spinnersEnabled
                holder.itemView.spinner_size.adapter = holder.sizeAdapter
                // Preselects the entry's current size before the listener is attached.
                entry.size?.let { holder.itemView.spinner_size.setSelection(getSize(holder.sizeAdapter, holder.itemView.spinner_size, it)) }
                holder.itemView.spinner_size.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapterView: AdapterView<*>, v: View, i: Int, l: Long) {
                        spinnerSizeSelected?.let {
                            it[position]++
                            if (it[position] > 1) {
                                // If sizeVariants is null or empty, sizeSelected is null, so code
                                // is null and the check below sends no edit. If variants exist but
                                // have no size, the size falls back to entry.size.
                                val sizeSelected = entry.sizeVariants?.get(i)
                                val entryNumber = entry.entryNumber
                                val code = sizeSelected?.code
                                val size = sizeSelected?.size ?: entry.size
                                val sku = entry.sku
                                if (code != null && size != null && sku != null)
                                    cartItemClickListener.onEdit(entryNumber, code, entry.quantity, size, sku)
                            }
                        }
                        // The selected-item layout must inflate to an AppCompatTextView, or this
                        // cast throws. The visible text is replaced by the formatted size label,
                        // and it is greyed out when the spinners are disabled.
                        val textView = v as AppCompatTextView
                        textView.text = context.getString(R.string.cart_size_selection).formatWithMap(mapOf(Pair(StringResourceTokenConstants.CART_ITEM_SIZE,
                            adapterView.getItemAtPosition(i).toString())))
                        textView.setTextColor(if (spinnersEnabled) ContextCompat.getColor(context,
                            R.color.icon_dropdown_fill_primary) else ContextCompat.getColor(context, R.color.color_tertiary_disabled_dark))
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>) {
                        // not needed
                    }
                }
            } else {
                // An entry with neither sized variants nor its own size shows no size dropdown.
                holder.itemView.spinner_size.visibility = View.GONE
            }
        } else {
            // Same setup as above. Here the adapter list is a copy of sizeVariants in the same
            // order, so index i below picks the matching variant.
            holder.itemView.spinner_size.visibility = View.VISIBLE
            spinnerSizeSelected?.let { it[position] = 0 }
            val sizeVariantList = ArrayList<EntryOptionWS>()
            entry.sizeVariants?.let { sizeVariantList.addAll(it.toTypedArray()) }
            if (sizeVariantList.isEmpty()) {
                sizeVariantList.add(EntryOptionWS(
                    false,
                    entry.code,
                    false,
                    null,
                    null,
                    entry.isLaunchProduct,
                    false,
                    null,
                    entry.title,
                    false,
                    entry.priceData,
                    false,
                    false,
                    false,
                    entry.shipRestrictionDescription,
                    entry.shipRestrictionMessage,
                    entry.shippingRestrictionExists,
                    entry.size,
                    false,
                    entry.sku,
                    entry.stock,
                    entry.style,
                    entry.sizeVariants,
                    entry.width))
            }
            holder.sizeAdapter = ArrayAdapter(context, R.layout.spinner_cart_selected_text_view_item, sizeVariantList)
            holder.sizeAdapter?.setDropDownViewResource(R.layout.spinner_cart_drop_down_text_view_item)
            holder.itemView.spinner_size.isEnabled = sizeVariantList.size >= 1 && spinnersEnabled
            holder.itemView.spinner_size.adapter = holder.sizeAdapter
            entry.size?.let { holder.itemView.spinner_size.setSelection(getSize(holder.sizeAdapter, holder.itemView.spinner_size, it)) }
            holder.itemView.spinner_size.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, v: View, i: Int, l: Long) {
                    spinnerSizeSelected?.let {
                        it[position]++
                        if (it[position] > 1) {
                            val sizeSelected = entry.sizeVariants?.get(i)
                            val entryNumber = entry.entryNumber
                            val code = sizeSelected?.code
                            val size = sizeSelected?.size ?: entry.size
                            val sku = entry.sku
                            if (code != null && size != null && sku != null)
                                // Sends the chosen variant's code and size while keeping the
                                // current quantity.
                                cartItemClickListener.onEdit(entryNumber, code, entry.quantity, size, sku)
                        }
                    }
                    val textView = v as AppCompatTextView
                    textView.text = context.getString(R.string.cart_size_selection).formatWithMap(mapOf(Pair(StringResourceTokenConstants.CART_ITEM_SIZE,
                        adapterView.getItemAtPosition(i).toString())))
                    textView.setTextColor(if (spinnersEnabled) ContextCompat.getColor(context,
                        R.color.icon_dropdown_fill_primary) else ContextCompat.getColor(context, R.color.color_tertiary_disabled_dark))
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {
                    // not needed
                }
            }
        }
        // The quantity adapter is rebuilt from the fixed 1..100 list on every bind.
        holder.quantityAdapter = ArrayAdapter(context, R.layout.spinner_cart_selected_text_view_item, quantityList)
        holder.quantityAdapter?.setDropDownViewResource(R.layout.spinner_cart_drop_down_text_view_item)
        holder.itemView.spinner_quantity.isEnabled = spinnersEnabled
        holder.itemView.spinner_quantity.adapter = holder.quantityAdapter
        // Preselects the entry's current quantity, or 1 if it is out of range, before the listener
        // is attached.
        holder.itemView.spinner_quantity.setSelection(getQuantity(holder.quantityAdapter, holder.itemView.spinner_quantity, entry.quantity))
        holder.itemView.spinner_quantity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, v: View, i: Int, l: Long) {
                spinnerQuantity?.let {
                    // Counts callbacks for this row. Only the second and later ones are treated as
                    // user changes.
                    it[position]++
                    if (it[position] > 1) {
                        Analytics.trackEvent("event2")
                        // Reads the size from the size spinner's current position only when the
                        // variants carry sizes. For example, with variants S, M, L and the size
                        // spinner at position 1, the size is "M". Otherwise an empty size is sent.
                        val size =
                            if (entry.sizeVariants != null && !entry.sizeVariants.isNullOrEmpty() && entry.sizeVariants?.get(0)?.size != null) {
                                entry.sizeVariants?.get(holder.itemView.spinner_size.selectedItemPosition)?.size ?: ""
                            } else {
                                ""
                            }
                        val code = entry.code
                        val sku = entry.sku
                        if (code != null && sku != null) {
                            // The quantity comes from the selected position, so position 4 sends
                            // 5. No edit is sent without both a code and a sku.
                            cartItemClickListener.onEdit(entry.entryNumber, code, quantityList[holder.itemView.spinner_quantity.selectedItemPosition], size, sku)
                        }
                    }
                }
                val textView = v as AppCompatTextView
                textView.text = context.getString(R.string.cart_qty_selection).formatWithMap(mapOf(Pair(StringResourceTokenConstants.CART_ITEM_QUANTITY,
                    adapterView.getItemAtPosition(i).toString())))
                textView.setTextColor(if (spinnersEnabled) ContextCompat.getColor(context,
                    R.color.icon_dropdown_fill_primary) else ContextCompat.getColor(context, R.color.color_tertiary_disabled_dark))
                // Screen readers announce the quantity through this description rather than
                // through the visible label.
                textView.contentDescription = context.getString(R.string.cart_qty_a11y).formatWithMap(mapOf(Pair(StringResourceTokenConstants.CART_QUANTITY,
                    adapterView.getItemAtPosition(i).toString())))
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {
                // not needed
            }
        }
    }

    // Adds one slot for the payment-options row. Three entries give 4 items: positions 0–2 are
    // cart items and position 3 is payment. A null or empty cart gives 0, so the payment row is
    // hidden as well.
    override fun getItemCount(): Int {
        return if (cartData != null && cartData?.isNotEmpty() as Boolean) {
            cartData!!.size + 1
        } else {
            EMPTY
        }
    }

    // The position just past the last entry is the payment row. Every other position is a cart
    // item.
    override fun getItemViewType(position: Int): Int {
        return if (cartData != null)
            if (position == cartData!!.size) {
                TYPE_PAYMENT_OPTIONS
            } else {
                TYPE_CART_ITEM
            }
        else {
            EMPTY
        }
    }

    // acceptPaypal is always stored. A null cartData keeps the old list and counters and triggers
    // no refresh. Otherwise the counters are recreated to match the new list's size, so their
    // indexes line up with the new positions.
    fun updateCartListItems(cartData: List<Entry>?, acceptPaypal: Boolean) {
        this.acceptPaypal = acceptPaypal
        cartData?.let {
            this.cartData = it
            this.notifyDataSetChanged()
            with(this.cartData) {
                this@CartRecyclerViewAdapter.spinnerQuantity = this?.let { IntArray(it.size) }
                this@CartRecyclerViewAdapter.spinnerSizeSelected = this?.let { IntArray(it.size) }
            }
        }
    }

    // Triggers no refresh, so rows already on screen keep their current free-shipping note until
    // they are bound again.
    fun updateLoyaltyStatus(loyaltyStatus: Boolean) {
        this.loyaltyStatus = loyaltyStatus
    }

    // Keeps the spinners' adapters so getQuantity and getSize can search them. Both are replaced
    // on every bind.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var quantityAdapter: ArrayAdapter<Int>? = null
        internal var sizeAdapter: ArrayAdapter<EntryOptionWS>? = null
    }

    // The position equal to cartData.size is the payment row. Every other position binds a cart
    // entry, reusing the view state of a recycled row, so each branch sets both visibility and
    // text.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (cartData != null && position == cartData!!.size) {
            // The PayPal logo requires both the app-level isPaypal check and the acceptPaypal flag
            // from the latest update.
            holder.itemView.img_paypal.visibility = if (this.context.isPaypal() && acceptPaypal) View.VISIBLE else View.GONE
        } else {
            val entry = cartData?.get(position)
            // Pickup delivery modes set this to false below, which disables both spinners.
            var isActionEnabled = true
            // The title is split into a pair: first is shown as the brand and second as the
            // category line. A null title leaves both empty, so both views are hidden.
            val brandNameAndProductTitle = entry?.title?.let { separateNameAndCategory(it) }
            val brandName: String = brandNameAndProductTitle?.first ?: ""
            val productTitle: String = brandNameAndProductTitle?.second ?: ""
            if (brandName.isNotNullOrBlank()) {
                holder.itemView.tv_item_name.visibility = View.VISIBLE
                holder.itemView.tv_item_name.text = brandName
            } else {
                holder.itemView.tv_item_name.visibility = View.GONE
            }
            val sku = entry?.sku.ifNull()
            // The sku is checked for emptiness before the gift-card test. Gift cards show the
            // entry's total price instead of its unit price data.
            if (sku.isNotEmpty() && PDPUtils.isGiftCard(sku)) {
                holder.itemView.tv_price.text = entry?.totalPrice?.formattedValue
            } else {
                holder.itemView.tv_price.text = entry?.priceData?.formattedValue
            }
            if (productTitle.isNotNullOrBlank()) {
                holder.itemView.tv_product_category.visibility = View.VISIBLE
                holder.itemView.tv_product_category.text = productTitle
            } else {
                holder.itemView.tv_product_category.visibility = View.GONE
            }
            if (entry?.width.isNotNullOrBlank()) {
                holder.itemView.tv_width.visibility = View.VISIBLE
                holder.itemView.tv_width.text = entry?.width
            } else {
                holder.itemView.tv_width.visibility = View.GONE
            }
            // The "excludes free shipping" note needs the loyalty app check, an active loyalty
            // status, and an entry that is not marked free shipping.
            if (this.context.isLoyalty() && loyaltyStatus && !entry?.freeShipping.nullSafe()) {
                holder.itemView.tv_excludes_free_shipping.visibility = View.VISIBLE
            } else {
                holder.itemView.tv_excludes_free_shipping.visibility = View.GONE
            }
            when {
                // With no delivery-mode name, no ship date is shown. Store fulfilment still shows
                // the PO-box restriction.
                entry?.deliveryMode?.name.isBlankOrNull() -> {
                    holder.itemView.tv_expected_ship_date.visibility = View.GONE
                    if (entry?.fullfilmentLocation == "STORE") {
                        holder.itemView.tv_restriction.visibility = View.VISIBLE
                        holder.itemView.tv_restriction.text =
                            context.getString(R.string.cart_restriction_boss_po_box)
                    } else {
                        holder.itemView.tv_restriction.visibility = View.GONE
                    }
                }
                entry?.deliveryMode?.name.isBlankOrNull() -> {
                    holder.itemView.tv_expected_ship_date.visibility = View.GONE
                    holder.itemView.tv_restriction.visibility = View.GONE
                }
                else -> {
                    // A named delivery mode shows the ship-date line, which the branches below
                    // fill in differently.
                    holder.itemView.tv_expected_ship_date.visibility = View.VISIBLE
                    val expectedToShipIn = context.getString(R.string.cart_expected_to_ship_in).formatWithMap(
                        mapOf(Pair(StringResourceTokenConstants.CART_EXPECTED_TO_SHIP_IN,
                            entry?.deliveryMode?.name)))
                    // The codes ending in -s2s or -pickup-today are pickup modes. They show a
                    // restriction only when the app is not isBopis, and they disable quantity and
                    // size edits.
                    if (entry?.deliveryMode?.code?.endsWith("-s2s").nullSafe() || entry?.deliveryMode?.code?.endsWith(
                            "-pickup-today").nullSafe()) {
                        if (!context.isBopis()) {
                            holder.itemView.tv_restriction.visibility = View.VISIBLE
                            holder.itemView.tv_restriction.text =
                                context.getString(R.string.cart_restriction_boris)
                        } else {
                            holder.itemView.tv_restriction.visibility = View.GONE
                        }
                        when {
                            entry?.deliveryMode?.code?.endsWith("-pickup-today").nullSafe() -> {
                                        // Same-day pickup shows the delivery mode name as it is.
                                        holder.itemView.tv_expected_ship_date.text = entry?.deliveryMode?.name
                                }
                            entry?.deliveryMode?.code?.endsWith("-s2s").nullSafe() -> {
                                // In the isBopis app, the pickup message goes to the standard
                                // pickup view. Otherwise it replaces the ship-date text.
                                if (context.isBopis()) {
                                    holder.itemView.tv_bopis_standard_pickup_message.text =
                                        context.getString(R.string.cart_available_for_pickup_in).formatWithMap(
                                            mapOf(Pair(StringResourceTokenConstants.CART_EXPECTED_TO_SHIP_IN,
                                                entry?.deliveryMode?.name)))
                                } else {
                                    holder.itemView.tv_expected_ship_date.text =
                                        context.getString(R.string.cart_available_for_pickup_in).formatWithMap(
                                            mapOf(Pair(StringResourceTokenConstants.CART_EXPECTED_TO_SHIP_IN,
                                                entry?.deliveryMode?.name)))
                                }
                            }
                        }
                        isActionEnabled = false
                    } else if (entry?.deliveryMode?.code?.equals(Constants.CART_EMAIL_DELIVERY).nullSafe()) {
                        holder.itemView.tv_restriction.visibility = View.GONE
                        holder.itemView.tv_expected_ship_date.text = entry?.deliveryMode?.description
                    } else {
                        // Any other shipping mode shows the formatted ship-in text, plus the
                        // PO-box restriction for store fulfilment.
                        if (entry?.fullfilmentLocation == "STORE") {
                            holder.itemView.tv_restriction.visibility = View.VISIBLE
                            holder.itemView.tv_restriction.text =
                                context.getString(R.string.cart_restriction_boss_po_box)
                        } else {
                            holder.itemView.tv_restriction.visibility = View.GONE
                        }
                        holder.itemView.tv_expected_ship_date.text = expectedToShipIn
                    }
                }
            }
            // Loads the product image by sku at the cart's configured width and height. A 10%
            // thumbnail is shown while the full image loads.
            entry?.sku?.let {
                Glide.with(context)
                    .asBitmap()
                    .load(
                        ProductImageUtils.getStandardImageFullUrl(context = context,
                            sku = it,
                            width = context.resources.getInteger(R.integer.native_shopping_cart_image_width_int),
                            height = context.resources.getInteger(R.integer.native_shopping_cart_image_height_int)))
                    .thumbnail(0.1f)
                    .apply(optionsFitCenterLogo())
                    .into(holder.itemView.iv_item_image)
            } ?: run {
                // Without a sku, any pending load is cancelled and the image is emptied, so a
                // recycled row does not keep a previous product's picture.
                Glide.with(context).clear(holder.itemView.iv_item_image)
                holder.itemView.iv_item_image.setImageDrawable(null)
            }

            // The click listeners are reattached on every bind and capture this entry and holder.
            entry?.let { entry ->
                holder.itemView.btn_remove.setOnClickListener { cartItemClickListener.onRemove(entry, holder) }
                holder.itemView.iv_item_image.setOnClickListener { cartItemClickListener.onItemClicked(entry, holder) }
                // Spinners are editable only for non-pickup modes and for products that are not
                // launch products.
                setupSpinners(holder, entry, position, isActionEnabled && !entry.isLaunchProduct)

                // The store pickup and shipping-option controls exist only in the isBopis app.
                // Otherwise both are hidden.
                if (this.context.isBopis()) {
                    holder.itemView.btn_bopis_change_store.setOnClickListener {
                        cartItemClickListener.onChangeStoreClicked(entry, holder)
                    }
                    val isPickupToday = entry.deliveryMode?.code?.endsWith("-pickup-today")
                        .nullSafe()
                    val bopis = entry.deliveryMode?.code?.endsWith("-s2s").nullSafe()
                    // Email delivery, gift cards and return labels offer no store or
                    // shipping-option choice and show only the ship-date line.
                    if (entry.deliveryMode?.code?.equals(Constants.CART_EMAIL_DELIVERY).nullSafe() || (sku.isNotEmpty() && (PDPUtils.isGiftCard(sku) || PDPUtils.isReturnLabel(sku)))) {
                        holder.itemView.cl_bopis_store.visibility = View.GONE
                        holder.itemView.btn_shipping_options.visibility = View.GONE
                        holder.itemView.tv_expected_ship_date.visibility = View.VISIBLE
                        holder.itemView.tv_bopis_one_day_pickup_message.visibility = View.GONE
                        holder.itemView.tv_bopis_standard_pickup_message.visibility = View.GONE
                    } else if (isPickupToday || bopis) {
                        // A pickup entry without a store address hides both address lines but
                        // still shows the store block.
                        entry.deliveryPointOfService?.address?.let {
                            address ->
                            holder.itemView.tv_bopis_store_street_address.visibility = View.VISIBLE
                            holder.itemView.tv_bopis_store_city_state.visibility = View.VISIBLE
                            // Clears any text left by a recycled row before filling only the parts
                            // that are present.
                            holder.itemView.tv_bopis_store_street_address.text = ""
                            holder.itemView.tv_bopis_store_city_state.text = ""
                            holder.itemView.tv_bopis_store_city_state.contentDescription = null
                            //Set Store Address first line
                            if (address.line1.isNotNullOrBlank()) {
                                holder.itemView.tv_bopis_store_street_address.text =
                                    address.line1.toTitleCase()
                            }
                            //Set Store city, state & zipCode
                            if (address.town?.isNotNullOrBlank().nullSafe()
                                && address.region?.isocodeShort.isNotNullOrBlank()
                                    .nullSafe() && address.postalCode?.isNotNullOrBlank().nullSafe()
                            ) {
                                holder.itemView.tv_bopis_store_city_state.text =
                                    context.getString(R.string.generic_city_state_zipcode).formatWithMap(
                                        mapOf(
                                            Pair(StringResourceTokenConstants.CITY,
                                                address.town.toTitleCase()),
                                            Pair(StringResourceTokenConstants.STATE,
                                                address.region?.isocodeShort?.uppercase(
                                                    LocaleUtils.getLocaleEncode(context))
                                            ),
                                            Pair(StringResourceTokenConstants.ZIP_CODE,
                                                address.postalCode)
                                        ))
                                // The spoken form uses the spaced postal code so screen readers
                                // read it digit by digit.
                                holder.itemView.tv_bopis_store_city_state.contentDescription = "${address.town} ${address.region?.isocodeShort?.uppercase(
                                    LocaleUtils.getLocaleEncode(context))} ${
                                address.postalCode.formatSpacingNumbers()
                                }"
                            } else if (address.town?.isNotNullOrBlank().nullSafe() && address.postalCode?.isNotNullOrBlank().nullSafe() ) {
                                holder.itemView.tv_bopis_store_city_state.text =
                                    context.getString(R.string.generic_city_zip).formatWithMap(
                                        mapOf(Pair(StringResourceTokenConstants.CITY,
                                            address.town.toTitleCase()), Pair(
                                            StringResourceTokenConstants.ZIP_CODE,
                                            address.postalCode)))
                                holder.itemView.tv_bopis_store_city_state.contentDescription = "${address.town} ${address.postalCode.formatSpacingNumbers()}"
                            }
                        } ?: run {
                            holder.itemView.tv_bopis_store_street_address.visibility = View.GONE
                            holder.itemView.tv_bopis_store_city_state.visibility = View.GONE
                        }
                        // Pickup rows offer a change-store button and a ship-to-home option.
                        holder.itemView.cl_bopis_store.visibility = View.VISIBLE
                        holder.itemView.btn_bopis_change_store.visibility = View.VISIBLE
                        holder.itemView.btn_shipping_options.visibility = View.VISIBLE
                        holder.itemView.btn_shipping_options.text =
                            context.getText(R.string.cart_button_ship_to_home)
                        // Same-day pickup shows the one-day message, and store-to-store pickup
                        // shows the standard message. Either way the ship-date line is hidden.
                        if (isPickupToday) {
                            holder.itemView.tv_bopis_one_day_pickup_message.visibility =
                                View.VISIBLE
                            holder.itemView.tv_bopis_standard_pickup_message.visibility =
                                View.GONE
                            holder.itemView.tv_expected_ship_date.visibility = View.GONE
                        } else if (bopis) {
                            holder.itemView.tv_bopis_one_day_pickup_message.visibility = View.GONE
                            holder.itemView.tv_bopis_standard_pickup_message.visibility =
                                View.VISIBLE
                            holder.itemView.tv_expected_ship_date.visibility = View.GONE
                        }
                    } else {
                        // Shipped rows hide the store block and offer pickup in store instead.
                        holder.itemView.cl_bopis_store.visibility = View.GONE
                        holder.itemView.tv_bopis_one_day_pickup_message.visibility = View.GONE
                        holder.itemView.tv_bopis_standard_pickup_message.visibility = View.GONE
                        holder.itemView.tv_expected_ship_date.visibility = View.VISIBLE
                        holder.itemView.btn_shipping_options.visibility = View.VISIBLE
                        holder.itemView.btn_shipping_options.text =
                            context.getText(R.string.cart_button_pickup_in_store)
                    }
                    // The listener receives the current pickup flags and the position, so the
                    // handler knows which switch is being requested.
                    holder.itemView.btn_shipping_options.setOnClickListener {
                        cartItemClickListener.onShippingOptionsClicked(entry = entry,
                            isPickupToday = isPickupToday,
                            isS2h = bopis,
                            holder = holder,
                            position = position,
                            brandName = brandName)
                    }
                } else {
                    holder.itemView.cl_bopis_store.visibility = View.GONE
                    holder.itemView.btn_shipping_options.visibility = View.GONE
                }
            }
        }
    }

    // Any type other than the two row types throws, including EMPTY.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_CART_ITEM -> ViewHolder(parent.inflate(R.layout.recycler_view_item_cart))
            TYPE_PAYMENT_OPTIONS -> ViewHolder(parent.inflate(R.layout.recycler_view_item_payment_options))
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }
}
