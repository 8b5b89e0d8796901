/*
 * Keeps at most one saved login in a private SQLite file. saveLoginCredentials clears the table
 * and inserts one row, getSavedCredentials reads the first row back into a map, and
 * eraseLoginCredentials empties the table. Each public method closes the helper before returning,
 * so every call reopens the database, and callers need no open or close order between calls.
 */
package com.pelvarel.mobileapp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * The saved login of the legacy app (one row: e-mail, MD5 password, OAuth key) used for the
 * automatic re-login at start. Keys of the returned map are the COL names.
 */
public class AccountDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "legacy_account.db";
    /**
     * Raising this version makes onUpgrade drop and recreate the table, which loses the stored
     * login.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "login_credentials";

    /**
     * The constant names are both the column names and the keys of the returned map, so renaming
     * one changes the schema and what callers look up.
     */
    public enum COL {
        EMAIL_ADDRESS, PASSWORD, AUTH_KEY
    }

    public AccountDB(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the
        // helper.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three columns are plain TEXT with no key or constraint; the single-row rule holds
        // only because saveLoginCredentials deletes before it inserts.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL.EMAIL_ADDRESS.name() + " TEXT, "
                + COL.PASSWORD.name() + " TEXT, " + COL.AUTH_KEY.name() + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored data is discarded on upgrade rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Replaces the saved login with this one. */
    public void saveLoginCredentials(String email, String password, String authKey) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the insert share one transaction: if the insert throws, endTransaction
        // runs without setTransactionSuccessful and rolls back, so the previous login survives.
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            ContentValues values = new ContentValues();
            values.put(COL.EMAIL_ADDRESS.name(), email);
            values.put(COL.PASSWORD.name(), password);
            values.put(COL.AUTH_KEY.name(), authKey);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    /** The saved login, or null when there is none. */
    public HashMap<String, String> getSavedCredentials() {
        // The limit of "1" reads only the first row, even if the table somehow held more.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null, "1");
        try {
            // An empty table gives null rather than an empty map.
            if (!cursor.moveToFirst()) {
                return null;
            }
            HashMap<String, String> credentials = new HashMap<String, String>();
            for (COL col : COL.values()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a COL column is missing
                // from the table; NULL column values become null map entries.
                credentials.put(col.name(), cursor.getString(cursor.getColumnIndexOrThrow(col.name())));
            }
            return credentials;
        } finally {
            cursor.close();
            close();
        }
    }

    public void eraseLoginCredentials(Context context) {
        // This delete runs outside any transaction and removes every row.
        getWritableDatabase().delete(TABLE, null, null);
        close();
    }
}
