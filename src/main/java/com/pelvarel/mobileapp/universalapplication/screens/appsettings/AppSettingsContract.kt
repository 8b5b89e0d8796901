package com.pelvarel.mobileapp.universalapplication.screens.appsettings

import com.pelvarel.mobileapp.core.arch.BaseContract

/**
 * Contract between the app settings screen (push notification switches) and its presenter.
 */
interface AppSettingsContract {

    interface View : BaseContract.View {
        fun enablePushNotification(enable: Boolean)

        /**
         * Shows or hides the light, sound and vibrate options.
         */
        fun enablePushNotificationProperties(enable: Boolean)
        fun enablePushNotificationPropertyLight(enable: Boolean)
        fun enablePushNotificationPropertySound(enable: Boolean)
        fun enablePushNotificationPropertyVibrate(enable: Boolean)
    }

    interface Presenter : BaseContract.Presenter {
        fun turnOnPushNotification(turnOn: Boolean)
        fun turnOnPushNotificationLight(turnOn: Boolean)
        fun turnOnPushNotificationSound(turnOn: Boolean)
        fun turnOnPushNotificationVibrate(turnOn: Boolean)
    }
}
