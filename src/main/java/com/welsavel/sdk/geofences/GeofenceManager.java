package com.welsavel.sdk.geofences;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welsavel.sdk.ActivityLifecycleCallbackHelper;
import com.welsavel.sdk.WelsavelContext;
import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.SdkFeature;
import com.welsavel.sdk.SdkFeatureGroup;
import com.welsavel.sdk.concurrent.DependsOnFeatures;
import com.welsavel.sdk.config.ConfigManager;
import com.welsavel.sdk.config.SdkPermissionsRegistrar;
import com.welsavel.sdk.gcm.GcmRegistrar;
import com.welsavel.sdk.gcm.GcmRegistrationListener;
import com.welsavel.sdk.geofences.internal.BuildInfo;
import com.welsavel.sdk.geofences.model.SdkGeofenceDataProvider;
import com.welsavel.sdk.geofences.model.SdkGeofenceManifestValidator;
import com.welsavel.sdk.geofences.model.SdkGeofencesController;
import com.welsavel.sdk.geofences.request.BaseGeofenceRequest;
import com.welsavel.sdk.geofences.request.FetchGeofencesRequest;
import com.welsavel.sdk.geofences.request.FetchGeofencesResponse;
import com.welsavel.sdk.utility.SdkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The GCM registrar must be available before this feature runs. It is also exposed as this
 * feature's only sub-feature.
 */
@DependsOnFeatures({GcmRegistrar.class})
public class GeofenceManager extends SdkFeature<GeofenceManager.Status> implements SdkFeatureGroup {
    private static final String TAG = GeofenceManager.class.getSimpleName();

    // Passed as the request code of the Play Services error dialog. setResultCode rechecks the
    // state only when it gets this code back.
    public static final int REQUEST_CODE_RESOLVE_GOOGLE_PLAY_ERROR = 1024;
    /**
     * Internal use only as an intent action for receivers to get notified when
     * certain geofence transitions are triggered and the app is in background.
     */
    public static final String ACTION_TRANSITION_EVENT = BuildInfo.getRootPackage() + ".action.TRANSITION_EVENT";
    /**
     * Internal use only as an intent action for receivers to get notified when
     * there's an error monitoring your geofences.
     */
    public static final String ACTION_TRANSITION_ERROR = BuildInfo.getRootPackage() + ".action.TRANSITION_ERROR";

    /**
     * The current status of this feature.
     */
    final AtomicReference<Status> status;
    /**
     * Provides the device location.
     */
    private ConfigManager configManager;
    /**
     * Manages the Geofence Data, namely list of current Geofences, Current Location, version of data, changing the
     * SDK State as needed.
     */
    SdkGeofenceDataProvider dataProvider;
    /**
     * Manages the business logic of this feature.
     */
    SdkGeofencesController controller;
    /**
     * Stores a reference to listeners who registered to receive events when the user is in the foreground.
     */
    final Set<ForegroundTransitionEventListener> transitionListeners = new HashSet<>();
    /**
     * Aids in determining whether or not the user's manifest has the proper entries to use Geofences correctly. This
     * is set to true by default; however, if ever set to false, then nothing in this feature will actually be working.
     */
    final AtomicBoolean manifestValid = new AtomicBoolean(true);
    /**
     * Keeps reference to whether or not the app has a TransitionEvent receiver or not.
     */
    final AtomicBoolean hasBackgroundReceiver = new AtomicBoolean(false);
    // Set true on activity resume and false on pause by GooglePlayErrorCallbacks. It decides
    // between calling listeners and broadcasting.
    private final AtomicBoolean inForeground = new AtomicBoolean(false);
    /**
     * Our groups of managed features. Currently, just the GcmRegistrar.
     */
    final Collection<? extends SdkFeature> sdkFeatures;
    /**
     * Manages GCM registrations for the app. Acts as a SdkFeature subgroup for our manager so that its life
     * cycle is consistent with the GeofenceManager.
     */
    final GcmRegistrar gcmRegistrar;
    /**
     * When set, prevents the location service from being started.
     */
    private boolean startDisabled = false;
    /**
     * Information pertaining specifically the GeofenceManager such as the refresh periods
     */
    private GeofencesConfig config;
    /**
     * Checks the AndroidManifest for proper entires to allow this feature to work.
     */
    SdkGeofenceManifestValidator manifestValidator;
    /**
     * Used to check Google Play Services availability and to show its error dialogs.
     */
    private GoogleApiAvailability apiAvailability;

