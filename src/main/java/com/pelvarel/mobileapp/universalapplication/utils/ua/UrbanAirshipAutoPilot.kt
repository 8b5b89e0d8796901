/*
 * Sets up the Airship SDK when the app starts, and offers helpers for notification settings and
 * commerce analytics. Airship calls createAirshipConfigOptions for its configuration, then
 * onAirshipReady. That method seeds and applies the push-enabled preference, creates a
 * notification channel on Android O and later, installs CustomNotificationFactory, links the Adobe
 * visitor ID, attaches one listener, enables location updates and registers an action. The
 * notification settings live in PrefManager under string-resource keys. The companion setters
 * write those keys and mirror them into Airship, and the factory reads them back each time it
 * builds a notification.
 */
package com.pelvarel.mobileapp.universalapplication.utils.ua

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.adobe.marketing.mobile.Identity
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.isNotNullOrBlank
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.screens.verificationdeeplink.AirshipListener
import com.pelvarel.mobileapp.universalapplication.utils.GimbalAction
import com.pelvarel.mobileapp.universalapplication.utils.ProductImageUtils
import com.pelvarel.mobileapp.webservice.models.AirshipCartWS
import com.pelvarel.mobileapp.webservice.models.CCoreCartProductDetailsWS
import com.urbanairship.util.NotificationImages
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import com.urbanairship.actions.ActionRegistry
import com.urbanairship.analytics.AssociatedIdentifiers
import com.urbanairship.analytics.CustomEvent
import com.urbanairship.json.JsonValue
import com.urbanairship.location.AirshipLocationManager
import com.urbanairship.location.LocationListener
import com.urbanairship.push.notifications.AirshipNotificationProvider
import com.urbanairship.push.notifications.NotificationArguments
import com.urbanairship.push.notifications.NotificationChannelCompat
import java.net.URL
import java.util.ArrayList
import org.json.JSONArray
import timber.log.Timber

class UrbanAirshipAutoPilot : Autopilot() {
    /**
     * Assigned only in onAirshipReady on API 26 and later. setVibrationsEnabled looks the channel
     * up in Airship's registry by NOTIFICATION_CHANNEL_COMPAT_ID and does not read this field.
     */
    private var channelCompat: NotificationChannelCompat? = null

    /**
     * Lets the Airship superclass build the base notification, then replaces the text, style,
     * icon, colour and defaults with values taken from the message and the user's stored settings.
     */
    class CustomNotificationFactory(private val ctx: Context, airshipConfigOptions: AirshipConfigOptions) : AirshipNotificationProvider(ctx, airshipConfigOptions) {

        /**
         * Parses the Airship style JSON into UAStylePayload and returns the big_picture entry as a
         * URL. A missing or blank entry gives null. A malformed JSON string makes Moshi throw, and
         * a malformed URL string makes the URL constructor throw.
         */
        private fun getImageUrl(json: String): URL? {
            val moshi = Moshi.Builder().build()
            val jsonAdapter = moshi.adapter(UAStylePayload::class.java)
            return jsonAdapter.fromJson(json)?.big_picture?.takeIf { it.isNotBlank() }?.let { URL(it) }
        }

