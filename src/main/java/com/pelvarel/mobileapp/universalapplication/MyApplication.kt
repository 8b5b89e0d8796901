/*
 * Sets up process-wide services once, when Android creates the application. These are Firebase,
 * Realm, logging, analytics, fraud detection, Gimbal, Flipper, remote config, the Bazaarvoice
 * client and feature-flag preferences. onCreate fixes the order, and the open init methods let
 * subclasses replace single steps without changing that order. Analytics fans out to Adobe and
 * Firebase providers registered on the shared AppAnalytics instance. The Bazaarvoice client is
 * kept in bvClient, and other code reaches this instance through the companion get operator.
 * Memory callbacks are forwarded to Glide's caches.
 */
package com.pelvarel.mobileapp.universalapplication

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.`_$$Lambda$MobileCore$m5iAtje_4VEYepgp0_PJTN_wQhs`
import com.adobe.marketing.mobile.analytics.internal.AnalyticsExtension
import com.adobe.marketing.mobile.assurance.AssuranceExtension
import com.adobe.marketing.mobile.identity.IdentityExtension
import com.adobe.marketing.mobile.internal.eventhub.EventHub
import com.adobe.marketing.mobile.lifecycle.LifecycleExtension
import com.adobe.marketing.mobile.signal.internal.SignalExtension
import com.adobe.marketing.mobile.userprofile.UserProfileExtension
import com.bazaarvoice.bvandroidsdk.BVConversationsClient
import com.bazaarvoice.bvandroidsdk.BVSDK
import com.bazaarvoice.bvandroidsdk.BazaarEnvironment
import com.bumptech.glide.Glide
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.analytics.AppAnalyticsVendor
import com.pelvarel.mobileapp.analytics.adobe.AdobeAppAnalyticsProvider
import com.pelvarel.mobileapp.core.arch.LifeCycleListener
import com.pelvarel.mobileapp.core.storage.PrefManager
import com.pelvarel.mobileapp.core.utils.CountryUtils
import com.pelvarel.mobileapp.core.utils.ManifestUtils
import com.pelvarel.mobileapp.universalapplication.flipper.FlipperClientHandler
import com.pelvarel.mobileapp.universalapplication.storage.RealmUtils
import com.pelvarel.mobileapp.universalapplication.utils.isFeatureIdentityCoreSessionEnabled
import com.pelvarel.mobileapp.universalapplication.utils.isLoyalty
import com.pelvarel.mobileapp.universalapplication.utils.isMyStore
import com.pelvarel.mobileapp.universalapplication.utils.isV5Migration
import com.pelvarel.mobileapp.universalapplication.utils.isZGWPhase0
import com.pelvarel.mobileapp.universalapplication.utils.isZuulPayment
import com.pelvarel.mobileapp.universalapplication.utils.FirebaseRemoteConfigUtil
import com.pelvarel.mobileapp.universalapplication.utils.europe.CountryConfig
import com.pelvarel.mobileapp.webservice.storage.WebServiceSharedPrefManager
import com.ralrelix.android.Gimbal
import com.ralrelix.sdk.b0.o
import com.ralrelix.sdk.i.b
import com.google.firebase.FirebaseApp
import com.iovation.mobile.android.FraudForceConfiguration
import com.iovation.mobile.android.FraudForceManager
import com.urbanairship.gimbal.GimbalAdapter

import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicInteger

import timber.log.Timber

/**
 * The Application class only creates once at the launch of the app before any activity is
 * created. We can use this class for initialization and configuration of 3rd parry libraries,
 * later on we can have access to those instances across all the activities.
 */
open class MyApplication : MultiDexApplication() {

    /**
     * Assigned only when initBazaarVoice succeeds. If its builder throws, reading this property
     * raises UninitializedPropertyAccessException.
     */
    lateinit var bvClient: BVConversationsClient
        private set

    /**
     * Built on first access, which is setupLifecycleListener. It wraps a
     * MyApplicationLifecycleListener bound to this application.
     */
    private val lifecycleListener: LifeCycleListener by lazy {
        LifeCycleListener(MyApplicationLifecycleListener(this))

    }

    private fun setDefaultValueForToggleFeatureFlag(context: Context) {
        PrefManager(context).setBooleanKeyDefaultValue("enable_v5_migration", true)
        PrefManager(context).setBooleanKeyDefaultValue("enable_otp", true)
        PrefManager(context).setBooleanKeyDefaultValue("feature_edit_email", true)
        PrefManager(context).setBooleanKeyDefaultValue("enable_zuul_payment", true)
        PrefManager(context).setBooleanKeyDefaultValue("enable_identity_core_session", true)
        val isFeatureCartCoreEnabled = true
        PrefManager(context).setBooleanKeyDefaultValue("enable_cart_core", isFeatureCartCoreEnabled)

        PrefManager(context).setBooleanKeyDefaultValue("enable_cart_core", false)

        PrefManager(context).setBooleanKeyDefaultValue("enable_zuul_payment", false)
        PrefManager(context).setBooleanKeyDefaultValue("enable_v5_migration", false)
        PrefManager(context).setBooleanKeyDefaultValue("enable_identity_core_session", false)
        PrefManager(context).setBooleanKeyDefaultValue("enable_otp", false)
        PrefManager(context).setBooleanKeyDefaultValue("feature_edit_email", false)
    }

