// Stand-in for the Airship SDK: a JSON value (wraps org.json values, strings, numbers, maps, lists).
package com.urbanairship.json

import org.json.JSONArray
import org.json.JSONObject

class JsonValue private constructor(val value: Any?) {
    val isNull: Boolean get() = value == null

    fun getString(): String? = value as? String

    fun optString(): String = (value as? String) ?: ""

    override fun toString(): String = when (value) {
        null -> "null"
        is String -> JSONObject.quote(value)
        else -> value.toString()
    }

    override fun equals(other: Any?): Boolean = other is JsonValue && other.toString() == toString()

    override fun hashCode(): Int = toString().hashCode()

    companion object {
        @JvmField
        val NULL = JsonValue(null)

        // Any other type is wrapped as its toString() text here; the Airship SDK throws a
        // JsonException for it instead.
        @JvmStatic
        fun wrap(value: Any?): JsonValue = when (value) {
            null, JSONObject.NULL -> NULL
            is JsonValue -> value
            is JSONArray, is JSONObject, is String, is Boolean, is Number -> JsonValue(value)
            is Map<*, *> -> JsonValue(JSONObject(value))
            is Collection<*> -> JsonValue(JSONArray(value))
            is Array<*> -> JsonValue(JSONArray(value.toList()))
            else -> JsonValue(value.toString())
        }

        @JvmStatic
        fun wrapOpt(value: Any?): JsonValue = try { wrap(value) } catch (e: Exception) { NULL }
    }
}
