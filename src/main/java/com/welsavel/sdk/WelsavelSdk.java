/*
 * Singleton entry point that builds and starts the SDK. Builder checks its settings, pushes
 * credentials and flags into ConfigManager, starts Metrics on the executor, and flattens feature
 * groups into a map keyed by class. A with() call stores the instance, then setUpLifecycle tracks
 * the current activity and runs initFeatures. initFeatures sorts the features, gives each a
 * context, a listener and a permissions registrar, starts a core feature, then chains every
 * feature's init task to the core task and to its declared dependencies before starting it. A
 * counting listener reports overall success once every mapped feature has succeeded; tearDown
 * shuts the executor and clears the singleton.
 */
package com.welsavel.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.welsavel.sdk.concurrent.DependsOnFeatures;
import com.welsavel.sdk.concurrent.SdkTaskDependentException;
import com.welsavel.sdk.concurrent.SdkTaskPriorityExecutor;
import com.welsavel.sdk.config.ConfigManager;
import com.welsavel.sdk.config.SdkPermissionsManager;
import com.welsavel.sdk.config.SdkPermissionsRegistrar;
import com.welsavel.sdk.metrics.Metrics;
import com.welsavel.sdk.session.SdkSessionManager;
import com.welsavel.sdk.utility.SdkMetadataClientVars;
import com.welsavel.sdk.utility.SdkUtils;

