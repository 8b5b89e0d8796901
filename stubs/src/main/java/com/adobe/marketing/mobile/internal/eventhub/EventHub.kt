// Stand-in for Adobe Experience Platform Mobile SDK (AEP Core internal EventHub): registers extension
// classes and answers each registration at once.
package com.adobe.marketing.mobile.internal.eventhub

enum class EventHubError { None, InvalidExtensionName, DuplicateExtensionName, ExtensionInitializationFailure, Unknown }

class EventHub {
    private val extensions = LinkedHashSet<Class<*>>()

    @Volatile
    var started = false
        private set

    val registeredExtensions: List<Class<*>>
        get() = synchronized(extensions) { extensions.toList() }

    fun registerExtension(extensionClass: Class<*>, completion: (EventHubError) -> Unit) {
        val added = synchronized(extensions) { extensions.add(extensionClass) }
        completion(if (added) EventHubError.None else EventHubError.DuplicateExtensionName)
    }

    fun start() {
        started = true
    }

    companion object {
        @JvmStatic
        var shared = EventHub()
    }
}
