package com.welsavel.sdk.config;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.NonNull;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.SdkFeature;
import com.welsavel.sdk.utility.SdkMetadataClientVars;
import com.welsavel.sdk.utility.SdkRequestSignature;
import com.welsavel.sdk.utility.SdkUtils;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Lazily manages configuration and credential data and provides access to the data.
 *
 */
public class ConfigManager {

    /**
     * Bridges location provider callbacks to this manager. It supplies the application context and
     * the current activity, and records each provider event.
     */
    static class LocationConsumerAdapter implements ConfigLocationConsumer {

        private ConfigManager configManager;

        public LocationConsumerAdapter(ConfigManager configManager) {
            this.configManager = configManager;
        }

        @Override
        public Context getContext() {
            return configManager.getContext();
        }

        @Override
        public Activity getCurrentActivity() {
            return configManager.getWelsavelSdk().getCurrentActivity();
        }

        @Override
        public void onProviderEvent(@NonNull LocationProviderEvent event) {
            final LocationProviderEvent.Type eventType = event.getEventType();
            // Recorded before the switch so that every event type, including a permission denial,
            // is kept for retryFailedLocationFetch. Only the two location-bearing types below
            // update the stored location.
            configManager.setLocationEventType(eventType);
            switch(eventType) {
                case LOCATION_CHANGED:
                    configManager.updateLocationReference(event.getLocation());
                    break;
                case LAST_KNOWN_LOCATION:
                    configManager.updateLocationReference(event.getLocation());
                    break;
            }
        }
    }

    public static final String CONFIG_MAP_FILE_NAME = "com.welsavel.sdk.config_map.json";

    private static final String logTag = ConfigManager.class.getSimpleName();

    /**
     * One-shot gate for awaitConfigData. setConfigData counts it down on every load, whether or
     * not it succeeds, so waiters are released by the first load attempt and never block again
     * after that. tearDown does not replace it, so it stays open for the life of the process.
     */
    final private CountDownLatch configLatch = new CountDownLatch(1);

    private Context context;
    private ConfigLocationProvider locationProvider;
    private WelsavelSdk welsavelSdk;
    private SdkRequestSignature requestSignature;

    private final AtomicReference<ConfigData> configDataRef = new AtomicReference<>();
    private boolean configInitialized = false;

    private boolean appConfigFetchEnabled;
    private boolean sessionFetchEnabled;

    private AbsSdkPermissionsRegistrar permsRegistrar;
    private boolean permsRegistrarInitialized = false;

    private SdkPermissionsManager permsManager;
    private boolean permsManagerInitialized = false;

    private ConfigDataController configDataController;
    private final AtomicReference<CredentialData> credentialDataRef = new AtomicReference<>();
    private boolean credentialsInitialized = false;

    private CredentialDataController credentialDataController;
    private final AtomicReference<Location> locationRef = new AtomicReference<>();
    private final AtomicReference<LocationProviderEvent.Type> locationEventTypeRef = new AtomicReference<>();
    private boolean signatureInitialized = false;

    /**
     * Callback run by withConfigData only while config data is loaded.
     */
    public interface ConfigDataAccessor<T> {
        T usingConfigData(ConfigData configData);
    }

    /**
     * Callback run by withCredentialData only while credential data is loaded.
     */
    public interface CredentialDataAccessor<T> {
        T usingCredentialData(CredentialData credentialData);
    }

    /**
     * Get the singleton instance of ConfigManager.
     *
     * @return The singleton instance of the ConfigMaanger.
     */
    public static ConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Initialize the permissions registrar to the default implementation if none has been set currently.
     * This method is thread-safe and can only be called once during the lifetime of the app.
     *
     *
     * @param welsavelSdk The active SDK.
     * @return The active ConfigManager.
     */
    public synchronized ConfigManager initializePermsRegistrar(WelsavelSdk welsavelSdk) {
        // Built once. A registrar injected earlier through setPermsRegistrar is kept. The flag
        // guards only this method, so setPermsRegistrar can still replace the registrar later.
        if(!permsRegistrarInitialized) {
            if(permsRegistrar == null) {
                permsRegistrar = new DefaultSdkPermissionsRegistrar(welsavelSdk);
            }
            permsRegistrarInitialized = true;
        }

        return this;
    }

    /**
     * Initialize the permissions manager to the default implementation if none has been set currently.
     * This method is thread-safe and can only be called once during the lifetime of the app.
     *
     * @param welsavelSdk The active SDK.
     * @return The active ConfigManager.
     */
    public synchronized ConfigManager initializePermsManager(WelsavelSdk welsavelSdk) {
        // Same rule as the registrar: an injected manager is kept, and the default is built only
        // when none is set.
        if(!permsManagerInitialized) {
            if(permsManager == null) {
                permsManager = new DefaultSdkPermissionsManager(welsavelSdk, this);
            }
            permsManagerInitialized = true;
        }

        return this;
    }

