package com.pelvarel.mobileapp.base.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET helper of the legacy screens.
 */
public final class HttpUtil {
    private HttpUtil() {
    }

    /**
     * Returns the body of a GET on url (one string, lines joined with '\n'), or "" when the
     * request fails. With useCaches the connection may answer from the HTTP cache.
     */
    public static String readFromURL(boolean useCaches, String url) {
        StringBuilder body = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(Const.serverUrl(url)).openConnection();
            connection.setUseCaches(useCaches);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (body.length() > 0) {
                    body.append('\n');
                }
                body.append(line);
            }
            reader.close();
        } catch (Exception e) {
            if (Const.DEBUG) Log.w("HttpUtil", "GET " + url + " failed", e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return body.toString();
    }
}
