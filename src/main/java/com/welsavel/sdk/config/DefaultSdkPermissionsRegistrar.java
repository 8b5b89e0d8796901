/*
 * Backs the permissions base class with Android checks. Grant state comes from ContextCompat.
 * Whether each permission was already requested is a boolean in the pref_permissions_registrar
 * preferences, keyed by the permission name. Rationale is asked of the SDK's current activity.
 */
package com.welsavel.sdk.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.welsavel.sdk.WelsavelSdk;
import com.welsavel.sdk.persistence.SdkPrefsAdapterImpl;

class DefaultSdkPermissionsRegistrar extends AbsSdkPermissionsRegistrar {

    private final WelsavelSdk sdk;
    private final Context context;
    private SdkPrefsAdapterImpl sharedPrefsAdapter;

    DefaultSdkPermissionsRegistrar(WelsavelSdk sdk) {
        super(sdk);
        this.sdk = sdk;
        this.context = this.sdk.getApplicationContext();
        this.sharedPrefsAdapter = new SdkPrefsAdapterImpl(context,
            "pref_permissions_registrar");
    }


    @Override
    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean hasRequestedPermission(String permission) {
        // A permission that was never marked reads as not requested, the same as one reset to
        // false.
        return sharedPrefsAdapter.getSharedPrefs().getBoolean(permission, false);
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void markPermissionAsRequested(String permission) {
        SharedPreferences.Editor editor = sharedPrefsAdapter.edit();
        editor.putBoolean(permission, true);
        sharedPrefsAdapter.saveSharedPrefs(editor);
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void resetPermissionAsNotRequested(String permission) {
        SharedPreferences.Editor editor = sharedPrefsAdapter.edit();
        // Writes false instead of removing the key; both read the same in hasRequestedPermission.
        editor.putBoolean(permission, false);
        sharedPrefsAdapter.saveSharedPrefs(editor);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        boolean shouldShowRationale = false;
        final Activity currentActivity = sdk.getCurrentActivity();
        // With no current activity, or once the permission is granted, the answer stays false, so
        // a granted permission never counts as needing rationale.
        if(currentActivity != null
            && !hasPermission(permission)) {
            shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                currentActivity, permission);
        }
        return shouldShowRationale;
    }

}