    /**
     * Initialize any unset dependencies using the given SDK feature.
     * This method is thread-safe and can only be called once during the lifetime of the app.
     *
     * @param welsavelSdk The SDK feature providing the context and the active SDK.
     * @return The active ConfigManager.
     */
    public synchronized ConfigManager initialize(SdkFeature<?> welsavelSdk) {
        // Only the first call does any work. Dependencies injected beforehand are kept, and only
        // the null ones get defaults. tearDown clears the flag so that defaults can be installed
        // again.
        if(!configInitialized) {
            if(context == null) {
                // Keeps the application context rather than the feature's own context, so this
                // process-wide singleton does not hold on to a shorter-lived one.
                context = welsavelSdk.getContext().getApplicationContext();
            }

            if(this.welsavelSdk == null) {
                this.welsavelSdk = welsavelSdk.getWelsavelSdk();
            }

            if (configDataController == null) {
                ConfigMapDataLoader configMapDataLoader = new ConfigMapDataLoader(welsavelSdk);
                configDataController = new DefaultConfigDataController(welsavelSdk, configMapDataLoader);
            }

            if (locationProvider == null) {
                locationProvider = new DefaultConfigLocationProvider();
                // The adapter routes provider events back into this manager. Without it, the
                // stored location and event type would never change.
                locationProvider.injectLocationConsumer(new LocationConsumerAdapter(this));
            }

            configInitialized = true;
        }

        return this;
    }

    /**
     * Initialize the credential data with any given parameters.
     * This method is thread-safe and can only be called once during the lifetime of the app.
     *
     * @param context The current app context.
     * @param clientKey The client key.
     * @param clientName The client name.
     * @param clientId The client Id.
     * @param hostname The hostname for communicating with the API.
     * @return The active ConfigManager.
     */
    public synchronized ConfigManager initializeCredentials(
            Context context, String clientKey, String clientName, int clientId, String hostname, String imageUrlPrefix, String versionName, int versionCode) {
        if(!credentialsInitialized) {
            // The default controller is built only when none was injected. An injected controller
            // is kept, every argument of this call is then ignored, and credentialsInitialized is
            // still set.
            if (credentialDataController == null) {
                // A blank client key, a blank client name, or a client id of zero or less falls
                // back to the value read through SdkMetadataClientVars from the given context. The
                // image URL prefix, hostname and version values are passed on as given, with no
                // fallback.
                if(SdkUtils.isNullOrEmpty(clientKey)) {
                    clientKey = SdkMetadataClientVars.getSdkClientKey(context);
                }

                if(SdkUtils.isNullOrEmpty(clientName)) {
                    clientName = SdkMetadataClientVars.getSdkClientName(context);
                }

                if(clientId <= 0) {
                    clientId = SdkMetadataClientVars.getSdkClientId(context);
                }


                // Each update receives the credential data held at this moment, which may be null.
                // Building the controller does not put anything into credentialDataRef;
                // loadCredentialData does that.
                credentialDataController = new DefaultCredentialDataController(context)
                        .updateClientKey(credentialDataRef.get(), clientKey)
                        .updateClientId(credentialDataRef.get(), clientId)
                        .updateClientName(credentialDataRef.get(), clientName)
                        .updateImageUrlPrefix(credentialDataRef.get(), imageUrlPrefix)
						.updateClientHostname(credentialDataRef.get(), hostname)
                        .updateVersionName(credentialDataRef.get(), versionName)
                        .updateVersionCode(credentialDataRef.get(), versionCode);
            }

            credentialsInitialized = true;
        }

        return this;
    }

    /**
     * Initialize the SDK request signature.
     * This method is thread-safe and can only be called once during the lifetime of the app.
     *
     * @return The active ConfigManager.
     */
    public synchronized ConfigManager initializeSdkRequestSignature() {
        // Without credentials or loaded credential data this returns early and leaves
        // signatureInitialized false, so the call can be repeated once initializeCredentials and
        // loadCredentialData have run. After one successful run, later calls change nothing until tearDown.
        if(signatureInitialized || !credentialsInitialized || credentialDataRef.get() == null) {
            return this;
        }

        if (requestSignature == null) {
            // Reads the key from the loaded credential data, so loadCredentialData must have run
            // first; the check above ensures that.
            requestSignature = new SdkRequestSignature(getClientKey());

            // Don't send the 'dev_key' in the info packet.
            getInfoPacketMap().remove("dev_key");
        }

        signatureInitialized = true;

        return this;
    }

    /**
     * Set whether the SDK should fetch app config during initialization.
     *
     * @param fetchAppConfigDuringInit true if the SDK should fetch app config during initialization
     */
    public synchronized void setFetchAppConfigDuringInit(boolean fetchAppConfigDuringInit) {
        this.appConfigFetchEnabled = fetchAppConfigDuringInit;
    }

