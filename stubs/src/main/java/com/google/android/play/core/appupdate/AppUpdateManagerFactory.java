// Stand-in for Google Play Core (in-app updates): makes the AppUpdateManager.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {}

    public static AppUpdateManager create(Context context) {
        Context app = context.getApplicationContext();
        return new AppUpdateManager(app != null ? app : context);
    }
}
