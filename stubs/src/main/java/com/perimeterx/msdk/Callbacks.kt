// Stand-in for the PerimeterX mobile SDK (com.perimeterx.msdk): the callbacks of PXManager.
package com.perimeterx.msdk

import java.io.IOException

interface NewHeadersCallback {
    fun onNewHeaders(headers: HashMap<String, String>?)
}

interface ManagerReadyCallback {
    fun onManagerReady(pxConfig: HashMap<String, String>?)
}

interface ActionResultCallback {
    fun onSuccess()
    fun onFailure(exception: IOException)
}
