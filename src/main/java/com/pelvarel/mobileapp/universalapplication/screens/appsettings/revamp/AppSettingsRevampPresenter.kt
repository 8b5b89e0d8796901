/*
 * Stores the push notification choice, then shows the stored value.
 */
package com.pelvarel.mobileapp.universalapplication.screens.appsettings.revamp

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter
import com.pelvarel.mobileapp.universalapplication.utils.ua.UrbanAirshipAutoPilot

/**
 * Reads and writes the push notification setting kept by the push set-up (UrbanAirshipAutoPilot).
 */
class AppSettingsRevampPresenter(application: Application, appSettingsView: AppSettingsRevampContract.View) :
    BasePresenter<AppSettingsRevampContract.View>(application), AppSettingsRevampContract.Presenter {

    init {
        setView(appSettingsView, this)
    }

    override fun turnOnPushNotification(isOn: Boolean) {
        UrbanAirshipAutoPilot.setPushNotificationsEnabled(applicationContext, isOn)
        // The switch shows the value read back after writing, not the requested one.
        view.enablePushNotification(UrbanAirshipAutoPilot.isNotificationsEnabled(applicationContext))
    }
}