    /**
     * Set whether the SDK should fetch session during initialization.
     *
     * @param fetchSessionDuringInit true if the SDK should fetch session during initialization
     */
    public synchronized void setFetchSessionDuringInit(boolean fetchSessionDuringInit) {
        this.sessionFetchEnabled = fetchSessionDuringInit;
    }

    /**
     * Check if the app config should be fetched during SDK initialization.
     *
     * @return true if the app config should be fetched during initialization
     */
    public boolean fetchAppConfigDuringInit() {
        return appConfigFetchEnabled;
    }

    /**
     * Check if the session should be created/fetched during SDK initialization.
     *
     * @return true if the session should be created/fetched during initialization
     */
    public boolean fetchSessionDuringInit() {
        return sessionFetchEnabled;
    }

    /**
     * Get the application context.
     *
     * @return the context
     */
    Context getContext() {
        return context;
    }

    /**
     * Get the active SDK instance.
     *
     * @return the SDK instance
     */
    WelsavelSdk getWelsavelSdk() {
        return welsavelSdk;
    }

    /**
     * Get com.welsavel.sdk.utility.SdkRequestSignature instance that was constructed from the client key.
     *
     * @return a SdkRequestSignature, or null if it has not been initialized
     */
    public SdkRequestSignature getSdkRequestSignature() {

        // Gated on the flag rather than on requestSignature, so nothing is returned until
        // initializeSdkRequestSignature has completed.
        if (!signatureInitialized) {
            return null;
        }

        return requestSignature;
    }

    /**
     * Load credential data to memory using the credential data controller.
     *
     * @return true if successful; false otherwise
     */
    public synchronized boolean loadCredentialData() {
        // Requires a controller from initializeCredentials or setCredentialDataController. The
        // result replaces the current credential data even when it is null, which drops any
        // earlier data.
        final CredentialData credentialData = credentialDataController.loadCredentialData();
        setCredentialData(credentialData);

        return credentialData != null;
    }

    /**
     * Set the credential data.
     *
     * @param credentialData The CredentialData object.
     */
    void setCredentialData(CredentialData credentialData) {
        credentialDataRef.set(credentialData);
    }

    /**
     * Set the CredentialDataController using dependency injection.
     *
     * @param credentialDataController the object which controls fetching of credential data
     */
    public void setCredentialDataController(CredentialDataController credentialDataController) {
        this.credentialDataController = credentialDataController;
    }

    /**
     * Set the ConfigLocationProvider using dependency injection.
     *
     * @param configLocationProvider ConfigLocationProvider implementation
     */
    public void setConfigLocationProvider(ConfigLocationProvider configLocationProvider) {
        locationProvider = configLocationProvider;
        if(locationProvider != null) {
            // The new provider gets its own adapter so that its events reach this manager. Passing
            // null clears the provider without injecting anything, which is how tearDown uses it.
            locationProvider.injectLocationConsumer(new LocationConsumerAdapter(this));
        }
    }

    /**
     * Set the AbsSdkPermissionsRegistrar using dependency injection.
     *
     * @param permsRegistrar AbsSdkPermissionsRegistrar implementation.
     */
    void setPermsRegistrar(AbsSdkPermissionsRegistrar permsRegistrar) {
        this.permsRegistrar = permsRegistrar;
    }

    /**
     * Get the SdkPermissionsRegistrar being used by the SDK.
     *
     * @return SdkPermissionsRegistrar implementation.
     */
    public SdkPermissionsRegistrar getSdkPermissionsRegistrar() {
        return permsRegistrar;
    }

    /**
     * Utility method to get AbsSdkPermissionsRegistrar without exposing it to developers.
     *
     * @return AbsSdkPermissionsRegistrar implementation.
     */
    AbsSdkPermissionsRegistrar getPermsRegistrar() {
        return permsRegistrar;
    }

    /**
     * Set the SdkPermissionsManager using dependency injection.
     *
     * @param permsManager SdkPermissionsManager implementation.
     */
    void setPermsManager(SdkPermissionsManager permsManager) {
        this.permsManager = permsManager;
    }

    /**
     * Get the SdkPermissionsManager being used by the SDK.
     *
     * @return SdkPermissionsManager implementation.
     */
    public SdkPermissionsManager getSdkPermissionsManager() {
        return permsManager;
    }

