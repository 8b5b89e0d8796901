/*
 * Turns the delivery-mode groups of a cart response into checkout sections, each a ShippingMode
 * holding the cart entries it covers. buildDeliveryModesList walks a fixed list of display types
 * and hands each to a helper that appends to one shared list in call order. addShippingMode picks
 * entries by the index list a group carries, while addShipToStoreDeliveryMode matches a code
 * suffix on each entry's own delivery mode. The remaining methods stand alone: they flatten
 * entries into a code|name string, decide whether a shipping address is needed and build groups
 * from plain delivery modes.
 */
package com.pelvarel.mobileapp.cart

import android.content.Context
import com.pelvarel.mobileapp.universalapplication.utils.CheckoutFlowUtil
import android.util.Log

import com.pelvarel.mobileapp.cart.models.Cart
import com.pelvarel.mobileapp.cart.models.Entry
import com.pelvarel.mobileapp.cart.models.ShippingMode
import com.pelvarel.mobileapp.core.extensions.checkForNull
import com.pelvarel.mobileapp.core.extensions.nullSafe
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.webservice.models.CCoreCartFulfillmentGroupingsWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupEnum
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeGroupsWS
import com.pelvarel.mobileapp.webservice.models.DeliveryModeWS
import com.pelvarel.mobileapp.webservice.models.OrderSummaryWS

object DeliveryUtils {

    /**
     * Appends the cart entries at each listed index, in list order, so a repeated index adds the
     * same entry twice. An index past the end of cartEntries is logged and skipped, and a null
     * list adds nothing. For example, indices [0, 2] with two cart entries add the first entry and
     * log once.
     */
    fun ArrayList<Entry>.addDeliveryEntries(
        deliveryEntries: List<Int>?,
        cartEntries: List<Entry>
    ) {
        if(deliveryEntries != null) {
            for(i in deliveryEntries.indices ){
                try {
                    add(cartEntries[deliveryEntries[i]])
                } catch (e: IndexOutOfBoundsException) {
                    Log.e("TAG", "Too many deliveryModeGroup entries!")
                }
            }
        }
    }

    /**
     * Adds one section for a present group that has an index list, looking entries up by index as
     * addDeliveryEntries does. The section may be empty when the list is empty or every index is
     * out of range. A null group or index list adds nothing.
     */
    private  fun addShippingMode(
        cartEntries: List<Entry>,
        shippingModeList: MutableList<ShippingMode>,
        deliveryModeType: DeliveryModeDisplayType,
        deliveryModeGroup: DeliveryModeGroupWS?
    ){
        if (deliveryModeGroup != null) {
            val dmgEntries = deliveryModeGroup.entries
            if(dmgEntries != null) {
                val modeEntries: MutableList<Entry> = arrayListOf()
                for (i in dmgEntries.indices ) {
                    try {
                        modeEntries.add(cartEntries[dmgEntries[i]])
                    } catch (e: IndexOutOfBoundsException) {
                        Log.e("TAG", "Too many deliveryModeGroup entries!")
                    }
                }
                shippingModeList.add(
                    ShippingMode(
                        modeEntries,
                        null,   // No selected delivery mode
                        deliveryModeGroup,
                        deliveryModeType.type
                    )
                )
            }
        }
    }

