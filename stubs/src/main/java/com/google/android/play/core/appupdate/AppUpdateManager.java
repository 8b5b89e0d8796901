// Stand-in for Google Play Core (in-app updates): there is no Play Store here, so the installed
// version is always the newest: no update is available and no update flow starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    private final Context context;

    AppUpdateManager(Context context) { this.context = context; }

    @SuppressWarnings("deprecation")
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception ignored) {
            // unknown version: still no update
        }
        return new Task<AppUpdateInfo>(new AppUpdateInfo(context.getPackageName(), versionCode, UpdateAvailability.UPDATE_NOT_AVAILABLE), null);
    }

    /** Starts nothing (no update is ever available); false as the SDK answers then. */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        return false;
    }
}
