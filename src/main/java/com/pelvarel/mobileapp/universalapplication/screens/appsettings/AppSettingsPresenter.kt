/*
 * Keeps the settings screen's switches in step with the stored push notification settings.
 * subscribe pushes all stored values to the view. The main switch also shows or hides the light,
 * sound and vibrate options, both when it is read and when it is changed. The option switches are
 * only written back, with no view update.
 */
package com.pelvarel.mobileapp.universalapplication.screens.appsettings

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.ua.UrbanAirshipAutoPilot

/**
 * Reads and writes the push notification settings kept by the push set-up (UrbanAirshipAutoPilot).
 */
class AppSettingsPresenter(application: Application, appSettingsView: AppSettingsContract.View) :
    BasePresenter<AppSettingsContract.View>(application), AppSettingsContract.Presenter {

    init {
        setView(appSettingsView, this)
    }

    /**
     * Shows the stored settings each time the screen resumes.
     */
    override fun subscribe() {
        super.subscribe()
        // The options follow the main setting, so they are hidden whenever push is off.
        val pushEnabled = UrbanAirshipAutoPilot.isNotificationsEnabled(applicationContext)
        view.enablePushNotification(pushEnabled)
        view.enablePushNotificationProperties(pushEnabled)
        view.enablePushNotificationPropertyLight(UrbanAirshipAutoPilot.isLEDPulseEnabled(applicationContext))
        view.enablePushNotificationPropertySound(UrbanAirshipAutoPilot.isSoundEnabled(applicationContext))
        view.enablePushNotificationPropertyVibrate(UrbanAirshipAutoPilot.isVibrationsEnabled(applicationContext))
    }

    override fun turnOnPushNotification(turnOn: Boolean) {
        UrbanAirshipAutoPilot.setPushNotificationsEnabled(applicationContext, turnOn)
        // The options appear or disappear together with the new main setting.
        view.enablePushNotificationProperties(turnOn)
    }

    /**
     * Only the stored value changes; the view keeps the switch position the user set.
     */
    override fun turnOnPushNotificationLight(turnOn: Boolean) {
        UrbanAirshipAutoPilot.setLEDPulseEnabled(applicationContext, turnOn)
    }

    override fun turnOnPushNotificationSound(turnOn: Boolean) {
        UrbanAirshipAutoPilot.setSoundEnabled(applicationContext, turnOn)
    }

    override fun turnOnPushNotificationVibrate(turnOn: Boolean) {
        UrbanAirshipAutoPilot.setVibrationsEnabled(applicationContext, turnOn)
    }
}
