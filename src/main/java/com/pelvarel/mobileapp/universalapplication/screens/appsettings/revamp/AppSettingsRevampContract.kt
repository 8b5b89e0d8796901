package com.pelvarel.mobileapp.universalapplication.screens.appsettings.revamp

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the revamped app settings screen (push notifications, location, country) and
 * its presenter.
 */
interface AppSettingsRevampContract {

    interface View : BaseContract.View {
        fun enablePushNotification(isChecked: Boolean)

        /** Opens the system page of the app's notification settings. */
        fun enablePushNotificationProperties(forward: Boolean)
    }

    interface Presenter : BaseContract.Presenter {
        fun turnOnPushNotification(isOn: Boolean)
    }
}
