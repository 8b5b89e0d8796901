/*
 * Thin static wrappers over one private SharedPreferences file, named by PREFS_NAME, in the
 * application context. Each call looks the file up again, and each write uses its own editor.
 */
package com.welsavel.pelvarel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsavel.pelvarel.WelsaVel;

/**
 * The plug-in's key/value store: one shared preferences file in the host application's context.
 * Every value the plug-in caches (DB timestamps, alarms, beacon info, app config, throttling) goes
 * through these helpers.
 */
public final class SharedPrefUtils {

    /**
     * Changing this name points every helper at a new, empty file.
     */
    static final String PREFS_NAME = "welsavel_launch_locator";

    private SharedPrefUtils() {
    }

    public static SharedPreferences getDefaultPref() {
        // Depends on WelsaVel.getAppContext() returning a context before any helper is called.
        return WelsaVel.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        // Returns defValue when the key is absent. A key stored with another type makes the getter
        // throw ClassCastException, and the same holds for the other getters.
        return getDefaultPref().getString(key, defValue);
    }

    public static void storeString(String key, String value) {
        // apply() writes to disk in the background, but readers see the new value in memory at
        // once.
        getDefaultPref().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getDefaultPref().getInt(key, defValue);
    }

    public static void storeInt(String key, int value) {
        getDefaultPref().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getDefaultPref().getLong(key, defValue);
    }

    public static void storeLong(String key, long value) {
        getDefaultPref().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getDefaultPref().getBoolean(key, defValue);
    }

    public static void storeBoolean(String key, boolean value) {
        getDefaultPref().edit().putBoolean(key, value).apply();
    }

    public static void removeKey(String key) {
        getDefaultPref().edit().remove(key).apply();
    }
}
