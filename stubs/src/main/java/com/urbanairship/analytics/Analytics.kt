// Stand-in for the Airship SDK: Airship analytics. Tracked custom events are kept in a list and the
// associated identifiers in a map (nothing is uploaded).
package com.urbanairship.analytics

class Analytics {
    private val events = ArrayList<CustomEvent>()
    private val identifiers = LinkedHashMap<String, String>()

    @Synchronized
    fun addEvent(event: CustomEvent) {
        events.add(event)
    }

    @get:Synchronized
    val trackedEvents: List<CustomEvent> get() = events.toList()

    @get:Synchronized
    val associatedIdentifiers: AssociatedIdentifiers get() = AssociatedIdentifiers(identifiers.toMap())

    fun editAssociatedIdentifiers(): AssociatedIdentifiers.Editor = AssociatedIdentifiers.Editor { ids ->
        synchronized(this) { identifiers.putAll(ids) }
    }
}
