package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.reservation.fcm

import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

class FirebaseMessagingService: com.google.firebase.messaging.FirebaseMessagingService() {
    /**
     * Called if the FCM registration token is updated.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String?) {
        // Only whether the token is null is logged; the token value itself never reaches the log.
        Timber.d("sendRegistrationTokenToServer(${if (token == null) "null" else "<redacted>"})")
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Remote message that has been received.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The message is only logged here; nothing is displayed or stored.
        Timber.d("Message received: $remoteMessage")
    }

    /**
     * There are two scenarios when onNewToken is called:
     * 1) When a new token is generated on initial app startup
     * 2) Whenever an existing token is changed
     * Under #2, there are three scenarios when the existing token is changed:
     * A) App is restored to a new device
     * B) User uninstalls/reinstalls the app
     * C) User clears app data
     */
    override fun onNewToken(token: String) {
        Timber.d("Refreshed token received")

        sendRegistrationToServer(token)
    }
}
