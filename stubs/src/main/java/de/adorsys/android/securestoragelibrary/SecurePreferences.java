// Stand-in for adorsys SecureStorage (de.adorsys.android.securestoragelibrary): string values kept
// in a private SharedPreferences file of the app (the library encrypts them with the Android
// KeyStore, which does not exist on the JVM).
package de.adorsys.android.securestoragelibrary;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecurePreferences {
    private static final String FILE = "SecureStorage";

    private SecurePreferences() {}

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setValue(Context context, String key, String value) throws SecureStorageException {
        if (key == null || key.isEmpty()) throw new SecureStorageException("Key must not be empty");
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean contains(Context context, String key) { return prefs(context).contains(key); }

    public static void removeValue(Context context, String key) { prefs(context).edit().remove(key).apply(); }

    public static void clearAllValues(Context context) { prefs(context).edit().clear().apply(); }
}
