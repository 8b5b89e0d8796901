/*
 * Opens a private preferences file named by the fixed prefix plus the given name, so two adapters
 * with the same name share a file. Callers get an editor from edit and commit it through
 * saveSharedPrefs.
 */
package com.welsavel.sdk.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsavel.sdk.SdkFeature;

/** The SDK's shared preferences: one file per feature (named for its identifier) or per given name. */
public class SdkPrefsAdapterImpl {

    static final String PREFS_PREFIX = "com.welsavel.sdk.";
    private final SharedPreferences sharedPrefs;

    public SdkPrefsAdapterImpl(Context context, String prefsName) {
        this.sharedPrefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_PREFIX + prefsName, Context.MODE_PRIVATE);
    }

    public SdkPrefsAdapterImpl(SdkFeature<?> feature) {
        this(feature.getContext(), feature.getIdentifier());
    }

    public SharedPreferences getSharedPrefs() {
        return sharedPrefs;
    }

    public SharedPreferences.Editor edit() {
        return sharedPrefs.edit();
    }

    public void saveSharedPrefs(SharedPreferences.Editor editor) {
        // apply updates memory at once and writes to disk in the background, reporting no failure.
        editor.apply();
    }
}
