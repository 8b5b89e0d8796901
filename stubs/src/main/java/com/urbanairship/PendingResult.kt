// Stand-in for the Airship SDK: a result that may arrive later (here always already there).
package com.urbanairship

class PendingResult<T>(private val value: T?) {
    fun get(): T? = value
}