    /**
     * Get the image server URL prefix.
     */
    public String getImageUrlPrefix() {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractImageUrlPrefix(credentialData);
            }
        }, CredentialData.getDefaultImageUrlPrefix());
    }

    private String extractImageUrlPrefix(CredentialData credentialData) {
        return credentialData.getImageUrlPrefix();
    }

    /**
     * Set the image server URL prefix.
     *
     * @param imageUrlPrefix String representation of URL prefix.
     */
    public void setImageUrlPrefix(String imageUrlPrefix) {
        // Edits the shared CredentialData in place; the set call stores the same reference again.
        // Nothing happens while no credential data is loaded, so a value set before
        // loadCredentialData is not kept. The other credential setters below follow the same rule.
        final CredentialData credentialData = credentialDataRef.get();

        if (credentialData != null) {
            credentialData.setImageUrlPrefix(imageUrlPrefix);
            credentialDataRef.set(credentialData);
        }
    }

    /**
     * Force the SDK to use new REST base URLs for requests.
     */
    public void setUseRestUrls() {
        final CredentialData credentialData = credentialDataRef.get();

        if (credentialData != null) {
            credentialData.setWillUseRestUrlsForPostRequests(true);
            credentialDataRef.set(credentialData);
        }
    }

    /**
     * Add a field to send on all future InfoPacket requests.
     *
     * @param field Name of the field.
     * @param value Value of the field.
     */
    public void addGlobalInfoPacketField(String field, Object value) {
        final CredentialData credentialData = credentialDataRef.get();

        if (credentialData != null) {
            // The field lives only in the currently loaded CredentialData. A later
            // loadCredentialData, clearCredentialData or resetCredentialData replaces that object,
            // and the field goes with it.
            credentialData.getInfoPacketFields().put(field, value);
            credentialDataRef.set(credentialData);
        }
    }

    /**
     * Get whether the SDK should use new base REST URLs for requests.
     *
     */
    public boolean getWillUseRestUrls() {
        return withCredentialData(new CredentialDataAccessor<Boolean>() {
            @Override
            public Boolean usingCredentialData(CredentialData credentialData) {
                return extractWillUseRestUrls(credentialData);
            }
        }, Boolean.FALSE);
    }

    private Boolean extractWillUseRestUrls(CredentialData credentialData) {
        return credentialData.getWillUseRestUrlsForPostRequests();
    }

    /**
     * Force the SDK to use https for all api requests
     */
    public void setForceHttpsForAllRequests() {
        final CredentialData credentialData = credentialDataRef.get();

        if (credentialData != null) {
            credentialData.setForceHttpsForAllRequests(true);
            credentialDataRef.set(credentialData);
        }
    }

    /**
     * Get whether the SDK should use https for all api requests
     */
    public boolean getForceHttpsForAllRequests() {
        return withCredentialData(new CredentialDataAccessor<Boolean>() {
            @Override
            public Boolean usingCredentialData(CredentialData credentialData) {
                return extractForceHttpsForAllRequests(credentialData);
            }
        }, Boolean.FALSE);
    }

    private Boolean extractForceHttpsForAllRequests(CredentialData credentialData) {
        return credentialData.getForceHttpsForAllRequests();
    }

    /**
     * Get the unsecure client hostname.
     *
     * @return the client hostname string (non-secure API calls)
     */
    public String getHostname() {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractHostname(credentialData);
            }
        }, "");
    }

    private String extractHostname(CredentialData credentialData) {
        return credentialData.getHostName();
    }

    /**
     * Set the hostname used to send HTTP requests.
     *
     * @param hostname
     */
    public void setHostname(String hostname) {
        final CredentialData credentialData = credentialDataRef.get();

        if (credentialData != null) {
            credentialData.setHostName(hostname);
            credentialDataRef.set(credentialData);
        }
    }

    /**
     * Gets the secure client hostname.
     *
     * @return the secure client hostname string (HTTPS API calls)
     */
    public String getSecureHostname() {
        // Uses an empty default, so callers cannot tell a missing hostname apart from an empty
        // one.
        return getSecureHostname("");
    }

    /**
     * Gets the secure client hostname.
     *
     * @param defaultValue the default string to return if hostname does not exist
     * @return the secure client hostname string (HTTPS API calls)
     */
    public String getSecureHostname(final String defaultValue) {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractSecureHostname(credentialData);
            }
        }, defaultValue);
    }

    private String extractSecureHostname(CredentialData credentialData) {
        return credentialData.getSecureHostname();
    }

    /**
     * Gets the secure client hostname.
     *
     * @param port   the port used for the hostname
     * @param defaultValue the default string to return if hostname does not exist
     * @return the secure client hostname string (HTTPS API calls)
     */
    public String getSecureHostname(final int port, final String defaultValue) {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractSecureHostnameWithPort(credentialData, port);
            }
        }, defaultValue);
    }

    private String extractSecureHostnameWithPort(CredentialData credentialData, int port) {
        return credentialData.getSecureHostname(port);
    }

    /**
     * Get the client REST URL for the specific endpoint.
     *
     * @param endPoint the name of the endpoint
     * @return the client REST URL
     */
    public String getSdkRestUrl(final String endPoint, String defaultValue) {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractSdkRestUrl(credentialData, endPoint);
            }
        }, defaultValue);
    }

    private String extractSdkRestUrl(CredentialData credentialData, String endPoint) {
        return credentialData.getSdkRestUrl(endPoint);
    }

    /**
     * Get the base unsecure client REST URL, or defaultValue if no credential data is available.
     *
     * @return the base unsecure client REST URL
     */
    public String getSdkBaseRestUrl(String defaultValue) {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractSdkBaseRestUrl(credentialData);
            }
        }, defaultValue);
    }

    private String extractSdkBaseRestUrl(CredentialData credentialData) {
        // Passing an empty endpoint gives the base URL instead of an endpoint URL.
        return credentialData.getSdkRestUrl("");
    }

    /**
     * Get the secure client REST URL for the specific endpoint.
     *
     * @param endPoint the name of the endpoint
     * @return the secure client REST URL
     */
    public String getSecureSdkRestUrl(final String endPoint, String defaultValue) {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractSecureSdkRestUrl(credentialData, endPoint);
            }
        }, defaultValue);
    }

    private String extractSecureSdkRestUrl(CredentialData credentialData, String endPoint) {
        return credentialData.getSecureSdkRestUrl(endPoint);
    }

    /**
     * Get the secure client REST URL for the specific endpoint.
     *
     * @param port    the port used for the URL
     * @param endPoint the name of the endpoint
     * @return the secure client REST URL
     */
    public String getSecureSdkRestUrl(final int port, final String endPoint, String defaultValue) {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractSecureSdkRestUrlWithPort(credentialData, port, endPoint);
            }
        }, defaultValue);
    }

    private String extractSecureSdkRestUrlWithPort(CredentialData credentialData, int port, String endPoint) {
        return credentialData.getSecureSdkRestUrl(port, endPoint);
    }

    /**
     * Get the base secure client REST url, or defaultValue if no credential data is available.
     * @return the base secure client REST URL
     */
    public String getSecureSdkBaseRestUrl(String defaultValue) {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractSecureSdkBaseRestUrl(credentialData);
            }
        }, defaultValue);
    }

    private String extractSecureSdkBaseRestUrl(CredentialData credentialData) {
        // Passing an empty endpoint gives the base secure URL.
        return credentialData.getSecureSdkRestUrl("");
    }

    /**
     * Get the base secure client REST url, or defaultValue if no credential data is available.
     * @return the base secure client REST URL
     */
    public String getSecureSdkBaseRestUrl(final int port, String defaultValue) {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractSecureSdkBaseRestUrlWithPort(credentialData, port);
            }
        }, defaultValue);
    }

    private String extractSecureSdkBaseRestUrlWithPort(CredentialData credentialData, int port) {
        return credentialData.getSecureSdkRestUrl(port, "");
    }

    /**
     * Get the client key.
     *
     * @return the client key
     */
    public String getClientKey() {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractClientKey(credentialData);
            }
        }, "");
    }

    private String extractClientKey(CredentialData credentialData) {
        return credentialData.getClientKey();
    }

    /**
     * Set the client key.
     *
     * @param clientKey
     */
    public void setClientKey(String clientKey) {
        final CredentialData credentialData = credentialDataRef.get();

        if (credentialData != null) {
            credentialData.setClientKey(clientKey);
            credentialDataRef.set(credentialData);
        }
    }

    /**
     * Get the client name.
     *
     * @return the client name
     */
    public String getClientName() {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractClientName(credentialData);
            }
        }, "");
    }

    private String extractClientName(CredentialData credentialData) {
        return credentialData.getClientName();
    }

    /**
     * Set the client name.
     * @param clientName
     */
    public void setClientName(String clientName) {
        final CredentialData credentialData = credentialDataRef.get();

        if (credentialData != null) {
            credentialData.setClientName(clientName);
            credentialDataRef.set(credentialData);
        }
    }

    /**
     * Get the client id.
     *
     * @return the client id
     */
    public int getClientId() {
        // Falls back to 0 when no credential data is loaded. initializeCredentials treats that
        // value as unset.
        return withCredentialData(new CredentialDataAccessor<Integer>() {
            @Override
            public Integer usingCredentialData(CredentialData credentialData) {
                return extractClientId(credentialData);
            }
        }, 0);
    }

    private Integer extractClientId(CredentialData credentialData) {
        return credentialData.getClientId();
    }

    /**
     * Set the client id.
     * @param clientId
     */
    public void setClientId(int clientId) {
        final CredentialData credentialData = credentialDataRef.get();

        if (credentialData != null) {
            credentialData.setClientId(clientId);
            credentialDataRef.set(credentialData);
        }
    }

    /**
     * Get the latitude string.
     *
     * @return the latitude string
     */
    public String getLatitudeString() {
        // Falls back to the string form of 0.0 when no credential data is loaded;
        // getLongitudeString does the same.
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractLatitudeString(credentialData);
            }
        }, String.valueOf(0.0));
    }

    private String extractLatitudeString(CredentialData credentialData) {
        return credentialData.getLatitudeString();
    }

    /**
     * Get the longitude string.
     *
     * @return the longitude string
     */
    public String getLongitudeString() {
        return withCredentialData(new CredentialDataAccessor<String>() {
            @Override
            public String usingCredentialData(CredentialData credentialData) {
                return extractLongitudeString(credentialData);
            }
        }, String.valueOf(0.0));
    }

    private String extractLongitudeString(CredentialData credentialData) {
        return credentialData.getLongitudeString();
    }

    /**
     * Get latitude value
     *
     * @return latitude
     */
    public Double getLatitude() {
        // Falls back to 0.0 when no credential data is loaded, which callers cannot tell apart
        // from a real zero coordinate.
        return withCredentialData(new CredentialDataAccessor<Double>() {
            @Override
            public Double usingCredentialData(CredentialData credentialData) {
                return extractLatitude(credentialData);
            }
        }, 0.0);
    }

    private Double extractLatitude(CredentialData credentialData) {
        return credentialData.getLatitude();
    }

    /**
     * Get longitude value
     *
     * @return longitude
     */
    public Double getLongitude() {
        return withCredentialData(new CredentialDataAccessor<Double>() {
            @Override
            public Double usingCredentialData(CredentialData credentialData) {
                return extractLongitude(credentialData);
            }
        }, 0.0);
    }

    private Double extractLongitude(CredentialData credentialData) {
        return credentialData.getLongitude();
    }

    /**
     * Return the info packet fields, or null if no credential data is available.
     *
     * @return the info packet fields
     */
    public Map<String, Object> getInfoPacketMap() {
        // Returns null, not an empty map, when no credential data is loaded, so callers must check
        // before use.
        return withCredentialData(new CredentialDataAccessor<Map<String, Object>>() {
            @Override
            public Map<String, Object> usingCredentialData(CredentialData credentialData) {
                return extractInfoPacketMap(credentialData);
            }
        }, null);
    }

    private Map<String, Object> extractInfoPacketMap(CredentialData credentialData) {
        return credentialData.getInfoPacketFields();
    }

    /**
     * Return the client SDK's configuration map.
     *
     * @return A Map<String, Object> representation of the client's settings.
     */
    public Map<String, Object> getConfigMap() {
        return withConfigData(new ConfigDataAccessor<Map<String, Object>>() {
            @Override
            public Map<String, Object> usingConfigData(ConfigData configData) {
                return extractConfigMap(configData);
            }
        }, null);
    }

    private Map<String, Object> extractConfigMap(ConfigData configData) {
        return configData.getConfigMap();
    }

    /**
     * Removes the current configuration data.
     */
    public void clearConfigData() {
        configDataRef.set(null);
    }

    /**
     * Removes the current credential data.
     */
    public void clearCredentialData() {
        credentialDataRef.set(null);
    }

    /**
     * Sets the controller object which provides access to configuration data.
     * @param configDataController The ConfigDataController used for this ConfigManager instance.
     */
    public void setConfigDataController(ConfigDataController configDataController) {
        this.configDataController = configDataController;
    }

    /**
     * Clears the credential data and the credential data controller so that credentials can be
     * initialized again.
     */
    public synchronized void resetCredentialData() {
        // Clearing the data, the controller and the flag lets initializeCredentials build a new
        // controller. The request signature and signatureInitialized are left as they are, so
        // getSdkRequestSignature keeps returning the old signature.
        clearCredentialData();
        setCredentialDataController(null);
        credentialsInitialized = false;
    }

    /**
     * Retrieves a value from the config map by key.
     * @param key The key associated with the value to be retrieved from the config map.
     *
     * @return The retrieved value object or null if it doesn't exist.
     */
    public Object getFromAppConfig(String key) {
        ConfigData configData = configDataRef.get();
        return configData == null ? null : configData.getValue(key);
    }

    /**
     * Uses the given accessor to retrieve data from the config data and returns the result of the accesor.
     * If config data is not available, defaultValue is returned instead.
     * @param accessor The accessor object which provides access to config data via the ConfigDataAccessor#usingConfigData method.
     * @param defaultValue The value returned if config data is not available.
     * @param <T> The return type of the accessor.
     * @return The result of the accessor's usingConfigData method or defaultValue if the data is not available.
     */
    public <T> T withConfigData(ConfigDataAccessor<T> accessor, T defaultValue) {
        // The reference is read once, so the accessor works on one consistent object even if the
        // data is cleared or replaced concurrently. The accessor is never called with null.
        ConfigData configData = configDataRef.get();
        return configData != null ? accessor.usingConfigData(configData) : defaultValue;
    }

    /**
     * Uses the given accessor to retrieve data from the credential data and returns the result of the accesor.
     * If credential data is not available, defaultValue is returned instead.
     * @param accessor The accessor object which provides access to credential data via the CredentialDataAccessor#usingCredentialData method.
     * @param defaultValue The value returned if credential data is not available.
     * @param <T> The return type of the accessor.
     * @return The result of the accessor's usingCredentialData method or defaultValue if the data is not available.
     */
    public <T> T withCredentialData(CredentialDataAccessor<T> accessor, T defaultValue) {
        // Same single read as withConfigData. If no credential data is loaded, defaultValue is
        // returned and the accessor is not called.
        CredentialData credentialData = credentialDataRef.get();
        return credentialData != null ? accessor.usingCredentialData(credentialData) : defaultValue;
    }

    /**
     * Causes the current thread to wait until the settings data is available.  This method will block for up to 30
     * seconds before giving up; the current config data (possibly null) is returned afterwards.
     *
     * @return The ConfigData representing the settings data or null if none could be retrieved.
     */
    public ConfigData awaitConfigData() {
        ConfigData configData = null;

        try {
            // await returns false on timeout. The data read afterwards may still be null, or it
            // may have arrived just after the timeout.
            boolean timedOut = !configLatch.await(30, TimeUnit.SECONDS);
            if(timedOut) {
                WelsavelSdk.getLogger().d(logTag, "Config data request timed out.");
            }
            configData = configDataRef.get();
        } catch(InterruptedException e) {
            // After an interrupt, null is returned even if config data is already present.
            WelsavelSdk.getLogger().e("RetailSdk", "Interrupted while waiting for config data.");
        }

        return configData;
    }

    /**
     * Tries to load settings data using the config data controller.
     * @return True if settings data retrieval was successful; false otherwise.
     */
    public synchronized boolean loadConfigData() {
        // Requires a controller from initialize or setConfigDataController. A null result still
        // replaces the current config data and opens the latch.
        final ConfigData configData = configDataController.loadConfigData();
        setConfigData(configData);

        return configData != null;
    }

    /**
     * Tries to load settings data, skipping any cached config map.
     * @return True if settings data retrieval was successful; false otherwise.
     */
    public synchronized boolean loadConfigDataWithoutCache() {
        // The result replaces the current config data even when it is null. A failed forced reload
        // therefore leaves no config data until a later load succeeds.
        final ConfigData configData = configDataController.loadConfigData(ConfigMapDataMode.SKIP_CACHED_CONFIG_MAP_LOAD);
        setConfigData(configData);
        if (configData == null) {
            WelsavelSdk.getLogger().e("RetailSdk", "Failed to force reload of config data.");
        }

        return configData != null;
    }

    /**
     * Set the config data.
     *
     * @param configData The ConfigData object to set.
     */
    private void setConfigData(ConfigData configData) {
        configDataRef.set(configData);
        // Counted down even when configData is null, so a failed load releases threads in
        // awaitConfigData with null instead of leaving them to wait out the 30 second timeout.
        configLatch.countDown();
    }

    /**
     * Returns a Location object representing the current location of the device or null if a location request has not been initiated
     * or the location is currently being retrieved.
     * @return The current location as a Location object or null if a request has not been initiated or the location is currently being retrieved.
     */
    public Location getLocation() {
        return locationRef.get();
    }

    /**
     * Block the current thread until a location is obtained or an exception occurs.
     * @return the location when receieved or null if not initialized or an exception is encountered;
     */
    public Location awaitLocation() {
        // Before initialize there may be no provider, so nothing is awaited and null is returned.
        if(!configInitialized) {
            return null;
        }

        Location location;

        try {
            locationProvider.awaitLocation();
            location = locationRef.get();
        } catch(Exception e) {
            WelsavelSdk.getLogger().e("RetailSdk", "Interrupted while waiting for location data.");
            location = null;
        }

        return location;
    }

    /**
     * Ask the location provider to fetch the device location.
     */
    public synchronized void fetchLocation() {
        // Before initialize there is no provider, so the request is dropped without notice.
        if(!configInitialized) {
            return;
        }
        locationProvider.fetchLocation();
    }

    /**
     * Retry a failed location fetch if no location event was received yet or the last one was a
     * permission denial, and coarse or fine location permission is now granted.
     */
    public void retryFailedLocationFetch() {

        if(!configInitialized) {
            return;
        }

        // The double negation is true when either coarse or fine location permission is granted.
        // permsRegistrar must already be set by initializePermsRegistrar or setPermsRegistrar,
        // because the configInitialized check does not cover it.
        final boolean hasLocationPermission =
                !(!permsRegistrar.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        !permsRegistrar.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));

        final LocationProviderEvent.Type eventType = getLocationEventType();

        // A null type means no provider event has arrived since initialize or tearDown. Any type
        // other than LOCATION_PERMISSION_DENIED means the last fetch did not fail for lack of
        // permission, so no retry is made.
        final boolean isRetryApplicable = eventType == null || eventType.equals(LocationProviderEvent.Type.LOCATION_PERMISSION_DENIED);
        if(isRetryApplicable && hasLocationPermission) {
            WelsavelSdk.getLogger().d("WelsavelSdk", "Attempting to retry failed location fetch due to initial permission denial.");
            locationProvider.retryFailedLocationFetch();
        }
    }

    /**
     * Forward an activityResult to the underlying location provider.
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded only after initialize; earlier results are dropped.
        if(!configInitialized) {
            return;
        }

        locationProvider.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Upate the location reference with the given location.
     */
    void updateLocationReference(Location location) {
        // The stored location is updated even when no credential data is loaded. The location is
        // copied into credential data through the controller only when that data is present.
        locationRef.set(location);

        final CredentialData credentialData = credentialDataRef.get();
        if (credentialData != null) {
            // A credential data controller must be set whenever credential data is loaded, or this
            // call has nothing to delegate to.
            credentialDataController.updateLocation(credentialData, location);
            credentialDataRef.set(credentialData);
        }
    }

    void setLocationEventType(LocationProviderEvent.Type eventType) {
        this.locationEventTypeRef.set(eventType);
    }

    LocationProviderEvent.Type getLocationEventType() {
        return this.locationEventTypeRef.get();
    }

    /**
     * Indicates whether the underlying location provider is connected to and receiving data from a
     * device location provider.
     * @return True if connected and receiving location updates; false otherwise.
     */
    public boolean connectedToLocationProvider() {

        // Returns false before initialize, whatever the state of any injected provider.
        if (!configInitialized) {
            return false;
        }

        return locationProvider.connectedToProvider();
    }

    /**
     * Receives notification of the results of a requestSdkPermissions call.
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestSdkPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results that arrive before initializePermsManager, or after tearDown, are dropped.
        if(permsManagerInitialized) {
            permsManager.onRequestSdkPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Tear down configuration and credential data controllers, location providers, permissions registrar/manager, and
     * reset so the default implementations will be used when instances are required.
     */
    synchronized void tearDown() {
        // Clears controllers, data, provider and permission objects, then resets every initialized
        // flag so the next initialize calls install defaults again. The config latch and the
        // fetch-during-init settings are not reset.
        setConfigDataController(null);
        clearConfigData();

        setCredentialDataController(null);
        clearCredentialData();

        setConfigLocationProvider(null);

        setPermsRegistrar((AbsSdkPermissionsRegistrar)null);
        setPermsManager((SdkPermissionsManager)null);

        locationRef.set(null);
        locationEventTypeRef.set(null);

        configInitialized = false;
        credentialsInitialized = false;
        requestSignature = null;
        signatureInitialized = false;
        permsRegistrarInitialized = false;
        permsManagerInitialized = false;

        // Releases the application context and SDK so that the singleton keeps neither after
        // teardown.
        if(context != null) {
            context = null;
        }

        if(welsavelSdk != null) {
            welsavelSdk = null;
        }
    }

    /**
     * Retrieves the CredentialData object associated with the current config manager instance or null if the
     * credential data is not available.
     *
     * @return    the CredentialData for the current config manager or null
     */
    public static CredentialData getCredentialData() {
        // Returns the live object held by the singleton, not a copy, so changes made through it
        // are seen by every getter here.
        return getInstance().credentialDataRef.get();
    }

    /**
     * Determines whether or not this instance of the SDK will sign API requests.
     * @return True if requests will be signed; false otherwise.
     */
    public boolean willSignRequest() {
        return getSdkRequestSignature() != null;
    }

    /**
     * Creates a signature for the given bytes using the SDK request signature.
     *
     * @param    arrayToEncode byte array representation of string that to convert
     * @return    the signature, or null if requests are not signed
     */
    public static String encodeSignature(byte[] arrayToEncode) {
        // Null when the signature has not been initialized, which callers treat as unsigned
        // requests.
        return getInstance().getSdkRequestSignature() == null ? null : getInstance().getSdkRequestSignature().createSignature(arrayToEncode);
    }

    static final class InstanceHolder {
        /**
         * Holder idiom: INSTANCE is created the first time getInstance touches InstanceHolder. JVM
         * class initialization ensures it is created once, even with several threads.
         */
        private static final ConfigManager INSTANCE = new ConfigManager();
    }
}
