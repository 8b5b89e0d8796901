/*
 * Records the selected item ids for each section in one map. Each key is a length-prefixed section
 * name followed by the item id, and each value is the item id. The single-item methods match a
 * whole key, while the section-wide methods match by prefix, so the presenter can toggle one item
 * or clear a whole single-select section. Removals return the removed item id, or an empty string
 * when nothing matched.
 */
package com.pelvarel.mobileapp.universalapplication.screens.shoppingpreferences

class ShoppingPreferencesSelectionModel {
    private val selectedItemsMap = HashMap<String, String>()
    fun removeKeyEntry(sectionId: String, itemId: String): String {
        val it = selectedItemsMap.iterator()
        while (it.hasNext()) {
            val pair = it.next()
            // Keys are matched exactly against the section prefix and item id.
            if (pair.key == keyPrefix(sectionId) + itemId) {
                val returnValue = pair.value
                it.remove()
                return returnValue
            }
        }
        return ""
    }

    /**
     * Removes only the first matching entry in HashMap iteration order. The presenter's
     * single-select path keeps at most one entry in each such section.
     */
    fun removeKeyEntry(sectionId: String): String {
        val it = selectedItemsMap.iterator()
        while (it.hasNext()) {
            val pair = it.next()
            if (pair.key.startsWith(keyPrefix(sectionId))) {
                val returnValue = pair.value
                it.remove()
                return returnValue
            }
        }
        return ""
    }

    // Keys combine section and item id so lookups by section and item can match them
    fun addKeyEntry(sectionId: String?, item: String) {
        selectedItemsMap[keyPrefix(sectionId) + item] = item
    }

    /**
     * Prefixing the length keeps one section name from matching another that starts with it. For
     * example, section "Si" gives "2:Si", which is not a prefix of "4:Size12". A null sectionId
     * becomes "4:null", the same key prefix as a section named "null".
     */
    private fun keyPrefix(sectionId: String?): String {
        val section = "$sectionId"
        return "${section.length}:$section"
    }

    fun getSize(): Int {
        return selectedItemsMap.size
    }

    fun ifIdSelected(sectionId: String, itemId: String): Boolean {
        val it = selectedItemsMap.iterator()
        while (it.hasNext()) {
            val pair = it.next()
            if (pair.key == keyPrefix(sectionId) + itemId) {
                return true
            }
        }
        return false
    }

    fun ifIdSelectedInSection(sectionId: String): Boolean {
        val it = selectedItemsMap.iterator()
        while (it.hasNext()) {
            val pair = it.next()
            if (pair.key.startsWith(keyPrefix(sectionId))) {
                return true
            }
        }
        return false
    }

    /**
     * Returns item ids in HashMap iteration order, which is not stable.
     */
    fun getSelectedValues(): ArrayList<String> {
        val list = ArrayList<String>()
        for ((_, value) in selectedItemsMap) {
            list.add(value)
        }
        return list
    }
    fun clearSelectedValues(){
        selectedItemsMap.clear()
    }
}
