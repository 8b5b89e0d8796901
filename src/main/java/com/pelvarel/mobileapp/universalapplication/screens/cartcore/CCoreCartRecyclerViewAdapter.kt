/*
 * Renders each shopping-cart entry into a recycled row and turns taps on the row into callbacks
 * that the hosting screen handles. The adapter reads items from the replaceable cartItems list.
 * onBindViewHolder fills a RecyclerViewItemCoreCartBinding with the name, price, colorway, gender,
 * size and quantity, the fulfillment details, and the product image. Quantity and fulfillment
 * changes are never applied to the list here: a popup menu builds a modified copy of the item and
 * passes it to onQtyEdited, or asks onStoreLocatorRequested for a store. Deletes, image taps and
 * edit taps go to cartItemClickListener.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.extensions.ifNull
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.priceRemoveTrailingZeros
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.core.utils.TimeUtils
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.RecyclerViewItemCoreCartBinding
import com.pelvarel.mobileapp.universalapplication.storage.models.mystore.PreferredStoreTransactions
import com.pelvarel.mobileapp.universalapplication.utils.optionsFitCenterLogo
import com.pelvarel.mobileapp.universalapplication.utils.PCorePDPUtils
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.CCoreCartItemsWS
import io.realm.Realm

/**
 * The three lambdas and the listener receive the bound item itself, or a copy of it. Reassigning
 * cartItems does not redraw anything, so the owner still has to call one of RecyclerView's notify
 * methods after changing it.
 */
