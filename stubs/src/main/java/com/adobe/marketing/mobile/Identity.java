// Stand-in for Adobe Experience Platform Mobile SDK (Identity): gives a generated Experience Cloud ID
// (38 digits), stable across starts through the application's SharedPreferences, and appends it to URLs.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.content.SharedPreferences;

import java.net.URLEncoder;
import java.util.UUID;

/**
 * Gives a random ID generated on the device and kept in preferences, instead of the server-issued
 * ECID the SDK obtains; both methods answer on the calling thread, while the SDK calls back
 * asynchronously.
 */
public final class Identity {
    private static final String PREFS = "adobe_identity";
    private static final String KEY_ECID = "ecid";
    private static String ecid;

    private Identity() {}

    public static void registerExtension() {}

    static synchronized String ecid() {
        if (ecid != null) return ecid;
        Application app = MobileCore.getApplication();
        SharedPreferences prefs = app == null ? null : app.getSharedPreferences(PREFS, 0);
        String stored = prefs == null ? null : prefs.getString(KEY_ECID, null);
        if (stored == null) {
            UUID uuid = UUID.randomUUID();
            String digits = Long.toString(uuid.getMostSignificantBits() & Long.MAX_VALUE)
                    + Long.toString(uuid.getLeastSignificantBits() & Long.MAX_VALUE) + "00000000000000000000000000000000000000";
            stored = digits.substring(0, 38);
            if (prefs != null) prefs.edit().putString(KEY_ECID, stored).apply();
        }
        ecid = stored;
        return ecid;
    }

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        if (callback != null) callback.call(ecid());
    }

    public static void appendVisitorInfoForURL(String url, AdobeCallback<String> callback) {
        if (callback == null) return;
        if (url == null || url.isEmpty()) {
            if (callback instanceof AdobeCallbackWithError) {
                ((AdobeCallbackWithError<String>) callback).fail(AdobeError.UNEXPECTED_ERROR);
            } else {
                callback.call(url);
            }
            return;
        }
        // This stub leaves out the MCORGID field that the SDK adds to the adobe_mc value.
        String value = "TS=" + (System.currentTimeMillis() / 1000) + "|MCMID=" + ecid();
        String param;
        try {
            param = "adobe_mc=" + URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            param = "adobe_mc=" + value;
        }
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String fragment = hash >= 0 ? url.substring(hash) : "";
        callback.call(base + (base.contains("?") ? "&" : "?") + param + fragment);
    }
}
