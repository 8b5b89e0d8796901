package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.sortfilter.adaptermodels

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup

/**
 * A filter group of the filter list (a facet such as "BRAND") whose children are checkable
 * values; checking one applies that value's query.
 */
class ExpandableLineFilterParentAM(title: String, items: List<ProductFilterChildrenAM>) :
    CheckedExpandableGroup(title, items) {

    override fun onChildClicked(childIndex: Int, checked: Boolean) {
        if (checked) checkChild(childIndex) else unCheckChild(childIndex)
    }
}
