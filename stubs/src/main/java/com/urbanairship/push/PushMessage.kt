// Stand-in for the Airship SDK: a push message, read from the push's extras bundle the way the SDK
// does (alert "com.urbanairship.push.ALERT", title "com.urbanairship.title", actions
// "com.urbanairship.actions" as a JSON object of name -> value).
package com.urbanairship.push

import android.os.Bundle
import com.urbanairship.actions.ActionValue
import com.urbanairship.json.JsonValue
import org.json.JSONObject

class PushMessage(val pushBundle: Bundle) {

    val alert: String? get() = pushBundle.getString(EXTRA_ALERT)

    val title: String? get() = pushBundle.getString(EXTRA_TITLE)

    val sendId: String? get() = pushBundle.getString(EXTRA_SEND_ID)

    /** All string extras of the push. */
    val data: Map<String, String>
        get() = pushBundle.keySet().mapNotNull { key -> pushBundle.getString(key)?.let { key to it } }.toMap()

    val actions: Map<String, ActionValue>
        get() {
            val result = HashMap<String, ActionValue>()
            val json = pushBundle.getString(EXTRA_ACTIONS) ?: return result
            try {
                val obj = JSONObject(json)
                obj.keys().forEach { key -> result[key] = ActionValue(JsonValue.wrap(obj.opt(key))) }
            } catch (e: Exception) {
                android.util.Log.w("Airship", "Invalid actions payload: $json")
            }
            return result
        }

    companion object {
        const val EXTRA_ALERT = "com.urbanairship.push.ALERT"
        const val EXTRA_TITLE = "com.urbanairship.title"
        const val EXTRA_SEND_ID = "com.urbanairship.push.PUSH_ID"
        const val EXTRA_ACTIONS = "com.urbanairship.actions"
    }
}