    /**
     * Ignores the group's index list. The section's group is the first in deliveryModeGroups whose
     * code contains groupMatch, and its entries are the cart entries whose own delivery mode code
     * contains groupMatch. With "-s2s", an entry whose mode code is "standard-s2s" is included.
     * The section is added only when at least one entry matches.
     */
    private  fun addShipToStoreDeliveryMode(
        cartEntries: List<Entry>,
        shippingModeList: MutableList<ShippingMode>,
        deliveryModeType: DeliveryModeDisplayType,
        deliveryModeGroups: List<DeliveryModeGroupWS>?,
        groupMatch:String
    ){
        val matchingEntries:MutableList<Entry> = arrayListOf()
        var dmg = DeliveryModeGroupWS("","",null,"","" )
        // Currently only taking the first ship to store entry.

        if(deliveryModeGroups != null) {
            for (i in deliveryModeGroups.indices) {
                if (deliveryModeGroups[i].code?.contains(groupMatch)
                        .nullSafe()
                ) {
                    dmg = deliveryModeGroups[i]
                    break
                }
            }
        }
        for(i in cartEntries.indices ){
            if(cartEntries[i].deliveryMode?.code?.contains(groupMatch).nullSafe()){
                matchingEntries.add(cartEntries[i])
            }
        }

        if(matchingEntries.size.checkForNull() > 0) {
            shippingModeList.add(
                ShippingMode(
                    matchingEntries,
                    null,   // No selected delivery mode
                    dmg,
                    deliveryModeType.type
                )
            )
        }
    }

    /**
     * Joins "code|name" for each entry that has a delivery mode, in entry order, with ";" between
     * them. Entries without a mode are skipped, and an empty result means none had one. For
     * example, two entries give "a|A;b|B".
     */
    fun getShippingMethodString(orderSummaryWS: OrderSummaryWS): String {
        val entries = orderSummaryWS.entries
        var orderSummaryEntry = ""
        if (entries != null) {
            for (entry in entries) {
                val deliveryMode = entry.deliveryMode
                if (deliveryMode != null) {
                    orderSummaryEntry += if (orderSummaryEntry.isNotEmpty()) ";" else ""
                    orderSummaryEntry += "${deliveryMode.code}|${deliveryMode.name}"
                }
            }
        }
        return orderSummaryEntry
    }

    /**
     * Uses the same format over the entries of all groupings in order, reading deliveryModeCode.
     * Separators run across groupings, so one string comes back.
     */
    fun getShippingMethodStringCartCore(fullFillmentGroupings: List<CCoreCartFulfillmentGroupingsWS>?): String {
        var orderSummaryEntry = ""
        if (fullFillmentGroupings != null) {
            for(fullfillment in fullFillmentGroupings) {
                val entries = fullfillment.orderEntries
                if (entries != null) {
                    for (entry in entries) {
                        val deliveryMode = entry.deliveryMode
                        if (deliveryMode != null) {
                            orderSummaryEntry += if (orderSummaryEntry.isNotEmpty()) ";" else ""
                            orderSummaryEntry += "${deliveryMode.deliveryModeCode}|${deliveryMode.name}"
                        }
                    }
                }
            }
        }
        return orderSummaryEntry
    }

    /**
     * True when the cart has a ship-to-home or a ship-from-store group. A null cart or null groups
     * give false.
     */
    fun isShippingAddressRequired(cartDetail:Cart?):Boolean {
        return !(cartDetail?.deliveryModeGroups?.shipToHomeDeliveryMode == null && cartDetail?.deliveryModeGroups?.shipFromStoreDeliveryMode == null)
    }

    /**
     * Sections come out in the order of buildDeliveryDisplayTypeList, and a type with no data adds
     * no section. Ship-to-store and pickup-today both read shipToStoreDeliveryMode and differ only
     * by the code suffix they match.
     */
    fun buildDeliveryModesList(groupsWS: DeliveryModeGroupsWS?,entries: List<Entry>):List<ShippingMode>{
        val shippingModeList:MutableList<ShippingMode> = arrayListOf()
        val deliveryModeDisplayTypeList: List<DeliveryModeDisplayType> = buildDeliveryDisplayTypeList()
        for (i in deliveryModeDisplayTypeList.indices) {
            when (deliveryModeDisplayTypeList[i].type) {
                DeliveryModeGroupEnum.EMAIL_DELIVERY -> {
                    addShippingMode(entries,shippingModeList,deliveryModeDisplayTypeList[i],groupsWS?.emailDeliveryMode)
                }
                DeliveryModeGroupEnum.SHIP_FROM_STORE -> {
                    addShippingMode(entries,shippingModeList,deliveryModeDisplayTypeList[i],groupsWS?.shipFromStoreDeliveryMode)
                }
                DeliveryModeGroupEnum.SHIP_TO_HOME -> {
                    addShippingMode(entries,shippingModeList,deliveryModeDisplayTypeList[i],groupsWS?.shipToHomeDeliveryMode)
                }
                DeliveryModeGroupEnum.SHIP_TO_STORE -> {
                    addShipToStoreDeliveryMode(entries, shippingModeList, deliveryModeDisplayTypeList[i], groupsWS?.shipToStoreDeliveryMode, "-s2s")
                }
                DeliveryModeGroupEnum.PICKUP_TODAY -> {
                    addShipToStoreDeliveryMode(entries, shippingModeList, deliveryModeDisplayTypeList[i], groupsWS?.shipToStoreDeliveryMode, "-pickup-today")
                }
            }
        }
        return shippingModeList
    }

