package com.welsavel.sdk.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK client's credentials and server host as the app's manifest gives them in
 * {@code <meta-data>}, used when the app builds the SDK without passing them. The host is a
 * setting: a value saved with {@link #setSdkHostName} wins over the manifest's.
 */
public final class SdkMetadataClientVars {

    public static final String META_CLIENT_KEY = "com.welsavel.sdk.CLIENT_KEY";
    public static final String META_CLIENT_NAME = "com.welsavel.sdk.CLIENT_NAME";
    public static final String META_CLIENT_ID = "com.welsavel.sdk.CLIENT_ID";
    public static final String META_HOST_NAME = "com.welsavel.sdk.HOST_NAME";
    static final String SETTINGS = "com.welsavel.sdk.settings";
    static final String SETTING_HOST_NAME = "host_name";

    private SdkMetadataClientVars() {
    }

    static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (Exception e) {
            return new Bundle();
        }
    }

    public static String getSdkClientKey(Context context) {
        Object v = metaData(context).get(META_CLIENT_KEY);
        return v == null ? null : String.valueOf(v);
    }

    public static String getSdkClientName(Context context) {
        Object v = metaData(context).get(META_CLIENT_NAME);
        return v == null ? null : String.valueOf(v);
    }

    public static int getSdkClientId(Context context) {
        Object v = metaData(context).get(META_CLIENT_ID);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? 0 : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The SDK server's host (scheme, host and port): the saved setting, else the manifest's, else null. */
    public static String getSdkHostName(Context context) {
        String saved = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(SETTING_HOST_NAME, null);
        if (saved != null && !saved.isEmpty()) {
            return saved;
        }
        Object v = metaData(context).get(META_HOST_NAME);
        return v == null ? null : String.valueOf(v);
    }

    /** Points the SDK at another server (null goes back to the manifest's); read when the SDK is built. */
    public static void setSdkHostName(Context context, String hostName) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putString(SETTING_HOST_NAME, hostName).commit();
    }
}
