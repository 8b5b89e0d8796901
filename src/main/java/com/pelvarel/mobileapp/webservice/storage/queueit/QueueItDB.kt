package com.pelvarel.mobileapp.webservice.storage.queueit

import io.realm.RealmObject

/**
 * A stored Queue-it pass (see QueueItTransactions): looked up by target, its token renewed by event.
 */
open class QueueItDB(
    var event: String? = null,
    var token: String? = null,
    var target: String? = null
) : RealmObject()
