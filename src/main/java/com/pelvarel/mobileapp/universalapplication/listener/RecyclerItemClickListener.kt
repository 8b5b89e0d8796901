package com.pelvarel.mobileapp.universalapplication.listener

import android.view.View

/**
 * Told which view of which list row was tapped; screens override onItemClickListener and tell the
 * views apart by id.
 */
abstract class RecyclerItemClickListener {
    abstract fun onItemClickListener(view: View, pos: Int)
}
