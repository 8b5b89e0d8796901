package com.pelvarel.mobileapp.webservice.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Parcels a web service model as its JSON form (the same form the server sends), so models that
 * travel in Intents and Bundles need no field-by-field parcel code.
 */
object ParcelJson {
    private val gson = Gson()

    fun <T> write(dest: Parcel, value: T, type: Class<T>) {
        dest.writeString(gson.toJson(value, type))
    }

    fun <T : Parcelable> creator(type: Class<T>): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T =
            gson.fromJson(source.readString() ?: "{}", type)

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> =
            java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }
}
