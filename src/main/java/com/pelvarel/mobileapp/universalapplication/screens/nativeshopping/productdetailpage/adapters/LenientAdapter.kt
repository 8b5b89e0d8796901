package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Moshi factory that parses the given type leniently (unquoted names, single quotes, trailing
 * content), as third-party payloads such as Adobe Target offers need.
 */
object LenientAdapter {
    fun newFactory(type: Type): JsonAdapter.Factory {
        return object : JsonAdapter.Factory {
            override fun create(requested: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
                if (!Types.equals(requested, type)) return null
                return moshi.nextAdapter<Any>(this, requested, annotations).lenient()
            }
        }
    }
}