class CCoreCartRecyclerViewAdapter(
    var cartItems: List<CCoreCartItemsWS>?,
    context: Context,
    private val cartItemClickListener: CCoreCartItemClickListener,
    private val onQtyEdited: (CCoreCartItemsWS) -> Unit,
    private val onStoreLocatorRequested: (CCoreCartItemsWS) -> Unit,
    private val onShowDiscountDialog: () -> Unit
) : RecyclerView.Adapter<CCoreCartRecyclerViewAdapter.ViewHolder>() {
    /**
     * Both objects are built once from the constructor context and are shared by every row that
     * this adapter inflates or loads images into.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val glideRequestBuilder: RequestManager = Glide.with(context)

    override fun getItemCount(): Int {
        // A null list is passed through checkForNull, so when no cart has been set the count comes
        // from that helper rather than from a size.
        return cartItems?.size.checkForNull()
    }

    /**
     * Holders are recycled, so most views get their visibility set explicitly in both branches.
     * The local shipToHomeSelected is filled in by the fulfillment branches below, and the
     * fulfillment popup's click handler reads it later to decide which option gets the check mark.
     */
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val cCoreCartItems: CCoreCartItemsWS? = cartItems?.get(i)
        var shipToHomeSelected = false
        val binding = holder.binding
        binding.apply {
            // The hint only appears, and is only made clickable, when nullSafe() yields true for
            // the flag. The row then opens the shared discount dialog, which takes no item
            // argument.
            if(cCoreCartItems?.excludedFromDiscount.nullSafe()) {
                excludedFromDiscountText.visibility = View.VISIBLE
                excludedFromDiscountText.setOnClickListener { onShowDiscountDialog() }
            } else {
                excludedFromDiscountText.visibility = View.GONE
            }

            if(cCoreCartItems?.freeShipping.nullSafe()) freeShippingText.visibility = View.VISIBLE else freeShippingText.visibility = View.GONE

            // The label is the localized icon text followed by the item name, which becomes the
            // literal text "null" when the item or its name is missing.
            binding.ivItemImage.contentDescription = "${holder.itemView.context.getString(R.string.cart_product_icon_a11y)} ${cCoreCartItems?.name}"

            // Name
            if (cCoreCartItems?.name.isNotNullOrBlank()) {
                binding.tvItemName.visibility = View.VISIBLE
                // E-gift cards keep their full name. Other products are cut at the first hyphen:
                // for example, "Trail Runner - Blue" shows as "Trail Runner " with the trailing
                // space kept, and a name without a hyphen is shown whole.
                if(PCorePDPUtils.isEGiftCard(cCoreCartItems?.sku)) {
                    tvItemName.text = cCoreCartItems?.name
                } else {
                    tvItemName.text  = cCoreCartItems?.name?.substringBefore("-")
                }
            } else {
                tvItemName.visibility = View.GONE
            }

            // Prices
            if (cCoreCartItems?.priceData?.value.ifNull() < cCoreCartItems?.priceData?.originalPrice.ifNull()) {
                clgSalePrice.visibility = View.VISIBLE
                tvPrice.visibility = View.GONE
                tvSalePrice.text = cCoreCartItems?.priceData?.formattedValue.ifNull().priceRemoveTrailingZeros()
                tvOriginalPrice.text =
                    cCoreCartItems?.priceData?.formattedOriginalPrice.ifNull().priceRemoveTrailingZeros()

            } else {
                clgSalePrice.visibility = View.GONE
                tvPrice.visibility = View.VISIBLE
                tvPrice.text = cCoreCartItems?.priceData?.formattedValue.ifNull().priceRemoveTrailingZeros()
            }

            // Colorway
            if (cCoreCartItems?.fulfillmentType == "ELECTRONIC" || !cCoreCartItems?.colorway.isNotNullOrBlank()) {
                binding.tvProductColorway.visibility = View.GONE

            } else {
                binding.tvProductColorway.visibility = View.VISIBLE
                binding.tvProductColorway.text = cCoreCartItems?.colorway
            }

            // The listener is attached on every bind, but it does nothing while the bound item is
            // null.
            editPickupButton.setOnClickListener { cCoreCartItems?.let { storeLocator -> onStoreLocatorRequested(storeLocator) } }

            // Quantity picker
            qtySection.setOnClickListener { v: View ->
                val popup = PopupMenu(v.context, v)
                // The picker always offers 1 through 10 and marks the current quantity with a "✓ "
                // prefix. A quantity outside that range gets no mark and is not announced.
                for (i in 1..10) {
                    val item = if (cCoreCartItems?.quantity == i) "✓ $i" else i.toString()
                    popup.menu.add(item)
                    if (cCoreCartItems?.quantity == i) {
                        // This announcement is made while the menu is being built, just before it
                        // opens.
                        val charSequence = holder.itemView.context.getString(R.string.cart_qty_a11y).formatWithMap(mapOf("quantity" to i.toString())) + " " + holder.itemView.context.getString(R.string.message_center_delete_options_title)
                        v.announceForAccessibility(charSequence)
                    }
                }
                popup.setOnMenuItemClickListener {
                    // The check-mark prefix is stripped before parsing, so tapping "✓ 3" yields
                    // quantity 3. The edited copy goes to onQtyEdited, and the tap counts as
                    // handled only when a bound item existed.
                    val itemText = cCoreCartItems?.let { cartItem -> onQtyEdited(cartItem.copy(quantity = it.title!!.toString().removePrefix("✓ ").toInt())) }
                    itemText != null
                }
                popup.show()
            }

            // A missing quantity is described as 1 for accessibility, even though the visible
            // quantity text below is only set when quantity is above 0.
            val quantity = cCoreCartItems?.quantity ?: 1
            qtySection.contentDescription = holder.itemView.context.getString(R.string.cart_qty_a11y).formatWithMap(mapOf("quantity" to quantity.toString()))

            // For electronic items only the quantity line is filled; gender and size are skipped.
            if (cCoreCartItems?.fulfillmentType == "ELECTRONIC") {
                if (cCoreCartItems?.quantity.checkForNull() > 0) {
                    qtyText.text =
                        holder.itemView.context.getString(R.string.ccore_cart_qty).formatWithMap(mapOf("quantity" to cCoreCartItems?.quantity.toString()))
                }
            } else if (cCoreCartItems?.gender.isNotNullOrBlank() || cCoreCartItems?.size.isNotNullOrBlank() || cCoreCartItems?.quantity.checkForNull() > 0) {
                // The gender and size parts each carry a trailing space. For example, gender "Men"
                // and size "10" become "Men 10 ", and the trailing space is also kept in the
                // content descriptions built from this string.
                var genderSize = ""
                if (cCoreCartItems?.gender.isNotNullOrBlank()) {
                    genderSize += "${cCoreCartItems?.gender} "
                }
                if (cCoreCartItems?.size.isNotNullOrBlank()) {
                    genderSize += "${cCoreCartItems?.size} "
                }
                if (cCoreCartItems?.quantity.checkForNull() > 0) {
                    qtyText.text =
                        holder.itemView.context.getString(R.string.ccore_cart_qty).formatWithMap(mapOf("quantity" to cCoreCartItems?.quantity.toString()))
                }
                tvProductGenderSizeQty.apply {
                    visibility = View.VISIBLE
                    text = genderSize
                }
                // The colorway is interpolated directly, so a missing colorway reads as "null" in
                // this description and in the remove button's label.
                val description = "${cCoreCartItems?.colorway} $genderSize"
                binding.description.contentDescription = description
                binding.btnRemove.contentDescription =
                    holder.itemView.context.getString(R.string.ccore_cart_remove).formatWithMap(mapOf("productName" to "${cCoreCartItems?.name} $description")).toString()
            } else {
                tvProductGenderSizeQty.visibility = View.GONE
            }

            // These two resets run before the fulfillment branches, so a recycled row that last
            // showed a gift-card email starts hidden again with its quantity section visible.
            binding.electronicArrivalText.visibility = View.GONE
            qtySection.visibility = View.VISIBLE
            // The branches are tested in order: electronic, then pickup in store, then no delivery
            // modes (plain ship-to-home), then delivery modes present. The last condition is the
            // exact complement of the one before it, so it acts as an else.
            if (cCoreCartItems?.fulfillmentType == "ELECTRONIC") {

                // The quantity picker is hidden only when a recipient email exists, which means an
                // electronic item without one still shows the picker.
                if (cCoreCartItems.giftCardAttributes?.email.isNotNullOrBlank()) {

                    binding.electronicArrivalText.visibility = View.VISIBLE
                    binding.electronicArrivalText.text =
                        holder.itemView.context.getString(R.string.ccore_cart_electronic_arrival)
                            .formatWithMap(mapOf("recipientEmail" to cCoreCartItems.giftCardAttributes?.email))
                    qtySection.visibility = View.GONE
                }
                binding.nonElectronicArrivalText.visibility = View.GONE

            } else if (cCoreCartItems?.fulfillmentType == "PICKUP_IN_STORE") {
                // Without a store display name this branch changes nothing, and the views keep
                // whatever state the row already had.
                if (cCoreCartItems.deliveryPointOfService?.displayName != null) {
                    binding.nonElectronicArrivalText.visibility = View.VISIBLE

                    val context = holder.itemView.context
                    binding.shipOrPickupLabel.text = context.getString(R.string.native_shopping_pick_up_in_store)
                    binding.shipOrPickupText.text = context.getString(R.string.generic_pick_up)
                    binding.pickupDetailsSection.visibility = View.VISIBLE
                    binding.freeShippingText.visibility = View.GONE

                    binding.storeName.text = cCoreCartItems.deliveryPointOfService?.displayName
                    binding.editPickupButton.contentDescription =
                        "${context.getString(R.string.generic_edit)} ${cCoreCartItems.deliveryPointOfService?.displayName}"
                    binding.addressFirstLine.text =
                        cCoreCartItems.deliveryPointOfService?.address?.line1
                    // Each address part is interpolated as is, so a missing part shows up as
                    // "null" in the second line.
                    binding.addressSecondLine.text = "${cCoreCartItems.deliveryPointOfService?.address?.city}, ${cCoreCartItems.deliveryPointOfService?.address?.regionIsocodeShort} ${cCoreCartItems.deliveryPointOfService?.address?.postalCode}"

                    // The address content description is built from the two text views just set,
                    // and it is cleared when the store has no address.
                    binding.addrSection.contentDescription =
                        if (cCoreCartItems.deliveryPointOfService?.address != null) {
                            "${binding.addressFirstLine.text} ${binding.addressSecondLine.text}"
                        } else {
                            null
                        }
                }

            } else if (cCoreCartItems?.deliveryModes.isNullOrEmpty()) {
                // Shipping
                binding.nonElectronicArrivalText.visibility = View.VISIBLE
                // This is the plain shipping case with no delivery modes. It marks ship-to-home so
                // that the fulfillment popup checks that option.
                shipToHomeSelected = true
                val context = holder.itemView.context
                binding.shipOrPickupLabel.text = context.getString(R.string.reservation_entry_ship_to_me_title)
                binding.shipOrPickupText.text = context.getString(R.string.ccore_checkout_flow_delivery_title)
                binding.pickupDetailsSection.visibility = View.GONE
                if (cCoreCartItems?.freeShipping.nullSafe()) binding.freeShippingText.visibility = View.VISIBLE

            } else if (!cCoreCartItems?.deliveryModes.isNullOrEmpty()) {
                run {
                    // The run block lets this guard and the next one abandon the branch with
                    // return@run. When no mode is selected, the estimated day is blank, or
                    // TimeUtils cannot produce an arrival date, none of the shipping or pickup
                    // views below are touched.
                    val deliveryPointOfService = cCoreCartItems?.deliveryModes?.firstOrNull { it.selected.nullSafe() } ?: return@run
                    if (!deliveryPointOfService.estimatedDay.isNotNullOrBlank() || TimeUtils.getArrivalDate(holder.itemView.context, deliveryPointOfService.estimatedDay.ifNull()) == null) return@run

                    if (cCoreCartItems?.fulfillmentType == "SHIP_TO_STORE") {
                        if (cCoreCartItems.deliveryPointOfService?.displayName != null) {
                            binding.nonElectronicArrivalText.visibility = View.VISIBLE
                            val context = holder.itemView.context
                            binding.shipOrPickupLabel.text = context.getString(R.string.delivery_pickup_in_store)
                            // The stored boolean preference
                            // "enable_feature_edd_specific_messaging", which defaults to false,
                            // chooses the wording. When it is true, the text shows the computed
                            // arrival date and the store name in title case. Otherwise it shows
                            // the selected mode's description as the pickup speed.
                            binding.shipOrPickupText.text =
                                if (PrefManager.getBooleanPreference(
                                        context,
                                        "enable_feature_edd_specific_messaging",
                                        false
                                    )
                                ) {
                                    context.getString(R.string.ccore_cart_pickup_on).formatWithMap(
                                        mapOf(
                                            "expectedToArriveBy" to TimeUtils.getArrivalDate(
                                                context,
                                                cCoreCartItems.deliveryModes?.firstOrNull { it.selected.nullSafe() }?.estimatedDay.ifNull()
                                            ),
                                            "storeName" to cCoreCartItems.deliveryPointOfService?.displayName.toTitleCase()
                                        )
                                    )
                                } else {
                                    context.getString(R.string.ccore_checkout_flow_s2s_time_frame).formatWithMap(
                                        mapOf("pickupSpeed" to cCoreCartItems.deliveryModes?.firstOrNull { it.selected.nullSafe() }?.description)
                                    )
                                }

                            binding.pickupDetailsSection.visibility = View.VISIBLE
                            binding.freeShippingText.visibility = View.GONE
                            binding.storeName.text = cCoreCartItems.deliveryPointOfService?.displayName
                            binding.editPickupButton.contentDescription =
                                "${holder.itemView.context.getString(R.string.generic_edit)} ${cCoreCartItems.deliveryPointOfService?.displayName}"

                            // This repeats the pickup-in-store address fill, for items shipped to
                            // a store.
                            binding.addressFirstLine.text = cCoreCartItems.deliveryPointOfService?.address?.line1
                            binding.addressSecondLine.text = "${cCoreCartItems.deliveryPointOfService?.address?.city}, ${cCoreCartItems.deliveryPointOfService?.address?.regionIsocodeShort} ${cCoreCartItems.deliveryPointOfService?.address?.postalCode}"

                            binding.addrSection.contentDescription = if (cCoreCartItems.deliveryPointOfService?.address != null) {
                                "${binding.addressFirstLine.text} ${binding.addressSecondLine.text}"
                            } else {
                                null
                            }
                        }

                    } else {
                        // Every other fulfillment type that has a usable selected mode is shown as
                        // ship-to-home. The text uses that mode's description as the delivery
                        // speed.
                        binding.nonElectronicArrivalText.visibility = View.VISIBLE
                        shipToHomeSelected = true

                        binding.shipOrPickupLabel.text = holder.itemView.context.getString(R.string.reservation_entry_ship_to_me_title)
                        binding.shipOrPickupText.text =
                            holder.itemView.context.getString(R.string.ccore_checkout_flow_arrival_time_frame).formatWithMap(mapOf("deliveryModeSpeed" to deliveryPointOfService.description.toString()))
                        binding.pickupDetailsSection.visibility = View.GONE
                        if (cCoreCartItems?.freeShipping.nullSafe()) binding.freeShippingText.visibility = View.VISIBLE

                    }
                }

            }

            val sku = cCoreCartItems?.sku
            // The image URL is built from the SKU and the cart's configured width and height.
            // thumbnail(0.1f) first shows a copy at one tenth of the size.
            val loading = if (sku != null) {
                val productImageUrl = ProductImageUtils.getStandardImage(
                    holder.itemView.context,
                    holder.itemView.context.resources.getInteger(R.integer.native_shopping_cart_image_width_int),
                    holder.itemView.context.resources.getInteger(R.integer.native_shopping_cart_image_height_int),
                    sku
                )
                glideRequestBuilder.asBitmap()
                    .load(productImageUrl)
                    .thumbnail(0.1f)
                    .apply(optionsFitCenterLogo()).into(binding.ivItemImage)
            } else {
                null
            }

            // With no SKU, any pending Glide load on this view is cancelled and the drawable is
            // cleared, so a recycled row does not keep showing another product's image.
            if (loading == null) {
                glideRequestBuilder.clear(binding.ivItemImage)
                binding.ivItemImage.setImageDrawable(null)
            }

            // These listeners are only attached for a non-null item, and a delete tap is ignored
            // unless the item has a cartItemId.
            if (cCoreCartItems != null) {
                binding.btnRemove.setOnClickListener {
                    cCoreCartItems.cartItemId?.let { cartItemId -> cartItemClickListener.onDelete(cCoreCartItems.name.ifNull(), cartItemId, cCoreCartItems) }
                }
                binding.ivItemImage.setOnClickListener { cartItemClickListener.onProductImageClick(cCoreCartItems) }
                binding.tvProductGenderSizeQty.setOnClickListener { cartItemClickListener.onEditItem(cCoreCartItems) }
            }

            // Fulfillment picker
            if (cCoreCartItems?.fulfillmentType != "ELECTRONIC") {
                nonElectronicArrivalText.setOnClickListener { view ->
                    PopupMenu(view.context, view).apply {
                        menu.add("""${if (shipToHomeSelected) "✓ " else ""}${holder.itemView.context.getString(R.string.delivery_ship_to_home)}""")
                        menu.add("""${if (shipToHomeSelected) "" else "✓ "}${holder.itemView.context.getString(R.string.native_shopping_pick_up_in_store)}""")

                        setOnMenuItemClickListener {
                            cCoreCartItems != null && {
                                // The tapped title is compared with the ship-to-home label both
                                // with and without the check prefix, because either form can
                                // appear depending on the current selection.
                                if (it.title == "✓ ${holder.itemView.context.getString(R.string.delivery_ship_to_home)}" || it.title == holder.itemView.context.getString(R.string.delivery_ship_to_home)) {
                                    // Choosing ship-to-home sends a copy with fulfillment type
                                    // "BOSS" and no pickup store. The change goes through the same
                                    // onQtyEdited callback that quantity changes use.
                                    onQtyEdited(cCoreCartItems.copy(fulfillmentType = "BOSS", pickupStoreId = null))
                                } else {
                                    // The preferred store is read from the default Realm instance.
                                    // Only its id is kept, and the instance is closed before
                                    // either callback runs.
                                    val realm = Realm.getDefaultInstance()
                                    val preferredStore = PreferredStoreTransactions.getPreferredStoreDB(realm)
                                    val preferredStoreId = preferredStore?.storeId
                                    realm.close()

                                    // With no preferred store saved, the user is sent to the store
                                    // locator instead. Otherwise the item switches to pickup at
                                    // that store.
                                    if (preferredStoreId == null) {
                                        onStoreLocatorRequested(cCoreCartItems)
                                    } else {
                                        onQtyEdited(cCoreCartItems.copy(fulfillmentType = "PICKUP_IN_STORE", pickupStoreId = preferredStoreId))
                                    }
                                }
                                // The `cCoreCartItems != null && { ... }()` form calls the lambda
                                // only for a non-null item. The tap is therefore reported as
                                // handled exactly when a bound item existed.
                                true
                            }()
                        }
                        show()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = RecyclerViewItemCoreCartBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * The holder only keeps the binding, and onBindViewHolder reaches every view through it.
     */
    class ViewHolder(val binding: RecyclerViewItemCoreCartBinding) : RecyclerView.ViewHolder(binding.root)

}
