package com.pelvarel.mobileapp.core.webservice

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.pelvarel.mobileapp.core.webservice.interfaces.CallFinishedCallback
import com.pelvarel.mobileapp.webservice.models.images.SetResponse
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Small calls outside the shop API: the server's clock and the image server's image sets.
 * Results are delivered on the main thread.
 */
object WebServiceCore {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The server's current time as its HTTP "Date" header gives it (GMT, e.g.
     * "Thu, 17 Dec 2026 01:00:00 GMT"), read with a HEAD request on the base URL.
     */
    fun getCurrentServerTime(context: Context, callback: CallFinishedCallback<String>) {
        val baseUrl = WebServiceSharedPrefManager(context.applicationContext).baseUrl
        val request = try {
            Request.Builder().url(baseUrl ?: "").head().build()
        } catch (e: IllegalArgumentException) {
            callback.onFailure(null)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onFailure(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val date = response.use { it.header("Date") }
                mainHandler.post { if (date != null) callback.onSuccess(date) else callback.onFailure(null) }
            }
        })
    }

    /**
     * The image set of [sku] from the image server at [baseUrl]. The server answers JSON, possibly
     * wrapped in a JSONP call; a set with a single image has "item" as an object instead of a list.
     */
    fun getImages(context: Context, baseUrl: String, sku: String, callback: CallFinishedCallback<SetResponse>) {
        val request = try {
            Request.Builder().url("$baseUrl$sku?req=set,json&handler=productDetailImages").get().build()
        } catch (e: IllegalArgumentException) {
            callback.onFailure(null)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onFailure(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val parsed = response.use { if (it.isSuccessful) parseSet(it.body?.string()) else null }
                mainHandler.post { if (parsed != null) callback.onSuccess(parsed) else callback.onFailure(null) }
            }
        })
    }

    internal fun parseSet(body: String?): SetResponse? {
        if (body == null) return null
        val start = body.indexOf('{')
        val end = body.lastIndexOf('}')
        if (start < 0 || end < start) return null
        return try {
            val json = JsonParser.parseString(body.substring(start, end + 1)).asJsonObject
            json.getAsJsonObject("set")?.let { set ->
                set.get("item")?.takeIf { it.isJsonObject }?.let { single ->
                    set.add("item", JsonArray().apply { add(single) })
                }
            }
            Gson().fromJson(json, SetResponse::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }
}