        @SuppressLint("RestrictedApi")
        override fun onExtendBuilder(
            context: Context,
            notificationBuilder: NotificationCompat.Builder,
            arguments: NotificationArguments
        ): NotificationCompat.Builder {

            // The superclass runs first, so every setter applied below overrides what it
            // configured.
            val normalBuilder = super.onExtendBuilder(context, notificationBuilder, arguments)

            // The defaults bitmask is built from three preferences. With the stored defaults
            // (sound true, vibrate false, LED false) it ends up as DEFAULT_SOUND only. Enabling
            // the LED also adds DEFAULT_LIGHTS and raises the priority to maximum.
            var defaults = 0
            if (isSoundEnabled(ctx)) {
                defaults = defaults or Notification.DEFAULT_SOUND
            }
            if (isVibrationsEnabled(ctx)) {
                defaults = defaults or Notification.DEFAULT_VIBRATE
            }
            if (isLEDPulseEnabled(ctx)) {
                defaults = defaults or Notification.DEFAULT_LIGHTS
                normalBuilder.setPriority(Notification.PRIORITY_MAX)
            }

            // url is either a URL or the empty string, so its static type is Any. The empty string
            // stands for a missing style entry or no usable big_picture.
            val url = arguments.message.data["com.urbanairship.style"]?.let {
                getImageUrl(it)
            } ?: ""
            // Only a parsed URL produces a non-blank toString here. That is why the cast to URL in
            // the big-picture branch only ever sees a URL.
            if (url.toString().isNotNullOrBlank()
            ) {
                normalBuilder.apply {
                    setContentText(arguments.message.alert)
                    setContentTitle(arguments.message.title)
                    setDefaults(defaults)
                    val style = NotificationCompat.BigPictureStyle().also {
                        // The image is fetched while the notification is being built, and the
                        // result becomes the expanded picture.
                        it.bigPicture(NotificationImages.fetchBigImage(context, url as URL))
                    }

                    setStyle(style)
                    setAutoCancel(true)
                    setSmallIcon(R.drawable.ic_notification)
                    setColor(ContextCompat.getColor(ctx, R.color.notification_icon))
                }
            } else {
                normalBuilder.apply {
                    setContentText(arguments.message.alert)
                    setContentTitle(arguments.message.title)
                    setSmallIcon(R.drawable.ic_notification)
                    setDefaults(defaults)
                    // Without an image, BigTextStyle lets the full alert text show when the
                    // notification is expanded.
                    val style = NotificationCompat.BigTextStyle().also {
                        it.bigText(arguments.message.alert)
                    }
                    setStyle(style)
                    setAutoCancel(true)
                    setColor(ContextCompat.getColor(ctx, R.color.notification_icon))
                }
            }

            return normalBuilder
        }
    }

