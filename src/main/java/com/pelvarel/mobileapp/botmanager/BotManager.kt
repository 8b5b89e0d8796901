/*
 * Initializes two bot-detection SDKs and exposes static pass-throughs to them. CYFMonitor supplies
 * sensor data. PXManager supplies request headers and turns responses into PXResponse results.
 * initializeBotManager is the only method here that initializes CYFMonitor or starts PXManager, so
 * it comes before the other calls.
 */
package com.pelvarel.mobileapp.botmanager

import android.app.Application
import com.cyberfend.cyfsecurity.CYFMonitor
import com.perimeterx.msdk.ActionResultCallback
import com.perimeterx.msdk.ManagerReadyCallback
import com.perimeterx.msdk.NewHeadersCallback
import com.perimeterx.msdk.PXManager
import com.perimeterx.msdk.PXResponse
import java.util.HashMap

class BotManager {

    companion object {

        const val PXPROD = "PX_PROD_APP_ID_PLACEHOLDER"
        const val PXSTAGING = "PX_STAGING_APP_ID_PLACEHOLDER"

        fun initializeBotManager(application: Application) {

            // Locking on the class object makes CYFMonitor initialization and getSensorData, which
            // takes the same lock, run one at a time.
            synchronized(BotManager::class.java) {
                // CyberFend Initialization
                CYFMonitor.initialize(application)
            }

            // Both callbacks only print. Headers are read on demand through getHeaders instead,
            // and start is given PXPROD, not PXSTAGING.
            PXManager.getInstance().setNewHeadersCallback(object : NewHeadersCallback {
                override fun onNewHeaders(headers: HashMap<String, String>?) {
                    println("New headers called back")
                }
            }).setManagerReadyCallback(object : ManagerReadyCallback {
                override fun onManagerReady(pxConfig: HashMap<String, String>?) {
                    println("Manager ready called back")
                }
            }).start(application, PXPROD)
        }

        fun getSensorData(): String {
            synchronized(BotManager::class.java) {
                return CYFMonitor.getSensorData()
            }
        }

        fun getHeaders(): Map<String, String> {
            return PXManager.httpHeaders()
        }

        fun handleResponse(response: PXResponse, callback: ActionResultCallback) {
            PXManager.handleResponse(response, callback)
        }

        fun checkError(url: String): PXResponse {
            return PXManager.checkError(url)
        }
    }
}
