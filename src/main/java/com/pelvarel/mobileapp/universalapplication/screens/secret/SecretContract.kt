package com.pelvarel.mobileapp.universalapplication.screens.secret

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the debug "secret" settings screen and its presenter: changing or resetting
 * the web-service base URL.
 */
interface SecretContract {

    interface View : BaseContract.View {
        fun showUpdateMessage(message: String)
        fun updateSuccessful()
    }

    interface Presenter : BaseContract.Presenter {
        fun setBaseUrl(baseUrl: String)
        fun reset()
    }
}
