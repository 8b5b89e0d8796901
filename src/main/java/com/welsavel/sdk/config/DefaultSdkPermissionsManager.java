package com.welsavel.sdk.config;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.SdkFeature;
import com.welsavel.sdk.SdkPermissionsListener;
import com.welsavel.sdk.SdkPermissionsRationaleHandler;
import com.welsavel.sdk.utility.SdkUtils;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Default SdkPermissionsManager that requests the SDK's permissions from the user,
 * reports the permission state to the SdkPermissionsListener and notifies SDK features.
 */
class DefaultSdkPermissionsManager extends SdkPermissionsManager {

    //House the list of Features that use the permissions managed by this class.
    final Collection<SdkFeature> sdkFeatures;

    //Link back to the SDK.
    final WelsavelSdk sdk;

    //Reference to some ConfigManager bits we will need frequently.
    final ConfigManager configManager;

    //Link to the permissions registrar to dole out info on the permissions status.
    final AbsSdkPermissionsRegistrar permissionsRegistrar;

    //Reference to the SdkPermissionsListener that will receive permission state events from
    //this class.
    final SdkPermissionsListener permissionsListener;

    //Set once onRequestSdkPermissionsResult() has run, so the next state check does not
    //notify the features a second time.
    boolean permissionsResultReceived = false;

    //Prevent checking permissions state while a permission request is in-progress.
    boolean requestingPermissions = false;

    /**
     * The features, registrar and listener are read from the SDK once here; this manager keeps
     * those references for its lifetime.
     */
    public DefaultSdkPermissionsManager(WelsavelSdk sdk,
        ConfigManager configManager) {
        this.sdk = sdk;
        this.sdkFeatures = sdk.getSdkFeatures();
        this.configManager = configManager;
        this.permissionsRegistrar = configManager.getPermsRegistrar();
        this.permissionsListener = sdk.getSdkPermissionsListener();
    }

    /**
     * Both flags change before the request code is checked, so even a result for another code ends
     * the in-progress state. It also makes the next state check skip notifying the features.
     */
    @Override
    protected void onRequestSdkPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        if(requestingPermissions) {
            WelsavelSdk.getLogger().d("ShopSdk", "Checking results after requesting "
                + "permissions from the user...");
            requestingPermissions = false;
        }

        if(!permissionsResultReceived) {
            WelsavelSdk.getLogger().d("ShopSdk", "onRequestSdkPermissionsResult() called.");
            permissionsResultReceived = true;
        }

