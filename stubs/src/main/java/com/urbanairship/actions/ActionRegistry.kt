// Stand-in for the Airship SDK: the registry mapping action names to actions.
package com.urbanairship.actions

class ActionRegistry {
    class Entry(val action: Action, val names: List<String>)

    private val entries = LinkedHashMap<String, Entry>()

    @Synchronized
    fun registerEntry(entry: Entry) {
        entry.names.forEach { entries[it] = entry }
    }

    @Synchronized
    fun getEntry(name: String): Entry? = entries[name]
}
