/*
 * Implements SdkBeaconsDataStore on the feature's shared preferences through SdkPrefsAdapterImpl.
 * Booleans hold the enabled, opt-in and dialog flags, longs hold update times, and the last
 * fetched list is stored as Gson JSON with an in-memory copy in cached. injectSdkFeatureDependency
 * creates the adapter that every flag and time accessor uses, so it must run before them. It also
 * marks the manager as having run. The opt-in texts, region and the lookups by major/minor, store
 * or campaign all go through loadPersistedBeacons and scan its lists in order.
 */
package com.welsavel.sdk.beacons;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.welsavel.sdk.beacons.model.SdkBeaconsDataStore;
import com.welsavel.sdk.beacons.requests.BeaconDevice;
import com.welsavel.sdk.beacons.requests.Campaign;
import com.welsavel.sdk.beacons.requests.FetchedBeacons;
import com.welsavel.sdk.persistence.SdkPrefsAdapterImpl;

import java.util.ArrayList;
import java.util.List;

/** The beacon feature's memory in the feature's shared preferences; the fetched list is kept as JSON. */
class BluetoothBeaconsDataStore implements SdkBeaconsDataStore {

    static final String KEY_ENABLED = "feature_enabled";
    static final String KEY_RAN_ONCE = "manager_ran_once";
    static final String KEY_OPTIN_SHOWN = "optin_dialog_displayed";
    static final String KEY_OPTED_IN = "user_opted_in";
    static final String KEY_LAST_UPDATE = "last_update";
    static final String KEY_LAST_SUCCESS = "last_successful_update";
    static final String KEY_BEACONS = "fetched_beacons";
    private SdkPrefsAdapterImpl prefs;
    /**
     * Holds the last list written or parsed. While it is null, the next load tries the stored JSON
     * again.
     */
    private FetchedBeacons cached;

    @Override
    public void injectSdkFeatureDependency(SdkBeacons sdkBeacons) {
        prefs = new SdkPrefsAdapterImpl(sdkBeacons);
        SharedPreferences.Editor editor = prefs.edit();
        // Written on every injection, so managerRanOnce reads true from the first injection on.
        editor.putBoolean(KEY_RAN_ONCE, true);
        prefs.saveSharedPrefs(editor);
    }

    private SharedPreferences p() {
        return prefs.getSharedPrefs();
    }

    private void put(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        prefs.saveSharedPrefs(editor);
    }

    @Override
    public boolean isFeatureEnabled() {
        // Missing keys default to false, so a fresh install reads as disabled, not opted in, with
        // the dialog not yet shown.
        return p().getBoolean(KEY_ENABLED, false);
    }

    @Override
    public void setFeatureEnabled(boolean enabled) {
        put(KEY_ENABLED, enabled);
    }

    @Override
    public boolean managerRanOnce() {
        return p().getBoolean(KEY_RAN_ONCE, false);
    }

    @Override
    public boolean displayedOptInDialog() {
        return p().getBoolean(KEY_OPTIN_SHOWN, false);
    }

    @Override
    public void displayOptInDialogOnce() {
        put(KEY_OPTIN_SHOWN, true);
    }

    @Override
    public boolean isUserOptedIn() {
        return p().getBoolean(KEY_OPTED_IN, false);
    }

    @Override
    public void optInUser() {
        put(KEY_OPTED_IN, true);
    }

    @Override
    public void optOutUser() {
        put(KEY_OPTED_IN, false);
    }

    @Override
    public long getLastUpdateTime() {
        // Reads 0 when no update has been recorded.
        return p().getLong(KEY_LAST_UPDATE, 0L);
    }

    @Override
    public long getLastSuccessfulUpdateTime() {
        return p().getLong(KEY_LAST_SUCCESS, 0L);
    }

    @Override
    public String getOptInTitle() {
        FetchedBeacons b = loadPersistedBeacons();
        return b == null ? null : b.getOptInTitle();
    }

    @Override
    public String getOptInMessage() {
        FetchedBeacons b = loadPersistedBeacons();
        return b == null ? null : b.getOptInMessage();
    }

    @Override
    public String getOptInUrl() {
        FetchedBeacons b = loadPersistedBeacons();
        return b == null ? null : b.getOptInUrl();
    }

    @Override
    public String getRegionUuid() {
        FetchedBeacons b = loadPersistedBeacons();
        return b == null ? null : b.getRegionUuid();
    }

    @Override
    public synchronized void persistBeacons(FetchedBeacons beacons) {
        // One timestamp serves both keys. A null list still updates the last-update time but not
        // the last-successful time, and it leaves the stored JSON in place.
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_LAST_UPDATE, now);
        if (beacons != null) {
            editor.putLong(KEY_LAST_SUCCESS, now);
            editor.putString(KEY_BEACONS, new Gson().toJson(beacons));
        }
        prefs.saveSharedPrefs(editor);
        // A null list clears only the memory copy, so the next load parses the previous JSON from
        // preferences again.
        cached = beacons;
    }

    @Override
    public synchronized FetchedBeacons loadPersistedBeacons() {
        // Parses lazily: the JSON is decoded once and reused until persistBeacons replaces it.
        // Before injection prefs is null and this returns null. Both methods are synchronized on
        // this store, so the check and the assignment of cached happen together.
        if (cached == null && prefs != null) {
            String json = p().getString(KEY_BEACONS, null);
            cached = json == null ? null : new Gson().fromJson(json, FetchedBeacons.class);
        }
        return cached;
    }

    @Override
    public BeaconDevice getBeaconDeviceByMajorMinor(int major, int minor) {
        FetchedBeacons b = loadPersistedBeacons();
        if (b != null) {
            for (BeaconDevice d : b.getBeacons()) {
                // If the list repeats a major/minor pair, the first match wins. Returns null when
                // nothing matches or nothing is stored.
                if (d.getMajor() == major && d.getMinor() == minor) {
                    return d;
                }
            }
        }
        return null;
    }

    @Override
    public List<BeaconDevice> getDownloadedBeacons(long storeId) {
        // Always a new list, empty when nothing matches or nothing is stored.
        List<BeaconDevice> out = new ArrayList<>();
        FetchedBeacons b = loadPersistedBeacons();
        if (b != null) {
            for (BeaconDevice d : b.getBeacons()) {
                if (d.getStoreId() == storeId) {
                    out.add(d);
                }
            }
        }
        return out;
    }

    @Override
    public Campaign getCampaignById(int campaignId) {
        FetchedBeacons b = loadPersistedBeacons();
        if (b != null) {
            for (Campaign c : b.getCampaigns()) {
                // Returns the first campaign with that id, or null.
                if (c.getId() == campaignId) {
                    return c;
                }
            }
        }
        return null;
    }
}
