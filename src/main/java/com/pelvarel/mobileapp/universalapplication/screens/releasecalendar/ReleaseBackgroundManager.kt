/*
 * Holds one shared ReleaseBackgroundManager, built on first read of the lazy companion property
 * from the nested Holder object.
 */
package com.pelvarel.mobileapp.universalapplication.screens.releasecalendar

import android.graphics.Bitmap

class ReleaseBackgroundManager private constructor() {
    companion object {
        val instance: ReleaseBackgroundManager by lazy {
            Holder.INSTANCE
        }
    }
    object Holder {
        val INSTANCE = ReleaseBackgroundManager()
    }

    private var backgroundImages: MutableList<Bitmap>? = null

    private val chunks = 9
}
