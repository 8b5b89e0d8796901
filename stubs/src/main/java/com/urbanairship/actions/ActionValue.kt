// Stand-in for the Airship SDK: the value given to an action in a push payload.
package com.urbanairship.actions

import com.urbanairship.json.JsonValue

class ActionValue(val value: JsonValue = JsonValue.NULL) {
    fun getString(): String? = value.getString()
    override fun toString(): String = value.toString()
}