    companion object {
        /**
         * The same ID is used to create the channel in onAirshipReady and to look it up in
         * setVibrationsEnabled, so the two must stay identical.
         */
        const val NOTIFICATION_CHANNEL_COMPAT_ID = "customChannel"

        // Defaults the enabled preference to true when it isn't set yet
        private fun initPushEnabled(context: Context) {
            // Returning when the key already exists keeps a stored false from being reset to true
            // on every launch.
            if (PrefManager.isSet(
                    context,
                    context.getString(R.string.push_notifications_key_enabled)
                )
            ) {
                return
            }
            PrefManager.setBooleanPreference(
                context,
                context.getString(R.string.push_notifications_key_enabled),
                true
            )
        }

        /**
         * The defaults differ between getters: LED and vibration default to false, while enabled
         * and sound default to true.
         */
        fun isLEDPulseEnabled(context: Context): Boolean {
            return PrefManager.getBooleanPreference(
                context, context.getString(R.string.push_notifications_key_light),
                false
            )
        }

        fun isNotificationsEnabled(context: Context): Boolean {
            return PrefManager.getBooleanPreference(
                context, context.getString(R.string.push_notifications_key_enabled),
                true
            )
        }

        fun isSoundEnabled(context: Context): Boolean {
            return PrefManager.getBooleanPreference(
                context, context.getString(R.string.push_notifications_key_sound),
                true
            )
        }

        fun isVibrationsEnabled(context: Context): Boolean {
            return PrefManager.getBooleanPreference(
                context, context.getString(R.string.push_notifications_key_vibrate),
                false
            )
        }

        /** Cart-core entries carry only name and sku; they are sent with those. */
        fun onAddToCart(productInfo: CCoreCartProductDetailsWS) =
            onAddToCart(AirshipCartWS(name = productInfo.name, sku = productInfo.sku))

        /**
         * Each property is added only when its value is present, so the event never carries blank
         * strings. The image property is derived from the sku and is skipped when getStandardImage
         * returns null. The nullable booleans onSale and excludedFromDiscount are sent as the text
         * "true" or "false".
         */
        fun onAddToCart(productInfo: AirshipCartWS) {
            CustomEvent.Builder("added_to_cart").apply {
                if (productInfo.brand.isNotNullOrBlank()) {
                    addProperty("brand", productInfo.brand.toString())
                }
                if (productInfo.name.isNotNullOrBlank()) {
                    addProperty("name", productInfo.name.toString())
                }
                if (productInfo.gender.isNotNullOrBlank()) {
                    addProperty("gender", productInfo.gender.toString())
                }
                if (productInfo.sku.isNotNullOrBlank()) {
                    addProperty("sku", productInfo.sku.toString())
                    // The image size comes from integer resources, so changing the cart image
                    // dimensions needs no code change.
                    ProductImageUtils.getStandardImage(
                        UAirship.getApplicationContext(),
                        UAirship.getApplicationContext().resources.getInteger(R.integer.urban_shopping_cart_image_width_int),
                        UAirship.getApplicationContext().resources.getInteger(R.integer.urban_shopping_cart_image_height_int),
                        productInfo.sku.toString()
                    )?.let {
                        addProperty("image", it)
                    }
                }
                if (productInfo.color.isNotNullOrBlank()) {
                    addProperty("color", productInfo.color.toString())
                }
                if (productInfo.price.isNotNullOrBlank()) {
                    addProperty("price", productInfo.price.toString())
                }

                if (productInfo.onSale != null) {
                    addProperty("onSale", productInfo.onSale.toString())
                }
                if (productInfo.excludedFromDiscount != null) {
                    addProperty(
                        "excludedFromDiscount", productInfo.excludedFromDiscount.toString()
                    )
                }
            }.build().track()
        }

        fun onCartEmptied() {
            CustomEvent.Builder("empty_cart").build().track()
        }

        /**
         * This writes image_url into each element of the caller's list, so the caller sees the
         * list changed after the call.
         */
        fun onPurchase(products: ArrayList<AirshipCartWS>) {
            products.forEach {
                it.image_url = ProductImageUtils.getStandardImage(
                    UAirship.getApplicationContext(),
                    UAirship.getApplicationContext().resources.getInteger(R.integer.urban_shopping_cart_image_width_int),
                    UAirship.getApplicationContext().resources.getInteger(R.integer.urban_shopping_cart_image_height_int),
                    it.sku.toString()
                )
            }
            // The list is serialized with Gson and parsed back into a JSONArray. JsonValue.wrap
            // then turns it into a structured list property instead of a single string.
            val productString = Gson().toJson(products)
            val productsJson = JsonValue.wrap(JSONArray(productString))

            CustomEvent.Builder("purchased").apply {
                addProperty("products", productsJson)
            }.build().track()
        }

        fun setLEDPulseEnabled(context: Context, enabled: Boolean) {
            PrefManager.setBooleanPreference(
                context, context.getString(R.string.push_notifications_key_light),
                enabled
            )
        }

        /**
         * The preference is stored and also applied to Airship right away. onAirshipReady
         * reapplies the stored value on each start, so both stay aligned.
         */
        fun setPushNotificationsEnabled(context: Context, enabled: Boolean) {
            PrefManager.setBooleanPreference(
                context,
                context.getString(R.string.push_notifications_key_enabled),
                enabled
            )
            UAirship.shared().pushManager.isUserNotificationsEnabled = enabled
        }

        fun setSoundEnabled(context: Context, soundEnabled: Boolean) {
            PrefManager.setBooleanPreference(
                context,
                context.getString(R.string.push_notifications_key_sound),
                soundEnabled
            )
            // Airship's own store receives the value as the text "true" or "false", alongside the
            // app preference.
            UAirship.shared().pushManager.preferenceDataStore.getPreference("com.urbanairship.push.SOUND_ENABLED")
                .put(soundEnabled.toString())
        }

        fun setVibrationsEnabled(context: Context, shouldVibrate: Boolean) {
            PrefManager.setBooleanPreference(
                context,
                context.getString(R.string.push_notifications_key_vibrate),
                shouldVibrate
            )
            // From API 26, vibration belongs to the notification channel. A channel missing from
            // the registry yields null, and then only the app preference changes. Older versions
            // use Airship's preference store instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelCompat =
                    UAirship.shared().pushManager.notificationChannelRegistry.getNotificationChannel(
                        NOTIFICATION_CHANNEL_COMPAT_ID
                    ).get() as NotificationChannelCompat?
                channelCompat?.shouldVibrate = shouldVibrate
            } else {
                UAirship.shared().pushManager.preferenceDataStore.getPreference("com.urbanairship.push.VIBRATE_ENABLED")
                    .put(shouldVibrate.toString())
            }
        }
    }

    /**
     * The settings are read from the airshipconfig.properties asset. Production mode is then
     * forced on, and the "*" entry lets open-URL actions accept any URL.
     */
    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions {
        val options = AirshipConfigOptions.Builder()
            .applyProperties(context, "airshipconfig.properties")
            .setInProduction(true)
            .setUrlAllowListScopeOpenUrl(arrayOf("*"))
            .build()
        return options
    }

    /**
     * initPushEnabled runs before isNotificationsEnabled is read, so a first launch stores true
     * explicitly before that value is applied to the push manager.
     */
    override fun onAirshipReady(airship: UAirship) {
        // Get the push manager
        initPushEnabled(UAirship.getApplicationContext())
        val pushManager = airship.pushManager
        pushManager.isUserNotificationsEnabled =
            isNotificationsEnabled(UAirship.getApplicationContext())
        // Channels only exist from API 26, so older devices skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelCompat = NotificationChannelCompat(
                NOTIFICATION_CHANNEL_COMPAT_ID,
                UAirship.getApplicationContext().getString(R.string.push_notifications_channel),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channelCompat?.let {
                airship.pushManager.notificationChannelRegistry.createNotificationChannel(it)
            }
        }

        // Set a custom notification factory
        pushManager.notificationProvider =
            CustomNotificationFactory(UAirship.getApplicationContext(), airship.airshipConfigOptions)
        //Adobe Analytics
        Identity.getExperienceCloudId { ecid ->
            val editor: AssociatedIdentifiers.Editor = UAirship.shared().analytics.editAssociatedIdentifiers()
            // The Experience Cloud ID arrives in a callback and is stored under AA_visitorID as an
            // associated identifier, tying Airship analytics to Adobe's visitor.
            editor.addIdentifier("AA_visitorID", ecid);
            editor.apply();
        }

        // One listener instance serves four roles: channel, push, push-token and notification callbacks.
        val listener = AirshipListener(UAirship.getApplicationContext())

        // The channel listener is attached through the airship argument, while the push listeners
        // use UAirship.shared(). The shared instance is the object that is passed in.
        airship.channel.addChannelListener(listener)

        UAirship.shared().pushManager.addPushListener(listener)
        UAirship.shared().pushManager.addPushTokenListener(listener)
        // Setting notificationListener replaces any single listener set before, whereas the add
        // calls above append.
        UAirship.shared().pushManager.notificationListener = listener

        setupLocationUpdates()

        // Push payloads or other triggers that name "my_gimbal_action" run this GimbalAction.
        airship.actionRegistry.registerEntry(
            ActionRegistry.Entry(
                GimbalAction(
                    UAirship.getApplicationContext()
                ),
                listOf("my_gimbal_action")
            )
        )
    }

    /**
     * Turns on foreground and background location updates and attaches a listener that only logs
     * each new location.
     */
    private fun setupLocationUpdates() {
        //Enable location updates
        AirshipLocationManager.shared().isLocationUpdatesEnabled = true
        //(if you want to allow background location updates, use the following)
        AirshipLocationManager.shared().isBackgroundLocationAllowed = true
        //Add a location listener
        AirshipLocationManager.shared().addLocationListener(LocationListener {
            Timber.d("New user location: %s", it)
        })
    }
}
