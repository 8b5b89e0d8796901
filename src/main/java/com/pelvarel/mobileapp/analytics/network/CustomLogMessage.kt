/*
 * Turns one HTTP exchange into a pretty-printed JSON message and writes it through the Adobe SDK
 * Log service. write calls buildJson, which gathers the request method, the URL path and host, the
 * response code and the response headers.
 */
package com.pelvarel.mobileapp.analytics.network

import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.services.Log

import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONArray
import org.json.JSONObject

internal class CustomLogMessage {
  companion object {
    private fun buildJson(url: URL, con: HttpURLConnection, responseCode: Int): String {
      val logRequestBody = JSONObject()
      val requestJSONObject = JSONObject()
      val responseJSONObject = JSONObject()
      logRequestBody.put("request", requestJSONObject)
      logRequestBody.put("response", responseJSONObject)

      requestJSONObject.put("method", con.requestMethod)
      requestJSONObject.put("path", url.path)
      requestJSONObject.put("host", url.host)

      responseJSONObject.put("response_code", responseCode)

      // Indexes start at 1 because index 0 of an HttpURLConnection is usually the status line,
      // which has a null key. The loop ends at the first null key.
      var jsonArray = JSONArray()
      var i = 1
      while (true) {
        val headerKey = con.getHeaderFieldKey(i) ?: break
        val headers = JSONObject()

        // Set-Cookie is stored under a fixed label. Each header gets its own object, so repeated
        // header names are all kept.
        if (headerKey == "Set-Cookie") {
          headers.put("Cookie  ::  ", con.getHeaderField(i))
        } else {
          headers.put(con.getHeaderFieldKey(i), con.getHeaderField(i))
        }
        jsonArray.put(headers)
        i++
      }

      responseJSONObject.put("response_headers", jsonArray)

      return "Adobe Network Call: \n" + logRequestBody.toString(4).trim()
    }

    fun write(dest: URL, con: HttpURLConnection, responseCode: Int) {
      val logMessage = buildJson(dest, con, responseCode)
      // Fixed locally to DEBUG, so only the Log.debug branch runs.
      val loggingMode = LoggingMode.DEBUG
      val tag = ""
      when (loggingMode) {
        LoggingMode.ERROR -> Log.error(tag, "Analytics", logMessage)
        LoggingMode.WARNING -> Log.warning(tag, "Analytics", logMessage)
        LoggingMode.DEBUG -> Log.debug(tag, "Analytics", logMessage)
        LoggingMode.VERBOSE -> Log.trace(tag, "Analytics", logMessage)
      }
    }
  }
}