    /**
     * Runs once per process start, before any activity is created.
     */
    override fun onCreate() {
        super.onCreate()

        // Runs first so later Firebase calls find an initialized default app. These are
        // FirebaseAnalytics.getInstance in initAnalytics and the setup in
        // initFirebaseRemoteConfig.
        initFirebase()

        // This is set to true on every process start, not only the first install launch.
        WebServiceSharedPrefManager(applicationContext).setFirstLaunched(true)

        initRealm()
        setupTimber()
        initAnalytics()
        setupFraudForce()

        // The same key string goes to two places: the Urban Airship Gimbal adapter's preferences
        // and the Gimbal SDK. The adapter's context must be an Application for that cast.
        val adapter = GimbalAdapter.shared(this)
        adapter.preferences.edit().putString("com.urbanairship.gimbal.gimbal_api_key", "YOUR_GIMBAL_API_KEY").apply()
        Gimbal.setApiKey(adapter.context as Application, "YOUR_GIMBAL_API_KEY")

        initFlipper()
        initFirebaseRemoteConfig()

        initBazaarVoice()

        // Only builds compiled with the country-selector feature apply the country saved in
        // preferences as the flavor.
        if (BuildConfig.FEATURE_COUNTRY_SELECTOR) {
            val country = CountryUtils.fromPrefs(this)
            CountryConfig.setFlavor(applicationContext, country.code)
        }

        // Copies each feature-flag check into the web-service preference store, so the networking
        // layer reads the values computed at this launch. It runs after remote config setup and
        // country flavor selection.
        WebServiceSharedPrefManager(applicationContext).apply {
            setV5Migration(isV5Migration(applicationContext))
            setZuulLogout(isZGWPhase0(applicationContext))
            setZuulPayment(isZuulPayment(applicationContext))
            setLoyalty(isLoyalty(applicationContext))
            setMyStore(isMyStore(applicationContext))
            setIdentityCoreSessionEnabled(isFeatureIdentityCoreSessionEnabled(applicationContext))
        }

        // Registered after all other setup, so the listener only sees lifecycle events once the
        // services above exist.
        setupLifecycleListener()

        // Debug builds only.
        if (ManifestUtils.isDebug(this)) {
            (b.s().c_3.a as o).b("Status_Logs", true)
            if (b.s().G.b) {
                // Reflection finds the enum constant named DEBUG and passes it to setLogLevel. Any
                // failure, such as a missing class or method, is swallowed and logging stays
                // unchanged.
                try {
                    val gimbalLogConfigClass: Class<*> = Class.forName("com.ralrelix.logging.GimbalLogConfig")
                    val gimbalLogLevelClass: Class<*> = Class.forName("com.ralrelix.logging.GimbalLogLevel")
                    val setLogLevelMethod: Method = gimbalLogConfigClass.getMethod("setLogLevel", gimbalLogLevelClass)
                    if (setLogLevelMethod != null) {
                        // The loop stops at the first constant whose name is DEBUG. If none
                        // matches, nothing is invoked.
                        for (obj in gimbalLogLevelClass.enumConstants) {
                            val logLevel = obj as Enum<*>
                            if (logLevel.name.equals("DEBUG")) {
                                setLogLevelMethod.invoke(gimbalLogConfigClass, logLevel)
                                break
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }


    /**
     * Uses the default configuration and initializes the shared manager with this application as
     * context.
     */
    private fun setupFraudForce() {
        val config = FraudForceConfiguration.Builder().build()
        FraudForceManager.getInstance().initialize(
                config, this)
    }

    /**
     * ProcessLifecycleOwner reports the whole app moving between foreground and background, not
     * single activities.
     */
    private fun setupLifecycleListener() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleListener)
    }

    /**
     * Release builds plant no tree, so Timber calls there produce no output.
     */
    private fun setupTimber() {
        // Logging setup inside debug mode
        if (ManifestUtils.isDebug(this)) {
            Timber.plant(Timber.DebugTree())
        }
    }

    // Override this function to change the Adobe Analytics behaviour in flavors
    open fun initAnalytics() {

        // Must come before configureWithAppID and before the sdkInitializedWithContext check
        // below. If that flag is still false, no extension is registered.
        MobileCore.setApplication(this)

        // Debug builds use the dev environment ID with verbose SDK logging; other builds use the
        // prod ID.
        if (ManifestUtils.isDebug(this)) {
            val environmentId = getString(R.string.generic_analytics_envoronment_id_global_dev)
            MobileCore.configureWithAppID(environmentId)


            val mode: LoggingMode? = LoggingMode.VERBOSE
            if (mode == null) {
                com.adobe.marketing.mobile.services.Log.error(
                        "MobileCore",
                        "MobileCore",
                        "setLogLevel failed - mode is null"
                )
            } else {
                com.adobe.marketing.mobile.services.Log.loggingMode = mode
            }

        } else {
            val environmentId = getString(R.string.generic_analytics_envoronment_id_global_prod)
            MobileCore.configureWithAppID(environmentId)
        }

        val applicationInit = MobileCore.sdkInitializedWithContext
        // Declared with nullable entries, so the loop below copies only non-null classes into
        // validExtensions.
        val extensions: MutableList<Class<*>?> = mutableListOf(
                IdentityExtension::class.java,
                SignalExtension::class.java,
                LifecycleExtension::class.java,
                UserProfileExtension::class.java,
                AnalyticsExtension::class.java,
                AssuranceExtension::class.java
        )
        val callback = AdobeCallback<Any> {
            Log.d("Adobe_log", "Adobe Experience Platform Mobile SDK")
        }

        if (!applicationInit.get()) {
            com.adobe.marketing.mobile.services.Log.error("MobileCore", "MobileCore", "Failed to registerExtensions - setApplication not called")
        } else {
            val validExtensions: MutableList<Class<*>> = mutableListOf()
            for (extension in extensions) {
                if (extension != null) {
                    validExtensions.add(extension)
                }
            }

            // One counter is shared by every registration callback. Each callback is also given
            // the full extension list and the logging callback.
            val callbackCount = AtomicInteger(0)
            for (sdkExtensionClass in validExtensions) {
                EventHub.shared.registerExtension(
                        sdkExtensionClass,
                        `_$$Lambda$MobileCore$m5iAtje_4VEYepgp0_PJTN_wQhs`(callbackCount, validExtensions, callback)
                )
            }
        }

        // Both providers go into the same AppAnalytics instance, keyed by vendor, so events can be
        // routed to Adobe, Firebase or both.
        val adobeAppAnalyticsProvider = AdobeAppAnalyticsProvider.Builder(this).build()
        AppAnalytics.getInstance(this.applicationContext).addProvider(AppAnalyticsVendor.Adobe, adobeAppAnalyticsProvider)
        // The presenters send their Firebase events (view_item, add_to_cart, ...) to this vendor.
        val firebaseAppAnalyticsProvider = com.pelvarel.mobileapp.analytics.firebase.FirebaseAppAnalyticsProvider
            .Builder(this, com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)).build()
        AppAnalytics.getInstance(this.applicationContext).addProvider(AppAnalyticsVendor.Firebase, firebaseAppAnalyticsProvider)

        // The ECID arrives through a callback, so setAdobeECID runs whenever Adobe answers, not
        // before initAnalytics returns.
        Identity.getExperienceCloudId { ecid ->
            AppAnalytics.getInstance(this.applicationContext).setAdobeECID(ecid)
            Log.d("ECID", "getExperienceCloudId ECID: $ecid")
        }
    }

    // Override this function to change the BazaarVoice behaviour in flavors
    open fun initBazaarVoice() {

        // Points at the production environment. An exception is logged and swallowed, leaving
        // bvClient unassigned.
        try {
            val bvSDK = BVSDK.builder(this, BazaarEnvironment.PRODUCTION).build()
            bvClient = BVConversationsClient.Builder(bvSDK).build()
        } catch (exception: Exception) {
            Log.v(Companion.toString(), "exception: $exception")
        }


    }

    // Override this function to change the Firebase initialization behaviour in flavors
    open fun initFirebase() {
        FirebaseApp.initializeApp(this)
    }

    // Override this function to change the Firebase Remote Config behaviour in flavors
    open fun initFirebaseRemoteConfig() {
        FirebaseRemoteConfigUtil.setupFirebaseConfig(applicationContext, 600.toLong())
    }

    // Override this function to change the Flipper init behaviour in flavors
    open fun initFlipper() {
        FlipperClientHandler.handleFlipperInit(this)
    }

    // Override this function to change the Realm initialization behaviour in flavors
    open fun initRealm() {
        RealmUtils.setup(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Drops Glide's in-memory image cache when the system reports low memory.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Passes the system trim level to Glide, which decides how much of its memory cache to
        // release.
        Glide.get(this).trimMemory(level)
    }

    companion object {
        /**
         * Allows MyApplication[context] from any Context. It throws ClassCastException if the
         * application object is not a MyApplication.
         */
        operator fun get(context: Context): MyApplication {
            return context.applicationContext as MyApplication
        }
    }
}
