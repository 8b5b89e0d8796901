// Stand-in for the Wootric Android SDK (com.wootric:wootric-sdk-android): the NPS survey after an
// order. It keeps what the app tells it about the shopper; survey() shows nothing, since there is
// no Wootric account or survey server here.
package com.wootric.androidsdk

import android.app.Activity

class Wootric private constructor(
    val clientId: String,
    val accountToken: String
) {
    var endUserEmail: String? = null
        private set
    var endUserExternalId: String? = null
        private set
    var productName: String? = null
        private set
    var languageCode: String? = null
        private set
    var properties: Map<String, String> = emptyMap()
        private set

    fun setEndUserEmail(email: String) { endUserEmail = email }
    fun setEndUserExternalId(id: String) { endUserExternalId = id }
    fun setProductName(name: String) { productName = name }
    fun setLanguageCode(code: String) { languageCode = code }
    fun setProperties(values: Map<String, String>) { properties = values }

    /** The survey is only eligible with a Wootric account behind it; none is reachable here. */
    fun survey() = Unit

    companion object {
        @JvmStatic
        fun init(activity: Activity?, clientId: String, accountToken: String): Wootric = Wootric(clientId, accountToken)
    }
}