        // 100 must match the request code passed to ActivityCompat.requestPermissions below.
        // Results for other codes are otherwise ignored.
        switch (requestCode) {
            case 100: {
                permissionsRegistrar.updateRejectedPermissions();
                notifySdkFeatures();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checks the current state of the SDK's permissions and reacts to it: requests
     * permissions from the user, asks the listener to show rationale or handle denials,
     * and notifies the SDK features.
     *
     * @param activity to consume, so permission dialogs can display.
     */
    @Override
    public void checkSdkFeaturePermissions(final Activity activity) {
        //Prevent State checking if we are currently requesting permissions.
        if(requestingPermissions) {
            // Refreshing while the dialog is up would read the permissions as not yet answered.
            // The result callback handles this state instead.
            WelsavelSdk.getLogger().d("ShopSdk",
                "Target app should not get current PermissionState, since we are "
                + "currently requesting permissions from the user.");
            return;
        }
        // The registrar lists read below reflect this refresh, so the state and the lists come
        // from the same check.
        final PermissionState permissionState = refreshSdkPermissionState();
        WelsavelSdk.getLogger().d("ShopSdk",
            "Current PermissionState: " + permissionState.toString());
        switch (permissionState) {
            case PERMISSIONS_DENIED_SHOW_RATIONALE_TO_USER: {
                WelsavelSdk.getLogger().d("ShopSdk", "Target app should display "
                    + "rationale to the user for the following SDK rejected permissions: \n"
                    + SdkUtils.join("\n",
                    permissionsRegistrar.getCurrentShowRationalePermissions()));
                if(permissionsListener != null) {
                    // The handler reads the show-rationale list again when it runs, not the list
                    // from this moment.
                    permissionsListener.onShowSdkPermissionsRationale(activity,
                        new SdkPermissionsRationaleHandler() {
                            @Override
                            public void onSdkPermissionsRationaleHandled() {
                                requestSdkPermissions(activity,
                                    permissionsRegistrar.getCurrentShowRationalePermissions());
                            }
                        },
                        permissionsRegistrar.getCurrentShowRationalePermissions());
                }
                //Notify the features only if onRequestSdkPermissionsResult() has not
                //already done so for the current permission set.
                if(permissionsResultReceived) {
                    WelsavelSdk.getLogger().d("ShopSdk",
                        "Skipping call to notifySdkFeatures() due to"
                            + " onRequestSdkPermissionsResult() being previously called.");
                    // Clearing the flag makes the skip one-shot: the next check without a new
                    // result notifies the features again.
                    permissionsResultReceived = false;
                } else {
                    notifySdkFeatures();
                }
                break;
            }
            // Unlike the denied cases, this case neither notifies the features nor touches
            // permissionsResultReceived. The features hear about these permissions through the
            // result callback once they are requested.
            case REQUESTED_PERMISSIONS_SHOW_RATIONALE_TO_USER:
                WelsavelSdk.getLogger().d("ShopSdk", "Target app should display "
                    + "rationale to the user for the following requested SDK permissions: \n"
                    + SdkUtils.join("\n",
                    permissionsRegistrar.getCurrentShowRationalePermissions()));
                if(permissionsListener != null) {
                    permissionsListener.onShowSdkPermissionsRationale(activity,
                        new SdkPermissionsRationaleHandler() {
                            @Override
                            public void onSdkPermissionsRationaleHandled() {
                                requestSdkPermissions(activity,
                                    permissionsRegistrar.getCurrentShowRationalePermissions());
                            }
                        },
                        permissionsRegistrar.getCurrentShowRationalePermissions());
                }
                break;
            // No listener call here; the result callback notifies the features once the user
            // answers.
            case REQUEST_PERMISSIONS_FROM_USER: {
                WelsavelSdk.getLogger().d("ShopSdk", "Requesting the following SDK "
                    + "permissions from the user: \n"
                    + SdkUtils.join("\n", permissionsRegistrar
                    .getCurrentlyRequestedPermissions()));
                requestSdkPermissions(activity, permissionsRegistrar
                    .getCurrentlyRequestedPermissions());
                break;
            }
            case PERMISSIONS_FULLY_DENIED_BY_USER: {
                WelsavelSdk.getLogger().d("ShopSdk", "No rationale will need to be "
                    + "displayed for the following SDK permissions due to full user denial: \n"
                    + SdkUtils.join("\n", permissionsRegistrar
                    .getCurrentlyRejectedPermissions()));
                if(permissionsListener != null) {
                    permissionsListener.onHandleSdkFullPermissionsDenial(activity,
                        new SdkPermissionsRationaleHandler() {
                            @Override
                            public void onSdkPermissionsRationaleHandled() {
                                // Passing true sends the user to the app settings, the only place
                                // fully denied permissions can be granted again.
                                handleFullPermissionDenial(activity, true);
                            }
                        }, permissionsRegistrar.getCurrentlyRejectedPermissions());
                }
                //Notify the features only if onRequestSdkPermissionsResult() has not
                //already done so for the current permission set.
                if(permissionsResultReceived) {
                    WelsavelSdk.getLogger().d("ShopSdk",
                        "Skipping call to notifySdkFeatures() due to"
                            + " onRequestSdkPermissionsResult() being previously called.");
                    permissionsResultReceived = false;
                } else {
                    notifySdkFeatures();
                }
                break;
            }
            case SOME_PERMISSIONS_DENIED_BY_USER: {
                // Accepted permissions are the wanted ones that were both requested and granted.
                final String[] wantedPermissions = permissionsRegistrar
                    .getWantedPermissionsAsArray();
                final List<String> acceptedPermissions = permissionsRegistrar
                    .getRequestedAndGrantedPermissionsAsList(wantedPermissions);
                final String messageFormat = "User has accepted the following permissions: \n %s \n"
                        + "While fully denying the remaining permissions even after showing rationale: \n %s";
                final String message = String.format(Locale.getDefault(), messageFormat,
                    SdkUtils.join("\n", acceptedPermissions),
                    SdkUtils.join("\n", permissionsRegistrar.getCurrentlyRejectedPermissions()));
                WelsavelSdk.getLogger().d("ShopSdk", message);
                if(permissionsListener != null) {
                    permissionsListener.onHandleSdkPartialPermissionsDenial(activity,
                        new SdkPermissionsRationaleHandler() {
                            @Override
                            public void onSdkPermissionsRationaleHandled() {
                                handlePartialPermissionDenial(activity, true);
                            }
                        }, acceptedPermissions,
                        permissionsRegistrar.getCurrentlyRejectedPermissions());
                }
                //Notify the features only if onRequestSdkPermissionsResult() has not
                //already done so for the current permission set.
                if(permissionsResultReceived) {
                    WelsavelSdk.getLogger().d("ShopSdk",
                        "Skipping call to notifySdkFeatures() due to"
                            + " onRequestSdkPermissionsResult() being previously called.");
                    permissionsResultReceived = false;
                } else {
                    notifySdkFeatures();
                }
                break;
            }
            case PERMISSIONS_GRANTED_BY_USER: {
                //Let the listener know that all permissions were granted.
                WelsavelSdk.getLogger().d("ShopSdk",
                    "User has accepted all of the SDK's required permissions: \n"
                        + SdkUtils.join("\n", permissionsRegistrar.getCurrentlyWantedPermissions()));
                if(permissionsListener != null) {
                    permissionsListener.onSdkPermissionsGranted(activity);
                }
                //Notify the features only if onRequestSdkPermissionsResult() has not
                //already done so for the current permission set.
                if(permissionsResultReceived) {
                    WelsavelSdk.getLogger().d("ShopSdk",
                        "Skipping call to notifySdkFeatures() due to"
                            + " onRequestSdkPermissionsResult() being previously called.");
                    permissionsResultReceived = false;
                } else {
                    notifySdkFeatures();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public PermissionState refreshSdkPermissionState() {

        PermissionState permissionState;

        // The requested and rejected lists must be updated before any of the checks below read
        // them. Pending requests are checked first, so they win over earlier rejections.
        permissionsRegistrar.updateRequestedAndRejectedPermissions();

        if(permissionsRegistrar.haveCurrentPermissionsToRequest()) {
            permissionsRegistrar.updateShowRationaleForRequestedPermissions();
            permissionState = permissionsRegistrar.hasShowRationalePermissions() ?
                PermissionState.REQUESTED_PERMISSIONS_SHOW_RATIONALE_TO_USER :
                PermissionState.REQUEST_PERMISSIONS_FROM_USER;
        } else if (permissionsRegistrar.hasCurrentRejectedPermissions()) {
            WelsavelSdk.getLogger().d("ShopSdk", "User has rejected the following "
                + "SDK permissions: \n"
                + SdkUtils.join("\n", permissionsRegistrar.getCurrentlyRejectedPermissions()));
            //Update rationale values for the rejected permissions.
            permissionsRegistrar.updateShowRationaleForRejectedPermissions();
            //Retrieve current rationale value
            if(permissionsRegistrar.hasShowRationalePermissions()) {
                //Some previously rejected permissions may still show rationale and be
                //requested again.
                permissionState = PermissionState.PERMISSIONS_DENIED_SHOW_RATIONALE_TO_USER;
            } else {
                //At this point, either there are some permissions denied only, or all permissions
                //denied AND none of them will show rationale.
                permissionState = permissionsRegistrar.somePermissionsDenied() ?
                    PermissionState.SOME_PERMISSIONS_DENIED_BY_USER :
                    PermissionState.PERMISSIONS_FULLY_DENIED_BY_USER;
            }
        } else {
            // Nothing is left to request and nothing was rejected.
            permissionState = PermissionState.PERMISSIONS_GRANTED_BY_USER;
        }

        return permissionState;
    }

    @Override
    public boolean isCurrentlyRequestingPermissions() {
        return requestingPermissions;
    }

    @Override
    public void onRequestShowRationalePermissions(Activity activity) {
        if(permissionsRegistrar.hasShowRationalePermissions()) {
            requestSdkPermissions(activity,
                permissionsRegistrar.getCurrentShowRationalePermissions());
        } else {
            WelsavelSdk.getLogger().d("ShopSdk", "There are no permissions to "
                + "request after showing rationale to the user for them.");
        }
    }

    @Override
    public SdkPermissionsRegistrar getPermissionsRegistrar() {
        return permissionsRegistrar;
    }

    @Override
    protected void requestSdkPermissions(final Activity activity,
        final List<String> sdkPermissions) {
        // An empty list or a null activity does nothing: no permission is marked, the flag stays
        // false and no dialog appears.
        if(!sdkPermissions.isEmpty() && activity != null) {
            requestingPermissions = true;
            // Permissions are marked before the dialog shows, so they count as requested even if
            // no result ever arrives.
            markPermissionsAsRequested(sdkPermissions);
            ActivityCompat.requestPermissions(activity,
                sdkPermissions.toArray(new String[sdkPermissions.size()]),
                100);
        }
    }

    @Override
    public void requestSdkPermissionsManually(final Activity activity) {
        requestSdkPermissions(activity, permissionsRegistrar
            .getCurrentlyRequestedPermissions());
    }

    @Override
    public void handleFullPermissionDenial(final Activity activity, boolean openSettingsForApp) {
        //Mark the permissions as not requested so they can be requested again.
        resetPermissionsAsNotRequested(permissionsRegistrar
            .getCurrentlyWantedPermissions());
        // Settings open only when there is an activity and the caller asks for them; the reset
        // above always happens.
        if(activity != null && openSettingsForApp) {
            SdkUtils.openSettingsScreen(activity);
        }
    }

    @Override
    public void handlePartialPermissionDenial(final Activity activity, boolean openSettingsForApp) {
        //Mark the permissions as not requested so they can be requested again.
        resetPermissionsAsNotRequested(permissionsRegistrar
            .getCurrentlyRejectedPermissions());
        if(activity != null && openSettingsForApp) {
            SdkUtils.openSettingsScreen(activity);
        }
    }

    void markPermissionsAsRequested(List<String> permissions) {
        for(String permission : permissions) {
            WelsavelSdk.getLogger().d("ShopSdk", "Marking Permission (%s) as requested.",
                permission);
            permissionsRegistrar.markPermissionAsRequested(permission);
        }
    }

    void resetPermissionsAsNotRequested(Collection<String> permissions) {
        for(String permission : permissions) {
            WelsavelSdk.getLogger().d("ShopSdk", "Marking Permission (%s) as not "
                    + "requested.",
                permission);
            permissionsRegistrar.resetPermissionAsNotRequested(permission);
        }
    }

    /**
     * Notifies all registered SdkFeatures of the current state of permissions.
     *
     * The features are only notified when no permissions or only some of them
     * were denied.
     */
    void notifySdkFeatures() {

        // A full denial notifies no feature and triggers no location retry.
        boolean noPermissionsDenied = permissionsRegistrar.noPermissionsDenied();
        boolean somePermissionsDenied = permissionsRegistrar.somePermissionsDenied();

        if(noPermissionsDenied || somePermissionsDenied) {

            //Check for retries on the location fetch in the event that
            //permissions were previously denied.
            if(WelsavelSdk.isInitialized()) {
                WelsavelSdk.getLogger().d("WelsavelSdk", "Attempting to retry failed location"
                    + " fetch (if applicable) after SDK initialization.");
                configManager.retryFailedLocationFetch();
            }

            for(SdkFeature feature : sdkFeatures) {
                WelsavelSdk.getLogger().d("ShopSdk", "Notifying \"%s\" of the current "
                    + "permissions result.", feature.getIdentifier());
                feature.onRequestPermissionsResult(permissionsRegistrar);
            }
        }
    }

}
