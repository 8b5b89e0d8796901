/*
 * Pairs presenter checks for a required flag, kill-switch config and a saved launch date with an
 * update dialog.
 */
package com.pelvarel.mobileapp.core.arch

interface BaseContractImp {
    interface Presenter {
        fun isRequiredSet(): Boolean
        fun getFirebaseRemoteConfigForKillSwitch()
        fun getSavedAppLaunchedDate(): String?
    }

    interface View {
        fun showUpdateDialog(
            isRequired: Boolean,
            title: String,
            message: String
        )
    }
}
