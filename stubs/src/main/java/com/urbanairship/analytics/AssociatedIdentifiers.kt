// Stand-in for the Airship SDK: identifiers from other systems associated with the channel.
package com.urbanairship.analytics

class AssociatedIdentifiers(val ids: Map<String, String>) {
    class Editor internal constructor(private val onApply: (Map<String, String>) -> Unit) {
        private val added = LinkedHashMap<String, String>()

        fun addIdentifier(key: String, value: String): Editor = apply { added[key] = value }

        fun apply() = onApply(added.toMap())
    }
}