    /**
     * Package protected. Builds the manager from its config, GCM registrar and config manager.
     */
    GeofenceManager(GeofencesConfig config, GcmRegistrar gcmRegistrar, ConfigManager configManager) {
        this.config = config;
        this.configManager = configManager;
        manifestValidator = new GeofenceManifestValidator();
        status = new AtomicReference<>(Status.INITIALIZING);
        this.gcmRegistrar = gcmRegistrar;
        // Throws before sdkFeatures is built. The public constructors always pass a new registrar,
        // so only package code can reach this with null.
        if (this.gcmRegistrar == null) {
            throw new IllegalArgumentException("You must have a valid GcmRegistrar instance in order to use GeofenceManager.");
        }
        // A single-element, unmodifiable collection, so the managed feature group cannot be
        // changed later.
        this.sdkFeatures = Collections.unmodifiableCollection(Arrays.asList(gcmRegistrar));
        apiAvailability = GoogleApiAvailability.getInstance();
    }

    // Each public constructor builds its own GcmRegistrar from the sender IDs and uses the shared
    // ConfigManager instance. Where no config is given, a default GeofencesConfig is used.
    public GeofenceManager(String... senderIds) {
        this(new GeofencesConfig(), new GcmRegistrar(senderIds), ConfigManager.getInstance());
    }

    public GeofenceManager(GeofencesConfig config, String... senderIds) {
        this(config, new GcmRegistrar(senderIds), ConfigManager.getInstance());
    }

    public GeofenceManager(GcmRegistrationListener gcmRegistrationListener, String... senderIds) {
        this(new GeofencesConfig(), new GcmRegistrar(gcmRegistrationListener, senderIds), ConfigManager.getInstance());
    }

    public GeofenceManager(GeofencesConfig config, GcmRegistrationListener gcmRegistrationListener, String... senderIds) {
        this(config, new GcmRegistrar(gcmRegistrationListener, senderIds), ConfigManager.getInstance());
    }

    @Override
    public Collection<? extends SdkFeature> getSdkFeatures() {
        return sdkFeatures;
    }

    protected GcmRegistrar getGcmRegistrar() {
        return gcmRegistrar;
    }

    public static GeofenceManager getInstance() {
        // Throws IllegalStateException when the feature was not declared in the SDK. findInstance
        // turns that into null.
        ensureInstance();
        GeofenceManager sdkFeature = WelsavelSdk.getSdkFeature(GeofenceManager.class);
        return sdkFeature;
    }

    /**
     * Verifies that the WelsavelSdk has been properly constructed with the goe-fences stack enabled.
     */
    protected static void ensureInstance() {
        GeofenceManager sdkFeature = WelsavelSdk.getSdkFeature(GeofenceManager.class);
        if (sdkFeature == null) {
            throw new IllegalStateException("Must start SDK Geofences Feature with WelsavelSdk.with() first.");
        }
    }

    /**
     * @return Whether or not our Geofence is initialized (meaning the user has all the proper permissions AND
     * the user's device has Google Play Services installed/on).
     */
    public synchronized static boolean isInitialized() {
        // Also false when the feature was never declared in the SDK.
        return hasStatus(Status.READY);
    }

    /**
     * @return Whether or not our GeofenceManager is still initializing.
     */
    public synchronized static boolean isInitializing() {
        return hasStatus(Status.INITIALIZING);
    }

    /**
     * @return Whether or not the user's AndroidManifest.xml file has all the correct entries to use this feature
     * successfully.
     */
    public boolean appManifestValid() {
        return manifestValid.get();
    }

    /**
     * @return The current status of this feature.
     */
    public Status getStatus() {
        return status.get();
    }

    protected GeofencesConfig getGeofencesConfig() {
        return config;
    }

    /**
     * Package protected. Returns true or false as to whether or not the current status is the passed in Status.
     */
    synchronized static boolean hasStatus(Status givenStatus) {
        // A null status, or no declared instance, gives false.
        boolean result = false;
        if (givenStatus != null) {
            GeofenceManager sdkFeature = findInstance();
            result = (sdkFeature != null && sdkFeature.getStatus() == givenStatus);
        }
        return result;
    }

