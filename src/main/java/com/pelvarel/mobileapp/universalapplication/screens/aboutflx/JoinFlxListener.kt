package com.pelvarel.mobileapp.universalapplication.screens.aboutflx

/**
 * Implemented by the activity hosting About FLX; told when the user joined FLX from there.
 */
interface JoinFlxListener {
    fun hasJoinedFlx()
}
