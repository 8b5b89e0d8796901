/*
 * Tab type constants shared by the fragment, adapter and presenter.
 */
package com.pelvarel.mobileapp.universalapplication.screens.earnpoints

const val TAB_EARN_POINTS_AVAILABLE = 0
const val TAB_EARN_POINTS_EARNED = 1
