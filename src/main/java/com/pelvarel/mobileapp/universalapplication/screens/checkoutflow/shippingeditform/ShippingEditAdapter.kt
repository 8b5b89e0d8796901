/*
 * Shows saved addresses as rows, each with a radio button, and keeps track of one selected
 * address. The list and selected id come from the constructor or from updatePaymentEditListItems,
 * which redraws every row. Each bind fills the name, street lines, a formatted town/region/postal
 * line, the country, the phone and the default badges, then checks the radio button only when the
 * row's id equals selectedId. Binding and click handling share radioButtonLast and selectedId. A
 * tap unchecks the remembered button, checks its own button and reports the address through
 * onDefaultAddress, and binding the selected row reports it as well.
 */
package com.pelvarel.mobileapp.universalapplication.screens.checkoutflow.shippingeditform

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.pelvarel.mobileapp.core.extensions.configureTextAndVisibility
import com.pelvarel.mobileapp.core.extensions.inflate
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.formatWithMap
import com.pelvarel.mobileapp.core.utils.ifNull
import com.pelvarel.mobileapp.core.utils.toTitleCase
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.utils.RegionManagerUtils
import com.pelvarel.mobileapp.universalapplication.utils.StringResourceTokenConstants
import com.pelvarel.mobileapp.universalapplication.utils.formatPhoneNumber
import com.pelvarel.mobileapp.webservice.models.AddressWS

class ShippingEditAdapter(context: Context?, private var addressBookList: List<AddressWS>, private var selectedId: String?, private val shippingItemClickListener: ShippingEditClickListener) : RecyclerView.Adapter<ShippingEditAdapter.ViewHolder>() {

    /**
     * The template is read once at construction, and a null context leaves it as an empty string.
     */
    private val genericTownRegionPostalCode: String = context?.getString(R.string.generic_town_region_postal_code) ?: ""
    /**
     * Holds the radio button of the row selected last, whether by binding the row that matches
     * selectedId or by a tap, so the next tap can uncheck it.
     */
    private var radioButtonLast: AppCompatRadioButton? = null

    override fun getItemCount(): Int {
        return addressBookList.size
    }

    /**
     * Replaces both the list and the selected id, then rebinds every row, so onDefaultAddress
     * fires again for the row whose id matches.
     */
    fun updatePaymentEditListItems(mAddressBookList: List<AddressWS>, selectedId: String) {
        this.addressBookList = mAddressBookList
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_shippingedit))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val address = addressBookList[position]
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_customer_first_name).configureTextAndVisibility(address.firstName)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_customer_last_name).configureTextAndVisibility(address.lastName)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_street_address).configureTextAndVisibility(address.line1)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_address_line2).configureTextAndVisibility(address.line2)

        // ifNull gives a non-null town, so toTitleCase and the template never receive null.
        val town = address.town.ifNull()
        // Armed forces towns keep their original casing
        val townString = if (RegionManagerUtils.isAddressArmedForces(address.region)) town else town.toTitleCase()
        // The region text is built from both town and region, not from the region alone.
        val region = RegionManagerUtils.getAddressStringFromAddressRegion(address.town, address.region)
        val postalCode = address.postalCode.ifNull()

        // Replaces the town, region and postal-code tokens in the template with the values above.
        val cityStateZip = genericTownRegionPostalCode.formatWithMap(
                mapOf(
                        StringResourceTokenConstants.TOWN to townString,
                        StringResourceTokenConstants.REGION to region,
                        StringResourceTokenConstants.POSTAL_CODE to postalCode
                )
        )
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_city_state_zip).configureTextAndVisibility(cityStateZip)

        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_country)
                .configureTextAndVisibility(address.country?.name)
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_phone_number)
                .configureTextAndVisibility(address.phone.formatPhoneNumber())

        // INVISIBLE, unlike GONE, keeps the badge's space, so rows with and without badges keep
        // the same layout.
        holder.itemView.findViewById<TextView>(R.id.tv_default_payment).visibility = if (address.setAsDefaultBilling.nullSafe()) View.VISIBLE else View.INVISIBLE
        holder.itemView.findViewById<TextView>(R.id.tv_default_shipping).visibility = if (address.setAsDefaultShipping.nullSafe()) View.VISIBLE else View.INVISIBLE

        // If both address.id and selectedId are null they compare equal, so that row counts as
        // selected.
        val isSelectedId = address.id == selectedId
        // RecyclerView rebinds rows when they scroll back or are redrawn, so onDefaultAddress can
        // fire more than once for the same address.
        if (isSelectedId) {
            radioButtonLast = holder.itemView.findViewById(R.id.rb_address)
            selectedId = address.id
            shippingItemClickListener.onDefaultAddress(address)
        }

        // Every bind sets isChecked, because a recycled holder still carries the checked state of
        // the row it showed before.
        holder.itemView.findViewById<RadioButton>(R.id.rb_address).isChecked = isSelectedId
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.rb_address).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (radioButtonLast != null) {
                    radioButtonLast!!.isChecked = false
                }
                selectedId = address.id
                holder.itemView.findViewById<RadioButton>(R.id.rb_address).isChecked = true
                radioButtonLast = holder.itemView.findViewById(R.id.rb_address)
                shippingItemClickListener.onDefaultAddress(address)
            }
        })
    }

    /**
     * Payloads are ignored, so every partial update does a full rebind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        onBindViewHolder(holder, position)
    }

    /**
     * The holder keeps no view fields, so every bind looks views up by id.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
