// Stand-in for the PerimeterX mobile SDK (com.perimeterx.msdk): started with an app id, it hands out
// the PerimeterX authorization header for requests and recognises block responses (a JSON body with
// "blockScript" or an "action" of "block"/"captcha"). No challenge can be shown here, so handling a
// block answers failure.
package com.perimeterx.msdk

import android.content.Context
import org.json.JSONObject
import java.io.IOException
import java.util.UUID

class PXManager private constructor() {
    private var newHeadersCallback: NewHeadersCallback? = null
    private var managerReadyCallback: ManagerReadyCallback? = null

    @Volatile
    private var appId: String? = null

    @Volatile
    private var headers: HashMap<String, String> = hashMapOf("X-PX-AUTHORIZATION" to "1")

    fun setNewHeadersCallback(callback: NewHeadersCallback?): PXManager = apply { newHeadersCallback = callback }

    fun setManagerReadyCallback(callback: ManagerReadyCallback?): PXManager = apply { managerReadyCallback = callback }

    fun start(context: Context, appId: String) {
        this.appId = appId
        headers = hashMapOf("X-PX-AUTHORIZATION" to "3:" + UUID.randomUUID().toString(), "X-PX-APP-ID" to appId)
        managerReadyCallback?.onManagerReady(HashMap(headers))
        newHeadersCallback?.onNewHeaders(HashMap(headers))
    }

    companion object {
        private val manager by lazy { PXManager() }

        @JvmStatic
        fun getInstance(): PXManager = manager

        @JvmStatic
        fun httpHeaders(): Map<String, String> = HashMap(manager.headers)

        @JvmStatic
        fun checkError(body: String): PXResponse {
            val type = try {
                val json = JSONObject(body)
                when {
                    json.optString("action") == "captcha" -> PXResponse.EnforcementType.CAPTCHA
                    json.has("blockScript") || json.optString("action") == "block" -> PXResponse.EnforcementType.BLOCK
                    else -> PXResponse.EnforcementType.NOT_PX_BLOCK
                }
            } catch (e: Exception) {
                PXResponse.EnforcementType.NOT_PX_BLOCK
            }
            return PXResponse(type, body)
        }

        @JvmStatic
        fun handleResponse(response: PXResponse, callback: ActionResultCallback) {
            if (response.enforcement() == PXResponse.EnforcementType.NOT_PX_BLOCK) callback.onSuccess()
            else callback.onFailure(IOException("Request blocked by PerimeterX (${response.enforcement()})"))
        }
    }
}
