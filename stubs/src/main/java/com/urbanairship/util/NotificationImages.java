// Stand-in for Airship's notification image download: fetches a big-picture bitmap.
package com.urbanairship.util;

import android.content.Context;
import android.util.Log;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NotificationImages {
    private static final String TAG = "NotificationImages";

    private NotificationImages() {}

    /** Downloads the image at url; null when it cannot be fetched or decoded. */
    public static Bitmap fetchBigImage(Context context, URL url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            if (connection.getResponseCode() / 100 != 2) return null;
            InputStream in = connection.getInputStream();
            try {
                // Decodes at full size in this stub, unlike the Airship SDK, which scales the
                // image down to the big-picture size.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "Could not fetch image " + url, e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
