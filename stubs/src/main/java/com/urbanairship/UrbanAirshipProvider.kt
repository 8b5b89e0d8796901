// Stand-in for the Airship SDK: the content provider the SDK registers so that Airship takes off
// (Autopilot.automaticTakeOff) when the app process starts. It serves no data.
package com.urbanairship

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class UrbanAirshipProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        context?.let { Autopilot.automaticTakeOff(it) }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