    static GeofenceManager findInstance() {
        GeofenceManager sdkFeature = null;
        try {
            // Any exception here, not only the missing-instance one, ends in null.
            sdkFeature = GeofenceManager.getInstance();
        } catch (Exception e) {
            WelsavelSdk.getLogger().d(TAG, "Could not get GeofenceManager since it's not yet declared in the SDK object.");
        }
        return sdkFeature;
    }

    /**
     * Package protected. Gives a valid Context object for this SDK Feature.
     */
    static WelsavelContext createSdkContext(Context context) {
        WelsavelContext geofenceContext = null;
        // A null context gives a null result. On Android the files go under
        // ".welsavel_sdk/com.welsavel.sdk:sdk-android-geofences", relative to the application
        // context.
        if (context != null) {
            // Declare where our file will reside
            String featureIdentifier = "com.welsavel.sdk:sdk-android-geofences";
            geofenceContext = new WelsavelContext(context.getApplicationContext(), featureIdentifier, ".welsavel_sdk"
                    + File.separator + featureIdentifier);
        }
        return geofenceContext;
    }

    /**
     * Package protected. Records whether or not the user is onscreen with your app.
     */
    void setInForeground(boolean inForeground) {
        this.inForeground.set(inForeground);
    }

    @Override
    protected void onDeclareDangerousPermissions(Set<String> dangerousPermissions) {
        super.onDeclareDangerousPermissions(dangerousPermissions);
        // Both are declared, but hasLocationPermission needs only one of them.
        dangerousPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        dangerousPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * @return Whether or not the geofence feature currently is being used while the user is in the foreground.
     */
    boolean isInForeground() {
        return inForeground.get();
    }

    @Override
    protected boolean onPreExecute() {
        boolean registerAndInit = false;

        WelsavelSdk.getLogger().d(TAG, "Current app's package name: " + getContext().getPackageName());

        // pre-init entails checking the manifest for the necessary entries
        List<String> invalidEntries = manifestValidator.validateManifest(getContext());
        // An empty list means the manifest is valid. Any single entry disables the whole feature.
        manifestValid.set(invalidEntries.size() == 0);
        if (!manifestValid.get()) {
            String errorMessage = "You must address the following manifest issues in order to use Geofencing: \n" +
                    TextUtils.join("\n", invalidEntries);
            // If this logs instead of throwing, onPreExecute returns false and initialization does
            // not go on.
            SdkUtils.logOrThrowIllegalStateException(TAG, errorMessage);
        } else {
            WelsavelSdk.getLogger().d(TAG, "Manifest entries successfully validated.");
            // Run only with a valid manifest. Until then hasBackgroundReceiver keeps its default
            // of false, and background events are not broadcast.
            checkBackgroundReceiver();
            WelsavelSdk.getLogger().d(TAG, "User has BG Transition Event Receiver? " + (hasBackgroundReceiver.get() ? "Yes" : "No"));
            // Create/inject our dependencies
            if (dataProvider == null) {
                dataProvider = new GeofenceDataProvider();
            }
            if (controller == null) {
                controller = new GeofencesController();
            }
            // inject instances
            dataProvider.injectDependencies(this);
            controller.injectDependencies(this);
            // Inject lifecycle callbacks
            getWelsavelSdk().getActivityLifecycleCallbackHelper().registerActivityCallbacks(new GooglePlayErrorCallbacks(this, apiAvailability));
            registerAndInit = true;
        }
        return registerAndInit;
    }

    @Override
    protected Status doInBackground() {
        // READY holds unless one of the checks below replaces it.
        Status status = Status.READY;
        // Determine if we need to refetch Geo data
        // 1. First, check relevant permissions to use Geo.
        boolean hasLocationPermission = hasLocationPermission();
        // 2. Second, determine if Google Play/Location Services is even installed on the device and working
        boolean googlePlayServicesWorking = servicesConnected();
        // 3. Third, determine if gcm is registered or not
        boolean wasRegistered = gcmRegistrar.getCurrentGcmState() == GcmRegistrar.GcmState.REGISTERED;

        // now that we are in the background, and are initializing our feature,
        // check to see whether we need to start fetching geofences.
        if (!hasLocationPermission) {
            status = Status.LOCATION_PERMISSION_DENIED;
        } else if (!googlePlayServicesWorking) {
            status = Status.GOOGLE_PLAY_SERVICES_ERROR;
        } else {
            WelsavelSdk.getLogger().d(TAG, String.format("Is registered to GCM? %s.", wasRegistered ? "Yes" : "No"));
            try {
                // Try to get the current location on bootstrap.
                Location loc = configManager.awaitLocation();
                // awaitLocation may give null. In that case one forced fetch and a second wait
                // follow. The result can still be null and is passed on as it is.
                if (loc == null) {
                    // If not available, force a refresh of our location info
                    configManager.fetchLocation();
                    loc = configManager.awaitLocation();
                }
                controller.tryToSaveBetterLocation(loc);
            } catch (Exception e) {
                WelsavelSdk.getLogger().w(TAG, "Caught while trying to get location in background: " + e.getMessage(), e);
            }

            // Determine if fetch is needed
            boolean mustRefetch = controller.mustRefetchGeofences();
            WelsavelSdk.getLogger().d(TAG, "User moved far from previous Geofence location? " + (mustRefetch ? "Yes" : "No"));
            boolean geofenceDataStale = controller.isGeofenceDataStale();
            WelsavelSdk.getLogger().d(TAG, "Is Geofence data stale? " + (geofenceDataStale ? "Yes" : "No"));
            // Either a large move or stale data is enough to trigger a fetch.
            if (mustRefetch || geofenceDataStale) {
                // Check to see if the user isn't connected to the network.
                boolean isOnline = SdkUtils.isOnline(getContext());

                if (!isOnline) {
                    // Start the receiver that will detect when network
                    // connectivity is restored and we can then pick up where we left off.
                    GeofencesNetStatReceiver.enable(getContext());
                    GeofenceScheduler.cancelFetchGeofencesAlarm(getContext());
                    WelsavelSdk.getLogger().d(TAG, "Enabling our Network Status receiver since we have no connectivity.");
                    // CONNECTION_ERROR is one of the statuses that recheckPermissions can later
                    // turn into READY.
                    status = Status.CONNECTION_ERROR;
                } else {
                    // Clear out current Geofences
                    clearCurrentGeofences();
                    // Okay, actually do the fetch if we can
                    FetchGeofencesRequest fetchRequest = (FetchGeofencesRequest) buildFetchRequest();
                    try {
                        WelsavelSdk.getLogger().d(TAG, "Fetching Geofence data in the background while initializing feature.");
                        Context context = getContext().getApplicationContext();
                        FetchGeofencesResponse response = fetchRequest.getResponse(context);
                        handleFetchResponse(response);
                    } catch (Exception e) {
                        // If something went wrong fetching, log it and report a connection error.
                        WelsavelSdk.getLogger().w(TAG, "Caught while trying to fetch Geofence data during init: " + e.getMessage(), e);
                        status = Status.CONNECTION_ERROR;
                    }

                }
            }
        }
        return status;
    }

    @Override
    public void onRequestPermissionsResult(SdkPermissionsRegistrar sdkPermissionsRegistrar) {
        super.onRequestPermissionsResult(sdkPermissionsRegistrar);
        recheckPermissions();
    }

    @Override
    protected void onPostExecute(Status status) {
        super.onPostExecute(status);
        this.status.set(status);
        // The location service starts only when initialization ends in READY.
        if (this.status.get() == Status.READY) {
            startLocationService();
        }
    }

    @Override
    protected void onCancelled(Status status) {
        super.onCancelled(status);
        // Whatever status is passed in, including null, NOT_READY is what gets stored. The
        // incoming value is only replaced, never kept.
        if (status == null || !status.equals(Status.NOT_READY)) {
            status = Status.NOT_READY;
        }
        WelsavelSdk.getLogger().d(TAG, "Geofence initialization was cancelled. Setting status to " + status.name() + ".");
        this.status.set(status);
        if (!manifestValid.get()) {
            WelsavelSdk.getLogger().d(TAG, "Since your manifest is not valid, this feature is currently disabled.");
        }
    }

    /**
     * Tells whether or not the app currently holds a fine or coarse location permission.
     */
    boolean hasLocationPermission() {
        boolean hasFine = getSdkPermissionsRegistrar().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasCoarse = getSdkPermissionsRegistrar().hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Coarse location alone is enough to count as permitted.
        return hasFine || hasCoarse;
    }

    synchronized void recheckPermissions() {
        // Only recheck when initialization ended on one of the error statuses.
        Status currentStatus = status.get();
        // Only these three error statuses can move to READY here. INITIALIZING, NOT_READY and
        // READY are left as they are. Only location permission is checked, so CONNECTION_ERROR and
        // GOOGLE_PLAY_SERVICES_ERROR also become READY once fine or coarse location is held.
        if (currentStatus == Status.CONNECTION_ERROR || currentStatus == Status.LOCATION_PERMISSION_DENIED
                || currentStatus == Status.GOOGLE_PLAY_SERVICES_ERROR) {
            boolean hasPermissions = hasLocationPermission();
            if (hasPermissions) {
                WelsavelSdk.getLogger().d(TAG, "GeofenceManager has its required permissions from the user.");
                status.set(Status.READY);
                // Start the service only when it is not already running, so it isn't started a
                // second time. Starting it refetches the geofences after the location updates.
                if (!FusedLocationService.isInProgress()) {
                    WelsavelSdk.getLogger().d(TAG, "FusedLocationService's GoogleApiClient isn't connected. Restarting the service, "
                            + "which will refetch the Geofences after updating the location.");
                    startLocationService();
                }
            } else {
                WelsavelSdk.getLogger().w(TAG, "GeofenceManager does not currently have the required "
                        + "permissions to use this feature.");
            }
        }
    }

    @Override
    public String getVersion() {
        return "4.3.0.5-SNAPSHOT";
    }

    /**
     * A unique identifier for this SDK feature.
     */
    @Override
    public String getIdentifier() {
        return "com.welsavel.sdk:sdk-android-geofences";
    }

    protected SdkGeofenceDataProvider getGeofenceDataProvider() {
        return dataProvider;
    }

    /**
     * Let other components know if the manager has run at all or not.
     *
     * @return Whether or not the GeofenceManager ran once at some point in the past.
     */
    boolean hasRunOnce() {
        // dataProvider is created in onPreExecute. This method and the getters that use it need
        // pre-execute to have succeeded first.
        return dataProvider.didManagerRunOnce();
    }

    private void checkBackgroundReceiver() {
        // For a package "com.example.app" this is
        // "com.example.app.permission.BACKGROUND_TRANSITION_EVENTS". The same name is used when
        // broadcasting, so receivers must hold exactly this permission.
        String backgroundPermission = getContext().getPackageName() + ".permission.BACKGROUND_TRANSITION_EVENTS";
        hasBackgroundReceiver.set(manifestValidator.hasValidReceiversForPermission(getContext(), backgroundPermission));
    }

    /**
     * <p/>
     * Register to receive events when the user is in the WelsavelSdk's foreground. Use
     * {@link #unregisterTransitionEventListener(ForegroundTransitionEventListener)} to clean up your listener when
     * you are done.
     */
    public void registerTransitionEventListener(ForegroundTransitionEventListener listener) {
        // Duplicates are ignored by the set. A null listener is accepted but skipped when
        // notifying.
        transitionListeners.add(listener);
    }

    /**
     * Removes a ForeGroundTransitionEventListener from this WelsavelSdk.
     */
    public void unregisterTransitionEventListener(ForegroundTransitionEventListener listener) {
        transitionListeners.remove(listener);
    }

    /**
     * Package private. Constructs the required request to fetch a geofence response.
     *
     * @return A valid geofence request for our async task.
     */
    BaseGeofenceRequest<?> buildFetchRequest() {
        return controller.getFetchGeofencesRequest();
    }

    /**
     * Package protected. Processes a {@link FetchGeofencesResponse} by updating the repository so it
     * contains the latest results.
     *
     * @param results The response to handle.
     */
    synchronized void handleFetchResponse(FetchGeofencesResponse results) {
        controller.processGeofenceResults(results);
    }

    /**
     * Package protected. Saves the Current location for feature wide access.
     *
     * @param newLoc Location to save as the current one.
     */
    void saveCurrentLocation(Location newLoc) {
        dataProvider.saveCurrentLocation(newLoc);
    }

    boolean isDataStale() {
        return controller.isGeofenceDataStale();
    }

    void refetchGeofencesIfNeeded() {
        // A fetch in progress wins over the distance check. Staleness is not considered here.
        if (FetchGeofencesService.isFetchingGeofences()) {
            WelsavelSdk.getLogger().d(TAG, "Currently in the process of fetching Geofence Data. No further action is needed.");
        } else if (controller.mustRefetchGeofences()) {
            WelsavelSdk.getLogger().d(TAG, "Moved far enough from our previous Geofence position. Fetching them again.");
            FetchGeofencesService.startFetch(getContext().getApplicationContext());
        } else {
            WelsavelSdk.getLogger().d(TAG, "No need to refresh Geofence data at this time");
        }
    }

    /**
     * Check if the Google Play Services Location Services is available on the user's device.
     *
     * @return <code>true</code> if Location Services is available.
     */
    protected boolean servicesConnected() {
        boolean result = false;
        // Check that Google Play services is available
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(getContext());
        if (resultCode == ConnectionResult.SUCCESS) {
            WelsavelSdk.getLogger().d(TAG, "Location Services is available");
            result = true;
        } else {
            WelsavelSdk.getLogger().d(TAG, "Location Services is NOT available");
        }
        return result;
    }

    /**
     * <p/>
     * Sets the last result from the user dealing with the Google Play Services error dialog, using a request code
     * of 0. Use {@link #setResultCode(int, int)} with {@link #REQUEST_CODE_RESOLVE_GOOGLE_PLAY_ERROR} to have the
     * feature recheck its state after the error was resolved.
     *
     * @param resultCode The result code to send along.
     */
    public void setResultCode(int resultCode) {
        // Request code 0 never equals REQUEST_CODE_RESOLVE_GOOGLE_PLAY_ERROR (1024), so this
        // overload never triggers a recheck.
        setResultCode(0, resultCode);
    }

    /**
     * Same as {@link #setResultCode(int)} but accepts arguments from the native Google Play Services and Dialog
     * framework. Simply pass this call into the {@link Activity#onActivityResult(int, int, Intent)} method or
     * wherever you handle the result.
     *
     * @param requestCode The request code to send along.
     * @param resultCode  The result code to send along.
     */
    public void setResultCode(int requestCode, int resultCode) {
        // See if we have any immediate things we have to do based on the requestCode
        controller.onHandleResultCode(requestCode, resultCode);

        // Else process the result
        switch (resultCode) {
            // The controller sees every code first. A recheck follows only for RESULT_OK with the
            // Play Services request code.
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_CODE_RESOLVE_GOOGLE_PLAY_ERROR) {
                    recheckPermissions();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Package protected. Notifies all the listeners currently registered for transition events that an event has taken
     * place.
     *
     * @param transition          The ID of the triggered transition.
     * @param location            The location related to the triggered transition.
     * @param transitionMessage   An optional message sent with the event.
     * @param triggeringGeofences List of one or more geofence IDs related to this transition event.
     */
    protected void notifyTransitionEvent(int transition, Location location, String transitionMessage, ArrayList<String> triggeringGeofences) {
        // notify listeners when the user is in the foreground
        if (this.inForeground.get()) {
            // Iterates over a copy, so listeners may register or unregister from inside a
            // callback.
            for (ForegroundTransitionEventListener listener : new ArrayList<>(transitionListeners)) {
                if (listener != null) {
                    listener.onTransitionEvent(transition, location, transitionMessage, triggeringGeofences);
                }
            }
        } else if (hasBackgroundReceiver.get()) {
            // notify broadcastreceivers when the user is in the background
            Intent transitionEventIntent = new Intent(ACTION_TRANSITION_EVENT);
            transitionEventIntent.putExtra(GeofenceUtils.EXTRA_TRANSITION_TYPE, transition);
            transitionEventIntent.putExtra(GeofenceUtils.EXTRA_TRIGGERING_LOCATION, location);
            transitionEventIntent.putExtra(GeofenceUtils.EXTRA_TRANSITION_TYPE_MESSAGE, transitionMessage);
            transitionEventIntent.putExtra(GeofenceUtils.EXTRA_GEOFENCE_IDS, triggeringGeofences);
            // Now actually send it
            String backgroundPermission = getContext().getPackageName() + ".permission.BACKGROUND_TRANSITION_EVENTS";
            // Only receivers holding the package's background permission get the broadcast.
            getContext().sendBroadcast(transitionEventIntent, backgroundPermission);
        }
    }

    /**
     * Package protected. Notifies all the listeners currently registered for transition events that an error has taken
     * place.
     *
     * @param errorCode    The error Code of the triggered transition.
     * @param errorMessage The error message.
     */
    protected void notifyTransitionError(int errorCode, String errorMessage) {
        // notify listeners when the user is in the foreground
        if (this.inForeground.get()) {
            for (ForegroundTransitionEventListener listener : new ArrayList<>(transitionListeners)) {
                if (listener != null) {
                    listener.onTransitionError(errorCode, errorMessage);
                }
            }
        } else if (hasBackgroundReceiver.get()) {
            // notify broadcast receivers when the user is in the background
            Intent transitionErrorIntent = new Intent(ACTION_TRANSITION_ERROR);
            transitionErrorIntent.putExtra(GeofenceUtils.EXTRA_GEOFENCE_STATUS_CODE, errorCode);
            transitionErrorIntent.putExtra(GeofenceUtils.EXTRA_GEOFENCE_STATUS, errorMessage);
            // Now actually send it
            String backgroundPermission = getContext().getPackageName() + ".permission.BACKGROUND_TRANSITION_EVENTS";
            getContext().sendBroadcast(transitionErrorIntent, backgroundPermission);
        }
    }

    /**
     * Clear out the current Geofences through the controller, unless the manifest is invalid.
     */
    public void clearCurrentGeofences() {
        // With an invalid manifest this only logs. The controller is never called.
        if (!manifestValid.get()) {
            WelsavelSdk.getLogger().d(TAG, "Since your manifest is not valid, this feature is currently disabled.");
        } else {
            controller.clearCurrentGeofences();
        }
    }

    /**
     * Retrieve the {@link SimpleGeofence} for the passed in ID.
     *
     * @param geofenceId Geofence ID in question.
     * @return The geofence from the data provider.
     */
    public SimpleGeofence getGeofenceById(String geofenceId) {
        return dataProvider.getGeofenceById(geofenceId);
    }

    /**
     * Clears a geofence from the local stored list.
     *
     * @param geofenceId The geofence ID in question
     */
    public void clearGeofenceById(String geofenceId) {
        dataProvider.clearGeofence(geofenceId);
    }

    /**
     * Package protected. Starts the Location service to monitor for location changes.
     */
    void startLocationService() {
        // Three gates: startDisabled, a declared instance (ensureInstance throws otherwise) and
        // READY status.
        if (!startDisabled) {
            // Turn on the location service, but only if we're ready to do so
            GeofenceManager.ensureInstance();
            if (status.get() == Status.READY) {
                Intent serviceOn = new Intent(getContext().getApplicationContext(), FusedLocationService.class);
                // The service is started on the feature's context, but its intent is built from
                // the application context.
                getContext().startService(serviceOn);
            }
        }
    }

    /**
     * Package protected. Stops the Location service.
     */
    void stopLocationService() {
        Intent serviceOff = new Intent(getContext().getApplicationContext(), FusedLocationService.class);
        getContext().stopService(serviceOff);
    }

    /**
     * @return Gets the location refresh period in milliseconds.
     */
    long getLocationRefreshPeriod() {
        return dataProvider.getLocationRefreshPeriodInMillis();
    }

    /**
     * @return Gets the fastest refresh period of locations in milliseconds.
     */
    long getLocationFastRefreshPeriod() {
        return dataProvider.getLocationFastRefreshPeriodInMillis();
    }

    /**
     * @return Gets the Geofence refresh period in seconds.
     */
    long getGeofenceRefreshPeriod() {
        // Unlike the location periods, which are in milliseconds, this one is in seconds.
        return dataProvider.getGeofenceRefreshPeriodInSeconds();
    }

    /**
     * @return Gets the smallest displacement in meters an update should happen when receiving new locations.
     */
    int getSmallestDisplacement() {
        return dataProvider.getSmallestDisplacementInMeters();
    }

    // Tracks the foreground state and shows the Play Services error dialog while the manager is in
    // GOOGLE_PLAY_SERVICES_ERROR. It also rechecks permissions on resume.
    static class GooglePlayErrorCallbacks extends ActivityLifecycleCallbackHelper.ActivityLifecycleCallbacksAdapter {
        final GeofenceManager manager;
        final GoogleApiAvailability apiAvailability;
        Dialog errorDialog;
        boolean dialogShowing;

        public GooglePlayErrorCallbacks(GeofenceManager geofenceManager, GoogleApiAvailability availability) {
            this.manager = geofenceManager;
            this.apiAvailability = availability;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            manager.setInForeground(true);

            int errorCode = ConnectionResult.SUCCESS;
            // Resetting the flag and dismissing any old dialog ensures only one error dialog
            // exists at a time.
            dialogShowing = false;
            dismissErrorDialog();
            // Check the error code from Google Play Services to see if it was
            // successful or not. If unsuccessful, we should try and
            // handle the error.
            if (manager.getStatus() == Status.GOOGLE_PLAY_SERVICES_ERROR) {
                // Checked against the resumed activity, since that activity hosts the dialog.
                errorCode = apiAvailability.isGooglePlayServicesAvailable(activity);
                if (errorCode != ConnectionResult.SUCCESS) {
                    // Show the Google Play Services dialog only if the user can resolve the error.
                    if (apiAvailability.isUserResolvableError(errorCode)) {
                        dialogShowing = true;
                    }
                } else {
                    // Google Play Services is available now, so recheck our state.
                    manager.recheckPermissions();
                }
            } else if (manager.getStatus() == Status.LOCATION_PERMISSION_DENIED) {
                // Recheck in case the user has granted location permission since.
                manager.recheckPermissions();
            }
            // Only show dialog for the right error code
            if (dialogShowing) {
                showErrorDialog(errorCode, activity);
            }
        }

        void showErrorDialog(int errorCode, Activity activity) {
            dismissErrorDialog();
            // Reached only for user-resolvable codes. The user's answer returns through
            // onActivityResult with code 1024.
            errorDialog = apiAvailability.getErrorDialog(activity, errorCode, REQUEST_CODE_RESOLVE_GOOGLE_PLAY_ERROR);
            errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Only clear the flag while we're still in the foreground
                    if (manager.isInForeground()) {
                        dialogShowing = false;
                    }
                }
            });
            errorDialog.show();
            dialogShowing = true;
        }

        void dismissErrorDialog() {
            if (errorDialog != null) {
                errorDialog.dismiss();
                errorDialog = null;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            manager.setInForeground(false);
            // Only a dialog this class showed is dismissed when the activity pauses.
            if (dialogShowing) {
                dismissErrorDialog();
            }
        }
    }

    /**
     * Interface definition for a callback to be invoked when a geofence event occurs.
     */
    public interface ForegroundTransitionEventListener {
        /**
         * Called when a geofence transition happens and your app is in the foreground.
         *
         * @param transition          The ID of the triggered transition.
         * @param location            The location related to the triggered transition.
         * @param transitionMessage   An optional message sent with the event.
         * @param triggeringGeofences List of one or more geofence IDs related to this transition event.
         */
        public abstract void onTransitionEvent(int transition, Location location, String transitionMessage, ArrayList<String> triggeringGeofences);

        /**
         * Called when an error occurs in the geofencing system and your app is in the foreground.
         *
         * @param errorCode    The error Code of the triggered transition.
         * @param errorMessage The error message.
         */
        public abstract void onTransitionError(int errorCode, String errorMessage);
    }

    /**
     * An enumeration that states the current possible statuses of our
     * geofences.
     */
    public static enum Status {
        /**
         * Initialization was cancelled.
         */
        NOT_READY,
        /**
         * Initialization is in progress.
         */
        INITIALIZING,
        /**
         * Waiting for the user to grant location permission.
         * Revert to {@link #READY} after permission is granted.
         */
        LOCATION_PERMISSION_DENIED,
        /**
         * Geofencing is ready to use.
         */
        READY,
        /**
         * There is no connectivity, or fetching the geofence data failed.
         */
        CONNECTION_ERROR,
        /**
         * Google Play Services is not available and has to be updated, enabled or installed.
         * Revert to {@link #READY} once location permission is granted on a recheck.
         */
        GOOGLE_PLAY_SERVICES_ERROR
    }

}
