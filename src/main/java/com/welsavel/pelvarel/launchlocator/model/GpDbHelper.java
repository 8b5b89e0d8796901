/*
 * Opens the launch locator SQLite database, creating its three id/json tables on first open and,
 * on any version change up or down, dropping and recreating them so cached rows are discarded
 * rather than migrated.
 */
package com.welsavel.pelvarel.launchlocator.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GpDbHelper extends SQLiteOpenHelper {
    public GpDbHelper(Context welsaVel) {
        super(welsaVel, LaunchLocatorDB.DATABASE_NAME, null, LaunchLocatorDB.DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(LaunchLocatorDB.CREATE_LAUNCH_STORE);
        db.execSQL(LaunchLocatorDB.CREATE_PRODUCTS);
        db.execSQL(LaunchLocatorDB.CREATE_RESERVATION);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(LaunchLocatorDB.DROP_TABLE_LAUNCH_STORE);
        db.execSQL(LaunchLocatorDB.DROP_TABLE_PRODUCT);
        db.execSQL(LaunchLocatorDB.DROP_TABLE_RESERVATION);
        this.onCreate(db);
    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades reuse the drop-and-recreate path, since SQLiteOpenHelper's default
        // onDowngrade throws.
        this.onUpgrade(db, oldVersion, newVersion);
    }
}
