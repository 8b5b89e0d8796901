/*
 * Base for the SDK's runtime permission handling. Subclasses supply the checking, requesting and
 * denial handling. This class, as an activity lifecycle callback, runs the permission check each
 * time an activity resumes.
 */
package com.welsavel.sdk.config;

import android.app.Activity;

import com.welsavel.sdk.ActivityLifecycleCallbackHelper;

import java.util.List;

/**
 * Runs the SDK's runtime-permission flow. Registered with the activity lifecycle (unless the app
 * handles the flow itself), it checks the features' permissions whenever an activity resumes.
 */
public abstract class SdkPermissionsManager extends ActivityLifecycleCallbackHelper.ActivityLifecycleCallbacksAdapter {

    /**
     * Subclasses receive the results of permission requests here; protected access limits it to
     * subclasses and this package.
     */
    protected abstract void onRequestSdkPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void checkSdkFeaturePermissions(Activity activity);

    public abstract PermissionState refreshSdkPermissionState();

    public abstract boolean isCurrentlyRequestingPermissions();

    public abstract void onRequestShowRationalePermissions(Activity activity);

    public abstract SdkPermissionsRegistrar getPermissionsRegistrar();

    protected abstract void requestSdkPermissions(Activity activity, List<String> sdkPermissions);

    public abstract void requestSdkPermissionsManually(Activity activity);

    public abstract void handleFullPermissionDenial(Activity activity, boolean openSettingsForApp);

    public abstract void handlePartialPermissionDenial(Activity activity, boolean openSettingsForApp);

    /**
     * Runs on every resume, not only the first, so the check repeats each time any activity comes
     * back to the foreground.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        checkSdkFeaturePermissions(activity);
    }
}
