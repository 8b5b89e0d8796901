/*
 * Runs the beacon feature as an SDK plug-in. onPreExecute checks the manifest and picks a working
 * or disabled controller and data store based on BLE support. doInBackground then either fetches
 * beacon data, when it is stale and the device is online, or loads the persisted copy. Most status
 * changes go through updateFeatureState, which stores the shared atomic state and, when asked,
 * passes it to the controller to act on. On each activity resume and pause, a local broadcast
 * receiver is registered or unregistered, and the feature re-decides whether to prompt for opt-in,
 * refresh, ask for Bluetooth or report readiness. Listeners registered by the host receive ranging
 * and beacon events through the notify methods.
 */
package com.welsavel.sdk.beacons;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.welsavel.sdk.ActivityLifecycleCallbackHelper;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.SdkFeature;
import com.welsavel.sdk.beacons.model.SdkBeacon;
import com.welsavel.sdk.beacons.model.SdkBeaconRegion;
import com.welsavel.sdk.beacons.model.SdkBeaconsController;
import com.welsavel.sdk.beacons.model.SdkBeaconsDataStore;
import com.welsavel.sdk.beacons.model.SdkBeaconsEventListener;
import com.welsavel.sdk.beacons.model.SdkBeaconsOptInListener;
import com.welsavel.sdk.beacons.requests.BeaconDevice;
import com.welsavel.sdk.beacons.requests.Campaign;
import com.welsavel.sdk.beacons.requests.FetchBeaconsRequest;
import com.welsavel.sdk.beacons.requests.FetchedBeacons;
import com.welsavel.sdk.utility.SdkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class SdkBeacons extends SdkFeature<Void> {

    public static final String BEACON_LAYOUT_STRING = "m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24";
    /**
     * Request code passed to startActivityForResult in askUserToEnableBluetooth, so the result of
     * the Bluetooth-enable prompt can be told apart in the activity's result callback.
     */
    public static final int REQUEST_ENABLE_BT = 350;
    SdkBeaconsConfig config;
    /**
     * Stays null until onPreExecute assigns a data store or controller, so the delegating getters
     * such as isFeatureEnabled and canStartScanningBeacons need onPreExecute to have run first.
     */
    SdkBeaconsDataStore dataStore;
    SdkBeaconsController controller;
    /**
     * Starts as NOT_INITIALIZED. doInBackground reads that value as a sign that onPreExecute never
     * ran, and startFetchService refuses to start while it is set.
     */
    final AtomicReference<FeatureState> state = new AtomicReference<>(FeatureState.NOT_INITIALIZED);
    /**
     * Set true by onResume and false by onPause.
     */
    final AtomicBoolean inForeground;
    /**
     * When non-null, openOptInDialog hands the prompt to this listener instead of launching the
     * opt-in activity.
     */
    SdkBeaconsOptInListener optInListener = null;
    /**
     * Being a set, the same listener added twice still receives each event once. The notify
     * methods iterate it directly, so listeners must not register or unregister from inside
     * receiveEvent.
     */
    final Set<SdkBeaconsEventListener> eventListeners = new HashSet<>();
    /**
     * Built once in onPreExecute and reused on later runs.
     */
    ActivityLifecycleCallbackHelper.ActivityLifecycleCallbacksAdapter activityLifecycleCallbacks;
    /**
     * Obtained at the start of onPreExecute. registerReceiver, unregisterReceiver and
     * applyFeatureEnabled all need it set.
     */
    LocalBroadcastManager localBroadcastManager;
    /**
     * Makes registerReceiver and unregisterReceiver idempotent, since LocalBroadcastManager would
     * otherwise keep duplicate registrations.
     */
    private boolean receiverRegistered;
    /**
     * Turns the two local actions that applyFeatureEnabled broadcasts into prompt states for the
     * controller, but only while an activity is in front, because both prompts need UI.
     */
    final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent keeps the empty default, which the isNullOrEmpty check then skips.
            String action = "";
            if (intent != null) {
                action = intent.getAction();
            }

            Activity activity = getWelsavelSdk().getCurrentActivity();

            if (!SdkUtils.isNullOrEmpty(action)) {
                if ("com.welsavel.sdk.beacons.action.OPTIN_USER".equals(action)) {
                    // Guarantees the opt-in prompt appears at most once per stored preference:
                    // displayedOptInDialog turns true when updateOptinPreference calls
                    // displayOptInDialogOnce.
                    if (activity != null && isFeatureEnabled() && !displayedOptInDialog()) {
                        setFeatureState(FeatureState.PROMPT_OPT_IN, true);
                    }
                } else if ("com.welsavel.sdk.beacons.action.ENABLE_BT_PROMPT".equals(action)) {
                    // Prompts only when an adapter exists but is switched off, so devices with no
                    // Bluetooth never see the enable request.
                    if (activity != null && BeaconFeatureGate.isBluetoothAvailable(context) && !BeaconFeatureGate.isBluetoothEnabled(context)) {
                        setFeatureState(FeatureState.PROMPT_BT_ON, true);
                    }
                }
            }
        }
    };

    /**
     * Only the config is stored here; the controller and data store are chosen later in
     * onPreExecute, once a context is available.
     */
    public SdkBeacons(SdkBeaconsConfig config) {
        this.config = config;
        this.inForeground = new AtomicBoolean(false);
    }

    public SdkBeacons() {
        // Falls back to a default configuration.
        this(new SdkBeaconsConfig());
    }

    SdkBeaconsConfig getConfig() {
        return config;
    }

    SdkBeaconsDataStore getDataStore() {
        return dataStore;
    }

    /**
     * Throws IllegalStateException unless the feature is registered with WelsavelSdk. It checks
     * the registered instance, not this one.
     */
    protected static void ensureInstance() {
        if (WelsavelSdk.getSdkFeature(SdkBeacons.class) == null) {
            throw new IllegalStateException("Must start SDK Beacons Feature with WelsavelSdk.with() first.");
        }
    }

    public static SdkBeacons getInstance() {
        // Throws IllegalStateException when no beacons feature is registered with the SDK object.
        ensureInstance();

        return WelsavelSdk.getSdkFeature(SdkBeacons.class);
    }

    /**
     * Lookup that returns null instead of throwing. Any exception from getInstance is caught and
     * logged, not only the not-registered case.
     */
    static SdkBeacons findInstance() {
        SdkBeacons instance = null;
        try {
            instance = getInstance();
        }
        catch (Exception ex) {
            // this is possible if the feature isn't declared in the SDK object
            WelsavelSdk.getLogger().d("SdkBeacons", "Could not get SdkBeacons since it's not yet declared in the SDK object.");
        }

        return instance;
    }

    /**
     * Called from onResume. The flag check prevents a second registration on consecutive resumes.
     */
    void registerReceiver() {
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.welsavel.sdk.beacons.action.OPTIN_USER");
            intentFilter.addAction("com.welsavel.sdk.beacons.action.ENABLE_BT_PROMPT");
            localBroadcastManager.registerReceiver(actionReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Called from onPause, so the receiver only handles prompt broadcasts while an activity is
     * resumed.
     */
    void unregisterReceiver() {
        if (receiverRegistered) {
            localBroadcastManager.unregisterReceiver(actionReceiver);
            receiverRegistered = false;
        }
    }

    public boolean isFeatureEnabled() {
        // Delegates to the data store, which holds the enabled flag written by
        // handleFetchedBeacons and doInBackground.
        return dataStore.isFeatureEnabled();
    }

    public boolean managerRanOnce() {
        return dataStore.managerRanOnce();
    }

    public boolean displayedOptInDialog() {
        return dataStore.displayedOptInDialog();
    }

    public boolean isUserOptedIn() {
        return dataStore.isUserOptedIn();
    }

    /**
     * Stores the user's opt-in decision and marks the opt-in dialog as displayed.
     *
     * @param optedIn true if the user opted in
     */
    public void updateOptinPreference(boolean optedIn) {
        // A device without BLE stores no preference, and no state change is raised.
        if (state.get() == FeatureState.NOT_COMPATIBLE) {
            WelsavelSdk.getLogger().d("SdkBeacons", "Current device does not support Bluetooth Low Energy, therefore it cannot update the user's Opt-In preference.");
            return;
        }

        if (optedIn) {
            dataStore.optInUser();
        } else {
            dataStore.optOutUser();
        }

        // Marks the dialog displayed for both answers, so neither onResume nor the opt-in
        // broadcast will prompt again.
        dataStore.displayOptInDialogOnce();

        // Decides from the value read back from the data store, not from the parameter.
        if (!dataStore.isUserOptedIn()) {
            setFeatureState(FeatureState.OPTED_OUT, true);
        } else if (isRefreshDue()) {
            startFetchService();
        } else if (BeaconFeatureGate.isBluetoothAvailable(getContext()) && BeaconFeatureGate.isBluetoothEnabled(getContext())) {
            setFeatureState(FeatureState.READY, true);
        }
    }

    public long getLastUpdateTime() {
        return dataStore.getLastUpdateTime();
    }

    void markFetchingBeacons() {
        // Raises the state to the controller, unlike the direct state.set in startFetchService.
        setFeatureState(FeatureState.FETCHING_BEACONS, true);
    }

    void markFetchBeaconsError() {
        setFeatureState(FeatureState.FETCH_BEACONS_ERROR, true);
    }

    /**
     * Checks whether we're online. If not, the connection error state is raised and the network status receiver is
     * enabled.
     *
     * @param intent not used
     * @return true if we have connectivity
     */
    boolean readyToSendFetchBeaconsRequestImpl(Intent intent
    ) {
        // doInBackground passes null here; the intent argument is never read.
        boolean ready = SdkUtils.isOnline(getContext());
        if (!ready) {
            // When offline, the scheduled fetch alarm is cancelled, CONNECTION_ERROR is raised to
            // the controller and the network-status receiver is enabled.
            FetchBeaconsScheduler.cancelAlarm(getContext());
            setFeatureState(FeatureState.CONNECTION_ERROR, true);

            BeaconsNetStatReceiver.enableReceiver(getContext());
            WelsavelSdk.getLogger().d("SdkBeacons", "Enabling our Network Status receiver since we have no connectivity.");
        }

        return ready;
    }

    /**
     * Determines if beacon data has gone stale.
     *
     * @return true if the refresh period has elapsed since the last successful update
     */
    boolean isRefreshDue() {
        int beaconRefreshMinutes = config.getBeaconRefreshRateInMinutes();
        // Example: with a 60-minute refresh rate and a last success at time T ms, refreshTime is T
        // + 3,600,000. The refresh is due only once the current time is strictly past that point,
        // so exactly at the boundary it is still fresh.
        long refreshTime = TimeUnit.MINUTES.toMillis(beaconRefreshMinutes) + dataStore.getLastSuccessfulUpdateTime();
        return System.currentTimeMillis() > refreshTime;
    }

    /**
     * Present to the user an Intent to turn on bluetooth from the current activity, if any.
     */
    void askUserToEnableBluetooth() {
        // With no current activity the request is silently dropped.
        Activity currentActivity = getWelsavelSdk().getCurrentActivity();
        if (currentActivity != null) {
            Intent btEnableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            currentActivity.startActivityForResult(btEnableIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Hands over to either the injected {@link com.welsavel.sdk.beacons.model.SdkBeaconsOptInListener} or routes the
     * User to the configured opt-in activity.
     */
    void openOptInDialog() {
        SdkBeaconsOptInListener optInListener = getOptInListener();
        if (optInListener != null) {
            // hand over to the host to display the user's opt-in dialog
            optInListener.displayOptInPrompt(dataStore.getOptInTitle(), dataStore.getOptInMessage(), dataStore.getOptInUrl(), new SdkBeaconsOptInListener.SdkBeaconsOptInDecision() {
                @Override
                public void accept() {
                    updateOptinPreference(true);
                }

                @Override
                public void decline() {
                    updateOptinPreference(false);
                }
            });
        } else {
            // route the user to our opt-in dialog activity
            try {

                Intent intent = new Intent();
                String optInActivityClassname = config.getBeaconOptInActivityClass();
                // An empty or null configured class name falls back to the built-in opt-in
                // activity.
                if (SdkUtils.isNullOrEmpty(optInActivityClassname)) {
                    optInActivityClassname = "com.welsavel.sdk.beacons.ui.OptInActivity";
                }
                // setClassName with a context resolves the class inside the app's own package, so
                // a custom opt-in activity must live in the host app.
                intent.setClassName(getContext(), optInActivityClassname);
                intent.putExtra("extra_ui_config", config.getOptInUiConfig());
                intent.putExtra("extra_beacon_optin_message", dataStore.getOptInMessage());
                // FLAG_ACTIVITY_NEW_TASK is needed because startActivity runs on the feature's
                // context rather than an activity. SINGLE_TOP avoids stacking a second copy if the
                // opt-in activity is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                // An undeclared activity raises ActivityNotFoundException, which is only logged,
                // so the user sees no prompt and the preference stays unset.
                WelsavelSdk.getLogger().w("SdkBeacons", "Could not open Opt-in Dialog Activity.", e);
            }
        }
    }

    public String getRegionUuid() {
        return dataStore.getRegionUuid();
    }

    public boolean canStartScanningBeacons() {
        // The controller decides scanning eligibility. onResume and applyFeatureEnabled use this
        // to choose between READY, the Bluetooth prompt and the opt-in paths.
        return controller.canStartScanningForBeacons();
    }

    public SdkBeaconsOptInListener getOptInListener() {
        return optInListener;
    }

    public void setOptInListener(SdkBeaconsOptInListener optInListener) {
        this.optInListener = optInListener;
    }

    public void registerBeaconEventListener(SdkBeaconsEventListener listener) {
        // Adding a listener that is already present changes nothing.
        eventListeners.add(listener);
    }

    /**
     * Does *nothing* if no item that matches <code>listener</code> is removed.
     */
    public void unregisterBeaconEventListener(SdkBeaconsEventListener listener) {
        // Removes through the iterator so the set can be modified safely during the scan. Null
        // entries are skipped, and matching uses equals rather than identity.
        Iterator<SdkBeaconsEventListener> iter = eventListeners.iterator();
        while (iter.hasNext()) {
            SdkBeaconsEventListener eventListener = iter.next();
            if ((eventListener == null) || !eventListener.equals(listener)) {
                continue;
            }

            iter.remove();
        }
    }

    void notifyBeaconsRanged(Collection<SdkBeacon> beacons, SdkBeaconRegion region) {
        // Delivers synchronously on the caller's thread, in the set's unspecified iteration order.
        for (SdkBeaconsEventListener listener : eventListeners) {
            listener.receiveEvent(beacons, region);
        }
    }

    void notifyBeaconEvent(BeaconDevice beaconDevice, Campaign campaign) {
        for (SdkBeaconsEventListener listener : eventListeners) {
            listener.receiveEvent(beaconDevice, campaign);
        }
    }

    void onResume() {
        // Registering first means the opt-in and Bluetooth broadcasts are handled for as long as
        // this activity stays resumed.
        registerReceiver();
        inForeground.set(true);

        // Checks run in priority order: no BLE only logs; an enabled feature whose dialog was
        // never shown prompts opt-in; stale data starts a fetch; scan eligibility picks READY or
        // PROMPT_BT_ON; anything else is OPTED_OUT.
        if (!BeaconFeatureGate.isBleSupported(getContext())) {
            WelsavelSdk.getLogger().d("SdkBeacons", "Current device does not support Bluetooth Low Energy, therefore it cannot scan for beacons.");
        } else if (isFeatureEnabled() && !displayedOptInDialog()) {
            setFeatureState(FeatureState.PROMPT_OPT_IN, true);
        } else if (isRefreshDue()) {
            startFetchService();
        } else if (canStartScanningBeacons()) {
            if (BeaconFeatureGate.isBleSupported(getContext())) {
                // Example: a device with no adapter gets READY, because the first condition is
                // true. A device whose adapter is present but off gets PROMPT_BT_ON.
                if (!BeaconFeatureGate.isBluetoothAvailable(getContext()) || BeaconFeatureGate.isBluetoothEnabled(getContext())) {
                    setFeatureState(FeatureState.READY, true);
                } else {
                    setFeatureState(FeatureState.PROMPT_BT_ON, true);
                }
            }
        } else {
            setFeatureState(FeatureState.OPTED_OUT, true);
        }
    }

    void onPause() {
        // Unregistering here means broadcasts sent while no activity is resumed are not handled.
        unregisterReceiver();
        inForeground.set(false);
    }

    void startFetchService() {
        // Note that this logic prevents a new service request from being started while a current one is in progress.
        if (state.get() == FeatureState.NOT_INITIALIZED
                || state.get() == FeatureState.INITIALIZING
                || state.get() == FeatureState.DISABLED
                || state.get() == FeatureState.NOT_COMPATIBLE
                || state.get() == FeatureState.INVALID_MANIFEST
                || state.get() == FeatureState.FETCHING_BEACONS) {
            return;
        }

        // Set directly, without notifying the controller, and before starting the service, so a
        // repeated call returns early.
        state.set(FeatureState.FETCHING_BEACONS);

        Intent serviceIntent = new Intent(getContext(), FetchBeaconsService.class);
        // The service is resolved by class, and getManifestIssues checks that it is declared.
        getContext().startService(serviceIntent);
    }

    FetchedBeacons fetchBeacons() throws Exception {
        // Returns null when there is no controller or the controller supplies no request.
        // Exceptions from getResponse propagate; doInBackground catches them and raises
        // FETCH_BEACONS_ERROR.
        FetchBeaconsRequest request = getFetchBeaconsRequest();
        FetchedBeacons fetchedBeacons = null;

        if (request != null) {
            fetchedBeacons = request.getResponse();
        }

        return fetchedBeacons;
    }

    FetchBeaconsRequest getFetchBeaconsRequest() {
        return controller != null ? controller.getFetchBeaconsRequest() : null;
    }

    void setFeatureState(FeatureState state) {
        // Records the state without notifying the controller. onPreExecute uses this form for its
        // initial states.
        setFeatureState(state, false);
    }

    void setFeatureState(FeatureState state, boolean raiseEvent) {
        updateFeatureState(state, raiseEvent, null);
    }

    void updateFeatureState(FeatureState state, boolean raiseEvent, FetchedBeacons beacons) {
        // A null state is ignored entirely. When raiseEvent is true the controller must already
        // exist, and it receives the fetched beacons, which only applyFeatureEnabled supplies;
        // every other caller passes null.
        if (state != null) {
            this.state.set(state);

            if (raiseEvent) {
                controller.onHandleFeatureState(state, beacons);
            }
        }
    }

    /**
     * Validates the app manifest, picks the controller and data store matching the device's BLE support and registers
     * the activity lifecycle callbacks.
     *
     * @return true if initialization can proceed
     */
    @Override
    protected boolean onPreExecute() {
        // Obtained first so that receiver registration and the broadcasts in applyFeatureEnabled
        // can rely on it.
        this.localBroadcastManager = LocalBroadcastManager.getInstance(getContext());

        boolean initialize = false;

        ArrayList<String> manifestIssues = getManifestIssues();
        // Initialization continues only when the manifest check reports no issues at all.
        if ((manifestIssues.size() == 0)) {
            initialize = true;
        } else {
            // Disabled implementations replace any existing ones, so later delegating calls still
            // have non-null targets.
            this.controller = new DisabledBeaconsController();
            this.dataStore = new DisabledBeaconsDataStore();

            // Stored without an event, since the disabled controller has not been injected with
            // this feature.
            setFeatureState(FeatureState.INVALID_MANIFEST);

            String page = "SdkBeacons";
            String message = "You must address the following manifest issues in order to use Beacons: \n"
                    + TextUtils.join("\n", manifestIssues);
            // The joined issue list goes to logOrThrowIllegalStateException. If that returns,
            // onPreExecute returns false.
            SdkUtils.logOrThrowIllegalStateException(page, message);
        }

        if (initialize) {
            boolean ble = BeaconFeatureGate.isBleSupported(getContext());
            // Only empty slots are filled, so a controller or data store that is already set is
            // kept.
            if (this.controller == null) {
                this.controller = ble ? new BluetoothBeaconsController() : new DisabledBeaconsController();
            }

            if (this.dataStore == null) {
                this.dataStore = ble ? new BluetoothBeaconsDataStore() : new DisabledBeaconsDataStore();
            }

            // Lack of BLE still lets onPreExecute return true; doInBackground then exits early on
            // NOT_COMPATIBLE.
            if (!ble) {
                WelsavelSdk.getLogger().d("SdkBeacons", "Current device does not support BLE beacons, thus it will not initialize " +
                        "in the background. Note that this state WILL NOT prevent SDK " +
                        "initialization from succeeding.");
                setFeatureState(FeatureState.NOT_COMPATIBLE);
            } else {
                setFeatureState(FeatureState.INITIALIZING);
            }

            // The adapter is created once, but registerActivityCallbacks still runs on every call
            // to onPreExecute.
            if (this.activityLifecycleCallbacks == null) {
                this.activityLifecycleCallbacks = new ActivityLifecycleCallbackHelper.ActivityLifecycleCallbacksAdapter() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Every activity resume re-runs the onResume decision chain, and every
                        // pause unregisters the receiver.
                        SdkBeacons.this.onResume();
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        SdkBeacons.this.onPause();
                    }
                };
            }

            WelsavelSdk welsavelSdk = getWelsavelSdk();
            ActivityLifecycleCallbackHelper lifecycleCallbackHelper = welsavelSdk.getActivityLifecycleCallbackHelper();
            lifecycleCallbackHelper.registerActivityCallbacks(activityLifecycleCallbacks);

            // inject this feature into its data store and controller
            dataStore.injectSdkFeatureDependency(this);
            // Injection comes last, after both objects have been chosen, so each can reach the
            // feature's config and state.
            controller.injectSdkFeatureDependency(this);
        }

        return initialize;
    }

    ArrayList<String> getManifestIssues() {
        // Nine checks in total: five permissions, one service and three receivers. Each missing
        // entry adds one localized message, so an empty list means the manifest is complete.
        ArrayList<String> manifestIssues = new ArrayList<>();

        Resources resources = getContext().getResources();

        // required permissions
        Context context = getContext();
        {
            if (!SdkUtils.checkPermission(context, Manifest.permission.BLUETOOTH)) {
                manifestIssues.add(resources.getString(R.string.welsavel_sdk_permission_entry_missing, Manifest.permission.BLUETOOTH));
            } else {
                WelsavelSdk.getLogger().d("SdkBeacons", "App Manifest has declared required permission %s", Manifest.permission.BLUETOOTH);
            }

            if (!SdkUtils.checkPermission(context, Manifest.permission.BLUETOOTH_ADMIN)) {
                manifestIssues.add(resources.getString(R.string.welsavel_sdk_permission_entry_missing, Manifest.permission.BLUETOOTH_ADMIN));
            } else {
                WelsavelSdk.getLogger().d("SdkBeacons", "App Manifest has declared required permission %s", Manifest.permission.BLUETOOTH_ADMIN);
            }

            if (!SdkUtils.checkPermission(context, Manifest.permission.INTERNET)) {
                manifestIssues.add(resources.getString(R.string.welsavel_sdk_permission_entry_missing, Manifest.permission.INTERNET));
            } else {
                WelsavelSdk.getLogger().d("SdkBeacons", "App Manifest has declared required permission %s", Manifest.permission.INTERNET);
            }

            if (!SdkUtils.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                manifestIssues.add(resources.getString(R.string.welsavel_sdk_permission_entry_missing, Manifest.permission.ACCESS_NETWORK_STATE));
            } else {
                WelsavelSdk.getLogger().d("SdkBeacons", "App Manifest has declared required permission %s", Manifest.permission.ACCESS_NETWORK_STATE);
            }

            if (!SdkUtils.checkPermission(context, Manifest.permission.RECEIVE_BOOT_COMPLETED)) {
                manifestIssues.add(resources.getString(R.string.welsavel_sdk_permission_entry_missing, Manifest.permission.RECEIVE_BOOT_COMPLETED));
            } else {
                WelsavelSdk.getLogger().d("SdkBeacons", "App Manifest has declared required permission %s", Manifest.permission.RECEIVE_BOOT_COMPLETED);
            }

            // FetchBeaconsService
            Intent serviceIntent = new Intent(context, FetchBeaconsService.class);
            // Looks for a manifest entry for the fetch service; if none is found, an issue is
            // recorded.
            if (!SdkUtils.checkServiceMatchDefaultOnly(context, serviceIntent)) {
                manifestIssues.add(resources.getString(R.string.welsavel_sdk_service_entry_missing,
                        FetchBeaconsService.class.getCanonicalName()));
            } else {
                WelsavelSdk.getLogger().d("SdkBeacons", "App has valid manifest entry for FetchBeaconsService.");
            }

            // BeaconsNetStatReceiver
            Intent beaconsNetStatReceiver = new Intent(context, BeaconsNetStatReceiver.class);
            // The intent carries the connectivity action, so the check matches a receiver declared
            // with that intent filter.
            beaconsNetStatReceiver.setAction("android.net.conn.CONNECTIVITY_CHANGE");
            // GET_DISABLED_COMPONENTS lets the check pass even when the receiver is declared
            // disabled, since readyToSendFetchBeaconsRequestImpl enables it at runtime.
            if (!SdkUtils.checkReceiver(context, beaconsNetStatReceiver, PackageManager.GET_INTENT_FILTERS | PackageManager.GET_DISABLED_COMPONENTS)) {
                String actionString = resources.getString(R.string.welsavel_sdk_service_entry_intent_filter_action,
                        "android.net.conn.CONNECTIVITY_CHANGE");
                manifestIssues.add(resources.getString(R.string.welsavel_sdk_receiver_entry_missing_with_intent_filter,
                        BeaconsNetStatReceiver.class.getCanonicalName(), actionString));
            } else {
                WelsavelSdk.getLogger().d("SdkBeacons", "App has valid manifest entry for BeaconsNetStatReceiver with the following Action: android.net.conn.CONNECTIVITY_CHANGE");
            }

            // FetchBeaconsScheduler
            Intent fetchBeaconsScheduler = new Intent(context, FetchBeaconsScheduler.class);
            if (!SdkUtils.checkReceiverMatchDefaultOnly(context, fetchBeaconsScheduler)) {
                manifestIssues.add(resources.getString(R.string.welsavel_sdk_receiver_entry_missing,
                        FetchBeaconsScheduler.class.getCanonicalName()));
            } else {
                WelsavelSdk.getLogger().d("SdkBeacons", "App has valid manifest entry for FetchBeaconsScheduler.");
            }

            // SdkBeaconsBootReceiver
            Intent sdkBeaconsBootReceiver = new Intent(context, SdkBeaconsBootReceiver.class);
            // The boot action is set so the match requires the receiver to declare that filter,
            // not just exist.
            sdkBeaconsBootReceiver.setAction("android.intent.action.BOOT_COMPLETED");
            if (!SdkUtils.checkReceiverMatchDefaultOnly(context, sdkBeaconsBootReceiver)) {
                String actionString = resources.getString(R.string.welsavel_sdk_service_entry_intent_filter_action,
                        "android.intent.action.BOOT_COMPLETED");
                manifestIssues.add(resources.getString(R.string.welsavel_sdk_receiver_entry_missing_with_intent_filter,
                        SdkBeaconsBootReceiver.class.getCanonicalName(), actionString));
            } else {
                WelsavelSdk.getLogger().d("SdkBeacons", "App has valid manifest entry for SdkBeaconsBootReceiver with the following Action: android.intent.action.BOOT_COMPLETED");
            }
        }

        return manifestIssues;
    }

    /**
     * Fetches remote beacon data if it is stale and we're online, otherwise loads the persisted beacon data.
     *
     * @return always null
     */
    @Override
    protected Void doInBackground() {

        // The three early exits mirror the states onPreExecute leaves behind: no BLE, a bad
        // manifest, or onPreExecute never having run.
        if (state.get() == FeatureState.NOT_COMPATIBLE) {
            WelsavelSdk.getLogger().d("SdkBeacons", "Skipping background initialization since the device's current hardware does not support BLE.");
            return null;
        }

        if (state.get() == FeatureState.INVALID_MANIFEST) {
            WelsavelSdk.getLogger().d("SdkBeacons", "Skipping background initialization since the App's manifest is currently missing required entries for this module.");
            return null;
        }

        if (state.get() == FeatureState.NOT_INITIALIZED) {
            WelsavelSdk.getLogger().d("SdkBeacons", "Skipping background initialization due to onPreExecute() not being called by the current WelsaVel SDK instance.");
            return null;
        }

        boolean refreshDue = isRefreshDue();
        WelsavelSdk.getLogger().d("SdkBeacons", "Is beacon data fresh? " + (!refreshDue ? "Yes" : "No"));

        // Besides returning connectivity, this call raises CONNECTION_ERROR, cancels the fetch
        // alarm and enables the network receiver when offline. That happens before the persisted
        // data is loaded below.
        boolean onlineOrAppearsSo = readyToSendFetchBeaconsRequestImpl(null);
        WelsavelSdk.getLogger().d("SdkBeacons", "Do we have network connectivity? " + (onlineOrAppearsSo ? "Yes" : "No"));

        // Example: data 90 minutes old with a 60-minute refresh rate and a live connection fetches
        // remotely. The same data while offline loads the persisted copy instead.
        if (refreshDue && onlineOrAppearsSo) {  // data has gone stale
            WelsavelSdk.getLogger().d("SdkBeacons", "Attempting to fetch remote beacon data during initialization....");

            markFetchingBeacons();

            try {
                // A null response is handled in handleFetchedBeacons as a fetch error. A thrown
                // exception is logged here and raises FETCH_BEACONS_ERROR.
                FetchedBeacons fetchedBeacons = fetchBeacons();
                handleFetchedBeacons(fetchedBeacons);

                WelsavelSdk.getLogger().d("SdkBeacons", "Remote beacon data fetch during initialization completed.");
            }
            catch (Exception ex) {
                WelsavelSdk.getLogger().e("SdkBeacons", "Caught while trying to initialize beacon data remotely: " + ex.getMessage(), ex);
                markFetchBeaconsError();
            }

            // The fetch alarm is scheduled whether the fetch succeeded or failed.
            FetchBeaconsScheduler.scheduleAlarm(getContext());
        } else if (!refreshDue || !onlineOrAppearsSo) {  // data is still fresh or we're offline

            if (!refreshDue) {
                WelsavelSdk.getLogger().d("SdkBeacons", "Beacon data is still fresh. Loading up persisted beacon data from disk...");
            }

            if (!onlineOrAppearsSo) {
                WelsavelSdk.getLogger().d("SdkBeacons", "Attempting to load stale beacon data due to lack of network connectivity...");
            }

            // Persisted data may be missing. A null result is treated as disabled below.
            FetchedBeacons beacons = dataStore.loadPersistedBeacons();

            // Only an enabled value of exactly 1 enables the feature. Any other value, or no data,
            // stores false and leads to DISABLED.
            if ((beacons != null) && (beacons.getEnabled() == 1)) {
                WelsavelSdk.getLogger().d("SdkBeacons", "Beacons feature is still enabled after loading persisted data from disk.");
                dataStore.setFeatureEnabled(true);
            } else {
                WelsavelSdk.getLogger().d("SdkBeacons", "Beacons feature is still disabled after attempting to load persisted data from disk.");
                dataStore.setFeatureEnabled(false);
            }

            // Passes the persisted beacons on, so the controller receives the cached data with
            // FEATURE_ENABLED.
            applyFeatureEnabled(dataStore.isFeatureEnabled(), beacons);
        }

        return null;
    }

    void handleFetchedBeacons(FetchedBeacons beacons) {
        // A null response leaves the stored enabled flag untouched and raises FETCH_BEACONS_ERROR.
        boolean allowBeaconUseage = true;
        if (beacons != null) {
            setFeatureState(FeatureState.BEACONS_FETCHED, true);
            // Example: a response whose enabled value is 0 stores false and, through
            // applyFeatureEnabled, raises DISABLED.
            allowBeaconUseage = (beacons.getEnabled() == 1);
            dataStore.setFeatureEnabled(allowBeaconUseage);

            applyFeatureEnabled(allowBeaconUseage, beacons);
        } else {
            setFeatureState(FeatureState.FETCH_BEACONS_ERROR, true);
        }

        // regardless
        FetchBeaconsScheduler.scheduleAlarm(getContext());
    }

    void applyFeatureEnabled(boolean enableFeature, FetchedBeacons beacons) {
        // When enabled, FEATURE_ENABLED goes to the controller with the beacons. Then exactly one
        // follow-up happens: an opt-in broadcast, a Bluetooth broadcast, READY, or nothing beyond
        // logging.
        if (enableFeature) {
            Intent action = new Intent();
            updateFeatureState(FeatureState.FEATURE_ENABLED, true, beacons);

            // When scanning is not allowed and the dialog was already shown, nothing is raised.
            // The user is either opted out, which is only logged, or otherwise blocked, which is
            // silent.
            if (!canStartScanningBeacons()) {
                if (!dataStore.displayedOptInDialog()) {
                    WelsavelSdk.getLogger().d("SdkBeacons", "Prompting user to opt-in for the first time.");
                    action.setAction("com.welsavel.sdk.beacons.action.OPTIN_USER");
                    // The broadcast reaches actionReceiver only while an activity is resumed, and
                    // the receiver rechecks its own conditions before raising PROMPT_OPT_IN.
                    localBroadcastManager.sendBroadcast(action);
                } else if (!isUserOptedIn()) {
                    WelsavelSdk.getLogger().d("SdkBeacons", "User has decided to opt-out of beacon scanning.");
                }
            } else if (!BeaconFeatureGate.isBluetoothEnabled(getContext())) {
                WelsavelSdk.getLogger().d("SdkBeacons", "Prompting user to turn on Bluetooth.");
                action.setAction("com.welsavel.sdk.beacons.action.ENABLE_BT_PROMPT");
                // actionReceiver turns this into PROMPT_BT_ON only if an adapter exists, is off,
                // and an activity is showing.
                localBroadcastManager.sendBroadcast(action);
            } else {
                WelsavelSdk.getLogger().d("SdkBeacons", "User is good to go, starting up scanning if we haven't already done so.");
                setFeatureState(FeatureState.READY, true);
            }
        } else {
            setFeatureState(FeatureState.DISABLED, true);
        }
    }

    @Override
    public String getVersion() {
        return "4.3.0.5-SNAPSHOT";
    }

    @Override
    public String getIdentifier() {
        // Produces "com.welsavel.sdk:sdk-android-beacons", in group:artifact form.
        String artifact = "sdk-android-beacons";
        String group = "com.welsavel.sdk";
        return group + ":" + artifact;
    }

    public BeaconDevice getBeaconDeviceByMajorMinor(int major, int minor) {
        // ensureInstance checks that a beacons feature is registered with the SDK object, not that
        // this instance's data store has been set.
        ensureInstance();
        return dataStore.getBeaconDeviceByMajorMinor(major, minor);
    }

    public List<BeaconDevice> getDownloadedBeacons(long storeId) {
        ensureInstance();
        return dataStore.getDownloadedBeacons(storeId);
    }

    public Campaign getCampaignById(int campaignId) {
        ensureInstance();
        return dataStore.getCampaignById(campaignId);
    }

    /**
     * Values stored in the shared state field and passed to the controller through
     * updateFeatureState. Declaration order carries no meaning in this class.
     */
    public enum FeatureState {
        NOT_INITIALIZED,
        INVALID_MANIFEST,
        INITIALIZING,
        DISABLED,
        NOT_COMPATIBLE,
        FETCHING_BEACONS,
        BEACONS_FETCHED,
        CONNECTION_ERROR,
        FETCH_BEACONS_ERROR,
        FEATURE_ENABLED,
        PROMPT_OPT_IN,
        OPTED_OUT,
        PROMPT_BT_ON,
        READY
    }
}
