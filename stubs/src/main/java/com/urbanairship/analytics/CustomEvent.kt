// Stand-in for the Airship SDK: a named custom event with properties; track() records it in
// UAirship.shared().analytics.
package com.urbanairship.analytics

import com.urbanairship.UAirship
import com.urbanairship.json.JsonValue

class CustomEvent private constructor(val eventName: String, val properties: Map<String, JsonValue>) {

    /**
     * This only stores the event in memory, whereas the Airship SDK queues the event for upload.
     */
    fun track() {
        UAirship.shared().analytics.addEvent(this)
    }

    override fun toString(): String = "CustomEvent($eventName, $properties)"

    class Builder(private val eventName: String) {
        private val properties = LinkedHashMap<String, JsonValue>()

        fun addProperty(name: String, value: String): Builder = apply { properties[name] = JsonValue.wrap(value) }

        fun addProperty(name: String, value: JsonValue): Builder = apply { properties[name] = value }

        fun build(): CustomEvent = CustomEvent(eventName, properties.toMap())
    }
}