import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class WelsavelSdk {


    /**
     * Returned by getLogger while no instance exists.
     */
    static final SdkLogger defaultLogger = new SdkDefaultLogger();
    public static final String TAG = "WelsavelSdk";
    public static final String GENERIC_TAG = "VendorSdk";
    public static final String DEFAULT_HOSTNAME = "http://sdk.vendor.example";
    /**
     * Volatile so that the double-checked locking in the with() methods reads an up-to-date
     * reference outside the lock.
     */
    static volatile WelsavelSdk instance;
    final SdkLogger logger;
    final boolean debuggable;
    final boolean handlePermissionFlowManually;
    private final Context context;
    /**
     * Keys are the concrete feature classes, including the members of any SdkFeatureGroup as
     * flattened by collectFeatures.
     */
    private final Map<Class<? extends SdkFeature>, SdkFeature> sdkFeatures;
    private final ExecutorService executorService;
    private final SdkFeatureInitListener<?> featureInitListener;
    private final SdkFeatureInitListener<WelsavelSdk> initListener;
    private final Set<String> wantedDangerousPermissions;
    private final SdkPermissionsListener permissionsListener;
    private final ConfigManager configManager;
    private WeakReference<Activity> currentActivity;
    private ActivityLifecycleCallbackHelper lifecycleCallbackHelper;
    /**
     * Set to true at most once, by the listener from createInitListener, and reset to false by
     * tearDown.
     */
    private AtomicBoolean initialized;

    WelsavelSdk(Context context, Map<Class<? extends SdkFeature>, SdkFeature> sdkFeatures,
                 SdkTaskPriorityExecutor priorityExecutor, SdkLogger logger, boolean debuggable,
                 SdkFeatureInitListener<WelsavelSdk> initListener,
                 SdkPermissionsListener permissionsListener, ConfigManager configManager,
                 boolean handlePermissionFlowManually) {
        this.context = context;
        this.sdkFeatures = sdkFeatures;
        this.initialized = new AtomicBoolean(false);
        this.executorService = priorityExecutor;
        this.initListener = initListener;
        this.logger = logger;
        this.debuggable = debuggable;
        // One success is expected per map entry, and a group and each of its members are separate
        // entries. Example: passing one group that holds two features gives three entries, so
        // three successes are needed.
        this.featureInitListener = createInitListener(sdkFeatures.size());
        wantedDangerousPermissions = new HashSet<>();
        this.permissionsListener = permissionsListener;
        this.configManager = configManager;
        this.handlePermissionFlowManually = handlePermissionFlowManually;
    }

    /**
     * Only the first call builds an instance; later calls return the existing one and ignore their
     * arguments.
     */
    public static WelsavelSdk with(Context context, SdkFeature... sdkFeatures) {
        if (instance == null) {
            synchronized (WelsavelSdk.class) {
                if (instance == null) {
                    setInstance(new Builder(context).features(sdkFeatures).build());
                }
            }
        }
        return instance;
    }

    public static WelsavelSdk with(Context context, String hostName, SdkFeature... sdkFeatures) {
        if (instance == null) {
            synchronized (WelsavelSdk.class) {
                if (instance == null) {
                    setInstance(new Builder(context).hostName(hostName).features(sdkFeatures).build());
                }
            }
        }
        return instance;
    }

    public static WelsavelSdk with(Context context, String hostName, int clientId,
                                    String clientName, String clientKey,
                                    SdkFeature... sdkFeatures) {
        if (instance == null) {
            synchronized (WelsavelSdk.class) {
                if (instance == null) {
                    setInstance(new Builder(context).hostName(hostName)
                            .clientId(clientId)
                            .clientName(clientName)
                            .clientKey(clientKey).features(sdkFeatures).build());
                }
            }
        }
        return instance;
    }

    /**
     * Installs a prebuilt instance, for example from Builder.build(). It is ignored if a singleton
     * already exists.
     */
    public static WelsavelSdk with(WelsavelSdk sdk) {
        if (instance == null) {
            synchronized (WelsavelSdk.class) {
                if (instance == null) {
                    setInstance(sdk);
                }
            }
        }
        return instance;
    }

    /**
     * The instance is published before setUpLifecycle runs. If setup throws, tearDown shuts the
     * executor and clears the singleton before the exception is rethrown, so a later with() can
     * try again.
     */
    private static void setInstance(WelsavelSdk gpSdk) {
        instance = gpSdk;
        try {
            gpSdk.setUpLifecycle();
        } catch (RuntimeException e) {
            tearDown();
            throw e;
        }
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public WelsavelSdk setCurrentActivity(Activity activity) {
        // A weak reference keeps the SDK from holding an activity reachable after the system drops
        // it.
        currentActivity = new WeakReference<>(activity);
        return this;
    }

    public Activity getCurrentActivity() {
        // Null if no activity was ever set or the referenced one has been collected.
        return (currentActivity != null) ? currentActivity.get() : null;
    }

    private Activity toActivity(Context context) {
        return context instanceof Activity ? (Activity) context : null;
    }

    static WelsavelSdk getInstance() {
        // Package-level strict accessor used by getSdkFeature; unlike the other static helpers, it
        // throws instead of returning a default.
        if (instance == null) {
            throw new IllegalStateException("Must Initialize WelsavelSdk before using instance()");
        }
        return instance;
    }

    /* Subset of sessions-related APIs */
    public static void addSessionPropertyChangeListener(PropertyChangeListener listener) {
        SdkSessionManager.getInstance().addChangeListener(listener);
    }

    public static void removeSessionPropertyChangeListener(PropertyChangeListener listener) {
        SdkSessionManager.getInstance().removeChangeListener(listener);
    }

    public static void addSessionEventListener(SdkSessionManager.SessionEventListener eventListener) {
        SdkSessionManager.getInstance().addSessionEventListener(eventListener);
    }

    public static void convertToUserSessionAsync(Long userId) {
        SdkSessionManager.getInstance().convertToUserSessionAsync(userId);
    }

    public static String convertToUserSessionSync(Long userId) {
        return SdkSessionManager.getInstance().convertToUserSessionSync(userId);
    }

    public static void logoutUserAsync() {
        SdkSessionManager.getInstance().logoutUserAsync();
    }

    public static String getSessionId() {
        return SdkSessionManager.getInstance().getSessionId();
    }

    /* END Subset of sessions-related APIs */

    private void setUpLifecycle() {
        // Builder stores the application context, so for built instances this usually yields null
        // and the current activity stays empty until a lifecycle callback fires.
        Activity activity = toActivity(context);
        setCurrentActivity(activity);
        lifecycleCallbackHelper = new ActivityLifecycleCallbackHelper(context);
        // Created, started and resumed events each replace the current activity. No callback here
        // clears it, so it can keep pointing at a paused activity.
        lifecycleCallbackHelper.registerActivityCallbacks(new ActivityLifecycleCallbackHelper.ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }
        });

        // Runs after the helper exists because initFeatures may register the permissions manager
        // on that same helper.
        initFeatures(context);
    }

    static void tearDown() {
        // The null checks let tearDown run on a partly set-up instance, such as after
        // setUpLifecycle failed before the helper was created. shutdownNow interrupts init tasks
        // that are still running.
        if (instance != null && instance.executorService != null) {
            instance.executorService.shutdownNow();
        }
        if (instance != null && instance.initialized != null) {
            instance.initialized.set(false);
        }
        if (instance != null && instance.lifecycleCallbackHelper != null) {
            instance.lifecycleCallbackHelper.clearActivityCallbacks();
            instance.lifecycleCallbackHelper = null;
        }
        instance = null;
    }

    public ActivityLifecycleCallbackHelper getActivityLifecycleCallbackHelper() {
        return lifecycleCallbackHelper;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public String getVersion() {
        return "4.3.0.5-SNAPSHOT";
    }

    public String getIdentifier() {
        return "com.welsavel.sdk:sdk-android-core";
    }

    void initFeatures(Context context) {
        Collection<SdkFeature> sdkFeatures = getSdkFeatures();
        // The core feature is not in the map, so it is not counted by featureInitListener and
        // reports to the DUMMY listener instead.
        SdkFeature coreFeature = new CoreSdkFeature();

        List<SdkFeature> featureList = new ArrayList<>(sdkFeatures);
        // Sorting with SdkFeature.compareTo puts each feature after the features it names in
        // DependsOnFeatures, and puts annotated features after unannotated ones.
        Collections.sort(featureList);

        coreFeature.setFeatureParameters(context, this, SdkFeatureInitListener.DUMMY);
        // Every feature writes into one HashSet, so a permission declared by several features is
        // stored once.
        coreFeature.onDeclareDangerousPermissions(wantedDangerousPermissions);

        for (SdkFeature sdkFeature : featureList) {
            sdkFeature.setFeatureParameters(context, this, featureInitListener);
            sdkFeature.onDeclareDangerousPermissions(wantedDangerousPermissions);
        }

        // The registrar is created only after every feature has declared its permissions, and then
        // the same registrar is handed to the core feature and to each listed feature.
        configManager.initializePermsRegistrar(this);
        coreFeature.setSdkPermissionsRegistrar(configManager.getSdkPermissionsRegistrar());

        for (SdkFeature sdkFeature : featureList) {
            sdkFeature.setSdkPermissionsRegistrar(configManager.getSdkPermissionsRegistrar());
        }

        configManager.initializePermsManager(this);
        // Unless the app chose the manual flow, the permissions manager receives the activity
        // lifecycle callbacks.
        if (!handlePermissionFlowManually) {
            lifecycleCallbackHelper.registerActivityCallbacks(configManager.getSdkPermissionsManager());
        }

        // The core task is started before any feature is chained to it in the loop below.
        coreFeature.initialize();

        StringBuilder sb = null;

        // The banner is built only when debug logging is enabled for TAG, so the string work is
        // skipped otherwise.
        if (getLogger().isLoggable(TAG, Log.DEBUG)) {
            sb = new StringBuilder("SDK Ignition Lift-off ")
                    .append(getIdentifier()).append(", ").append("Version: ")
                    .append(getVersion()).append(",\n")
                    .append(" Build ID: ").append("20161004-2045").append(",\n")
                    .append(" Build Git Hash: ").append("959fd62").append(",\n")
                    .append(" with the following SDK features:\n");
        }
        for (SdkFeature sdkFeature : featureList) {
            // Dependencies must be attached before initialize(), which submits the feature's task
            // to the executor.
            sdkFeature.initTask.addTaskDependent(coreFeature.initTask);
            // Dependencies are resolved against the field map, which includes group members, not
            // against the sorted local list.
            addFeatureDependencies(this.sdkFeatures, sdkFeature);
            sdkFeature.initialize();
            if (sb != null) {
                sb.append(sdkFeature.getIdentifier())
                        .append(" [Version: ").append(sdkFeature.getVersion())
                        .append("]\n");
            }
        }
        if (sb != null) {
            getLogger().d(TAG, sb.toString());
        }
    }

    @SuppressWarnings("unchecked")
    void addFeatureDependencies(Map<Class<? extends SdkFeature>, SdkFeature> sdkFeatures, SdkFeature feature) {
        // An interface listed in DependsOnFeatures matches every registered feature that
        // implements it, even none, without error. A class must be an exact key in the map,
        // otherwise SdkTaskDependentException is thrown. Example: DependsOnFeatures({Foo.class})
        // with no Foo passed to the Builder throws.
        DependsOnFeatures dependsOnFeatures = feature.getClass().getAnnotation(DependsOnFeatures.class);
        if (dependsOnFeatures != null) {
            for (Class<?> dependentFeature : dependsOnFeatures.value()) {
                if (dependentFeature.isInterface()) {
                    for (SdkFeature sdkFeature : sdkFeatures.values()) {
                        if (dependentFeature.isAssignableFrom(sdkFeature.getClass())) {
                            feature.initTask.addTaskDependent(sdkFeature.initTask);
                        }
                    }
                } else {
                    SdkFeature sdkFeature = sdkFeatures.get(dependentFeature);
                    if (sdkFeature == null) {
                        throw new SdkTaskDependentException("Referenced Feature was null, does the feature exist?");
                    }
                    feature.initTask.addTaskDependent(sdkFeature.initTask);
                }
            }
        }
    }

    public static void onRequestSdkPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (instance != null) {
            // Forwards an Activity permission result to ConfigManager; it is dropped when no
            // instance exists.
            instance.configManager.onRequestSdkPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    public static SdkPermissionsManager getSdkPermissionsManager() {
        return instance == null ? null : instance.configManager.getSdkPermissionsManager();
    }

    public static SdkPermissionsRegistrar getSdkPermissionsRegistrar() {
        return instance == null ? null : instance.configManager.getSdkPermissionsRegistrar();
    }

    public static void addGlobalInfoPacketField(String key, Object value) {
        if (instance != null) {
            instance.configManager.addGlobalInfoPacketField(key, value);
        }
    }

    public SdkPermissionsListener getSdkPermissionsListener() {
        return permissionsListener;
    }

    public Collection<SdkFeature> getSdkFeatures() {
        return sdkFeatures.values();
    }

    public Collection<String> getWantedSdkDangerousPermissions() {
        // A read-only view, so permissions added later to the underlying set still show through
        // it.
        return Collections.unmodifiableSet(wantedDangerousPermissions);
    }

    public static <T extends SdkFeature> T getSdkFeature(Class<T> feature) {
        return getInstance().getCurrentSdkFeature(feature);
    }

    @SuppressWarnings("unchecked")
    <T extends SdkFeature> T getCurrentSdkFeature(Class<T> feature) {
        // Lookup is by exact class, so asking for a superclass or interface of a registered
        // feature returns null.
        return (T) sdkFeatures.get(feature);
    }

    public static boolean isDebuggable() {
        return instance == null ? false : instance.debuggable;
    }

    public static boolean isInitialized() {
        return instance != null ? instance.initialized.get() : false;
    }

    public static SdkLogger getLogger() {
        return instance == null ? defaultLogger : instance.logger;
    }

    private static Map<Class<? extends SdkFeature>, SdkFeature> toFeatureMap(Collection<? extends SdkFeature> sdkFeatures) {
        Map<Class<? extends SdkFeature>, SdkFeature> featureMap = new HashMap<>(sdkFeatures.size());
        collectFeatures(featureMap, sdkFeatures);
        return featureMap;
    }

    private static void collectFeatures(Map<Class<? extends SdkFeature>, SdkFeature> featureMap, Collection<? extends SdkFeature> sdkFeatures) {
        for (SdkFeature feature : sdkFeatures) {
            // A class seen twice keeps the later instance. A group is stored under its own class
            // and its members are added recursively.
            featureMap.put(feature.getClass(), feature);
            if (feature instanceof SdkFeatureGroup) {
                collectFeatures(featureMap, ((SdkFeatureGroup) feature).getSdkFeatures());
            }
        }
    }

    SdkFeatureInitListener<?> createInitListener(int expectedFeatureInits) {
        return new SdkFeatureInitListener<Object>() {
            // The latch is only used as a thread-safe counter; nothing here waits on it.
            final CountDownLatch countDownLatch = new CountDownLatch(expectedFeatureInits);

            @Override
            public void initSuccessful(Object result) {
                countDownLatch.countDown();
                // Once the count reaches zero, later countDown calls keep it at zero, so
                // compareAndSet makes initListener hear success at most once. Example: with three
                // features, only the third success fires it.
                if (countDownLatch.getCount() == 0 && initialized.compareAndSet(false, true)) {
                    initListener.initSuccessful(WelsavelSdk.this);
                }

            }

            @Override
            public void initError(Exception exception) {
                // Errors are forwarded every time and do not count down, so after any error the
                // count cannot reach zero through these calls alone.
                initListener.initError(exception);
            }
        };
    }


    /**
     * Most setters reject null or empty input with IllegalArgumentException, and a second call
     * with IllegalStateException. The flag methods and debuggable can be called repeatedly.
     */
    public static class Builder {
        private final Context context;
        private boolean debuggable;
        private String clientKey;
        private String clientName;
        private int clientId;
        private String hostName;
        private String imageUrlPrefix;
        private SdkLogger logger;
        private SdkFeature[] features;
        private SdkTaskPriorityExecutor priorityExecutor;
        private SdkFeatureInitListener<WelsavelSdk> featureInitListener;
        private SdkPermissionsListener permissionsListener;
        private Metrics metrics;
        private ConfigManager configManager;
        private boolean restUrlsEnabled = true;
        private boolean requestSigningEnabled = true;
        private boolean forceHttps = false;
        private boolean fetchAppConfig = true;
        private boolean fetchSession = true;
        private boolean handlePermissionsManually = false;
        /**
         * Connection builders keyed by tag; a TreeMap keeps them sorted by tag, and a repeated tag
         * replaces the earlier builder.
         */
        private Map<String, GpNetwork.ConnectionBuilder> connectionBuilders = new TreeMap<>();
        private HashMap<String, Object> globalInfoPacketFields;
        private SdkSessionManager sessionManager;

        /**
         * Package-level constructor that lets ConfigManager, Metrics and the session manager be
         * supplied directly. Only the application context is kept.
         */
        Builder(Context context, ConfigManager configManager, Metrics metrics, SdkSessionManager sessionManager) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            if(configManager == null) {
                throw new IllegalArgumentException("ConfigManager instance must not be null.");
            }
            if(metrics == null) {
                throw new IllegalArgumentException("Metrics instance must not be null.");
            }
            if(sessionManager == null) {
                throw new IllegalArgumentException("SdkSessionManager instance must not be null.");
            }
            this.context = context.getApplicationContext();
            this.configManager = configManager;
            this.metrics = metrics;
            this.sessionManager = sessionManager;
            globalInfoPacketFields = new HashMap<>();
        }

        HashMap<String, Object> getGlobalInfoPacketFields() {
            return globalInfoPacketFields;
        }

        public Builder(Context context){
            // The public constructor uses the shared singleton instances of these three
            // collaborators.
            this(context, ConfigManager.getInstance(), Metrics.getInstance(), SdkSessionManager.getInstance());
        }

        /**
         * Inject a global InfoPacket field that is handed to the {@link ConfigManager} when the SDK is built.
         *
         * @param key   unique key to your global info packet data field, must not be null or empty
         * @param value the data of the field
         * @return this {@link WelsavelSdk.Builder} instance
         */
        public Builder injectGlobalInfoPacketField(String key, Object value) {
            // Any value, including null, is accepted. A repeated key overwrites the earlier value.
            if (SdkUtils.isNullOrEmpty(key)) {
                throw new IllegalArgumentException("Injected Global InfoPacket Field's key must not be null or empty");
            }
            globalInfoPacketFields.put(key, value);
            return this;
        }

        public Builder clientKey(String clientKey) {
            if (SdkUtils.isNullOrEmpty(clientKey)) {
                throw new IllegalArgumentException("SDK Client Key must not be null or empty.");
            }
            if (this.clientKey != null) {
                throw new IllegalStateException("SDK Client Key already set.");
            }
            this.clientKey = clientKey;
            return this;
        }

        public Builder clientName(String clientName) {
            if (SdkUtils.isNullOrEmpty(clientName)) {
                throw new IllegalArgumentException("SDK Client Name must not be null or empty.");
            }
            if (this.clientName != null) {
                throw new IllegalStateException("SDK Client Name already set.");
            }
            this.clientName = clientName;
            return this;
        }

        public Builder clientId(int clientId) {
            if (clientId <= 0) {
                throw new IllegalArgumentException("SDK Client ID must not equal to or below zero.");
            }
            // Zero means unset, so any earlier positive ID makes a second call fail.
            if (this.clientId > 0) {
                throw new IllegalStateException("SDK Client ID already set.");
            }
            this.clientId = clientId;
            return this;
        }

        public Builder imageUrlPrefix(String imageUrlPrefix) {
            if (SdkUtils.isNullOrEmpty(imageUrlPrefix)) {
                throw new IllegalArgumentException("SDK Image URL prefix must not be null or empty.");
            }
            if (this.imageUrlPrefix != null) {
                throw new IllegalStateException("SDK Image URL prefix already set.");
            }
            this.imageUrlPrefix = imageUrlPrefix;
            return this;
        }

        public Builder hostName(String hostName) {
            if (SdkUtils.isNullOrEmpty(hostName)) {
                throw new IllegalArgumentException("SDK Hostname must not be null or empty.");
            }
            if (this.hostName != null) {
                throw new IllegalStateException("SDK Hostname already set.");
            }
            this.hostName = hostName;
            return this;
        }

        public Builder doNotFetchAppConfig(){
            fetchAppConfig = false;
            return this;
        }

        public Builder doNotFetchSession(){
            fetchSession = false;
            return this;
        }

        public Builder handlePermissionsFlowManually(){
            handlePermissionsManually = true;
            return this;
        }

        /** @deprecated REST URLs are now enabled by default */
        @Deprecated
        public Builder useRestUrlsForPostRequests(){
            getLogger().d(TAG, "REST URLs for network requests are enabled by default. Please call disableRestUrlsForPostRequests() to disable.");
            return this;
        }

        public Builder disableRestUrlsForPostRequests(){
            restUrlsEnabled = false;
            return this;
        }

        public Builder disableRequestSigning(){
            requestSigningEnabled = false;
            return this;
        }

        public Builder forceHttpsForAllRequests(){
            forceHttps = true;
            return this;
        }

        public Builder restoreUserState(Long userId, String sessionId) {
            // Unlike the other setters, this acts on the session manager immediately rather than
            // at build().
            sessionManager.restoreUserState(userId, sessionId);
            return this;
        }

        public Builder features(SdkFeature... features) {
            if (features == null) {
                throw new IllegalArgumentException("SDK Features must not be null.");
            }
            if (features.length == 0) {
                throw new IllegalArgumentException("SDK Features must not be empty.");
            }
            if (this.features != null) {
                throw new IllegalStateException("SDK Features already set.");
            }
            this.features = features;
            return this;
        }

        public Builder featureInitListener(SdkFeatureInitListener<WelsavelSdk> featureInitListener) {
            if (featureInitListener == null) {
                throw new IllegalArgumentException("SdkFeatureInitListener must not be null.");
            }
            if (this.featureInitListener != null) {
                throw new IllegalStateException("SdkFeatureInitListener already set.");
            }
            this.featureInitListener = featureInitListener;
            return this;
        }

        public Builder priorityExecutor(SdkTaskPriorityExecutor priorityExecutor) {
            if (priorityExecutor == null) {
                throw new IllegalArgumentException("SdkPriorityTaskExecutor must not be null.");
            }
            if (this.priorityExecutor != null) {
                throw new IllegalStateException("SdkPriorityTaskExecutor already set.");
            }
            this.priorityExecutor = priorityExecutor;
            return this;
        }

        public Builder setSdkPermissionsListener(SdkPermissionsListener permissionsListener) {
            if (permissionsListener == null) {
                throw new IllegalArgumentException("SdkPermissionsListener must not be null.");
            }
            if (this.permissionsListener != null) {
                throw new IllegalStateException("SdkPermissionsListener already set.");
            }
            this.permissionsListener = permissionsListener;
            return this;
        }

        public Builder logger(SdkLogger logger) {
            if (logger == null) {
                throw new IllegalArgumentException("SDK Logger must not be null.");
            }
            if (this.logger != null) {
                throw new IllegalStateException("SDK Logger already set.");
            }
            this.logger = logger;
            return this;
        }

        public Builder debuggable(boolean enabled) {
            this.debuggable = enabled;
            return this;
        }
        /**
         * Use this to use a custom default GpNetwork.ConnectionBuilder.
         */
        public Builder setDefaultConnectionBuilder(GpNetwork.ConnectionBuilder connectionBuilder){
            if(connectionBuilder == null){
                throw new IllegalArgumentException();
            }
            // Stored under a fixed tag, so calling this again replaces the previous default.
            this.connectionBuilders.put("defaultRequestBuilder",connectionBuilder);
            return this;
        }

        public Builder addConnectionBuilder(String connectionTag, GpNetwork.ConnectionBuilder connectionBuilder){
            if(TextUtils.isEmpty(connectionTag)){
                throw new IllegalArgumentException();
            }
            if(connectionBuilder == null){
                throw new IllegalArgumentException();
            }
            this.connectionBuilders.put(connectionTag,connectionBuilder);
            return this;
        }

        public WelsavelSdk build() {
            // features() is the only mandatory setter, and its absence is caught only here.
            if (features == null) {
                throw new IllegalStateException("SDK Features must not be null.");
            }
            // Connection builders are registered globally before the remaining steps, so they stay
            // registered even if a later step throws.
            GpNetwork.addConnectionBuilders(connectionBuilders);
            if (logger == null) {
                if (debuggable) {
                    // Without an explicit logger, a debuggable build logs at DEBUG level and other
                    // builds use the logger's default level.
                    logger = new SdkDefaultLogger(Log.DEBUG); //Return a logger that will log all the things!
                } else {
                    logger = new SdkDefaultLogger();
                }
            }
            if (priorityExecutor == null) {
                priorityExecutor = SdkTaskPriorityExecutor.create();
            }
            if (featureInitListener == null) {
                featureInitListener = SdkFeatureInitListener.DUMMY;
            }

            Map<Class<? extends SdkFeature>, SdkFeature> sdkFeatures = toFeatureMap(Arrays.asList(features));

            // Without a host name the host setting (SdkMetadataClientVars) is used, else DEFAULT_HOSTNAME.
            if (SdkUtils.isNullOrEmpty(hostName)) {
                // Host resolution order: the explicit hostName, then the app's
                // SdkMetadataClientVars value, then DEFAULT_HOSTNAME.
                hostName = SdkMetadataClientVars.getSdkHostName(context);
            }
            if (SdkUtils.isNullOrEmpty(hostName)) {
                hostName = DEFAULT_HOSTNAME;
            }

            String versionName = SdkUtils.getVersionName(context);
            int versionCode = SdkUtils.getVersionCode(context);

            // Unset credentials pass through as null, or as zero for clientId.
            configManager.initializeCredentials(context, clientKey, clientName, clientId, hostName, imageUrlPrefix, versionName, versionCode);
            configManager.loadCredentialData();
            configManager.setFetchAppConfigDuringInit(fetchAppConfig);
            configManager.setFetchSessionDuringInit(fetchSession);
            // Each option only adds a ConfigManager call when it is enabled, so turning an option
            // off simply skips that call.
            if (restUrlsEnabled){ configManager.setUseRestUrls(); }
            if ( forceHttps ) { configManager.setForceHttpsForAllRequests(); }
            if ( requestSigningEnabled ) { configManager.initializeSdkRequestSignature(); }
            // Injected fields are handed over only after the credentials and flags have been
            // applied.
            for(Map.Entry<String, Object> entry : globalInfoPacketFields.entrySet()) {
                configManager.addGlobalInfoPacketField(entry.getKey(), entry.getValue());
            }
            // Metrics shares the same executor that runs the feature init tasks.
            metrics.initialize(context, priorityExecutor);

            // build() does not install the singleton or start any features; pass the result to
            // with(WelsavelSdk) to do so.
            return new WelsavelSdk(context, sdkFeatures, priorityExecutor, logger,
                    debuggable, featureInitListener, permissionsListener, configManager,
                    handlePermissionsManually);
        }
    }

}
