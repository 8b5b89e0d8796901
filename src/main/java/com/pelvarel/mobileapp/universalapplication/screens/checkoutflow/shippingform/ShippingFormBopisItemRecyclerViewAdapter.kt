/*
 * Fills pickup-store rows for a list of cart entries, one row per entry. For each bound entry, the
 * adapter reads the store address from the entry's delivery point of service and shows the first
 * address line title-cased. For the city line it picks one of two localized string templates,
 * depending on which address fields are present. Template tokens are replaced through
 * formatWithMap, and a separate content description is written for accessibility. The adapter
 * keeps no per-row state, and every view is looked up by id from the holder at bind time.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingform

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.utils.LocaleUtils
import com.pelvarel.mobileapp.core.utils.formatSpacingNumbers
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants

class ShippingFormBopisItemRecyclerViewAdapter(
    private var cartData: List<Entry>?,
    private val context: Context
) : RecyclerView.Adapter<ShippingFormBopisItemRecyclerViewAdapter.ViewHolder>() {

    /**
     * EMPTY is the row count reported while cartData is null.
     */
    companion object {
        const val EMPTY = 0
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder only runs when cartData is non-null and
        // position is within its size.
        return cartData?.size ?: EMPTY
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = cartData?.get(position)
        // Rows whose entry, store or address is null are left untouched: neither visibility nor
        // text is changed for them.
        if (entry != null && entry.deliveryPointOfService != null && entry.deliveryPointOfService?.address != null) {
            val streetAddressTv =
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_bopis_store_street_address)
            // Both address lines are made visible once an address exists, even when a field is
            // blank and its text gets cleared below.
            streetAddressTv.visibility = View.VISIBLE
            val cityStateZipTV =
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_bopis_store_city_state)
            cityStateZipTV.visibility = View.VISIBLE
            if (isNotNullOrBlank(entry.deliveryPointOfService?.address?.line1)) {
                // Only a non-blank first line is shown, and it is title-cased; a blank or missing
                // one clears the text instead of leaving a value from a reused row.
                streetAddressTv.text = toTitleCase(entry.deliveryPointOfService?.address?.line1)
            } else {
                streetAddressTv.text = null
            }
            when {
                // The full city/state/zip format needs all three fields non-blank. Otherwise the
                // city/zip format is tried. If the town or postal code is blank, neither branch
                // matches and the city line text and description are cleared.
                isNotNullOrBlank(entry.deliveryPointOfService?.address?.town) && isNotNullOrBlank(
                    entry.deliveryPointOfService?.address?.region?.isocodeShort
                ) && isNotNullOrBlank(
                    entry.deliveryPointOfService?.address?.postalCode
                ) -> {
                    // Example: when town, region short code and postal code are all non-blank,
                    // this branch is taken. CITY gets the title-cased town, STATE gets the short
                    // code upper-cased with the locale from LocaleUtils.getLocaleEncode, and
                    // ZIP_CODE gets the postal code as stored.
                    cityStateZipTV.text = context.getString(R.string.generic_city_state_zipcode).formatWithMap(
                        mapOf(
                            StringResourceTokenConstants.CITY to toTitleCase(entry.deliveryPointOfService?.address?.town),
                            StringResourceTokenConstants.STATE to entry.deliveryPointOfService?.address?.region?.isocodeShort?.uppercase(
                                LocaleUtils.getLocaleEncode(context)
                            ),
                            StringResourceTokenConstants.ZIP_CODE to entry.deliveryPointOfService?.address?.postalCode
                        )
                    )

                    // The spoken description uses the town as stored, not title-cased, and runs
                    // the postal code through formatSpacingNumbers, so it can differ from the
                    // visible text.
                    cityStateZipTV.contentDescription =
                        "${entry.deliveryPointOfService?.address?.town} ${entry.deliveryPointOfService?.address?.region?.isocodeShort?.uppercase(
                            LocaleUtils.getLocaleEncode(context)
                        )} ${entry.deliveryPointOfService?.address?.postalCode.formatSpacingNumbers()}"
                }
                // Reached when the region short code is blank or missing but town and postal code
                // are present; the state part is simply dropped.
                isNotNullOrBlank(entry.deliveryPointOfService?.address?.town) && isNotNullOrBlank(
                    entry.deliveryPointOfService?.address?.postalCode
                ) -> {
                    cityStateZipTV.text = context.getString(R.string.generic_city_zip).formatWithMap(
                        mapOf(
                            StringResourceTokenConstants.CITY to toTitleCase(entry.deliveryPointOfService?.address?.town),
                            StringResourceTokenConstants.ZIP_CODE to entry.deliveryPointOfService?.address?.postalCode
                        )
                    )
                    cityStateZipTV.contentDescription =
                        "${entry.deliveryPointOfService?.address?.town} ${entry.deliveryPointOfService?.address?.postalCode.formatSpacingNumbers()}"
                }
                else -> {
                    // Clearing both is needed because holders are reused; without it a row could
                    // keep the previous store's city line.
                    cityStateZipTV.text = null
                    cityStateZipTV.contentDescription = null
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every row uses item_bopis_store; viewType is ignored since getItemViewType is not
        // overridden and only one row type exists.
        return ViewHolder(parent.inflate(R.layout.item_bopis_store))
    }

    /**
     * The holder caches no views, so each bind repeats the findViewById lookups.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
