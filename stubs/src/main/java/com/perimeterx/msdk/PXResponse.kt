// Stand-in for the PerimeterX mobile SDK (com.perimeterx.msdk): what PXManager.checkError found in a
// server response body: no PerimeterX block, or a block / captcha challenge.
package com.perimeterx.msdk

class PXResponse(private val type: EnforcementType, val body: String?) {
    enum class EnforcementType { NOT_PX_BLOCK, BLOCK, CAPTCHA }

    fun enforcement(): EnforcementType = type
}
