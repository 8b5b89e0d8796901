/*
 * Reacts to a boolean result by starting a permission request for the stored PermissionState
 * through AppSettingsScreenKt, using the stored activity, PermissionManager and result launcher.
 * The boolean is read but does not steer the outcome; only $variant decides which request helper
 * runs.
 */
package com.pelvarel.mobileapp.universalapplication.features.account.ui;

import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ManagedActivityResultLauncher;

import com.pelvarel.mobileapp.universalapplication.common.ui.permissions.PermissionManager;
import com.pelvarel.mobileapp.universalapplication.features.appsettings.ui.AppSettingsScreenKt;
import com.pelvarel.mobileapp.universalapplication.features.appsettings.ui.PermissionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionResultHandler implements Function1 {
    // Selects which permission request invoke() runs
    public final int $variant;
    public final PermissionState $selectedPermission;
    public final ComponentActivity $activity;
    public final PermissionManager $permissionManager;
    public final ManagedActivityResultLauncher $launcher;

    public PermissionResultHandler(PermissionState permissionState, ComponentActivity componentActivity, PermissionManager permissionManager,
                            ManagedActivityResultLauncher managedActivityResultLauncher,
                            int i) {
        this.$variant = i;
        this.$selectedPermission = permissionState;
        this.$activity = componentActivity;
        this.$permissionManager = permissionManager;
        this.$launcher = managedActivityResultLauncher;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        switch (this.$variant) {
            case 0:
                AppSettingsScreenKt.requestPermission(this.$selectedPermission, this.$activity, this.$permissionManager, this.$launcher);
                return Unit.INSTANCE;
            default:
                int i = Build.VERSION.SDK_INT;
                // requestPermissionOnApi29 runs only on API level 29 and above; on older devices
                // this variant does nothing and just returns Unit.
                if (i >= 29) {
                    AppSettingsScreenKt.requestPermissionOnApi29(this.$selectedPermission, this.$activity, this.$permissionManager, this.$launcher);
                }
                return Unit.INSTANCE;
        }
    }
}
