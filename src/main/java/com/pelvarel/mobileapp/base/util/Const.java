package com.pelvarel.mobileapp.base.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.pelvarel.mobileapp.base.navigation.BaseActivity;

/**
 * Constants of the legacy app, and the setting that points its servers elsewhere.
 */
public final class Const {
    /** Debug logging of the legacy screens. */
    public static final boolean DEBUG = false;
    /** Activity preference holding the signed-up user as "first,last,email,". */
    public static final String USER_INFO_KEY = "user_info";
    /**
     * Default-preferences key: base URL (e.g. "http://localhost:8080") that replaces the scheme
     * and host of the legacy app's servers (the retailer API, the web-state API, the zip and
     * geocode look-ups, the shoemoji content). Unset: the addresses are used as written.
     */
    public static final String PREF_LEGACY_API_HOST = "LegacyApiHost";

    private static final String[] SERVER_HOSTS = {
            "https://api.retailer.example", "https://api.example", "https://zip.getziptastic.com",
            "http://maps.google.com", "https://www.retailer.example", "http://shoemoji.example", "http://images.example"
    };

    private Const() {
    }

    /** The address to call for a server address written in the code (see PREF_LEGACY_API_HOST). */
    public static String serverUrl(String url) {
        Context context = BaseActivity.context;
        if (context == null || url == null) {
            return url;
        }
        String host = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_LEGACY_API_HOST, null);
        if (host == null || host.isEmpty()) {
            return url;
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        for (String server : SERVER_HOSTS) {
            if (url.regionMatches(true, 0, server, 0, server.length())
                    && (url.length() == server.length() || url.charAt(server.length()) == '/')) {
                return host + url.substring(server.length());
            }
        }
        return url;
    }
}