    /** Same as buildDeliveryModesList(groupsWS, entries); the context is not needed. */
    fun buildDeliveryModesList(context: Context, groupsWS: DeliveryModeGroupsWS?, entries: List<Entry>): List<ShippingMode> =
        buildDeliveryModesList(groupsWS, entries)

    /**
     * This order sets the order of the sections that buildDeliveryModesList returns.
     */
    fun buildDeliveryDisplayTypeList(): List<DeliveryModeDisplayType> {
        return listOf(
            DeliveryModeDisplayType(DeliveryModeGroupEnum.EMAIL_DELIVERY),
            DeliveryModeDisplayType(DeliveryModeGroupEnum.SHIP_FROM_STORE),
            DeliveryModeDisplayType(DeliveryModeGroupEnum.SHIP_TO_HOME),
            DeliveryModeDisplayType(DeliveryModeGroupEnum.SHIP_TO_STORE),
            DeliveryModeDisplayType(DeliveryModeGroupEnum.PICKUP_TODAY)
        )
    }

    /**
     * Keeps each delivery mode whose code, description, formatted cost and name are all non-blank,
     * in input order, as a group with a null entry index list. Other modes are dropped. For
     * example, three modes with one blank name give two groups.
     */
    fun buildDeliveryModeGroupWS(deliveryModeWSList: List<DeliveryModeWS>): MutableList<DeliveryModeGroupWS> {
        val deliveryModeGroupWSList =  mutableListOf<DeliveryModeGroupWS>()
        for (i in deliveryModeWSList.indices) {
            val deliveryModeWS = deliveryModeWSList[i]
            if(deliveryModeWS.code.isNotNullOrBlank() && deliveryModeWS.description.isNotNullOrBlank() && deliveryModeWS.deliveryCost?.formattedValue.isNotNullOrBlank() && deliveryModeWS.name.isNotNullOrBlank()) {
                val deliveryModeGroupWS = DeliveryModeGroupWS(
                    deliveryModeWS.code,
                    deliveryModeWS.description,
                    null,
                    deliveryModeWS.deliveryCost?.formattedValue,
                    deliveryModeWS.name
                )
                deliveryModeGroupWSList.add(deliveryModeGroupWS)
            }
        }
        return deliveryModeGroupWSList
    }

    /**
     * buildDeliveryModesList switches on this type and passes it on as the section's type.
     */
    class DeliveryModeDisplayType(val type:  DeliveryModeGroupEnum)

    /** True when one of the sections ships to home (the review page then hides the store sections' speed pickers). */
    fun containsShipToHomeProduct(shippingModes: List<ShippingMode>?): Boolean =
        shippingModes.orEmpty().any { it.type == DeliveryModeGroupEnum.SHIP_TO_HOME && it.entries.isNotEmpty() }

    /** "N items" for a section of the checkout, as the checkout flow words it. */
    fun numberofItems(context: Context, quantity: Int): String = CheckoutFlowUtil.numberofItems(context, quantity)

}
