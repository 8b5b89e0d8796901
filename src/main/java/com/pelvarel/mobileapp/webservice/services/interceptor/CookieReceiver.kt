package com.pelvarel.mobileapp.webservice.services.interceptor

import android.content.Context
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Stores the Fastly waiting room cookie found in the response's Set-Cookie headers
 * */
@Instrumented
class CookieReceiver(private var context: Context) :
	Interceptor {
	
	/**
	 * Reads Set-Cookie from the response and returns that response
	 * unchanged whether or not a waiting room cookie is present.
	 */
	override fun intercept(chain: Interceptor.Chain): Response {
		val request: Request = chain.request().newBuilder().build()
		val response: Response = chain.proceed(request)

		if (response.headers("Set-Cookie").isNotEmpty()) {
			response.headers("Set-Cookie").forEach {
				// Substring match on the whole header value, so the stored string also carries any
				// cookie attributes after the value.
				if (it.contains("waiting_room")) {
					WebServiceSharedPrefManager(context).setFastlyWaitingRoom(it)
					Timber.d("Waiting room: cookie received: %s", it)
				}
			}
		}

		return response
	}
}
